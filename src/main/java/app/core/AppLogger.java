/*
 * Sends the app's log calls to the orhanobut Logger, gated by loggingEnabled, and also supplies
 * locale checks, digit conversion, dp-to-pixel and calendar helpers. initLogger installs a single
 * console adapter whose format is built once and cached in logger. initFileLogger calls initLogger
 * and then adds a disk adapter whose CSV configuration is built once and cached in fileConfig.
 * Because initLogger clears every adapter, calling it after initFileLogger leaves only console
 * output, so file logging must be set up last.
 */
package app.core;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.Log;

import app.ble.support.StringUtils;
import app.net.auth.WakeLockHolder;
import com.quanerix.cgmblelib.base.BApplication;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.DiskLogStrategy;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogcatLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static logging entry points over the orhanobut Logger, plus helpers for locale, digits and dates.
 */
public abstract class AppLogger {

    // Enables the conditional log calls and selects the "debug" tag over "release".
    public static boolean loggingEnabled;
    /**
     * One holder created when the class loads and kept for the life of the process.
     */
    public static final WakeLockHolder wakeLockHolder;
    /**
     * Console format built on the first initLogger call and reused afterwards; null means the
     * console logger has not been set up yet.
     */
    public static FormatStrategy logger;
    /**
     * File format built on the first initFileLogger call; later calls reuse it, so their size
     * limit, prefix and directory have no effect.
     */
    public static FileLogConfig fileConfig;

    static {
        AppLogger.loggingEnabled = true;
        wakeLockHolder = new WakeLockHolder();
    }

    /**
     * Replaces each Arabic-Indic digit with its ASCII counterpart, one replace pass per digit, and
     * leaves other characters as they are; "١٢" becomes "12". A null input throws.
     */
    public static String arabicToLatinDigits(String srcStr) {
        String[] arabic = {"٠", "١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩"};
        String[] latin = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        for (int i = 0; i < arabic.length; i++) {
            srcStr = srcStr.replace(arabic[i], latin[i]);
        }
        return srcStr;
    }

    /**
     * Same digit-by-digit replacement for the Persian digit forms, so "۱۰" becomes "10".
     */
    public static String persianToLatinDigits(String srcStr) {
        String[] persian = {"۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹"};
        String[] latin = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        for (int i = 0; i < persian.length; i++) {
            srcStr = srcStr.replace(persian[i], latin[i]);
        }
        return srcStr;
    }

    /**
     * Checks the flag before calling printDebug, so disabled logging never takes the class lock.
     */
    public static void debug(String format, Object... args) {
        if (AppLogger.loggingEnabled) {
            printDebug(format, args);
        }
    }

