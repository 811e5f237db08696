/*
 * Tests alarms, notifications, popups and background start-up by pushing readings into
 * ControllerHolder.controller.handleNewGlucose the way a live result arrives and draining the main
 * looper. It then inspects Robolectric's shadows of the sound pool, vibrator, notifications,
 * dialogs, popups, widgets, started services, WorkManager and JobScheduler. The setup stores user
 * u1, an mg/dL setting (limits 70 and 180, 30-minute intervals, sound alarms) and a bound device.
 * push hands the same setting and device objects to the controller, so a test's changes to them
 * apply without saving. freshProcess runs before and after each test to clear static state.
 */
package com.norvefen.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.bluetooth.BluetoothAdapter;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.Enum.enumError;
import com.quanerix.cgmblelib.Enum.enumGlucoseStatus;
import com.quanerix.cgmblelib.Enum.enumSound;
import com.quanerix.cgmblelib.Enum.enumTrend;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.Enum.enumWarn;
import com.quanerix.cgmblelib.ble.BleService;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.jobscheduler.AliveJobService;
import com.quanerix.cgmblelib.jobscheduler.BlePeriodicKeepAliveWorker;
import com.quanerix.cgmblelib.jobscheduler.BleServiceWorker;
import com.quanerix.cgmblelib.receiver.AnyTimeAppWidgetProvider;
import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.fragment.SensorFragment;
import com.norvefen.oversea.activity.mainbar.GlucoseAlertActivity;
import com.norvefen.oversea.myView.dialog.AlarmDialogManagement;
import com.norvefen.oversea.activity.login.VideoActivity;
import com.norvefen.oversea.myView.dialog.DialogType;
import com.norvefen.oversea.myView.dialog.FloatingWindowService;
import com.norvefen.oversea.myView.dialog.WarnDialog;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;
import com.norvefen.oversea.myView.popupwindow.AlarmOffSelectPopWindow;
import com.norvefen.oversea.myView.popupwindow.AlarmPrePop;
import com.norvefen.oversea.myView.popupwindow.IntervalPop;
import com.norvefen.oversea.myView.popupwindow.AlarmSettingPop;
import com.norvefen.oversea.receiver.BootCompleteReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import analytics.AnalyticsTracker;
import app.ble.ControllerHolder;
import app.callbacks.MainCallback;
import app.ui.widgets.MainPagerAdapter;
import app.callbacks.MainObserver;
import app.glucose.sync.SilenceTimerTask;
import settings.AppSettings;
import app.ble.GlucoseCalculator;
import app.ble.support.AppInitializer;
import app.ble.result.GlucoseResult;
import app.core.DefaultSettings;
import app.core.Prefs;
import app.core.SoundAlarmPlayer;
import app.repository.DeviceRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;

