/*
 * Maps numeric ids to named error and info codes through a linear search in getErrorCode.
 */
package ist.com.sdk;

public enum ErrorCode {

    ERROR_NONE(0),
    ERROR_DATA(1),
    ERROR_ALGORITHM_DATA(2),
    INFO_COMPLETE_INIT(4),
    INFO_COMPLETE_END(5),
    ERROR_CURRENT_ABNORMAL_CONTINUOUS_INIT(6),
    ERROR_CURRENT_ABNORMAL_CONTINUOUS_INIT_RECOVERY(7),
    ERROR_CURRENT_ABNORMAL_CONTINUOUS_INIT_END(8),
    ERROR_CURRENT_LARGE(102),
    ERROR_CURRENT_SMALL(103),
    ERROR_T(104),
    ERROR_RECOVERY(105),
    ERROR_RESTART(203),
    ERROR_CONTINUE_ABRUPT(301),
    ERROR_SENSITIVITY_LOW(302),
    ERROR_NOISE(11),
    ERROR_SENSITIVITY_ATTENUATION(12),
    ERROR_TAKE_OFF(13),
    ERROR_BREAKAGE(14),
    ERROR_TOUCH(15),
    ERROR_FLOODING_WATER(16);
    private int errorId;
    ErrorCode(int errorId){
        this.errorId = errorId;
    }

    /**
     * Unknown ids such as 3 return ERROR_NONE, the same constant as id 0, so callers cannot tell
     * them apart; if two constants ever shared an id, the one declared first would win.
     */
    public static ErrorCode getErrorCode(int errorId) {

        for (ErrorCode device : ErrorCode.values()) {
            if (errorId == device.getErrorId()) {
                return device;
            }
        }

        return ERROR_NONE;
    }

    public int getErrorId() {
        return errorId;
    }

    /**
     * Mutates the shared constant, changing what getErrorCode matches for every caller.
     */
    public void setErrorId(int errorId) {
        this.errorId = errorId;
    }

    @Override
    public String toString() {
        return "ErrorCode{" +
                "errorId=" + errorId +
                '}';
    }
}
