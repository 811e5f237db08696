// Stand-in for hellocharts' ValueShape (customised fork not served here): how a point is drawn.
package lecho.lib.hellocharts.model;

public enum ValueShape {
    CIRCLE,
    /**
     * hellocharts also has DIAMOND, which this stub does not define.
     */
    SQUARE,
    /** No drawn shape; only a point's own icon (PointValue.setCustomIcon) appears. */
    CUSTOM
}
