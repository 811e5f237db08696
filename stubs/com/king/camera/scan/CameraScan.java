// Stand-in for CameraScan of the com.king camera-scan library under com.king.mlkit (not served here): a camera that sees image files named through CameraScanStandIn, analyses each once on the main Looper while its screen is in front, and hands what it finds to the screen.
package com.king.camera.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class CameraScan<T> {
    private static final String TAG = "CameraScan";
    /** The camera whose screen is in front; it takes the fed frames. */
    private static CameraScan<?> resumed;

    private final BaseCameraScanActivity<T> host;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean analyzeImage = true;
    private boolean resultsToHost;
    private boolean started;
    private boolean released;
    /** The image of the camera.image property, seen once after the camera starts. */
    private File startImage;

    CameraScan(BaseCameraScanActivity<T> host) {
        this.host = host;
    }

    /** While false, frames are dropped unseen. The scan screen turns it off while it handles a result and back on to scan again. */
    public void setAnalyzeImage(boolean analyze) {
        this.analyzeImage = analyze;
    }

    void sendResultsToHost() {
        resultsToHost = true;
    }

    void startCamera() {
        if (started || released) {
            return;
        }
        started = true;
        startImage = CameraScanStandIn.propertyImage();
    }

    void resume() {
        if (released) {
            return;
        }
        synchronized (CameraScan.class) {
            resumed = this;
        }
        mainHandler.post(this::takeFrame);
    }

    void pause() {
        synchronized (CameraScan.class) {
            if (resumed == this) {
                resumed = null;
            }
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    void release() {
        pause();
        released = true;
        started = false;
    }

    static void frameFed() {
        CameraScan<?> camera;
        synchronized (CameraScan.class) {
            camera = resumed;
        }
        if (camera != null) {
            camera.mainHandler.post(camera::takeFrame);
        }
    }

    private void takeFrame() {
        if (!started || released) {
            return;
        }
        File image = CameraScanStandIn.takeFed();
        if (image == null) {
            image = startImage;
            startImage = null;
        }
        if (image != null) {
            analyze(image);
        }
    }

    private void analyze(File image) {
        if (!analyzeImage) {
            Log.d(TAG, "frame dropped while analysing is off: " + image);
            return;
        }
        Bitmap frame;
        try {
            // read as bytes: decodeFile goes through a FileDescriptor the host JVM keeps closed to reflection
            byte[] data = Files.readAllBytes(image.toPath());
            frame = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            frame = null;
        }
        if (frame == null) {
            Log.w(TAG, "cannot read camera image " + image);
            return;
        }
        // Analysis runs synchronously on the main thread here, whereas the library analyses
        // CameraX frames on a background executor.
        T found = host.analyzeFrame(frame);
        if (found != null && resultsToHost && analyzeImage && !released) {
            host.onScanResultCallback(new AnalyzeResult<>(found));
        }
    }
}
