// Stand-in for MPAndroidChart's YAxis (not served here): a vertical axis on the left or right side.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    private final AxisDependency mAxisDependency;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /** Without caller limits, 10 % of the data range is left free below and above the data. */
    @Override
    protected float spaceMin() {
        return 0.1f;
    }

    @Override
    protected float spaceMax() {
        return 0.1f;
    }
}
