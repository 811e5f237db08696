/*
 * Chooses and shows a glucose alarm dialog for one reading and its alarm setting, through the
 * shared WarnDialogUtils instance. showAlarmDialog is the entry point: it dismisses any open
 * dialog when the activity is finishing or refreshing, or when no reading is given. It shows a
 * silent urgent-low dialog for the hypoglycemia warn code and sends a current-too-small error to
 * showCurrentError; otherwise it asks GlucoseCalculator whether the reading is high or low. Each
 * show method picks a silent dialog type when do-not-disturb or the stored alarm silence is on,
 * and otherwise goes by the setting's alarm type. Confirming an audible dialog stores alarm
 * silence as true, so later calls take the silent branch while that stored flag stays true.
 */
package com.norvefen.oversea.myView.dialog;

import app.core.AppLogger;
import settings.AppSettings;
import app.core.Prefs;
import app.repository.SettingRepository;
import app.ble.GlucoseCalculator;
import analytics.AnalyticsTracker;
import app.rx.schedulers.RxSchedulers;

import android.app.Activity;
import android.content.DialogInterface;

import com.quanerix.cgmblelib.Enum.enumError;
import com.quanerix.cgmblelib.Enum.enumWarn;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.norvefen.oversea.activity.MainActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

public class AlarmDialogManagement {
    /**
     * Holds the pending auto-close timer; it is set by delayClosePop and cleared to null by
     * clearSubscription once the dialog has been dismissed.
     */
    private Disposable subscribe;
    /**
     * Waits 2000 ms, then dismisses the current warn dialog through dismissAfterDelay, then hands
     * the result to clearSubscription on the Android main thread.
     */
    private void delayClosePop() {
        subscribe =  Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(RxSchedulers.singleScheduler)
                .map(AlarmDialogManagement::dismissAfterDelay)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::clearSubscription);
    }
    /**
     * The holder class is initialized by the JVM once, on the first call here, so every caller
     * shares one instance.
     */
    public static AlarmDialogManagement getInstance() {
        return SingletonInstance.INSTANCE;
    }
    public static class SingletonInstance{
        private SingletonInstance(){}
        private static final AlarmDialogManagement INSTANCE = new AlarmDialogManagement();
    }
    /**
     * The Long timer tick is ignored; returning true only gives the chain a value to pass on to
     * clearSubscription.
     */
    private static Boolean dismissAfterDelay(Long aLong) throws Exception {
        WarnDialogUtils.getInstance().dismissWarnDialog();
        return true;
    }
    /**
     * Runs after the timer has fired, so it disposes the finished subscription and drops the
     * reference.
     */
    void clearSubscription(Boolean aBoolean) throws Exception
    {
        subscribe.dispose();
        subscribe=null;
    }

    //当前故障
    private void showCurrentError(Activity activity, PocGlucose glucose,PocSetting setting) {
        // Returns null when nothing is stored, and null counts as not silenced in the check below.
        AppSettings appWarnSwitch = Prefs.getAlarmSilence();
        // Do-not-disturb or stored silence always wins over the alarm type and shows the muted
        // variant.
        if (setting.isDndSwitch() || (appWarnSwitch!=null&&appWarnSwitch.alarmSilence)) {
            WarnDialogUtils.getInstance().showWarnDialog(activity, DialogType.TYPE_ANOMALY_CURRENT_INIT, new WarnDialog.OnSelectListener() {
                @Override
                public void cancel(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void confirm(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            // SOUND, SHAKE and SOUND_SHAKE share the audible dialog, and NONE uses the
            // silent one. Any other value shows nothing. A null alarm type throws
            // NullPointerException from the switch.
            switch (setting.getAlarmType()) {
                case SOUND:
                case SHAKE:
                case SOUND_SHAKE:
                    WarnDialogUtils.getInstance().showWarnDialog(activity, DialogType.TYPE_ANOMALY_CURRENT, new WarnDialog.OnSelectListener() {
                        @Override
                        public void cancel(DialogInterface dialog) {
                            AppLogger.printInfo("040_2");
                            dialog.dismiss();

                        }

                        @Override
                        public void confirm(DialogInterface dialog) {
                            AppLogger.printInfo("040_1");
                            setting.getUserId();
                            // Once this is stored, the check at the top of each show method sends
                            // later alarms down the silent branch.
                            Prefs.setAlarmSilence(true);
                            // Re-reads the stored flag and only dismisses and saves when it reads
                            // back true; otherwise the dialog stays open.
                            if (Prefs.getAlarmSilence()!=null&&Prefs.getAlarmSilence().alarmSilence) {
                                AppLogger.printWarn(String.format("013_%d", -1));
                                dialog.dismiss();
                                // Persists the setting object as passed in; nothing in this
                                // listener changes its fields first.
                                SettingRepository.getInstance(activity).saveSetting(setting);
                            }
                        }
                    });
                    break;
                case NONE:
                    // NONE maps to the same muted type that the silence branch uses, and both of
                    // its buttons only dismiss.
                    WarnDialogUtils.getInstance().showWarnDialog(activity, DialogType.TYPE_ANOMALY_CURRENT_INIT, new WarnDialog.OnSelectListener() {
                        @Override
                        public void cancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void confirm(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                    break;
            }
        }
    }

    private void showHyperglycemia(Activity activity,PocSetting setting) {
        // With no setting there is no alarm type or do-not-disturb flag to decide by, so nothing
        // is shown.
        if (setting == null) return;
        AppSettings appWarnSwitch = Prefs.getAlarmSilence();
        if (setting.isDndSwitch() || (appWarnSwitch!=null&&appWarnSwitch.alarmSilence)) {
            WarnDialogUtils.getInstance().showWarnDialog(activity, DialogType.TYPE_HYPERGLYCEMIA_NONE, new WarnDialog.OnSelectListener() {
                @Override
                public void cancel(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void confirm(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            // Same mapping as for the current error: SOUND, SHAKE and SOUND_SHAKE get the audible
            // dialog, NONE gets the muted one, and any other value shows nothing.
            switch (setting.getAlarmType()) {
                case SOUND:
                case SHAKE:
                case SOUND_SHAKE:
                    // The confirm button here stores alarm silence and saves the setting, as in
                    // the current-error dialog.
                    WarnDialogUtils.getInstance().showWarnDialog(activity, DialogType.TYPE_HYPERGLYCEMIA, new WarnDialog.OnSelectListener() {
                        @Override
                        public void cancel(DialogInterface dialog) {
                            AppLogger.printInfo("036_2");
                            dialog.dismiss();

                        }

                        @Override
                        public void confirm(DialogInterface dialog) {
                            AppLogger.printInfo("036_1");
                            setting.getUserId();
                          Prefs.setAlarmSilence(true);
                            if (Prefs.getAlarmSilence()!=null&&Prefs.getAlarmSilence().alarmSilence) {
                                AppLogger.printWarn(String.format("013_%d", -1));
                                dialog.dismiss();
                                SettingRepository.getInstance(activity).saveSetting(setting);
                            }
                        }
                    });
                    break;
                case NONE:
                    WarnDialogUtils.getInstance().showWarnDialog(activity, DialogType.TYPE_HYPERGLYCEMIA_NONE, new WarnDialog.OnSelectListener() {
                        @Override
                        public void cancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void confirm(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                    break;
            }
        }
    }

    private void showHypoglycemia(Activity activity,PocSetting setting) {
        // Returns quietly like showHyperglycemia, so a null setting leaves any existing dialog as
        // it is.
        if (setting == null) return;
        AppSettings appWarnSwitch = Prefs.getAlarmSilence();
        if (setting.isDndSwitch() || (appWarnSwitch!=null&&appWarnSwitch.alarmSilence)) {
            WarnDialogUtils.getInstance().showWarnDialog(activity, DialogType.TYPE_HYPOGLYCEMIA_NONE, new WarnDialog.OnSelectListener() {
                @Override
                public void cancel(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void confirm(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            switch (setting.getAlarmType()) {
                case SOUND:
                case SHAKE:
                case SOUND_SHAKE:
                    // The confirm button here stores alarm silence and saves the setting, as in
                    // the other audible dialogs.
                    WarnDialogUtils.getInstance().showWarnDialog(activity, DialogType.TYPE_HYPOGLYCEMIA, new WarnDialog.OnSelectListener() {
                        @Override
                        public void cancel(DialogInterface dialog) {
                            AppLogger.printInfo("037_2");
                            dialog.dismiss();
                        }

                        @Override
                        public void confirm(DialogInterface dialog) {
                            AppLogger.printInfo("037_1");
                            setting.getUserId();
                            Prefs.setAlarmSilence(true);
                            if (Prefs.getAlarmSilence()!=null&&Prefs.getAlarmSilence().alarmSilence) {
                                AppLogger.printWarn(String.format("013_%d", -1));
                                dialog.dismiss();
                                SettingRepository.getInstance(activity).saveSetting(setting);
                            }
                        }
                    });
                    break;
                case NONE:
                    // NONE shares the muted type with the do-not-disturb and silence branch.
                    WarnDialogUtils.getInstance().showWarnDialog(activity, DialogType.TYPE_HYPOGLYCEMIA_NONE, new WarnDialog.OnSelectListener() {
                        @Override
                        public void cancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void confirm(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * The checks run in order: no setting, activity gone, refreshing or no reading, urgent low,
     * error code, then high or low status.
     */
    public void showAlarmDialog(Activity activity, final PocGlucose state, final PocSetting setting) {
        // A null setting returns without dismissing, unlike the checks that follow.
        if(setting==null)return;
        if (activity == null || activity.isFinishing()) {
            WarnDialogUtils.getInstance().dismissWarnDialog();
            return;
        }
        // The cast throws ClassCastException when the activity is of any other class; a refresh in
        // progress or a missing reading closes the current dialog.
        if (((MainActivity) activity).refreshing || state == null){
            WarnDialogUtils.getInstance().dismissWarnDialog();
            return;}
        // The urgent-low warn code bypasses do-not-disturb, silence and error checks and always
        // shows the muted urgent-low dialog.
        if(state.getWarnCode()== enumWarn.WARN_HYPOGLYCEMIA){
            //紧急低血糖
            WarnDialogUtils.getInstance().showWarnDialog(activity, DialogType.TYPE_URGENT_LOW_NONE, new WarnDialog.OnSelectListener() {
                @Override
                public void cancel(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void confirm(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            return;
        }
        // Only ERROR_CURRENT_SMALL leads to a dialog; any other error code shows nothing and
        // leaves the current dialog open.
        if (state.getErrorCode() != enumError.NONE) {
            if (state.getErrorCode() == enumError.ERROR_CURRENT_SMALL) {
                //故障:电流过小
                showCurrentError(activity, state,setting);
            }
        } else {
            // Statuses other than HYPERGLYCEMIA and HYPOGLYCEMIA fall through and show nothing.
            switch (GlucoseCalculator.getGlucoseStatus(setting,state)) {
                case HYPERGLYCEMIA://高血糖
                    Type highListType = Prefs.stringListType;
                    // The dialog shows when the stored HighAlert value is 0, the high reminder
                    // flag is true, or do-not-disturb is on. For example, with HighAlert 5, the
                    // flag false and do-not-disturb off, nothing is shown. With do-not-disturb on,
                    // the call goes ahead and showHyperglycemia picks the muted type.
                    if (AnalyticsTracker.store.getLong("HighAlert") == 0
                            || AnalyticsTracker.store.getBoolean("HIGH_REMINDER_FLAG", false)
                            || setting.isDndSwitch()) {
                        showHyperglycemia(activity, setting);
                    }
                    break;
                case HYPOGLYCEMIA://低血糖
                    Type lowListType = Prefs.stringListType;
                    // Same gate for lows, using the LowAlert value and the LOW_REMINDER_FLAG key:
                    // a 0 value, a true flag or do-not-disturb lets showHypoglycemia run.
                    if (AnalyticsTracker.store.getLong("LowAlert") == 0
                            || AnalyticsTracker.store.getBoolean("LOW_REMINDER_FLAG", false)
                            || setting.isDndSwitch()) {
                        showHypoglycemia(activity, setting);
                    }
                    break;
            }
        }
    }

}
