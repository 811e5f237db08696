package com.norvefen.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.aigestudio.wheelpicker.WheelPicker;
import com.norvefen.oversea.activity.mainbar.CGMDeviceActivity;
import com.norvefen.oversea.activity.mainbar.GluLimitActivity;
import com.norvefen.oversea.activity.mainbar.ReminderSettingActivity;
import com.norvefen.oversea.activity.mainbar.GlucoseAlertActivity;
import com.norvefen.oversea.activity.mainbar.UnitSettingActivity;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Date;

import app.repository.DeviceRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Registers, activates through the server stand-in and signs in on the SignIn screen (which writes user and setting rows). */
    private AppHost signedIn(String email) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        AppHost host = new AppHost(null).start().settle();
        for (int i = 0; i < 20 && !host.current().getClass().getSimpleName().equals("SignInActivity"); i++) host.pass(500);
        host.tap("sign_in_sign_up").type("et_email", email).type("et_password", "Abcd1234").tap("cb_agree").tap("btn_register").pass(2000);
        AppHost.server().activate(email, AppHost.server().lastEmailCode(email));
        host.back().tap("iv_back");
        host.type("sign_in_email", email).type("sign_in_password", "Abcd1234").tap("login_agree_check").tap("sign_in_button").pass(3000);
        return host;
    }

    /** A bound transmitter row, as DeviceRepository.bindDevice writes it after the QR step. */
    private PocDevice bound(String name) {
        PocDevice device = new PocDevice();
        device.setUserId(user().getUserId());
        Date date = new Date();
        device.setBindDate(date);
        device.setConnectDate(date);
        device.setDeviceUUID(name + "_" + date.getTime());
        device.setAddress("00:11:22:33:44:55");
        device.setName(name);
        DeviceRepository.getInstance(app).deviceDao.insertDevice(device);
        return device;
    }

    private PocUser user() {
        return UserRepository.getInstance(app).getUser();
    }

    private PocSetting setting() {
        return SettingRepository.getInstance(app).getSetting(user().getUserId());
    }

    /**
     * One sign-in for the settings jobs: a second app start in the same JVM trips over static state the
     * previous start left (BleService.running, repository singletons), so the jobs run in turn here.
     */
    @Test
    public void settingsScreensStoreAndUploadWhatTheUserPicks() {
        AppHost host = signedIn("settings@example.com");
        bound("SN26");

        // 1. limits: two wheels in mmol/L (the account's unit), saved and uploaded
        host.open(new Intent(app, GluLimitActivity.class)).show("limits");
        GluLimitActivity limits = (GluLimitActivity) host.current();
        assertEquals(enumUnit.MM, setting().getUnit());
        assertEquals(185, limits.valuePicker.getData().size());
        assertEquals(25.0f, limits.valuePicker.getData().get(184));
        assertEquals(3.3f, limits.unitPicker.getData().get(0));
        assertEquals(6.5f, limits.unitPicker.getData().get(32));
        limits.valuePicker.setSelectedItemPosition(34);
        limits.unitPicker.setSelectedItemPosition(7);
        host.tap("save_button").pass(2000);
        assertEquals(10.0f, setting().getLimit_hyperglycemia(), 0.01);
        assertEquals(4.0f, setting().getLimit_hypoglycemia(), 0.01);
        assertTrue(limits.isFinishing());
        assertTrue(AppHost.server().summary("settings@example.com").get("setting") != null);

        // 2. alerts: the low switch (type 3) and the disconnect switch (type 6)
        boolean low = setting().isGluLimitLowSwitch();
        host.open(new Intent(app, GlucoseAlertActivity.class).putExtra("type", 3)).show("low alert");
        host.find("<4.0mmol/L");
        host.tap("switchIcon").pass(1000);
        assertEquals(!low, setting().isGluLimitLowSwitch());
        host.back();
        boolean ble = setting().isBleDisconnect();
        host.open(new Intent(app, GlucoseAlertActivity.class).putExtra("type", 6)).show("disconnect alert");
        host.tap("switchIcon").pass(1000);
        assertEquals(!ble, setting().isBleDisconnect());
        host.back();

        // 3. unit: mg/dL stored, and the alert screen then shows mg/dL
        host.open(new Intent(app, UnitSettingActivity.class)).show("unit");
        host.tap("metric_option").pass(2000);
        assertEquals(enumUnit.MG, setting().getUnit());
        host.back().open(new Intent(app, GlucoseAlertActivity.class).putExtra("type", 3)).show("alert in mg/dL");
        assertTrue(((android.widget.TextView) host.find("value")).getText().toString().endsWith("mg/dL"));
        host.back();

        reminders(host);
        device(host);
        userInfo(host);
        host.back();
        about(host);

        // every change above reached the server as SETTING uploads
        String uploaded = String.valueOf(AppHost.server().summary("settings@example.com").get("setting"));
        assertTrue(uploaded, uploaded.contains("\"settingGluUnit\":2") && uploaded.contains("\"userGluWarnLimitHighMm\":10.0")
                && uploaded.contains("\"settingGluForecastHighSwitch\":" + (setting().isForecastHighSwitch() ? 1 : 0)));
    }

    /** 7. About: the version row; the document rows open Help, which shows the bundled PDF. */
    private void about(AppHost host) {
        host.open(new Intent(app, com.norvefen.oversea.activity.mainbar.AboutActivity.class)).show("about");
        host.find("Version v1.2.5.0");
        host.tap("Privacy policy").pass(1000).show("policy");
        assertEquals(2, host.current().getIntent().getIntExtra("type", 0));
        assertTrue(((com.norvefen.oversea.activity.mainbar.HelpActivity) host.current()).pdfView.getPageText(0).startsWith("Privacy policy"));
        host.back().tap("User agreement").pass(1000).show("agreement");
        assertEquals(3, host.current().getIntent().getIntExtra("type", 0));
    }

    /** 5. user info: with a field set and no consent stored, confirming asks for consent first. */
    private void userInfo(AppHost host) {
        host.open(new Intent(app, com.norvefen.oversea.activity.mainbar.UserInfoActivity.class)).show("user info");
        host.tap("Gender").show("gender popup");
        host.tap("tv_confirm").show("gender picked");
        assertEquals(0, user().getAgreedTime());
        host.tap("meal_record_button").pass(1000).show("confirm");
        host.find("health_confirm");
        host.tap("health_confirm").pass(2000).show("agreed");
        assertEquals(1, user().getAgreedTime());
    }

    /** 4. reminders: forecast high, rapid rise and sound are stored; the low-alert row opens GlucoseAlert type 3. */
    private void reminders(AppHost host) {
        PocSetting before = setting();
        host.open(new Intent(app, ReminderSettingActivity.class)).show("reminders");
        host.tap("forecastHighIcon").pass(1000);
        host.tap("riseRapidIcon").pass(1000);
        assertEquals(!before.isForecastHighSwitch(), setting().isForecastHighSwitch());
        assertEquals(!before.isRiseRapidSwitch(), setting().isRiseRapidSwitch());
        host.tap("alarmSoundIcon").pass(1000).show("sound");
        assertNotEquals(before.getAlarmType(), setting().getAlarmType());
        host.tap("lowAlertIntervalText");
        assertEquals(3, ((GlucoseAlertActivity) host.current()).alertType);
        host.back().back();
    }

    /** 6. CGM device: the bound transmitter shows; unbind asks first, then hands MainActivity its result. */
    private void device(AppHost host) {
        host.open(new Intent(app, CGMDeviceActivity.class)).pass(1000).show("device");
        Activity screen = host.current();
        host.tap("button_unbind").show("unbind?");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        host.pass(1000);
        assertTrue(screen.isFinishing());
        assertEquals(321, shadowOf(screen).getResultCode());
    }
}
