/*
 * Copies LiveData updates into EventActivity fields, with the constructor's mode choosing the
 * kind: 0 the setting, 1 the latest glucose, 2 the device, any other a list of glucose readings.
 * The list path takes the calendar's selectable range from the first and last readings. Other
 * callbacks read these fields; for example, EventScreenCallbacks checks glucose and device before
 * it shows a popup.
 */
package app.event;

import app.core.AppLogger;

import androidx.lifecycle.Observer;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.norvefen.oversea.activity.event.EventActivity;
import com.norvefen.oversea.myView.calendarview.CalendarView;

import java.util.List;

public final class EventLiveDataObserver implements Observer {

    public final EventActivity activity;
    public final int mode;

    public EventLiveDataObserver(final EventActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (mode) {
            case 0:
                final PocSetting setting = (PocSetting) value;
                // The setting field follows every update, including null, but the adapter's owner
                // changes only for a non-null setting.
                activity.setting = setting;
                if (setting != null) {
                    activity.adapter.owner = setting;
                }
                break;
            case 1:
                final PocGlucose glucose = (PocGlucose) value;
                activity.glucose = glucose;
                break;
            case 2:
                final PocDevice device = (PocDevice) value;
                activity.device = device;
                if (device != null) {
                    final EventActivity eventActivity = activity;
                    // loadDevice runs only for a non-null device.
                    eventActivity.loadDevice(device);
                }
                break;
            default:
                final List list = (List) value;
                final EventActivity eventActivity = activity;
                if (list != null && !list.isEmpty()) {
                    // The list is taken as ordered by time: the first reading gives startTime and
                    // the last gives endTime.
                    final PocGlucose pg = (PocGlucose) list.get(0);
                    final PocGlucose pg2 = (PocGlucose) list.get(list.size() - 1);
                    eventActivity.startTime = pg.getGlucoseTime().getTime();
                    final long lastTime = pg2.getGlucoseTime().getTime();
                    eventActivity.endTime = lastTime;
                    final long now = System.currentTimeMillis();
                    // The calendar range reaches at least up to now
                    final long rangeEnd = lastTime < now ? now : lastTime;
                    final int[] startDate = AppLogger.toDateParts(eventActivity.startTime);
                    // If the last reading was the day before, the range still ends on today's
                    // date.
                    final int[] endDate = AppLogger.toDateParts(rangeEnd);
                    final CalendarView calendarView = eventActivity.calendarView;
                    // The range is set only when the calendar view exists.
                    if (calendarView != null) {
                        calendarView.setRange(startDate[0], startDate[1], startDate[2], endDate[0], endDate[1], endDate[2]);
                    }
                }
                // This log runs on every update in this mode, even when the list is empty.
                AppLogger.info("获取数据 ");
                break;
        }
    }
}
