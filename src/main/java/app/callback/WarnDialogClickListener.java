/*
 * Closes the shared warning dialog through the WarnDialogUtils singleton rather than through the
 * DialogInterface it receives, and ignores which button was pressed.
 */
package app.callback;

import android.content.DialogInterface;

import com.norvefen.oversea.activity.login.SignInActivity;
import com.norvefen.oversea.activity.mainbar.DataDownloadActivity;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;
import com.norvefen.oversea.myView.popupwindow.MainBarPop;

public final class WarnDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public WarnDialogClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Modes 0, 1 and every other value perform the same dismissal, so the mode has no effect
        // on what happens; DataDownloadCallback passes 0.
        switch (mode) {
            case 0:
                int i3 = DataDownloadActivity.DEFAULT_VALUE;
                WarnDialogUtils.getInstance().dismissWarnDialog();
                return;
            case 1:
                int i4 = SignInActivity.DEFAULT_VALUE;
                WarnDialogUtils.getInstance().dismissWarnDialog();
                return;
            default:
                // Any other mode is the main menu's logout-failure dialog (34): it is dismissed the same way.
                WarnDialogUtils.getInstance().dismissWarnDialog();
                return;
        }
    }
}
