/*
 * Plain mutable holder of data for one sync or report view: the device, glucose and event lists,
 * summary numbers, a setting and a date range. It has no behaviour, and every field starts at its
 * default.
 */
package app.glucose.sync;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocSetting;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class SyncSnapshot {
    public String deviceName;
    public PocDevice device;
    /**
     * These lists are raw types, so their element types are not checked; only entries is typed, as
     * PocGlucose.
     */
    public ArrayList glucoseItems;
    public ArrayList events;
    public List pendingItems;
    public String title;
    public float startValue;
    public float endValue;
    public float minValue;
    public float maxValue;
    public float average;
    public float variance;
    public float rateValue;
    public float spanValue;
    public float offsetValue;
    public float ratioValue;
    public float scaleValue;
    public int count;
    public int countValid;
    public int countTotal;
    public int countRate;
    public int countSpan;
    public PocSetting setting;
    public ArrayList<com.quanerix.cgmblelib.database.entity.PocGlucose> entries;
    public ArrayList records;
    public String label;
    public float sumValue;
    public Date startDate;
    public Date endDate;
    /**
     * The static arrays are shared by all instances and stay null until assigned.
     */
    public static String[] strings;
    /** Short month names (Jan … Dec) for the AGP period line, indexed by Calendar.MONTH. */
    public static String[] MONTH_NAMES;
}
