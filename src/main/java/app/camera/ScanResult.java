/*
 * Immutable holder wrapping a single value of any type.
 */
package app.camera;

public final class ScanResult {
    public final Object value;

    public ScanResult(Object value) {
        this.value = value;
    }
}
