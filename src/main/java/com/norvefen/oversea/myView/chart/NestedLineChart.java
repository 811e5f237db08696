/*
 * A LineChart that takes part in nested scrolling and forwards chart gestures to an outside
 * listener. During init the chart registers itself as its own gesture listener and turns on the
 * view's nested scrolling. Long-press, fling and scroll gestures start a vertical nested scroll
 * before being forwarded. The overloads that take a type argument delegate to a
 * NestedScrollingChildHelper. Outside code must use setOnGestureListener, because calling
 * setOnChartGestureListener would replace the chart's own handling and forwarding.
 */
package com.norvefen.oversea.myView.chart;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public class NestedLineChart extends LineChart implements NestedScrollingChild, OnChartGestureListener {
    private static final String TAG = "NestLineChart";
    /**
     * Bound to this view; it backs the overloads that take a type argument, while the gesture
     * callbacks use the view's own one-argument startNestedScroll.
     */
    private NestedScrollingChildHelper mScrollingChildHelper = new NestedScrollingChildHelper(this);
    /**
     * Outside receiver of every gesture callback; while it is null, gestures still trigger this
     * chart's own handling and are then dropped.
     */
    private OnChartGestureListener mOnChartGestureListener;

    public NestedLineChart(Context context) {
        super(context);
    }

    public NestedLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        //开启嵌套滑动
        setNestedScrollingEnabled(true);
        // The chart becomes its own gesture listener, which is why outside code hooks in through
        // mOnChartGestureListener.
        setOnChartGestureListener(this);
    }

    /**
     * This overload reports consumed distances through the consumed array instead of returning a
     * result.
     */
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        mScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        return mScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return mScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    public boolean hasNestedScrollingParent(int type) {
        return mScrollingChildHelper.hasNestedScrollingParent(type);
    }

    public boolean startNestedScroll(int axes, int type) {
        return mScrollingChildHelper.startNestedScroll(axes, type);
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        if (mOnChartGestureListener != null) {
            mOnChartGestureListener.onChartGestureStart(me, lastPerformedGesture);
        }
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        if (mOnChartGestureListener != null) {
            mOnChartGestureListener.onChartGestureEnd(me, lastPerformedGesture);
        }
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        // A long press starts a vertical nested scroll before the outside listener sees the event.
        startNestedScroll(SCROLL_AXIS_VERTICAL);
        if (mOnChartGestureListener != null) {
            mOnChartGestureListener.onChartLongPressed(me);
        }
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        if (mOnChartGestureListener != null) {
            mOnChartGestureListener.onChartDoubleTapped(me);
        }
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        if (mOnChartGestureListener != null) {
            mOnChartGestureListener.onChartSingleTapped(me);
        }
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        // A fling also starts a vertical nested scroll first, so a parent can join the motion.
        startNestedScroll(SCROLL_AXIS_VERTICAL);
        if (mOnChartGestureListener != null) {
            mOnChartGestureListener.onChartFling(me1, me2, velocityX, velocityY);
        }
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        if (mOnChartGestureListener != null) {
            mOnChartGestureListener.onChartScale(me, scaleX, scaleY);
        }
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        if (mOnChartGestureListener != null) {
            mOnChartGestureListener.onChartTranslate(me, dX, dY);
        }
    }

    @Override
    public void onChartScroll(MotionEvent me1, MotionEvent me2, float distanceX, float distanceY) {
        // Scrolling on the chart offers the vertical axis to a nested-scrolling parent before
        // forwarding the distances.
        startNestedScroll(SCROLL_AXIS_VERTICAL);
        if (mOnChartGestureListener != null) {
            mOnChartGestureListener.onChartScroll(me1, me2, distanceX, distanceY);
        }
    }

    /**
     * Stops a nested scroll tracked by the helper for the given type, the counterpart of
     * startNestedScroll(axes, type).
     */
    public void stopNestedScroll(int type) {
        mScrollingChildHelper.stopNestedScroll(type);
    }

    /**
     * Sets the receiver of forwarded gestures; the chart stays its own OnChartGestureListener.
     */
    public void setOnGestureListener(OnChartGestureListener listener) {
        mOnChartGestureListener = listener;
    }
}
