/*
 * On confirm, turns broadcasting off and blanks the stored access token, refresh token and token
 * time in AnalyticsTracker.store. It then sets glookoToggle's selected state from the stored
 * preferences. Cancel only dismisses.
 */
package app.share;

import app.core.Prefs;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.norvefen.oversea.activity.mainbar.share.ShareAndGlookoActivity;
import com.norvefen.oversea.myView.dialog.WarnDialog;

import java.lang.reflect.Type;

import analytics.AnalyticsTracker;


public final class GlookoDisconnectListener implements WarnDialog.OnSelectListener {
    public final ShareAndGlookoActivity activity;

    public GlookoDisconnectListener(ShareAndGlookoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void cancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    @Override
    public final void confirm(DialogInterface dialogInterface) {
        Type infoType = Prefs.stringListType;
        // put takes the value first and the key second. Writing 0 clears the on state, because the
        // toggle counts as on only for the int 2.
        AnalyticsTracker.store.put(0, "BroadcastToGlooko");
        AnalyticsTracker.store.put("", "AccessToken");
        AnalyticsTracker.store.put("", "RefreshToken");
        AnalyticsTracker.store.put(0L, "TokenTime");
        TextView glookoToggle = this.activity.glookoToggle;
        AnalyticsTracker store = AnalyticsTracker.store;
        // Selection mirrors the stored value: a missing key counts as 0, and only 2 selects the
        // toggle.
        glookoToggle.setSelected((((SharedPreferences) store.preferences).contains("BroadcastToGlooko")
                ? ((SharedPreferences) store.preferences).getInt("BroadcastToGlooko", -1) : 0) == 2);
        dialogInterface.dismiss();
    }
}
