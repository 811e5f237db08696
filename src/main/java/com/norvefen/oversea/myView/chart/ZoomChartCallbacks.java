package com.norvefen.oversea.myView.chart;

import android.graphics.Bitmap;
import android.graphics.RectF;

import functions.Mapper;
import functions.ResultConsumer;

/**
 * Adapts ZoomChart static methods to three callback interfaces. Each method casts its argument, so
 * a wrong type throws ClassCastException.
 */
public final class ZoomChartCallbacks implements CGMShapeRender.OnLastRenderListener, Mapper, ResultConsumer {
    public final ZoomChart chart;

    public ZoomChartCallbacks(ZoomChart zoomChart) {
        chart = zoomChart;
    }

    @Override
    public void accept(Object obj) {
        ZoomChart.applyZoomRefresh(chart, (Boolean) obj);
    }

    @Override
    public Object apply(Object obj) {
        return ZoomChart.callRefresh(chart, (Long) obj);
    }

    @Override
    public void onLastRender(RectF rectF, Bitmap bitmap) {
        ZoomChart.showLastPointAt(chart, rectF, bitmap);
    }
}
