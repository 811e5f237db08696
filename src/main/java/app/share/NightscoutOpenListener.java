/*
 * Confirm handler that opens NightscoutActivity with the activity's pendingUrl as the userId
 * extra, then dismisses the dialog. Cancel only dismisses.
 */
package app.share;

import android.content.DialogInterface;
import android.content.Intent;

import com.norvefen.oversea.activity.mainbar.share.NightscoutActivity;
import com.norvefen.oversea.activity.mainbar.share.ShareAndGlookoActivity;
import com.norvefen.oversea.myView.dialog.WarnDialog;

public final class NightscoutOpenListener implements WarnDialog.OnSelectListener {
    public final ShareAndGlookoActivity activity;

    public NightscoutOpenListener(ShareAndGlookoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void cancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    @Override
    public final void confirm(DialogInterface dialogInterface) {
        // pendingUrl is the value ShareActivityConsumer sets from PocUser.getUserId().
        this.activity.startActivity(new Intent(this.activity, NightscoutActivity.class).putExtra("userId", this.activity.pendingUrl));
        dialogInterface.dismiss();
    }
}
