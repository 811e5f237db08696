/*
 * Applies LiveData emissions to MainActivity, with the kind given at construction choosing the
 * branch. Kind 0 does nothing. Kind 1 stores the setting, refreshes the alarm icon and home
 * widget, and, while alarm silence is on, restarts a once-per-second silence countdown on a lazily
 * created single-thread scheduler. Kind 2 stores the device, may prompt about unbinding and
 * refreshes the tabs. Any other kind stores the glucose reading and, at most once a second, shows
 * alarm and forecast popups using the device, setting and refreshing state that the other branches
 * last wrote.
 */
package app.callbacks;

import app.core.AppLogger;
import app.core.Prefs;
import settings.AppSettings;

import app.common.TaskSlot;
import app.config.ThreadConfig;
import app.glucose.sync.SilenceTimerHolder;
import app.glucose.sync.SilenceTimerTask;
import app.thread.factory.NamedThreadFactory;
import analytics.AnalyticsTracker;

import android.appwidget.AppWidgetManager;

import androidx.lifecycle.Observer;

import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.receiver.AnyTimeAppWidgetProvider;
import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.myView.dialog.AlarmDialogManagement;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;

import ist.com.sdk.EDevice;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class MainObserver implements Observer {
    public final int kind;
    public final MainActivity activity;
    /**
     * This field is static, so one pending countdown is shared by every instance; it is kept so it
     * can be cancelled before rescheduling.
     */
    private static ScheduledFuture<?> silenceFuture;

    public MainObserver(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        MainActivity activity = this.activity;
        switch(this.kind) {
            // Kind 0 receives a list and ignores it.
            case 0:
                List list = (List)obj;
                int i5 = MainActivity.DEFAULT_PAGE;
                activity.getClass();
                return;
            case 1:
                PocSetting setting = (PocSetting)obj;
                int i3 = MainActivity.DEFAULT_PAGE;
                activity.setting = setting;
                if(setting != null) {
                    PocDevice device = activity.device;
                    if(device != null) {
                        // z is true only for devices whose EDevice name prefix is SN98 while
                        // AppLogger.isChineseLocale() holds. The icon and widget update is skipped
                        // when there is no device.
                        boolean z = EDevice.getEnumDevice(device.getName()).getNameStart().equals("SN98") && AppLogger.isChineseLocale();
                        activity.updateAlarmIconForType(activity.setting.getAlarmType().typeId, z);
                        AnyTimeAppWidgetProvider.updateWidgetViews(BApplication.getAppContext(), AppWidgetManager.getInstance(BApplication.getAppContext()), activity.glucose, activity.device, activity.setting);
                    }
                    AppSettings alarmSilence = Prefs.getAlarmSilence();
                    if((alarmSilence != null) && alarmSilence.alarmSilence) {
                        TaskSlot silenceTimer = SilenceTimerHolder.silenceTimer;
                        MainCallback callback = new MainCallback(activity, 1);
                        AppSettings currentSilence = Prefs.getAlarmSilence();
                        // The setting is read again; the countdown is scheduled only if silence is
                        // still on, and otherwise the timer slot is stopped.
                        if(currentSilence != null && currentSilence.alarmSilence) {
                            // lazily create a single daemon scheduler for the silence countdown
                            if(silenceTimer.executor == null) {
                                ThreadConfig config = new ThreadConfig();
                                config.nameFormat = "scheduled-pool-%d";
                                config.daemon = Boolean.TRUE;
                                NamedThreadFactory threadFactory = new NamedThreadFactory(config);
                                config.nameFormat = null;
                                config.daemon = null;
                                silenceTimer.executor = new ScheduledThreadPoolExecutor(1, threadFactory);
                            }
                            // The task is created only while the slot is empty, so later emissions
                            // reuse the first task and the silence setting captured then.
                            if(silenceTimer.task == null) {
                                silenceTimer.task = new SilenceTimerTask(currentSilence, callback);
                            }
                            ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor)silenceTimer.executor;
                            if(executor != null) {
                                // Cancelling without interrupting lets a running tick finish while
                                // keeping one countdown active. The new task starts at once and
                                // repeats one second after each run ends.
                                if(silenceFuture != null) {
                                    silenceFuture.cancel(false);
                                }
                                silenceFuture = executor.scheduleWithFixedDelay((SilenceTimerTask)silenceTimer.task, 0L, 1L, TimeUnit.SECONDS);
                            }
                        } else {
                            silenceTimer.stop();
                        }
                    }
                }
                // This runs for every setting emission, null included.
                activity.syncUnitWithLanguage();
                return;
            case 2:
                PocDevice device2 = (PocDevice)obj;
                int i0 = MainActivity.DEFAULT_PAGE;
                activity.device = device2;
                // A new device emission ends the refreshing state, which suppresses the glucose
                // alarms below.
                activity.refreshing = false;
                // The unbind prompt is skipped while the pager shows item 1, for bound or missing
                // devices, and once closing was confirmed.
                if(activity.viewPager.getCurrentItem() != 1) {
                    PocDevice pocDevice3 = activity.device;
                    if(pocDevice3 != null && !pocDevice3.isBound()) {
                        if(!activity.device.getSureClose()) {
                            // This relies on enumUnBind declaration order: ordinals 2, 3 and 4 map
                            // to UNBIND_FORCE, UNBIND_RESET and UNBIND_COMMAND, so reordering the
                            // enum changes which prompt appears.
                            int ordinal = activity.device.getUnBind().ordinal();
                            if(ordinal != 2) {
                                if(ordinal != 3) {
                                    if(ordinal == 4) {
                                        activity.showUnbindDialog(enumUnBind.UNBIND_COMMAND);
                                    }
                                } else {
                                    activity.showUnbindDialog(enumUnBind.UNBIND_RESET);
                                }
                            } else {
                                activity.showUnbindDialog(enumUnBind.UNBIND_FORCE);
                            }
                        }
                    }
                }
                activity.updateTabUi();
                if(device2 != null) {
                    AppLogger.printInfo("main device" + device2.toString());
                } else {
                    AppLogger.printInfo("main device is null");
                }
                return;
            default:
                PocGlucose glucose = (PocGlucose)obj;
                int i = MainActivity.DEFAULT_PAGE;
                // The glucose reading is stored even when the alarm checks below are skipped.
                activity.glucose = glucose;
                PocDevice device3 = activity.device;
                // Processing is throttled to one pass per second. With lastTickTime at 0,
                // emissions at 600 ms and 1200 ms give a skip and then a pass; skipped emissions
                // leave lastTickTime unchanged.
                if(device3 != null && device3.isBoundAndConnect() && !activity.refreshing && System.currentTimeMillis() - activity.lastTickTime > 1000L) {
                    AlarmDialogManagement.getInstance().showAlarmDialog(activity, activity.glucose, activity.setting);
                    PocSetting setting1 = activity.setting;
                    if(setting1 != null) {
                        if(activity.glucose != null) {
                            if(setting1.isForecastHighSwitch()) {
                                Type type = Prefs.stringListType;
                                long j = AnalyticsTracker.store.getLong("ForecastHigh");
                                // The high pre-alert is shown only after the time stored under
                                // ForecastHigh has passed and the hyperglycemia early-warn minutes
                                // are positive.
                                if(new Date().getTime() > j && activity.glucose.getHyperglycemiaEarlyWarnMinutes() > 0) {
                                    PopupWindowManagement.getInstance().setOnConfirmListener(new ForecastHighConfirmListener()).showPreAlertPop(activity, activity.setting.getUnit(), true);
                                }
                            }
                            if(activity.setting.isForecastLowSwitch()) {
                                Type type1 = Prefs.stringListType;
                                long j1 = AnalyticsTracker.store.getLong("ForecastLow");
                                // The low pre-alert follows the same rule, using ForecastLow and
                                // the hypoglycemia minutes.
                                if(new Date().getTime() > j1 && activity.glucose.getHypoglycemiaEarlyWarnMinutes() > 0) {
                                    PopupWindowManagement.getInstance().setOnConfirmListener(new ForecastLowConfirmListener()).showPreAlertPop(activity, activity.setting.getUnit(), false);
                                }
                            }
                            // With neither warning pending, any open pre-alert popup is dismissed.
                            if(activity.glucose.getHypoglycemiaEarlyWarnMinutes() == 0 && activity.glucose.getHyperglycemiaEarlyWarnMinutes() == 0) {
                                PopupWindowManagement.getInstance().dismissPreAlertPop();
                            }
                        }
                    }
                    activity.lastTickTime = System.currentTimeMillis();
                    return;
                }
        }

    }
}
