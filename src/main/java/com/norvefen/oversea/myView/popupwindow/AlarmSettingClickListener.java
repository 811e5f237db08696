/*
 * Routes a click to one of four selection methods on the given AlarmSettingPop. The index fixed at
 * construction picks the method, so one class serves several buttons.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.view.View;

public final class AlarmSettingClickListener implements View.OnClickListener {
    public final int index;
    public final AlarmSettingPop pop;

    public AlarmSettingClickListener(AlarmSettingPop pop, int index) {
        this.index = index;
        this.pop = pop;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                pop.selectSound(view);
                break;
            case 1:
                pop.selectShake(view);
                break;
            case 2:
                pop.selectSoundShake(view);
                break;
            // Any index other than 0, 1 or 2 falls through to selectNone.
            default:
                pop.selectNone(view);
                break;
        }
    }
}
