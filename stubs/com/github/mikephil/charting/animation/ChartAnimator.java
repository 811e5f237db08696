// Stand-in for MPAndroidChart's ChartAnimator (not served here): holds the drawing phases; nothing animates them, so they stay full.
package com.github.mikephil.charting.animation;

/**
 * Lacks the library's animateX/animateY; phases stay 1.
 */
public class ChartAnimator {
    /** Fraction of the series drawn along X and the scale applied to Y values, 1 = complete. */
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
