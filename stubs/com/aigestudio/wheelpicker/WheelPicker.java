// Stand-in for AigeStudio's WheelPicker (not served here): keeps its data and selected position, draws the visible items as text and moves by drag or tap.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    /** Told the picker, the item and its position whenever the selected position changes. */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /**
     * Fixed here; in the library the visible item count can be set through setVisibleItemCount or
     * a layout attribute.
     */
    private static final int VISIBLE_ITEMS = 5;

    private List data = new ArrayList();
    private int selected;
    private OnItemSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private final int touchSlop;
    private float downY;
    private float dragOffset;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Replaces the items; the selected position is kept when it still fits, else moved to the nearest end. */
    public void setData(List data) {
        // Null becomes an empty list here, while the library's setData throws on null.
        this.data = data == null ? new ArrayList() : data;
        selected = clamp(selected);
        requestLayout();
        invalidate();
    }

    public List getData() {
        return data;
    }

    public int getCurrentItemPosition() {
        return selected;
    }

    /** Positions outside the data (such as -1 from a failed indexOf) go to the nearest end. */
    public void setSelectedItemPosition(int position) {
        // Here the listener is told when the position changes; the library's
        // setSelectedItemPosition only moves the wheel, and onItemSelected comes after a scroll
        // settles.
        select(clamp(position));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    private void select(int position) {
        boolean changed = position != selected;
        selected = position;
        invalidate();
        if (changed && listener != null && !data.isEmpty()) {
            listener.onItemSelected(this, data.get(position), position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = paint.measureText("0000");
        for (Object item : data) {
            widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        }
        setMeasuredDimension(resolveSize((int) widest + getPaddingLeft() + getPaddingRight() + itemHeight, widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        float textOffset = -(paint.ascent() + paint.descent()) / 2;
        int half = (int) (centerY / itemHeight) + 2;
        for (int i = selected - half; i <= selected + half; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            float y = centerY + (i - selected) * itemHeight + dragOffset;
            // The item nearest the middle is drawn dark, the others fade with distance.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * 2.5f));
            paint.setColor(0x333333 | ((int) (255 * (1 - 0.7f * distance)) << 24));
            canvas.drawText(String.valueOf(data.get(i)), cx, y + textOffset, paint);
        }
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                float moved = event.getY() - downY;
                dragOffset = 0;
                int steps;
                if (Math.abs(moved) < touchSlop) {
                    // A tap moves the tapped row to the middle.
                    steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    performClick();
                } else {
                    // Dragging down brings earlier items into the middle.
                    steps = -Math.round(moved / itemHeight);
                }
                // A drag settles at once by whole rows, with no fling or gliding scroll, unlike
                // the library, which flings and animates to the row.
                select(clamp(selected + steps));
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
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
