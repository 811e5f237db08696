/*
 * Unbind types keyed by typeId. fromTypeId maps a stored id to its constant, and getType returns
 * the id.
 */
package com.quanerix.cgmblelib.Enum;

public enum enumUnBind {
    DEFAULT(-1),
    NONE(0),
    UNBIND_FORCE(1),
    UNBIND_RESET(2),
    UNBIND_COMMAND(3);

    public final int typeId;

    enumUnBind(int i) {
        this.typeId = i;
    }

    /**
     * Unlisted ids return NONE (0), not DEFAULT (-1). Only an explicit -1 yields DEFAULT.
     */
    public static enumUnBind fromTypeId(int i) {
        enumUnBind[] values = values();
        for (enumUnBind enumunbind : values) {
            if (i == enumunbind.typeId) {
                return enumunbind;
            }
        }
        return NONE;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("enumUnBind{type=");
        sb.append(this.typeId);
        sb.append('}');
        return sb.toString();
    }

    public int getType() {
        return typeId;
    }
}
