/*
 * Filters PocGlucose readings by meal window through PieChartHighLowGluPercent. Kind 0 asks
 * isBeforeMeal with the stored value, and any other kind asks isAfterMeal, so one class serves
 * both filters.
 */
package com.norvefen.oversea.myView;

import com.quanerix.cgmblelib.database.entity.PocGlucose;

import java.util.function.Predicate;

public final class HighLowGluPredicate implements Predicate {

    public final PieChartHighLowGluPercent percent;
    public final int value;
    public final int kind;

    public HighLowGluPredicate(PieChartHighLowGluPercent percent, int value, int kind) {
        this.kind = kind;
        this.percent = percent;
        this.value = value;
    }

    @Override
    public final boolean test(Object glucose) {
        switch (kind) {
            case 0: {
            	return percent.isBeforeMeal(value, (PocGlucose) glucose);
            }
            default: {
            	return percent.isAfterMeal(value, (PocGlucose) glucose);
            }
        }
    }
}
