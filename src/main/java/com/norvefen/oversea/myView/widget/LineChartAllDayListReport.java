/*
 * Draws a grid legend with lineCount items per row. Each cell shows its name centred horizontally,
 * with a coloured round-ended bar below the text baseline that spans the name's width. The width
 * follows the parent's spec, and the height is fixed by getTitleHeight(), which sums margins, text
 * heights and bar heights row by row. Each DayValue needs its setters followed by initData()
 * before addValue() and reDraw(). setLineCount or setLineCountByWidth change the column count,
 * which affects layout only after the next measure pass.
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
 * 名字 带色条 按行排列，每行 lineCount 个
 */
public class LineChartAllDayListReport extends View {

    /**
     * Items in insertion order, null until the first addValue; onDraw and getTitleHeight check for
     * null or empty.
     */
    private List<DayValue> mDayValueList;

    /**
     * Set in onMeasure. viewWidth is the spec width, which onDraw divides among the columns and
     * setLineCountByWidth compares against; viewHeight holds getTitleHeight().
     */
    private int viewWidth, viewHeight;

    //每行几个
    private int lineCount = 7;

    public LineChartAllDayListReport(Context context) {
        super(context);
        init();
    }

    public LineChartAllDayListReport(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChartAllDayListReport(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LineChartAllDayListReport(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {

    }

    /**
     * Appends and returns this for chaining without starting a layout pass; call reDraw()
     * afterwards. The item needs initData() first, because its text sizes are zero until then.
     */
    public LineChartAllDayListReport addValue(DayValue value) {
        if (mDayValueList == null) {
            mDayValueList = new ArrayList<>();
        }

        mDayValueList.add(value);

        return this;
    }

    /**
     * Always 0, so in onMeasure the spec width is never smaller and viewWidth always equals the
     * spec size.
     */
    private int getMaxWidth() {
        return 0;
    }

    /**
     * Height is the sum of (margin + textHeight + lineHeight + lineMargin) over the first count
     * items, plus one extra textHeight taken from item 0. It is 0 when the list is empty or
     * lineCount is 0 or less. Each term comes from item i, not from the items placed on row i.
     */
    private int getTitleHeight() {
        int height = 0;
        if (mDayValueList != null && mDayValueList.size() > 0 && lineCount > 0) {

            //行数 = 总数 / 单行数量 + 1，不超过总数
            int count = Math.min(mDayValueList.size() / lineCount + 1, mDayValueList.size());


            // count = min(size / lineCount + 1, size), so at 7 per row: 10 items give 2, 7 items
            // give 2 and 3 items give 1. With 30 px text, 22 px bars, 28 px lineMargin and 8 px
            // margin, count 2 yields 2 × 88 + 30 = 206 px.
            for (int i = 0; i <= count - 1; i++) {
                height += mDayValueList.get(i).getMargin();
                height += mDayValueList.get(i).getTextHeight();
                height += mDayValueList.get(i).getLineHeight();
                height += mDayValueList.get(i).getLineMargin();
            }

            height += mDayValueList.get(0).getTextHeight();
        }

        return height;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Returns without drawing for a null or empty list. Columns share viewWidth equally, so
        // 700 px at 7 per row gives 100 px cells.
        if (mDayValueList != null && mDayValueList.size() > 0) {

            //竖排的宽度，均分
            float lineWidth = (float) viewWidth / lineCount;

            for (int i = 0; i < mDayValueList.size(); i++) {

                //i是第几项，row是第几行
                int row = i / lineCount + 1;
                //第几列
                float column = i % lineCount;

                // row is 1-based, so even the first row sits one full row unit down. With 7 per
                // row, item 8 lands in row 2, column 1, at left = 100 px for 100 px cells.
                float left = column * lineWidth;
                float textLeft = left + (lineWidth - mDayValueList.get(i).getTextWidth()) / 2;
                // Text baseline is row × (textHeight + lineHeight + lineMargin + margin), using
                // item i's own sizes. With 30, 22, 28 and 8 px, the first row's baseline is at 88
                // and the second's at 176.
                float top = row * mDayValueList.get(i).getTextHeight() + row * mDayValueList.get(i).getLineHeight() + row * mDayValueList.get(i).getLineMargin() + row * mDayValueList.get(i).getMargin();
                // The bar's centre line sits margin px below the baseline, at 96 for the first row
                // in the example above.
                float textTop = top + mDayValueList.get(i).getMargin();

                float startY = textTop;
                float endY = startY;
                // The line is lineWidth long and centred in the cell. lineWidth = textWidth -
                // lineHeight, and each end gets a circle of radius lineHeight/2, so the painted
                // bar spans exactly textWidth under the centred name.
                float startX = left + (lineWidth - mDayValueList.get(i).getLineWidth()) / 2;
                float endX = left + (lineWidth + mDayValueList.get(i).getLineWidth()) / 2;

                canvas.drawLine(startX, startY, endX, endY, mDayValueList.get(i).getPaintLine());

                // Filled circles at both ends round off the bar. Half of mPaintCircle's stroke
                // width serves as the radius.
                canvas.drawCircle(startX, startY, mDayValueList.get(i).mPaintCircle.getStrokeWidth() / 2, mDayValueList.get(i).mPaintCircle);
                canvas.drawCircle(endX, endY, mDayValueList.get(i).mPaintCircle.getStrokeWidth() / 2, mDayValueList.get(i).mPaintCircle);

                // Drawn last; the y passed is the baseline, so the glyphs sit above top and the
                // bar below it.
                canvas.drawText(mDayValueList.get(i).getDayName(), textLeft, top, mDayValueList.get(i).getPaintName());
            }

        }
    }

    /**
     * The incoming height spec is ignored, and getTitleHeight() is always passed as AT_MOST.
     * View's default measuring takes an AT_MOST size as is, so the measured height equals that
     * sum.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        //如果没有足够的宽度显示，则使用需要的宽度
        if (width < getMaxWidth()) {
            this.viewWidth = getMaxWidth();
        } else {
            this.viewWidth = width;
        }

        int height = getTitleHeight();

        this.viewHeight = height;

        super.onMeasure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getTitleHeight(), MeasureSpec.AT_MOST));

    }

    /**
     * Re-measures before redrawing, so added items or a changed column count reach the height and
     * the cell width.
     */
    public void reDraw() {
        requestLayout();
        invalidate();
    }

    /**
     * Integer halving on every call where displayWidth exceeds the measured width: 7 becomes 3,
     * then 1, where it stays. Call reDraw() afterwards.
     */
    public void setLineCountByWidth(int displayWidth) {
        // viewWidth comes from the last onMeasure and is 0 before the first one, so any positive
        // displayWidth halves lineCount at that point. This method never raises the count again.
        if (displayWidth > viewWidth) {
            lineCount = Math.max(1, lineCount / 2);
        }
    }

    /**
     * No range check is done here; a value of 0 or less makes getTitleHeight return 0.
     */
    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    /**
     * One grid cell's name, colours and sizes, together with its line, text and circle paints.
     * Setters only store values; initData() converts them and must run before the item is measured
     * or drawn.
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
         * These are defaults used before initData, which replaces lineHeight with 8 dp, margin
         * with 3 dp and lineMargin with 10 dp in pixels, and derives lineWidth from the text
         * width.
         */
        private int lineWidth = 0, lineHeight = 36, lineColor = Color.parseColor("#555C70"), margin = 0, lineMargin = 10;

        private Paint mPaintLine;
        private Paint mPaintName;
        private Paint mPaintCircle;

        private Paint.FontMetricsInt mFontMetricsInt;

        private int textWidth, textHeight;

        float density, scaledDensity;

        public DayValue(Context context) {
            this.density = context.getResources().getDisplayMetrics().density;
            this.scaledDensity = context.getResources().getDisplayMetrics().density;

            mPaintLine = new Paint();
            mPaintLine.setAntiAlias(true);

            mPaintName = new Paint();
            mPaintName.setAntiAlias(true);

            mPaintCircle = new Paint();
            mPaintCircle.setAntiAlias(true);

            mFontMetricsInt = new Paint.FontMetricsInt();
        }

        /**
         * dayName must be set before this runs, because its measured width sizes both the text and
         * the bar.
         */
        public DayValue initData() {
            mPaintName.setTextSize(dp2px(scaledDensity, textSizeDayName));
            mPaintName.getFontMetricsInt(mFontMetricsInt);
            mPaintName.setColor(colorDayName);
            mPaintName.setStyle(Paint.Style.FILL);
            mPaintName.setStrokeWidth(2f);

            // The text height here is the text size in pixels, not the font's metric extent.
            textHeight = (int) mPaintName.getTextSize();
            textWidth = (int) mPaintName.measureText(dayName);

            lineHeight = dp2px(density, 8);

            // The bar body is one bar thickness shorter than the text, and the end circles add it
            // back. A 60 px name with 22 px thickness gives a 38 px line plus 11 px caps on each
            // side.
            lineWidth = textWidth - lineHeight;

            mPaintLine.setStrokeWidth(lineHeight);
            mPaintLine.setColor(lineColor);
            mPaintLine.setStyle(Paint.Style.FILL);

            mPaintCircle.setColor(lineColor);
            mPaintCircle.setStyle(Paint.Style.FILL);
            // Only half of this stroke width is used, as the end-cap radius in onDraw; the circles
            // themselves are filled.
            mPaintCircle.setStrokeWidth(lineHeight);

            margin = dp2px(density, 3);
            lineMargin = dp2px(density, 10);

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

        public int getLineMargin() {
            return lineMargin;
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
         * Pixels to dp, rounded up: 23 px at scale 2.75 gives ceil(8.36) = 9.
         */
        public int px2dp(float scale, int pxValue) {
            return (int) Math.ceil((double) ((float) pxValue / scale));
        }

        /**
         * dp to pixels, rounded to nearest: 3 dp at 2.75 gives (int) 8.75 = 8, and 0 stays 0.
         */
        public int dp2px(float scale, int dpValue) {
            if (dpValue == 0) return 0;

            return (int) ((float) dpValue * scale + 0.5F);
        }
    }
}
