/*
 * Converts between the day bean, whose months run 1 to 12, and java.util.Calendar, whose months
 * run 0 to 11, and counts the days in a month.
 */
package com.norvefen.oversea.myView.calendarview;

/**
 * Date helpers for the calendar views; months are 1-based.
 */
public final class CalendarUtil {

    private CalendarUtil() {
    }

    /** Number of days in the month, e.g. 29 for February 2024. */
    public static int getMonthDaysCount(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        // clear() above wipes the current time, so only this date counts; month 4 of 2023 becomes
        // field 3, and the actual maximum for April is 30.
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** The day as a calendar bean. */
    static Calendar toCalendar(java.util.Calendar c) {
        return new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** Midnight of the given day in the default time zone. */
    static java.util.Calendar toJava(Calendar day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(day.getYear(), day.getMonth() - 1, day.getDay());
        return c;
    }
}
