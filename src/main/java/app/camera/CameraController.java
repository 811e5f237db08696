/*
 * Sets up a CameraX preview with frame analysis, tap-to-focus and pinch zoom, and owns the sensors
 * and single worker thread that go with it. The constructor connects the preview's touch listener
 * to TouchHandler kind 0, connects the zoom detector and sensor listener to FrameAnalyzer, and
 * registers the sensor. setupCamera then fills CameraConfig from the screen size and waits for the
 * ProcessCameraProvider. On every frame FrameAnalyzer reads active, busy and frameBuffer, and
 * TouchHandler keeps its tap state in the tap fields here. release is meant as the last call: it
 * clears active so no further frames are processed, then stops the sensors, the executor and every
 * bound use case.
 */
package app.camera;

import app.ble.support.BaseViewModel2;
import app.ble.support.ExecutorProvider;
import app.concurrent.CallbackFuture;
import app.config.CameraConfig;
import app.error.ExecutorHolder;
import app.gesture.ZoomGestureDetector;
import app.net.auth.ImageAnalyzerHolder;
import app.sensor.SensorHelper;
import app.sensor.SensorListener;
import app.task.DelayedTask;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.View;

import androidx.camera.core.Camera;
import androidx.camera.core.resolutionselector.AspectRatioStrategy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CameraController extends BaseViewModel2 {
    public final Context context;
    public final Object lifecycleOwner;
    public final PreviewView previewView;
    public final ExecutorService executor;
    public final MutableLiveData stateLiveData;
    public final ExecutorHolder uiHolder;
    public final ZoomGestureDetector pinchDetector;
    public final SensorHelper sensorHelper;
    public final SensorListener sensorListener;
    public Object activity;
    /**
     * Volatile because release clears it while FrameAnalyzer.analyze reads it on the analysis
     * thread; once it is false, frames are closed without processing.
     */
    public volatile boolean active = true;
    public CallbackFuture cameraProviderFuture;
    public Camera camera;
    public CameraConfig cameraConfig;
    public ImageAnalyzerHolder frameBuffer;
    /**
     * While true, analyze skips every frame.
     */
    public volatile boolean busy;
    public View indicatorView;
    /**
     * Down position, down time and candidate flag of the current single-finger touch, written by
     * TouchHandler kind 0 to tell a tap apart from a drag.
     */
    public float tapDownX;
    public float tapDownY;
    public long lastTapTime;
    public boolean tapCandidate;

    public CameraController(Context context, LifecycleOwner lifecycleOwner, PreviewView previewView) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.previewView = previewView;
        this.executor = Executors.newSingleThreadExecutor();
        this.stateLiveData = new MutableLiveData();
        // The observer is tied to the lifecycle owner, so LiveData stops delivering to it once
        // that owner is destroyed.
        this.stateLiveData.observe(lifecycleOwner, new ObserverHandler(0, this));
        this.uiHolder = new ExecutorHolder(9, this);
        this.pinchDetector = new ZoomGestureDetector(context, new FrameAnalyzer(this));
        previewView.setOnTouchListener(new TouchHandler(0, this));
        this.sensorHelper = new SensorHelper(context.getApplicationContext());
        this.sensorListener = new SensorListener(context.getApplicationContext());
        // The sensor is registered only when both the sensor manager and the sensor exist; release
        // checks the same pair before unregistering.
        if (sensorListener.sensorManager != null && sensorListener.sensor != null) {
            sensorListener.sensorManager.registerListener(sensorListener, sensorListener.sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        sensorListener.listener = new FrameAnalyzer(this);
    }

    /**
     * The torch is switched only when a camera is bound and its CameraInfo reports a flash unit;
     * otherwise the call does nothing.
     */
    public final void enableTorch2(boolean binder) {
        if (this.camera != null && (this.camera != null ? this.camera.getCameraInfo().hasFlashUnit() : this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))) {
            this.camera.getCameraControl().enableTorch(binder);
        }
    }

    public final boolean isTorchOn() {
        if (this.camera != null) {
            Integer num = (Integer) this.camera.getCameraInfo().getTorchState().getValue();
            // 1 is CameraX's torch-on state; a null state, as before the first update, counts as
            // off.
            if (num != null && num == 1) {
                return true;
            }
        }
        return false;
    }

    public final void release() {
        this.active = false;
        this.indicatorView = null;
        SensorListener sensorListener = this.sensorListener;
        if (sensorListener != null) {
            SensorManager sensorManager = sensorListener.sensorManager;
            if (sensorManager != null) {
                if (sensorListener.sensor != null) {
                    sensorManager.unregisterListener(sensorListener);
                }
            }
        }
        SensorHelper sensorHelper = this.sensorHelper;
        if (sensorHelper != null) {
            sensorHelper.close();
        }

        if (this.executor != null) {
            this.executor.shutdown();
        }

        // get() blocks until the provider is ready; any exception from it or from unbindAll is
        // swallowed so release still completes.
        if (this.cameraProviderFuture != null) {
            try {
                ((ProcessCameraProvider) this.cameraProviderFuture.get()).unbindAll();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The config is computed on the first call only and reused after that. The listener runs
     * DelayedTask on the main executor once the provider future completes.
     */
    public final void setupCamera() {
        CameraConfig config = this.cameraConfig;
        Context context = this.context;
        if (config == null) {
            // Pick the aspect ratio closest to the screen's and cap the target resolutions.
            this.cameraConfig = new CameraConfig();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // Portrait: ratio is the long side over the short side. For 1080×2400 the ratio 2.222
            // is 0.444 from 16:9 and 0.889 from 4:3, so 16:9 wins, and the preview is 1080×2400;
            // since the width is not above 1080 the capture side is 720, giving 720×1600.
            if (width < height) {
                float ratio = (float) height / width;
                this.cameraConfig.width = Math.min(width, 1080);
                if (Math.abs(ratio - 4.0f / 3.0f) < Math.abs(ratio - 16.0f / 9.0f)) {
                    this.cameraConfig.aspectRatio = AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY;
                } else {
                    this.cameraConfig.aspectRatio = AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY;
                }

                this.cameraConfig.previewSize = new Size(this.cameraConfig.width, Math.round(this.cameraConfig.width * ratio));

                // The capture short side is 1080 for screens wider than 1080 and at most 720
                // otherwise, so a 1440-wide screen captures at 1080 and a 1080-wide one at 720.
                if (width > 1080) {
                    this.cameraConfig.height = 1080;
                } else {
                    this.cameraConfig.height = Math.min(width, 720);
                }

                this.cameraConfig.captureSize = new Size(this.cameraConfig.height, Math.round(this.cameraConfig.height * ratio));
            } else {
                this.cameraConfig.width = Math.min(height, 1080);
                float ratio = (float) width / height;
                if (Math.abs(ratio - 4.0f / 3.0f) < Math.abs(ratio - 16.0f / 9.0f)) {
                    this.cameraConfig.aspectRatio = AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY;
                } else {
                    this.cameraConfig.aspectRatio = AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY;
                }

                this.cameraConfig.previewSize = new Size(Math.round(this.cameraConfig.width * ratio), this.cameraConfig.width);
                if (height > 1080) {
                    this.cameraConfig.height = 1080;
                } else {
                    this.cameraConfig.height = Math.min(height, 720);
                }
                this.cameraConfig.captureSize = new Size(Math.round(this.cameraConfig.height * ratio), this.cameraConfig.height);
            }
        }

        this.cameraProviderFuture = ProcessCameraProvider.getInstance(context);
        this.cameraProviderFuture.addListener(new DelayedTask(3, this), ExecutorProvider.mainExecutor(context));
    }
}
