/*
 * Warning codes with sparse ids: 0, 2, 3, 300 and 303. fromWarnId and getEnumWarn map a stored id
 * back to a constant.
 */
package com.quanerix.cgmblelib.Enum;

public enum enumWarn {
    NONE(0),
    SUDDEN_JUMP(300),
    WARN_UNSTABLE(303),
    WARN_HYPOGLYCEMIA(2),
    WARN_HYPERGLYCEMIA(3);



    public final int warnId;

    enumWarn(int warnId) {
        this.warnId = warnId;
    }

    /**
     * Unlisted ids such as 1 or 301 return NONE.
     */
    public static enumWarn fromWarnId(int warnId) {
        for (enumWarn warn : values()) {
           if (warnId == warn.warnId){
               return warn;
           }
        }
        return NONE;
    }

    @Override
    public final String toString() {
        return new StringBuilder("enumWarn{warnId=").append(this.warnId).append('}').toString();
    }


    public int getWarnId() {
        return warnId;
    }

    /**
     * Same as fromWarnId.
     */
    public static enumWarn getEnumWarn(int warnId) {
        return fromWarnId(warnId);
    }
}
