package com.norvefen.oversea.myView;

import h5.f;
import h5.n;

/**
 * One callback for two roles, chosen by kind. Kind 1 passes a Boolean to refreshChartSize, and any
 * other kind treats the result as a Throwable for onRefreshError. apply_2 loads chart data for an
 * Integer.
 */
public final class FullScreenChartCallback implements n, f {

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
                FullScreenChart.refreshChartSize(chart, (Boolean) result);
                break;
            default:
                FullScreenChart.onRefreshError(chart, (Throwable) result);
                break;
        }
    }

    @Override
    public Object apply_2(Object input) {
        return FullScreenChart.loadChartData(chart, (Integer) input);
    }
}
