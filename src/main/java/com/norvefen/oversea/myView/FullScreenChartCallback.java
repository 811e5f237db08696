/*
 * One RxJava callback for FullScreenChart whose role is fixed by kind. As a Function it turns an
 * Integer into whatever FullScreenChart.loadChartData returns for this chart. As a Consumer it
 * passes a result either to the chart's size refresh or to its error handler.
 */
package com.norvefen.oversea.myView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class FullScreenChartCallback implements Function, Consumer {

    public final int kind;
    public final FullScreenChart chart;

    public FullScreenChartCallback(FullScreenChart chart, int kind) {
        this.kind = kind;
        this.chart = chart;
    }

    @Override
    public void accept(Object result) {
        switch(kind) {
            case 1:
                chart.refreshChartSize((Boolean) result);
                break;
            // Every kind other than 1 casts the item to Throwable, so a Boolean arriving here
            // throws ClassCastException.
            default:
                chart.onRefreshError((Throwable) result);
                break;
        }
    }

    @Override
    public Object apply(Object input) {
        return FullScreenChart.loadChartData(chart, (Integer) input);
    }
}
