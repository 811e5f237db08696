/*
 * Cancel does nothing, while confirm asks the WarnDialogUtils singleton to dismiss its warning
 * dialog instead of using the given DialogInterface.
 */
package app.callback;

import android.content.DialogInterface;

import com.norvefen.oversea.myView.dialog.WarnDialog;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

public final class WarnDialogDismissListener implements WarnDialog.OnSelectListener {

    @Override
    public final void cancel(DialogInterface  di) {
    }

    @Override
    public final void confirm(DialogInterface  di) {
        WarnDialogUtils.getInstance().dismissWarnDialog();
    }
}
