/*
 * Builds a title, a Sunday-first weekday bar and two grids, one of them always hidden, and drives
 * them from three pieces of state: the selected day, a page date naming the shown month or week,
 * and an inclusive range held as integer keys. Every change (select, range, schemes, page turn,
 * mode switch) updates that state and ends in refresh, which rebuilds the cell list of the visible
 * grid only. The grids hold this view as mParent, call back through onDayClick, turnPage and
 * showMonth, and read isInRange, getScheme and isSelected while drawing.
 */
package com.norvefen.oversea.myView.calendarview;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvefen.oversea.myView.IndexMonthView;
import com.norvefen.oversea.myView.IndexWeekView;

import java.text.DateFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Calendar with a month title, a weekday bar and either a month grid or a single week row. Today is
 * selected at start. Days with a scheme get a mark, a tap on a day inside the range selects it, and
 * a horizontal swipe turns the month (or week) as long as the new page touches the range.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        /** A day outside the range was tapped. */
        void onCalendarOutOfRange(Calendar calendar);

        /** isClick is true for a tap, false when the selection moved by itself (into a new range). */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnViewChangeListener {
        /** true once the month grid shows, false once only the week row shows. */
        void onViewChange(boolean isMonthView);
    }

    private final TextView mTitle;
    private final MonthView mMonthView;
    private final WeekView mWeekView;
    /**
     * Keyed by Calendar.toString of a day, so lookups match on that string and not on object
     * identity; setSchemeDate copies the caller's entries in with putAll.
     */
    private final Map<String, Calendar> mSchemes = new HashMap<>();
    private Calendar mSelected;
    /** A day of the month or week on show. */
    private java.util.Calendar mPage;
    /**
     * Start at 0 and Integer.MAX_VALUE so every day is in range until setRange narrows them; all
     * comparisons here treat a later day as having a larger key.
     */
    private int mMinKey = 0;
    private int mMaxKey = Integer.MAX_VALUE;
    private boolean mMonthMode = true;
    /**
     * Read only by days(); nothing in this class sets it back to false.
     */
    private boolean mFixMode;
    private OnCalendarSelectListener mSelectListener;
    private OnViewChangeListener mViewChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        addView(mTitle, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout weekBar = new LinearLayout(context);
        // getShortWeekdays is indexed by SUNDAY to SATURDAY (1 to 7), so the loop starts at
        // SUNDAY; this order must match the Sunday-first cells built by days().
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = java.util.Calendar.SUNDAY; i <= java.util.Calendar.SATURDAY; i++) {
            TextView name = new TextView(context);
            name.setText(names[i]);
            name.setGravity(Gravity.CENTER);
            weekBar.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mMonthView = new IndexMonthView(context);
        mWeekView = new IndexWeekView(context);
        // Set before the first refresh, so a grid can already call back and query state when it
        // draws.
        mMonthView.mParent = this;
        mWeekView.mParent = this;
        addView(mMonthView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mWeekView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mWeekView.setVisibility(GONE);
        // Today with no time of day; mPage starts on the same day, so the first page holds the
        // selection.
        mSelected = CalendarUtil.toCalendar(java.util.Calendar.getInstance());
        mPage = CalendarUtil.toJava(mSelected);
        refresh();
    }

    /** The month grid always shows six weeks, so its height does not change between months. */
    public void setFixMode() {
        mFixMode = true;
        refresh();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        mViewChangeListener = listener;
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    /**
     * Only days from the min day to the max day (both included) can be selected. A selection
     * outside moves to the nearer end and the select listener hears it with isClick false.
     */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        Calendar min = new Calendar(minYear, minMonth, minDay);
        Calendar max = new Calendar(maxYear, maxMonth, maxDay);
        mMinKey = min.key();
        mMaxKey = max.key();
        // Only the selection is clamped. With today 2024-03-10 and a range starting 2024-04-01,
        // the selection moves to April 1 and the listener gets isClick false; every branch also
        // resets mPage, so the view jumps to the selection.
        if (mSelected.key() < mMinKey) {
            select(min, false);
        } else if (mSelected.key() > mMaxKey) {
            select(max, false);
        } else {
            mPage = CalendarUtil.toJava(mSelected);
            refresh();
        }
    }

    /** Replaces the marked days; the map is keyed by Calendar.toString and gives each mark's colour. */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes.clear();
        // A null map clears all marks.
        if (schemes != null) {
            mSchemes.putAll(schemes);
        }
        refresh();
    }

    public void removeSchemeDate(Calendar calendar) {
        // Works only if Calendar.toString gives the same string the caller used as a key in
        // setSchemeDate.
        mSchemes.remove(calendar.toString());
        refresh();
    }

    boolean isInRange(Calendar calendar) {
        return calendar.key() >= mMinKey && calendar.key() <= mMaxKey;
    }

    Calendar getScheme(Calendar calendar) {
        return mSchemes.get(calendar.toString());
    }

    boolean isSelected(Calendar calendar) {
        return calendar.key() == mSelected.key();
    }

    boolean isMonthMode() {
        return mMonthMode;
    }

    void onDayClick(Calendar calendar) {
        // An out-of-range tap only notifies the listener; selection and page stay as they are.
        if (!isInRange(calendar)) {
            if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        select(calendar, true);
    }

    /** Moves by step months (or weeks in the week row), unless that month or week lies wholly outside the range. */
    void turnPage(int step) {
        // Works on a clone, so mPage is untouched when the move is refused.
        java.util.Calendar next = (java.util.Calendar) mPage.clone();
        next.add(mMonthMode ? java.util.Calendar.MONTH : java.util.Calendar.WEEK_OF_YEAR, step);
        // first starts at MAX_VALUE and last at 0, so any key replaces them; in month mode only
        // cells of the month itself count, so spill-over days of neighbouring months cannot let a
        // wholly out-of-range month through, while in the week row all seven cells count.
        int first = Integer.MAX_VALUE, last = 0;
        for (Calendar day : days(next)) {
            if (!mMonthMode || day.currentMonth) {
                first = Math.min(first, day.key());
                last = Math.max(last, day.key());
            }
        }
        // Refused only when the page lies wholly before or after the range, so overlapping by one
        // day is enough; with a range ending March 15, April's first key is above max and a
        // forward turn from March stops.
        if (last < mMinKey || first > mMaxKey) {
            return;
        }
        mPage = next;
        refresh();
    }

    /** Shows the month grid (true) or the selected day's week (false) and tells the view-change listener. */
    void showMonth(boolean month) {
        if (month == mMonthMode) {
            return;
        }
        mMonthMode = month;
        // The new page is built from the selected day, not the page last browsed, so switching to
        // the week row shows the week holding the selection.
        mPage = CalendarUtil.toJava(mSelected);
        mMonthView.setVisibility(month ? VISIBLE : GONE);
        mWeekView.setVisibility(month ? GONE : VISIBLE);
        refresh();
        if (mViewChangeListener != null) {
            mViewChangeListener.onViewChange(month);
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        // A new bean built from year, month and day only, so the cell flags set by days() are not
        // carried into the selection.
        mSelected = new Calendar(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        mPage = CalendarUtil.toJava(mSelected);
        refresh();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(mSelected, isClick);
        }
    }

    /** The cells of the page holding the given day: whole weeks from Sunday, 6 weeks in fix mode. */
    private java.util.List<Calendar> days(java.util.Calendar page) {
        // Cloned so moving c to the grid start leaves the page date unchanged.
        java.util.Calendar c = (java.util.Calendar) page.clone();
        int count = 7;
        if (mMonthMode) {
            c.set(java.util.Calendar.DAY_OF_MONTH, 1);
            // Cells before day 1 of the month: 0 when it starts on Sunday, 6 when it starts on
            // Saturday.
            int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
            // Rounds lead plus month length up to whole weeks: a 31-day month starting on Saturday
            // needs (6 + 31 + 6) / 7 * 7 = 42 cells, a 28-day month starting on Sunday needs 28.
            count = mFixMode ? 42 : (lead + c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
        }
        // Steps back to the Sunday on or before c: before day 1 in month mode, before the page day
        // in week mode.
        c.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - c.get(java.util.Calendar.DAY_OF_WEEK));
        // In week mode a week that crosses two months flags its cells by the page day's month.
        int month = page.get(java.util.Calendar.MONTH) + 1;
        // Read once per build, so a grid left open past midnight keeps the old today mark until
        // the next refresh.
        int today = CalendarUtil.toCalendar(java.util.Calendar.getInstance()).key();
        java.util.List<Calendar> days = new java.util.ArrayList<>();
        for (int i = 0; i < count; i++) {
            Calendar day = CalendarUtil.toCalendar(c);
            day.currentMonth = day.getMonth() == month;
            day.currentDay = day.key() == today;
            days.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private void refresh() {
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyyMMMM");
        mTitle.setText(DateFormat.format(pattern, mPage));
        // The hidden grid keeps old items until showMonth makes it visible and refreshes.
        BaseView shown = mMonthMode ? mMonthView : mWeekView;
        shown.mItems = days(mPage);
        shown.requestLayout();
        shown.invalidate();
    }
}
