// Test hook of the com.king camera-scan stand-in (no such class in the library): names the image file the stand-in camera sees in place of a live picture.
package com.king.camera.scan;

import java.io.File;

/**
 * The stand-in camera has no lens: it looks at image files. Two ways to show it one:
 * <ul>
 * <li>{@link #feed(File)}: the scan screen in front analyses the file once; when none is in front,
 * the next one that comes to the front does.</li>
 * <li>the system property {@value #IMAGE_PROPERTY}: every scan screen whose camera starts analyses
 * that file once, on its first resume (used when nothing was fed).</li>
 * </ul>
 * A file is one frame: it is analysed once, decoded with BitmapFactory and scanned with ZXing, and
 * what is found goes to the screen's onScanResultCallback. A frame that arrives while the screen
 * has turned analysing off (setAnalyzeImage(false)) is dropped, as a live camera drops it.
 */
public final class CameraScanStandIn {
    /** System property naming an image file each starting scan camera analyses once. */
    public static final String IMAGE_PROPERTY = "camera.image";

    private static File pending;

    private CameraScanStandIn() {
    }

    /** Shows the image file to the camera of the scan screen in front (or the next one to come to the front). */
    public static void feed(File image) {
        synchronized (CameraScanStandIn.class) {
            // Only one file waits at a time, so a second feed before the camera takes the first
            // replaces it, whereas a live camera would have shown both frames.
            pending = image;
        }
        CameraScan.frameFed();
    }

    static synchronized File takeFed() {
        File image = pending;
        pending = null;
        return image;
    }

    static File propertyImage() {
        String path = System.getProperty(IMAGE_PROPERTY);
        return path == null || path.isEmpty() ? null : new File(path);
    }
}
