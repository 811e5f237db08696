/*
 * Top level of the nesting, holding one year number with its month entries, and its toString
 * cascades through the months and days.
 */
package com.quanerix.cgmblelib.utils;

import java.util.List;

public class AGPEveryYearGlucose {

    private int year;

    private List<AGPEveryMonthGlucose> mMonthGlucoseList;


    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public List<AGPEveryMonthGlucose> getMonthGlucoseList() {
        return mMonthGlucoseList;
    }

    public void setMonthGlucoseList(List<AGPEveryMonthGlucose> monthGlucoseList) {
        mMonthGlucoseList = monthGlucoseList;
    }

    @Override
    public String toString() {
        // Unlike the day level, a null month list does not throw here, because string
        // concatenation prints it as null.
        return "AGPEveryYearGlucose{" +
                "year=" + year +
                ", mMonthGlucoseList =" + mMonthGlucoseList +
                '}';
    }
}
