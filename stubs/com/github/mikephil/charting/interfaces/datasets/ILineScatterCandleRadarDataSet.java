// Stand-in for MPAndroidChart's ILineScatterCandleRadarDataSet (not served here): a data set's axis and highlight-line settings.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.YAxis;

public interface ILineScatterCandleRadarDataSet {
    YAxis.AxisDependency getAxisDependency();

    int getHighLightColor();

    float getHighlightLineWidth();

    DashPathEffect getDashPathEffectHighlight();

    boolean isVerticalHighlightIndicatorEnabled();

    boolean isHorizontalHighlightIndicatorEnabled();
}
