/*
 * Closes a WarnDialog on either button; confirm also writes a fixed info log entry before
 * dismissing.
 */
package app.callback;

import android.content.DialogInterface;

import com.norvefen.oversea.myView.dialog.WarnDialog;

import app.core.AppLogger;

public final class WarnDialogCloseListener implements WarnDialog.OnSelectListener {

    @Override
    public final void cancel(DialogInterface  di) {
        di.dismiss();
    }

    @Override
    public final void confirm(DialogInterface  di) {
        AppLogger.printInfo("018_3");
        di.dismiss();
    }
}
