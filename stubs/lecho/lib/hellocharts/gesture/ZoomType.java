// Stand-in for hellocharts' ZoomType (customised fork not served here): the zoom direction a chart view keeps as state.
package lecho.lib.hellocharts.gesture;

public enum ZoomType {
    /**
     * Only HORIZONTAL is defined here, while hellocharts also has VERTICAL and
     * HORIZONTAL_AND_VERTICAL.
     */
    HORIZONTAL
}
