/*
 * Immutable width-and-height pair set once in the constructor; the getters hand the values back
 * unchanged, and no unit conversion or checking happens here.
 */
package ui;

/**
 * The page size the report charts are drawn for, in pixels; chart heights are scaled from the
 * screen width against this base.
 */
public final class ConfirmPopClickListener {
    private final float baseWidth;
    private final float baseHeight;

    public ConfirmPopClickListener(float baseWidth, float baseHeight) {
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    public float getBaseWidth() {
        return baseWidth;
    }

    public float getBaseHeight() {
        return baseHeight;
    }
}
