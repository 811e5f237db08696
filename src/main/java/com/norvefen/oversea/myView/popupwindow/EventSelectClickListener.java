/*
 * Routes clicks from the event-selection popup to static EventSelectPopWindow handlers: kind 0
 * closes, kinds 1 to 6 pick insulin, diet insulin, GLP, medicine, diet and sport, and the rest
 * pick blood.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.view.View;

public final class EventSelectClickListener implements View.OnClickListener {
    public final int kind;
    public final EventSelectPopWindow target;

    public EventSelectClickListener(EventSelectPopWindow target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                EventSelectPopWindow.onCloseClick(target, view);
                break;
            case 1:
                EventSelectPopWindow.onInsulinClick(target, view);
                break;
            case 2:
                EventSelectPopWindow.onDietInsulinClick(target, view);
                break;
            case 3:
                EventSelectPopWindow.onGlpClick(target, view);
                break;
            case 4:
                EventSelectPopWindow.onMedicineClick(target, view);
                break;
            case 5:
                EventSelectPopWindow.onDietClick(target, view);
                break;
            case 6:
                EventSelectPopWindow.onSportClick(target, view);
                break;
            // Default catches every kind above 6 or below 0, so a mistyped kind opens the blood
            // entry instead of failing.
            default:
                EventSelectPopWindow.onBloodClick(target, view);
                break;
        }
    }
}
