// Stand-in for the hellocharts fork's AxisValue (not served here): one tick of an axis.
package lecho.lib.hellocharts.model;

public class AxisValue {

    private final float value;
    private String label;
    private boolean target;
    private boolean showLine = true;

    public AxisValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    /** Text of the tick; without one the value itself is shown. */
    public AxisValue setLabel(String label) {
        this.label = label;
        return this;
    }

    public String getLabel() {
        return label;
    }

    /** A target tick gets a dashed line in the chart data's target-line colour. */
    public AxisValue setTarget(boolean target) {
        this.target = target;
        return this;
    }

    public boolean isTarget() {
        return target;
    }

    /** false leaves out this tick's grid line. */
    public AxisValue setShowLine(boolean showLine) {
        this.showLine = showLine;
        return this;
    }

    public boolean isShowLine() {
        return showLine;
    }
}
