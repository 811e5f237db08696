/*
 * Each helper sets one ImageDecoder option. They are meant to run while a decode is being
 * configured, before the bitmap is produced.
 */
package app.compat;

import android.graphics.ImageDecoder;

/**
 * Decoder options for a picked avatar image: the bitmap must live in ordinary memory and be
 * writable, because it is cropped, compressed and saved after decoding.
 */
public final class DisplayCutoutUtil {

    private DisplayCutoutUtil() {
    }

    /** A software bitmap, so its pixels can be read by createBitmap and compress. */
    public static void configureDecoder(ImageDecoder decoder) {
        // The default allocator may return a hardware bitmap, whose pixels software code cannot
        // read or draw into.
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    /** A mutable bitmap, so later drawing on it does not fail. */
    public static void adjustDecoder(ImageDecoder decoder) {
        decoder.setMutableRequired(true);
    }
}
