// Stand-in for the hellocharts fork's PointValue (not served here): one point of a line with its labels, colour and icons.
package lecho.lib.hellocharts.model;

public class PointValue {

    private final float x;
    private final float y;
    private String[] labels;
    private int color;
    private boolean customIcon;
    private int resId;
    private int lastRes;
    private int colorExtra;
    private float pointShapeExtra;

    public PointValue(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** Label lines shown for this point, first line on top. */
    public PointValue setLabels(String... labels) {
        this.labels = labels;
        return this;
    }

    public String[] getLabels() {
        return labels;
    }

    /** Colour of the point; 0 keeps the line's colour. */
    public PointValue setColor(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    /** Marks the point as carrying an icon (setResId or setLastRes). */
    public PointValue setCustomIcon(boolean customIcon) {
        this.customIcon = customIcon;
        return this;
    }

    public boolean isCustomIcon() {
        return customIcon;
    }

    /** Drawable of an event icon shown for this point. */
    public PointValue setResId(int resId) {
        this.resId = resId;
        return this;
    }

    public int getResId() {
        return resId;
    }

    /** Drawable drawn in place of the point itself (the status icon of the newest point). */
    public PointValue setLastRes(int lastRes) {
        this.lastRes = lastRes;
        return this;
    }

    public int getLastRes() {
        return lastRes;
    }

    /** Colour of the extra shape; 0 keeps the line's extra-shape colour. */
    public PointValue setColorExtra(int colorExtra) {
        this.colorExtra = colorExtra;
        return this;
    }

    public int getColorExtra() {
        return colorExtra;
    }

    /** Half height, in y values, of the extra shape drawn around the point (Line.setShapeExtra). */
    public PointValue setPointShapeExtra(float pointShapeExtra) {
        this.pointShapeExtra = pointShapeExtra;
        return this;
    }

    public float getPointShapeExtra() {
        return pointShapeExtra;
    }
}
