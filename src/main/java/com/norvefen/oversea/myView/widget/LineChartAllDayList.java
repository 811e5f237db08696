/*
 * Draws a vertical legend: each DayValue gets one row with a coloured bar at the left edge and its
 * name to the right, and the view's height is split evenly among the rows. Each DayValue is built
 * with setters, then initData() turns its dp sizes into pixels and sets up its paints; after that
 * it is passed to addValue() and reDraw() is called. onMeasure fixes the width to the widest bar
 * plus margin plus text. It raises the height to the summed row heights when the offered height is
 * smaller, and stores both sizes in fields that onDraw reads.
 */
package com.norvefen.oversea.myView.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 名字 带色条 竖排
 */
public class LineChartAllDayList extends View {

    /**
     * Items in insertion order. The list stays null until the first addValue, and every reader
     * checks for null or empty before use.
     */
    private List<DayValue> mDayValueList;

    /**
     * Set in onMeasure and read by onDraw; viewWidth is the value getMaxWidth returned, viewHeight
     * the height the rows are spread over.
     */
    private int viewWidth, viewHeight;

    public LineChartAllDayList(Context context) {
        super(context);
        init();
    }

    public LineChartAllDayList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChartAllDayList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LineChartAllDayList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {

    }

    /**
     * Appends without copying or de-duplicating and does not start a layout pass, so reDraw() is
     * needed afterwards. Returns this so calls can be chained. The item should already have had
     * initData() called, since its text width and height are zero before that.
     */
    public LineChartAllDayList addValue(DayValue value) {
        if (mDayValueList == null) {
            mDayValueList = new ArrayList<>();
        }

        mDayValueList.add(value);

        return this;
    }

    /**
     * Widest row in pixels: text width plus bar width plus margin, maximised over all items, and 0
     * for an empty list. At density 2, a 40 px name gives 40 + 24 + 16 = 80.
     */
    private int getMaxWidth() {
        int maxWidth = 0;
        if (mDayValueList != null && mDayValueList.size() > 0) {
            for (DayValue dayValue : mDayValueList) {
                int x = 0;
                x = x + dayValue.getTextWidth();
                x = x + dayValue.getLineWidth();
                x = Math.max(maxWidth, x + dayValue.getMargin());

                maxWidth = Math.max(maxWidth, x);
            }
        }

        return maxWidth;
    }

    /**
     * Minimum height: each row adds the larger of its text height and bar height. Three rows with
     * 28 px text and 8 px bars need 84 px.
     */
    private int getTitleHeight() {
        int height = 0;
        if (mDayValueList != null && mDayValueList.size() > 0) {
            for (DayValue dayValue : mDayValueList) {
                height = height + Math.max(dayValue.getTextHeight(), dayValue.getLineHeight());
            }
        }

        return height;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn while the list is null or empty, which also keeps the per-row division
        // from dividing by zero.
        if (mDayValueList != null && mDayValueList.size() > 0) {

            //每个item的高度
            float itemHeight = (float) viewHeight / mDayValueList.size();

            for (int i = 0; i < mDayValueList.size(); i++) {

                // The stroke is lineHeight thick and centred on startY, so the bar spans startY ±
                // lineHeight/2. With viewHeight 120 and three items each row is 40 px; for the
                // second row and an 8 px bar, startY = 40 + (40 - 8) / 2 = 56.
                float startY = i * itemHeight + (itemHeight - mDayValueList.get(i).getLineHeight()) / 2;
                float endY = startY;
                float startX = 0;
                float endX = startX + mDayValueList.get(i).getLineWidth();

                canvas.drawLine(startX, startY, endX, endY, mDayValueList.get(i).getPaintLine());

                // Baseline offset from the row top is half of (row height + font descent): a 40 px
                // row with descent 6 puts the baseline 23 px into the row. The metrics are those
                // initData filled after setting the text size.
                float dyName = (itemHeight + mDayValueList.get(i).getFontMetricsInt().descent) / 2;
                // The name starts margin px to the right of the bar's end.
                canvas.drawText(mDayValueList.get(i).getDayName(), endX + mDayValueList.get(i).getMargin(), i * itemHeight + dyName, mDayValueList.get(i).getPaintName());

            }


        }


    }

    /**
     * The width spec is ignored, and the width is always forced to getMaxWidth() with EXACTLY. The
     * height keeps the parent's spec unless its size is below getTitleHeight(), in which case that
     * height is forced instead.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        viewWidth = getMaxWidth();

        // Taken from the spec size whatever its mode. An UNSPECIFIED spec of size 0 therefore
        // falls into the branch that forces the summed row height.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (viewHeight < getTitleHeight()) {
            viewHeight = getTitleHeight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }

    }

    /**
     * Re-measures before redrawing, because added or changed items alter the width and minimum
     * height that onMeasure computes.
     */
    public void reDraw() {
        requestLayout();
        invalidate();
    }

    /**
     * One legend row: its name, colours, sizes and the two paints that draw it. Setters only store
     * values; initData() must follow them to rebuild the text size, paints and pixel sizes, and
     * must run before the owning view measures.
     */
    public static class DayValue {
        /**
         * 数据
         */
        private String dayName;
        /**
         * 数据格式
         */
        private int colorDayName = Color.parseColor("#555C70"), textSizeDayName = 10;

