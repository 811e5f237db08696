/*
 * Two-button click router for IntervalPop: kind 0 closes the popup and every other kind confirms,
 * each through a static IntervalPop method that receives the target and the clicked view.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.view.View;

public final class IntervalPopClickListener implements View.OnClickListener {
    public final int kind;
    public final IntervalPop target;

    public IntervalPopClickListener(IntervalPop target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                IntervalPop.onCloseClick(target, view);
                break;
            default:
                IntervalPop.onConfirmClick(target, view);
                break;
        }
    }
}
