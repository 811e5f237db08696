/*
 * Mutable settings gathered by AppLogger.initFileLogger; date, format, tag and formatter go into
 * FileLogConfig, the rest into the CSV handler.
 */
package app.core;

import com.orhanobut.logger.LogStrategy;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileLogConfigBuilder {

    public String tag;
    public long sizeLimit;
    public String prefix;
    public String directory;
    public Date date;
    public SimpleDateFormat dateFormat;
    public LogStrategy formatter;

}
