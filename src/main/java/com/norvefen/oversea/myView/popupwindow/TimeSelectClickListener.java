/*
 * Click router for TimeSelectPop: kind 0 calls the time-cancel handler and any other kind calls
 * the time-confirm handler, passing the clicked view.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.view.View;

public final class TimeSelectClickListener implements View.OnClickListener {
    public final int kind;
    public final TimeSelectPop target;

    public TimeSelectClickListener(TimeSelectPop target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                target.onTimeCancelClick(view);
                break;
            default:
                target.onTimeConfirmClick(view);
                break;
        }
    }
}