    /**
     * Serialized with the other print methods on the class lock; a failure inside the logger is
     * printed to standard error instead of reaching the caller.
     */
    public synchronized static void printDebug(String format, Object... args) {
        try {
            Logger.d(format, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds half up by adding 0.5 before the int cast: at density 1.5, 3 dp gives 4.5 + 0.5 = 5
     * px, and at density 2.75, 16 dp gives 44.5, truncated to 44.
     */
    public static int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    /**
     * Unlike the other level methods, calls Logger.e directly, without printError's lock or
     * exception catch.
     */
    public static void error(String format, Object... args) {
        if (AppLogger.loggingEnabled) {
            Logger.e(format, args);
        }
    }

    public synchronized static void printError(String format, Object... args) {
        try {
            Logger.e(format, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Short date style in the default locale; a null date gives null rather than throwing.
     */
    public static String formatDate(Date date) {
        if (date != null) {
            Locale locale = Locale.getDefault();
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
            return dateFormat.format(date);
        } else {
            return null;
        }
    }

    /**
     * First entry of the device's preferred locale list, used by every language check below except
     * isArabic.
     */
    public static Locale getLocale() {
        LocaleList locales = LocaleList.getDefault();
        return locales.get(0);
    }

    /**
     * Takes a 1-based month and converts it to Calendar's 0-based month; clear() runs first so the
     * milliseconds are zero instead of the current time's.
     */
    public static Calendar buildCalendar(int year, int month, int day, int hourOfDay, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hourOfDay, minute, second);
        return calendar;
    }

    /**
     * Inverse of buildCalendar in the default time zone: year, 1-based month, day, hour 0-23,
     * minute and second, in that order.
     */
    public static int[] toDateParts(long timeInMillis) {
        int[] datepart = new int[6];
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(timeInMillis);
        datepart[0] = calendar.get(Calendar.YEAR);
        datepart[1] = calendar.get(Calendar.MONTH) + 1;
        datepart[2] = calendar.get(Calendar.DAY_OF_MONTH);
        datepart[3] = calendar.get(Calendar.HOUR_OF_DAY);
        datepart[4] = calendar.get(Calendar.MINUTE);
        datepart[5] = calendar.get(Calendar.SECOND);
        return datepart;
    }

    public static void info(String format, Object... args) {
        if (AppLogger.loggingEnabled) {
            printInfo(format, args);
        }
    }

    public synchronized static void printInfo(String format, Object... args) {
        try {
            Logger.i(format, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Replaces all log adapters with one console adapter, building its format once.
    public static void initLogger() {
        // Clearing drops every adapter, including a disk adapter added by initFileLogger.
        Logger.clearLogAdapters();
        // Tag and format are fixed at the first build, so a later change to loggingEnabled does
        // not change the console tag.
        if (logger == null) {
            PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
            builder.tag("PRETTY_LOGGER");
            builder.showThreadInfo(true);
            builder.methodCount(4);
            builder.methodOffset(1);
            builder.tag(AppLogger.loggingEnabled ? "debug" : "release");
            builder.logStrategy(new LogcatLogStrategy());
            logger = builder.build();
        }
        // A new adapter is added on every call, but the earlier ones were just cleared, so one
        // console adapter remains.
        AndroidLogAdapter adapter = new AndroidLogAdapter(logger);
        Logger.addLogAdapter(adapter);
    }

    /** Sets up the console logger once, for processes that start without the application's setup. */
    public static synchronized void ensureInitialized() {
        if (logger == null) {
            initLogger();
        }
    }

    public static boolean isChineseLocale() {
        return getLocale().getLanguage().equals("zh");
    }

    /**
     * Reads Locale.getDefault() instead of the locale list used by the other checks.
     */
    public static boolean isArabic() {
        String languageCode;
        Locale locale = Locale.getDefault();
        languageCode = locale.getLanguage();
        return languageCode.equals("ar");
    }

    public static boolean isSpanish() {
        Locale locale = getLocale();
        String languageCode = locale.getLanguage();
        return languageCode.equals("es");
    }

    public static boolean isPersian() {
        Locale locale = getLocale();
        String languageCode = locale.getLanguage();
        return languageCode.equals("fa");
    }

    public static boolean isRussian() {
        Locale locale = getLocale();
        String languageCode = locale.getLanguage();
        return languageCode.equals("ru");
    }

    /**
     * True for Italian, Arabic, French, Finnish, Spanish, English, Swedish and Danish, matched on
     * the bare language code, so any region of these counts.
     */
    public static boolean isSupportedLanguage() {
        Locale locale = getLocale();
        String languageCode = locale.getLanguage();
        boolean it = languageCode.equals("it");
        boolean ar = languageCode.equals("ar");
        boolean fr = languageCode.equals("fr");
        boolean fi = languageCode.equals("fi");
        boolean es = languageCode.equals("es");
        boolean en = languageCode.equals("en");
        boolean sv = languageCode.equals("sv");
        boolean da = languageCode.equals("da");
        return it || ar || fr || fi || es || en || sv || da;
    }

    /**
     * sizeLimit and prefix reach the CSV file handler only on the first call; later calls just
     * re-add a disk adapter over the cached configuration.
     */
    public static void initFileLogger(Context context, long sizeLimit, String prefix) {
        Context appContext = BApplication.getAppContext();
        String folderDir = null;
        // Without an application context the directory stays null and the fixed folder under the
        // external storage root is used instead.
        if (appContext != null) {
            String folderName = Environment.DIRECTORY_DOCUMENTS;
            // Other context types are swapped for the application context before the storage
            // directory is requested.
            if (!(context instanceof Activity) && !(context instanceof Service)) {
                context = context.getApplicationContext();
            }
            File dir = null;
            // A failure reading external storage is ignored and treated like a null directory.
            try {
                dir = context.getExternalFilesDir(folderName);
            } catch (Exception e) {
            }
            // Fall back to internal storage when external storage is unavailable.
            if (dir == null) {
                dir = new File(context.getFilesDir(), folderName);
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // If mkdirs failed the directory still does not exist, folderDir stays null, and the
            // same fallback folder applies.
            if (dir.exists()) {
                folderDir = dir.getAbsolutePath();
            }
        }
        // Must run before the disk adapter is added, because it clears all adapters.
        AppLogger.initLogger();
        if (AppLogger.fileConfig == null) {
            String lineSep = FileLogConfig.LINE_SEPARATOR;
            FileLogConfigBuilder builder = new FileLogConfigBuilder();
            builder.tag = "Sensora";
            builder.sizeLimit = 0L;
            builder.prefix = "";
            String tag;
            if (AppLogger.loggingEnabled) {
                tag = "debug";
            } else {
                tag = "release";
            }
            builder.tag = tag;
            builder.sizeLimit = sizeLimit;
            builder.prefix = prefix;
            builder.directory = folderDir;
            if (builder.date == null) {
                builder.date = new Date();
            }
            if (builder.dateFormat == null) {
                // The fixed UK locale keeps the timestamp column the same whatever the device
                // language.
                builder.dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK);
            }
            if (builder.formatter == null) {
                if (builder.directory == null) {
                    StringBuilder builder1 = StringUtils.newBuilder(
                            Environment.getExternalStorageDirectory().getAbsolutePath());
                    char separatorChar = File.separatorChar;
                    builder1.append(separatorChar);
                    builder1.append("SensoraData")
                            .append(separatorChar)
                            .append("logger");
                    builder.directory = builder1.toString();
                }
                // Disk writes run on their own daemon thread, named after the directory, so the
                // thread does not keep the process alive.
                HandlerThread handlerThread = new HandlerThread("AndroidFileLogger." + builder.directory);
                handlerThread.setDaemon(true);
                handlerThread.start();
                CsvLogHandler h = new CsvLogHandler(handlerThread.getLooper(), builder.directory, builder.sizeLimit, builder.prefix);
                builder.formatter = new DiskLogStrategy(h);
            }
            AppLogger.fileConfig = new FileLogConfig(builder);
        }
        // A disk adapter is added on each call; since initLogger cleared the list, only the newest
        // one is active.
        DiskLogAdapter fileAdapter = new DiskLogAdapter(fileConfig);
        Logger.addLogAdapter(fileAdapter);
    }

    public static void warn(String format, Object... args) {
        if (AppLogger.loggingEnabled) {
            printWarn(format, args);
        }
    }

    public synchronized static void printWarn(String format, Object... args) {
        try {
            Logger.w(format, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
