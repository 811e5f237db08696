/*
 * Click router for THConfirmPop where kind 0 confirms and every other kind cancels, the opposite
 * order from most sibling listeners.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.view.View;

public final class THConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final THConfirmPop target;

    public THConfirmClickListener(THConfirmPop target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                target.onConfirmClick(view);
                break;
            default:
                target.onCancelClick(view);
                break;
        }
    }
}
