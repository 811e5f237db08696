/*
 * Base of the day grids. mItems holds the days in row order, seven per row, and subclasses
 * implement drawDay. This class sizes one cell per day, copies scheme marks from the parent
 * CalendarView into each day before drawing, and turns touches into a day click or a page turn.
 * Selection, range and marks all come from mParent: with no parent, nothing is marked or selected,
 * every day counts as in range and touches are ignored.
 */
package com.norvefen.oversea.myView.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared part of the month grid and the week row: the day cells (7 per row), the paints the
 * subclasses draw with, the range check, and touch handling (a tap selects a day, a horizontal
 * swipe turns the page).
 */
abstract class BaseView extends View {

    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    protected final Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    CalendarView mParent;
    List<Calendar> mItems = new ArrayList<>();
    private final int mDefaultItemHeight;
    private final int mTouchSlop;
    private float mDownX, mDownY;

    BaseView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        Paint[] texts = {mCurMonthTextPaint, mOtherMonthTextPaint, mCurDayTextPaint, mSchemeTextPaint, mSelectTextPaint};
        // Colours pair with texts by index; the loop runs over texts, so colors must be at least
        // as long.
        int[] colors = {0xFF333333, 0xFFCCCCCC, 0xFFE2574C, 0xFF333333, 0xFFFFFFFF};
        for (int i = 0; i < texts.length; i++) {
            texts[i].setTextSize(textSize);
            texts[i].setTextAlign(Paint.Align.CENTER);
            texts[i].setColor(colors[i]);
        }
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFF353F67);
        mDefaultItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** True when the day lies inside the range set by CalendarView.setRange. */
    protected final boolean isInRange(Calendar calendar) {
        return mParent == null || mParent.isInRange(calendar);
    }

    /** Called before each drawing, once the cell sizes are known. */
    protected void onPreviewHook() {
    }

    /** Draws one cell whose top-left corner is x, y. */
    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    private int rows() {
        // Rows use integer division: 42 days give 6 and 7 days give 1. Fewer than 7, even none,
        // still give 1, so the division in onDraw never hits zero.
        return Math.max(1, mItems.size() / 7);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(rows() * mDefaultItemHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes come from the real size at each draw; the integer division can leave up to 6
        // pixels unused on the right.
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / rows();
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar day = mItems.get(i);
            Calendar mark = mParent == null ? null : mParent.getScheme(day);
            // Copying the mark into the day lets drawDay read scheme and schemeColor straight from
            // its Calendar.
            if (mark != null) {
                day.schemeColor = mark.schemeColor;
                day.scheme = mark.scheme;
            }
            boolean isSelected = mParent != null && mParent.isSelected(day);
            drawDay(canvas, day, i % 7 * mItemWidth, i / 7 * mItemHeight, mark != null, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mParent == null) {
            return false;
        }
        float dx = event.getX() - mDownX;
        float dy = event.getY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A mostly horizontal move past the touch slop stops the parent, such as a
                // scrolling container, from taking the gesture, so ACTION_UP still arrives here.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A page turn needs more than a sixth of the width, about 117 pixels on a
                // 700-pixel view, and more horizontal than vertical travel.
                if (Math.abs(dx) > getWidth() / 6f && Math.abs(dx) > Math.abs(dy)) {
                    // Swiping left shows the next month or week.
                    mParent.turnPage(dx < 0 ? 1 : -1);
                } else if (Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop && mItemWidth > 0 && mItemHeight > 0) {
                    // Row comes from y and column from x, with the column clamped to 6. With 100
                    // by 50 cells, a tap at (250, 120) gives 2 * 7 + 2 = 16.
                    int index = (int) (event.getY() / mItemHeight) * 7 + Math.min(6, (int) (event.getX() / mItemWidth));
                    if (index >= 0 && index < mItems.size()) {
                        // performClick runs first, so click listeners and the accessibility click
                        // event fire before the day callback.
                        performClick();
                        mParent.onDayClick(mItems.get(index));
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
