/*
 * Receives LiveData updates for GlucoseAlertActivity. Kind 0 takes a PocSetting, stores it on the
 * activity and lays out the rows, labels and title for alertType 3 (low), 4 (high), 5 (fixed
 * hypoglycemia texts) or 6 (Bluetooth disconnect). Other kinds store the incoming PocGlucose. The
 * switch listeners set here are GlucoseAlertClickListener instances of kinds 2, 3 and 4, and they
 * later read the setting stored by this observer.
 */
package app.callback;

import android.view.View;

import androidx.lifecycle.Observer;

import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.mainbar.GlucoseAlertActivity;

import app.core.AppUtils;

public final class GlucoseAlertObserver implements Observer {

    private final int     kind;
    private final GlucoseAlertActivity activity;

    public GlucoseAlertObserver(GlucoseAlertActivity activity,
                                int kind) {
        this.kind     = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        GlucoseAlertActivity act = activity;
        switch (kind) {
            case  0:
                PocSetting setting = (PocSetting) o;
                // The setting is stored first because the rows below and later switch clicks read
                // act.setting.
                act.setting = setting;
                int alertType = act.alertType;
                // The title stays empty for any alertType outside 3 to 6, and the toolbar then
                // shows an empty title.
                String title = "";
                if (alertType == 3) {
                    title = act.getString(R.string.lowAlertVeto);
                    act.lowAlertList.refresh(title, true, "", -1, false);
                    // Kind 2 flips the low alert switch on tap, and toggleSwitch then shows the
                    // stored low switch state.
                    act.lowAlertList.setSwitchClickListener(new GlucoseAlertClickListener(act, 2));

                    act.lowAlertList.toggleSwitch(act.setting.isGluLimitLowSwitch());
                    // The value row shows "<" followed by the low limit formatted for the unit and
                    // the unit's display name.
                    act.highAlertList.refresh(act.getString(R.string.lowGluTitle), false,
                            "<" + AppUtils.formatValue(act.setting.getLimit_hypoglycemia(), act.setting.getUnit()) + act.setting.getUnit().getDisplayName(), -1, false);
                    act.rangeList.refresh(act.getString(R.string.alertRange), false, act.formatDuration(act.setting.getLimit_low_interval()), -1, true);
                    act.lowLabel.setText(act.getString(R.string.limitLow));
                    act.highLabel.setText(act.getString(R.string.low_limit_high));
                } else if (alertType == 4) {
                    title = act.getString(R.string.hingAlertVeto);
                    act.lowAlertList.refresh(title, true, "", -1, false);
                    act.lowAlertList.setSwitchClickListener(new GlucoseAlertClickListener(act, 3));

                    act.lowAlertList.toggleSwitch(act.setting.isGluLimitHighSwitch());
                    act.highAlertList.refresh(act.getString(R.string.hingGluTitle), false,
                            ">" + AppUtils.formatValue(act.setting.getLimit_hyperglycemia(), act.setting.getUnit()) + act.setting.getUnit().getDisplayName(), -1, false);
                    // Unlike type 3, the high alert range row is blank while the high switch is
                    // off.
                    act.rangeList.refresh(act.getString(R.string.alertRange), false,
                            act.setting.isGluLimitHighSwitch() ? act.formatDuration(act.setting.getLimit_high_interval()) : "", -1, true);
                    act.lowLabel.setText(act.getString(R.string.hypSet));
                    act.highLabel.setText(act.getString(R.string.hyperSet));
                } else if (alertType == 5) {
                    title = act.getString(R.string.hypoglycemia);
                    boolean isMG = act.setting.getUnit() == enumUnit.MG;
                    // Type 5 shows threshold and range texts chosen only by whether the unit is
                    // MG, and hides the switch row and its label.
                    act.highAlertList.refresh(act.getString(R.string.glucose), false, (isMG ? "<56mg/dL" : "<3.1mmol/L"), -1, false);
                    act.rangeList.refresh(act.getString(R.string.alertRange), false, "3 " + act.getString(R.string.minutes), -1, false);
                    act.highLabel.setText(act.getString(R.string.lowGluMark));
                    act.lowAlertList.setVisibility(View.GONE);
                    act.lowLabel.setVisibility(View.GONE);
                } else if (alertType == 6) {
                    title = act.getString(R.string.bleDisconnectAlert);
                    act.lowAlertList.refresh(act.getString(R.string.bleDisconnectAlert), true, "", -1, false);
                    act.lowAlertList.toggleSwitch(act.setting.isBleDisconnect());
                    // Kind 4 saves the disconnect switch through PhoneSwitchHandler instead of
                    // updateSwitch.
                    act.lowAlertList.setSwitchClickListener(new GlucoseAlertClickListener(act, 4));
                    act.highAlertList.refresh(act.getString(R.string.bleReminderInterval), false, "10 " + act.getString(R.string.minutes), -1, false);
                    act.rangeList.refresh(act.getString(R.string.alertRange), false, "10 " + act.getString(R.string.minutes), -1, false);
                    act.lowLabel.setText(act.getString(R.string.pref_bleDisconnectedDescribe));
                    act.highLabel.setVisibility(View.GONE);
                }
                act.toolbarTitle.setText(title);
                break;
            default:
                PocGlucose glucose = (PocGlucose) o;
                // Other kinds only keep the latest glucose reading; nothing is redrawn here.
                act.glucose = glucose;
        }

    }
}
