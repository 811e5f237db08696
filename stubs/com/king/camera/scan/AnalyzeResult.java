// Stand-in for AnalyzeResult of the com.king camera-scan library under com.king.mlkit (not served here): what the analyser found in one camera frame.
package com.king.camera.scan;

public class AnalyzeResult<T> {
    /**
     * Only the result is held here, whereas the library's AnalyzeResult also carries the frame's
     * image data.
     */
    private final T result;

    public AnalyzeResult(T result) {
        this.result = result;
    }

    /** What was found in the frame (for barcode scanning, the list of codes). */
    public T getResult() {
        return result;
    }
}
