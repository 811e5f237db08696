/*
 * Click router for the device-expired popup: kind 0 calls the target's close handler and every
 * other kind calls its confirm handler, passing the clicked view.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.view.View;

public final class PopDeviceExpiredClickListener implements View.OnClickListener {
    public final int kind;
    public final PopDeviceExpired target;

    public PopDeviceExpiredClickListener(PopDeviceExpired target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                target.onCloseClick(view);
                break;
            default:
                target.onConfirmClick(view);
                break;
        }
    }
}
