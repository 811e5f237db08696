/*
 * Turns radio-group selections into state on the hosting screen, with the mode given to the
 * constructor choosing both the screen and the mapping. Modes 0 and 1 cast the activity to
 * EventAddActivity and store an index from 0 to 3 for the checked id. Any other mode casts it to
 * ShareListActivity, sets its page index, shows or hides its add button and refreshes the list.
 * The activity passed in must be of the type its mode expects, or the cast throws
 * ClassCastException on the first check change.
 */
package app.event;

import android.view.View;
import android.widget.RadioGroup;

import com.norvefen.oversea.activity.event.EventAddActivity;
import com.norvefen.oversea.activity.mainbar.share.ShareListActivity;
import com.norvefen.oversea.base.BaseBleActivity;

public final class ActivityCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final int mode;
    public final BaseBleActivity activity;

    public ActivityCheckListener(final BaseBleActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // Dispatch goes by the stored mode, not by the group, so one instance serves one screen.
        switch (mode) {
            case 0:
                final BaseBleActivity baseBleActivity = activity;
                final EventAddActivity eventAddActivity = (EventAddActivity) baseBleActivity;
                // Three known ids map to 0, 1 and 2; every other id, including -1 when the group
                // is cleared, falls through to 3.
                if (checkedId == 2131296589) {
                    eventAddActivity.selectedIndex = 0;
                } else if (checkedId == 2131296590) {
                    eventAddActivity.selectedIndex = 1;
                } else if (checkedId == 2131296592) {
                    eventAddActivity.selectedIndex = 2;
                } else {
                    eventAddActivity.selectedIndex = 3;
                }
                break;
            case 1:
                // Mode 1 applies the same id-to-index mapping as mode 0.
                final BaseBleActivity context = activity;
                final EventAddActivity eventAddActivity2 = (EventAddActivity) context;
                if (checkedId == 2131296589) {
                    eventAddActivity2.selectedIndex = 0;
                } else if (checkedId == 2131296590) {
                    eventAddActivity2.selectedIndex = 1;
                } else if (checkedId == 2131296592) {
                    eventAddActivity2.selectedIndex = 2;
                } else {
                    eventAddActivity2.selectedIndex = 3;
                }
                break;
            default:
                final ShareListActivity shareListActivity = (ShareListActivity) activity;
                // Id 2131297239 selects page 0; any other id selects page 1.
                shareListActivity.pageIndex = ((checkedId == 2131297239) ? 0 : 1);
                final View addButton = shareListActivity.addButton;
                // 0 and 8 are View.VISIBLE and View.GONE, so the add button shows only on page 0.
                final int visibility = (checkedId == 2131297239) ? 0 : 8;
                addButton.setVisibility(visibility);
                // The refresh runs after the page index is set, so the list is built for the newly
                // chosen page.
                shareListActivity.refreshList();
                break;
        }
    }
}
