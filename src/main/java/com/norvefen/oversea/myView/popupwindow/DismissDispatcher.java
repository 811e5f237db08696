/*
 * Lets one dismiss callback either forward to a wrapped listener or notify a
 * PopupWindowManagement, with kind choosing which cast is applied to target.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.widget.PopupWindow;

/** Forwards a dismiss event to the handler selected by {@code kind}. */
public final class DismissDispatcher implements PopupWindow.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss() {
        switch (kind) {
            case 0:
                // Kind 0 accepts a null target, so a popup built without a caller-supplied
                // listener dismisses without any callback.
                if (target != null) ((PopupWindow.OnDismissListener) target).onDismiss();
                break;
            // Any other kind casts target without a null check, so it must be a non-null
            // PopupWindowManagement.
            default:
                ((PopupWindowManagement) target).notifyDismiss();
                break;
        }
    }
}
