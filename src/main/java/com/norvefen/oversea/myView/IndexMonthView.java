/*
 * Paints each day cell of a month calendar. A selected day gets a filled circle, a day with a
 * scheme gets a small dot in its colour near the cell bottom, and the day number is drawn with a
 * paint chosen by selection, scheme, current-day, current-month and range state. mRadius stays 0
 * until onPreviewHook runs, so the selection circle only has a size once that hook has been called
 * before onDrawSelected.
 */
package com.norvefen.oversea.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.norvefen.oversea.myView.calendarview.Calendar;
import com.norvefen.oversea.myView.calendarview.MonthView;

public class IndexMonthView extends MonthView {

    private Paint mSchemeBasicPaint = new Paint();
    private int mRadius;
    private int mPadding;
    private int mH,mW;
    public IndexMonthView(Context context) {
        super(context);

        mSchemeBasicPaint.setStrokeWidth(5);
        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setColor(0xFF353F67);
        // dipToPx rounds to the nearest pixel: at density 2.75, 4 dp gives 4*2.75+0.5 = 11.5,
        // truncated to 11.
        mPadding = dipToPx(getContext(),4f);
        mH = dipToPx(getContext(),2f);
        mW = dipToPx(getContext(),8f);
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel instead of always
     * rounding down.
     */
    private static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density+0.5f);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSelectedPaint);
        return false;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        mSchemeBasicPaint.setColor(calendar.getSchemeColor());
        // The dot is centred horizontally and sits 2*mH + mPadding above the cell bottom, e.g. 16
        // px at density 2. Its radius is a raw 6 px that does not scale with density.
        canvas.drawCircle(x+mItemWidth / 2,y+mItemHeight-mH*2-mPadding,6,mSchemeBasicPaint);
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        int cx = x + mItemWidth / 2;
        float baseLine = mTextBaseLine + y;

        // Selection wins over scheme, and among the rest the current day wins; only unschemed
        // current-month days also have to pass isInRange to get the current-month paint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() && isInRange(calendar) ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }


    }

    @Override
    public void onPreviewHook() {
        // Integer division runs before the multiply, so a 103 px smaller side gives 103/5 = 20,
        // then 40 px.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }
}
