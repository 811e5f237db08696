/*
 * Uncaught-exception handler that logs the thread name, the throwable's message and its full stack
 * trace text through MyLog; it does not rethrow.
 */
package com.quanerix.cgmblelib.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String info = getStackTraceInfo(e);
        MyLog.eLog("程序出现异常了Thread = " + t.getName() + "\nThrowable = " + e.getMessage()+ "\nThrowableMessage = " + info);
    }

    /**
     * 收集程序崩溃的错误信息
     */
    private String getStackTraceInfo(final Throwable throwable) {
        PrintWriter pw = null;
        StringWriter writer = new StringWriter();
        try {
            pw = new PrintWriter(writer);
            // The trace, including causes, goes into the StringWriter, and if writing it throws,
            // an empty string is logged in its place.
            throwable.printStackTrace(pw);
        } catch (Exception e) {
            return "";
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
        return writer.toString();
    }
}
