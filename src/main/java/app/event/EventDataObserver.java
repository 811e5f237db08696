/*
 * Receives RxJava results for the event calendar screen and writes them into EventActivity. Mode 0
 * takes the full event list and any other mode the list for one selected day. Mode 0 groups the
 * events by calendar day into the activity's cache, marks those days on the calendar view and then
 * calls loadEvents. Other modes replace the records behind the adapter and toggle the empty-state
 * text. Errors are ignored in mode 0; in other modes they show the empty state.
 */
package app.event;

import app.core.AppLogger;

import android.view.View;

import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.norvefen.oversea.activity.event.EventActivity;
import com.norvefen.oversea.myView.calendarview.Calendar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class EventDataObserver implements Observer {

    public final EventActivity activity;
    public final int mode;

    public EventDataObserver(final EventActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable e) {
        switch (mode) {
            case 0:
                break;
            default:
                final EventActivity eventActivity = activity;
                eventActivity.infoText.setVisibility(View.VISIBLE);
                // On an error the list is cleared, so no earlier records stay visible next to the
                // empty-state text.
                eventActivity.records.clear();
                eventActivity.adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public final void onNext(Object value) {
        switch (mode) {
            case 0:
                final List events = (List) value;
                final HashMap calendarMap = new HashMap();
                final EventActivity eventActivity = activity;
                // The cache is rebuilt from scratch on each emission, so days that are no longer
                // in the result are dropped.
                eventActivity.cache = new HashMap();
                final Iterator iterator = events.iterator();
                while (iterator.hasNext()) {
                    final PocEvent ev = (PocEvent) iterator.next();
                    final int[] dateParts = AppLogger.toDateParts(ev.getTimeInMillis());
                    // A day's key is its Calendar's string form, so events on the same date share
                    // one key and one list.
                    final Calendar calendar = new Calendar(dateParts[0], dateParts[1], dateParts[2], -13287577, "");
                    calendarMap.put(calendar.toString(), calendar);
                    final List list = (List) eventActivity.cache.get(calendar.toString());
                    if (list != null) {
                        final List list2 = list;
                        // The contains check, which relies on PocEvent.equals, keeps an event from
                        // being listed twice for one day.
                        if (!list2.contains(ev)) {
                            list2.add(ev);
                        }
                    } else {
                        final ArrayList arrayList = new ArrayList();
                        arrayList.add(ev);
                        eventActivity.cache.put(calendar.toString(), arrayList);
                    }
                }
                // loadEvents is called only after the cache holds every event from this emission.
                eventActivity.calendarView.setSchemeDate(calendarMap);
                eventActivity.loadEvents();
                break;
            default:
                final List items = (List) value;
                final EventActivity eventActivity2 = activity;
                // An empty result shows the info text; records is cleared and refilled in place,
                // so the adapter keeps the same list object.
                eventActivity2.infoText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                eventActivity2.records.clear();
                if (!items.isEmpty()) {
                    eventActivity2.records.addAll(items);
                }
                eventActivity2.adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    private void clearState() {
    }

    private void resetState() {
    }

    private void retainSubscription(Disposable d) {
    }

    private void releaseSubscription(Disposable d) {
    }

    private void handleError(Throwable e) {
    }
}
