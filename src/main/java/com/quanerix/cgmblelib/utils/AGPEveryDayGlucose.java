/*
 * Holds one day's glucose readings with integer labels for week, day and day of week, stored and
 * returned through plain accessors that do no checks.
 */
package com.quanerix.cgmblelib.utils;

import com.quanerix.cgmblelib.database.entity.PocGlucose;

import java.util.List;

public class AGPEveryDayGlucose {

    private int week;
    private int day;
    private int dayWeek;

    private List<PocGlucose> mGlucoseList;


    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDayWeek() {
        return dayWeek;
    }

    public void setDayWeek(int dayWeek) {
        this.dayWeek = dayWeek;
    }

    public List<PocGlucose> getGlucoseList() {
        return mGlucoseList;
    }

    public void setGlucoseList(List<PocGlucose> glucoseList) {
        mGlucoseList = glucoseList;
    }


    @Override
    public String toString() {
        // The list's size() is called here, so this throws NullPointerException if setGlucoseList
        // was never called or was given null.
        return "AGPEveryDayGlucose{" +
                "week=" + week +
                ", day=" + day +
                ", dayWeek=" + dayWeek +
                ", mGlucoseList.size=" + mGlucoseList.size() +
                '}';
    }
}
