// Stand-in for hellocharts' AbstractChartData (customised fork not served here): axes and value-label settings shared by the chart data classes.
package lecho.lib.hellocharts.model;

public abstract class AbstractChartData {

    private Axis axisXBottom;
    private Axis axisXTop;
    private Axis axisYLeft;
    private Axis axisYRight;
    /**
     * The value label text colour starts at 0 in this stub, while hellocharts' AbstractChartData
     * starts it at white.
     */
    private int valueLabelTextColor;
    private int valueLabelTextSize = 12;
    private boolean valueLabelBackgroundEnabled = true;
    private boolean valueLabelBackgroundAuto = true;

    public void setAxisXBottom(Axis axis) {
        axisXBottom = axis;
    }

    public Axis getAxisXBottom() {
        return axisXBottom;
    }

    public void setAxisXTop(Axis axis) {
        axisXTop = axis;
    }

    public Axis getAxisXTop() {
        return axisXTop;
    }

    public void setAxisYLeft(Axis axis) {
        axisYLeft = axis;
    }

    public Axis getAxisYLeft() {
        return axisYLeft;
    }

    public void setAxisYRight(Axis axis) {
        axisYRight = axis;
    }

    public Axis getAxisYRight() {
        return axisYRight;
    }

    /** 0 picks black or white against the label background. */
    public void setValueLabelsTextColor(int color) {
        valueLabelTextColor = color;
    }

    public int getValueLabelTextColor() {
        return valueLabelTextColor;
    }

    /** Value label size in sp. */
    public void setValueLabelTextSize(int size) {
        valueLabelTextSize = size;
    }

    public int getValueLabelTextSize() {
        return valueLabelTextSize;
    }

    public void setValueLabelBackgroundEnabled(boolean enabled) {
        valueLabelBackgroundEnabled = enabled;
    }

    public boolean isValueLabelBackgroundEnabled() {
        return valueLabelBackgroundEnabled;
    }

    /** true: the label box takes a darkened value colour; false: no box is drawn. */
    public void setValueLabelBackgroundAuto(boolean auto) {
        valueLabelBackgroundAuto = auto;
    }

    public boolean isValueLabelBackgroundAuto() {
        return valueLabelBackgroundAuto;
    }
}
