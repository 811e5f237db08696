/*
 * Plain value for one day. Year, month and day are fixed, while the scheme fields and the two
 * flags are package-private so the calendar views can set them.
 */
package com.norvefen.oversea.myView.calendarview;

/**
 * One day of the calendar; the month is 1-based. toString gives yyyyMMdd (e.g. 20240305), the key
 * under which scheme marks and the event cache are stored.
 */
public class Calendar {

    private final int year;
    private final int month;
    private final int day;
    int schemeColor;
    String scheme;
    boolean currentMonth;
    boolean currentDay;

    public Calendar(int year, int month, int day, int schemeColor, String scheme) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.schemeColor = schemeColor;
        this.scheme = scheme;
    }

    Calendar(int year, int month, int day) {
        this(year, month, day, 0, null);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    /** True when the day lies in the month the view shows. */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    /** True for today's date. */
    public boolean isCurrentDay() {
        return currentDay;
    }

    /** yyyyMMdd as a number, for ordering days. */
    int key() {
        // For example, 2024-03-05 gives 20240305; a later day always gives a larger key while
        // month and day stay in their usual ranges.
        return year * 10000 + month * 100 + day;
    }

    @Override
    public String toString() {
        // Month and day are padded to two digits, so 3 becomes 03 and the string matches key();
        // the year is not padded.
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }
}
