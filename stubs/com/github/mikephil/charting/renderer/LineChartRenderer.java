// Stand-in for MPAndroidChart's LineChartRenderer (not served here): draws line series, their points, values and highlights plainly on the Canvas.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

public class LineChartRenderer {

    protected LineDataProvider mChart;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected XBounds mXBounds = new XBounds();

    /** Paths built in value units and converted to pixels just before drawing. */
    protected Path cubicPath = new Path();
    protected Path cubicFillPath = new Path();
    /** The canvas of the current drawData call; series are drawn straight onto it. */
    protected Canvas mBitmapCanvas;

    protected Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path mLinePath = new Path();
    private final Path mFillPath = new Path();
    private final float[] mPointBuffer = new float[2];
    private final DecimalFormat mValueFormat = new DecimalFormat("#.#");
    private final IValueFormatter mDefaultValueFormatter = (value, entry, index, handler) -> mValueFormat.format(value);

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(9f));
    }

    /** Index window of a data set's entries that reach into the visible X range (one entry beyond each edge). */
    protected class XBounds {
        public int min;
        public int max;
        public int range;

        public void set(LineDataProvider chart, ILineDataSet dataSet) {
            int count = dataSet.getEntryCount();
            if (count == 0) {
                min = max = range = 0;
                return;
            }
            float low = chart.getLowestVisibleX();
            float high = chart.getHighestVisibleX();
            // last entry with x <= low (else the first one), first entry with x >= high (else the last one)
            int lo = 0, hi = count - 1, from = 0;
            while (lo <= hi) {
                int mid = (lo + hi) >>> 1;
                if (dataSet.getEntryForIndex(mid).getX() <= low) {
                    from = mid;
                    lo = mid + 1;
                } else {
                    hi = mid - 1;
                }
            }
            lo = 0;
            hi = count - 1;
            int to = count - 1;
            while (lo <= hi) {
                int mid = (lo + hi) >>> 1;
                if (dataSet.getEntryForIndex(mid).getX() >= high) {
                    to = mid;
                    hi = mid - 1;
                } else {
                    lo = mid + 1;
                }
            }
            min = from;
            max = Math.max(from, to);
            range = (int) ((max - min) * mAnimator.getPhaseX());
        }
    }

    /** Draws every visible data set as a line. */
    public void drawData(Canvas c) {
        mBitmapCanvas = c;
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        // Draws solid lines only; MPAndroidChart sets the data set's dash path effect here.
        mRenderPaint.setPathEffect(null);
        LineDataSet.Mode mode = dataSet.getMode();
        // HORIZONTAL_BEZIER falls through to straight segments here; MPAndroidChart draws it as
        // its own horizontal Bezier curve.
        if (mode == LineDataSet.Mode.CUBIC_BEZIER) {
            drawCubicBezier(dataSet);
        } else {
            drawLinear(c, dataSet, mode == LineDataSet.Mode.STEPPED);
        }
        mRenderPaint.setPathEffect(null);
    }

    /** Straight segments between the entries, or horizontal-then-vertical steps when stepped. */
    protected void drawLinear(Canvas c, ILineDataSet dataSet, boolean stepped) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        mXBounds.set(mChart, dataSet);
        if (mXBounds.range < 1) return;
        mLinePath.reset();
        Entry previous = null;
        for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
            Entry e = dataSet.getEntryForIndex(j);
            if (e == null) break;
            if (previous == null) {
                mLinePath.moveTo(e.getX(), e.getY() * phaseY);
            } else {
                if (stepped) mLinePath.lineTo(e.getX(), previous.getY() * phaseY);
                mLinePath.lineTo(e.getX(), e.getY() * phaseY);
            }
            previous = e;
        }
        if (dataSet.isDrawFilledEnabled()) {
            mFillPath.reset();
            mFillPath.addPath(mLinePath);
            drawCubicFill(c, dataSet, mFillPath, trans, mXBounds);
        }
        // One color for the whole line; MPAndroidChart colors each segment with the data set's
        // color for that entry when the set has several colors.
        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setStyle(Paint.Style.STROKE);
        trans.pathValueToPixel(mLinePath);
        c.drawPath(mLinePath, mRenderPaint);
    }

    /** A smooth curve through the entries; each control point follows the neighbours' slope times the data set's intensity. */
    protected void drawCubicBezier(ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float intensity = dataSet.getCubicIntensity();
        mXBounds.set(mChart, dataSet);
        cubicPath.reset();
        if (mXBounds.range >= 1) {
            int last = dataSet.getEntryCount() - 1;
            Entry first = dataSet.getEntryForIndex(mXBounds.min);
            cubicPath.moveTo(first.getX(), first.getY() * phaseY);
            for (int j = mXBounds.min + 1; j <= mXBounds.min + mXBounds.range; j++) {
                Entry beforePrev = dataSet.getEntryForIndex(Math.max(j - 2, 0));
                Entry prev = dataSet.getEntryForIndex(j - 1);
                Entry cur = dataSet.getEntryForIndex(j);
                Entry next = dataSet.getEntryForIndex(Math.min(j + 1, last));
                if (cur == null) break;
                float c1x = prev.getX() + (cur.getX() - beforePrev.getX()) * intensity;
                float c1y = prev.getY() + (cur.getY() - beforePrev.getY()) * intensity;
                float c2x = cur.getX() - (next.getX() - prev.getX()) * intensity;
                float c2y = cur.getY() - (next.getY() - prev.getY()) * intensity;
                cubicPath.cubicTo(c1x, c1y * phaseY, c2x, c2y * phaseY, cur.getX(), cur.getY() * phaseY);
            }
        }
        if (dataSet.isDrawFilledEnabled()) {
            cubicFillPath.reset();
            cubicFillPath.addPath(cubicPath);
            drawCubicFill(mBitmapCanvas, dataSet, cubicFillPath, trans, mXBounds);
        }
        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setStyle(Paint.Style.STROKE);
        trans.pathValueToPixel(cubicPath);
        mBitmapCanvas.drawPath(cubicPath, mRenderPaint);
        mRenderPaint.setPathEffect(null);
    }

    /** Closes spline (value units) down to the fill line between the bounds' first and last entries and fills it. */
    protected void drawCubicFill(Canvas c, ILineDataSet dataSet, Path spline, Transformer trans, XBounds bounds) {
        Entry first = dataSet.getEntryForIndex(bounds.min);
        Entry last = dataSet.getEntryForIndex(bounds.min + bounds.range);
        if (first == null || last == null || spline.isEmpty()) return;
        float fillMin = dataSet.getFillFormatter().getFillLinePosition(dataSet, mChart);
        spline.lineTo(last.getX(), fillMin);
        spline.lineTo(first.getX(), fillMin);
        spline.close();
        trans.pathValueToPixel(spline);
        Drawable drawable = dataSet.getFillDrawable();
        if (drawable != null) {
            drawFilledPath(c, spline, drawable);
        } else {
            drawFilledPath(c, spline, dataSet.getFillColor(), dataSet.getFillAlpha());
        }
    }

    /** Fills the pixel path with the drawable stretched over the content area. */
    protected void drawFilledPath(Canvas c, Path filledPath, Drawable drawable) {
        int save = c.save();
        c.clipPath(filledPath);
        RectF content = mViewPortHandler.getContentRect();
        drawable.setBounds(new Rect((int) content.left, (int) content.top, (int) content.right, (int) content.bottom));
        drawable.draw(c);
        c.restoreToCount(save);
    }

    /** Fills the pixel path with the color at the given alpha (0..255). */
    protected void drawFilledPath(Canvas c, Path filledPath, int fillColor, int fillAlpha) {
        Paint.Style previous = mRenderPaint.getStyle();
        int previousColor = mRenderPaint.getColor();
        mRenderPaint.setStyle(Paint.Style.FILL);
        mRenderPaint.setColor((fillAlpha << 24) | (fillColor & 0xffffff));
        c.drawPath(filledPath, mRenderPaint);
        mRenderPaint.setColor(previousColor);
        mRenderPaint.setStyle(previous);
    }

    /** Drawn after the data and the highlights: the entry circles. */
    public void drawExtras(Canvas c) {
        drawCircles(c);
    }

    protected void drawCircles(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        float phaseY = mAnimator.getPhaseY();
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet dataSet : lineData.getDataSets()) {
            if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() || dataSet.getEntryCount() == 0) continue;
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            mXBounds.set(mChart, dataSet);
            float radius = dataSet.getCircleRadius();
            mCirclePaintInner.setColor(dataSet.getCircleHoleColor());
            for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
                Entry e = dataSet.getEntryForIndex(j);
                if (e == null) break;
                mPointBuffer[0] = e.getX();
                mPointBuffer[1] = e.getY() * phaseY;
                trans.pointValuesToPixel(mPointBuffer);
                if (!mViewPortHandler.isInBoundsRight(mPointBuffer[0])) break;
                if (!mViewPortHandler.isInBoundsLeft(mPointBuffer[0]) || !mViewPortHandler.isInBoundsY(mPointBuffer[1])) continue;
                mRenderPaint.setColor(dataSet.getCircleColor(j));
                c.drawCircle(mPointBuffer[0], mPointBuffer[1], radius, mRenderPaint);
                if (dataSet.isDrawCircleHoleEnabled()) {
                    // The hole is half the circle radius here, where MPAndroidChart uses the data
                    // set's own circle hole radius.
                    c.drawCircle(mPointBuffer[0], mPointBuffer[1], radius / 2f, mCirclePaintInner);
                }
            }
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
    }

    /** Writes each visible entry's value above it, for the data sets that draw values. */
    public void drawValues(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        float phaseY = mAnimator.getPhaseY();
        List<ILineDataSet> dataSets = lineData.getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ILineDataSet dataSet = dataSets.get(i);
            // No limit on how many values are written; MPAndroidChart skips values when the
            // visible entry count passes the chart's maximum visible count.
            if (!dataSet.isVisible() || !dataSet.isDrawValuesEnabled() || dataSet.getEntryCount() == 0) continue;
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            mXBounds.set(mChart, dataSet);
            float lift = (dataSet.isDrawCirclesEnabled() ? dataSet.getCircleRadius() : 0f) + Utils.convertDpToPixel(3f);
            for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
                Entry e = dataSet.getEntryForIndex(j);
                if (e == null) break;
                mPointBuffer[0] = e.getX();
                mPointBuffer[1] = e.getY() * phaseY;
                trans.pointValuesToPixel(mPointBuffer);
                if (!mViewPortHandler.isInBoundsRight(mPointBuffer[0])) break;
                if (!mViewPortHandler.isInBoundsLeft(mPointBuffer[0]) || !mViewPortHandler.isInBoundsY(mPointBuffer[1])) continue;
                // Always the fixed "#.#" formatter, black text, 9 dp and a lift of radius plus 3
                // dp; MPAndroidChart takes the data set's value formatter, text color and size,
                // and offsets by 1.75 times the circle radius (halved without circles).
                drawValue(c, mDefaultValueFormatter, e.getY(), e, i, mPointBuffer[0], mPointBuffer[1] - lift, Color.BLACK);
            }
        }
    }

    public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {
        mValuePaint.setColor(color);
        c.drawText(formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler), x, y, mValuePaint);
    }

    /** Draws the highlight lines through each highlighted entry and records where it was drawn. */
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            MPPointD pix = mChart.getTransformer(set.getAxisDependency())
                    .getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }

    protected void drawHighlightLines(Canvas c, float x, float y, ILineScatterCandleRadarDataSet set) {
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mHighlightPaint);
        }
    }

    /** True when the entry exists and lies within the part of the series drawn so far (phase X). */
    protected boolean isInBoundsX(Entry e, ILineDataSet set) {
        if (e == null) return false;
        int index = set.getEntryIndex(e);
        return index >= 0 && index < set.getEntryCount() * mAnimator.getPhaseX();
    }
}
