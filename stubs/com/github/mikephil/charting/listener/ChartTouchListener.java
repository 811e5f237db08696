// Stand-in for MPAndroidChart's ChartTouchListener (not served here): tap to highlight, drag, horizontal pinch and double-tap zoom, reported to the chart's gesture listener.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ChartTouchListener extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {

    public enum ChartGesture {
        NONE, DRAG, X_ZOOM, PINCH_ZOOM, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }

    private static final float DOUBLE_TAP_ZOOM = 1.4f;

    private final LineChart mChart;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private ChartGesture mLastGesture = ChartGesture.NONE;
    private MotionEvent mCurrentEvent;
    private Highlight mLastHighlighted;

    public ChartTouchListener(LineChart chart) {
        mChart = chart;
        mGestureDetector = new GestureDetector(chart.getContext(), this);
        mScaleDetector = new ScaleGestureDetector(chart.getContext(), this);
    }

    /** Forgets the highlight set by touch, e.g. after the chart was cleared. */
    public void setLastHighlighted(Highlight highlight) {
        mLastHighlighted = highlight;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mCurrentEvent = event;
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (listener != null) listener.onChartGestureStart(event, mLastGesture);
            mLastGesture = ChartGesture.NONE;
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (listener != null) listener.onChartGestureEnd(event, mLastGesture);
            keepTouches(false);
        }
        return true;
    }

    /** While the chart scrolls or zooms, parents must not take the gesture over. */
    private void keepTouches(boolean keep) {
        ViewParent parent = mChart.getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(keep);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartSingleTapped(e);
        // Tapping the entry already highlighted removes the highlight.
        Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
        if (h == null || h.equalTo(mLastHighlighted)) {
            mLastHighlighted = null;
            mChart.highlightValue(null);
        } else {
            mLastHighlighted = h;
            mChart.highlightValue(h);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartDoubleTapped(e);
        if (mChart.isDoubleTapToZoomEnabled() && mChart.isScaleEnabled()) {
            // Zooms only the X axis; MPAndroidChart's double tap also zooms Y by 1.4 about the
            // touch point when Y scaling is enabled.
            float applied = mChart.getViewPortHandler().zoomX(DOUBLE_TAP_ZOOM, e.getX());
            if (applied != 1f) {
                mChart.invalidate();
                if (listener != null) listener.onChartScale(e, applied, 1f);
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartLongPressed(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartFling(e1, e2, velocityX, velocityY);
        return true;
    }

    /**
     * A one-finger move drags the zoomed-in content sideways; when nothing can be dragged the
     * highlight follows the finger instead.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartScroll(e1, e2, distanceX, distanceY);
        if (mScaleDetector.isInProgress() || e2.getPointerCount() > 1) return true;
        ViewPortHandler handler = mChart.getViewPortHandler();
        // Drags only along X, and highlights under the finger with no isHighlightPerDragEnabled
        // check; MPAndroidChart drags along Y as well and highlights per drag only when that
        // option is on.
        if (mChart.isDragEnabled() && !handler.isFullyZoomedOutX()) {
            mLastGesture = ChartGesture.DRAG;
            keepTouches(true);
            float moved = handler.translateX(-distanceX);
            if (moved != 0f) {
                mChart.invalidate();
                if (listener != null) listener.onChartTranslate(e2, moved, 0f);
            }
        } else {
            Highlight h = mChart.getHighlightByTouchPoint(e2.getX(), e2.getY());
            if (h != null && !h.equalTo(mLastHighlighted)) {
                mLastHighlighted = h;
                mChart.highlightValue(h);
            }
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if (!mChart.isScaleEnabled()) return false;
        mLastGesture = mChart.isPinchZoomEnabled() ? ChartGesture.PINCH_ZOOM : ChartGesture.X_ZOOM;
        keepTouches(true);
        return true;
    }

    /**
     * Zooms the X axis about the fingers' focus. With pinch zoom the overall spread of the fingers
     * counts; otherwise only their horizontal spread.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor;
        if (mChart.isPinchZoomEnabled()) {
            factor = detector.getScaleFactor();
        } else {
            float previous = detector.getPreviousSpanX();
            factor = previous > Utils.convertDpToPixel(10f) ? detector.getCurrentSpanX() / previous : 1f;
        }
        // Scales only X, so onChartScale always reports 1 for Y; MPAndroidChart's pinch zoom
        // scales both axes, and its other mode zooms Y when the fingers spread vertically.
        float applied = mChart.getViewPortHandler().zoomX(factor, detector.getFocusX());
        if (applied != 1f) {
            mChart.invalidate();
            OnChartGestureListener listener = mChart.getOnChartGestureListener();
            if (listener != null) listener.onChartScale(mCurrentEvent, applied, 1f);
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
