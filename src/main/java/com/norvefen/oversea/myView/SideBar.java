/*
 * Draws a vertical A–Z index strip and reports which letter the finger is on. onMeasure divides
 * the measured height into 26 equal slots. onDraw centres one letter in each slot. onTouchEvent
 * maps the touch y to a slot and, when the slot changes, notifies the listener and shows the
 * letter in an optional overlay. Lifting or cancelling the touch clears the selection and hides
 * the overlay 300 ms later.
 */
package com.norvefen.oversea.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norvefen.oversea.R;

/**
 * 字母拖动栏
 */

public class SideBar extends View {
    private Paint mPaint; // 绘制字母的画笔
    private String[] mLetters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
    private int mWidth; // 控件宽度
    /**
     * Integer division leaves up to 25 px unused at the bottom; with a 530 px height each slot is
     * 20 px, and touches in the last 10 px give index 26.
     */
    private int mItemHeight; // 每个字母的高度
    /**
     * Used only to notice a slot change; it does not change how the letters are drawn.
     */
    private int mSelectedIndex = -1; // 当前选中的字母索引
    private OnLetterSelectedListener mListener; // 回调接口
    private TextView mOverlayTextView; // 可选，显示当前选中的字母
    /**
     * Converted to pixels once in init, so changing this field later has no effect.
     */
    private float mTextSize = 10f; // 字母的字体大小，单位：sp
    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize, getResources().getDisplayMetrics())); // 把sp转换为px
        mPaint.setTextAlign(Paint.Align.CENTER); // 设置字母的对齐方式，居中对齐
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制每个字母
        for (int i = 0; i < mLetters.length; i++) {
            // 设置字母的颜色
            mPaint.setColor(getContext().getColor(R.color.bg_a7));
            // 计算字母的坐标，居中对齐
            float x = mWidth / 2f;
            // Slot centre plus half the text size as a baseline offset; with 20 px slots and 30 px
            // text, "C" (i = 2) is drawn at y = 10 + 40 + 15 = 65.
            float y = mItemHeight / 2f + mItemHeight * i + mPaint.getTextSize() / 2f;
            // 绘制字母
            canvas.drawText(mLetters[i], x, y, mPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取控件的宽度和高度
        mWidth = getMeasuredWidth();
        // 计算每个字母的高度，等于控件高度除以字母数量
        mItemHeight = getMeasuredHeight() / mLetters.length;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY(); // 获取触摸点的纵坐标
        // The int cast truncates toward zero, so y = -5 with 20 px slots gives index 0 and selects
        // "A".
        int index = (int) (y / mItemHeight); // 计算触摸点对应的字母索引
        // 如果索引在合法范围内，或者手指抬起/取消
        if ((index >= 0 && index < mLetters.length) || event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // 根据触摸事件的类型进行不同的处理
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: // 手指按下
                case MotionEvent.ACTION_MOVE: // 手指移动
                    // The listener and overlay fire once per slot change, not on every move event
                    // within the same slot.
                    if (mSelectedIndex != index) { // 如果当前选中的字母有变化
                        mSelectedIndex = index; // 更新索引
                        // 如果有回调接口，通知字母被选中
                        if (mListener != null) {
                            mListener.onLetterSelected(mLetters[index]);
                        }
                        // 如果有可选的文本视图，显示当前字母
                        if (mOverlayTextView != null) {
                            mOverlayTextView.setText(mLetters[index]);
                            mOverlayTextView.setVisibility(View.VISIBLE); // 使用 setVisibility 方法
                        }
                        invalidate(); // 重绘控件
                    }
                    return true; // 表示已处理该事件
                // These two cases are reached even when the index is out of range, so the
                // selection is always reset.
                case MotionEvent.ACTION_UP: // 手指抬起
                case MotionEvent.ACTION_CANCEL: // 手指移出控件
                    mSelectedIndex = -1; // 重置索引
                    if (mOverlayTextView != null) {
                        // 使用 postDelayed 方法来隐藏文本视图，并延迟0.3秒
                        mOverlayTextView.postDelayed(() -> hideOverlayText(),300);
                    }
                    invalidate(); // 重绘控件
                    return true; // 表示已处理该事件
                // Other actions with an in-range index are consumed without effect.
                default:
                    return true;
            }
        }

        // 如果索引不在合法范围内，调用父类的方法处理
        return super.onTouchEvent(event);
    }
    private void hideOverlayText() {
        this.mOverlayTextView.setVisibility(View.GONE); // 隐藏可选的文本视图
    }

    // 设置回调接口
    public void setOnLetterSelectedListener(OnLetterSelectedListener listener) {
        // A null listener just disables callbacks, since the touch handler checks for null.
        mListener = listener;
    }

    // 设置可选的文本视图，用于显示当前选中的字母
    public void setOverlayTextView(TextView textView) {
        mOverlayTextView = textView;
    }

    // 回调接口，用于通知字母被选中
    public interface OnLetterSelectedListener {
        /**
         * Receives one of the 26 letters each time the touched slot changes during a press or
         * move.
         */
        void onLetterSelected(String letter);
    }
}
