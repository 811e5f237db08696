// Stand-in for BaseCameraScanActivity of the com.king camera-scan library under com.king.mlkit (not served here): a screen with a camera (see CameraScan) that shows the layout of getLayoutId and reports what the camera finds to onScanResultCallback.
package com.king.camera.scan;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseCameraScanActivity<T> extends AppCompatActivity {
    private CameraScan<T> cameraScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        cameraScan = new CameraScan<>(this);
        initCameraScan(cameraScan);
        // The camera starts at once with no camera-permission check, whereas the library first
        // asks for the CAMERA permission.
        cameraScan.startCamera();
    }

    /** The screen's layout; 0 sets none. */
    public abstract int getLayoutId();

    /** Sets the camera up: results go to onScanResultCallback. */
    public void initCameraScan(CameraScan<T> cameraScan) {
        cameraScan.sendResultsToHost();
    }

    /** Called on the main thread with what the camera found in a frame. */
    public abstract void onScanResultCallback(AnalyzeResult<T> result);

    public CameraScan<T> getCameraScan() {
        return cameraScan;
    }

    /** Looks for the wanted things in one frame; null when there is nothing. */
    protected abstract T analyzeFrame(Bitmap frame);

    @Override
    protected void onResume() {
        super.onResume();
        cameraScan.resume();
    }

    @Override
    protected void onPause() {
        cameraScan.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        cameraScan.release();
        super.onDestroy();
    }
}
