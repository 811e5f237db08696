/*
 * Holds one day's glucose list keyed by week, day and day of week; toString reports the list size
 * and throws if the list is null.
 */
package app.core;

import java.util.List;

public final class AgpDailyGlucose {

    public int week;
    public int day;
    public int dayOfWeek;
    public List glucoseList;

    @Override
    public String toString() {
        return "AGPEveryDayGlucose{week=" +
                this.week + ", day=" +
                this.day + ", dayWeek=" +
                this.dayOfWeek + ", mGlucoseList.size=" +
                this.glucoseList.size() +
                "}";
    }

}
