/*
 * Paints each day cell of a one-row week calendar, with the same selection circle, scheme dot and
 * day-number rules as the month painter. There is no y parameter, so every vertical position is
 * measured from the row top. The paint is not anti-aliased here. mRadius stays 0 until
 * onPreviewHook computes it from the item size.
 */
package com.norvefen.oversea.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.norvefen.oversea.myView.calendarview.Calendar;
import com.norvefen.oversea.myView.calendarview.WeekView;

public class IndexWeekView extends WeekView {

    private Paint mSchemeBasicPaint = new Paint();
    private int mRadius;
    private int mPadding;
    private int mH,mW;
    public IndexWeekView(Context context) {
        super(context);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setColor(0xFF353F67);
        mSchemeBasicPaint.setStrokeWidth(5);
        mPadding = dipToPx(getContext(),4f);
        mH = dipToPx(getContext(),2f);
        mW = dipToPx(getContext(),8f);
    }

    /**
     * Rounds dp to the nearest pixel, e.g. 2 dp at density 3 gives 6.5, truncated to 6.
     */
    private static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density+0.5f);
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        mSchemeBasicPaint.setColor(calendar.getSchemeColor());
       // With a single row, the dot's y is simply the item height minus 2*mH and mPadding, with a
       // fixed 6 px radius.
       canvas.drawCircle(x+mItemWidth / 2,
               mItemHeight-mH*2-mPadding,
               6,
               mSchemeBasicPaint);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {

        // The circle is centred at half the item height because the row starts at y = 0.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSelectedPaint);
        return false;

    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // The baseline has no row offset, unlike the month painter, which adds y.
        float baseLine = mTextBaseLine;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, (isSelected || calendar.isCurrentDay()) ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint);
        } else {
            // Only current-month days inside isInRange get the current-month paint; the current
            // day overrides both.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, (isSelected || calendar.isCurrentDay()) ? mCurDayTextPaint :
                    calendar.isCurrentMonth() && isInRange(calendar) ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    public void onPreviewHook() {
        // The radius is two fifths of the smaller item side, computed in integer steps, e.g. 90
        // gives 18*2 = 36.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }
}
