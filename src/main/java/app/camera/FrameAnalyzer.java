/*
 * Receives CameraX analysis frames and zoom events for a CameraController. analyze keeps reusable
 * YUV buffers in the controller's frameBuffer queue and copies each frame into a free buffer. It
 * submits the converted image to holder.process, whose success and failure listeners run on the
 * main executor with that buffer and the UI holder. Frames are skipped while the controller is
 * inactive or busy, or when no buffer is free. applyZoomEvent turns pinch factors into a clamped
 * zoom ratio, and updateIndicator shows or hides the controller's indicator view.
 */
package app.camera;

import app.async.CallbackExecutor;
import app.async.CallbackExecutors;
import app.async.ResultTask;
import app.ble.support.ZoomChangeEvent;
import app.dispatch.FrameCallback;
import app.dispatch.TrackSupportEvaluator;
import app.error.ExecutorHolder;
import app.frame.FrameConverter;
import app.gesture.ZoomEvent;
import app.image.ImageConverter;
import app.net.auth.ImageAnalyzerHolder;

import android.view.View;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ZoomState;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FrameAnalyzer implements ImageAnalysis.Analyzer {
    public final CameraController owner;

    public FrameAnalyzer(CameraController owner) {
        this.owner = owner;
    }

    /**
     * The view is hidden only while visible with the torch off, so a lit torch keeps it shown; on
     * showing, the selected state copies the torch state once, when the view turns visible.
     */
    public void updateIndicator(boolean show) {
        CameraController camera = this.owner;
        if (camera.indicatorView != null) {
            if (!show) {
                if (camera.indicatorView.getVisibility() == View.VISIBLE && !camera.isTorchOn()) {
                    camera.indicatorView.setVisibility(View.INVISIBLE);
                    camera.indicatorView.setSelected(false);
                    return;
                }
                return;
            }
            if (camera.indicatorView.getVisibility() != View.VISIBLE) {
                camera.indicatorView.setVisibility(View.VISIBLE);
                camera.indicatorView.setSelected(camera.isTorchOn());
            }
        }
    }

    @Override
    public void analyze(ImageProxy imageProxy) {
        CameraController camera = this.owner;
        if (camera.active && !camera.busy) {
            ImageAnalyzerHolder holder = camera.frameBuffer;
            if (holder != null) {
                ExecutorHolder uiHolder = camera.uiHolder;
                AtomicBoolean atomicBoolean = (AtomicBoolean) holder.processing;
                if (!atomicBoolean.get()) {
                    // One YUV 4:2:0 frame buffer, allocated on the first frame.
                    int width = imageProxy.getWidth();
                    // The size is width×height plus half as much again for chroma: 640×480 gives
                    // 307200 + 153600 = 460800 bytes. Setting the processing flag stops any second
                    // allocation.
                    int pixels = imageProxy.getHeight() * width;
                    ((ConcurrentLinkedQueue) holder.buffers).add(new byte[pixels / 4 * 2 + pixels]);
                    atomicBoolean.set(true);
                }
                // If the queue is empty, no buffer is free and this frame is skipped without
                // waiting.
                byte[] frame = (byte[]) ((ConcurrentLinkedQueue) holder.buffers).poll();
                if (frame != null) {
                    try {
                        // If conversion or submission throws, the buffer goes back into the queue
                        // and null is posted to stateLiveData.
                        FrameConverter.convert(imageProxy, frame);
                        ResultTask flatMap = holder.process(ImageConverter.convert(imageProxy.getWidth(), frame, imageProxy.getHeight(), imageProxy.getImageInfo().getRotationDegrees()));
                        TrackSupportEvaluator trackSupportEvaluator = new TrackSupportEvaluator(holder, frame, uiHolder, imageProxy);
                        CallbackExecutor mainExecutor = CallbackExecutors.main;
                        flatMap.addSuccessListener(mainExecutor, trackSupportEvaluator);
                        flatMap.addFailureListener(mainExecutor, new FrameCallback(holder, frame, uiHolder, 1));
                    } catch (Exception e) {
                        ((ConcurrentLinkedQueue) holder.buffers).add(frame);
                        ((CameraController) uiHolder.owner).stateLiveData.postValue(null);
                    }
                }
            }
        }
        // Every ImageProxy is closed, whether processed or skipped, because CameraX delivers no
        // further frames until the current one is closed.
        imageProxy.close();
    }

    public void applyZoomEvent(ZoomChangeEvent event) {
        CameraController camera = this.owner;
        camera.getClass();
        // Only a ZoomEvent carries a factor; any other event leaves the zoom unchanged.
        if (event instanceof ZoomEvent) {
            float zoomLevel = ((ZoomEvent) event).scale;
            ZoomState value = camera.camera != null ? (ZoomState) camera.camera.getCameraInfo().getZoomState().getValue() : null;
            if (value != null) {
                // For example, ratio 2.0 with factor 1.5 requests 3.0, which stands within limits
                // 1.0 to 8.0, while a factor of 0.3 gives 0.6, which is raised to the 1.0 minimum.
                float requestedZoom = value.getZoomRatio() * zoomLevel;
                ZoomState value2 = camera.camera != null ? (ZoomState) camera.camera.getCameraInfo().getZoomState().getValue() : null;
                if (value2 != null) {
                    float maxZoomRatio = value2.getMaxZoomRatio();
                    float minZoomRatio = value2.getMinZoomRatio();
                    float constrainedZoom = Math.min(requestedZoom, maxZoomRatio);
                    float clampedZoom = Math.max(constrainedZoom, minZoomRatio);
                    camera.camera.getCameraControl().setZoomRatio(clampedZoom);
                }
            }
        }
    }
}
