/*
 * Glucose trend directions keyed by trendId, from -3 to 2, plus 10 for NONE. Each has a drawable
 * id, a widget image id and a rate label string. fromTrendId maps a stored id to its constant.
 */
package com.quanerix.cgmblelib.Enum;

public enum enumTrend {
    NONE(10, 2131231138, -1, "NONE"),
    RISE_RAPIDLY(2, 2131231139, 2131231159, "SingleUp"),
    RISE_STEADILY(1, 2131231140, 2131231160, "FortyFiveUp"),
    STEADY(0, 2131231141, 2131231161, "Flat"),
    DROP_STEADILY(-1, 2131231137, 2131231158, "FortyFiveDown"),
    DROP_RAPIDLY(-2, 2131231135, 2131231156, "SingleDown"),
    /**
     * DROP_RAPIDLY_LOW reuses DROP_RAPIDLY's "SingleDown" label, so the label alone cannot tell
     * them apart. NONE's widget image is -1.
     */
    DROP_RAPIDLY_LOW(-3, 2131231136, 2131231157, "SingleDown");

    public final int trendId;
    public final int drawableId;
    public final String apsChangeRate;
    public final int widgetImg;

    /**
     * Arguments arrive in trendId, drawableId, widgetImg, apsChangeRate order, unlike the field
     * order.
     */
    enumTrend(int trendId, int drawableId, int widgetImg, String apsChangeRate) {
        this.trendId = trendId;
        this.drawableId = drawableId;
        this.apsChangeRate = apsChangeRate;
        this.widgetImg = widgetImg;
    }

    /**
     * An unknown id such as 3 or -4 returns NONE (id 10), not STEADY (id 0).
     */
    public static enumTrend fromTrendId(int i) {
        enumTrend[] values = values();
        for (enumTrend enumtrend : values) {
            if (i == enumtrend.trendId) {
                return enumtrend;
            }
        }
        return NONE;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("enumTrend{trendId=");
        sb.append(this.trendId);
        sb.append(", drawableId=");
        sb.append(this.drawableId);
        sb.append(", widgetImg=");
        sb.append(this.widgetImg);
        sb.append(", apsChangeRate='");
        return sb.append(this.apsChangeRate).append("'}").toString();
    }

    public int getTrendId() {
        return trendId;
    }

    /**
     * Same as fromTrendId.
     */
    public static enumTrend getEnumTrend(int i) {
        return fromTrendId(i);
    }
}
