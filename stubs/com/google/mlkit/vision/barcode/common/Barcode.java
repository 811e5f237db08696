// Stand-in for ML Kit's Barcode (not served here): one code found in a camera frame, holding its decoded text.
package com.google.mlkit.vision.barcode.common;

public class Barcode {
    /**
     * Only the raw text is kept here, whereas ML Kit's Barcode also gives the format, value type
     * and corner points.
     */
    private final String rawValue;

    /** rawValue is the text encoded in the code, or null when it could not be read as text. */
    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    /** The text encoded in the code, or null when it could not be read as text. */
    public String getRawValue() {
        return rawValue;
    }
}
