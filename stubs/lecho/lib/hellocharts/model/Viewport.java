// Stand-in for hellocharts' Viewport (customised fork not served here): a rectangle in chart values.
package lecho.lib.hellocharts.model;

public class Viewport {

    public float left;
    public float top;
    public float right;
    public float bottom;

    public Viewport(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public Viewport(Viewport other) {
        // A null source throws here, while hellocharts' Viewport copy constructor gives an
        // all-zero viewport instead.
        this(other.left, other.top, other.right, other.bottom);
    }

    public float width() {
        return right - left;
    }

    /** The lower of top and bottom; callers give either order. */
    public float minY() {
        return Math.min(top, bottom);
    }

    public float maxY() {
        return Math.max(top, bottom);
    }
}
