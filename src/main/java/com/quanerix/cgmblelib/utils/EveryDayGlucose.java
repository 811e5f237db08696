/*
 * A plain holder that groups readings under a year, a month and a day. The setter stores the
 * caller's list itself without copying it, so later changes to that list show here, and the list
 * may be null.
 */
package com.quanerix.cgmblelib.utils;

import com.quanerix.cgmblelib.database.entity.PocGlucose;

import java.util.List;

/**
 * The readings of one calendar day (month is 1-based).
 */
public class EveryDayGlucose {

    private int year;
    private int month;
    private int day;
    /**
     * Null until setGlucoseList is called.
     */
    private List<PocGlucose> mGlucoseList;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public List<PocGlucose> getGlucoseList() {
        return mGlucoseList;
    }

    public void setGlucoseList(List<PocGlucose> glucoseList) {
        this.mGlucoseList = glucoseList;
    }

    @Override
    public String toString() {
        // Only the list size is printed, and it reads 0 both for an empty list and for a missing
        // one.
        return "EveryDayGlucose{year=" + year + ", month=" + month + ", day=" + day
                + ", mGlucoseList size = " + (mGlucoseList == null ? 0 : mGlucoseList.size()) + "}";
    }
}
