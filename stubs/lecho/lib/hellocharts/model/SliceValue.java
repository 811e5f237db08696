// Stand-in for hellocharts' SliceValue (customised fork not served here): one slice of a pie.
package lecho.lib.hellocharts.model;

public class SliceValue {

    private final float value;
    private int color;
    private String label;
    private boolean showLabel = true;

    public SliceValue(float value, int color) {
        this.value = value;
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public SliceValue setColor(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    /** Text of the slice label; without one the value itself is shown. */
    public SliceValue setLabel(String label) {
        this.label = label;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public SliceValue setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
        return this;
    }

    public boolean isShowLabel() {
        return showLabel;
    }
}
