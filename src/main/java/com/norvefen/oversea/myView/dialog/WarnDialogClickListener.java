/*
 * Routes a click to one of five WarnDialog handlers, chosen by an action code fixed in the
 * constructor. This lets one listener class serve every dialog button.
 */
package com.norvefen.oversea.myView.dialog;

import android.view.View;

public final class WarnDialogClickListener implements View.OnClickListener {
    public final int action;
    public final WarnDialog dialog;

    public WarnDialogClickListener(WarnDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 3 map to confirm, select-confirm, select-cancel and choose-confirm. Any other
        // code, including negatives, falls through to choose-cancel.
        switch (action) {
            case 0:
                dialog.onConfirmButtonClick(view);
                return;
            case 1:
                dialog.onSelectConfirmClick(view);
                return;
            case 2:
                dialog.onSelectCancelClick(view);
                return;
            case 3:
                dialog.onChooseConfirmClick(view);
                return;
            default:
                dialog.onChooseCancelClick(view);
        }

    }
}
