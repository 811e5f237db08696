/*
 * Maps a PocSetting in an RxJava chain by flipping selected reminder switches and saving it, and
 * emits whether the update touched any rows. Mode 0 works on the forecast high and low switches;
 * any other mode works on the rapid rise and drop switches. The two flags pick which switches of
 * the pair are inverted.
 */
package app.callback;

import app.repository.SettingRepository;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.norvefen.oversea.activity.mainbar.ReminderSettingActivity;
import io.reactivex.functions.Function;

/**
 * @ReminderSettingActivity 中修改设置时回调函数
 */
public final class ReminderSettingMapper implements Function {

    public final int mode;
    public final ReminderSettingActivity activity;
    public final boolean toggleFirst;
    public final boolean toggleSecond;

    public ReminderSettingMapper(ReminderSettingActivity activity, boolean toggleFirst, boolean toggleSecond, int mode) {
        this.activity = activity;
        this.mode = mode;
        this.toggleFirst = toggleFirst;
        this.toggleSecond = toggleSecond;
    }

    @Override
    public Object apply(Object o) {
        PocSetting setting = (PocSetting) o;
        switch (mode) {
            case 0:
                // Switches are inverted rather than set, so applying the same mapper twice
                // restores their old values.
                if (toggleFirst)
                    setting.setForecastHighSwitch(!setting.isForecastHighSwitch());
                if (toggleSecond)
                    setting.setForecastLowSwitch(!setting.isForecastLowSwitch());
                // Emits true only when updateSetting reports at least one row; a count of zero
                // gives false.
                return SettingRepository.getInstance(activity).updateSetting(setting) > 0;
            default:
                if (toggleFirst)
                    setting.setRiseRapidSwitch(!setting.isRiseRapidSwitch());
                if (toggleSecond)
                    setting.setDropRapidSwitch(!setting.isDropRapidSwitch());
                return SettingRepository.getInstance(activity).updateSetting(setting) > 0;
        }
    }
}
