/*
 * Stateless checkbox listener that passes each checked-state change straight to the static
 * RelativeProtocolPop.onFollowCheckChanged, so it holds no popup reference.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.widget.CompoundButton;

public final class RelativeProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {
    public RelativeProtocolCheckListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RelativeProtocolPop.onFollowCheckChanged(buttonView, isChecked);
    }
}
