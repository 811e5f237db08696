package com.norvefen.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;

import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.activity.TrendDetailActivity;
import com.norvefen.oversea.activity.ZoomInActivity;
import com.norvefen.oversea.myView.chart.ZoomChart;
import com.norvefen.oversea.activity.login.PrepareStep1Activity;
import com.norvefen.oversea.activity.login.VideoActivity;
import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.ble.BleService;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.Date;

import analytics.AnalyticsTracker;
import app.ble.ControllerHolder;
import app.ble.GlucoseCalculator;
import app.core.AppUtils;
import app.repository.DeviceRepository;
import com.quanerix.cgmblelib.Enum.enumUnit;
import app.repository.GlucoseRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;
import transmitter.Transmitter;

/** Prepare (the tutorial videos) and the main screen (reading, chart ranges, zoom-in, trend detail, time in range, sensor-life reminder). */
@RunWith(RobolectricTestRunner.class)
public class SensorMainTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    private static String text(AppHost host, String id) {
        View v = host.find(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : v.getClass().getSimpleName() + " vis=" + v.getVisibility();
    }

    /** A signed-in user with the setting the sign-in stores (no device yet). */
    static void signedIn(Application app, String userId) {
        PocUser user = new PocUser();
        user.setUserId(userId); user.setEmail(userId + "@example.com"); user.setSignIn(true); user.setSignInTime(new Date()); user.setSignToken("token");
        UserRepository.getInstance(app).insertUser(user);
        PocSetting setting = new PocSetting();
        setting.setUserId(userId); setting.setUnit(enumUnit.MG); setting.setAlarmType(enumAlarm.values()[0]); setting.setChangeDate(new Date());
        setting.setLimit_hypoglycemia_mg(70); setting.setLimit_hypoglycemia_mm(3.9f); setting.setLimit_hyperglycemia_mg(180); setting.setLimit_hyperglycemia_mm(10.0f);
        SettingRepository.getInstance(app).saveSetting(setting);
        AppHost.phone(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS);
    }

    /** The repositories outlive a test in this JVM: the signed-in user of a test is removed after it. */
    @After
    public void signOut() {
        Application app = RuntimeEnvironment.getApplication();
        PocUser user = UserRepository.getInstance(app).getUser();
        if (user != null) UserRepository.getInstance(app).deleteUser(user);
        BleService.running = false;
    }

    /** Main page 1 → PrepareStep1 plays the server's tutorial videos (request 30); offline, the stored list; the full-screen VideoActivity plays too. */
    @Test
    public void job1_prepareStep1PlaysTheServersVideosAndOfflineTheStoredOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signedIn(app, "u51");
        File wear = dir.newFile("wear.mp4"), insert = dir.newFile("insert.mp4");
        ShadowMediaMetadataRetriever.addMetadata(insert.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
        AppHost.server().addVideo("en", Uri.fromFile(wear).toString(), null, "Wear");
        AppHost.server().addVideo("en", Uri.fromFile(insert).toString(), null, "Insert");
        AppHost host = toMain(new AppHost(null).online(false).start());
        host.tap("checkbox").pass(1000);                                    // offline, nothing stored yet: the no-video image
        PrepareStep1Activity step = (PrepareStep1Activity) host.current();
        assertEquals(View.VISIBLE, step.emptyImage.getVisibility());
        assertEquals(View.GONE, step.leftArrow.getVisibility());

        host.back().online(true).tap("checkbox").pass(2000);
        step = (PrepareStep1Activity) host.current();
        assertEquals(Uri.fromFile(wear).toString(), step.currentVideoUrl);
        assertEquals(View.GONE, step.coverImage.getVisibility());          // the player reported ready
        assertEquals(View.VISIBLE, step.soundButton.getVisibility());
        host.tap("prepare_step_left").pass(1000);                          // steps round to the last video
        assertEquals(Uri.fromFile(insert).toString(), step.currentVideoUrl);
        host.tap("prepare_step_right").pass(1000);                         // and on, round to the first
        assertEquals(Uri.fromFile(wear).toString(), step.currentVideoUrl);

        host.back().online(false).tap("checkbox").pass(1000);             // offline: the list stored by the first visit
        step = (PrepareStep1Activity) host.current();
        assertEquals(2, step.videoList.size());
        assertEquals(Uri.fromFile(wear).toString(), step.currentVideoUrl);
        assertEquals(View.GONE, step.coverImage.getVisibility());

        host.open(new Intent(app, VideoActivity.class).putExtra("url", Uri.fromFile(insert).toString())).pass(2000);
        assertEquals(125, ((SeekBar) host.find("seek_bar")).getMax());
        assertTrue(text(host, "video_time").endsWith(" / 02:05"));
        host.tap("play_icon");
        assertEquals(R.drawable.media_pause, shadowOf(((ImageView) host.find("play_icon")).getDrawable()).getCreatedFromResId());
    }

