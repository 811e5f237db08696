// Part of the hellocharts stand-in (customised fork not served here): measures and draws the four axes of a line or column view plainly.
package lecho.lib.hellocharts.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import java.math.BigDecimal;
import java.util.List;

import lecho.lib.hellocharts.model.AbstractChartData;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;

final class AxesRenderer {

    private static final int TOP = 0, LEFT = 1, RIGHT = 2, BOTTOM = 3;

    private final AbstractChartView view;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint();
    private final float margin;
    /** Room taken by each side's axis at the last measure, {top, left, right, bottom}. */
    private final float[] room = new float[4];

    AxesRenderer(AbstractChartView view) {
        this.view = view;
        margin = 4 * view.density;
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /** Value text without trailing zeros: 5 for 5.0, 3.9 for 3.9. */
    static String formatValue(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return String.valueOf(value);
        }
        return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }

    private static String labelOf(AxisValue value) {
        return value.getLabel() != null ? value.getLabel() : formatValue(value.getValue());
    }

    /** Room each side needs for its axis labels and name, {top, left, right, bottom}. */
    float[] measure(AbstractChartData data) {
        room[LEFT] = yRoom(data.getAxisYLeft());
        room[RIGHT] = yRoom(data.getAxisYRight());
        room[BOTTOM] = xRoom(data.getAxisXBottom());
        room[TOP] = xRoom(data.getAxisXTop()) + Math.max(nameInTopRoom(data.getAxisYLeft()), nameInTopRoom(data.getAxisYRight()));
        return room;
    }

    private void setupText(Axis axis) {
        textPaint.setTextSize(axis.getTextSize() * view.scaledDensity);
        textPaint.setColor(axis.getTextColor() != 0 ? axis.getTextColor() : view.allColor);
    }

    private float textHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float widestLabel(Axis axis) {
        float widest = 0;
        for (AxisValue value : axis.getValues()) {
            widest = Math.max(widest, textPaint.measureText(labelOf(value)));
        }
        return widest;
    }

    private float yRoom(Axis axis) {
        if (axis == null) {
            return 0;
        }
        setupText(axis);
        float width = 0;
        if (!axis.isTextInside()) {
            width = Math.max(axis.getMaxLabelChars() * textPaint.measureText("0"), widestLabel(axis)) + 2 * margin;
        }
        if (axis.getName() != null && !axis.isNameInTop()) {
            width += textHeight() + margin;
        }
        return width;
    }

    private float xRoom(Axis axis) {
        if (axis == null) {
            return 0;
        }
        setupText(axis);
        float height = 0;
        if (!axis.isTextInside()) {
            float labels = axis.hasTiltedLabels() ? Math.max(textHeight(), widestLabel(axis) * 0.71f) : textHeight();
            height = labels + 2 * margin;
        }
        if (axis.getName() != null) {
            height += textHeight() + margin;
        }
        return height;
    }

    private float nameInTopRoom(Axis axis) {
        if (axis == null || axis.getName() == null || !axis.isNameInTop()) {
            return 0;
        }
        setupText(axis);
        return textHeight() + 2 * margin;
    }

    /** Filled bands and the grid lines that lie under the data. */
    void drawUnder(Canvas canvas, AbstractChartData data, boolean leftToRight, int targetColor) {
        for (int side : order(leftToRight)) {
            Axis axis = axisOf(data, side);
            if (axis == null) {
                continue;
            }
            drawFill(canvas, axis, side);
            if (!axis.isLimitUpLine()) {
                drawGrid(canvas, axis, side, targetColor);
            }
        }
    }

    /** Grid lines over the data, axis lines, labels, names and target markers. */
    void drawOver(Canvas canvas, AbstractChartData data, boolean leftToRight, float xLabelOffset, int targetColor) {
        for (int side : order(leftToRight)) {
            Axis axis = axisOf(data, side);
            if (axis == null) {
                continue;
            }
            if (axis.isLimitUpLine()) {
                drawGrid(canvas, axis, side, targetColor);
            }
            drawSeparation(canvas, axis, side);
            drawLabels(canvas, axis, side, side == TOP || side == BOTTOM ? xLabelOffset : 0);
            drawName(canvas, axis, side);
            drawTargets(canvas, axis, side);
        }
    }

