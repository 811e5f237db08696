// Stand-in for MPAndroidChart's MPPointF (not served here): a plain float point.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;
}
