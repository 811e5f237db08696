/*
 * Watches frames passed to a detector and logs an advisory when they arrive as bitmaps too often.
 * frameTimes keeps the elapsedRealtime stamps of the last five frames whose ImageConverter format
 * is -1. lastWarnTime is -1 until the first warning and is used to throttle repeats.
 */
package vision.internal;

import logging.TagLogger;

import image.ImageConverter;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import util.Checks;

public final class StreamingFormatChecker {
    public static final TagLogger logger = new TagLogger("StreamingFormatChecker", "");
    public final LinkedList frameTimes = new LinkedList();
    public long lastWarnTime = -1;

    // Warns at most once every 5 seconds when 5 bitmap frames arrive within 5 seconds.
    public final void checkFrame(ImageConverter imageConverter) {
        // Frames in any other format are ignored and leave the window unchanged.
        if (imageConverter.format == -1) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            LinkedList linkedList = this.frameTimes;
            linkedList.add(Long.valueOf(elapsedRealtime));
            // Removing the oldest stamp keeps the list at no more than five entries.
            if (linkedList.size() > 5) {
                linkedList.removeFirst();
            }
            if (linkedList.size() == 5) {
                Long l = (Long) linkedList.peekFirst();
                Checks.checkNotNull(l);
                // Example: stamps 0, 1000, 2000, 3000 and 4000 give 4000 - 0 < 5000, so it warns
                // and sets lastWarnTime to 4000. A sixth stamp at 5000 drops 0 and still fits the
                // window, but 5000 - 4000 is under 5000, so there is no warning.
                if (elapsedRealtime - l.longValue() < 5000) {
                    long j = this.lastWarnTime;
                    if (j == -1 || elapsedRealtime - j >= TimeUnit.SECONDS.toMillis(5L)) {
                        this.lastWarnTime = elapsedRealtime;
                        TagLogger tagLogger = logger;
                        // The throttle stamp is updated even when WARN logging is disabled for the
                        // tag.
                        if (Log.isLoggable(tagLogger.tag, 5)) {
                            Log.w("StreamingFormatChecker", tagLogger.format("ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. This is inefficient. Please use YUV_420_888 format for camera2 API or NV21 format for (legacy) camera API and directly pass down the byte array to ML Kit."));
                        }
                    }
                }
            }
        }
    }
}
