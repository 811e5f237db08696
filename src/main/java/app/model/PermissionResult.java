/*
 * Plain data holder for one calibration entry. All four values are set together by the constructor
 * and stay public and mutable, with mgdlValue and mmolValue held side by side rather than derived
 * from each other.
 */
package app.model;

/**
 * A finger-stick calibration entered by the user, kept as JSON under "CalibrationInfo": when it
 * was entered, its value in mg/dL and mmol/L, and the id of the reading it applies to.
 */
public final class PermissionResult {
    public long timestamp;
    public int mgdlValue;
    public int glucoseId;
    public float mmolValue;

    public PermissionResult(long timestamp, int mgdlValue, int glucoseId, float mmolValue) {
        this.timestamp = timestamp;
        this.mgdlValue = mgdlValue;
        this.glucoseId = glucoseId;
        this.mmolValue = mmolValue;
    }
}
