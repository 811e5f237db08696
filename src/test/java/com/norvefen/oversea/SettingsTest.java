/*
 * Exercises the settings screens reached from the main menu and About. Each test starts from a
 * newly registered, signed-in account with one transmitter row inserted straight into the
 * database. A test opens a screen through AppHost and taps views by id or text. It then reads the
 * stored PocSetting back through SettingRepository and checks the JSON the server received for the
 * account through assertUploaded. Setup and teardown work as a pair: the database is emptied and
 * the service relaunched before each test, and every open screen is finished after it.
 */
package com.norvefen.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.norvefen.oversea.activity.login.SignInActivity;
import com.norvefen.oversea.activity.login.UserInfoCompleteActivity;
import com.norvefen.oversea.activity.mainbar.AboutActivity;
import com.norvefen.oversea.activity.mainbar.CGMDeviceActivity;
import com.norvefen.oversea.activity.mainbar.GluLimitActivity;
import com.norvefen.oversea.activity.mainbar.GlucoseAlertActivity;
import com.norvefen.oversea.activity.mainbar.HelpActivity;
import com.norvefen.oversea.activity.mainbar.IntroduceActivity;
import com.norvefen.oversea.activity.mainbar.ManagingPrivacyPrActivity;
import com.norvefen.oversea.activity.mainbar.ReminderSettingActivity;
import com.norvefen.oversea.activity.mainbar.UnitSettingActivity;
import com.norvefen.oversea.myView.widget.SettingsList;
import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import app.repository.DeviceRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;

