/*
 * Uncaught-exception handler that turns the throwable's stack trace into text and logs it, with
 * the thread name and message, through AppLogger.printError.
 */
package app.core;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashLogHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        PrintWriter pw = null;
        String stackMsg = "";
        StringWriter sWriter = new StringWriter();
        try{
            try{
                pw = new PrintWriter(sWriter);
                throwable.printStackTrace(pw);
                // If writing the trace fails, stackMsg stays empty and the error is still logged.
                stackMsg = sWriter.toString();

            } finally {
                if(pw != null){
                    pw.close();
                }
            }
        }catch (Exception ignored){

        }
        // Only logs; it neither rethrows nor passes the exception on to another handler.
        AppLogger.printError("\u7a0b\u5e8f\u51fa\u73b0\u5f02\u5e38\u4e86"+
                "Thread = "+thread.getName()+
                "\nThrowable = "+throwable.getMessage() +
                "\nThrowableMessage = "+stackMsg);
    }
}
