/*
 * Draws one filled black circle of radius 5 at a quarter of the view's width and half its height.
 * onMeasure sizes the view to a 100×100 default through reSize, within the parent's limits.
 */
package com.norvefen.oversea.myView.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Dots extends View {
    private int textColor=Color.BLACK;//画笔颜色
	private Paint mPaint;
    private String text=null;
    private int circleRadius=5;//半径
    private int strokeWidth=2;//画笔宽度
    public Dots(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initPaint(context,attrs);
    }

    public Dots(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context,attrs);
    }

    public Dots(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context,attrs);
    }

    public Dots(Context context) {
        super(context);
        initPaint(context,null);
    }
    private void initPaint(Context context,AttributeSet attrs){
        mPaint = new Paint();
        mPaint.setColor(textColor);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setStyle(Paint.Style.FILL);
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The integer division truncates, e.g. width 102 puts the centre at x 25.
        canvas.drawCircle(getWidth()/4, getHeight()/2, circleRadius, mPaint);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int default_width = 100;// 默认宽度
        int default_height = 100;// 默认高度
        setMeasuredDimension(reSize(default_width, widthMeasureSpec),
                reSize(default_height, heightMeasureSpec));
    }
    /**
     * AT_MOST returns the smaller of the default and the limit, so 100 with a limit of 80 gives
     * 80. EXACTLY returns the given size, and UNSPECIFIED falls through to the default.
     */
    public int reSize(int default_size, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                return Math.min(default_size, size);
            case MeasureSpec.EXACTLY:
                return size;
            default:
                break;
        }
        return default_size;
    }
}
