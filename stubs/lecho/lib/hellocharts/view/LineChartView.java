// Stand-in for the hellocharts fork's LineChartView (not served here): keeps its line data and viewport and draws them plainly.
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.listener.ViewLoadFinishListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.FillDirection;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;

public class LineChartView extends AbstractChartView {

    private static final float CUBIC_INTENSITY = 0.16f;

    private volatile LineChartData data = new LineChartData();
    private ViewLoadFinishListener loadFinishListener;
    private volatile boolean loadFinishPending = true;
    private boolean eventOutSide;
    private int fullBackgroundColor;
    private int bgColor;
    private int bgTopHeight;
    private volatile long animStart;
    private volatile long animDuration;
    private int selectedLine = -1;
    private int selectedPoint = -1;
    private final Map<Integer, Bitmap> icons = new HashMap<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();

    public LineChartView(Context context) {
        this(context, null, 0);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /** May be called from any thread. With viewport calculation on, both viewports are fitted to the points. */
    public void setLineChartData(LineChartData lineChartData) {
        // A null argument gives empty data here, unlike hellocharts, which substitutes
        // LineChartData.generateDummyData() for it.
        LineChartData d = lineChartData == null ? new LineChartData() : lineChartData;
        if (viewportCalculationEnabled) {
            Viewport fitted = fit(d);
            if (fitted != null) {
                maximumViewport = fitted;
                currentViewport = new Viewport(fitted);
            }
        }
        data = d;
        selectedLine = -1;
        selectedPoint = -1;
        onChartChanged();
    }

    private static Viewport fit(LineChartData d) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Line line : d.getLines()) {
            for (PointValue p : line.getValues()) {
                minX = Math.min(minX, p.getX());
                maxX = Math.max(maxX, p.getX());
                minY = Math.min(minY, p.getY());
                maxY = Math.max(maxY, p.getY());
            }
        }
        if (minX > maxX) {
            return null;
        }
        return new Viewport(minX, maxY == minY ? minY + 1 : maxY, maxX == minX ? minX + 1 : maxX, minY);
    }

    /** Called after the chart has drawn new data, a new viewport or a new size, with the plot's pixel edges. */
    public void setLoadFinishListener(ViewLoadFinishListener listener) {
        loadFinishListener = listener;
        onChartChanged();
    }

    /** Event icons (PointValue.setResId) go in the band above the plot instead of over their points. */
    public void setEventOutSide(boolean outSide) {
        eventOutSide = outSide;
        postInvalidate();
    }

    /** Fills the whole view. */
    public void setFullBackgroundColor(int color) {
        fullBackgroundColor = color;
        postInvalidate();
    }

    /** Fills the plot area. */
    public void setBgColor(int color) {
        bgColor = color;
        postInvalidate();
    }

    /** Colour of every axis text and line that has no colour of its own. */
    public void setAllColor(int color) {
        allColor = color;
        postInvalidate();
    }

    /**
     * Reserves a band of this many px above the plot for event icons. Callers repeat it on every
     * refresh, so it sets the band rather than growing it.
     */
    public void addBgTopHeight(int height) {
        bgTopHeight = Math.max(0, height);
        onChartChanged();
    }

    /** Grows the lines from the base value to their points over the given time. */
    public void startDataAnimation(long duration) {
        // Here every point grows from the base value to its own y. In hellocharts the data
        // animation moves each point from its value toward the target set on it, so points without
        // a target stay still.
        animStart = SystemClock.uptimeMillis();
        animDuration = Math.max(0, duration);
        postInvalidate();
    }

    /** Ends a running data animation; the points show at their values. */
    public void stopAnim() {
        animDuration = 0;
        postInvalidate();
    }

    private float phase() {
        long duration = animDuration;
        if (duration <= 0) {
            return 1f;
        }
        float p = (SystemClock.uptimeMillis() - animStart) / (float) duration;
        if (p >= 1f) {
            animDuration = 0;
            return 1f;
        }
        return Math.max(0f, p);
    }

    @Override
    protected void onChartChanged() {
        loadFinishPending = true;
        super.onChartChanged();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        loadFinishPending = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LineChartData d = data;
        float phase = phase();
        if (fullBackgroundColor != 0) {
            canvas.drawColor(fullBackgroundColor);
        }
        computeContentRect(d, d.getAllPadding(), d.getAxisPadding(), bgTopHeight);
        if (contentRect.width() > 0 && contentRect.height() > 0) {
            if (bgColor != 0) {
                fillPaint.setColor(bgColor);
                canvas.drawRect(contentRect, fillPaint);
            }
            axesRenderer.drawUnder(canvas, d, d.isAxesOrderLeftToRight(), d.getTargetLineColor());
            List<Line> lines = d.getLines();
            int n = lines.size();
            float[][] xs = new float[n][];
            float[][] ys = new float[n][];
            for (int i = 0; i < n; i++) {
                List<PointValue> values = lines.get(i).getValues();
                xs[i] = new float[values.size()];
                ys[i] = new float[values.size()];
                for (int j = 0; j < values.size(); j++) {
                    PointValue p = values.get(j);
                    xs[i][j] = rawX(p.getX());
                    ys[i][j] = rawY(d.getBaseValue() + (p.getY() - d.getBaseValue()) * phase);
                }
            }
            canvas.save();
            canvas.clipRect(contentRect);
            for (int i = 0; i < n; i++) {
                drawFill(canvas, d, lines.get(i), xs, ys, i);
            }
            for (int i = 0; i < n; i++) {
                drawLine(canvas, d, lines.get(i), xs[i], ys[i]);
            }
            for (int i = 0; i < n; i++) {
                drawPoints(canvas, d, lines.get(i), xs[i], ys[i], phase, i);
            }
            canvas.restore();
            axesRenderer.drawOver(canvas, d, d.isAxesOrderLeftToRight(), 0f, d.getTargetLineColor());
            for (int i = 0; i < n; i++) {
                drawIcons(canvas, lines.get(i), xs[i], ys[i]);
            }
            for (int i = 0; i < n; i++) {
                drawLabels(canvas, d, lines.get(i), xs[i], ys[i], i);
            }
        }
        if (phase < 1f) {
            postInvalidateOnAnimation();
        }
        if (loadFinishPending && getWidth() > 0 && loadFinishListener != null) {
            loadFinishPending = false;
            loadFinishListener.loadFinish(contentRect.left, contentRect.right);
        }
    }

    private void buildPath(float[] x, float[] y, boolean cubic) {
        path.reset();
        int n = x.length;
        path.moveTo(x[0], y[0]);
        for (int i = 1; i < n; i++) {
            if (!cubic) {
                path.lineTo(x[i], y[i]);
                continue;
            }
            int before = Math.max(0, i - 2);
            int after = Math.min(n - 1, i + 1);
            float c1x = x[i - 1] + (x[i] - x[before]) * CUBIC_INTENSITY;
            float c1y = y[i - 1] + (y[i] - y[before]) * CUBIC_INTENSITY;
            float c2x = x[i] - (x[after] - x[i - 1]) * CUBIC_INTENSITY;
            float c2y = y[i] - (y[after] - y[i - 1]) * CUBIC_INTENSITY;
            path.cubicTo(c1x, c1y, c2x, c2y, x[i], y[i]);
        }
    }

    private void drawFill(Canvas canvas, LineChartData d, Line line, float[][] xs, float[][] ys, int index) {
        float[] x = xs[index];
        if (!line.isFilled() || x.length < 2) {
            return;
        }
        int center = xs.length / 2;
        if (line.getFilledDirection() == FillDirection.CENTER && center == index) {
            return;
        }
        buildPath(x, ys[index], line.isCubic());
        if (line.getFilledDirection() == FillDirection.CENTER && xs[center].length > 0) {
            for (int j = xs[center].length - 1; j >= 0; j--) {
                path.lineTo(xs[center][j], ys[center][j]);
            }
        } else {
            float baseY = Math.max(contentRect.top, Math.min(contentRect.bottom, rawY(d.getBaseValue())));
            path.lineTo(x[x.length - 1], baseY);
            path.lineTo(x[0], baseY);
        }
        path.close();
        // The fill alpha is fixed at 0x40 here. Hellocharts takes it from the line's area
        // transparency, which defaults to 64 (0x40).
        fillPaint.setColor((line.getColor() & 0x00FFFFFF) | 0x40000000);
        canvas.drawPath(path, fillPaint);
    }

    private void drawLine(Canvas canvas, LineChartData d, Line line, float[] x, float[] y) {
        if (!line.hasLines() || x.length < 2) {
            return;
        }
        linePaint.setStrokeWidth(dp(line.getStrokeWidth()));
        linePaint.setColor(line.getColor());
        float[] band = line.isMixColor() && d.getTargetLineColor() != 0 ? band(d.getAxisYLeft()) : null;
        if (band == null) {
            buildPath(x, y, line.isCubic());
            canvas.drawPath(path, linePaint);
            return;
        }
        List<PointValue> values = line.getValues();
        for (int j = 1; j < x.length; j++) {
            boolean inside = within(values.get(j - 1).getY(), band) && within(values.get(j).getY(), band);
            linePaint.setColor(inside ? d.getTargetLineColor() : line.getColor());
            canvas.drawLine(x[j - 1], y[j - 1], x[j], y[j], linePaint);
        }
    }

    private static float[] band(Axis axis) {
        if (axis == null || axis.getValues().size() < 2) {
            return null;
        }
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (AxisValue value : axis.getValues()) {
            min = Math.min(min, value.getValue());
            max = Math.max(max, value.getValue());
        }
        return new float[]{min, max};
    }

    private static boolean within(float value, float[] band) {
        return value >= band[0] && value <= band[1];
    }

    private void drawPoints(Canvas canvas, LineChartData d, Line line, float[] x, float[] y, float phase, int lineIndex) {
        List<PointValue> values = line.getValues();
        float radius = dp(line.getPointRadius());
        for (int j = 0; j < x.length; j++) {
            PointValue p = values.get(j);
            if (line.getShapeExtra() != null && p.getPointShapeExtra() > 0) {
                int color = p.getColorExtra() != 0 ? p.getColorExtra()
                        : line.getShapeExtraColor() != 0 ? line.getShapeExtraColor() : line.getColor();
                float base = d.getBaseValue();
                float top = rawY(base + (p.getY() + p.getPointShapeExtra() - base) * phase);
                float bottom = rawY(base + (p.getY() - p.getPointShapeExtra() - base) * phase);
                float half = Math.max(radius * 2, dp(3));
                fillPaint.setColor(color);
                box.set(x[j] - half, top, x[j] + half, bottom);
                if (line.getShapeExtra() == ValueShape.CIRCLE) {
                    canvas.drawOval(box, fillPaint);
                } else {
                    canvas.drawRect(box, fillPaint);
                }
            }
            boolean selected = lineIndex == selectedLine && j == selectedPoint;
            if ((!line.hasPoints() && !selected) || line.getShape() == ValueShape.CUSTOM || p.getLastRes() != 0) {
                continue;
            }
            float r = selected ? radius + dp(3) : radius;
            fillPaint.setColor(p.getColor() != 0 ? p.getColor() : line.getColor());
            if (line.getShape() == ValueShape.SQUARE) {
                canvas.drawRect(x[j] - r, y[j] - r, x[j] + r, y[j] + r, fillPaint);
            } else {
                canvas.drawCircle(x[j], y[j], r, fillPaint);
            }
        }
    }

    private Bitmap icon(int resId) {
        if (!icons.containsKey(resId)) {
            icons.put(resId, BitmapFactory.decodeResource(getResources(), resId));
        }
        return icons.get(resId);
    }

    private void drawIcons(Canvas canvas, Line line, float[] x, float[] y) {
        List<PointValue> values = line.getValues();
        for (int j = 0; j < x.length; j++) {
            PointValue p = values.get(j);
            if (!p.isCustomIcon() || x[j] < contentRect.left - 1 || x[j] > contentRect.right + 1) {
                continue;
            }
            if (p.getLastRes() != 0) {
                Bitmap bitmap = icon(p.getLastRes());
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, x[j] - bitmap.getWidth() / 2f, y[j] - bitmap.getHeight() / 2f, null);
                }
            } else if (p.getResId() != 0) {
                Bitmap bitmap = icon(p.getResId());
                if (bitmap == null) {
                    continue;
                }
                float top;
                if (eventOutSide && bandBottom > bandTop) {
                    top = (bandTop + bandBottom - bitmap.getHeight()) / 2f;
                } else if (eventOutSide) {
                    top = contentRect.top - bitmap.getHeight();
                } else {
                    top = y[j] - dp(line.getPointRadius()) - bitmap.getHeight();
                }
                canvas.drawBitmap(bitmap, x[j] - bitmap.getWidth() / 2f, top, null);
            }
        }
    }

    private void drawLabels(Canvas canvas, LineChartData d, Line line, float[] x, float[] y, int lineIndex) {
        if (!line.hasLabels()) {
            return;
        }
        List<PointValue> values = line.getValues();
        for (int j = 0; j < x.length; j++) {
            boolean selected = lineIndex == selectedLine && j == selectedPoint;
            if ((line.hasLabelsOnlyForSelected() && !selected) || x[j] < contentRect.left - 1 || x[j] > contentRect.right + 1) {
                continue;
            }
            PointValue p = values.get(j);
            int pointColor = p.getColor() != 0 ? p.getColor() : line.getColor();
            int background = line.getLabelBackgroundColor();
            if (background == 0 && d.isValueLabelBackgroundEnabled() && d.isValueLabelBackgroundAuto()) {
                background = darken(pointColor);
            }
            int textColor = d.getValueLabelTextColor() != 0 ? d.getValueLabelTextColor()
                    : background != 0 ? contrast(background) : pointColor;
            drawLabelBox(canvas, line.getFormatter().format(p), x[j], y[j], dp(line.getPointRadius()), d.getValueLabelTextSize(), background, textColor);
        }
    }

    private void drawLabelBox(Canvas canvas, String[] texts, float x, float y, float gap, int textSizeSp, int background, int textColor) {
        labelPaint.setTextSize(textSizeSp * scaledDensity);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float width = 0;
        for (String text : texts) {
            width = Math.max(width, labelPaint.measureText(text == null ? "" : text));
        }
        float pad = dp(4);
        float w = width + 2 * pad;
        float h = texts.length * lineHeight + 2 * pad;
        float left = Math.max(0, Math.min(getWidth() - w, x - w / 2));
        float top = y - gap - pad - h;
        if (top < 0) {
            top = y + gap + pad;
        }
        box.set(left, top, left + w, top + h);
        if (background != 0) {
            fillPaint.setColor(background);
            canvas.drawRoundRect(box, pad, pad, fillPaint);
        }
        labelPaint.setColor(textColor);
        float baseline = top + pad - fm.ascent;
        for (String text : texts) {
            canvas.drawText(text == null ? "" : text, left + pad, baseline, labelPaint);
            baseline += lineHeight;
        }
    }

    static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color) == 0 ? 0xFF : Color.alpha(color), hsv);
    }

    static int contrast(int background) {
        double luminance = (0.299 * Color.red(background) + 0.587 * Color.green(background) + 0.114 * Color.blue(background)) / 255;
        return luminance > 0.6 ? Color.BLACK : Color.WHITE;
    }

    /** Picks the point nearest to the touch, within 24 dp across. */
    @Override
    protected void onValueTouch(float touchX, float touchY) {
        List<Line> lines = data.getLines();
        float best = Float.MAX_VALUE;
        int bestLine = -1, bestPoint = -1;
        for (int i = 0; i < lines.size(); i++) {
            List<PointValue> values = lines.get(i).getValues();
            for (int j = 0; j < values.size(); j++) {
                float dx = rawX(values.get(j).getX()) - touchX;
                if (Math.abs(dx) > dp(24)) {
                    continue;
                }
                float dy = rawY(values.get(j).getY()) - touchY;
                float dist = dx * dx + dy * dy / 4;
                if (dist < best) {
                    best = dist;
                    bestLine = i;
                    bestPoint = j;
                }
            }
        }
        selectedLine = bestLine;
        selectedPoint = bestPoint;
        invalidate();
    }

    @Override
    protected void onValueRelease() {
        if (!valueSelectionEnabled) {
            selectedLine = -1;
            selectedPoint = -1;
            invalidate();
        }
    }
}
