/*
 * LiveData observer that copies a loaded setting or device into the unit screen and syncs the
 * checked radio option. Mode 0 receives a PocSetting and other modes a PocDevice. Both paths
 * choose the option from the setting's unit, so whichever value arrives second can still complete
 * the sync.
 */
package app.callback;

import androidx.lifecycle.Observer;

import app.core.AppLogger;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.norvefen.oversea.activity.mainbar.UnitSettingActivity;

/**
 * @UnitSettingActivity 中 PocSetting 或 PocDevice 改变时回调函数
 */
public final class UnitSettingObserver implements Observer {

    public final int mode;
    public final UnitSettingActivity activity;

    public UnitSettingObserver(UnitSettingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onChanged(Object o) {
        switch (mode) {
            case 0:
                PocSetting settings = (PocSetting) o;
                activity.setting = settings;
                if (activity.setting != null) {
                    activity.unit = activity.setting.getUnit();
                    // Unit id 2 checks the metric option; any other id checks the imperial one.
                    if (activity.unit.id == 2) {
                        activity.checkMetricOption();
                    } else {
                        activity.checkImperialOption();
                    }
                }

                break;
            default:
                PocDevice device = (PocDevice) o;
                activity.device = device;
                if (device != null) {
                    // Dark mode is on only for a device named "SN98" when AppLogger reports a
                    // supported language.
                    activity.isDarkMode = device.getName().equals("SN98") && AppLogger.isSupportedLanguage();
                    // The setting may still be null if the device arrives first, and then the
                    // setting path does the check later.
                    if (activity.setting != null) {
                        activity.unit = activity.setting.getUnit();
                        if (activity.unit.id == 2) {
                            activity.checkMetricOption();
                        } else {
                            activity.checkImperialOption();
                        }
                    }

                }
                break;
        }
    }
}
