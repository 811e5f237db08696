/*
 * Groups one calendar day's glucose readings by year, month and day; toString prints the list
 * size, so glucoseList must be set before it is called.
 */
package app.core;

import java.util.ArrayList;

public final class EveryDayGlucose {

    public int year;
    public int month;
    public int day;
    public ArrayList<com.quanerix.cgmblelib.database.entity.PocGlucose> glucoseList;

    @Override
    public String toString() {
        return "EveryDayGlucose{year=" +
                this.year + ", month=" +
                this.month + ", day=" +
                this.day + ", mGlucoseList size = " +
                this.glucoseList.size() +
                "}";
    }
}
