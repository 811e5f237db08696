// Stand-in for MPAndroidChart's ILineDataSet (not served here): read access to one line series and its drawing settings.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;

public interface ILineDataSet extends ILineScatterCandleRadarDataSet {
    String getLabel();

    int getEntryCount();

    /** Returns null for an index outside the entries. */
    Entry getEntryForIndex(int index);

    int getEntryIndex(Entry entry);

    /** The entry whose x is closest to xValue; among equal x, the one closest to closestToY (NaN: the first). */
    Entry getEntryForXValue(float xValue, float closestToY);

    void calcMinMax();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    boolean isVisible();

    boolean isHighlightEnabled();

    boolean isDrawValuesEnabled();

    LineDataSet.Mode getMode();

    int getColor();

    float getLineWidth();

    float getCubicIntensity();

    boolean isDrawCirclesEnabled();

    float getCircleRadius();

    int getCircleColor(int index);

    int getCircleColorCount();

    boolean isDrawCircleHoleEnabled();

    int getCircleHoleColor();

    boolean isDrawFilledEnabled();

    IFillFormatter getFillFormatter();

    Drawable getFillDrawable();

    int getFillColor();

    int getFillAlpha();
}
