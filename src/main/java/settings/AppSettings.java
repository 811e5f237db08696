/*
 * Public mutable fields with no checks: nothing here keeps startTime before endTime or ties them
 * to alarmSilence.
 */
package settings;

/**
 * The alarm-silence window kept as JSON under "ALARM_SILENCE": while alarmSilence is set, alarm
 * sounds stay quiet from startTime until endTime (ms since the epoch).
 */
public final class AppSettings {
    public long startTime;
    public long endTime;
    public boolean alarmSilence;
}
