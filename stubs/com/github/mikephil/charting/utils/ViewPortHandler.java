// Stand-in for MPAndroidChart's ViewPortHandler (not served here): chart size, content rectangle and the horizontal zoom/scroll state.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public class ViewPortHandler {

    /**
     * The library leaves the horizontal zoom unbounded by default (Float.MAX_VALUE), whereas this
     * stub caps it at 64.
     */
    private static final float MAX_SCALE_X = 64f;

    protected final RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;
    /** Horizontal zoom factor (1 = whole axis range visible) and shift in pixels (0 or negative). */
    private float mScaleX = 1f;
    private float mTransX = 0f;
    private final Matrix mMatrixTouch = new Matrix();

    /** New view size; the offsets around the content area are kept. */
    public void setChartDimens(float width, float height) {
        float offsetRight = mChartWidth - mContentRect.right;
        float offsetBottom = mChartHeight - mContentRect.bottom;
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(mContentRect.left, mContentRect.top, offsetRight, offsetBottom);
    }

    /** Sets the content rectangle from the offsets kept free on each side of the chart. */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        // Right and bottom are clamped here so the rectangle never inverts, whereas the library
        // sets them from the offsets without that clamp.
        mContentRect.set(offsetLeft, offsetTop,
                Math.max(offsetLeft, mChartWidth - offsetRight),
                Math.max(offsetTop, mChartHeight - offsetBottom));
        limitTransX();
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    // Bounds checks allow one pixel of rounding slack, so points on the content edge count as inside.
    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1f;
    }

    public boolean isInBoundsRight(float x) {
        return mContentRect.right >= x - 1f;
    }

    public boolean isInBoundsTop(float y) {
        return mContentRect.top <= y + 1f;
    }

    public boolean isInBoundsBottom(float y) {
        return mContentRect.bottom >= y - 1f;
    }

    public boolean isInBoundsY(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsLeft(x) && isInBoundsRight(x) && isInBoundsY(y);
    }

    /** Scale then shift, in pixels relative to the content's left edge. */
    public Matrix getMatrixTouch() {
        // This matrix carries only horizontal scale and shift, whereas the library's touch matrix
        // also carries vertical zoom and scroll.
        mMatrixTouch.setScale(mScaleX, 1f);
        mMatrixTouch.postTranslate(mTransX, 0f);
        return mMatrixTouch;
    }

    public boolean isFullyZoomedOutX() {
        return mScaleX <= 1f;
    }

    /**
     * Multiplies the horizontal zoom by factor, keeping the chart point under focusX (view pixels)
     * in place. Returns the factor actually applied after the zoom is limited.
     */
    public float zoomX(float factor, float focusX) {
        float old = mScaleX;
        float scale = Math.max(1f, Math.min(MAX_SCALE_X, old * factor));
        float fx = focusX - mContentRect.left;
        mTransX = fx - (fx - mTransX) * (scale / old);
        mScaleX = scale;
        limitTransX();
        return scale / old;
    }

    /** Shifts the view by dx pixels (positive moves the content right); returns the shift actually applied. */
    public float translateX(float dx) {
        float old = mTransX;
        mTransX += dx;
        limitTransX();
        return mTransX - old;
    }

    public void resetZoom() {
        mScaleX = 1f;
        mTransX = 0f;
    }

    private void limitTransX() {
        float minTrans = -mContentRect.width() * (mScaleX - 1f);
        mTransX = Math.max(minTrans, Math.min(0f, mTransX));
    }
}
