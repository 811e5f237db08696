/*
 * Maps the kinds of change to fixed integer ids for storage and back; the ids are given
 * explicitly, so reordering the constants does not alter stored values.
 */
package com.quanerix.cgmblelib.Enum;

/**
 * What changed in the setting row last: a finger-stick value, an event, the alarms, or an event
 * reset. Stored in the setting table by its id.
 */
public enum enumSettingChange {
    DEFAULT(0),
    BG(1),
    EVENT(2),
    ALARM(3),
    EVENT_RESET(4);

    private final int changeId;

    enumSettingChange(int changeId) {
        this.changeId = changeId;
    }

    public int getChangeId() {
        return changeId;
    }

    /**
     * Unknown ids give DEFAULT.
     */
    public static enumSettingChange getEnumSettingChange(int id) {
        // A linear scan over the five constants; id 0 and every unknown id both end at DEFAULT.
        for (enumSettingChange change : values()) {
            if (change.changeId == id) {
                return change;
            }
        }
        return DEFAULT;
    }
}
