/*
 * Maps numeric trend ids to constants for direction and speed, from 2 down to -3, with 10 meaning
 * none. getTrend returns the first constant whose id matches, and TREND_NONE for any unmatched id.
 */
package ist.com.sdk;

/**
 * 血糖变化的速度趋势
 */
public enum Trend {
    TREND_RISE_FAST(2),
    TREND_RISE_SLOW(1),
    TREND_STEADY(0),
    TREND_DROP_SLOW(-1),
    TREND_DROP_FAST(-2),
    TREND_DROP_FAST_LOW(-3),
    TREND_NONE(10);

    private int trendId;

    Trend(int id) {
        this.trendId = id;
    }

    public static Trend getTrend(int id) {
        for (Trend warnCode : values()) {
            if (id == warnCode.getTrendId()) {
                return warnCode;
            }
        }

        return TREND_NONE;
    }

    public int getTrendId() {
        return trendId;
    }

    /**
     * Changes the id of the shared enum constant, so later getTrend lookups match against the new
     * value.
     */
    public void setTrendId(int trendId) {
        this.trendId = trendId;
    }

    @Override
    public String toString() {
        return "Trend{" +
                "trendId=" + trendId +
                '}';
    }
}
