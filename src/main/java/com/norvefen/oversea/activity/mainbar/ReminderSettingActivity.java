/*
 * Shows and edits the alarm settings held in a PocSetting: sound and vibration alarms,
 * do-not-disturb, forecast high and low, rapid rise and drop, and the high and low glucose limit
 * texts. init observes the setting LiveData from MainActivityModel, onResume redraws from the
 * inherited setting, and refreshSettingViews maps the setting's flags to switch icons and texts.
 * onClick either opens GlucoseAlertActivity with a type code or calls toggleAlarm,
 * updateForecastSwitch or updateRapidSwitch, which map the setting off the main thread and deliver
 * the result to an observer on the main thread.
 */
package com.norvefen.oversea.activity.mainbar;

import app.callback.ReminderSettingMapper;
import app.callback.ReminderUploadObserver;
import app.core.AppLogger;
import app.core.AppUtils;
import app.core.Prefs;
import app.dispatch.CallbackAdapter;
import app.dispatch.DispatchCallback;
import app.camera.ObserverHandler;
import app.callbacks.CallbackObserver;
import app.rx.schedulers.RxSchedulers;
import settings.AppSettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.model.MainActivityModel;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

/**
 * Alarm and reminder settings. Every toggle sends the current PocSetting through an Rx chain on
 * RxSchedulers.singleScheduler.
 */
