/*
 * Warning-dialog listener: confirm dismisses whichever warning dialog WarnDialogUtils currently
 * holds, and cancel takes no action at all.
 */
package com.norvefen.oversea.activity.login;

import android.content.DialogInterface;

import com.norvefen.oversea.myView.dialog.WarnDialog;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

public final class SignUpFailWarnListener implements WarnDialog.OnSelectListener {


    @Override
    public final void confirm(DialogInterface dialog) {
        WarnDialogUtils.getInstance().dismissWarnDialog();
    }

    @Override
    public final void cancel(DialogInterface dialog) {

    }
}
