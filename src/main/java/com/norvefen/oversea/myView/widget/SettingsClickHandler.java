/*
 * Forwards a click to its SettingsList owner. Index 0 goes to the switch handler, and any other
 * index goes to the row handler.
 */
package com.norvefen.oversea.myView.widget;

import android.view.View;

public final class SettingsClickHandler implements View.OnClickListener {

    /**
     * Set by SettingsList.initView: 0 for the switch image, 1 for the click area.
     */
    public final int index;
    public final SettingsList owner;

    public SettingsClickHandler(SettingsList view, int index) {
        this.index = index;
        this.owner = view;
    }

    @Override
    public final void onClick(View view) {

        switch (this.index) {
            case 0:
                SettingsList.dispatchSwitchClick(this.owner, view);
                return;
            default:
                SettingsList.dispatchClick(this.owner, view);
        }
    }

}
