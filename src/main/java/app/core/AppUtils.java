/*
 * Gathers static helpers used across the app: Android environment checks (main thread, network,
 * Bluetooth, foreground state), launching the main or welcome screen, a persisted device
 * identifier, mmol to mg/dL conversion, rounding and formatting, calendar field extraction and app
 * storage files. Most methods stand alone, with a few small chains: launchMainScreen consults
 * isAppInForeground and startWelcomeActivity, getDeviceId appends getDeviceModelName, formatValue
 * picks roundToIntValue or roundToOneDecimal by unit, and the Bluetooth checks share
 * getBluetoothAdapter. The shared state is the per-thread date formatter and the device id cached
 * in the analytics store.
 */
package app.core;

import app.ble.support.HashUtil;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;

import com.quanerix.cgmblelib.Enum.enumLanguage;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.base.BApplication;

import java.io.File;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class AppUtils {

    public static final ThreadLocal<DateFormat> dateFormatHolder;

    static {
        // One formatter per thread, because SimpleDateFormat is not thread safe.
        dateFormatHolder = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US));
    }

    /**
     * True when called on the thread whose Looper is the main Looper; a worker thread without a
     * Looper gets null from myLooper and so returns false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Returns false when there is no active network, when its capabilities can't be read, or when
     * the active network lacks the capability passed to hasCapability, so being connected alone is
     * not enough.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network activeNetwork = cm.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(activeNetwork);
        return capabilities != null && capabilities.hasCapability(12);
    }

    /**
     * Answers whether the event's X/Y fall outside the rectangle built from the view's window
     * location and size; any view that is not an EditText yields false. Edges count as outside
     * because the comparisons are strict: with left 100 and width 200, x = 100 or x = 300 is
     * outside, while x = 150 is inside.
     */
    public static boolean isTouchOutsideEditText(View view, MotionEvent motionEvent) {
        boolean outside = false;
        if (view instanceof EditText) {
            int[] location = new int[]{0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = view.getHeight() + top;
            int right = view.getWidth() + left;
            outside = !(motionEvent.getX() > (float) left) || !(motionEvent.getX() < (float) right) || !(motionEvent.getY() > (float) top) || !(motionEvent.getY() < (float) bottom);
        }
        return outside;
    }

    /**
     * Scales by 18, so 5.5 becomes 99.00. The float widens to double first, so a value with no
     * exact binary form, such as 5.6f, carries its extra digits into the product.
     */
    public static BigDecimal convertMmolToMgDl(float mmolValue) {
        return BigDecimal.valueOf(mmolValue).multiply(BigDecimal.valueOf(18.0f));
    }

    /**
     * Synchronized on the class so two callers can't run a launch at the same time. With debug
     * enabled it always launches; otherwise only when the app is not in the foreground. Any
     * exception is printed and swallowed, and the "finish" broadcast is then skipped.
     */
    public static synchronized void launchMainScreen(Context context) {
        try {
            boolean shouldLaunch = BApplication.debugEnabled;
            if (!shouldLaunch) {
                boolean isForeground = isAppInForeground(context);
                shouldLaunch = !isForeground;
            }
            if (shouldLaunch) {
                int apiLevel = Build.VERSION.SDK_INT;
                // With overlay permission the welcome screen is started directly; without it, API
                // levels above 28 post a notification carrying a PendingIntent to the main screen
                // instead, and lower levels start the welcome screen directly anyway.
                boolean hasOverlay = Settings.canDrawOverlays(context);
                if (hasOverlay) {
                    startWelcomeActivity(context);
                } else if (apiLevel > 28) {
                    AppLogger.info("适配 Q 后开开启 界面");
                    Intent intent = new Intent("com.norvefen.oversea.activity.MainActivity");
                    // The flags are FLAG_ACTIVITY_CLEAR_TOP on the intent and FLAG_UPDATE_CURRENT
                    // on the PendingIntent, which Android 12 and later want immutable.
                    intent.setFlags(67108864);
                    PendingIntent pIntent = PendingIntent.getActivity(context, 12, intent, 134217728 | PendingIntent.FLAG_IMMUTABLE);
                    DefaultSettings.settings.showContentIntentNotification(context, pIntent);
                } else {
                    startWelcomeActivity(context);
                }
                // Sent after either path, so receivers registered for the "finish" action learn
                // that a launch happened.
                context.sendBroadcast(new Intent("finish"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null context; start failures, such as no activity handling the action,
     * are printed and ignored.
     */
    public static void startWelcomeActivity(Context context) {
        if (context != null) {
            try {
                Intent intent = new Intent("com.norvefen.oversea.activity.WelcomeActivity");
                intent.setFlags(335544320);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only prompts when an adapter exists and is off; the user's answer comes back to the
     * activity's onActivityResult under request code 114.
     */
    public static void requestBluetoothEnable(Activity activity) {
        BluetoothAdapter adapter = getBluetoothAdapter(activity);
        if (adapter != null && !adapter.isEnabled()) {
            Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            activity.startActivityForResult(intent, 114);
        }
    }

    /**
     * The result always has two decimals, rounded half up: 1 / 3 gives 0.33 and 2 / 3 gives 0.67.
     * A zero divisor throws ArithmeticException to the caller.
     */
    public static BigDecimal divideDecimal(float value1, float value2) {
        BigDecimal result = BigDecimal.valueOf(value1).divide(BigDecimal.valueOf(value2), 2, RoundingMode.HALF_UP);
        return result;
    }

    /**
     * Pads only 0 to 9 to two characters: 5 gives "05", 12 gives "12", and -3 stays "-3".
     */
    public static String padTwoDigits(int value) {
        return (value <= -1 || value >= 10) ? String.valueOf(value) : "0" + value;
    }

    /**
     * Returns the id cached under "device_id_prefs" when one is present. Otherwise it builds one
     * from the Android ID, or failing that from a hash of Build fields, each suffixed with
     * getDeviceModelName, and stores it. A null context or the failure of both sources yields
     * "FAIL_UNIQUECODE", which is not stored, so the next call tries again.
     */
    public static String getDeviceId(Context context) {
        String generatedCode = null;
        Type listType = Prefs.stringListType;
        String cachedId = analytics.AnalyticsTracker.store.getString("device_id_prefs");

        if (cachedId != null && !cachedId.isEmpty()) {
            return cachedId;
        } else if (context != null) {
            try {
                String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                if (androidId != null && !androidId.isEmpty()) {
                    // Only a 16-character ID that differs from the fixed placeholder string is
                    // used; anything else falls through to the hardware fingerprint.
                    if (androidId.length() == 16 && !"00000000-0000-0000-0000-000000000000".equals(androidId)) {
                        generatedCode = "ANDROID_ID_" + androidId + "_" + getDeviceModelName();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (generatedCode == null) {
                try {
                    String characteristics = Build.BOARD + Build.BRAND + Build.DEVICE + Build.DISPLAY + Build.HOST + Build.ID + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.TAGS + Build.TYPE + Build.USER;
                    // substring(0, 16) needs a hash of at least 16 characters; a shorter one
                    // throws, the catch prints it, and generatedCode stays null.
                    String hardwareHash = HashUtil.hash("" + characteristics);
                    generatedCode = "HW_" + hardwareHash.substring(0, 16) + "_" + getDeviceModelName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (generatedCode == null || generatedCode.isEmpty()) {
            generatedCode = "FAIL_UNIQUECODE";
        } else {
            analytics.AnalyticsTracker.store.put(generatedCode, "device_id_prefs");
        }

        return generatedCode;
    }

    /**
     * Null falls back to MM. The MG ticks are the MM ticks times 18, the factor convertMmolToMgDl
     * uses: 6 becomes 108 and 30 becomes 540. Each call returns a new array, so callers may modify
     * it.
     */
    public static float[] getRulerTicks(enumUnit unitType) {
        enumUnit unit = unitType == null ? enumUnit.MM : unitType;
        if (unit == enumUnit.MG) {
            return new float[]{0.0f, 108.0f, 216.0f, 324.0f, 432.0f, 540.0f};
        }
        return new float[]{0.0f, 6.0f, 12.0f, 18.0f, 24.0f, 30.0f};
    }

    /**
     * Prefers the adapter from BluetoothManager and falls back to the static default adapter when
     * the context is null or the manager gives none; on a device without Bluetooth the result is
     * still null.
     */
    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothAdapter adapter = null;
        if (context != null) {
            BluetoothManager btManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (btManager != null) {
                adapter = btManager.getAdapter();
            }
        }
        if (adapter == null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }
        return adapter;
    }

    /**
     * Picks the dateFormat of the enumLanguage whose country and language both match the logged
     * locale, else the US entry's format. The literal default survives only if the lookup throws,
     * for example when the locale is null.
     */
    public static String getLocalDatePattern() {
        String datePattern = "MM/dd/yyyy HH:mm:ss";
        try {
            Locale locale = AppLogger.getLocale();
            String country = locale.getCountry();
            String language = locale.getLanguage();

            boolean found = false;
            enumLanguage[] languages = enumLanguage.values();
            for (int i = 0; i < languages.length; i++) {
                enumLanguage lang = languages[i];
                if (country.equals(lang.country) && language.equals(lang.language)) {
                    datePattern = lang.dateFormat;
                    found = true;
                    break;
                }
            }

            if (!found) {
                datePattern = enumLanguage.US.dateFormat;
            }
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
        }
        return datePattern;
    }

    /**
     * Each Calendar getter follows one pattern: a fresh Calendar in the default time zone is
     * cleared, set to the timestamp, and one field is read. Every call builds its own Calendar;
     * the class lock only serializes callers.
     */
    public static synchronized int getDayOfMonth(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Rounds half up to a whole number but keeps the float type: 2.5 gives 3.0 and -2.5 gives
     * -3.0. NaN or infinity makes BigDecimal.valueOf throw, and the catch returns 0.
     */
    public static float roundToInt(float value) {
        try {
            BigDecimal bd = BigDecimal.valueOf(value);
            return bd.setScale(0, RoundingMode.HALF_UP).floatValue();
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0f;
        }
    }

    /**
     * Same half-up rounding at one decimal, so 7.25 gives 7.3; the float result may not hold the
     * decimal exactly. Failures return 0.
     */
    public static float roundToOneDecimal(float value) {
        try {
            BigDecimal bd = BigDecimal.valueOf(value);
            return bd.setScale(1, RoundingMode.HALF_UP).floatValue();
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
            return 0.0f;
        }
    }

    /**
     * Two decimals, half up, so 1.125 gives 1.13; failures such as NaN return 0.
     */
    public static float roundToTwoDecimals(float value) {
        try {
            BigDecimal bd = BigDecimal.valueOf(value);
            return bd.setScale(2, RoundingMode.HALF_UP).floatValue();
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
            return 0.0f;
        }
    }

    /**
     * Resolves a directory in app-specific external storage when it is mounted, else in internal
     * storage. With a null fileName it returns that directory, creating it if needed; otherwise it
     * returns the named file inside it, creating an empty file if missing. Every failure,
     * including exceptions, gives null.
     */
    public static File getStorageFile(Context context, String dirType, String fileName) {
        if (context == null) {
            return null;
        }
        try {
            File baseDir = null;
            String storageState = Environment.getExternalStorageState();

            if (Environment.MEDIA_MOUNTED.equals(storageState)) {
                baseDir = context.getExternalFilesDir(dirType);
                if (baseDir == null) {
                    AppLogger.warn("externalFilesDir returned null, fallback to internal filesDir");
                    baseDir = context.getFilesDir();
                }
            } else {
                baseDir = context.getFilesDir();
            }

            if (baseDir == null) {
                return null;
            }

            if (fileName == null) {
                if (!baseDir.exists()) {
                    boolean created = baseDir.mkdirs();
                    if (!created) {
                        AppLogger.error("Failed to create directory: " + baseDir.getAbsolutePath());
                        return null;
                    }
                }
                return baseDir;
            }

            // Replaces backslash, slash, colon, asterisk, question mark, double quote, angle
            // brackets and pipe with underscores, so "a/b:c.txt" becomes "a_b_c.txt" and no path
            // separator remains.
            String safeFileName = fileName.replaceAll("[\\\\/:*?\"<>|]", "_");
            File file = new File(baseDir, safeFileName);
            File parentDir = file.getParentFile();
            // With separators removed, the parent is baseDir itself, which mkdirs creates here if
            // it is missing.
            if (parentDir != null && !parentDir.exists()) {
                boolean parentCreated = parentDir.mkdirs();
                if (!parentCreated) {
                    AppLogger.error("Failed to create parent directory: " + parentDir.getAbsolutePath());
                    return null;
                }
            }

            if (!file.exists()) {
                boolean fileCreated = file.createNewFile();
                if (!fileCreated) {
                    AppLogger.error("Failed to create file: " + file.getAbsolutePath());
                    return null;
                }
            }
            return file;

        } catch (Exception e) {
            AppLogger.error("Exception: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Builds a new US-locale formatter on each call. A null date gives an empty string, and an
     * invalid pattern is logged and also gives an empty string.
     */
    public static String formatDate(String pattern, Date date) {
        String result = "";
        if (date != null) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.US);
                result = formatter.format(date);
            } catch (Exception e) {
                AppLogger.error(e.getMessage());
            }
        }
        return result;
    }

    /**
     * Uses the calling thread's own "yyyy-MM-dd HH:mm" formatter; a null date gives an empty
     * string.
     */
    public static String formatDateTime(Date date) {
        String result = "";
        if (date != null) {
            result = ((DateFormat) dateFormatHolder.get()).format(date);
        }
        return result;
    }

    /**
     * Joins the trimmed manufacturer and model with no separator; if either Build field is null,
     * string concatenation inserts the text "null".
     */
    public static String getDeviceModelName() {
        String resultModel = "";
        try {
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer != null && !manufacturer.isEmpty()) {
                manufacturer = manufacturer.trim();
            }

            String model = Build.MODEL;
            if (model != null && !model.isEmpty()) {
                model = model.trim();
            }

            resultModel = manufacturer + model;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultModel;
    }

    public static synchronized int getHourOfDay(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int roundToIntValue(float value) {
        if (value > 0.0f) {
            try {
                BigDecimal bd = BigDecimal.valueOf(value);
                return bd.setScale(0, RoundingMode.HALF_UP).intValue();
            } catch (Exception e) {
                AppLogger.error(e.getMessage());
            }
        }
        return 0;
    }

    public static synchronized int getMinute(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.MINUTE);
    }

    public static synchronized int getMonth(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(timestamp);
        // Calendar months are 0-based, so one is added and January yields 1.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Although it takes only a year, this returns the length of February: it sets March 1 of that
     * year and steps back one day, giving 29 in a leap year and 28 otherwise.
     */
    public static synchronized int getLastDayOfMonth(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, Calendar.MARCH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Spins a view around its centre from 0° to 359° every two seconds at constant speed,
     * repeating without end; fillAfter keeps the last frame's rotation when it stops.
     */
    public static RotateAnimation createRotateAnimation() {
        RotateAnimation animation = new RotateAnimation(
                0.0f, 359.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(2000L);
        animation.setRepeatCount(-1);
        animation.setFillAfter(true);
        animation.setStartOffset(0L);
        return animation;
    }

    /**
     * MG values become whole numbers and other units one decimal: 123.6 in MG gives "124", and
     * 7.25 in MM gives "7.3". A non-positive MG value shows "0".
     */
    public static String formatValue(float value, enumUnit unit) {
        if (unit == enumUnit.MG) {
            return String.valueOf(roundToIntValue(value));
        } else {
            return String.valueOf(roundToOneDecimal(value));
        }
    }

    /**
     * A count of 24 yields the unpadded entries "0" to "23"; any other count yields two-digit
     * entries, so 60 gives "00" to "59". A zero or negative count gives an empty list.
     */
    public static ArrayList buildNumberList(int count) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < count; i++) {
            String numStr = count == 24 ? String.valueOf(i) : padTwoDigits(i);
            list.add(numStr);
        }
        return list;
    }

    public static synchronized int getYear(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * True only when an adapter exists and reports itself enabled.
     */
    public static boolean isBluetoothEnabled(Context context) {
        BluetoothAdapter adapter = getBluetoothAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    /**
     * First scans running processes for this package at foreground importance; if none matches, it
     * falls back to the package of the top running task. A null context yields false.
     */
    public static boolean isAppInForeground(Context context) {
        if (context == null) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.processName.equals(context.getPackageName())
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks != null && tasks.size() > 0) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (context.getPackageName().equals(topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

}
