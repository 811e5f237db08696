/*
 * Click handler for ShareAndGlookoActivity with three branches chosen by mode. Mode 0 toggles the
 * upload link: if glookoToggle is selected it asks to disconnect through GlookoDisconnectListener,
 * otherwise it asks to connect through GlookoAuthListener. Mode 1 opens ShareListActivity. Any
 * other mode opens NightscoutActivity directly when server info is saved. If none is saved, it
 * first shows a dialog whose confirm opens the activity through NightscoutOpenListener.
 */
package app.share;

import app.core.Prefs;

import android.content.Intent;
import android.view.View;

import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.mainbar.share.NightscoutActivity;
import com.norvefen.oversea.activity.mainbar.share.ShareAndGlookoActivity;
import com.norvefen.oversea.activity.mainbar.share.ShareListActivity;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

public final class ShareMenuClickListener implements View.OnClickListener {
    public final int mode;
    public final ShareAndGlookoActivity activity;

    public ShareMenuClickListener(ShareAndGlookoActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ShareAndGlookoActivity thisActivity = this.activity;
                // The selected state that GlookoDisconnectListener sets from the stored
                // BroadcastToGlooko value decides which dialog appears.
                if (thisActivity.glookoToggle.isSelected()) {
                    WarnDialogUtils.getInstance().showWarnDialog(thisActivity, 63, thisActivity.getString(R.string.share_glooko_disconnect_confirmation_message), null, new GlookoDisconnectListener(thisActivity), null);
                    return;
                } else {
                    WarnDialogUtils.getInstance().showWarnDialog(thisActivity, 60, thisActivity.getString(R.string.guide_goto_connect), null, new GlookoAuthListener(thisActivity), null);
                    return;
                }
            case 1:
                int p02 = ShareAndGlookoActivity.INITIAL_STATE;
                ShareAndGlookoActivity thisIntent = this.activity;
                thisIntent.getClass();
                thisIntent.startActivity(new Intent(thisIntent, ShareListActivity.class));
                return;
            default:
                int p03 = ShareAndGlookoActivity.INITIAL_STATE;
                ShareAndGlookoActivity shareAndGlookoActivity = this.activity;
                shareAndGlookoActivity.getClass();
                // A null result means no saved server info, so the user must confirm before the
                // settings screen opens.
                if (Prefs.getNightScoutInfo() == null) {
                    WarnDialogUtils.getInstance().showWarnDialog(shareAndGlookoActivity, 64, shareAndGlookoActivity.getString(R.string.guide_goto_connect), null, new NightscoutOpenListener(shareAndGlookoActivity), null);
                    return;
                } else {
                    // Both paths pass pendingUrl as the userId extra, matching
                    // NightscoutOpenListener.
                    shareAndGlookoActivity.startActivity(new Intent(shareAndGlookoActivity, NightscoutActivity.class).putExtra("userId", shareAndGlookoActivity.pendingUrl));
                    return;
                }
        }
    }
}
