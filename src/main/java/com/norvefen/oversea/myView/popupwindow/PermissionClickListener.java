/*
 * Sends clicks on the permission-request popup to the target's instance handlers: kind 0 cancels
 * and any other value confirms, so the target must be non-null.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.view.View;

public final class PermissionClickListener implements View.OnClickListener {
    public final int kind;
    public final PermissionRequestPopWindow target;

    public PermissionClickListener(PermissionRequestPopWindow target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                target.onCancelClick(view);
                break;
            default:
                target.onConfirmClick(view);
                break;
        }
    }
}