    /** A bound SN26 transmitter past its warm-up (20 readings) whose readings 0..lastId, every 3 min up to now, are stored as the sync stores them. */
    static PocDevice boundWithReadings(Application app, String userId, int lastId, java.util.function.IntUnaryOperator mg) {
        long now = System.currentTimeMillis();
        PocDevice device = new PocDevice();
        device.setUserId(userId); device.setName("SN2600012345"); device.setAddress("00:11:22:33:44:55"); device.setDeviceUUID("SN2600012345_" + now);
        device.setBindDate(new Date(now - (lastId + 1) * 180_000L)); device.setConnectDate(device.getBindDate());
        device.setInitCount(20); device.setInitEndDate(new Date(now - (lastId - 20) * 180_000L)); device.setSensorK(1.23f); device.setSensorR(1.7f);
        DeviceRepository.getInstance(app).deviceDao.insertDevice(device);
        PocGlucose[] rows = new PocGlucose[lastId + 1];
        for (int id = 0; id <= lastId; id++) {
            rows[id] = reading(device, id, new Date(now - (lastId - id) * 180_000L));
            int value = id < 20 ? 0 : mg.applyAsInt(id);
            rows[id].setShowGlucoseMG(value); rows[id].setShowGlucose(value / 18f); rows[id].setBGICount(id < 20 ? 0 : id - 19);
        }
        GlucoseRepository.getInstance(app).glucoseStore.dao.insertAll(rows);
        return device;
    }

    /** A raw reading as GlucoseCalculator.buildGlucose makes it from the transmitter's packet. */
    static PocGlucose reading(PocDevice device, int id, Date time) {
        PocGlucose g = new PocGlucose();
        g.setUserId(device.getUserId()); g.setDeviceUUID(device.getDeviceUUID()); g.setGlucoseId(id); g.setGlucoseTime(time);
        g.setIw(12.5f); g.setIb(1.2f); g.setT(36.5f);
        return g;
    }

    /** The welcome screen leaves for Main after its splash (a timer of the real clock). */
    private static AppHost toMain(AppHost host) {
        for (int i = 0; i < 30 && !(host.current() instanceof MainActivity); i++) host.pass(500);
        assertEquals(MainActivity.class, host.current().getClass());
        return host.pass(1000);
    }

    private static int entries(AppHost host) {
        return ((ZoomChart) host.find("zoom_chart")).getLineData().getDataSetByIndex(0).getEntryCount();
    }

    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The main chart at 3/6/12/24 h, the landscape zoom-in chart at its hours, and the trend detail. */
    @Test
    public void job5_theChartShows3To24HoursZoomsInLandscapeAndOpensTheTrendDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signedIn(app, "u52");
        boundWithReadings(app, "u52", 519, id -> 100 + id % 40);            // 20 warm-up readings, then 25 h of readings
        AppHost host = toMain(new AppHost(null).start());
        String[] buttons = {"radio_3h", "radio_6h", "radio_12h", "radio_24h"};
        for (int level = 0; level < 4; level++) {
            host.tap(buttons[level]).pass(1000);
            int hours = 3 << level, shown = entries(host);
            assertEquals(1440 - 1440 / (8 >> level), ((ZoomChart) host.find("zoom_chart")).getXAxis().mAxisMinimum, 0.01);
            // the range ends at the next half hour (3 h) or hour after the latest reading: an hour of readings at most is cut off
            assertTrue(hours + " h: " + shown, shown <= hours * 20 && shown >= hours * 20 - (level == 0 ? 10 : 20));
        }

