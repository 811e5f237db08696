// Stand-in for MPAndroidChart's LineChart (not served here): keeps its data and draws axes, grid, lines, highlights and a marker plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends ViewGroup implements LineDataProvider {

    protected LineData mData;
    protected XAxis mXAxis;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Description mDescription;
    protected Legend mLegend;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected LineChartRenderer mRenderer;
    protected ChartTouchListener mChartTouchListener;
    protected OnChartGestureListener mGestureListener;
    protected MarkerView mMarker;
    protected Highlight[] mIndicesToHighlight;

    /**
     * Starts false here, while in MPAndroidChart clipping data to the content area is on by
     * default.
     */
    private boolean mClipDataToContent;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoomEnabled;
    private String mNoDataText = "No chart data available.";
    private float mExtraTopOffset;

    private Paint mAxisLabelPaint;
    private Paint mLinePaint;
    private Paint mInfoPaint;
    private final float[] mPointBuffer = new float[2];

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Creates the components; called once from the constructors. */
    protected void init() {
        setWillNotDraw(false);
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        // The description is kept but never drawn here; the library draws its text at the chart's
        // bottom right when it is enabled.
        mDescription = new Description();
        mLegend = new Legend();
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
        mChartTouchListener = new ChartTouchListener(this);
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    // ---- components and settings ----

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setRenderer(LineChartRenderer renderer) {
        if (renderer != null) mRenderer = renderer;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    /** Keeps the series inside the content area instead of letting them run over the axis labels. */
    public void setClipDataToContent(boolean enabled) {
        mClipDataToContent = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return mScaleEnabled;
    }

    /** Zoom by the overall finger spread rather than only its horizontal part (zoom is along X only here). */
    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    /** Text shown while the chart has no data; empty shows nothing. */
    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /** Extra space above the content area, in dp. */
    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = Utils.convertDpToPixel(offset);
    }

    /**
     * Sets the marker drawn at highlighted entries. The app hands in the marker view twice and a
     * null; the first argument is the marker, the others carry nothing this chart needs.
     */
    public void setMarker(MarkerView marker, View markerView, Object extra) {
        mMarker = marker;
    }

    // ---- data ----

    public void setData(LineData data) {
        mData = data;
        mIndicesToHighlight = null;
        mChartTouchListener.setLastHighlighted(null);
        if (data != null) {
            notifyDataSetChanged();
        } else {
            invalidate();
        }
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    /** Re-reads the data after its entries changed and redraws. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            prepareChart();
        }
        invalidate();
    }

    /** Drops the data and any highlight. */
    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        mChartTouchListener.setLastHighlighted(null);
        invalidate();
    }

    /** Axis ranges from the data (caller limits kept), the content area, and the value-to-pixel mapping. */
    private void prepareChart() {
        mData.notifyDataChanged();
        boolean hasEntries = mData.hasEntries();
        float xMin = hasEntries ? mData.getXMin() : Float.MAX_VALUE;
        float xMax = hasEntries ? mData.getXMax() : -Float.MAX_VALUE;
        mXAxis.calculate(xMin, xMax);
        float[] left = yRange(YAxis.AxisDependency.LEFT);
        float[] right = yRange(YAxis.AxisDependency.RIGHT);
        // An axis without its own series follows the other one's data.
        if (left[0] > left[1]) left = right;
        if (right[0] > right[1]) right = left;
        mAxisLeft.calculate(left[0], left[1]);
        mAxisRight.calculate(right[0], right[1]);
        calculateOffsets();
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    private float[] yRange(YAxis.AxisDependency axis) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getAxisDependency() != axis || set.getEntryCount() == 0) continue;
            min = Math.min(min, set.getYMin());
            max = Math.max(max, set.getYMax());
        }
        return new float[]{min, max};
    }

    private void calculateOffsets() {
        float offsetLeft = 0f, offsetRight = 0f, offsetTop = 0f, offsetBottom = 0f;
        float gap = Utils.convertDpToPixel(5f);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            offsetLeft += maxLabelWidth(mAxisLeft.getTextSize(), mAxisLeft) + gap;
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            offsetRight += maxLabelWidth(mAxisRight.getTextSize(), mAxisRight) + gap;
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float height = textHeight(mXAxis.getTextSize()) + gap;
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) offsetTop += height;
            else offsetBottom += height;
        }
        if (mLegend.isEnabled() && mData != null && mData.getDataSetCount() > 0) {
            offsetBottom += textHeight(legendTextSize()) + gap;
        }
        offsetTop += mExtraTopOffset;
        float minOffset = Utils.convertDpToPixel(15f);
        mViewPortHandler.restrainViewPort(Math.max(minOffset, offsetLeft), Math.max(minOffset, offsetTop),
                Math.max(minOffset, offsetRight), Math.max(minOffset, offsetBottom));
    }

    private float maxLabelWidth(float textSize, YAxis axis) {
        mAxisLabelPaint.setTextSize(textSize);
        float width = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            width = Math.max(width, mAxisLabelPaint.measureText(axis.getFormattedLabel(i)));
        }
        return width;
    }

    private float textHeight(float textSize) {
        mAxisLabelPaint.setTextSize(textSize);
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float legendTextSize() {
        return Utils.convertDpToPixel(10f);
    }

    // ---- LineDataProvider ----

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    @Override
    public float getLowestVisibleX() {
        MPPointD p = mLeftAxisTransformer.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
        return (float) Math.max(mXAxis.mAxisMinimum, p.x);
    }

    @Override
    public float getHighestVisibleX() {
        MPPointD p = mLeftAxisTransformer.getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
        return (float) Math.min(mXAxis.mAxisMaximum, p.x);
    }

    @Override
    public float getYChartMin() {
        // Only the left axis counts here; MPAndroidChart returns the lower of the left and right
        // axis minimums.
        return mAxisLeft.mAxisMinimum;
    }

    @Override
    public float getYChartMax() {
        // Only the left axis counts here; MPAndroidChart returns the higher of the two axis
        // maximums.
        return mAxisLeft.mAxisMaximum;
    }

    public float getXChartMax() {
        return mXAxis.mAxisMaximum;
    }

    public RectF getContentRect() {
        return mViewPortHandler.getContentRect();
    }

    // ---- zoom and highlight ----

    public void resetZoom() {
        mViewPortHandler.resetZoom();
        invalidate();
    }

    /** Scrolls so that xValue sits at the left edge of the content, as far as the zoom allows. */
    public void moveViewToX(float xValue) {
        // Applied at once here; the library queues the move as a viewport job that runs once the
        // chart has its size.
        if (mData != null) prepareChart();
        MPPointD p = mLeftAxisTransformer.getPixelForValues(xValue, 0f);
        mViewPortHandler.translateX(mViewPortHandler.contentLeft() - (float) p.x);
        invalidate();
    }

    /** The entry nearest to the touch point along X (then along Y) over all highlightable data sets. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        List<ILineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            ILineDataSet set = sets.get(i);
            if (!set.isVisible() || !set.isHighlightEnabled() || set.getEntryCount() == 0) continue;
            Transformer trans = getTransformer(set.getAxisDependency());
            Entry e = set.getEntryForXValue((float) trans.getValuesByTouchPoint(x, y).x, Float.NaN);
            if (e == null) continue;
            MPPointD p = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            float dx = Math.abs((float) p.x - x), dy = Math.abs((float) p.y - y);
            if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                bestDx = dx;
                bestDy = dy;
                best = new Highlight(e.getX(), e.getY(), (float) p.x, (float) p.y, i);
            }
        }
        return best;
    }

    /** Highlights the entry (null removes the highlight) and redraws. */
    public void highlightValue(Highlight highlight) {
        mIndicesToHighlight = highlight == null ? null : new Highlight[]{highlight};
        invalidate();
    }

    private boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0;
    }

    // ---- view ----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mViewPortHandler.setChartDimens(w, h);
        if (mData != null) prepareChart();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !mTouchEnabled) return false;
        return mChartTouchListener.onTouch(this, event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        prepareChart();
        RectF content = mViewPortHandler.getContentRect();

        drawGridLines(canvas);
        drawAxisLines(canvas);

        int save = canvas.save();
        if (mClipDataToContent) canvas.clipRect(content);
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        canvas.restoreToCount(save);

        save = canvas.save();
        if (mClipDataToContent) canvas.clipRect(content);
        mRenderer.drawExtras(canvas);
        canvas.restoreToCount(save);

        drawAxisLabels(canvas);
        mRenderer.drawValues(canvas);
        drawLegend(canvas);
        drawMarkers(canvas);
    }

    private float xToPixel(float x) {
        mPointBuffer[0] = x;
        mPointBuffer[1] = 0f;
        mLeftAxisTransformer.pointValuesToPixel(mPointBuffer);
        return mPointBuffer[0];
    }

    private float yToPixel(YAxis axis, float y) {
        mPointBuffer[0] = 0f;
        mPointBuffer[1] = y;
        getTransformer(axis.getAxisDependency()).pointValuesToPixel(mPointBuffer);
        return mPointBuffer[1];
    }

    /** Pixel row of the X axis: content edge, or the Y = 0 line for the ZERO position. */
    private float xAxisLineY() {
        switch (mXAxis.getPosition()) {
            case TOP:
                return mViewPortHandler.contentTop();
            // ZERO puts the axis line on the left axis's Y = 0 row, held inside the content area;
            // MPAndroidChart has no such position, its X axis sits only at the top, bottom, both
            // sides or just inside an edge.
            case ZERO:
                return Math.max(mViewPortHandler.contentTop(),
                        Math.min(mViewPortHandler.contentBottom(), yToPixel(mAxisLeft, 0f)));
            default:
                return mViewPortHandler.contentBottom();
        }
    }

    private void drawGridLines(Canvas canvas) {
        RectF content = mViewPortHandler.getContentRect();
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            applyGridPaint(mXAxis.getGridColor(), mXAxis.getGridLineWidth(), mXAxis.getGridDashPathEffect());
            for (int i = 0; i < mXAxis.mEntryCount; i++) {
                float x = xToPixel(mXAxis.mEntries[i]);
                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsRight(x)) continue;
                // drawn upward from the bottom, so a dash pattern starts at the X axis
                canvas.drawLine(x, content.bottom, x, content.top, mLinePaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) continue;
            applyGridPaint(axis.getGridColor(), axis.getGridLineWidth(), axis.getGridDashPathEffect());
            for (int i = 0; i < axis.mEntryCount; i++) {
                float y = yToPixel(axis, axis.mEntries[i]);
                if (!mViewPortHandler.isInBoundsY(y)) continue;
                canvas.drawLine(content.left, y, content.right, y, mLinePaint);
            }
        }
        mLinePaint.setPathEffect(null);
    }

    private void applyGridPaint(int color, float width, android.graphics.PathEffect effect) {
        mLinePaint.setColor(color);
        mLinePaint.setStrokeWidth(width);
        mLinePaint.setPathEffect(effect);
    }

    private void drawAxisLines(Canvas canvas) {
        RectF content = mViewPortHandler.getContentRect();
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            applyGridPaint(mXAxis.getAxisLineColor(), mXAxis.getAxisLineWidth(), null);
            float y = xAxisLineY();
            canvas.drawLine(content.left, y, content.right, y, mLinePaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            applyGridPaint(mAxisLeft.getAxisLineColor(), mAxisLeft.getAxisLineWidth(), null);
            canvas.drawLine(content.left, content.top, content.left, content.bottom, mLinePaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            applyGridPaint(mAxisRight.getAxisLineColor(), mAxisRight.getAxisLineWidth(), null);
            canvas.drawLine(content.right, content.top, content.right, content.bottom, mLinePaint);
        }
    }

    private void drawAxisLabels(Canvas canvas) {
        float gap = Utils.convertDpToPixel(5f);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
            mAxisLabelPaint.setColor(mXAxis.getTextColor());
            mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
            float baseline = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                    ? mViewPortHandler.contentTop() - gap - fm.descent
                    : xAxisLineY() + gap - fm.ascent;
            for (int i = 0; i < mXAxis.mEntryCount; i++) {
                float x = xToPixel(mXAxis.mEntries[i]);
                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsRight(x)) continue;
                canvas.drawText(mXAxis.getFormattedLabel(i), x, baseline, mAxisLabelPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) continue;
            boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            mAxisLabelPaint.setTextSize(axis.getTextSize());
            mAxisLabelPaint.setColor(axis.getTextColor());
            mAxisLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
            float x = left ? mViewPortHandler.contentLeft() - gap : mViewPortHandler.contentRight() + gap;
            for (int i = 0; i < axis.mEntryCount; i++) {
                float y = yToPixel(axis, axis.mEntries[i]);
                if (!mViewPortHandler.isInBoundsY(y)) continue;
                canvas.drawText(axis.getFormattedLabel(i), x, y - (fm.ascent + fm.descent) / 2f, mAxisLabelPaint);
            }
        }
    }

    /** One colored square and label per data set, in a row under the chart. */
    private void drawLegend(Canvas canvas) {
        // Only the legend's enabled flag is read here; MPAndroidChart's legend also follows its
        // form, alignment, orientation, text size and color, and can wrap to more lines.
        if (!mLegend.isEnabled() || mData.getDataSetCount() == 0) return;
        float size = legendTextSize();
        mAxisLabelPaint.setTextSize(size);
        mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        float baseline = getHeight() - Utils.convertDpToPixel(3f) - fm.descent;
        float x = mViewPortHandler.contentLeft();
        for (ILineDataSet set : mData.getDataSets()) {
            mAxisLabelPaint.setColor(set.getColor());
            canvas.drawRect(x, baseline - size * 0.8f, x + size * 0.8f, baseline, mAxisLabelPaint);
            x += size * 1.2f;
            String label = set.getLabel() == null ? "" : set.getLabel();
            mAxisLabelPaint.setColor(Color.BLACK);
            canvas.drawText(label, x, baseline, mAxisLabelPaint);
            x += mAxisLabelPaint.measureText(label) + size;
        }
    }

    private void drawMarkers(Canvas canvas) {
        if (mMarker == null || !valuesToHighlight()) return;
        for (Highlight highlight : mIndicesToHighlight) {
            ILineDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
            Entry e = mData.getEntryForHighlight(highlight);
            if (set == null || e == null) continue;
            float x = highlight.getDrawX(), y = highlight.getDrawY();
            if (!mViewPortHandler.isInBounds(x, y)) continue;
            mMarker.refreshContent(e, highlight);
            // measured again so the contents just filled in count
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mMarker.measure(unspecified, unspecified);
            mMarker.layout(0, 0, mMarker.getMeasuredWidth(), mMarker.getMeasuredHeight());
            int save = canvas.save();
            mMarker.draw(canvas, x, y);
            canvas.restoreToCount(save);
        }
    }
}
