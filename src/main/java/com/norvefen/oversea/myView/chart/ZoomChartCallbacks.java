/*
 * One object serves three ZoomChart callbacks. As an RxJava Consumer it passes each Boolean to
 * applyZoomRefresh. As a Function it maps each Long to the result of callRefresh. As
 * CGMShapeRender's last-point listener it hands the rectangle and bitmap to showLastPoint.
 * Arguments are cast, so other types throw ClassCastException.
 */
package com.norvefen.oversea.myView.chart;

import android.graphics.Bitmap;
import android.graphics.RectF;

import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;

public final class ZoomChartCallbacks implements CGMShapeRender.OnLastRenderListener, Function, Consumer {
    public final ZoomChart chart;

    public ZoomChartCallbacks(ZoomChart zoomChart) {
        chart = zoomChart;
    }

    @Override
    public void accept(Object obj) throws Exception {
        chart.applyZoomRefresh((Boolean) obj);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return chart.callRefresh((Long) obj);
    }

    @Override
    public void onLastRender(RectF rectF, Bitmap bitmap) {
        chart.showLastPoint(rectF, bitmap);
    }
}