        host.tap("iv_zoom_in").pass(3000);
        ZoomInActivity zoom = (ZoomInActivity) host.current();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, zoom.getRequestedOrientation());
        assertEquals(60, ((java.util.Map<?, ?>) field(zoom.chart, "showGlucoseData")).size());   // 3 h: the newest 60 readings
        host.tap("twenty_four_hour").pass(1500);
        assertEquals(480, ((java.util.Map<?, ?>) field(zoom.chart, "showGlucoseData")).size());
        host.tap("zoom_out").tap("lay_glucose_show");
        assertEquals(TrendDetailActivity.class, host.current().getClass());
        assertEquals("120", text(host, "tv_detail_value"));                   // the example value in mg/dL
        host.tap("iv_more");
        assertEquals(MainActivity.class, host.current().getClass());
    }

    /** Time in range of the last readings on the main screen; the sensor-life reminder as the end nears, closed per tier. */
    @Test
    public void job5_timeInRangeAndTheSensorLifeReminderAsTheSensorsEndNears() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signedIn(app, "u53");
        int last = 6739 - 300;                                                  // SN26 ends at reading 6740
        PocDevice device = boundWithReadings(app, "u53", last, id -> id % 4 == 0 ? 200 : 120);   // 3 of 4 in 70..180 mg/dL
        AppHost host = toMain(new AppHost(null).start());
        assertEquals(app.getString(R.string.time_in_range, "75.0"), text(host, "tv_glucose"));
        assertEquals(View.GONE, host.current().findViewById(R.id.layout_reminder).getVisibility());

        PocSetting setting = SettingRepository.getInstance(app).getSetting("u53");
        for (int id = last + 1; id <= last + 2; id++) {                         // the next live readings leave fewer than 480
            PocGlucose next = reading(device, id, new Date());
            ControllerHolder.controller.handleNewGlucose(GlucoseCalculator.calculateGlucose(app, next, device), setting, device, false);
            host.pass(1000);
            if (id == last + 1) {
                assertEquals(View.VISIBLE, host.find("layout_reminder").getVisibility());
                assertEquals(app.getString(R.string.txt_reminder_480), text(host, "tv_reminder"));
                host.tap("iv_close");
            }
        }
        assertEquals(6740 - last - 3, AnalyticsTracker.store.getInt("LEFT_TIME", -1));
        // the live readings count after the warm-up: the walk takes them (in range) and the 478 stored before them (119 high)
        assertEquals(app.getString(R.string.time_in_range, "75.2"), text(host, "tv_glucose"));
        assertEquals(View.GONE, host.current().findViewById(R.id.layout_reminder).getVisibility());   // closed: stays hidden within its tier

        PocGlucose[] synced = new PocGlucose[6719 - last - 2];                 // later readings, stored by a sync
        for (int i = 0; i < synced.length; i++) { synced[i] = reading(device, last + 3 + i, new Date()); synced[i].setBGICount(1); }
        GlucoseRepository.getInstance(app).glucoseStore.dao.insertAll(synced);
        ControllerHolder.controller.handleNewGlucose(GlucoseCalculator.calculateGlucose(app, reading(device, 6720, new Date()), device), setting, device, false);
        host.pass(1000);                                                        // 19 readings left: the next tier shows again
        assertEquals(app.getString(R.string.txt_reminder_20), text(host, "tv_reminder"));
    }

    @Test
    public void job5_theMainScreenShowsTheLatestReadingsValueTrendAndTime() throws Exception {
        Transmitter[] t = new Transmitter[1];
        AppHost host = SensorReconnectTest.pairByQr(t, dir);
        for (int i = 0; i < 4; i++) host.tap("btn_go_bt");
        float[][] rows = new float[26][];
        for (int i = 0; i < rows.length; i++) rows[i] = new float[]{12.5f + i * 0.1f, 1.2f, 36.5f};
        t[0].readings(rows);
        for (int i = 0; i < 25; i++) { t[0].tick(3 * 60_000); host.pass(600); }
        host.settle();
        PocDevice device = DeviceRepository.getInstance(host.current()).getLatestDevice();
        PocGlucose latest = GlucoseRepository.getInstance(host.current()).getLatestGlucose(device.getDeviceUUID());
        String hour = latest.getHour() < 10 ? "0" + latest.getHour() : String.valueOf(latest.getHour());
        String minute = latest.getMinute() < 10 ? "0" + latest.getMinute() : String.valueOf(latest.getMinute());
        assertEquals(AppUtils.formatValue(latest.getGlucoseByUnit(enumUnit.MG), enumUnit.MG), text(host, "glucoseValue"));
        assertEquals(host.current().getString(R.string.str_AA_, hour, minute), text(host, "showTime"));
        assertEquals(latest.getTrend().drawableId, shadowOf(((ImageView) host.find("trend")).getDrawable()).getCreatedFromResId());
    }
}
