/*
 * Draws a small logo strip: a left line, a stroked circle and a right line all sized from the
 * circle radius, followed by optional text on the right. Every constructor calls initPaint, which
 * reads the sizes, colors and text from XML attributes into the fields and copies them into the
 * two Paint objects that onDraw uses. onMeasure derives a desired size from the same fields, and
 * reSize fits it to the parent's measure spec.
 */
package com.norvefen.oversea.myView.widget;

import res.R;
import app.core.AppUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AGPEveryWeekDayLogo extends View {
    private int logoColor = 0xFFFF0000; // logo颜色
    private int textColor = 0xFF000000; // 文字颜色
    private int circleRadius = 10;      // 圆的半径
    private int strokeWidth = 2;           // 线条的宽度
    private String text = null;         // 文字
    private int textSize = 20;          // 文字大小

    private Paint mPaint = new Paint();
    private Paint mPaintText = new Paint();

    public AGPEveryWeekDayLogo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint(context, attrs);
    }

    public AGPEveryWeekDayLogo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs);
    }

    public AGPEveryWeekDayLogo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public AGPEveryWeekDayLogo(Context context) {
        super(context);
        initPaint(context, null);
    }

    /**
     * 参数的初始化
     */
    private void initPaint(Context context, AttributeSet attrs) {
        try {
            if (attrs != null) {
                // The numeric indexes read below are positions within the EveryWeekDayLogo
                // styleable array, so they depend on the order of its attributes.
                TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EveryWeekDayLogo);
                if (array != null) {
                    logoColor = array.getColor(0, logoColor);
                    textColor = array.getColor(5, textColor);
                    circleRadius = array.getDimensionPixelSize(1, circleRadius);
                    // When the attribute is absent, the stroke width becomes 4 pixels, not the
                    // field's initial 2.
                    strokeWidth = array.getDimensionPixelSize(4, 4);
                    text = array.getString(2);
                    textSize = array.getDimensionPixelSize(3, textSize);
                    array.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This also runs when reading the attributes fails, so the paints get whatever field
        // values were set by then.
        mPaint.setColor(logoColor);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);

        mPaintText.setColor(textColor);
        mPaintText.setAntiAlias(true);
        mPaintText.setStrokeWidth(strokeWidth);
        mPaintText.setTextSize(textSize);
        mPaintText.setTextAlign(Paint.Align.LEFT);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画左侧的线条
        float startX = 0, startY = circleRadius - AppUtils.divideDecimal(strokeWidth, 2f).floatValue();
        float stopX = circleRadius, stopY = startY;
        // Text starts at x = 4r, where the right line ends; otherwise its baseline sits a fifth of
        // the text size below the line's y.
        float textStartX = circleRadius * 4, textStartY = circleRadius + AppUtils.divideDecimal(textSize, 5f).floatValue();
        // With radius 10, stroke 2 and text size 20, this branch is taken: y moves from 9 to 10
        // (half the text size), and the baseline moves from 14 to 16 (four fifths of the text
        // size).
        if (textSize >= circleRadius * 2) {
            // 文字大小不小于圆的直径时，以文字大小为准
            startY = AppUtils.divideDecimal(textSize, 2f).floatValue();
            stopY = startY;
            // 矫正text位置
            textStartY = AppUtils.divideDecimal(textSize * 4, 5f).floatValue();
        }
        // The left line spans x 0..r, the circle centred at 2r spans r..3r and the right line
        // spans 3r..4r, so the three pieces meet end to end.
        canvas.drawLine(startX, startY, stopX, stopY, mPaint);
        // 画中间的圆
        canvas.drawCircle(circleRadius * 2, startY, circleRadius, mPaint);
        // 画右侧的线条
        canvas.drawLine(circleRadius * 3, startY, circleRadius * 4, stopY, mPaint);
        // 画文字
        if (text != null && !text.isEmpty()) {
            canvas.drawText(text, textStartX, textStartY, mPaintText);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text width is estimated as half the text size per character; for example, 6 characters
        // at size 20 give 60, making the desired width 4r + 60.
        final int textWidth = null != text ? text.length() * textSize / 2 : 0;
        // The default values give max(20, 20 + 2 + 2) = 24 pixels.
        final int textHeight = Math.max(circleRadius * 2, textSize + strokeWidth + 2);
        setMeasuredDimension(reSize(circleRadius * 4 + textWidth, widthMeasureSpec), reSize(textHeight, heightMeasureSpec));
    }

    /**
     * Gets the measurement from the default size and the measure spec
     * 根据默认大小和测量规格获取测量值
     *
     * @return The size of the view
     */
    public int reSize(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // UNSPECIFIED keeps the desired size, AT_MOST caps it at the parent's limit (a desired 100
        // with a limit of 80 gives 80), and EXACTLY takes the parent's size.
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(defaultSize, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                break;
        }
        return result;
    }
}
