/*
 * Confirm-to-leave dialog for InviteActivity: confirming dismisses the dialog and then finishes
 * the activity, while cancelling only dismisses it.
 */
package app.share;

import android.content.DialogInterface;

import com.norvefen.oversea.activity.mainbar.share.InviteActivity;
import com.norvefen.oversea.myView.dialog.WarnDialog;

public final class InviteCloseListener implements WarnDialog.OnSelectListener {
    public final InviteActivity activity;

    public InviteCloseListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void cancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    @Override
    public final void confirm(DialogInterface dialogInterface) {
        // The dialog is dismissed first so it does not outlive the window of the activity being
        // finished.
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
