// Stand-in for hellocharts' ContainerScrollType (customised fork not served here): the direction a chart shares scrolling with its container.
package lecho.lib.hellocharts.gesture;

public enum ContainerScrollType {
    /**
     * Only HORIZONTAL is defined here, while hellocharts also has VERTICAL.
     */
    HORIZONTAL
}
