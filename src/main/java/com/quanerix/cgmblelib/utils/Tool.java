/*
 * Static helpers with no shared state, covering several areas. The rounding helpers build a
 * BigDecimal from the float's shortest decimal text and round half up. The date helpers make a new
 * SimpleDateFormat or Calendar on each call, and the day lists step a midnight Calendar one day at
 * a time. The reading checks compare a reading's time against System.currentTimeMillis(), so their
 * answer changes as time passes. The rest are thin wrappers over Context, AppUtils and system
 * services. getStringGluValue reuses the rounding helpers, and getBetweenDay builds on
 * getBetweenDates, which builds on startOfDay.
 */
package com.quanerix.cgmblelib.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;

import app.core.AppUtils;

import com.quanerix.cgmblelib.Enum.enumError;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;

import ist.com.sdk.EDevice;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers of the library: number rounding, date text, files, and phone state.
 */
public class Tool {

    /**
     * Date text used for readings, device dates and the server: "2024-03-05 08:09:00".
     */
    private static final String FULL_DATE = "yyyy-MM-dd HH:mm:ss";

    /**
     * Readings come every 3 minutes; a reading older than two periods was pulled from the
     * transmitter's history rather than received live.
     */
    private static final long LIVE_READING_MILLIS = 6 * 60 * 1000L;

    /**
     * Calibration is offered only against a reading this recent.
     */
    private static final long CALIBRATION_READING_MILLIS = 15 * 60 * 1000L;

    /**
     * Range of a finger-stick value that can be entered, in mg/dL (2.2 to 22.2 mmol/L).
     */
    private static final float BG_MIN_MG = 40f;
    private static final float BG_MAX_MG = 400f;

    /**
     * Private, so the class is only used through its static methods.
     */
    private Tool() {
    }

    // ---------------------------------------------------------------- numbers

