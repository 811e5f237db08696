// Stand-in for MPAndroidChart's Transformer (not served here): maps chart values to view pixels and back.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.Path;

public class Transformer {

    protected final ViewPortHandler mViewPortHandler;
    private float mXMin;
    private float mDeltaX = 1f;
    private float mYMin;
    private float mDeltaY = 1f;
    private final Matrix mValueToPixel = new Matrix();
    private final Matrix mPixelToValue = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Sets the value ranges shown across the content width and height. */
    public void prepareMatrixValuePx(float xMin, float deltaX, float deltaY, float yMin) {
        mXMin = xMin;
        // Here a zero range gives a scale of one pixel-span per unit, whereas MPAndroidChart's
        // Transformer turns the resulting infinite scale into 0.
        mDeltaX = deltaX == 0f ? 1f : deltaX;
        mYMin = yMin;
        mDeltaY = deltaY == 0f ? 1f : deltaY;
    }

    /**
     * The matrix is rebuilt from the current content size on every call, whereas the library
     * changes its matrices only when prepareMatrixValuePx and prepareMatrixOffset run.
     */
    private Matrix valueToPixelMatrix() {
        float width = mViewPortHandler.contentWidth();
        float height = mViewPortHandler.contentHeight();
        // values -> content pixels (y upward), then zoom/scroll, then content origin in the view.
        mValueToPixel.setTranslate(-mXMin, -mYMin);
        mValueToPixel.postScale(width / mDeltaX, -height / mDeltaY);
        mValueToPixel.postConcat(mViewPortHandler.getMatrixTouch());
        mValueToPixel.postTranslate(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
        return mValueToPixel;
    }

    public void pathValueToPixel(Path path) {
        path.transform(valueToPixelMatrix());
    }

    /** Converts x/y pairs in place. */
    public void pointValuesToPixel(float[] pts) {
        valueToPixelMatrix().mapPoints(pts);
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] pts = {x, y};
        pointValuesToPixel(pts);
        return new MPPointD(pts[0], pts[1]);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        float[] pts = {x, y};
        valueToPixelMatrix().invert(mPixelToValue);
        mPixelToValue.mapPoints(pts);
        return new MPPointD(pts[0], pts[1]);
    }
}
