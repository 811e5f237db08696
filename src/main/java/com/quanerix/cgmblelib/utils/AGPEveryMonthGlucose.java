/*
 * Groups day entries under one month number, the middle level of a year, month and day nesting,
 * and stores and returns the day list as given.
 */
package com.quanerix.cgmblelib.utils;

import java.util.List;

public class AGPEveryMonthGlucose {

    private int month;

    private List<AGPEveryDayGlucose> mDayGlucoseList;


    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public List<AGPEveryDayGlucose> getDayGlucoseList() {
        return mDayGlucoseList;
    }

    public void setDayGlucoseList(List<AGPEveryDayGlucose> dayGlucoseList) {
        mDayGlucoseList = dayGlucoseList;
    }

    @Override
    public String toString() {
        // Each day entry prints only its reading count, so this string stays short, and a null day
        // list prints as null.
        return "AGPEveryMonthGlucose{" +
                "month=" + month +
                ", mDayGlucoseList=" + mDayGlucoseList +
                '}';
    }
}