public class ReminderSettingActivity extends BaseBleActivity {
    public ImageButton alarmSoundIcon;
    public ImageButton alarmShakeIcon;
    public ImageButton dropRapidIcon;
    public ImageButton forecastLowIcon;
    public ImageButton forecastHighIcon;
    public ImageButton riseRapidIcon;
    public ImageButton dropRapidSwitchIcon;
    public TextView lowThresholdText;
    public TextView lowAlertText;
    public TextView highAlertText;
    public TextView lowAlertIntervalText;
    public TextView highAlertIntervalText;
    public static final int MAX_INDEX_UNUSED = 0;
    /**
     * Activity-scoped view model whose setting LiveData is observed from init.
     */
    public MainActivityModel settingsModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsModel = new ViewModelProvider(this).get(MainActivityModel.class);
    }

    @Override
    public final String[][] getRequiredPermissions() {
        return new String[0][];
    }

    @Override
    public final int getLayoutId() {
        return R.layout.acticity_reminder_setting;
    }

    @Override
    public final void onAllPermissionsGranted() {

    }

    @Override
    public final void onPermissionDenied() {

    }

    @Override
    public final void init() {
        // The observation follows this activity's lifecycle; the handler is given code 2 and this
        // activity.
        settingsModel.getSetting().observe(this, new ObserverHandler(2, this));
    }

    @Override
    public final void onPermissionRationale() {

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Redraws from the inherited setting each time the screen comes back, for example after
        // GlucoseAlertActivity closes, and does nothing while no setting is loaded.
        if (setting != null) {
            refreshSettingViews(setting);
        }
    }

    @Override
    public final void initData() {
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(this.getResources().getText(R.string.reminder_setting));
        findViewById(R.id.backBtn).setOnClickListener(this);
        alarmSoundIcon = findViewById(R.id.alarmSoundIcon);
        alarmSoundIcon.setOnClickListener(this);
        alarmShakeIcon = findViewById(R.id.alarmShakeIcon);
        alarmShakeIcon.setOnClickListener(this);
        lowThresholdText = findViewById(R.id.lowThresholdText);
        lowThresholdText.setOnClickListener(this);
        lowAlertText = findViewById(R.id.lowAlertText);
        lowAlertIntervalText = findViewById(R.id.lowAlertIntervalText);
        lowAlertText.setOnClickListener(this);
        lowAlertIntervalText.setOnClickListener(this);
        highAlertText = findViewById(R.id.highAlertText);
        highAlertText.setOnClickListener(this);
        highAlertIntervalText = findViewById(R.id.highAlertIntervalText);
        highAlertIntervalText.setOnClickListener(this);
        TextView alarmHelpText = findViewById(R.id.alarmHelpText);
        alarmHelpText.setOnClickListener(this);
        dropRapidIcon = findViewById(R.id.dropRapidIcon);
        dropRapidIcon.setOnClickListener(this);
        forecastLowIcon = findViewById(R.id.forecastLowIcon);
        forecastLowIcon.setOnClickListener(this);
        forecastHighIcon = findViewById(R.id.forecastHighIcon);
        forecastHighIcon.setOnClickListener(this);
        riseRapidIcon = findViewById(R.id.riseRapidIcon);
        riseRapidIcon.setOnClickListener(this);
        dropRapidSwitchIcon = findViewById(R.id.dropRapidSwitchIcon);
        dropRapidSwitchIcon.setOnClickListener(this);
    }

    /**
     * Each block checks its own views for null, so the method can run before initData binds them
     * and just skips the parts not yet bound; a null setting changes nothing.
     */
    public final void refreshSettingViews(PocSetting setting) {
        if (setting != null && alarmSoundIcon != null && alarmShakeIcon != null && dropRapidIcon != null) {
            boolean alarmSilent = false;
            AppSettings appSettings = Prefs.getAlarmSilence();
            if (appSettings != null && appSettings.alarmSilence) {
                alarmSilent = true;
            }
            // Do-not-disturb takes priority: sound and shake show off, while dropRapidIcon, which
            // onClick uses as the do-not-disturb toggle, shows on. Next the stored alarm-silence
            // flag turns all three off, and only otherwise does the alarm type decide.
            if (setting.isDndSwitch()) {
                alarmSoundIcon.setImageResource(R.drawable.ic_switch_off);
                alarmShakeIcon.setImageResource(R.drawable.ic_switch_off);
                dropRapidIcon.setImageResource(R.drawable.ic_switch_on);
            } else if (alarmSilent) {
                alarmSoundIcon.setImageResource(R.drawable.ic_switch_off);
                alarmShakeIcon.setImageResource(R.drawable.ic_switch_off);
                dropRapidIcon.setImageResource(R.drawable.ic_switch_off);
            } else {
                enumAlarm alarmType = setting.getAlarmType();
                // SOUND_SHAKE turns on both switches; for example SHAKE gives sound off and shake
                // on.
                boolean alarmSound = (alarmType == enumAlarm.SOUND || alarmType == enumAlarm.SOUND_SHAKE);
                boolean alarmShake = (alarmType == enumAlarm.SHAKE || alarmType == enumAlarm.SOUND_SHAKE);
                alarmSoundIcon.setImageResource(alarmSound ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
                alarmShakeIcon.setImageResource(alarmShake ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
                dropRapidIcon.setImageResource(R.drawable.ic_switch_off);
            }
        }
        if (setting != null && forecastLowIcon != null && forecastHighIcon != null) {
            forecastLowIcon.setImageResource(setting.isForecastLowSwitch() ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
            forecastHighIcon.setImageResource(setting.isForecastHighSwitch() ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
        }
        if (setting != null && highAlertText != null && highAlertIntervalText != null && lowAlertText != null && lowAlertIntervalText != null) {
            boolean isGluLimitHighSwitch = setting.isGluLimitHighSwitch();
            boolean isGluLimitLowSwitch = setting.isGluLimitLowSwitch();
            highAlertText.setVisibility(isGluLimitHighSwitch ? View.VISIBLE : View.GONE);
            // Each interval text is the inverse of its alert text: shown when the limit switch is
            // off and hidden when it is on.
            highAlertIntervalText.setVisibility(isGluLimitHighSwitch ? View.GONE : View.VISIBLE);
            if (isGluLimitHighSwitch) {
                // Interval is stored in minutes and shown in hours
                String interval = "," + AppUtils.roundToTwoDecimals(setting.getLimit_high_interval() / 60.0F) + getString(R.string.label_unit_hours);
                String message = ">" + AppUtils.formatValue(setting.getLimit_hyperglycemia(), setting.getUnit()) + setting.getUnit().getDisplayName() + interval;
                highAlertText.setText(message);
            }
            lowAlertText.setVisibility(isGluLimitLowSwitch ? View.VISIBLE : View.GONE);
            lowAlertIntervalText.setVisibility(isGluLimitLowSwitch ? View.GONE : View.VISIBLE);
            if (isGluLimitLowSwitch) {
                String interval = "," + AppUtils.roundToTwoDecimals(setting.getLimit_low_interval() / 60.0F) + getString(R.string.label_unit_hours);
                String message = "<" + AppUtils.formatValue(setting.getLimit_hypoglycemia(), setting.getUnit()) + setting.getUnit().getDisplayName() + interval;
                lowAlertText.setText(message);
            }
        }
        if (setting != null && lowThresholdText != null) {
            // The low threshold text is fixed for each unit rather than read from setting.
            String message = setting.getUnit() == enumUnit.MG ? "<56mg/dL" : "<3.1mmol/L";
            lowThresholdText.setText(message);
        }
        if (setting != null && riseRapidIcon != null && dropRapidSwitchIcon != null) {
            riseRapidIcon.setImageResource(setting.isRiseRapidSwitch() ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
            dropRapidSwitchIcon.setImageResource(setting.isDropRapidSwitch() ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
        }
    }

    public final void toggleAlarm(boolean toggleSound, boolean toggleShake, boolean toggleDnd) {
        if (setting != null) {
            // The do-not-disturb path hands the whole setting to the mapper with code 6 and
            // ignores the other two flags.
            if (toggleDnd) {
                Observable.just(setting).subscribeOn(RxSchedulers.singleScheduler).map(new CallbackAdapter(6, this))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackObserver(4, this));
            } else {
                enumAlarm alarmType = setting.getAlarmType();
                boolean alarmSound = (alarmType == enumAlarm.SOUND || alarmType == enumAlarm.SOUND_SHAKE);
                boolean alarmShake = (alarmType == enumAlarm.SHAKE || alarmType == enumAlarm.SOUND_SHAKE);
                boolean newSound;
                boolean newShake;
                // At most one of the sound and shake flags is applied, sound first; with neither
                // set, the current pair is sent again unchanged.
                if (toggleSound) {
                    newSound = !alarmSound;
                    newShake = alarmShake;
                } else if (toggleShake) {
                    newSound = alarmSound;
                    newShake = !alarmShake;
                } else {
                    newSound = alarmSound;
                    newShake = alarmShake;
                }
                // The type is rebuilt from the pair: both on gives SOUND_SHAKE, one on gives SOUND
                // or SHAKE, both off gives NONE. For example, SOUND with toggleShake gives
                // SOUND_SHAKE, and SOUND with toggleSound gives NONE.
                enumAlarm newType = enumAlarm.NONE;
                if (newSound || newShake) {
                    if (newSound == newShake) {
                        newType = enumAlarm.SOUND_SHAKE;
                    } else if (newSound) {
                        newType = enumAlarm.SOUND;
                    } else {
                        newType = enumAlarm.SHAKE;
                    }
                }
                AppLogger.info("setAlarm:" + newType.toString());
                // newType is passed to both the mapper and the observer; setting itself is not
                // changed in this method.
                Observable.just(setting).subscribeOn(RxSchedulers.singleScheduler).map(new DispatchCallback(4, this, newType))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackObserver(3, newType));
            }
        }
    }

    /**
     * Same chain shape as updateForecastSwitch but with mapper mode 1 and observer mode 0; onClick
     * passes (true, false) for the rise switch and (false, true) for the drop switch.
     */
    public final void updateRapidSwitch(PocSetting param, boolean forecastEnabled, boolean rapidEnabled) {
        Observable.just(param).subscribeOn(RxSchedulers.singleScheduler).map(new ReminderSettingMapper(this, forecastEnabled, rapidEnabled, 1))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ReminderUploadObserver(0, forecastEnabled, rapidEnabled));
    }

    /**
     * Mapper mode 0 and observer mode 1; onClick passes (true, false) for the forecast-high switch
     * and (false, true) for forecast-low.
     */
    public final void updateForecastSwitch(PocSetting param, boolean forecastEnabled, boolean rapidEnabled) {
        Observable.just(param).subscribeOn(RxSchedulers.singleScheduler).map(new ReminderSettingMapper(this, forecastEnabled, rapidEnabled, 0))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ReminderUploadObserver(1, forecastEnabled, rapidEnabled));
    }

    @Override
    public void onClick(View v) {
        if (R.id.alarmSoundIcon == v.getId()) {
            if (setting != null) {
                toggleAlarm(true, false, false);
            }
        } else if (R.id.alarmShakeIcon == v.getId()) {
            if (setting != null) {
                toggleAlarm(false, true, false);
            }
        } else if (R.id.dropRapidIcon == v.getId()) {
            // With do-not-disturb on, this turns it off through toggleAlarm; with it off, the
            // setting is not changed here, and any open popup is dismissed before popup 10 is
            // shown.
            if (setting != null) {
                if (setting.isDndSwitch()) {
                    toggleAlarm(false, false, true);
                } else {
                    PopupWindowManagement.getInstance().dismiss();
                    PopupWindowManagement.getInstance().show(this, 10);
                }
            }
        } else if (R.id.lowThresholdText == v.getId()) {
            // Each row opens GlucoseAlertActivity with its own type extra: 5 for the low
            // threshold, 3 for the low alert rows, 4 for the high alert rows and 6 for the help
            // text.
            startActivity(new Intent(this, GlucoseAlertActivity.class).putExtra("type", 5));
        } else if (R.id.lowAlertText == v.getId() || R.id.lowAlertIntervalText == v.getId()) {
            startActivity(new Intent(this, GlucoseAlertActivity.class).putExtra("type", 3));
        } else if (R.id.highAlertText == v.getId() || R.id.highAlertIntervalText == v.getId()) {
            startActivity(new Intent(this, GlucoseAlertActivity.class).putExtra("type", 4));
        } else if (R.id.alarmHelpText == v.getId()) {
            startActivity(new Intent(this, GlucoseAlertActivity.class).putExtra("type", 6));
        } else if (R.id.forecastHighIcon == v.getId()) {
            if (setting != null) {
                updateForecastSwitch(setting, true, false);
            }
        } else if (R.id.forecastLowIcon == v.getId()) {
            if (setting != null) {
                updateForecastSwitch(setting, false, true);
            }
        } else if (R.id.riseRapidIcon == v.getId()) {
            if (setting != null) {
                updateRapidSwitch(setting, true, false);
            }
        } else if (R.id.dropRapidSwitchIcon == v.getId()) {
            if (setting != null) {
                updateRapidSwitch(setting, false, true);
            }
        } else if (R.id.backBtn == v.getId()) {
            finish();
        }


    }
}
