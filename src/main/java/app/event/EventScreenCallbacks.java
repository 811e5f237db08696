/*
 * Bundles three callbacks for the event screen, with the mode selecting behaviour only inside the
 * Function. As a Consumer, it decides from a user's agreed-event-time which popup to show. As a
 * Function, it either turns a device into the repository's event query or reads the selected day's
 * events from the cache. As a calendar listener, it swaps the expand icon. It reads glucose,
 * device and cache, which EventLiveDataObserver and EventDataObserver fill in.
 */
package app.event;

import app.core.AppLogger;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.norvefen.oversea.activity.event.EventActivity;
import com.norvefen.oversea.myView.calendarview.CalendarView;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;

import app.repository.EventRepository;

import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class EventScreenCallbacks implements CalendarView.OnViewChangeListener, Function, Consumer {

    public final int mode;
    public final EventActivity activity;

    public EventScreenCallbacks(final EventActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        final PocUser user = (PocUser) value;
        final EventActivity eventActivity = activity;
        AppLogger.debug("时间 event：" + user.getAgreedEventTime());
        // For values other than 0 and 2, popup 0 shows only when a glucose with a positive id
        // exists or the device is unbound; otherwise nothing shows.
        if (user.getAgreedEventTime() != 0 && user.getAgreedEventTime() != 2) {
            final PocGlucose glucose = eventActivity.glucose;
            if (glucose == null || glucose.getGlucoseId() <= 0) {
                final PocDevice device = eventActivity.device;
                if (device == null || !device.isUnBind()) {
                    return;
                }
            }
            PopupWindowManagement.getInstance().show(eventActivity, 0);
        } else {
            // Values 0 and 2 show popup 29 with message "2", and its buttons reach refreshCalendar
            // through EventPopupSelectListener.
            PopupWindowManagement.getInstance().setOnSelectListener(new EventPopupSelectListener(eventActivity)).setMessages("2").show(eventActivity, 29);
        }
    }

    @Override
    public Object apply(Object value) {
        switch (mode) {
            // Mode 1 maps a device to the repository's event query for its UUID.
            case 1: {
                final PocDevice device = (PocDevice) value;
                final EventActivity eventActivity = activity;
                return EventRepository.getInstance(eventActivity).getEvents(device.getDeviceUUID());
            }
            default: {
                final List records;
                final EventActivity eventActivity = activity;
                // Any other mode looks up the selected day by its Calendar string, the same key
                // form EventDataObserver stores; the result is null when there is no cache or no
                // entry for the day.
                if (eventActivity.cache != null) {
                    final String key = eventActivity.calendarView.getSelectedCalendar().toString();
                    records = (List) eventActivity.cache.get(key);
                } else {
                    records = null;
                }
                return records;
            }
        }
    }

    @Override
    public void onViewChange(final boolean isMonthView) {
        // The icon resource depends on whether the calendar is showing a month.
        activity.expandButton.setImageResource(isMonthView ? 2131230877 : 2131230881);
    }
}
