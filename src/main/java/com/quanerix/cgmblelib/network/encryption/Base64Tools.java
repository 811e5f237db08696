/*
 * A static helper that decodes with Android's Base64 DEFAULT flag, which accepts line breaks;
 * malformed input makes decode throw IllegalArgumentException.
 */
package com.quanerix.cgmblelib.network.encryption;

import android.util.Base64;

/**
 * Base64 of the encrypted request and reply fields (key and body).
 */
public class Base64Tools {

    private Base64Tools() {
    }

    /**
     * Decodes Base64 text; null stays null.
     */
    public static byte[] parseByte(String text) {
        return text == null ? null : Base64.decode(text, Base64.DEFAULT);
    }
}
