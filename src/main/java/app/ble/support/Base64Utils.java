/*
 * Null-tolerant wrappers around android.util.Base64 for the encrypted fields.
 */
package app.ble.support;

import android.util.Base64;

/** Base64 text for the encrypted request and reply fields. */
public abstract class Base64Utils {

    /** Encodes without line breaks; null stays null. */
    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Decodes Base64 text; null stays null. */
    public static byte[] decode(String text) {
        // DEFAULT decoding accepts text with or without line breaks, so it reads back what encode
        // writes.
        return text == null ? null : Base64.decode(text, Base64.DEFAULT);
    }
}
