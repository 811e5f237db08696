// Stand-in for MPAndroidChart's OnChartGestureListener (not served here): callbacks for the gestures a chart recognises.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {
    void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartLongPressed(MotionEvent me);

    void onChartDoubleTapped(MotionEvent me);

    void onChartSingleTapped(MotionEvent me);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    /** scaleX/scaleY: factors applied by this step of the gesture. */
    void onChartScale(MotionEvent me, float scaleX, float scaleY);

    /** dX/dY: pixels the content moved by this step of a drag. */
    void onChartTranslate(MotionEvent me, float dX, float dY);

    /** Every scroll step reported by the gesture detector, whatever the chart did with it. */
    void onChartScroll(MotionEvent me1, MotionEvent me2, float distanceX, float distanceY);
}
