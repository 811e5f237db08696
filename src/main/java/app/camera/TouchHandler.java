/*
 * Handles touches on the camera preview for kind 0 and forwards every other kind to
 * FullScreenChart.handleTouch. On the preview, a short, still single-finger tap starts focus and
 * metering at the touched point, using the tap fields on CameraController. Every event then feeds
 * the controller's ZoomGestureDetector, whose state this method updates directly. The detector
 * tracks a span, the spread of the pointers around their focus, and once the span moves past slop
 * it reports each change as a ZoomEvent to FrameAnalyzer.applyZoomEvent. Kind 0 consumes every
 * event.
 */
package app.camera;

import app.ble.support.ValidationUtils;
import app.gesture.ZoomEvent;
import app.gesture.ZoomGestureDetector;
import app.gesture.ZoomStartEvent;

import com.norvefen.oversea.myView.FullScreenChart;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;

public final class TouchHandler implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                CameraController cameraController = (CameraController) this.target;
                cameraController.getClass();
                // A short single-finger tap without movement focuses at the touched point.
                if (motionEvent.getPointerCount() == 1) {
                    int action = motionEvent.getAction();
                    // Action codes are MotionEvent's: 0 is down, 1 is up and 2 is move.
                    if (action == 0) {
                        cameraController.tapCandidate = true;
                        cameraController.tapDownX = motionEvent.getX();
                        cameraController.tapDownY = motionEvent.getY();
                        cameraController.lastTapTime = System.currentTimeMillis();
                    } else if (action != 1) {
                        if (action == 2) {
                            float dx = cameraController.tapDownX - motionEvent.getX();
                            float dy = cameraController.tapDownY - motionEvent.getY();
                            // The candidate flag is recomputed on each move and stays true only
                            // while the finger is less than 20 px from the down point. Down at
                            // (100,100) and a move to (112,116) give exactly 20, which rules out a
                            // tap until the finger comes back closer.
                            cameraController.tapCandidate = (float) Math.sqrt(dy * dy + dx * dx) < 20.0f;
                        }
                    } else if (cameraController.tapCandidate && cameraController.lastTapTime + 150 > System.currentTimeMillis()) {
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        if (cameraController.camera != null) {
                            MeteringPoint createPoint = cameraController.previewView.getMeteringPointFactory().createPoint(x, y);
                            FocusMeteringAction build = new FocusMeteringAction.Builder(createPoint).build();
                            if (cameraController.camera.getCameraInfo().isFocusMeteringSupported(build)) {
                                cameraController.camera.getCameraControl().startFocusAndMetering(build);
                            }
                        }
                    }
                }
                // Pinch (or stylus-button drag) zoom tracking.
                ZoomGestureDetector detector = cameraController.pinchDetector;
                detector.getClass();
                motionEvent.getEventTime();
                int actionMasked = motionEvent.getActionMasked();
                if (detector.gesturesEnabled) {
                    detector.gestureDetector.onTouchEvent(motionEvent);
                }
                int pointerCount = motionEvent.getPointerCount();
                // Bit 32 of the button state starts button-drag mode 2. Clearing the bit while in
                // that mode ends the gesture in the same way as an up or a cancel (actions 1 and
                // 3).
                boolean buttonPressed = (motionEvent.getButtonState() & 32) != 0;
                boolean buttonReleased = detector.mode == 2 && !buttonPressed;
                boolean gestureEnded = actionMasked == 1 || actionMasked == 3 || buttonReleased;
                FrameAnalyzer listener = detector.listener;
                // On a new down or a gesture end, an active zoom is closed with a ZoomStartEvent
                // and the detector is reset; a gesture end then returns here with no further span
                // work.
                if (actionMasked == 0 || gestureEnded) {
                    if (detector.scaling) {
                        detector.computeSpan();
                        listener.applyZoomEvent(new ZoomStartEvent());
                        detector.scaling = false;
                        detector.spanBase = 0.0f;
                        detector.mode = 0;
                    } else if (detector.isSinglePointer() && gestureEnded) {
                        detector.scaling = false;
                        detector.spanBase = 0.0f;
                        detector.mode = 0;
                    }
                    if (gestureEnded) {
                        return true;
                    }
                }
                // Button mode starts only when no zoom is running, the detector is enabled and
                // isSinglePointer() is not already true; it stores the anchor that the
                // single-pointer focus uses.
                if (!detector.scaling && detector.enabled && !detector.isSinglePointer() && !gestureEnded && buttonPressed) {
                    detector.downX = motionEvent.getX();
                    detector.downY = motionEvent.getY();
                    detector.mode = 2;
                    detector.spanBase = 0.0f;
                }
                // A down, a pointer down (5), a pointer up (6) or a button release resets the
                // spans below, so adding or lifting a finger does not register as a sudden zoom.
                boolean configChanged = actionMasked == 0 || actionMasked == 6 || actionMasked == 5 || buttonReleased;
                boolean pointerUp = actionMasked == 6;
                // On a pointer up the lifting pointer is left out of every sum and the average
                // uses one fewer pointer: with three fingers and one lifting, only the other two
                // are averaged.
                int actionIndex = pointerUp ? motionEvent.getActionIndex() : -1;
                int activeCount = pointerUp ? pointerCount - 1 : pointerCount;
                float focusX = 0.0f;
                float focusY = 0.0f;
                // When isSinglePointer() holds, the focus is the stored anchor and only vertical
                // spread counts; pointerBelow is true when the finger's y is less than the
                // anchor's.
                if (detector.isSinglePointer()) {
                    focusX = detector.downX;
                    focusY = detector.downY;
                    detector.pointerBelow = motionEvent.getY() < focusY;
                } else {
                    float sumY = 0.0f;
                    for (int index = 0; index < pointerCount; index++) {
                        if (actionIndex != index) {
                            focusX += motionEvent.getX(index);
                            sumY += motionEvent.getY(index);
                        }
                    }
                    focusY = sumY / ((float) activeCount);
                    focusX /= (float) activeCount;
                }
                float deviationX = 0.0f;
                float deviationY = 0.0f;
                for (int index = 0; index < pointerCount; index++) {
                    if (actionIndex != index) {
                        deviationX += Math.abs(motionEvent.getX(index) - focusX);
                        deviationY += Math.abs(motionEvent.getY(index) - focusY);
                    }
                }
                // The span is twice the mean distance from the focus on each axis, combined with
                // hypot. Fingers at (100,500) and (300,500) give focus (200,500), spanX 200, spanY
                // 0 and a span of 200.
                float spanX = deviationX / ((float) activeCount) * 2.0f;
                float spanY = (deviationY / ((float) activeCount)) * 2.0f;
                float hypot = detector.isSinglePointer() ? spanY : (float) Math.hypot((double) spanX, (double) spanY);
                boolean wasScaling = detector.scaling;
                ValidationUtils.validate(focusX);
                ValidationUtils.validate(focusY);
                // A running zoom is closed when the pointer set changes; wasScaling then lets it
                // restart at once below without passing slop again.
                if (!detector.isSinglePointer() && detector.scaling && (hypot < 0.0f || configChanged)) {
                    detector.computeSpan();
                    listener.applyZoomEvent(new ZoomStartEvent());
                    detector.scaling = false;
                    detector.spanBase = hypot;
                }
                if (configChanged) {
                    detector.spanCurrent = hypot;
                    detector.spanPrevious = hypot;
                    detector.spanBase = hypot;
                }
                int minSpan = 0;
                if (detector.isSinglePointer()) {
                    minSpan = detector.slop;
                }
                if (!detector.scaling) {
                    // A zoom starts when the span is at least minSpan (slop in single-pointer
                    // mode, else 0) and either a zoom was just running or the span has moved more
                    // than slop from spanBase, such as from 200 to 300 when slop is below 100.
                    if (hypot >= ((float) minSpan) && (wasScaling || Math.abs(hypot - detector.spanBase) > ((float) detector.slop))) {
                        detector.spanCurrent = hypot;
                        detector.spanPrevious = hypot;
                        listener.applyZoomEvent(new ZoomStartEvent());
                        detector.scaling = true;
                    }
                }
                // On a move (action 2) the factor from computeSpan is sent while scaling;
                // spanPrevious then catches up, so the next event reports only the new change.
                if (actionMasked == 2) {
                    detector.spanCurrent = hypot;
                    if (detector.scaling) {
                        listener.applyZoomEvent(new ZoomEvent(detector.computeSpan()));
                    }
                    detector.spanPrevious = detector.spanCurrent;
                }
                return true;
            default:
                // Here the target must be a GestureDetector.
                return FullScreenChart.handleTouch((GestureDetector) this.target, view, motionEvent);
        }
    }
}
