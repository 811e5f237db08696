/*
 * Date helpers for rounding to the next whole hour and counting whole minutes between two dates,
 * plus a shared GlucoseLoader instance.
 */
package app.glucose.sync;

import java.util.Calendar;
import java.util.Date;

public abstract class DateUtils {
    public  static final GlucoseLoader loader = new GlucoseLoader();

    /**
     * Adds one hour, then zeroes minutes, seconds and milliseconds, so 10:20 gives 11:00 and an
     * exact 10:00 also gives 11:00.
     */
    public static Date roundUpToNextHour(Date time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        calendar.add(Calendar.HOUR, 1);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Milliseconds are cleared on both dates before subtracting, and the absolute gap is floored
     * to whole minutes, so a gap of 90 seconds gives 1 and the order of the arguments does not
     * matter.
     */
    public  static int minutesBetween(Date startDate, Date endDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        cal.set(Calendar.MILLISECOND, 0);
        Date current = cal.getTime();
        cal.setTime(endDate);
        cal.set(Calendar.MILLISECOND, 0);
        Date previous = cal.getTime();
        return (int) (Math.abs(current.getTime() - previous.getTime()) / 60000);
    }
}
