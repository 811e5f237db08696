/*
 * Maps numeric warning ids to warning constants. getWarnCode returns WARN_NONE for any unmatched
 * id, so id 0 and unknown ids give the same result.
 */
package ist.com.sdk;

/**
 * 报警代码
 */
public enum WarnCode {
    WARN_NONE(0),
    WARN_CALIBRATION_FAIL(1),
    WARN_HYPOGLYCEMIA(2),
    WARN_HYPERGLYCEMIA(3);

    private int warnId;

    WarnCode(int id) {
        this.warnId = id;
    }

    public static WarnCode getWarnCode(int id) {
        for (WarnCode warnCode : values()) {
            if (id == warnCode.getWarnId()) {
                return warnCode;
            }
        }

        return WARN_NONE;
    }

    public int getWarnId() {
        return warnId;
    }

    /**
     * Changes the id of the shared enum constant, so later getWarnCode lookups match against the
     * new value.
     */
    public void setWarnId(int warnId) {
        this.warnId = warnId;
    }

    @Override
    public String toString() {
        return "WarnCode{" +
                "warnId=" + warnId +
                '}';
    }
}