/** The settings jobs of the main menu and About: limits, alerts, unit, reminders, CGM device, About/Help/Introduce/privacy. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Static, so it keeps counting across the instances JUnit creates per test; each test thus
     * registers a distinct email, and server summaries looked up by that email never mix tests.
     */
    private static int accounts;
    private final Context app = RuntimeEnvironment.getApplication();
    private AppHost host;
    private String email;

    /** A fresh install each test: empties the database the singletons keep open, then registers, activates and signs in. */
    @Before
    public void signedInWithABoundTransmitter() {
        AppHost.emptyDatabase();
        // The flag is static and outlives a test, so it is cleared before the service is launched
        // for this one.
        com.quanerix.cgmblelib.ble.BleService.running = false;
        com.quanerix.cgmblelib.ble.BleService.launchService(app);
        AppHost.phone(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        // Clearing the stored privacy choice returns it to never set, which
        // thePrivacySwitchIsStoredAndShownAgain expects to read as on; the null check skips this
        // when there is no store.
        if (analytics.AnalyticsTracker.store != null) analytics.AnalyticsTracker.store.put(null, "PRIVACY_SWITCH");
        // Starts the app online and gives it three seconds to reach the sign-in screen.
        host = new AppHost(null).online(true).start().pass(3000);
        assertEquals(SignInActivity.class, host.current().getClass());
        email = "settings" + (++accounts) + "@example.com";
        host.registerAndSignIn(email);
        assertEquals(UserInfoCompleteActivity.class, host.current().getClass());
        // The profile page stays current; theBirthdayRowOpensAndClosesTheWheels works on it as is,
        // and the other tests open their screens on top of it.
        bound("SN26");
    }

    /** Closes the screens left open, so none of them reacts to the next test's wiped database. */
    @After
    public void closeScreens() {
        // At most 20 finishes, so a screen that never closes cannot hang the teardown; settling
        // after each finish makes the screen below current.
        for (int i = 0; i < 20 && host != null && host.current() != null; i++) {
            host.current().finish();
            host.settle();
        }
    }

    /** A bound transmitter row, as DeviceRepository.bindDevice writes it after the QR step. */
    private PocDevice bound(String name) {
        PocDevice device = new PocDevice();
        device.setUserId(user().getUserId());
        Date date = new Date();
        device.setBindDate(date);
        device.setConnectDate(date);
        // The bind time in milliseconds makes the UUID differ for each row inserted.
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

    /** The setting the server stand-in holds for this account (its last SETTING upload). */
    private String uploaded() {
        // String.valueOf turns a missing setting into the text "null", so assertUploaded fails
        // with its message rather than a NullPointerException.
        return String.valueOf(AppHost.server().summary(email).get("setting"));
    }

    private void assertUploaded(String... fields) {
        String setting = uploaded();
        // Each field is matched as a substring of the JSON text, key and value together, and the
        // failure message shows the whole upload.
        for (String field : fields) assertTrue(field + " in " + setting, setting.contains(field));
    }

    /** Picks a unit on the unit screen (metric_option is mg/dL, imperial_option mmol/L) and goes back. */
    private void unit(String option) {
        host.open(new Intent(app, UnitSettingActivity.class)).tap(option).pass(2000).back();
    }

    @Test
    public void glucoseLimitsInMmolOfferTheirRangesAndSaveStoresAndUploadsThePick() {
        host.open(new Intent(app, GluLimitActivity.class)).show("limits");
        GluLimitActivity limits = (GluLimitActivity) host.current();
        assertEquals(enumUnit.MM, setting().getUnit());
        // the wheels: high 6.6 to 25.0, low 3.3 to 6.5 mmol/L, each in 0.1 steps, set to the stored limits
        assertEquals(185, limits.valuePicker.getData().size());
        assertEquals(6.6f, limits.valuePicker.getData().get(0));
        assertEquals(25.0f, limits.valuePicker.getData().get(184));
        assertEquals(33, limits.unitPicker.getData().size());
        assertEquals(3.3f, limits.unitPicker.getData().get(0));
        assertEquals(6.5f, limits.unitPicker.getData().get(32));
        // The wheels must open on the stored limits; the 0.01 tolerance absorbs float error in
        // values such as 6.6 + n × 0.1.
        assertEquals(setting().getLimit_hyperglycemia(), (Float) limits.valuePicker.getData().get(limits.valuePicker.getCurrentItemPosition()), 0.01f);
        assertEquals(setting().getLimit_hypoglycemia(), (Float) limits.unitPicker.getData().get(limits.unitPicker.getCurrentItemPosition()), 0.01f);
        // Position 40 is 6.6 + 40 × 0.1 = 10.6 and position 7 is 3.3 + 7 × 0.1 = 4.0, the values
        // checked after saving.
        limits.valuePicker.setSelectedItemPosition(40);
        limits.unitPicker.setSelectedItemPosition(7);
        host.tap("save_button").pass(2000);
        assertTrue(limits.isFinishing());
        assertEquals(10.6f, setting().getLimit_hyperglycemia(), 0.01f);
        assertEquals(4.0f, setting().getLimit_hypoglycemia(), 0.01f);
        assertUploaded("\"userGluWarnLimitHighMm\":10.6", "\"userGluWarnLimitLowMm\":4.0");
    }

    @Test
    public void glucoseLimitsInMgDlUseWholeNumberWheelsAndStoreBothUnits() {
        unit("metric_option");
        host.open(new Intent(app, GluLimitActivity.class)).show("limits in mg/dL");
        GluLimitActivity limits = (GluLimitActivity) host.current();
        // high 120 to 450, low 60 to 117 mg/dL
        assertEquals(331, limits.valuePicker.getData().size());
        assertEquals(120, limits.valuePicker.getData().get(0));
        assertEquals(450, limits.valuePicker.getData().get(330));
        assertEquals(58, limits.unitPicker.getData().size());
        assertEquals(60, limits.unitPicker.getData().get(0));
        assertEquals(117, limits.unitPicker.getData().get(57));
        assertTrue(String.valueOf(limits.valueLabel.getText()).contains("mg/dL"));
        assertEquals(setting().getLimit_hyperglycemia_mg(), limits.valuePicker.getData().get(limits.valuePicker.getCurrentItemPosition()));
        assertEquals(setting().getLimit_hypoglycemia_mg(), limits.unitPicker.getData().get(limits.unitPicker.getCurrentItemPosition()));
        // Position 80 is 120 + 80 = 200 and position 12 is 60 + 12 = 72.
        limits.valuePicker.setSelectedItemPosition(80);
        limits.unitPicker.setSelectedItemPosition(12);
        host.tap("save_button").pass(2000);
        assertTrue(limits.isFinishing());
        assertEquals(200, setting().getLimit_hyperglycemia_mg());
        assertEquals(72, setting().getLimit_hypoglycemia_mg());
        // Saving in mg/dL also stores the mmol/L pair: 200 / 18 rounds to 11.1, and 72 / 18 is
        // 4.0.
        assertEquals(11.1f, setting().getLimit_hyperglycemia_mm(), 0.01f);
        assertEquals(4.0f, setting().getLimit_hypoglycemia_mm(), 0.01f);
        // settingGluUnit 2 is the mg/dL choice that unit("metric_option") made above; going back
        // to mmol/L uploads 1.
        assertUploaded("\"settingGluUnit\":2", "\"userGluWarnLimitHigh\":200", "\"userGluWarnLimitLow\":72");
    }

    @Test
    public void alertSwitchesAndTheRepeatIntervalAreStoredAndUploaded() {
        // Read first because a tap flips the switch, whatever state the new account starts in.
        boolean low = setting().isGluLimitLowSwitch();
        host.open(new Intent(app, GlucoseAlertActivity.class).putExtra("type", 3)).show("low alert");
        // The page header must show the current low limit in mmol/L.
        host.find("<" + setting().getLimit_hypoglycemia() + "mmol/L");
        host.tap("switchIcon").pass(1000);
        assertEquals(!low, setting().isGluLimitLowSwitch());
        // the repeat interval: 1 hour 30 minutes on the picker's two wheels
        ((SettingsList) host.find("range_list")).findViewById(R.id.clickView).performClick();
        host.settle().show("interval");
        ((WheelPicker) host.find("wp_glucose_range_hour")).setSelectedItemPosition(1);
        WheelPicker minutes = (WheelPicker) host.find("wp_glucose_range_minute");
        // Looked up by value with indexOf, so the test does not depend on the minute wheel's step.
        minutes.setSelectedItemPosition(minutes.getData().indexOf(30));
        host.tap("btn_interval_confirm").pass(1500).show("interval picked");
        assertEquals(90, setting().getLimit_low_interval());
        assertEquals(((GlucoseAlertActivity) host.current()).formatDuration(90), ((SettingsList) host.find("range_list")).getValue());
        // Switches go up as 1 for on and 0 for off, so the expected digit is the state after the
        // flip.
        assertUploaded("\"userGluWarnLimitLowSwitch\":" + (low ? 0 : 1), "\"userGluWarnLimitLowInterval\":90");
        host.back();
        // the Bluetooth disconnect alert: its switch; its interval is fixed, so its row opens no picker
        boolean ble = setting().isBleDisconnect();
        host.open(new Intent(app, GlucoseAlertActivity.class).putExtra("type", 6)).show("disconnect alert");
        host.tap("switchIcon").pass(1000);
        assertEquals(!ble, setting().isBleDisconnect());
        assertUploaded("\"settingBleDisconnect\":" + (ble ? 0 : 1));
        ((SettingsList) host.find("range_list")).findViewById(R.id.clickView).performClick();
        host.settle();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void theUnitIsStoredUploadedAndShownOnTheOtherScreens() {
        unit("metric_option");
        assertEquals(enumUnit.MG, setting().getUnit());
        assertUploaded("\"settingGluUnit\":2");
        host.open(new Intent(app, GlucoseAlertActivity.class).putExtra("type", 3)).show("alert in mg/dL");
        assertTrue(((TextView) host.find("value")).getText().toString().endsWith("mg/dL"));
        host.back().open(new Intent(app, ReminderSettingActivity.class));
        assertEquals("<56mg/dL", String.valueOf(((TextView) host.find("lowThresholdText")).getText()));
        host.back();
        // Switching back restores mmol/L, the unit a new account starts with.
        unit("imperial_option");
        assertEquals(enumUnit.MM, setting().getUnit());
        assertUploaded("\"settingGluUnit\":1");
    }

    @Test
    public void remindersStoreEachSwitchAndUploadIt() {
        // A snapshot of the four switches before the taps; each assertion below expects the
        // opposite state.
        PocSetting before = setting();
        host.open(new Intent(app, ReminderSettingActivity.class)).show("reminders");
        host.tap("forecastHighIcon").pass(1000).tap("forecastLowIcon").pass(1000);
        host.tap("riseRapidIcon").pass(1000).tap("dropRapidSwitchIcon").pass(1000);
        assertEquals(!before.isForecastHighSwitch(), setting().isForecastHighSwitch());
        assertEquals(!before.isForecastLowSwitch(), setting().isForecastLowSwitch());
        assertEquals(!before.isRiseRapidSwitch(), setting().isRiseRapidSwitch());
        assertEquals(!before.isDropRapidSwitch(), setting().isDropRapidSwitch());
        // The upload is checked for two of the four switches; the database is checked for all
        // four.
        assertUploaded("\"settingGluForecastLowSwitch\":" + (before.isForecastLowSwitch() ? 0 : 1),
                "\"settingGluDropRapidSwitch\":" + (before.isDropRapidSwitch() ? 0 : 1));
        // sound off from SOUND_SHAKE leaves shake
        assertEquals(enumAlarm.SOUND_SHAKE, before.getAlarmType());
        host.tap("alarmSoundIcon").pass(1000);
        assertEquals(enumAlarm.SHAKE, setting().getAlarmType());
        // do not disturb: the popup turns it on; a second tap on the row turns it off at once
        host.tap("dropRapidIcon").show("do not disturb?");
        host.tap("btn_change_alarm_type").pass(1000).show("do not disturb");
        assertTrue(setting().isDndSwitch());
        assertUploaded("\"settingDndSwitch\":1");
        // Turning it off needs no popup, so the very next tap clears it.
        host.tap("dropRapidIcon").pass(1000);
        assertFalse(setting().isDndSwitch());
        assertUploaded("\"settingDndSwitch\":0");
        // the low alert row opens the alert page of type 3
        host.tap(visibleLowRow());
        assertEquals(3, ((GlucoseAlertActivity) host.current()).alertType);
    }

    private String visibleLowRow() {
        return host.current().findViewById(R.id.lowAlertText).getVisibility() == View.VISIBLE ? "lowAlertText" : "lowAlertIntervalText";
    }

    @Test
    public void cgmDeviceShowsTheBoundTransmitterAndUnbindsAfterTheConfirm() {
        // The row inserted in setup under the name SN26 is the one this screen shows.
        host.open(new Intent(app, CGMDeviceActivity.class)).pass(1000).show("device");
        Activity screen = host.current();
        assertEquals("SN26", String.valueOf(((TextView) host.find("value_text")).getText()));
        host.tap("button_unbind").show("unbind?");
        // The confirm is clicked on the dialog found through ShadowDialog, not looked up on the
        // current screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        host.pass(1000);
        assertTrue(screen.isFinishing());
        assertEquals(321, shadowOf(screen).getResultCode());
    }

    @Test
    public void aboutShowsTheVersionAndItsRowsOpenTheDocumentsIntroduceAndPrivacy() {
        host.open(new Intent(app, AboutActivity.class)).show("about");
        host.find("Version v1.2.5.0");
        // Both documents open HelpActivity with a type extra, 2 for the policy and 3 for the
        // agreement, and the first PDF page begins with the document's title.
        host.tap("Privacy policy").pass(1000).show("policy");
        assertEquals(2, host.current().getIntent().getIntExtra("type", 0));
        assertTrue(((HelpActivity) host.current()).pdfView.getPageText(0).startsWith("Privacy policy"));
        host.back().tap("User agreement").pass(1000).show("agreement");
        assertEquals(3, host.current().getIntent().getIntExtra("type", 0));
        assertTrue(((HelpActivity) host.current()).pdfView.getPageText(0).startsWith("User agreement"));
        // the introduce page: software version and UDI built from it
        host.back().tap("Delete account").pass(1000).show("introduce");
        assertEquals(IntroduceActivity.class, host.current().getClass());
        // The UDI text carries the same software version shown on About.
        host.find("(01)06971141200625(8012)1.2.5.0");
        host.tap("backBtn");
        assertEquals(AboutActivity.class, host.current().getClass());
        host.tap("Customer service").pass(1000);
        assertEquals(ManagingPrivacyPrActivity.class, host.current().getClass());
    }

    @Test
    public void thePrivacySwitchIsStoredAndShownAgain() {
        host.open(new Intent(app, ManagingPrivacyPrActivity.class)).show("privacy");
        assertTrue(host.find("privacySwitch").isSelected());          // on while never set
        host.tap("privacySwitch");
        // With a default of true, this passes only if false was actually stored; a missing key
        // would fail.
        assertFalse(analytics.AnalyticsTracker.store.getBoolean("PRIVACY_SWITCH", true));
        host.back().open(new Intent(app, ManagingPrivacyPrActivity.class));
        assertFalse(host.find("privacySwitch").isSelected());
        host.tap("privacySwitch");
        // With a default of false here, only a stored true passes.
        assertTrue(analytics.AnalyticsTracker.store.getBoolean("PRIVACY_SWITCH", false));
        // While the switch is on, the app's going to the background is recorded and uploaded; while off, it isn't.
        host.tap("privacySwitch");
        closeScreens();
        host.open(new Intent(app, ManagingPrivacyPrActivity.class)).pass(1000);
        assertEquals(0, AppHost.server().summary(email).get("events"));
        // Now on, so closing the screens counts one event; the two seconds give the upload time to
        // reach the server.
        host.tap("privacySwitch");
        closeScreens();
        host.pass(2000);
        assertEquals(1, AppHost.server().summary(email).get("events"));
    }

    @Test
    public void theHelpManualWarnsFirstThenShowsTheManual() {
        host.open(new Intent(app, HelpActivity.class).putExtra("type", 1)).show("help");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        host.tap("btn_confirm");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((HelpActivity) host.current()).pdfView.getPageText(0).length() > 0);
        assertEquals(app.getString(R.string.help), String.valueOf(((HelpActivity) host.current()).titleText.getText()));
    }

    /** The profile page's birthday row (UserInfoClickListener mode 6) opens and closes the wheels; a gender pick (mode 1) closes them. */
    @Test
    public void theBirthdayRowOpensAndClosesTheWheels() {
        // Setup leaves the account on the profile page, so this test needs no navigation.
        UserInfoCompleteActivity profile = (UserInfoCompleteActivity) host.current();
        assertEquals(View.GONE, profile.container.getVisibility());
        // The same row toggles the wheel container: GONE, then VISIBLE, then GONE.
        host.tap("selected_birthday_value");
        assertEquals(View.VISIBLE, profile.container.getVisibility());
        host.tap("selected_birthday_value");
        assertEquals(View.GONE, profile.container.getVisibility());
        // picking a gender closes the open wheels too
        host.tap("selected_birthday_value").tap("gender_female");
        assertEquals(View.GONE, profile.container.getVisibility());
    }
}
