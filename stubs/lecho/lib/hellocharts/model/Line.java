// Stand-in for the hellocharts fork's Line (not served here): the points of one line and how they are drawn.
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;

public class Line {

    private List<PointValue> values;
    private int color = 0xFF444444;
    private ValueShape shape = ValueShape.CIRCLE;
    private int strokeWidth = 3;
    private int pointRadius = 6;
    private boolean hasLabels;
    private boolean hasLabelsOnlyForSelected;
    private boolean filled;
    private FillDirection filledDirection;
    private boolean hasLines = true;
    private boolean cubic;
    private boolean hasPoints = true;
    private SimpleLineChartValueFormatter formatter = new SimpleLineChartValueFormatter(0);
    private int labelBackgroundColor;
    private boolean mixColor;
    private ValueShape shapeExtra;
    private int shapeExtraColor;

    public Line(List<PointValue> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    public List<PointValue> getValues() {
        return values;
    }

    public Line setColor(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    public Line setShape(ValueShape shape) {
        this.shape = shape;
        return this;
    }

    public ValueShape getShape() {
        return shape;
    }

    /** Line width in dp. */
    public Line setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /** Point radius in dp. */
    public Line setPointRadius(int pointRadius) {
        this.pointRadius = pointRadius;
        return this;
    }

    public int getPointRadius() {
        return pointRadius;
    }

    public Line setHasLabels(boolean hasLabels) {
        // Switching labels on leaves the selected-only flag as it was in this stub, while
        // hellocharts' Line clears that flag.
        this.hasLabels = hasLabels;
        return this;
    }

    public boolean hasLabels() {
        return hasLabels;
    }

    /** Labels appear only for the point the user touched. */
    public Line setHasLabelsOnlyForSelected(boolean hasLabelsOnlyForSelected) {
        // Switching this on leaves hasLabels as it was in this stub, while hellocharts' Line
        // clears hasLabels.
        this.hasLabelsOnlyForSelected = hasLabelsOnlyForSelected;
        return this;
    }

    public boolean hasLabelsOnlyForSelected() {
        return hasLabelsOnlyForSelected;
    }

    /** Fills the area between the line and the data's base value (or see setFilledDirection). */
    public Line setFilled(boolean filled) {
        this.filled = filled;
        return this;
    }

    public boolean isFilled() {
        return filled;
    }

    public Line setFilledDirection(FillDirection filledDirection) {
        this.filledDirection = filledDirection;
        return this;
    }

    public FillDirection getFilledDirection() {
        return filledDirection;
    }

    public Line setHasLines(boolean hasLines) {
        this.hasLines = hasLines;
        return this;
    }

    public boolean hasLines() {
        return hasLines;
    }

    public Line setCubic(boolean cubic) {
        this.cubic = cubic;
        return this;
    }

    public boolean isCubic() {
        return cubic;
    }

    public Line setHasPoints(boolean hasPoints) {
        this.hasPoints = hasPoints;
        return this;
    }

    public boolean hasPoints() {
        return hasPoints;
    }

    public Line setFormatter(SimpleLineChartValueFormatter formatter) {
        if (formatter != null) {
            this.formatter = formatter;
        }
        return this;
    }

    public SimpleLineChartValueFormatter getFormatter() {
        return formatter;
    }

    /** Background of the label box; 0 leaves it to the chart data's label settings. */
    public Line setLabelBackgroundColor(int labelBackgroundColor) {
        this.labelBackgroundColor = labelBackgroundColor;
        return this;
    }

    public int getLabelBackgroundColor() {
        return labelBackgroundColor;
    }

    /**
     * Parts of the line lying inside the band of the left axis' lowest and highest tick are drawn
     * in the chart data's target-line colour.
     */
    public Line setMixColor(boolean mixColor) {
        this.mixColor = mixColor;
        return this;
    }

    public boolean isMixColor() {
        return mixColor;
    }

    /** Shape drawn around each point whose PointValue has an extra-shape size. */
    public Line setShapeExtra(ValueShape shapeExtra) {
        this.shapeExtra = shapeExtra;
        return this;
    }

    public ValueShape getShapeExtra() {
        return shapeExtra;
    }

    public Line setShapeExtraColor(int shapeExtraColor) {
        this.shapeExtraColor = shapeExtraColor;
        return this;
    }

    public int getShapeExtraColor() {
        return shapeExtraColor;
    }
}
