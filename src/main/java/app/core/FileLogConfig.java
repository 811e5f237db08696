package app.core;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileLogConfig {

    /**
     * Read from the platform property. On Android this is "\n".
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public final Date date;
    public final SimpleDateFormat dateFormat;
    public final RequestWrapper formatter;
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

}