    private static int[] order(boolean leftToRight) {
        return leftToRight ? new int[]{LEFT, RIGHT, BOTTOM, TOP} : new int[]{RIGHT, LEFT, BOTTOM, TOP};
    }

    private static Axis axisOf(AbstractChartData data, int side) {
        switch (side) {
            case LEFT:
                return data.getAxisYLeft();
            case RIGHT:
                return data.getAxisYRight();
            case TOP:
                return data.getAxisXTop();
            default:
                return data.getAxisXBottom();
        }
    }

    private static boolean vertical(int side) {
        return side == LEFT || side == RIGHT;
    }

    private float pos(int side, float value) {
        return vertical(side) ? view.rawY(value) : view.rawX(value);
    }

    private boolean visible(int side, float pixel) {
        RectF c = view.contentRect;
        return vertical(side) ? pixel >= c.top - 1 && pixel <= c.bottom + 1 : pixel >= c.left - 1 && pixel <= c.right + 1;
    }

    private int lineColor(Axis axis) {
        return axis.getLineColor() != 0 ? axis.getLineColor() : view.allColor;
    }

    private void drawFill(Canvas canvas, Axis axis, int side) {
        List<AxisValue> values = axis.getValues();
        if (!axis.hasFilled() || axis.getFillColor() == 0 || values.size() < 2) {
            return;
        }
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (AxisValue value : values) {
            min = Math.min(min, value.getValue());
            max = Math.max(max, value.getValue());
        }
        RectF c = view.contentRect;
        fillPaint.setColor(axis.getFillColor());
        float a = pos(side, min), b = pos(side, max);
        if (vertical(side)) {
            canvas.drawRect(c.left, Math.max(c.top, Math.min(a, b)), c.right, Math.min(c.bottom, Math.max(a, b)), fillPaint);
        } else {
            canvas.drawRect(Math.max(c.left, Math.min(a, b)), c.top, Math.min(c.right, Math.max(a, b)), c.bottom, fillPaint);
        }
    }

    private void drawGrid(Canvas canvas, Axis axis, int side, int targetColor) {
        RectF c = view.contentRect;
        linePaint.setStrokeWidth(1);
        for (AxisValue value : axis.getValues()) {
            boolean target = value.isTarget();
            if (!target && (!axis.hasLines() || !value.isShowLine())) {
                continue;
            }
            float p = pos(side, value.getValue());
            if (!visible(side, p)) {
                continue;
            }
            linePaint.setColor(target && targetColor != 0 ? targetColor : lineColor(axis));
            linePaint.setPathEffect(target ? new DashPathEffect(new float[]{2 * margin, margin}, 0) : null);
            if (target) {
                linePaint.setStrokeWidth(Math.max(1, view.density));
            }
            boolean inside = axis.isLineInside();
            switch (side) {
                case LEFT:
                    canvas.drawLine(inside ? c.left : 0, p, c.right, p, linePaint);
                    break;
                case RIGHT:
                    canvas.drawLine(c.left, p, inside ? c.right : view.getWidth(), p, linePaint);
                    break;
                case TOP:
                    canvas.drawLine(p, inside ? c.top : 0, p, c.bottom, linePaint);
                    break;
                default:
                    canvas.drawLine(p, c.top, p, inside ? c.bottom : view.getHeight(), linePaint);
                    break;
            }
            linePaint.setStrokeWidth(1);
        }
        linePaint.setPathEffect(null);
    }

