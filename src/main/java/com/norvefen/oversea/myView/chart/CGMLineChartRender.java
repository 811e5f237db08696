/*
 * Renders line charts on top of the MPAndroidChart line renderer. It adds cubic curves that either
 * run through zero values or break into separate segments at them, per-point circles in
 * renderer-chosen colors or drawn by per-data-set shape renderers, horizontal colored bands, and
 * low/high limit labels with optional arrows and lines. drawData draws only the bands and the
 * limit labels, clipped to the content area widened to the full chart width. drawCircles draws the
 * circles and then hands over to the base drawData, which strokes the lines through the overridden
 * drawCubicBezier. Values stay in chart units until a data set's Transformer converts them to
 * pixels, with y scaled by the animator's phaseY.
 */
package com.norvefen.oversea.myView.chart;

import app.core.AppLogger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CGMLineChartRender extends LineChartRenderer {

    private int mCircleColor;
    /**
     * When true, vertical highlight lines start at the top of the view instead of the top of the
     * content area.
     */
    private boolean mDrawFullHighLight;
    /**
     * Gates the whole limit-label pass in drawData; drawLimitLine(boolean) controls only the
     * horizontal lines drawn with the labels.
     */
    private boolean mShowLimitValue;
    /**
     * Chooses arrow-plus-text labels over plain colored text for the limits.
     */
    private boolean mShowLimitIcon;
    /**
     * Scratch point reused by drawExtraArea to convert band edges from values to pixels without
     * allocating per band.
     */
    private float[] mExteraAreaPixelBuffer = new float[2];
    /**
     * Optional shape renderers keyed by data set position in the chart's data; a data set without
     * an entry gets plain circles.
     */
    private HashMap<Integer, IShapeRender> mHashMapShapeRenderer = new HashMap<>();
    /**
     * High and low limits in chart y units, 11.1 and 3.9 until setLimit changes them; shown as
     * labels and used as band edges by setLimitAreaColor.
     */
    private float mLimitHigh = 11.1f;
    private float mLimitLow = 3.9f;
    /**
     * When false and original colors are off, getCircleColor returns transparent, so circles are
     * still drawn but invisible.
     */
    private boolean mDrawCircle = true;
    private boolean mDrawOriginalColor = false;
    private Paint mPaintLimitValue = new Paint();
    /**
     * Resolved from the application context while the object is constructed, so
     * BaseApplication.appContext must already be set when the renderer is created.
     */
    private int mLimitValueColor = getContext().getColor(R.color.white_gap);
    private float mLimitValueTextSize = Utils.convertDpToPixel(12f);
    private Bitmap mBitmapUp;
    private Bitmap mBitmapDown;
    /**
     * Value in dp, converted to pixels on each draw.
     */
    private int mLimitArrowOffsetX = 22;// 上下限标记箭头的偏移量
    private boolean mDrawLimitLine = false;     // 是否绘制警戒线
    /**
     * Replaced with a new RectF on every limit-label draw; callers read the latest one through
     * getRectLow and getRectHigh.
     */
    private RectF mRectfLow = new RectF();// 血糖偏低预警区域
    private RectF mRectfHigh = new RectF();// 血糖偏高预警区域
    /**
     * Only drawHighlightLines uses it, to read the x-axis position; it stays null unless the
     * LineChart constructor or setLineChart sets it.
     */
    private LineChart mLineChart;
    private static final int SUITABLE_WIDTH = 80;// 宽度适合图片
    private static final int SUITABLE_HEIGHT = 80;// 高度适合图片
    /**
     * Pixel-count threshold: arrow bitmaps with more pixels than this are sampled down when
     * decoded.
     */
    private static final int SUITABLE_SIZE = 80 * 80;// 指定大小的图片

    /**
     * True draws one continuous curve that dips to zero values; false splits the curve into
     * separate segments at every zero-valued entry.
     */
    private boolean mLineZero = true;   // 断线是否显示0

    private Path mHighlightLinePath = new Path();
    private boolean mClipExtraAreaToContent;  // 额外区域是否绘制到内容区
    private int mExtraBackground;   // 背景颜色
    /**
     * Scratch point reused for each circle's value-to-pixel conversion.
     */
    private float[] mCirclesBuffer = new float[2];
    /**
     * Bands are drawn in insertion order, so later bands paint over earlier ones.
     */
    private List<ExtraArea> mExtraAreaList = new ArrayList<>();

    public CGMLineChartRender(LineChart chart) {
        this(chart, chart.getAnimator(), chart.getViewPortHandler());
        // Keeping the chart lets drawHighlightLines read its x axis.
        mLineChart = chart;
    }

    /**
     * 设置是否绘制偏高低的警戒线
     *
     * @param drawLimitLine
     */
    public void drawLimitLine(boolean drawLimitLine) {
        this.mDrawLimitLine = drawLimitLine;
    }

    /**
     * Leaves mLineChart null, so highlight lines end at the content bottom until setLineChart is
     * called.
     */
    public CGMLineChartRender(LineDataProvider chart, ChartAnimator animator,
                              ViewPortHandler viewPortHandler) {

        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawCubicBezier(ILineDataSet dataSet) {
        // Both strategies build cubicPath in value units and stroke it through
        // drawCubicBezierPath.
        if (mLineZero) {
            drawCubicBezierLineZero(dataSet);
        } else {
            drawCubicBezierLineExcludeZero(dataSet);
        }
    }

    // 中间断开
    private void drawCubicBezierLineExcludeZero(ILineDataSet dataSet) {
        // Walks the visible entries, starting a new sub-path at the first nonzero entry after a
        // gap and flushing it, stroke plus a fill limited to its own x span, when a zero entry or
        // the end of the range is reached.
        float phaseY = mAnimator.getPhaseY();
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        float intensity = dataSet.getCubicIntensity();     // 曲线控制强度
        float startX = 0;
        float endX = 0;
        boolean isStart = false;    // 分段曲线绘制开始点
        // A range below 1 means fewer than two visible entries, so nothing is drawn.
        if (mXBounds.range >= 1) {
            Entry entryCur = null, entryLast = null;
            PointF pointLast = null;

            // The bound is inclusive because range counts steps, so range plus min is the last
            // visible index.
            for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {      // 找到绘制范围
                Entry entry = dataSet.getEntryForIndex(j);
                if (entry == null) break;
                // An exact zero marks a gap; y values 5, 6, 0, 7, 8 give two segments, one over
                // the first two x values and one over the last two.
                if (entry.getY() == 0) {
                    // 上一段绘制出来
                    if (isStart) {
                        drawCubicBezierPath(dataSet, trans, startX, endX);
                        // drawCubicBezierPath converts cubicPath to pixels in place, so it must be
                        // cleared before the next segment adds value-space points.
                        cubicPath.reset();
                    }
                    entryCur = null;
                    entryLast = null;
                    pointLast = null;
                    isStart = false;
                } else if (!isStart) { // 到了绘制
                    isStart = true;
                    cubicPath.reset();

                    startX = entry.getX();
                    endX = entry.getX();
                    pointLast = new PointF(entry.getX(), entry.getY() * phaseY);
                    cubicPath.moveTo(pointLast.x, pointLast.y);

                    entryCur = entry;
                    entryLast = entry;
                } else {
                    isStart = true;
                    // On the data set's last entry the next index falls back to the entry itself.
                    int nextIndex = j + 1 >= dataSet.getEntryCount() ? j : j + 1;     // 最后一个点取自身
                    Entry entryNext = dataSet.getEntryForIndex(nextIndex);
                    // A following gap or missing entry is replaced by this entry, so the end
                    // tangent never leans toward a zero value.
                    if (entryNext == null || entryNext.getY() == 0) {
                        entryNext = entry;
                    }
                    // Tangents are neighbour differences scaled by intensity: with intensity 0.2
                    // and x values 0, 1, 2, 3 for entryLast, entryCur, entry and entryNext, prevDx
                    // = 0.4 puts the start control at x 1.4 and curDx = 0.4 puts the end control
                    // at x 1.6.
                    float prevDx = (entry.getX() - entryLast.getX()) * intensity;
                    float prevDy = (entry.getY() - entryLast.getY()) * intensity;
                    float curDx = (entryNext.getX() - entryCur.getX()) * intensity;
                    float curDy = (entryNext.getY() - entryCur.getY()) * intensity;

                    PointF pointStart = pointLast;   // 上一个点
                    PointF pointEnd = new PointF(entry.getX(), entry.getY() * phaseY);   // 当前点
                    PointF pointStartControl = new PointF(entryCur.getX() + prevDx, (entryCur.getY() + prevDy) * phaseY);  // 上一个点控制点
                    PointF pointEndControl = new PointF(entry.getX() - curDx, (entry.getY() - curDy) * phaseY);    // 下一个点的控制点
                    // Control x values are clamped between the two points; y may still overshoot.
                    limitBezierRange(pointStart, pointEnd, pointStartControl, pointEndControl);

                    cubicPath.cubicTo(
                            pointStartControl.x, pointStartControl.y,
                            pointEndControl.x, pointEndControl.y,
                            pointEnd.x, pointEnd.y);

                    // Slides the window so the next curve uses this entry and the previous one as
                    // its neighbours.
                    entryLast = entryCur;
                    entryCur = entry;
                    pointLast = pointEnd;
                    // endX tracks the last nonzero x, so the fill closes at this segment's right
                    // edge.
                    endX = entry.getX();
                }
            }

            // 绘制最后一段
            if (isStart) {
                drawCubicBezierPath(dataSet, trans, startX, endX);
            }
        }
    }

    // 断线显示0
    private void drawCubicBezierLineZero(ILineDataSet dataSet) {
        // Draws one path across the whole visible range, zeros included, then strokes and fills it
        // once over mXBounds.
        float phaseY = mAnimator.getPhaseY();
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        float intensity = dataSet.getCubicIntensity();     // 曲线控制强度

        cubicPath.reset();      // 绘制的曲线路径
        if (mXBounds.range >= 1) {
            int index = mXBounds.min;
            // The entry before the first visible one, clamped to index 0, supplies the start
            // tangent so the curve joins smoothly with the part scrolled off to the left.
            Entry entryLast = dataSet.getEntryForIndex(Math.max(index - 1, 0));
            Entry entryCur = dataSet.getEntryForIndex(Math.max(index, 0));

            // Returns before any stroke when the first visible entry is missing.
            if (entryCur == null) return;

            PointF pointLast = new PointF(entryCur.getX(), entryCur.getY() * phaseY);
            cubicPath.moveTo(pointLast.x, pointLast.y);
            // indexLast records the index whose entry is already held in entryCur from the
            // previous pass, so each entry is fetched once.
            int indexLast = -1;
            Entry entryPrev = entryCur;
            for (int i = mXBounds.min + 1; i <= mXBounds.range + mXBounds.min; i++) {      // 找到绘制范围
                // After the first pass indexLast equals i, because nextIndex was i + 1 on the pass
                // before.
                if (indexLast != i) {
                    entryCur = dataSet.getEntryForIndex(i);
                }
                int nextIndex = i + 1 >= dataSet.getEntryCount() ? i : i + 1;     // 最后一个点取自身
                Entry entryNext = dataSet.getEntryForIndex(nextIndex);

                // entryPrev is the start point, entryCur the end point, entryLast the entry before
                // the start and entryNext the one after the end; each tangent spans the two
                // neighbours of its point, as in the split variant.
                float prevDx = (entryCur.getX() - entryLast.getX()) * intensity;
                float prevDy = (entryCur.getY() - entryLast.getY()) * intensity;
                float curDx = (entryNext.getX() - entryPrev.getX()) * intensity;
                float curDy = (entryNext.getY() - entryPrev.getY()) * intensity;

                PointF pointStart = pointLast;   // 上一个点
                PointF pointEnd = new PointF(entryCur.getX(), entryCur.getY() * phaseY);   // 当前点
                PointF pointStartControl = new PointF(entryPrev.getX() + prevDx, (entryPrev.getY() + prevDy) * phaseY);  // 上一个点控制点
                PointF pointEndControl = new PointF(entryCur.getX() - curDx, (entryCur.getY() - curDy) * phaseY);    // 下一个点的控制点
                limitBezierRange(pointStart, pointEnd, pointStartControl, pointEndControl);
                cubicPath.cubicTo(
                        pointStartControl.x, pointStartControl.y,
                        pointEndControl.x, pointEndControl.y,
                        pointEnd.x, pointEnd.y);

                // Slides the four-entry window one step; entryCur takes the next entry already
                // fetched.
                entryLast = entryPrev;
                entryPrev = entryCur;
                entryCur = entryNext;
                pointLast = pointEnd;
                indexLast = nextIndex;
            }
        }

        // Runs even when range is below 1, stroking the path that was reset above.
        drawCubicBezierPath(dataSet, trans);
    }

    /**
     * Draws one split segment: the fill first, from a value-space copy, then the stroke after
     * cubicPath is converted to pixels in place.
     */
    private void drawCubicBezierPath(ILineDataSet dataSet, Transformer trans, float startX, float endX) {
        if (dataSet.isDrawFilledEnabled()) {
            cubicFillPath.reset();
            // The fill works on a copy because drawCubicFill closes and transforms its path, and
            // the stroke outline must stay open.
            cubicFillPath.addPath(cubicPath);
            drawCubicFill(mBitmapCanvas, dataSet, cubicFillPath, trans, startX, endX);
        }

        mRenderPaint.setColor(dataSet.getColor());

        mRenderPaint.setStyle(Paint.Style.STROKE);

        // From here on cubicPath holds pixels, so callers reset it before adding value points
        // again.
        trans.pathValueToPixel(cubicPath);

        mBitmapCanvas.drawPath(cubicPath, mRenderPaint);

        // Leaves the shared paint without a path effect for later drawing.
        mRenderPaint.setPathEffect(null);
    }

    /**
     * Same as the split variant, but the base drawCubicFill fills across the visible x bounds.
     */
    private void drawCubicBezierPath(ILineDataSet dataSet, Transformer trans) {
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

    @Override
    public void drawCircles(Canvas c) {
        // 避免空指针
        try {
            // Circles go straight onto the canvas; super.drawData then draws the lines. Any
            // exception is printed, and the rest of the circles and lines for that pass are
            // skipped.
            mRenderPaint.setStyle(Paint.Style.FILL);

            float phaseY = mAnimator.getPhaseY();

            mCirclesBuffer[0] = 0;
            mCirclesBuffer[1] = 0;

            List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();

            for (int i = 0; i < dataSets.size(); i++) {

                ILineDataSet dataSet = dataSets.get(i);

                // Hidden data sets, sets with circles turned off and empty sets get no circles.
                if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() ||
                        dataSet.getEntryCount() == 0)
                    continue;

                mCirclePaintInner.setColor(dataSet.getCircleHoleColor());

                Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

                mXBounds.set(mChart, dataSet);

                float circleRadius = dataSet.getCircleRadius();

                for (int j = mXBounds.min, count = mXBounds.range + mXBounds.min; j <= count; j++) {
                    Entry e = dataSet.getEntryForIndex(j);
                    if (e == null) break;

                    mCirclesBuffer[0] = e.getX();
                    mCirclesBuffer[1] = e.getY() * phaseY;

                    int circleColor;
                    // Original colors use the data set's circle color at this index, or the first
                    // color when the set has fewer colors than entries; otherwise the renderer's
                    // single color applies to every point.
                    if (mDrawOriginalColor) {
                        circleColor = dataSet.getCircleColor(dataSet.getCircleColorCount() > j ? j : 0);
                    } else {
                        circleColor = getCircleColor(e.getY());
                    }
                    mRenderPaint.setColor(circleColor);

                    trans.pointValuesToPixel(mCirclesBuffer);

                    // Entries are ordered by x, so once one lies past the right edge all later
                    // ones do too, and the loop stops.
                    if (!mViewPortHandler.isInBoundsRight(mCirclesBuffer[0]))
                        break;

                    // Points left of the content or outside its vertical range are skipped, but
                    // scanning goes on.
                    if (!mViewPortHandler.isInBoundsLeft(mCirclesBuffer[0]) ||
                            !mViewPortHandler.isInBoundsY(mCirclesBuffer[1]))
                        continue;

                    // Looked up by data set position i, the same key setShapeRender uses.
                    IShapeRender render = mHashMapShapeRenderer.get(i);
                    if (render == null) {
                        c.drawCircle(mCirclesBuffer[0], mCirclesBuffer[1], circleRadius, mRenderPaint);
                    } else {
                        // The renderer gets the entry's index and the set size along with the
                        // pixel center, the radius and the already colored paint.
                        int entryIndex = dataSet.getEntryIndex(e);
                        int entryCount = dataSet.getEntryCount();
                        render.renderShape(c, entryIndex, entryCount, mCirclesBuffer[0], mCirclesBuffer[1], circleRadius, mRenderPaint);
                    }
                }
            }
            // The base drawData draws the data set lines after the circles.
            super.drawData(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value argument is not used. mCircleColor goes to Context.getColor, so it must hold a
     * color resource id; 0 falls back to R.color.white_gap.
     */
    private int getCircleColor(float value) {
        if (!mDrawCircle) return Color.TRANSPARENT;
        int colorRes = mCircleColor == 0 ? R.color.white_gap : mCircleColor;
        return getContext().getColor(colorRes);
    }

    /**
     * Returns the stored resource id, 0 when unset.
     */
    public int getCircleColor() {
        return mCircleColor;
    }

    public void drawCircle(boolean circle) {
        mDrawCircle = circle;
    }

    public void drawOriginalCircle(boolean originalColor) {
        mDrawOriginalColor = originalColor;
    }

    /**
     * Keyed by data set position; putting null for a position brings back plain circles.
     */
    public void setShapeRender(int index, IShapeRender render) {
        mHashMapShapeRenderer.put(index, render);
    }

    /**
     * Returns null when no renderer was registered for the position.
     */
    public IShapeRender getShapeRender(int index) {
        if (mHashMapShapeRenderer.containsKey(index)) {
            return mHashMapShapeRenderer.get(index);
        } else {
            return null;
        }
    }

    @Override
    public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {
        super.drawValue(c, formatter, value, entry, dataSetIndex, x, y, color);
    }

    @Override
    public void drawValues(Canvas c) {
        super.drawValues(c);
    }

    /**
     * Closes a split segment downward, from endX to the fill line position and back to startX, so
     * each segment is filled only under its own span; a segment from x 3 to 7 with fill position 0
     * gets corners (7, 0) and (3, 0).
     */
    public void drawCubicFill(Canvas c, ILineDataSet dataSet, Path spline, Transformer trans, float startX, float endX) {
        final float fillMin = dataSet.getFillFormatter()
                .getFillLinePosition(dataSet, mChart);

        spline.lineTo(endX, fillMin);
        spline.lineTo(startX, fillMin);
        spline.close();

        // Converted only after closing, since fillMin and the x values are in chart units.
        trans.pathValueToPixel(spline);

        final Drawable drawable = dataSet.getFillDrawable();
        // A fill drawable takes precedence over fill color and alpha.
        if (drawable != null) {

            drawFilledPath(c, spline, drawable);
        } else {

            drawFilledPath(c, spline, dataSet.getFillColor(), dataSet.getFillAlpha());
        }
    }

    @Override
    public void drawData(Canvas c) {
        // The canvas state is saved so that the clip below is undone at the end of this method.
        int clipRestoreCount = c.save();

        RectF clipRect = new RectF();
        RectF content = mViewPortHandler.getContentRect();
        clipRect.left = content.left;
        clipRect.top = content.top;
        // The right edge extends to the full chart width, so labels and arrows right of the
        // content area stay visible, while left, top and bottom stay clipped to the content.
        clipRect.right = mViewPortHandler.getChartWidth();
        clipRect.bottom = content.bottom;
        c.clipRect(clipRect);

        if (!mExtraAreaList.isEmpty()) {
            for (ExtraArea area : mExtraAreaList) {
                drawExtraArea(c, area);
            }
        }

        // Limit labels are drawn after the bands, so they sit on top of them.
        if (mShowLimitValue) {
            drawLimitLine(c);
        }
        c.restoreToCount(clipRestoreCount);
    }

    private void drawLimitLine(Canvas canvas) {
        // String.valueOf gives "3.9" and "11.1" for the default limits.
        String lowText = String.valueOf(mLimitLow);
        String highText = String.valueOf(mLimitHigh);
        // The width difference shifts the narrower label left by half of it, so both labels are
        // centered on one column; 20 px low text and 28 px high text give diff -8, a 4 px shift
        // for the low label and none for the high one.
        float diff = getTextWidth(lowText, mPaintLimitValue) - getTextWidth(highText, mPaintLimitValue);
        mPaintLimitValue.setColor(mLimitValueColor);
        mPaintLimitValue.setTextSize(mLimitValueTextSize);

        LineData lineData = mChart.getLineData();
        if (lineData != null && lineData.getDataSetCount() >= 1) {
            // Without a data set nothing is drawn, and the rectangles keep their previous values.
            ILineDataSet dataSet = lineData.getDataSets().get(0);  // 以第一个dataset为准
            float phaseY = mAnimator.getPhaseY();
            // Only the pixel y of the limit is used, scaled by phaseY so the label follows the
            // animation.
            float[] exteraAreaPixelBuffer = {0, mLimitLow * phaseY};
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            trans.pointValuesToPixel(exteraAreaPixelBuffer);
            drawLimitLine(canvas, lowText, exteraAreaPixelBuffer[1], diff > 0 ? 0 : -diff / 2, false, mPaintLimitValue);

            exteraAreaPixelBuffer[0] = 0;
            exteraAreaPixelBuffer[1] = mLimitHigh * phaseY;
            trans.pointValuesToPixel(exteraAreaPixelBuffer);
            drawLimitLine(canvas, highText, exteraAreaPixelBuffer[1], diff > 0 ? diff / 2 : 0, true, mPaintLimitValue);
        }
    }

    private void drawLimitLine(Canvas canvas, String limitText, float limitY, float offsetX, boolean up, Paint paint) {
        // Converts the dp offset and adds the centering shift chosen by the caller.
        int offsetXPx = (int) (AppLogger.dpToPx(getContext(), mLimitArrowOffsetX) + offsetX);
        int margin = AppLogger.dpToPx(getContext(), 4);
        float textHeight = getTextHeight(limitText, paint);
        float textWidth = getTextWidth(limitText, paint);
        if (up) {
            // With icons, the high label's arrow rests its bottom on the limit line and the text
            // baseline sits one margin above the arrow, both inset from the chart's right edge by
            // offsetXPx.
            if (mShowLimitIcon) {
                // Decoded once and cached for later frames.
                if (mBitmapDown == null)
                    mBitmapDown = getCompressedBitmap(R.drawable.ic_arrow_down);
                float arrowX = mViewPortHandler.getChartWidth() - textWidth / 2 - mBitmapDown.getWidth() / 2;
                float arrowY = limitY - mBitmapDown.getHeight();
                canvas.drawBitmap(mBitmapDown, arrowX - offsetXPx, arrowY, paint);
                float textX = mViewPortHandler.getChartWidth() - textWidth - offsetXPx;
                float textY = arrowY - margin;
                canvas.drawText(limitText, textX, textY, paint);
                // Recorded so callers can locate the high label through getRectHigh.
                mRectfHigh = new RectF(textX,
                        textY - mBitmapDown.getHeight() - textHeight - margin,
                        textX + textWidth,
                        textY);
            } else {
                // Without icons, the high label is white, right-aligned to the content edge just
                // above the line, and its rectangle is padded 15 px sideways and 10 px vertically.
                float x = mViewPortHandler.getContentRect().right - textWidth;
                float y = limitY - margin;
                // This changes the shared paint's color; drawLimitLine(Canvas) sets it back to
                // mLimitValueColor at the start of each pass.
                paint.setColor(getContext().getColor(R.color.white));
                canvas.drawText(limitText, x, y, paint);
                mRectfHigh = new RectF(x - 15,
                        y - textHeight - margin - 10,
                        x + textWidth + 15,
                        y + 10);
            }
            // The line spans the content width when clipping is on, otherwise the whole chart
            // width.
            if (mDrawLimitLine) {
                Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setStrokeWidth(2);
                linePaint.setColor(getContext().getColor(R.color.white));
                canvas.drawLine(mClipExtraAreaToContent ? mViewPortHandler.getContentRect().left : 0,
                        limitY, mClipExtraAreaToContent ? mViewPortHandler.getContentRect().right : mViewPortHandler.getChartWidth(), limitY, linePaint);
            }
        } else {
            // The low label hangs under the limit: the arrow's top sits on the line and the text
            // goes below the arrow.
            if (mShowLimitIcon) {
                if (mBitmapUp == null)
                    mBitmapUp = getCompressedBitmap(R.drawable.ic_arrow_up);
                float arrowX = mViewPortHandler.getChartWidth() - textWidth / 2 - mBitmapUp.getWidth() / 2;
                float arrowY = limitY;
                canvas.drawBitmap(mBitmapUp, arrowX - offsetXPx, arrowY, paint);
                float textX = mViewPortHandler.getChartWidth() - textWidth - offsetXPx;
                // The baseline is the arrow height, the text height and one margin below the line.
                float textY = mBitmapUp.getHeight() + textHeight + margin + arrowY;
                canvas.drawText(limitText, textX, textY, paint);
                mRectfLow = new RectF(
                        textX,
                        textY - mBitmapUp.getHeight() - textHeight - margin,
                        textX + textWidth,
                        textY);
            } else {
                // Without icons, the low label is yellow, right-aligned to the content edge, with
                // its baseline one text height plus margin below the line.
                float x = mViewPortHandler.getContentRect().right - textWidth;
                float y = limitY + textHeight + margin;
                paint.setColor(getContext().getColor(R.color.yellow));
                canvas.drawText(limitText, x, y, paint);
                mRectfLow = new RectF(
                        x - 15,
                        y - textHeight - margin - 10,
                        x + textWidth + 15,
                        y + 10);
            }
            if (mDrawLimitLine) {
                Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setStrokeWidth(2);
                linePaint.setColor(getContext().getColor(R.color.yellow));
                canvas.drawLine(mClipExtraAreaToContent ? mViewPortHandler.getContentRect().left : 0,
                        limitY, mClipExtraAreaToContent ? mViewPortHandler.getContentRect().right : mViewPortHandler.getChartWidth(), limitY, linePaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());

            if (set == null || !set.isHighlightEnabled())
                continue;

            // Picks the entry matching the highlight's x and y.
            Entry e = set.getEntryForXValue(high.getX(), high.getY());

            if (!isInBoundsX(e, set)) continue;

            // 不绘制0高光
            if (!(e.getY() > 0)) continue;

            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());

            // Stores the pixel position on the highlight so later drawing, such as a marker, can
            // use it.
            high.setDraw((float) pix.x, (float) pix.y);

            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }

    @Override
    public void drawHighlightLines(Canvas c, float x, float y, ILineScatterCandleRadarDataSet set) {

        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());

        if (set.isVerticalHighlightIndicatorEnabled()) {
            mHighlightLinePath.reset();
            // A full highlight starts at the view top, otherwise at the content top.
            mHighlightLinePath.moveTo(x, mDrawFullHighLight ? 0 : mViewPortHandler.contentTop());
            float contentBottom = mViewPortHandler.contentBottom();
            // With the x axis at the ZERO position, the vertical line stops at the pixel y of
            // value 0 instead of the content bottom.
            if (mLineChart != null && mLineChart.getXAxis().getPosition() == XAxis.XAxisPosition.ZERO) {
                float[] exteraAreaPixelBuffer = {0, 0};
                Transformer trans = mChart.getTransformer(set.getAxisDependency());
                trans.pointValuesToPixel(exteraAreaPixelBuffer);
                contentBottom = exteraAreaPixelBuffer[1];
            }
            mHighlightLinePath.lineTo(x, contentBottom);
            c.drawPath(mHighlightLinePath, mHighlightPaint);
        }

        if (set.isHorizontalHighlightIndicatorEnabled()) {
            mHighlightLinePath.reset();
            // The horizontal line spans only the content width.
            mHighlightLinePath.moveTo(mViewPortHandler.contentLeft(), y);
            mHighlightLinePath.lineTo(mViewPortHandler.contentRight(), y);
            c.drawPath(mHighlightLinePath, mHighlightPaint);
        }
    }

    public void drawFullHighLight(boolean full) {
        mDrawFullHighLight = full;
    }

    public RectF getRectHigh() {
        return mRectfHigh;
    }

    public RectF getRectLow() {
        return mRectfLow;
    }

    /**
     * Reads the dimensions first without allocating pixels; only images above 6400 pixels are
     * sampled down toward 80 by 80, so a 160 by 160 image (25600 pixels) gets sample size 2, about
     * 80 by 80.
     */
    private Bitmap getCompressedBitmap(int resid) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getContext().getResources(), resid, option);
        int bWidth = option.outWidth;
        int bHeight = option.outHeight;
        if (bWidth * bHeight > SUITABLE_SIZE) {
            option.inSampleSize = calculateInSampleSize(option, SUITABLE_WIDTH, SUITABLE_HEIGHT);
        }
        option.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(getContext().getResources(), resid, option);
    }

    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        //获得图片的原始高宽
        final int outHeight = options.outHeight;
        final int outWidth = options.outWidth;
        int inSampleSize = 1;
        // The smaller of the two rounded ratios wins; 240 wide by 100 high gives ratios 3 and 1
        // and sample size 1.
        if (outHeight > reqHeight || outWidth > reqWidth) {
            final int heightRatio = Math.round((float) outHeight / reqHeight);
            final int widthRatio = Math.round((float) outWidth / reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        return inSampleSize;
    }

    /**
     * All resources and colors are resolved through the application-wide context.
     */
    private Context getContext() {
        return BaseApplication.appContext;
    }

    public void setLimitValueColor(int color) {
        mLimitValueColor = color;
    }

    /**
     * Takes dp and stores pixels.
     */
    public void setLimitValueTextSize(float limitValueTextSize) {
        mLimitValueTextSize = Utils.convertDpToPixel(limitValueTextSize);
    }

    /**
     * Takes dp; drawLimitLine converts it on each draw.
     */
    public void setLimitArrowOffsetX(int limitArrowOffsetX) {
        mLimitArrowOffsetX = limitArrowOffsetX;
    }

    /**
     * Uses the tight glyph bounds, not the font's line height, so the result depends on the
     * characters.
     */
    private float getTextHeight(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * Ink width from getTextBounds, which can differ from the advance width drawText uses.
     */
    private float getTextWidth(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    public void setShowLimitIcon(boolean show) {
        mShowLimitIcon = show;
    }

    /**
     * Only x is clamped, which keeps each control point between the segment's start and end x so
     * the curve cannot run backwards in x.
     */
    private void limitBezierRange(PointF s, PointF e, PointF... controls) {
        for (PointF pointF : controls) {
            float left = s.x;
            float right = e.x;
            if (pointF.x < left) {
                pointF.x = left;
            } else if (pointF.x > right) {
                pointF.x = right;
            }
        }
    }

    public void showLimitValue(boolean show) {
        mShowLimitValue = show;
    }

    /**
     * No ordering check; setLimitAreaColor uses these values as band edges, so set them before
     * calling it.
     */
    public void setLimit(float limitLow, float limitHigh) {
        mLimitLow = limitLow;
        mLimitHigh = limitHigh;
    }

    public void setLineChart(LineChart chart) {
        mLineChart = chart;
    }

    public void lineZero(boolean lineZero) {
        mLineZero = lineZero;
    }

    /**
     * A horizontal band with edges in chart y values and a color int applied directly to the
     * paint.
     */
    public class ExtraArea {
        float mTop;
        float mBottom;
        int mColor;

        public ExtraArea(float top, float bottom, int color) {
            mTop = top;
            mBottom = bottom;
            mColor = color;
        }
    }

    private void drawExtraArea(Canvas c, ExtraArea area) {
        if (area == null) return;
        int color = area.mColor;
        LineData lineData = mChart.getLineData();
        if (lineData != null && lineData.getDataSetCount() >= 1) {
            ILineDataSet dataSet = lineData.getDataSets().get(0);  // 以第一个dataset为准
            float phaseY = mAnimator.getPhaseY();
            // Each edge is converted separately through the first data set's transformer and
            // scaled by phaseY, so bands move with the animation.
            mExteraAreaPixelBuffer[0] = 0;
            mExteraAreaPixelBuffer[1] = area.mTop * phaseY;
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            trans.pointValuesToPixel(mExteraAreaPixelBuffer);
            float top = mExteraAreaPixelBuffer[1];
            mExteraAreaPixelBuffer[0] = 0;
            mExteraAreaPixelBuffer[1] = area.mBottom * phaseY;
            trans.pointValuesToPixel(mExteraAreaPixelBuffer);
            float bottom = mExteraAreaPixelBuffer[1];
            Paint paint = new Paint();
            paint.setColor(color);
            // Spans the whole chart width unless clipping to the content is on.
            c.drawRect(!mClipExtraAreaToContent ? 0 : mViewPortHandler.getContentRect().left,
                    top,
                    !mClipExtraAreaToContent ? mViewPortHandler.getChartWidth() : mViewPortHandler.getContentRect().right,
                    bottom,
                    paint);
        }
    }

    public void addExtraArea(float top, float bottom, int color) {
        ExtraArea area = new ExtraArea(top, bottom, color);
        mExtraAreaList.add(area);
    }

    /**
     * Removes by list position in insertion order; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public void clearExtraArea(int index) {
        mExtraAreaList.remove(index);
    }

    public void clearAllExtraArea() {
        mExtraAreaList.clear();
    }

    public void setExtraBackground(int color) {
        mExtraBackground = color;
    }

    public void setClipExtraAreaToContent(boolean clip) {
        mClipExtraAreaToContent = clip;
    }

    /**
     * Adds a band between the current high and low limits; each call adds another band, and later
     * setLimit calls do not move bands already added.
     */
    public void setLimitAreaColor(int color) {
        addExtraArea(mLimitHigh, mLimitLow, color);
    }

    /**
     * Expects a color resource id, since getCircleColor passes it to Context.getColor.
     */
    public void setCircleColor(int color) {
        mCircleColor = color;
    }
}
