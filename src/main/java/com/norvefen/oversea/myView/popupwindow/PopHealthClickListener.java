/*
 * Click router for PopHealth: kind 0 goes to the cancel handler and any other kind to the confirm
 * handler, each receiving the clicked view.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.view.View;

public final class PopHealthClickListener implements View.OnClickListener {
    public final int kind;
    public final PopHealth target;

    public PopHealthClickListener(PopHealth target, int kind) {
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