    private void drawSeparation(Canvas canvas, Axis axis, int side) {
        if (!axis.hasSeparationLine()) {
            return;
        }
        RectF c = view.contentRect;
        linePaint.setColor(lineColor(axis));
        linePaint.setStrokeWidth(Math.max(1, axis.getStrokeWidth()));
        switch (side) {
            case LEFT:
                canvas.drawLine(c.left, c.top, c.left, c.bottom, linePaint);
                break;
            case RIGHT:
                canvas.drawLine(c.right, c.top, c.right, c.bottom, linePaint);
                break;
            case TOP:
                canvas.drawLine(c.left, c.top, c.right, c.top, linePaint);
                break;
            default:
                canvas.drawLine(c.left, c.bottom, c.right, c.bottom, linePaint);
                break;
        }
        linePaint.setStrokeWidth(1);
    }

    private void drawLabels(Canvas canvas, Axis axis, int side, float offset) {
        RectF c = view.contentRect;
        setupText(axis);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        boolean inside = axis.isTextInside();
        for (AxisValue value : axis.getValues()) {
            float p = pos(side, value.getValue() + offset);
            if (!visible(side, p)) {
                continue;
            }
            String text = labelOf(value);
            if (text.isEmpty()) {
                continue;
            }
            float x, y;
            switch (side) {
                case LEFT:
                    textPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    x = inside ? c.left + margin : c.left - margin;
                    y = inside ? p - margin - fm.descent : p - (fm.ascent + fm.descent) / 2;
                    break;
                case RIGHT:
                    textPaint.setTextAlign(inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    x = inside ? c.right - margin : c.right + margin;
                    y = inside ? p - margin - fm.descent : p - (fm.ascent + fm.descent) / 2;
                    break;
                case TOP:
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    x = p;
                    y = inside ? c.top + margin - fm.ascent : c.top - margin - fm.descent;
                    break;
                default:
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    x = p;
                    y = inside ? c.bottom - margin - fm.descent : c.bottom + margin - fm.ascent;
                    break;
            }
            if (axis.hasTiltedLabels() && !vertical(side)) {
                canvas.save();
                canvas.rotate(-45, x, y);
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(text, x, y, textPaint);
                canvas.restore();
            } else {
                canvas.drawText(text, x, y, textPaint);
            }
        }
    }

    private void drawName(Canvas canvas, Axis axis, int side) {
        String name = axis.getName();
        if (name == null) {
            return;
        }
        RectF c = view.contentRect;
        setupText(axis);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        if (!vertical(side)) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            float y = side == TOP ? c.top - room[TOP] + margin - fm.ascent : c.bottom + room[BOTTOM] - margin - fm.descent;
            canvas.drawText(name, c.centerX(), y, textPaint);
        } else if (axis.isNameInTop()) {
            textPaint.setTextAlign(side == LEFT ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float x = side == LEFT ? c.left - room[LEFT] : c.right + room[RIGHT];
            canvas.drawText(name, x, c.top - margin - fm.descent, textPaint);
        } else {
            textPaint.setTextAlign(Paint.Align.CENTER);
            float x = side == LEFT ? c.left - room[LEFT] - fm.ascent : c.right + room[RIGHT] - fm.descent;
            canvas.save();
            canvas.rotate(side == LEFT ? -90 : 90, x, c.centerY());
            canvas.drawText(name, x, c.centerY(), textPaint);
            canvas.restore();
        }
    }

    private void drawTargets(Canvas canvas, Axis axis, int side) {
        List<AxisValue> values = axis.getValues();
        if (!vertical(side) || values.isEmpty() || (axis.getTargetLow() == null && axis.getTargetHigh() == null)) {
            return;
        }
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (AxisValue value : values) {
            min = Math.min(min, value.getValue());
            max = Math.max(max, value.getValue());
        }
        drawMarker(canvas, axis.getTargetLow(), side, view.rawY(min));
        drawMarker(canvas, axis.getTargetHigh(), side, view.rawY(max));
    }

    private void drawMarker(Canvas canvas, Bitmap bitmap, int side, float y) {
        if (bitmap == null || !visible(side, y)) {
            return;
        }
        RectF c = view.contentRect;
        float x = side == LEFT ? c.left : c.right - bitmap.getWidth();
        canvas.drawBitmap(bitmap, x, y - bitmap.getHeight() / 2f, null);
    }
}
