/*
 * Handles the two buttons of a warning dialog: cancel only dismisses it, and confirm dismisses it
 * and then opens the system location-source settings screen through the activity.
 */
package app.ble.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.norvefen.oversea.base.BaseLiveDataEventsDistributeActivity;
import com.norvefen.oversea.myView.dialog.WarnDialog;

public final class LocationSettingsDialogListener implements WarnDialog.OnSelectListener {
    public final BaseLiveDataEventsDistributeActivity activity;

    public LocationSettingsDialogListener(BaseLiveDataEventsDistributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void confirm(DialogInterface dialog) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK makes the settings screen launch as a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }
}
