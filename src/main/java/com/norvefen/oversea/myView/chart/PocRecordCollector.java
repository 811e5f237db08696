/*
 * A raw Consumer that hands each element to ZoomChart, with the constructor choosing the
 * behaviour. The unit constructor sets kind 1, and each PocGlucose is then added to list by
 * addGlucoseEntry. The two-list constructor sets kind 0, and each PocEvent is then applied to both
 * lists by applyRefreshEvent. Elements are cast, so a wrong element type throws
 * ClassCastException.
 */
package com.norvefen.oversea.myView.chart;

import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocGlucose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.function.Consumer;

public final class PocRecordCollector implements Consumer {
    public final int kind;
    public final ZoomChart chart;
    public final Serializable extra;
    public final ArrayList list;

    /**
     * Sets kind 1, which falls to the default branch of accept.
     */
    public PocRecordCollector(ZoomChart zoomChart, enumUnit unit, ArrayList list) {
        kind = 1;
        chart = zoomChart;
        extra = unit;
        this.list = list;
    }

    /**
     * Sets kind 0. extraList can sit in the Serializable field because ArrayList implements
     * Serializable, the same field the unit constructor uses.
     */
    public PocRecordCollector(ZoomChart zoomChart, ArrayList list, ArrayList extraList) {
        kind = 0;
        chart = zoomChart;
        this.list = list;
        extra = extraList;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                chart.applyRefreshEvent(list, (ArrayList) extra, (PocEvent) obj);
                return;
            default:
                chart.addGlucoseEntry((enumUnit) extra, list, (PocGlucose) obj);
                return;
        }
    }
}
