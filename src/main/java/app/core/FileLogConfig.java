package app.core;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogStrategy;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The CSV line format of the log file: time in ms, the formatted date, level, tag and message,
 * handed to the formatter (a DiskLogStrategy) that writes the files.
 */
public final class FileLogConfig implements FormatStrategy {

    /**
     * Read from the platform property. On Android this is "\n".
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public final Date date;
    public final SimpleDateFormat dateFormat;
    public final LogStrategy formatter;
    public final String tag;

    /**
     * Copies only date, format, formatter and tag. Size limit, prefix and directory go to the
     * formatter's handler.
     */
    public FileLogConfig(FileLogConfigBuilder build) {
        this.date = build.date;
        this.dateFormat = build.dateFormat;
        this.formatter = build.formatter;
        this.tag = build.tag;
    }

    /**
     * Commas in the message would break the columns, so they are replaced; a multi-line message
     * keeps its lines joined by " <br> ".
     */
    @Override
    public void log(int priority, String onceOnlyTag, String message) {
        String logTag = (onceOnlyTag == null || onceOnlyTag.isEmpty() || onceOnlyTag.equals(tag))
                ? tag : tag + "-" + onceOnlyTag;
        date.setTime(System.currentTimeMillis());
        StringBuilder builder = new StringBuilder();
        builder.append(date.getTime());
        builder.append(",").append(dateFormat.format(date));
        builder.append(",").append(levelName(priority));
        builder.append(",").append(logTag);
        String text = message == null ? "" : message;
        if (text.contains(LINE_SEPARATOR)) {
            text = text.replaceAll(LINE_SEPARATOR, " <br> ");
        }
        builder.append(",").append(text.replace(",", " "));
        builder.append(LINE_SEPARATOR);
        formatter.log(priority, logTag, builder.toString());
    }

    private static String levelName(int priority) {
        switch (priority) {
            case 2:
                return "VERBOSE";
            case 3:
                return "DEBUG";
            case 4:
                return "INFO";
            case 5:
                return "WARN";
            case 6:
                return "ERROR";
            case 7:
                return "ASSERT";
            default:
                return "UNKNOWN";
        }
    }

}
