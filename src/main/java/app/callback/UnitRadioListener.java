/*
 * Saves the glucose unit chosen in the radio group and refreshes the unit screen's checked option.
 * It acts only when both the current unit and the setting are loaded and the choice differs from
 * the current unit.
 */
package app.callback;

import android.widget.RadioGroup;

import com.quanerix.cgmblelib.Enum.enumUnit;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.mainbar.UnitSettingActivity;

/**
 * @UnitSettingActivity 中 RadioGroup改变时回调函数
 */
public final class UnitRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final UnitSettingActivity activity;

    public UnitRadioListener(UnitSettingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (activity.unit != null) {
            // The metric option maps to mg/dL and the imperial option to mmol/L; picking the unit
            // that is already active, matched by display name, saves nothing.
            if (checkedId == R.id.metric_option && !activity.unit.getDisplayName().equals("mg/dL")) {
                if (activity.setting != null) {
                    UnitSettingActivity.saveUnit(activity, enumUnit.MG);
                    activity.checkMetricOption();
                }
            }
            if (checkedId == R.id.imperial_option && !activity.unit.getDisplayName().equals("mmol/L")) {
                if (activity.setting != null) {
                    UnitSettingActivity.saveUnit(activity, enumUnit.MM);
                    activity.checkImperialOption();
                }
            }
        }
    }
}