    /**
     * Rounds half up to a whole number: 5.5 gives 6.
     */
    public static int getIntegerNumber(float value) {
        // Float.toString gives the shortest text that names the float, so 5.5f becomes "5.5" and
        // rounds to 6. Halves round away from zero, so -5.5 gives -6. NaN or an infinity throws
        // NumberFormatException, as "NaN" and "Infinity" are not decimal text. intValue keeps only
        // the low 32 bits beyond int range.
        return new BigDecimal(Float.toString(value)).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    /**
     * Rounds half up to one decimal: 5.65 gives 5.7.
     */
    public static float getDecimalOneNumber(float value) {
        // The rounded BigDecimal is turned back into a float, so 5.7 is held as the nearest float;
        // Float.toString prints it as "5.7".
        return new BigDecimal(Float.toString(value)).setScale(1, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Rounds half up to two decimals.
     */
    public static float getDecimalTwoNumber(float value) {
        // Working from the text keeps the float's binary error out: 2.675f is stored just under
        // 2.675, yet its text "2.675" rounds up to 2.68.
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Rounds a statistic half up to one decimal.
     */
    public static float getDecimalNumber(double value) {
        // NaN and infinities, such as 0.0/0 for an average over nothing, would make
        // BigDecimal.valueOf throw, so they map to 0.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return 0f;
        }
        // BigDecimal.valueOf goes through Double.toString, giving the same shortest-text rounding
        // as the float helpers.
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * a / b with four decimals; dividing by zero gives zero.
     */
    public static BigDecimal divide(float a, float b) {
        // b == 0 is also true for -0f, so both zeros give ZERO instead of the ArithmeticException
        // BigDecimal.divide throws.
        if (b == 0) {
            return BigDecimal.ZERO;
        }
        // The scale is fixed at four, so a quotient that does not end still has a result: 1/3
        // gives 0.3333 and 2/3 gives 0.6667.
        return new BigDecimal(Float.toString(a)).divide(new BigDecimal(Float.toString(b)), 4, RoundingMode.HALF_UP);
    }

    /**
     * Exact product with no rounding; the scale is the sum of the operands' scales, so 1.5f × 2f
     * ("1.5" × "2.0") gives 3.00.
     */
    public static BigDecimal multiply(float a, float b) {
        return new BigDecimal(Float.toString(a)).multiply(new BigDecimal(Float.toString(b)));
    }

    /**
     * A glucose value as shown: whole mg/dL, or mmol/L with one decimal.
     */
    public static String getStringGluValue(float value, enumUnit unit) {
        // Any unit other than MG, null included, takes the mmol/L branch.
        if (unit == enumUnit.MG) {
            return String.valueOf(getIntegerNumber(value));
        }
        // Locale.ENGLISH keeps a dot as decimal separator whatever the phone language; 5.65 is
        // first rounded to 5.7, then printed as "5.7".
        return String.format(Locale.ENGLISH, "%.1f", getDecimalOneNumber(value));
    }

    // ---------------------------------------------------------------- dates

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; null when the text does not parse.
     */
    public static Date getParseDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            // SimpleDateFormat keeps parse state in the instance, so one is made per call. Parsing
            // is lenient by default, so "2024-02-30 00:00:00" rolls over to 1 March instead of
            // failing.
            return new SimpleDateFormat(FULL_DATE, Locale.ENGLISH).parse(text.trim());
        } catch (ParseException e) {
            // The stack trace is printed and null returned, so callers must check for null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Formats as "yyyy-MM-dd HH:mm:ss"; an empty text for no date.
     */
    public static String getFormatDate(Date date) {
        return getFormatDate(date, FULL_DATE);
    }

    /**
     * Takes any SimpleDateFormat pattern; an invalid pattern throws IllegalArgumentException from
     * the constructor.
     */
    public static String getFormatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // Formats in the phone's default time zone, the same zone getParseDate reads in, so the
        // two round-trip.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * Parses the date picked in the report calendar, e.g. "2024年03月05日 08时"; null when it does
     * not parse.
     */
    public static Date transToDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            // The pattern has no minutes or seconds, so "2024年03月05日 08时" parses to 08:00:00 local
            // time.
            return new SimpleDateFormat("yyyy年MM月dd日 HH时", Locale.getDefault()).parse(text.trim());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The short date pattern of the phone's language, e.g. "M/d/yy".
     */
    public static String getDateFormat() {
        // DateFormat.getDateInstance normally returns a SimpleDateFormat, whose pattern is taken;
        // any other implementation falls back to "yyyy-MM-dd".
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        if (format instanceof SimpleDateFormat) {
            return ((SimpleDateFormat) format).toPattern();
        }
        return "yyyy-MM-dd";
    }

    /**
     * A calendar at the given time; month is 1-based.
     */
    public static Calendar getTime(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time's milliseconds and other leftover fields, so equal
        // arguments give equal calendars.
        calendar.clear();
        // Calendar months are 0-based, hence month - 1: month 3 is March. Out-of-range values roll
        // over, e.g. day 32 of January becomes 1 February.
        calendar.set(year, month - 1, day, hour, minute, 0);
        return calendar;
    }

    /**
     * Hour 0-23 in the phone's default time zone.
     */
    public static int getHour(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * The days from start to end, both included, at midnight.
     */
    public static List<Date> getBetweenDates(Date start, Date end) {
        List<Date> days = new ArrayList<>();
        // A null bound gives an empty, modifiable list.
        if (start == null || end == null) {
            return days;
        }
        // Both ends move to midnight, so a start later in its day than the end still counts: start
        // 5 March 23:00 and end 7 March 01:00 give 5, 6 and 7 March.
        Calendar day = startOfDay(start);
        Calendar last = startOfDay(end);
        // A start after the end gives an empty list. Adding a day through Calendar keeps midnight
        // across a daylight-saving change, which adding 24 hours would not.
        while (!day.after(last)) {
            days.add(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * The day-of-month numbers from start to end, both included.
     */
    public static List<Integer> getBetweenDay(Date start, Date end) {
        List<Integer> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // The numbers restart at a month boundary: 30 March to 2 April gives 30, 31, 1, 2.
        for (Date date : getBetweenDates(start, end)) {
            calendar.setTime(date);
            days.add(calendar.get(Calendar.DAY_OF_MONTH));
        }
        return days;
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String formatHMSTime(int seconds) {
        // 3725 seconds give 1 hour, 2 minutes and 5 seconds, printed "01:02:05"; 125 seconds give
        // "02:05".
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, secs);
    }

    /**
     * Two digits, e.g. 5 gives "05".
     */
    public static String formatTime(int value) {
        // Values of three or more digits print in full, e.g. 123 gives "123".
        return String.format(Locale.ENGLISH, "%02d", value);
    }

    // ---------------------------------------------------------------- readings

    /**
     * Whether a reading came from the history pull: its time lies more than two reading periods
     * back.
     */
    public static boolean isPullData(PocGlucose pocGlucose) {
        // A missing reading or time counts as pulled, so it is not treated as live.
        if (pocGlucose == null || pocGlucose.getGlucoseTime() == null) {
            return true;
        }
        // A reading taken 7 minutes ago is pulled and one taken 5 minutes ago is live. A time
        // ahead of the phone clock gives a negative age and counts as live.
        return System.currentTimeMillis() - pocGlucose.getGlucoseTime().getTime() > LIVE_READING_MILLIS;
    }

    /**
     * Whether a finger-stick value may be entered now: the transmitter is a known one, its latest
     * reading is valid and recent, and the value lies in the range that can be entered.
     */
    public static boolean canInputBg(String deviceName, PocGlucose glucose, PocSetting setting, float inputValue) {
        // A null from EDevice.getEnumDevice, as for a name outside the known transmitters, refuses
        // entry.
        if (EDevice.getEnumDevice(deviceName) == null || glucose == null || setting == null) {
            return false;
        }
        // !(x > 0) also refuses NaN, which x <= 0 would let through. The reading must carry no
        // error and be at most 15 minutes old; a time in the future passes the age test.
        if (glucose.getErrorCode() != enumError.NONE || !(glucose.getShowGlucose() > 0)
                || glucose.getGlucoseTime() == null
                || System.currentTimeMillis() - glucose.getGlucoseTime().getTime() > CALIBRATION_READING_MILLIS) {
            return false;
        }
        // Anything other than MG is taken as mmol/L and multiplied by 18: 5.0 gives 90 mg/dL and
        // is accepted, 1.5 gives 27 and is refused.
        float valueMg = setting.getUnit() == enumUnit.MG ? inputValue : inputValue * 18f;
        // Both ends are inclusive: 40 and 400 mg/dL are accepted.
        return valueMg >= BG_MIN_MG && valueMg <= BG_MAX_MG;
    }

    // ---------------------------------------------------------------- phone

    /**
     * A file in the app's own external storage: folder/fileName, or the folder itself when
     * fileName is null. The folder is made when missing; null when there is no external storage.
     */
    public static File getFile(Context context, String folder, String fileName) {
        // getExternalFilesDir(null) gives null when shared storage is not available, and the
        // internal files folder is used then. The result is therefore null only when the folder
        // cannot be made.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, folder);
        // mkdirs also makes missing parents, so folder may hold several levels, such as
        // "logs/export".
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Only the path is built; the file itself is not created.
        return fileName == null ? dir : new File(dir, fileName);
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        return AppUtils.getBluetoothAdapter(context);
    }

    public static boolean isOnline(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }

    public static boolean isForeground(Context context) {
        return AppUtils.isAppInForeground(context);
    }

    /**
     * Whether scanning may run as far as location goes: from Android 12 on scanning does not need
     * location; before, the GPS provider must be on.
     */
    public static boolean isGPSEnable_S(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return true;
        }
        // A missing location service counts as off. Only the GPS provider is checked, so network
        // location alone gives false.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Brings the app's task to the front.
     */
    public static void present(Context context) {
        // getLaunchIntentForPackage gives null for a package with no launcher activity, and then
        // nothing happens.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // NEW_TASK is needed to start an activity from a non-activity Context such as a
            // service. REORDER_TO_FRONT brings a running instance forward instead of stacking a
            // new one.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(launch);
        }
    }
}
