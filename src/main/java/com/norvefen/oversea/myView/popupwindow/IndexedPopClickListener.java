/*
 * Dispatches a click to a handler on one of several popup subclasses, picked by the index fixed at
 * construction. The stored popup has to be of the subclass that its index casts to.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.view.View;

public final class IndexedPopClickListener implements View.OnClickListener {
    public final int index;
    public final BPopupWindow popup;

    public IndexedPopClickListener(BPopupWindow popup, int index) {
        this.index = index;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                ((AddEventPop) popup).dismissPopup(view);
                break;
            case 1:
                ((AlarmOffSelectPopWindow) popup).handleChangeAlarm(view);
                break;
            case 2:
                ((AlarmPrePop) popup).handleConfirm(view);
                break;
            // Only this case works on any BPopupWindow, since handleMaskClick is called without a
            // cast.
            case 3:
                popup.handleMaskClick(view);
                break;
            default:
                ((CalibrationPopWindow) popup).dismiss();
                break;
        }
    }
}
