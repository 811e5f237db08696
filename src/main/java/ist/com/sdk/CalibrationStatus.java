/*
 * Maps the calibration state ids that readings carry, 0 to 4, to five constants and back;
 * CurrentGlucose stores the looked-up constant.
 */
package ist.com.sdk;

/**
 * 校准状态
 */
public enum CalibrationStatus {
    CALIBRATION_NOT(0),   // 不可校准
    CALIBRATION_CAN(1),   // 可校准
    CALIBRATION_HOPE(2),  // 建议校准
    CALIBRATION_INIT(3),  // 初始校准
    CALIBRATION_MUST(4);  // 必须校准

    private final int statusId;

    CalibrationStatus(int id) {
        this.statusId = id;
    }

    /**
     * Unknown ids map to CALIBRATION_NOT, the same as id 0.
     */
    public static CalibrationStatus getCalibrationStatus(int id) {
        // Linear scan of the five constants; the ids are distinct, so at most one matches.
        for (CalibrationStatus status : values()) {
            if (id == status.getStatusId()) {
                return status;
            }
        }

        return CALIBRATION_NOT;
    }

    public int getStatusId() {
        return statusId;
    }

    @Override
    public String toString() {
        // Prints only the id, so CALIBRATION_MUST shows as statusId=4 and not by its name.
        return "CalibrationStatus{" +
                "statusId=" + statusId +
                '}';
    }
}
