/*
 * Immutable snapshot of six clock fields with getters; nothing is validated or converted, so
 * out-of-range values pass through as received.
 */
package ist.com.sdk;

/**
 * 发射器时间
 * The clock read back from a CT5 transmitter, field by field as sent: month counts 1 to 12.
 */
public class TransmitterDate {
    private final int year;
    private final int month;
    private final int date;
    private final int hour;
    private final int minute;
    private final int second;

    /**
     * Because month counts from 1, a caller filling a java.util.Calendar must pass month - 1, as
     * Calendar.MONTH counts from 0; for example, March arrives as 3 and is Calendar month 2.
     */
    public TransmitterDate(int year, int month, int date, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.date = date;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDate() {
        return date;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    @Override
    public String toString() {
        return "TransmitterDate{" +
                "year=" + year +
                ", month=" + month +
                ", date=" + date +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                '}';
    }
}
