/*
 * Device error and information codes, each tied to an enumSound level. fromErrorId turns a
 * received code into its constant, and toString shows both the code and the sound. The codes are
 * sparse: 0, 1, 4 to 8, 11 to 16, 102 to 105, 203, 301, 302 and 304.
 */
package com.quanerix.cgmblelib.Enum;

public enum enumError {
    NONE(0, enumSound.NONE),
    ERROR_DATA(1, enumSound.NONE),
    ERROR_CURRENT_LARGE(102, enumSound.MEDIUM),
    ERROR_CURRENT_SMALL(103, enumSound.MEDIUM),
    ERROR_T(104, enumSound.MEDIUM),
    INFO_COMPLETE_INIT(4, enumSound.MEDIUM),
    INFO_COMPLETE_END(5, enumSound.NONE),
    ERROR_CURRENT_ABNORMAL_CONTINUOUS_INIT(6, enumSound.NONE),
    ERROR_CURRENT_ABNORMAL_CONTINUOUS_INIT_RECOVERY(7, enumSound.NONE),
    ERROR_CURRENT_ABNORMAL_CONTINUOUS_INIT_END(8, enumSound.HIGH),
    ERROR_CURRENT_RECOVERY(105, enumSound.HIGH),
    ERROR_TRANSMITTER_RESTART(203, enumSound.HIGH),
    SENSITIVITY_LOW(302, enumSound.HIGH),
    SENSITIVITY_G12(304, enumSound.HIGH),
    ERROR_NOISE(11, enumSound.MEDIUM),
    ERROR_SENSITIVITY_ATTENUATION(12, enumSound.MEDIUM),
    ERROR_TAKE_OFF(13, enumSound.MEDIUM),
    ERROR_BREAKAGE(14, enumSound.MEDIUM),
    ERROR_TOUCH(15, enumSound.MEDIUM),
    ERROR_FLOODING_WATER(16, enumSound.MEDIUM),
    ERROR_CURRENT_CONTINUE_FOR_JUMP(301, enumSound.HIGH);
    
    /**
     * Sound level for this code: NONE for silent codes, MEDIUM or HIGH otherwise, with the raw
     * resource supplied through enumSound.
     */
    public final enumSound sound;

    public final int errorId;
    enumError(int i, enumSound soundID) {
        this.errorId = i;
        this.sound = soundID;
    }

    /**
     * Unknown codes such as 2 or 101 return NONE, which is also code 0 and has sound NONE, so an
     * unrecognised code carries the silent level.
     */
    public static enumError fromErrorId(int i) {
        enumError[] values = values();
        for (enumError enumError : values) {
            if (i == enumError.errorId) {
                return enumError;
            }
        }
        return NONE;
    }

    @Override
    public final String toString() {
        return "enumError{errorId=" + errorId + ", sound=" + this.sound + '}';
    }

    public int getErrorId() {
        return errorId;
    }

    /**
     * Same as fromErrorId.
     */
    public static enumError getEnumError(int i) {
        return fromErrorId(i);
    }
}
