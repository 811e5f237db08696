/*
 * Three-button click router for TransmitterConnectPopWindow: kind 0 cancels, kind 1 skips, and any
 * other value confirms through onOkClick on the target.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.view.View;

public final class TransmitterConnectClickListener implements View.OnClickListener {
    public final int kind;
    public final TransmitterConnectPopWindow target;

    public TransmitterConnectClickListener(TransmitterConnectPopWindow target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                target.onCancelClick(view);
                break;
            case 1:
                target.onSkipClick(view);
                break;
            default:
                target.onOkClick(view);
                break;
        }
    }
}
