/*
 * Timer tick that ends an alarm silence. Once the configured end time has passed, it clears the
 * silence preference, saves the activity's settings and stops the shared silence TaskSlot. Before
 * that point each tick does nothing.
 */
package app.glucose.sync;

import app.callbacks.MainCallback;
import app.core.AppLogger;
import app.core.Prefs;
import app.repository.SettingRepository;
import settings.AppSettings;
import app.common.TaskSlot;

import com.norvefen.oversea.base.BaseBleActivity;

import java.util.TimerTask;

public final class SilenceTimerTask extends TimerTask {

    public final MainCallback state;
    public final AppSettings config;

    public SilenceTimerTask(AppSettings settings, MainCallback callback) {
        super();
        this.state = callback;
        this.config = settings;
        TaskSlot holder = SilenceTimerHolder.silenceTimer;
    }

    @Override
    public final void run() {
        // A remaining time of zero or less means the silence is over; an end time 1 ms ago gives
        // -1.
        long remain = this.config.endTime - System.currentTimeMillis();
        MainCallback state = this.state;
        BaseBleActivity activity = state.activity;
        boolean valid = remain <= 0;
        if (valid) {
            AppLogger.debug("changeSilence countDown is finish");
            Prefs.setAlarmSilence(false);
            SettingRepository repo = SettingRepository.getInstance(activity);
            repo.saveSetting(activity.setting);
        }
        if (valid) {
            SilenceTimerHolder.silenceTimer.stop();
        }
    }
}
