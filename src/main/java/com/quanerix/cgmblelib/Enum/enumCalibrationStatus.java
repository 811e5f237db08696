/*
 * Calibration states keyed by statusId 0 to 4. fromStatusId turns a stored id into its constant,
 * and getCalibrationStatus delegates to it.
 */
package com.quanerix.cgmblelib.Enum;

public enum enumCalibrationStatus {
    CALIBRATION_NOT(0),
    CALIBRATION_CAN(1),
    CALIBRATION_HOPE(2),
    CALIBRATION_INIT(3),
    CALIBRATION_MUST(4);

    public final int statusId;

    enumCalibrationStatus(int i) {
        this.statusId = i;
    }

    /**
     * Unknown ids such as 9 or -1 map to CALIBRATION_NOT, the same constant as id 0, so after the
     * lookup an unknown id cannot be told apart from 0.
     */
    public static enumCalibrationStatus fromStatusId(int i) {
        enumCalibrationStatus[] values = values();
        for (enumCalibrationStatus enumcalibrationstatus : values) {
            if (i == enumcalibrationstatus.statusId) {
                return enumcalibrationstatus;
            }
        }
        return CALIBRATION_NOT;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("enumCalibrationStatus{statusId=");
        sb.append(this.statusId);
        sb.append('}');
        return sb.toString();
    }

    public int getStatusId() {
        return statusId;
    }

    /**
     * Same as fromStatusId.
     */
    public static enumCalibrationStatus getCalibrationStatus(int i) {
        return fromStatusId(i);
    }
}
