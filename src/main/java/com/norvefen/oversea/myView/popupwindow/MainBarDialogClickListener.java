/*
 * Restarts the app through a MainBarPop static helper when a dialog button is pressed, passing the
 * dialog and the which-button index through unchanged.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.content.DialogInterface;

/** Dialog button callback; {@code kind} selects which MainBar handler receives it. */
public final class MainBarDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public MainBarDialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            // Kind 0 expects target to be a FirstLoginCallback, while every other kind expects a
            // MainBarPop; a mismatch throws ClassCastException only when the button is pressed.
            case 0:
                MainBarPop.FirstLoginCallback.restartAppAfterFirstLogin(
                        (MainBarPop.FirstLoginCallback) target, dialog, which);
                break;
            default:
                MainBarPop.restartAppAfterLogout((MainBarPop) target, dialog, which);
                break;
        }
    }
}
