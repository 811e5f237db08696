/*
 * Forwards expand and shrink to the first CalendarView among its descendants, found again on each
 * call by a depth-first search in child order.
 */
package com.norvefen.oversea.myView.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical layout around a CalendarView: expand shows the calendar's month grid, shrink its single
 * week row, and the content below moves with the calendar's height.
 */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical is forced in code after super has read the attributes, so an orientation set in
        // XML is replaced.
        setOrientation(VERTICAL);
    }

    /** True while the month grid shows. */
    public boolean isExpand() {
        CalendarView calendarView = findCalendarView(this);
        // With no CalendarView found this reports expanded, while expand and shrink do nothing.
        return calendarView == null || calendarView.isMonthMode();
    }

    public void expand() {
        CalendarView calendarView = findCalendarView(this);
        if (calendarView != null) {
            calendarView.showMonth(true);
        }
    }

    public void shrink() {
        CalendarView calendarView = findCalendarView(this);
        if (calendarView != null) {
            calendarView.showMonth(false);
        }
    }

    private static CalendarView findCalendarView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) {
                // The first match wins, so with two calendars only the earlier one in child order
                // is controlled.
                return (CalendarView) child;
            }
            // Nested groups are searched before the siblings that follow them.
            if (child instanceof ViewGroup) {
                CalendarView found = findCalendarView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
