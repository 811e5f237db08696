/*
 * Forwards the popup's two buttons to EventActivity.refreshCalendar, passing 1 for confirm and 2
 * for cancel, so the activity decides what each choice does.
 */
package app.event;

import android.view.View;

import com.norvefen.oversea.activity.event.EventActivity;
import com.norvefen.oversea.myView.popupwindow.BPopupWindow;

public final class EventPopupSelectListener implements BPopupWindow.OnSelectListener {

    public final EventActivity activity;

    public EventPopupSelectListener(final EventActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void confirm(final View view) {
        EventActivity.refreshCalendar(activity, 1);
    }

    @Override
    public final void cancel(final View view) {
        EventActivity.refreshCalendar(activity, 2);
    }
}