/** Alarms, notifications and the background parts, driven the way a live reading from the transmitter drives them. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    /**
     * Robolectric's application; every repository, system service and shadow here is reached
     * through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The transmitter bound in setup; push and the screens under test are handed this same object.
     */
    private PocDevice device;
    /**
     * The user's setting, kept as an object so tests can flip switches or the alarm type and have
     * the next push use them.
     */
    private PocSetting setting;
    /**
     * Starts at 100 and rises by one for each reading, so every pushed reading has its own glucose
     * id.
     */
    private int nextId = 100;

    @Before
    public void signedInUserWithABoundTransmitter() {
        // Clearing first as well as after makes each test independent of whatever ran before it in
        // the same process.
        freshProcess();
        PocUser user = new PocUser();
        user.setUserId("u1");
        user.setEmail("a@b.c");
        // The user is marked signed in now, so the repositories and screens find u1 as the current
        // user.
        user.setSignIn(true);
        user.setSignInTime(new Date());
        UserRepository.getInstance(app).insertUser(user);
        setting = new PocSetting();
        setting.setUserId("u1");
        setting.setUnit(enumUnit.MG);
        // The limits are in mg/dL with the unit set to MG: a reading above 180 is high and one
        // below 70 is low, as aValueEqualToALimitIsNormal checks.
        setting.setLimit_hyperglycemia_mg(180);
        setting.setLimit_hypoglycemia_mg(70);
        setting.setGluLimitHighSwitch(true);
        setting.setGluLimitLowSwitch(true);
        // A 30-minute repeat interval for both high and low, which holds back a second alarm for
        // the same kind of excursion.
        setting.setLimit_high_interval(30);
        setting.setLimit_low_interval(30);
        setting.setAlarmType(enumAlarm.SOUND);
        // Written straight through the setting store's dao; later checks read it back with
        // getSetting("u1") after a popup saves.
        SettingRepository.getInstance(app).settingStore.dao.insert(setting);
        device = new PocDevice();
        device.setUserId("u1");
        device.setName("SN30A1B2C3");
        device.setDeviceUUID("SN30A1B2C3_" + System.nanoTime()); // the database outlives a test here
        // Bound 3,600,000 ms (one hour) ago, with initialization ended 3,000,000 ms (50 minutes)
        // ago and an init count of 20.
        device.setBindDate(new Date(System.currentTimeMillis() - 3600_000L));
        device.setInitEndDate(new Date(System.currentTimeMillis() - 3000_000L));
        device.setInitCount(20);
        DeviceRepository.getInstance(app).deviceDao.insertDevice(device);
    }

    /** A fresh process for each test (and for the tests after these): the app's process-wide singletons start empty. */
    @After
    public void freshProcess() {
        // the repositories outlive a test here, so the signed-in user made for these tests is removed
        PocUser user = UserRepository.getInstance(app).getUser();
        // Deleted only when a user exists, so the first call, made before setup has inserted
        // anyone, does nothing.
        if (user != null) UserRepository.getInstance(app).deleteUser(user);
        BleService.running = false;
        // Clearing these static fields keeps this test's settings and sound player, with its
        // record of played sounds, out of the next test.
        DefaultSettings.settings.primary = null;
        DefaultSettings.settings.secondary = null;
        SoundAlarmPlayer.sharedInstance = null;
    }

    /** What GlucoseSyncManager does with one live push from the transmitter. */
    private PocGlucose live(int mg, enumWarn warn) {
        // A live push is one reading built by reading and handed through push.
        return push(reading(mg, warn));
    }

    private PocGlucose reading(int mg, enumWarn warn) {
        PocGlucose glucose = new PocGlucose();
        glucose.setDeviceUUID(device.getDeviceUUID());
        glucose.setUserId("u1");
        // nextId++ gives each reading a new id, so two pushes in a test are not the same record.
        glucose.setGlucoseId(nextId++);
        glucose.setGlucoseTime(new Date());
        glucose.setShowGlucoseMG(mg);
        // The mmol/L value is mg/18, for example 250 mg/dL gives about 13.9.
        glucose.setShowGlucose(mg / 18f);
        glucose.setErrorCode(enumError.NONE);
        glucose.setWarnCode(warn);
        return glucose;
    }

    private PocGlucose push(PocGlucose glucose) {
        // The result wraps code 0 and the reading, with the final false passed as is. Idling the
        // main looper then runs whatever the controller posted, such as sounds, broadcasts and
        // view updates, before the test checks them.
        ControllerHolder.controller.handleNewGlucose(new GlucoseResult(0, glucose), setting, device, false);
        ShadowLooper.idleMainLooper();
        return glucose;
    }

    private ShadowSoundPool pool() {
        // The shadow of the shared player's SoundPool records which resource ids were played.
        return shadowOf(SoundAlarmPlayer.getInstance(app).soundPool);
    }

    private boolean vibrated() {
        // True while the shadowed Vibrator reports that it is vibrating.
        return shadowOf((Vibrator) app.getSystemService(Vibrator.class)).isVibrating();
    }

    // A live low reading sounds the alarm; the repeat interval holds back the next one
    @Test
    public void aLowReadingSoundsTheAlarmAndTheRepeatIntervalHoldsTheNextOne() {
        // 60 mg/dL is below the 70 limit, and no alarm has been held back yet, so the alarm tone
        // plays at once.
        live(60, enumWarn.NONE);
        assertTrue(pool().wasResourcePlayed(enumSound.HIGH.soundResId));
        assertTrue(AnalyticsTracker.store.getBoolean("LOW_REMINDER_FLAG", false));

        // The record of played sounds is cleared so that only the second reading's sound is
        // checked.
        pool().clearPlayed();
        live(58, enumWarn.NONE);
        assertFalse(pool().wasResourcePlayed(enumSound.HIGH.soundResId));
        // The default passed here is true, so this passes only if LOW_REMINDER_FLAG is stored as
        // false after the 58 reading, which arrives inside the 30-minute low interval.
        assertFalse(AnalyticsTracker.store.getBoolean("LOW_REMINDER_FLAG", true));
    }

    // On the main screen a high reading shows the high-glucose dialog; its confirm button starts the silence
    @Test
    public void theHighAlarmDialogOnMainStartsTheSilence() {
        // BleService and the app are started so that MainActivity can be built with everything it
        // reads at creation.
        BleService.launchService(app);
        new AppHost(null).start().settle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PocGlucose high = live(250, enumWarn.NONE);
        // The dialog is shown directly with the 250 reading; the type check confirms it was
        // treated as high, since 250 > 180.
        AlarmDialogManagement.getInstance().showAlarmDialog(main, high, setting);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WarnDialog && dialog.isShowing());
        assertEquals(DialogType.TYPE_HYPERGLYCEMIA, WarnDialogUtils.getInstance().getTYPE_NOW());

        // The confirm button must close the dialog and store a running silence.
        dialog.findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(Prefs.getAlarmSilence().alarmSilence);

        // rule: the main screen's silence timer ends the silence only once its 20 minutes are over
        main.setting = setting;
        AppSettings window = Prefs.getAlarmSilence();
        // The first run comes right after the silence began, well inside its 20 minutes, so the
        // silence must stay.
        new SilenceTimerTask(window, new MainCallback(main, 1)).run();
        assertTrue(Prefs.getAlarmSilence().alarmSilence);
        // Moving endTime 1 ms into the past makes the next run see the window as over, and the
        // stored silence becomes null.
        window.endTime = System.currentTimeMillis() - 1;
        new SilenceTimerTask(window, new MainCallback(main, 1)).run();
        assertNull(Prefs.getAlarmSilence());
    }

    // A forecast high sounds the forecast tone and shows the pre-alert popup on the main screen
    @Test
    public void aForecastHighSoundsAndShowsThePreAlertPopup() {
        BleService.launchService(app);
        new AppHost(null).start().settle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Forecast high is switched on and the device marked connected now, on the same objects
        // that push passes.
        setting.setForecastHighSwitch(true);
        device.setConnectDate(new Date());
        PocGlucose rising = reading(150, enumWarn.NONE);
        // The reading itself is in range at 150 but carries a forecast high 15 minutes away, which
        // must play enumSound.MEDIUM's tone instead of the alarm tone.
        rising.setHyperglycemiaEarlyWarnMinutes(15);
        push(rising);
        assertTrue(pool().wasResourcePlayed(enumSound.MEDIUM.soundResId));

        main.device = device;
        main.setting = setting;
        // main.device and main.setting are set first, so the observer works with the same objects
        // the push used; the popup it leaves must be an AlarmPrePop.
        new MainObserver(main, 3).onChanged(rising);
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup instanceof AlarmPrePop && popup.isShowing());
    }

    // The low alert's repeat interval is picked in IntervalPop and stored
    @Test
    public void theLowAlertIntervalIsPickedAndStored() {
        BleService.launchService(app);
        new AppHost(null).start().settle();
        // Extra type 3 opens the screen for the low alert whose interval is asserted below.
        Intent intent = new Intent(app, GlucoseAlertActivity.class).putExtra("type", 3);
        GlucoseAlertActivity alert = Robolectric.buildActivity(GlucoseAlertActivity.class, intent).setup().get();
        // Lets the screen's first load finish before its row is tapped.
        waitForSave();
        // Tapping the range row's clickView opens IntervalPop as the latest popup.
        alert.findViewById(R.id.range_list).findViewById(R.id.clickView).performClick();
        ShadowLooper.idleMainLooper();
        IntervalPop pop = (IntervalPop) shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // 90 is picked and confirmed, and it must come back as limit_low_interval after the save.
        pop.setCheckedId(90);
        pop.getContentView().findViewById(R.id.btn_interval_confirm).performClick();
        waitForSave();
        assertEquals(90, SettingRepository.getInstance(app).getSetting("u1").getLimit_low_interval());

        // turning the hour wheel keeps the picked minute: hour 0 and 33 minutes, then hour 1, stores 93
        alert.findViewById(R.id.range_list).findViewById(R.id.clickView).performClick();
        ShadowLooper.idleMainLooper();
        pop = (IntervalPop) shadowOf(app).getLatestPopupWindow();
        // The hour wheel is driven by position; position 0 and then 1 with minute 33 give the 93
        // asserted below.
        com.aigestudio.wheelpicker.WheelPicker hours = pop.getContentView().findViewById(R.id.wp_glucose_range_hour);
        hours.setSelectedItemPosition(0);
        pop.setCheckedId(33);
        hours.setSelectedItemPosition(1);
        pop.getContentView().findViewById(R.id.btn_interval_confirm).performClick();
        waitForSave();
        assertEquals(93, SettingRepository.getInstance(app).getSetting("u1").getLimit_low_interval());
    }

    // A rapid rise on the sensor page posts the rise notification and sounds the trend tone
    @Test
    public void aRapidRiseOnTheSensorPagePostsItsNotification() {
        BleService.launchService(app);
        new AppHost(null).start().settle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen's pager fragment, cast to SensorFragment; the test fills its fields
        // directly.
        SensorFragment page = (SensorFragment) MainPagerAdapter.findFragment(main);
        setting.setRiseRapidSwitch(true);
        page.device = device;
        page.setting = setting;
        page.glucose = reading(200, enumWarn.NONE);
        page.glucose.setTrend(enumTrend.RISE_RAPIDLY);
        // refreshData works on the page's own device, setting and rapidly rising 200 reading. The
        // rise_fast notification must come under id 4 and play the MEDIUM tone.
        page.refreshData();
        Notification rise = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(4);
        assertEquals(main.getString(R.string.rise_fast), rise.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(pool().wasResourcePlayed(enumSound.MEDIUM.soundResId));
    }

    // The alarm type decides sound or vibration
    @Test
    public void aShakeAlarmVibratesWithoutSound() {
        // With SHAKE alone, a 250 high must vibrate and must not play the alarm tone.
        setting.setAlarmType(enumAlarm.SHAKE);
        live(250, enumWarn.NONE);
        assertTrue(vibrated());
        assertFalse(pool().wasResourcePlayed(enumSound.HIGH.soundResId));
    }

    // The 20-minute silence mutes alarms; do-not-disturb mutes all but urgent low
    @Test
    public void silenceAndDoNotDisturbMuteAlarmsButUrgentLowStillSounds() {
        Prefs.setAlarmSilence(true);
        // The stored silence spans 20 × 60,000 = 1,200,000 ms from start to end.
        assertEquals(20 * 60_000L, Prefs.getAlarmSilence().endTime - Prefs.getAlarmSilence().startTime);
        live(250, enumWarn.NONE);
        assertFalse(pool().wasResourcePlayed(enumSound.HIGH.soundResId));

        Prefs.setAlarmSilence(false);
        // With the silence off but do-not-disturb on, a 250 high is still muted, yet a 40 reading
        // flagged WARN_HYPOGLYCEMIA must play the alarm tone.
        setting.setDndSwitch(true);
        live(250, enumWarn.NONE);
        assertFalse(pool().wasResourcePlayed(enumSound.HIGH.soundResId));
        live(40, enumWarn.WARN_HYPOGLYCEMIA);
        assertTrue(pool().wasResourcePlayed(enumSound.HIGH.soundResId));
    }

    // rule: a value equal to a limit is normal, one past it is not
    @Test
    public void aValueEqualToALimitIsNormal() {
        // With limits 70 and 180 mg/dL, 180 and 70 count as normal, 181 is high and 69 is low.
        assertEquals(enumGlucoseStatus.NORMAL, status(180));
        assertEquals(enumGlucoseStatus.HYPERGLYCEMIA, status(181));
        assertEquals(enumGlucoseStatus.NORMAL, status(70));
        assertEquals(enumGlucoseStatus.HYPOGLYCEMIA, status(69));
    }

    /**
     * Only the two display values are set on the reading, then passed with the test's setting to
     * GlucoseCalculator.getGlucoseStatus.
     */
    private enumGlucoseStatus status(int mg) {
        PocGlucose glucose = new PocGlucose();
        glucose.setShowGlucoseMG(mg);
        glucose.setShowGlucose(mg / 18f);
        return GlucoseCalculator.getGlucoseStatus(setting, glucose);
    }

    // rule: a return to range resets the interval, so the next excursion alarms at once
    @Test
    public void aReturnToRangeLetsTheNextHighAlarmAtOnce() {
        live(250, enumWarn.NONE);
        // 120 is back in range, after which the stored HighAlert value must be 0; the next 250
        // therefore alarms at once, inside the 30-minute interval.
        live(120, enumWarn.NONE);
        assertEquals(0L, AnalyticsTracker.store.getLong("HighAlert"));
        pool().clearPlayed();
        live(250, enumWarn.NONE);
        assertTrue(pool().wasResourcePlayed(enumSound.HIGH.soundResId));
    }

    // A live out-of-range reading reaches the running BleService's receiver, which posts the warning
    @Test
    public void anOutOfRangeReadingPostsTheWarningNotificationAndCancelClearsIt() {
        BleService.launchService(app);
        new AppHost(null).start().settle();
        // The receiver belongs to the running service, so the test first confirms the service is
        // running.
        assertTrue(BleService.running);
        live(250, enumWarn.NONE);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Id 3 holds the out-of-range warning, and the POCTech channel must exist for it.
        Notification warning = shadowOf(manager).getNotification(3);
        assertNotNull(warning);
        assertNotNull(manager.getNotificationChannel("POCTech"));

        // NOTIFICATION_CANCEL is sent to this package only; after the idle, 300 ms of real time
        // passes before the warning must be gone.
        app.sendBroadcast(new Intent("NOTIFICATION_CANCEL").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        sleep(300);
        assertNull(shadowOf(manager).getNotification(3));
    }

    // Disconnect broadcast posts the disconnect notification; forward shows the app-open
    // notification, or with the overlay permission opens the app
    @Test
    public void disconnectNotificationAndItsForwardActionOpensTheApp() {
        BleService.launchService(app);
        new AppHost(null).start().settle();
        // DEVICE_DISCONNECT, sent to this package only, must post notification id 4.
        app.sendBroadcast(new Intent("DEVICE_DISCONNECT").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(manager).getNotification(4));

        // Without the overlay permission, forwarding posts id 2, whose content intent carries the
        // MainActivity action.
        app.sendBroadcast(new Intent("NOTIFICATION_FORWARD").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        Notification open = shadowOf(manager).getNotification(2);
        assertNotNull(open);
        assertEquals("com.norvefen.oversea.activity.MainActivity",
                shadowOf(open.contentIntent).getSavedIntent().getAction());

        // With the overlay permission the same broadcast starts an activity instead; earlier
        // started activities are skipped until one with the WelcomeActivity action turns up.
        ShadowSettings.setCanDrawOverlays(true);
        app.sendBroadcast(new Intent("NOTIFICATION_FORWARD").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        while (opened != null && !"com.norvefen.oversea.activity.WelcomeActivity".equals(opened.getAction())) {
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(opened);
    }

    // The main screen's alarm popup stores the chosen type and ends the silence; "none" and the
    // alarm-off popup turn on do-not-disturb
    @Test
    public void theAlarmPopupsStoreTheTypeOrDoNotDisturb() {
        // A plain Activity hosts the popups; what they save is read back for u1.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Silence is switched on first, so the null check below shows that choosing a type ends
        // it.
        Prefs.setAlarmSilence(true);
        AlarmSettingPop pop = new AlarmSettingPop(activity);
        pop.getContentView().findViewById(R.id.ll_shake_sound).performClick();
        waitForSave();
        assertEquals(enumAlarm.SOUND_SHAKE, SettingRepository.getInstance(app).getSetting("u1").getAlarmType());
        assertNull(Prefs.getAlarmSilence());

        // The alarm-off popup is built with the layout id given; its change button must store
        // do-not-disturb as on, and picking shake in the first popup turns it off again.
        new AlarmOffSelectPopWindow(activity, 2131493062).getContentView().findViewById(R.id.btn_change_alarm_type).performClick();
        waitForSave();
        assertTrue(SettingRepository.getInstance(app).getSetting("u1").isDndSwitch());
        pop.getContentView().findViewById(R.id.ll_shake).performClick();
        waitForSave();
        assertFalse(SettingRepository.getInstance(app).getSetting("u1").isDndSwitch());
    }

    /**
     * Gives asynchronous saves 300 ms of real time, then runs what they posted to the main looper,
     * before the test reads the repository.
     */
    private static void waitForSave() {
        sleep(300);
        ShadowLooper.idleMainLooper();
    }

    // The BLE service runs in the foreground; the boot receiver starts it
    @Test
    public void bootStartsTheBleServiceAsAForegroundService() {
        // The boot intent must start BleService; the app start that follows sets
        // BleService.instance, whose foreground notification must exist.
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(BleService.class.getName(), started.getComponent().getClassName());
        new AppHost(null).start().settle();
        BleService service = BleService.instance;
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    // The app's start schedules the keep-alive worker every 15 minutes, once; run as WorkManager runs it, it
    // starts the BLE service for the bound transmitter while the service is down, and leaves a running one alone
    @Test
    public void theKeepAliveWorkerIsScheduledOnceAndStartsTheServiceWhenItIsDown() throws Exception {
        // initialize must enqueue the unique work ble_keep_alive; exactly one ENQUEUED entry
        // tagged with the worker's class shows it was scheduled once.
        AppInitializer.initialize(app);
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ble_keep_alive").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        assertTrue(work.get(0).getTags().contains(BlePeriodicKeepAliveWorker.class.getName()));

        // Earlier started services are cleared so that only the worker's start is counted.
        shadowOf(app).clearStartedServices();
        assertEquals(ListenableWorker.Result.success(), runWorker(BlePeriodicKeepAliveWorker.class));
        assertTrue(bleServiceStarted());
        // Once BleService is created and running, a second worker run must succeed without
        // starting it again.
        Robolectric.buildService(BleService.class).create();
        assertEquals(ListenableWorker.Result.success(), runWorker(BlePeriodicKeepAliveWorker.class));
        assertFalse(bleServiceStarted());
    }

    // The app's start also schedules AliveJobService every 15 minutes, kept over a reboot; its run starts the
    // BLE service and finishes the job
    @Test
    public void theAliveJobIsScheduledOnceAndStartsTheService() {
        AppInitializer.initialize(app);
        List<JobInfo> jobs = new ArrayList<>();
        // Pending jobs are filtered to AliveJobService's. There must be exactly one, periodic and
        // persisted, with an interval of 15 × 60,000 = 900,000 ms.
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (AliveJobService.class.getName().equals(job.getService().getClassName())) jobs.add(job);
        }
        assertEquals(1, jobs.size());
        assertTrue(jobs.get(0).isPeriodic() && jobs.get(0).isPersisted());
        assertEquals(15 * 60_000L, jobs.get(0).getIntervalMillis());

        shadowOf(app).clearStartedServices();
        AliveJobService job = Robolectric.setupService(AliveJobService.class);
        // onStartJob returning true means the job is still running after the call, so the idle
        // lets it start BleService and report itself finished.
        assertTrue(job.onStartJob(null));
        ShadowLooper.idleMainLooper();
        assertTrue(bleServiceStarted());
        assertTrue(shadowOf(job).getIsJobFinished());
    }

    // When Android refuses a foreground start from the background (here on Bluetooth on), launchService hands
    // the start to BleServiceWorker through WorkManager, which starts the service; with the service up it leaves it
    @Test
    public void theServiceWorkerStartsTheServiceWhenAForegroundStartIsRefused() throws Exception {
        // A context whose startForegroundService throws the exception Android raises for a
        // foreground start from the background.
        Context background = new ContextWrapper(app) {
            @Override
            public ComponentName startForegroundService(Intent service) {
                throw new IllegalStateException("Not allowed to start service: app is in background");
            }
        };
        shadowOf(app).clearStartedServices();
        // The Bluetooth-on broadcast goes to the boot receiver with the refusing context, which
        // makes the start go through WorkManager.
        new BootCompleteReceiver().onReceive(background, new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        WorkInfo.State state = null;
        // Polls up to 100 times at 100 ms, about 10 s, until the unique work ble_service_start
        // reaches a finished state.
        for (int i = 0; i < 100 && (state == null || !state.isFinished()); i++) {
            sleep(100);
            ShadowLooper.idleMainLooper();
            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ble_service_start").get();
            state = work.isEmpty() ? null : work.get(0).getState();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state);
        assertTrue(bleServiceStarted());

        // With the service created, a direct run of the worker must succeed and start nothing.
        Robolectric.buildService(BleService.class).create();
        assertEquals(ListenableWorker.Result.success(), runWorker(BleServiceWorker.class));
        assertFalse(bleServiceStarted());
    }

    /** Runs a worker as WorkManager does: made by its default factory from the class name, doWork on a background thread. */
    private ListenableWorker.Result runWorker(Class<? extends ListenableWorker> worker) throws Exception {
        // Each run gets a new id, empty input, the class name as its tag and a single-thread
        // executor for its background work.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.singleton(worker.getName()),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null);
        // get blocks until the future from startWork completes, so the result is final when it is
        // returned.
        return WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(app, worker.getName(), parameters).startWork().get();
    }

    private boolean bleServiceStarted() {
        // Drains the queue of started services and returns true on the first BleService. Draining
        // means a later call only sees starts made after this one.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (BleService.class.getName().equals(started.getComponent().getClassName())) return true;
        }
        return false;
    }

    // The home-screen widget shows the latest reading
    @Test
    public void theWidgetShowsTheLatestReading() {
        // The widget uses AnyTimeAppWidgetProvider's widget_any_time layout; the sleep and idle
        // let its first update finish before the 123 reading must show as "123 mg/dL".
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(AnyTimeAppWidgetProvider.class, R.layout.widget_any_time);
        sleep(300);
        ShadowLooper.idleMainLooper();
        live(123, enumWarn.NONE);
        TextView value = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.widget_glucose);
        assertEquals("123 mg/dL", value.getText().toString());
    }

    // The floating video needs the overlay permission; then it plays, pauses, opens the video screen and closes
    @Test
    public void theFloatingVideoWindowPlaysPausesOpensAndCloses() throws Exception {
        // A temporary file gives a real file URI for the url extra, which the video screen must
        // receive unchanged.
        File video = File.createTempFile("guide", ".mp4");
        Intent start = new Intent(app, FloatingWindowService.class).putExtra("url", Uri.fromFile(video).toString());
        ServiceController<FloatingWindowService> service = Robolectric.buildService(FloatingWindowService.class, start).create().startCommand(0, 1);
        // mView is read by reflection; after the first start command without the overlay
        // permission it has no parent.
        java.lang.reflect.Field field = FloatingWindowService.class.getDeclaredField("mView");
        field.setAccessible(true);
        View window = (View) field.get(service.get());
        assertNull(window.getParent());

        // Once overlays are allowed, a second start command must attach the window.
        ShadowSettings.setCanDrawOverlays(true);
        service.startCommand(0, 2);
        ShadowLooper.idleMainLooper();
        assertNotNull(window.getParent());
        View playPause = window.findViewById(R.id.iv_play_pause);
        // The play/pause icon starts hidden and shows after a tap.
        assertEquals(View.GONE, playPause.getVisibility());
        playPause.performClick();
        assertEquals(View.VISIBLE, playPause.getVisibility());

        // Open video starts VideoActivity with the same url and must detach the window.
        window.findViewById(R.id.tv_open_video).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Uri.fromFile(video).toString(), opened.getStringExtra("url"));
        assertNull(window.getParent());

        // A third start attaches it again; close detaches it and the service must stop itself.
        service.startCommand(0, 3);
        ShadowLooper.idleMainLooper();
        window.findViewById(R.id.iv_close).performClick();
        assertNull(window.getParent());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /**
     * Sleeps in real time; an interrupt ends the sleep early and restores the thread's interrupted
     * flag instead of failing the test.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
