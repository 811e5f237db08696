/*
 * Click router for RelativeProtocolPop: kind 0 calls the invite handler and every other kind calls
 * the close handler, both on the target instance.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.view.View;

public final class RelativeProtocolClickListener implements View.OnClickListener {
    public final int kind;
    public final RelativeProtocolPop target;

    public RelativeProtocolClickListener(RelativeProtocolPop target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                target.onInviteClick(view);
                break;
            default:
                target.onCloseClick(view);
                break;
        }
    }
}
