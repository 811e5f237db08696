// Stand-in for hellocharts' PieChartView (customised fork not served here): keeps its pie data and draws slices, labels and centre circle plainly.
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;

/** Slices run clockwise from twelve o'clock in list order. */
public class PieChartView extends View {

    private volatile PieChartData data = new PieChartData();
    private final float density;
    private final float scaledDensity;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChartView(Context context) {
        this(context, null, 0);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        slicePaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPieChartData(PieChartData pieChartData) {
        // A null argument leaves an empty data object here, so nothing is drawn, whereas
        // hellocharts substitutes generated dummy data.
        data = pieChartData == null ? new PieChartData() : pieChartData;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieChartData d = data;
        float left = getPaddingLeft(), top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - top - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cx = left + width / 2, cy = top + height / 2;
        float radius = Math.min(width, height) / 2;
        boolean outside = d.hasLabels() && d.hasLabelsOutside();
        if (outside) {
            radius *= 0.7f;
        }
        List<SliceValue> values = d.getValues();
        float total = 0;
        for (SliceValue value : values) {
            total += Math.max(0, value.getValue());
        }
        if (total > 0) {
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            float gap = values.size() > 1 ? (float) Math.toDegrees(d.getSlicesSpacing() * density / radius) : 0;
            float start = -90;
            for (SliceValue value : values) {
                float sweep = Math.max(0, value.getValue()) / total * 360f;
                if (sweep > gap) {
                    slicePaint.setColor(value.getColor());
                    canvas.drawArc(oval, start + gap / 2, sweep - gap, true, slicePaint);
                }
                start += sweep;
            }
        }
        float centerRadius = radius * d.getCenterCircleScale();
        if (d.hasCenterCircle()) {
            slicePaint.setColor(d.getCenterCircleColor());
            canvas.drawCircle(cx, cy, centerRadius, slicePaint);
            // Only the first centre text is drawn in this stub; hellocharts also draws the second
            // centre text line below it.
            if (d.getCenterText1() != null) {
                textPaint.setTextSize(d.getCenterText1FontSize() * scaledDensity);
                textPaint.setColor(d.getCenterText1Color());
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                canvas.drawText(d.getCenterText1(), cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
            }
        }
        // With labels only for selected slices, this stub draws no labels at all, as it has no
        // touch selection, unlike hellocharts, which labels the slice the user selects.
        if (total > 0 && d.hasLabels() && !d.hasLabelsOnlyForSelected()) {
            textPaint.setTextSize(d.getValueLabelTextSize() * scaledDensity);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float labelRadius = outside ? radius + 4 * density + textPaint.measureText("00%") / 2
                    : d.hasCenterCircle() ? (radius + centerRadius) / 2 : radius * 0.6f;
            float start = -90;
            for (SliceValue value : values) {
                float sweep = Math.max(0, value.getValue()) / total * 360f;
                if (value.isShowLabel() && sweep > 0) {
                    double angle = Math.toRadians(start + sweep / 2);
                    String text = value.getLabel() != null ? value.getLabel() : AxesRenderer.formatValue(value.getValue());
                    textPaint.setColor(d.getValueLabelTextColor() != 0 ? d.getValueLabelTextColor()
                            : outside ? value.getColor() : LineChartView.contrast(value.getColor()));
                    canvas.drawText(text, cx + (float) Math.cos(angle) * labelRadius,
                            cy + (float) Math.sin(angle) * labelRadius - (fm.ascent + fm.descent) / 2, textPaint);
                }
                start += sweep;
            }
        }
    }
}
