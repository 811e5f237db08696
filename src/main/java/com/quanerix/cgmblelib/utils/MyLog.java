/*
 * Logs along two paths: the console through android.util.Log, gated by BApplication.debugEnabled,
 * and a per-device CSV file through the FormatStrategy that setLocalLog builds. The file path does
 * not depend on debugEnabled. The strategy sits in a volatile field, so a logger on any thread
 * sees either the old device log or the new one. Every device log writes through one
 * HandlerThread, and clearLogAdapter only stops file output, never console output.
 */
package com.quanerix.cgmblelib.utils;

import android.content.Context;
import android.os.Environment;
import android.os.HandlerThread;
import android.util.Log;

import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.FormatStrategy;
import com.quanerix.cgmblelib.base.BApplication;

import java.io.File;

/**
 * Log of the library. d, i, w and e go to the console only (while debugging is enabled). iLog,
 * wLog and eLog also go to the transmitter's own CSV log once setLocalLog has named the device;
 * those lines are the event codes of LogList.
 */
public class MyLog {

    private static final String TAG = "cgmblelib";

    /**
     * Upper size of one log file and number of device log files kept.
     */
    private static final int MAX_FILE_SIZE = 500 * 1024;
    private static final int MAX_FILE_COUNT = 10;

    /**
     * Created on the first setLocalLog call, marked daemon, reused for every later device, and
     * never quit here.
     */
    private static HandlerThread writeThread;

    /**
     * CSV log of the bound transmitter; null while no device is named. It is kept apart from the
     * Logger adapters of the app's own log.
     */
    private static volatile FormatStrategy deviceLog;

    private MyLog() {
    }

    public static void d(String message) {
        if (BApplication.debugEnabled) {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // Log.
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void i(String message) {
        if (BApplication.debugEnabled) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void w(String message) {
        if (BApplication.debugEnabled) {
            Log.w(TAG, String.valueOf(message));
        }
    }

    public static void e(String message) {
        if (BApplication.debugEnabled) {
            Log.e(TAG, String.valueOf(message));
        }
    }

    public static void iLog(String message) {
        // The console copy still depends on debugEnabled, while the file copy does not.
        i(message);
        toDeviceLog(Log.INFO, message);
    }

    public static void wLog(String message) {
        w(message);
        toDeviceLog(Log.WARN, message);
    }

    public static void eLog(String message) {
        e(message);
        toDeviceLog(Log.ERROR, message);
    }

    /**
     * Sends the file log to the CSV file of this device (deviceId_deviceName.csv in the app's
     * documents folder), replacing the log of the previous device.
     */
    public static synchronized void setLocalLog(long deviceId, String deviceName) {
        // BApplication's context must already be set up before this is called.
        Context context = BApplication.getContext();
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // getExternalFilesDir returns null when shared storage is unavailable, so the log then
        // goes to a documents folder in internal storage.
        if (folder == null) {
            folder = new File(context.getFilesDir(), Environment.DIRECTORY_DOCUMENTS);
        }
        // The method is synchronized, so two concurrent calls cannot start two threads.
        if (writeThread == null) {
            writeThread = new HandlerThread("MyLog.file");
            writeThread.setDaemon(true);
            writeThread.start();
        }
        // Each call builds a new handler and format strategy on the same looper. The previous
        // device's strategy is dropped, so later lines go only to the new file.
        MyLogStrategy.WriteHandler handler = new MyLogStrategy.WriteHandler(writeThread.getLooper(),
                folder.getAbsolutePath(), MAX_FILE_SIZE, MAX_FILE_COUNT, deviceId,
                deviceName == null ? "" : deviceName);
        // The strategy is assigned last, so a logger never sees a strategy whose handler is not
        // yet built.
        deviceLog = CsvFormatStrategy.newBuilder()
                .logStrategy(new MyLogStrategy(handler))
                .tag(TAG)
                .build();
    }

    /**
     * Stops the device file log, e.g. after unbinding.
     */
    public static synchronized void clearLogAdapter() {
        deviceLog = null;
    }

    private static void toDeviceLog(int priority, String message) {
        // The field is read once into a local, so a concurrent clearLogAdapter cannot null it
        // between the check and the call.
        FormatStrategy log = deviceLog;
        if (log != null) {
            log.log(priority, TAG, String.valueOf(message));
        }
    }
}
