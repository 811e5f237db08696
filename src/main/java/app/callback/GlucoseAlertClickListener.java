/*
 * Handles taps, switch toggles and Rx mapping for GlucoseAlertActivity, with the constructor's
 * kind picking the behaviour. In onclick, kind 0 opens the interval popup, kinds 2 and 3 flip the
 * low or high alert switch and redraw the range row, and other kinds save the Bluetooth disconnect
 * switch in the background. In apply, kind 1 stores a chosen interval in minutes on the low or
 * high setting and returns the reloaded setting. Other kinds save the activity's setting and
 * return the update count.
 */
package app.callback;

import app.core.AppLogger;
import app.net.auth.UploadManagerHolder;
import com.quanerix.cgmblelib.network.UploadManageTool;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.mainbar.GlucoseAlertActivity;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;
import com.norvefen.oversea.myView.widget.SettingsList;

import app.repository.SettingRepository;
import app.callbacks.PhoneSwitchHandler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import app.rx.schedulers.RxSchedulers;

import io.reactivex.Observable;

public final class GlucoseAlertClickListener implements SettingsList.ClickListener, Function, SettingsList.SwitchClickListener {

    private final int                     kind;
    private final GlucoseAlertActivity activity;

    public GlucoseAlertClickListener(GlucoseAlertActivity activity,
                                     int kind) {
        this.kind     = kind;
        this.activity = activity;
    }

    @Override
    public final void onclick() {
        GlucoseAlertActivity act = activity;
        switch (kind) {
            case  0:
                // Alert types 5 and 6 show fixed interval texts, so the interval popup is not
                // offered for them.
                if (act.alertType == 6 || act.alertType == 5) return;
                // Type 3 edits the low interval and every other remaining type edits the high
                // interval, which the popup receives as its starting value.
                int interval = act.alertType == 3 ? act.setting.getLimit_low_interval() : act.setting.getLimit_high_interval();
                PopupWindowManagement.getInstance().showAlertInterval(act, interval);
                break;
            case  2:
                boolean envy;
                // The switch value is inverted from the stored setting, applied through
                // updateSwitch, and then the range row is redrawn.
                envy = !act.setting.isGluLimitLowSwitch();
                act.updateSwitch(envy);
                // The range row shows the low interval formatted by formatDuration and is redrawn
                // after updateSwitch has run.
                act.rangeList.refresh(act.getString(R.string.alertRange), false, act.formatDuration(act.setting.getLimit_low_interval()), -1, true);
                break;
            case  3:
                envy = !act.setting.isGluLimitHighSwitch();
                act.updateSwitch(envy);
                act.rangeList.refresh(act.getString(R.string.alertRange), false, act.formatDuration(act.setting.getLimit_high_interval()), -1, true);
                break;
            default:
                // The new disconnect value is computed on the calling thread before the setting
                // goes to PhoneSwitchHandler on the single scheduler.
                envy = !act.setting.isBleDisconnect();
                // The disconnect switch is written on the single scheduler and delivered on the
                // main thread. A saved change is uploaded; a failure is only logged.
                Observable.just(act.setting)
                        .subscribeOn(RxSchedulers.singleScheduler)
                        .map(new PhoneSwitchHandler(act, envy))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                saved -> {
                                    // Only a true result from the handler triggers the settings
                                    // upload.
                                    if ((Boolean) saved) {
                                        UploadManagerHolder.manager.upload(UploadManageTool.enumUpload.SETTING);
                                    }
                                },
                                error -> AppLogger.error("save bleDisconnect failed: " + ((Throwable) error).getMessage())
                        );
        }

    }

    @Override
    public Object apply(Object o) {
        GlucoseAlertActivity act = activity;
        switch (kind) {
            // The minutes go to the high interval for alert type 4 and to the low interval for
            // type 3; other types leave the intervals as they are but still save.
            case  1: Integer minutes = (Integer) o;
                if (act.alertType == 4) {
                    act.setting.setLimit_high_interval(minutes);
                } else if (act.alertType == 3) {
                    act.setting.setLimit_low_interval(minutes);
                }
                // Returns the setting read back from the repository when the update changed at
                // least one row, otherwise null.
                return SettingRepository.getInstance(act).updateSetting(act.setting) > 0 ? SettingRepository.getInstance(act).getSetting(act.setting.getUserId()) : null;
            // Saves the activity's setting, not the incoming object, and returns the count from
            // updateSetting.
            default: PocSetting setting = (PocSetting) o;
                return SettingRepository.getInstance(act).updateSetting(act.setting);
        }
    }
}
