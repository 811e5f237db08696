/*
 * Glucose range states keyed by statusId. Each holds a colour resource id in nameId, which
 * getTextColorId returns. No id-to-constant lookup is defined here.
 */
package com.quanerix.cgmblelib.Enum;

public enum enumGlucoseStatus {
    NONE(0, 2131099683, enumSound.NONE),
    HYPERGLYCEMIA(201, 2131099710, enumSound.HIGH),
    HYPOGLYCEMIA(202, 2131099711, enumSound.HIGH),
    NORMAL(200, 2131099712, enumSound.NONE);

    public final int nameId;
    /**
     * NORMAL is 200, HYPERGLYCEMIA 201, HYPOGLYCEMIA 202 and NONE 0.
     */
    public final int statusId;

    enumGlucoseStatus(int statusId, int nameId, enumSound soundResId) {
        this.statusId = statusId;
        this.nameId = nameId;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("enumGlucoseStatus{statusId=");
        sb.append(this.statusId);
        sb.append('}');
        return sb.toString();
    }

    public int getStatusId() {
        return statusId;
    }

    /**
     * The colour resource of the status (the name id is a colour).
     */
    public int getTextColorId() {
        return nameId;
    }
}
