/*
 * Alarm modes, each pairing a numeric type id with a name resource id and an image resource id.
 * fromTypeId maps a stored id back to its constant and falls back to NONE.
 */
package com.quanerix.cgmblelib.Enum;

public enum enumAlarm {
    SOUND(1, 2131755174, 2131230811),
    SHAKE(2, 2131755173, 2131230807),
    SOUND_SHAKE(3, 2131755175, 2131230812),
    NONE(0, 2131755172, 2131230809),
    SILENCE(-1, 2131755172, 2131230809);

    public final int imageId;
    public final int nameId;
    public final int typeId;

    /**
     * Arguments arrive in typeId, nameId, imageId order, the reverse of the field declarations.
     */
    enumAlarm(int typeId, int nameId, int imageId) {
        this.typeId = typeId;
        this.nameId = nameId;
        this.imageId = imageId;
    }

    /**
     * Scans in declaration order. An unmatched id such as 7 returns NONE, while -1 returns
     * SILENCE, which shares NONE's name and image ids.
     */
    public static enumAlarm fromTypeId(int i) {
        enumAlarm[] values = values();
        for (enumAlarm enumalarm : values) {
            if (i == enumalarm.typeId) {
                return enumalarm;
            }
        }
        return NONE;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("enumAlarm{typeId=");
        sb.append(this.typeId);
        sb.append(", nameId=");
        sb.append(this.nameId);
        sb.append(", imageId=");
        return sb.append(this.imageId).append('}').toString();
    }

    /**
     * Same as fromTypeId.
     */
    public static enumAlarm getEnumAlarm(int i) {
        return fromTypeId(i);
    }
}