        /**
         * These are defaults used before initData, which replaces lineWidth with 12 dp, lineHeight
         * with 4 dp and margin with 8 dp in pixels. A setMargin call therefore lasts only when
         * made after initData, and its value is then taken as pixels.
         */
        private int lineWidth = 4, lineHeight = 12, lineColor = Color.parseColor("#555C70"), margin = 8;

        private Paint mPaintLine;
        private Paint mPaintName;

        private Paint.FontMetricsInt mFontMetricsInt;

        private int textWidth, textHeight;

        /**
         * Both are filled from the display density in the constructor. scaledDensity converts the
         * text size, while density converts the bar and margin sizes.
         */
        float density, scaledDensity;

        public DayValue(Context context) {
            this.density = context.getResources().getDisplayMetrics().density;
            this.scaledDensity = context.getResources().getDisplayMetrics().density;

            mPaintLine = new Paint();
            mPaintLine.setAntiAlias(true);

            mPaintName = new Paint();
            mPaintName.setAntiAlias(true);

            mFontMetricsInt = new Paint.FontMetricsInt();
        }

        /**
         * The text size is set before getFontMetricsInt so the stored metrics match the drawn
         * font. dayName must already be set, because its measured width becomes textWidth. Bar
         * width, bar height and margin are recomputed from fixed dp values on every call,
         * replacing anything set earlier.
         */
        public DayValue initData() {
            mPaintName.setTextSize(dp2px(scaledDensity, textSizeDayName));
            mPaintName.getFontMetricsInt(mFontMetricsInt);
            mPaintName.setColor(colorDayName);
            mPaintName.setStyle(Paint.Style.FILL);
            mPaintName.setStrokeWidth(2f);

            // Full height of the font's line box, from the top metric above the baseline down to
            // the bottom metric below it.
            textHeight = Math.abs(mFontMetricsInt.top - mFontMetricsInt.bottom);
            textWidth = (int) mPaintName.measureText(dayName);

            lineWidth = dp2px(density, 12);
            lineHeight = dp2px(density, 4);

            // The bar is a line whose stroke width equals lineHeight, which gives a filled band
            // lineWidth long and lineHeight thick.
            mPaintLine.setStrokeWidth(lineHeight);
            mPaintLine.setColor(lineColor);
            mPaintLine.setStyle(Paint.Style.FILL);

            margin = dp2px(density, 8);

            return this;
        }

        public DayValue setDayName(String dayName) {
            this.dayName = dayName;
            return this;
        }

        public DayValue setColorDayName(int colorDayName) {
            this.colorDayName = colorDayName;
            return this;
        }

        public DayValue setTextSizeDayName(int textSizeDayName) {
            this.textSizeDayName = textSizeDayName;
            return this;
        }

        public DayValue setLineColor(int lineColor) {
            this.lineColor = lineColor;
            return this;
        }

        public DayValue setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public String getDayName() {
            return dayName;
        }

        public int getColorDayName() {
            return colorDayName;
        }

        public int getTextSizeDayName() {
            return textSizeDayName;
        }

        public int getLineWidth() {
            return lineWidth;
        }

        public int getLineHeight() {
            return lineHeight;
        }

        public int getLineColor() {
            return lineColor;
        }

        public int getMargin() {
            return margin;
        }

        public int getTextWidth() {
            return textWidth;
        }

        public int getTextHeight() {
            return textHeight;
        }

        public Paint getPaintLine() {
            return mPaintLine;
        }

        public Paint getPaintName() {
            return mPaintName;
        }

        public Paint.FontMetricsInt getFontMetricsInt() {
            return mFontMetricsInt;
        }

        @Override
        public String toString() {
            return "DayValue{" +
                    "dayName='" + dayName + '\'' +
                    ", colorDayName=" + colorDayName +
                    ", textSizeDayName=" + textSizeDayName +
                    ", lineWidth=" + lineWidth +
                    ", lineHeight=" + lineHeight +
                    ", lineColor=" + lineColor +
                    ", margin=" + margin +
                    ", mPaintLine=" + mPaintLine +
                    ", mPaintName=" + mPaintName +
                    ", mFontMetricsInt=" + mFontMetricsInt +
                    ", textWidth=" + textWidth +
                    ", textHeight=" + textHeight +
                    ", density=" + density +
                    ", scaledDensity=" + scaledDensity +
                    '}';
        }

        /**
         * Pixels to dp, rounded up: 10 px at scale 3 gives ceil(3.33) = 4.
         */
        public int px2dp(float scale, int pxValue) {
            return (int) Math.ceil((double) ((float) pxValue / scale));
        }

        /**
         * dp to pixels, rounded to nearest by adding 0.5 before truncating: 8 dp at scale 2.75
         * gives (int) 22.5 = 22, and 10 dp at 1.5 gives 15. Zero returns 0 directly.
         */
        public int dp2px(float scale, int dpValue) {
            if (dpValue == 0) return 0;

            return (int) ((float) dpValue * scale + 0.5F);
        }
    }
}
