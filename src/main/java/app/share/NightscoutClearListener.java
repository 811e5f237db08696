/*
 * On confirm, clears the saved server settings: it writes Gson's JSON for null under
 * NIGHT_SCOUT_INFO, drops the activity's apiInfo and disables its inputs.
 */
package app.share;

import app.core.Prefs;

import android.content.DialogInterface;

import com.google.gson.Gson;
import com.norvefen.oversea.activity.mainbar.share.NightscoutActivity;
import com.norvefen.oversea.myView.dialog.WarnDialog;

import analytics.AnalyticsTracker;

import java.lang.reflect.Type;

public final class NightscoutClearListener implements WarnDialog.OnSelectListener {
    public final NightscoutActivity activity;

    public NightscoutClearListener(NightscoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void cancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    @Override
    public final void confirm(DialogInterface dialogInterface) {
        Type infoType = Prefs.stringListType;
        // Gson writes null as the text "null", so the key is overwritten with that text rather
        // than removed.
        AnalyticsTracker.store.put(new Gson().toJson((Object) null), "NIGHT_SCOUT_INFO");
        this.activity.apiInfo = null;
        // Inputs stay disabled until a later successful sync sets apiInfo again.
        this.activity.setInputsEnabled(false);
        dialogInterface.dismiss();
    }
}
