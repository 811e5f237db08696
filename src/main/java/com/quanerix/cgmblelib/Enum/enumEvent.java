/*
 * Event kinds, each carrying an id, an icon id, a widget icon id and a name resource id.
 * fromEventId maps stored ids back to constants and falls back to NONE.
 */
package com.quanerix.cgmblelib.Enum;

public enum enumEvent {
    /**
     * NONE has widget icon 0 and OPEN_APP has -1 for both icons, while BLOOD and CALIBRATION use
     * one icon id in both slots.
     */
    NONE(0, 2131230897, 0, 2131755316),
    SPORT(1, 2131230898, 2131230966, 2131755318),
    DIET(2, 2131230890, 2131230960, 2131755310),
    MEDICINE(3, 2131230894, 2131230965, 2131755314),
    INSULIN(4, 2131230893, 2131230958, 2131755809),
    DIET_INSULIN(5, 2131230891, 2131230961, 2131755311),
    GLP(6, 2131230892, 2131230963, 2131755312),
    BLOOD(7, 2131231151, 2131231151, 2131755188),
    CALIBRATION(8, 2131231151, 2131231151, 2131755721),
    OPEN_APP(101, -1, -1, 2131755496);

    public final int eventId;
    public final int iconId;
    public final int widgetIconId;
    public final int nameId;

    enumEvent(int id, int iconId, int widgetIconId, int nameId) {
        this.eventId = id;
        this.iconId = iconId;
        this.widgetIconId = widgetIconId;
        this.nameId = nameId;
    }

    /**
     * Ids jump from 8 to 101, and any unlisted id such as 9 returns NONE.
     */
    public static enumEvent fromEventId(int i) {
        enumEvent[] values = values();
        for (enumEvent enumevent : values) {
            if (i == enumevent.eventId) {
                return enumevent;
            }
        }
        return NONE;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("enumEvent{eventId=");
        sb.append(this.eventId);
        sb.append('}');
        return sb.toString();
    }

    public int getEventId() {
        return eventId;
    }

    /**
     * Same as fromEventId.
     */
    public static enumEvent getEnumEvent(int i) {
        return fromEventId(i);
    }
}
