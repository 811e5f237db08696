/*
 * A raw Predicate that runs one of two ZoomChart checks, chosen by kind. Kind 0 passes an event to
 * isEventVisible together with the stored glucose record. Any other kind passes a glucose record
 * to isGlucoseInRange together with the stored Date. Both value and the tested object are cast, so
 * a mismatched type throws ClassCastException when test runs.
 */
package com.norvefen.oversea.myView.chart;

import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocGlucose;

import java.util.Date;
import java.util.function.Predicate;

public final class PocGlucoseFilter implements Predicate {
    public final int kind;
    public final ZoomChart chart;
    public final Object value;

    /**
     * kind must agree with obj: 0 expects a PocGlucose, any other value expects a Date.
     */
    public PocGlucoseFilter(ZoomChart zoomChart, Object obj, int kind) {
        this.kind = kind;
        chart = zoomChart;
        value = obj;
    }

    @Override
    public final boolean test(Object obj) {
        switch (kind) {
            case 0:
                return chart.isEventVisible((PocGlucose) value, (PocEvent) obj);
            default:
                return chart.isGlucoseInRange((Date) value, (PocGlucose) obj);
        }
    }
}
