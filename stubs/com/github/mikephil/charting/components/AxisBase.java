// Stand-in for MPAndroidChart's AxisBase (not served here): an axis's range, label positions, formatter and line/grid look.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {

    protected int mTextColor = Color.BLACK;
    protected float mTextSize = Utils.convertDpToPixel(10f);
    protected boolean mDrawAxisLine = true;
    protected int mAxisLineColor = Color.GRAY;
    protected float mAxisLineWidth = Utils.convertDpToPixel(1f);
    protected boolean mDrawGridLines = true;
    protected int mGridColor = Color.GRAY;
    protected float mGridLineWidth = Utils.convertDpToPixel(1f);
    protected DashPathEffect mGridDashPathEffect;
    protected boolean mDrawLabels = true;

    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled = false;
    protected int mLabelCount = 6;
    protected boolean mForceLabels = false;
    protected IAxisValueFormatter mValueFormatter;

    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;
    public float mAxisRange = 0f;

    /** Values at which labels and grid lines are drawn, filled by computeAxisValues. */
    public float[] mEntries = new float[0];
    public int mEntryCount;

    private final DecimalFormat mDefaultFormat = new DecimalFormat("#.##");

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setGridDashedLine(DashPathEffect effect) {
        mGridDashPathEffect = effect;
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    /** Width in dp, limited to 0.2 .. 10 dp. */
    public void setGridLineWidth(float width) {
        // Clamped to 0.2 .. 10 dp here. MPAndroidChart converts any grid line width to pixels
        // without clamping it.
        mGridLineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(10f, width)));
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public float getTextSize() {
        return mTextSize;
    }

    /** Smallest step allowed between two labels; turns the limit on. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    /**
     * Number of labels (2 .. 25). With force, exactly that many labels are spread evenly from the
     * minimum to the maximum; otherwise it is a hint and labels fall on round steps.
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - min);
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - mAxisMinimum);
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntryCount) return "";
        float value = mEntries[index];
        // With no formatter set, labels always show at most two decimals here. MPAndroidChart's
        // default formatter takes its decimal count from the label interval.
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value, this) : mDefaultFormat.format(value);
    }

    /** Space added below/above the data range when no limit was set (fraction of the range). */
    protected float spaceMin() {
        return 0f;
    }

    protected float spaceMax() {
        return 0f;
    }

    /** Sets the axis range from the data range, keeping the limits set by the caller. */
    public void calculate(float dataMin, float dataMax) {
        if (dataMin > dataMax) {    // no data
            dataMin = 0f;
            dataMax = 1f;
        }
        float range = Math.abs(dataMax - dataMin);
        float min = mCustomAxisMin ? mAxisMinimum : dataMin - range * spaceMin();
        float max = mCustomAxisMax ? mAxisMaximum : dataMax + range * spaceMax();
        // MPAndroidChart widens a range of exactly zero by 1 on both sides, whatever limits the
        // caller set. Here only one side moves, by 1.
        if (max <= min) {
            // An empty range still needs some height: widen the side the caller left free.
            if (!mCustomAxisMax) max = min + 1f;
            else if (!mCustomAxisMin) min = max - 1f;
            else max = min + 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = max - min;
        // The axis computes its label values itself here. In MPAndroidChart the axis renderer
        // computes them.
        computeAxisValues(min, max);
    }

    protected void computeAxisValues(float min, float max) {
        float range = max - min;
        int count = mLabelCount;
        if (range <= 0 || Float.isInfinite(range) || Float.isNaN(range)) {
            mEntries = new float[]{min};
            mEntryCount = 1;
            return;
        }
        if (mForceLabels) {
            float step = range / (count - 1);
            mEntries = new float[count];
            for (int i = 0; i < count; i++) mEntries[i] = min + step * i;
            mEntryCount = count;
            return;
        }
        // A round step (1, 2, 5 times a power of ten) near range / count, no finer than the granularity.
        double raw = range / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double ratio = raw / magnitude;
        // Steps here are only 1, 2, 5 or 10 times a power of ten. MPAndroidChart rounds range /
        // count to one significant digit and moves to ten times the magnitude only when that digit
        // is above 5, so it can also give steps such as 3 or 4.
        double interval = (ratio <= 1 ? 1 : ratio <= 2 ? 2 : ratio <= 5 ? 5 : 10) * magnitude;
        if (mGranularityEnabled && interval < mGranularity) interval = mGranularity;
        double first = Math.ceil(min / interval) * interval;
        double last = Math.floor(max / interval) * interval;
        int n = (int) Math.round((last - first) / interval) + 1;
        if (n < 1) n = 1;
        mEntries = new float[n];
        for (int i = 0; i < n; i++) {
            double v = first + interval * i;
            mEntries[i] = Math.abs(v) < interval * 1e-6 ? 0f : (float) v;
        }
        mEntryCount = n;
    }
}
