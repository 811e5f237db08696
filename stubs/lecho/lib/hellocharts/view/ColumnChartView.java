// Stand-in for hellocharts' ColumnChartView (customised fork not served here): keeps its column data and viewport and draws the bars plainly.
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.List;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;

/** Column i fills the slot from x = i to x = i + 1; its bottom-axis label sits in the slot's middle. */
public class ColumnChartView extends AbstractChartView {

    private static final int[] NO_PADDING = new int[4];
    private static final float FILL_RATIO = 0.7f;

    private volatile ColumnChartData data = new ColumnChartData(null);
    private int selectedColumn = -1;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public ColumnChartView(Context context) {
        this(context, null, 0);
    }

    public ColumnChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        barPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** With viewport calculation on, both viewports are fitted to the columns and 0. */
    public void setColumnChartData(ColumnChartData columnChartData) {
        // A null argument gives empty data here, unlike hellocharts, which substitutes
        // ColumnChartData.generateDummyData() for it.
        ColumnChartData d = columnChartData == null ? new ColumnChartData(null) : columnChartData;
        if (viewportCalculationEnabled && !d.getColumns().isEmpty()) {
            float min = 0, max = 0;
            for (Column column : d.getColumns()) {
                for (SubcolumnValue value : column.getValues()) {
                    min = Math.min(min, value.getValue());
                    max = Math.max(max, value.getValue());
                }
            }
            // Column i spans x = i to x = i + 1 here, so the fitted viewport runs from 0 to the
            // column count; hellocharts centres column i on x = i and fits from -0.5 to the count
            // minus 0.5.
            Viewport fitted = new Viewport(0, max == min ? min + 1 : max, d.getColumns().size(), min);
            maximumViewport = fitted;
            currentViewport = new Viewport(fitted);
        }
        data = d;
        selectedColumn = -1;
        onChartChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ColumnChartData d = data;
        computeContentRect(d, NO_PADDING, NO_PADDING, 0);
        if (contentRect.width() <= 0 || contentRect.height() <= 0) {
            return;
        }
        axesRenderer.drawUnder(canvas, d, true, 0);
        List<Column> columns = d.getColumns();
        float baseY = Math.max(contentRect.top, Math.min(contentRect.bottom, rawY(0)));
        canvas.save();
        canvas.clipRect(contentRect);
        for (int i = 0; i < columns.size(); i++) {
            List<SubcolumnValue> values = columns.get(i).getValues();
            if (values.isEmpty()) {
                continue;
            }
            float slotLeft = rawX(i);
            float slotWidth = rawX(i + 1) - slotLeft;
            float barsLeft = slotLeft + slotWidth * (1 - FILL_RATIO) / 2;
            float barWidth = slotWidth * FILL_RATIO / values.size();
            for (int j = 0; j < values.size(); j++) {
                SubcolumnValue value = values.get(j);
                float top = rawY(value.getValue());
                barPaint.setColor(i == selectedColumn ? LineChartView.darken(value.getColor()) : value.getColor());
                canvas.drawRect(barsLeft + j * barWidth, Math.min(top, baseY), barsLeft + (j + 1) * barWidth, Math.max(top, baseY), barPaint);
            }
        }
        canvas.restore();
        axesRenderer.drawOver(canvas, d, true, 0.5f, 0);
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            if (!column.hasLabels() || (column.hasLabelsOnlyForSelected() && i != selectedColumn)) {
                continue;
            }
            List<SubcolumnValue> values = column.getValues();
            float slotLeft = rawX(i);
            float slotWidth = rawX(i + 1) - slotLeft;
            float barsLeft = slotLeft + slotWidth * (1 - FILL_RATIO) / 2;
            float barWidth = slotWidth * FILL_RATIO / Math.max(1, values.size());
            for (int j = 0; j < values.size(); j++) {
                drawLabel(canvas, d, values.get(j), barsLeft + (j + 0.5f) * barWidth, rawY(values.get(j).getValue()), baseY);
            }
        }
    }

    private void drawLabel(Canvas canvas, ColumnChartData d, SubcolumnValue value, float x, float top, float baseY) {
        String text = AxesRenderer.formatValue(value.getValue());
        labelPaint.setTextSize(d.getValueLabelTextSize() * scaledDensity);
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float pad = dp(3);
        float width = labelPaint.measureText(text) + 2 * pad;
        float height = fm.descent - fm.ascent + 2 * pad;
        float bottom = top <= baseY ? top - pad : top + pad + height;
        if (bottom - height < 0) {
            bottom = height;
        }
        int background = d.isValueLabelBackgroundEnabled() && d.isValueLabelBackgroundAuto() ? LineChartView.darken(value.getColor()) : 0;
        if (background != 0) {
            box.set(x - width / 2, bottom - height, x + width / 2, bottom);
            barPaint.setColor(background);
            canvas.drawRoundRect(box, pad, pad, barPaint);
        }
        labelPaint.setColor(d.getValueLabelTextColor() != 0 ? d.getValueLabelTextColor()
                : background != 0 ? LineChartView.contrast(background) : 0xFF000000);
        canvas.drawText(text, x, bottom - pad - fm.descent, labelPaint);
    }

    @Override
    protected void onValueTouch(float x, float y) {
        int index = (int) Math.floor(valueX(x));
        selectedColumn = index >= 0 && index < data.getColumns().size() ? index : -1;
        invalidate();
    }

    @Override
    protected void onValueRelease() {
        if (!valueSelectionEnabled) {
            selectedColumn = -1;
            invalidate();
        }
    }
}
