/*
 * Wheel listener shared by UserInfoSelectWindow's year and month pickers; kind picks which target
 * callback receives the picker, the selected data and its position unchanged.
 */
package com.norvefen.oversea.myView.popupwindow;

import com.aigestudio.wheelpicker.WheelPicker;

import app.wheel.WheelSelectListener;

public final class UserInfoSelectWheelListener implements WheelSelectListener {
    public final int kind;
    public final UserInfoSelectWindow target;

    public UserInfoSelectWheelListener(UserInfoSelectWindow target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemSelected(WheelPicker picker, Object data, int position) {
        switch (kind) {
            case 0:
                target.onYearSelected(picker, data, position);
                break;
            // Any kind other than 0 is treated as the month wheel.
            default:
                target.onMonthSelected(picker, data, position);
                break;
        }
    }
}
