// Stand-in for MPAndroidChart's LineData (not served here): the list of line series shown by a chart and their overall range.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<ILineDataSet> mDataSets = new ArrayList<>();
    private float mXMin, mXMax, mYMin, mYMax;

    public LineData() {
        calcMinMax();
    }

    /** Applies to the data sets added so far. */
    public void setDrawValues(boolean enabled) {
        for (ILineDataSet set : mDataSets) {
            if (set instanceof LineDataSet) ((LineDataSet) set).setDrawValues(enabled);
        }
    }

    public void addDataSet(ILineDataSet dataSet) {
        if (dataSet == null) return;
        mDataSets.add(dataSet);
        calcMinMax();
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public Entry getEntryForHighlight(Highlight highlight) {
        ILineDataSet set = getDataSetByIndex(highlight.getDataSetIndex());
        // Returns the entry nearest the highlight's y. MPAndroidChart returns only an entry whose
        // y matches exactly (any entry if y is NaN), and null otherwise.
        return set == null ? null : set.getEntryForXValue(highlight.getX(), highlight.getY());
    }

    /** Re-reads every data set's entries after they were changed. */
    public void notifyDataChanged() {
        calcMinMax();
    }

    private void calcMinMax() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mDataSets) {
            // Recomputes each set's bounds here. MPAndroidChart reuses the bounds the sets already
            // hold.
            set.calcMinMax();
            if (set.getEntryCount() == 0) continue;
            mXMin = Math.min(mXMin, set.getXMin());
            mXMax = Math.max(mXMax, set.getXMax());
            mYMin = Math.min(mYMin, set.getYMin());
            mYMax = Math.max(mYMax, set.getYMax());
        }
    }

    /** False while no data set holds an entry; the min/max getters are then meaningless. */
    public boolean hasEntries() {
        return mXMin <= mXMax;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }
}
