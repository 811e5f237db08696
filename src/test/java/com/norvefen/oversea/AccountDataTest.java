/*
 * Robolectric tests that drive the app through AppHost, a simulated phone talking to a fake
 * server. Each test starts from an empty database at the sign-in screen and uses signedIn to reach
 * the main screen with its own fresh account. It then checks both the local repositories and the
 * server's records. Every step is followed by a host.pass wait before its result is checked, and
 * no two tests share an account.
 */
package com.norvefen.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.activity.login.SignInActivity;
import com.norvefen.oversea.activity.login.UserInfoClickListener;
import com.norvefen.oversea.activity.login.UserInfoCompleteActivity;
import com.norvefen.oversea.activity.mainbar.DataDownloadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed-in account jobs: log out from the main menu, download one's data by email, delete the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountDataTest {
    private AppHost host;

    /**
     * Runs before every test so each one starts alone: cleared database, the BLE service
     * relaunched, scan and location permissions granted and any code countdown from an earlier
     * test reset.
     */
    @Before
    public void openSignIn() {
        AppHost.emptyDatabase();
        // Cleared before launchService so an earlier test's flag cannot carry over into this one.
        com.quanerix.cgmblelib.ble.BleService.running = false;
        com.quanerix.cgmblelib.ble.BleService.launchService(org.robolectric.RuntimeEnvironment.getApplication());
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Grants location plus Bluetooth scan and connect permissions, which Android requires for
        // BLE scanning.
        AppHost.phone(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        if (analytics.AnalyticsTracker.store != null) {        // a code asked for in the last test would still be counting down
            // Both the download and the delete countdown keys are reset, since enterMailedCode
            // uses either type.
            analytics.AnalyticsTracker.store.put(0L, "CLICK_COUNT_DOWN");
            analytics.AnalyticsTracker.store.put(0L, "DELETE_CLICK_COUNT_DOWN");
        }
        // The host starts online and gets three seconds to open its first screen, which must be
        // sign-in.
        host = new AppHost(null).online(true).start().pass(3000);
        assertEquals(SignInActivity.class, host.current().getClass());
    }

    /** Registers, activates, signs in and completes the profile, leaving the main screen open. */
    private String signedIn(String email) {
        host.registerAndSignIn(email);
        UserInfoCompleteActivity profile = (UserInfoCompleteActivity) host.current();
        // Diabetes type, gender and consent are filled in here; kind 4 of UserInfoClickListener
        // then submits the profile, acting as the consent box's tap.
        profile.diabetes = com.quanerix.cgmblelib.Enum.enumDiabetes.TYPE_ONE;
        profile.gender = com.quanerix.cgmblelib.Enum.enumGender.MAN;
        profile.agreeCheckBox.setChecked(true);
        new UserInfoClickListener(profile, 4).onClick(profile.agreeCheckBox);
        host.pass(3000);
        assertEquals(MainActivity.class, host.current().getClass());
        // The user id is handed back so tests can look up that user's settings and tie devices and
        // rows to the account.
        return app.repository.UserRepository.getInstance(host.current()).getUser().getUserId();
    }

    /** Opens the code screen of this type (1 download, 2 delete), asks for the code and enters the mailed one. */
    private void enterMailedCode(String email, int type) {
        host.open(new Intent(host.current(), DataDownloadActivity.class).putExtra("type", type)).pass(1000);
        // The code is requested first so that lastEmailCode has a mailed code to read.
        host.tap("resend_code_text").pass(1500);
        String code = host.server().lastEmailCode(email);
        // Typing five digits sets off the server check of TextChangeWatcher kind 1 before the
        // submit tap.
        host.type("code_input", code).pass(1500);
        host.tap("submit_button").pass(2000);
    }

    @Test
    public void loggingOutFromTheMainMenuSignsTheUserOutAndOpensSignIn() {
        signedIn("out@example.com");
        // The same popup layout id is used in every test here; clicking a view of its content runs
        // the popup's own handler directly.
        com.norvefen.oversea.myView.popupwindow.MainBarPop pop = new com.norvefen.oversea.myView.popupwindow.MainBarPop(host.current(), 2131493066);
        pop.onClick(pop.getContentView().findViewById(R.id.home_bar_logout));
        host.pass(2000);
        assertEquals(SignInActivity.class, host.current().getClass());
        assertEquals(null, app.repository.UserRepository.getInstance(host.current()).getUser());
    }

    @Test
    public void downloadingDataChecksTheMailedCodeAndMailsTheDataToTheAddressGiven() {
        signedIn("data@example.com");
        enterMailedCode("data@example.com", 1);
        // A correct code of type 1 moves on to the send screen.
        assertEquals(com.norvefen.oversea.activity.mainbar.SendToEmailActivity.class, host.current().getClass());
        // An address containing "@" enables sending, so the tap goes through.
        host.type("email_input", "doctor@example.com").tap("btn_send").pass(2000);
        assertTrue(host.server().mailsTo("doctor@example.com").get(0).startsWith("Glucose data of data@example.com"));
    }

    @Test
    public void deletingTheAccountWipesLocalDataAndRestarts() {
        String user = signedIn("gone@example.com");
        enterMailedCode("gone@example.com", 2);
        // Deletion is complete before the dialog is touched: no user rows for the address and no
        // settings for the old id remain.
        assertTrue(app.repository.UserRepository.getInstance(host.current()).getUsersByEmail("gone@example.com").isEmpty());
        assertEquals(null, app.repository.SettingRepository.getInstance(host.current()).getSetting(user));
        host.tap("btn_positive").pass(3000);                // the dialog's button restarts the app
        assertEquals(SignInActivity.class, host.current().getClass());
    }

    @Test
    public void theUploadSwitchTurnsOffOnlyAfterTheTipAndBackOnAtOnce() {
        String user = signedIn("switch@example.com");
        com.norvefen.oversea.myView.popupwindow.MainBarPop pop = new com.norvefen.oversea.myView.popupwindow.MainBarPop(host.current(), 2131493066);
        host.pass(1000);
        android.view.View share = pop.getContentView().findViewById(R.id.home_bar_main_data_share);
        // Uploading starts switched on for a new account, shown as the selected state.
        assertTrue(share.isSelected());
        pop.onClick(share);
        // Turning it off first shows a tip dialog, and only its confirm button applies the change.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        host.pass(1500);
        // The stored switch reads 2 once off and 1 once on, and Prefs mirrors it.
        assertEquals(2, app.repository.SettingRepository.getInstance(host.current()).getSetting(user).getDataUploadSwitch());
        assertEquals(false, app.core.Prefs.isUploadSwitchOn());
        // Turning it back on needs no dialog: the second click alone flips it.
        pop.onClick(share);
        host.pass(1500);
        assertEquals(1, app.repository.SettingRepository.getInstance(host.current()).getSetting(user).getDataUploadSwitch());
        assertTrue(share.isSelected() && app.core.Prefs.isUploadSwitchOn());
    }

    @Test
    public void loggingOutFromTheUserEntryRefusesOfflineAndSignsOutOnTheServerAfterConfirming() {
        signedIn("leave@example.com");
        com.norvefen.oversea.myView.popupwindow.MainBarPop pop = new com.norvefen.oversea.myView.popupwindow.MainBarPop(host.current(), 2131493066);
        android.view.View logout = pop.getContentView().findViewById(R.id.pop_main_bar_logout);
        // Offline, the logout click only shows the warmMsg_3 message, checked by its text, and
        // signs nobody out.
        host.online(false);
        pop.onClick(logout);
        host.pass(1000);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(host.current().getString(R.string.warmMsg_3), String.valueOf(((android.widget.TextView) dialog.findViewById(R.id.message)).getText()));
        dialog.dismiss();
        host.online(true);
        pop.onClick(logout);
        host.pass(1000);
        // Online again, the confirm button of the new dialog does the sign-out.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        host.pass(2000);
        assertEquals(null, app.repository.UserRepository.getInstance(host.current()).getUser());
        // The server also drops the session, so the logout was not only local.
        assertEquals(0, host.server().summary("leave@example.com").get("sessions"));
    }

    @Test
    public void changedDeviceGlucoseAndEventRowsAreUploadedMarkedUploadedAndTheHistoryDownloadsBack() {
        String user = signedIn("rows@example.com");
        android.app.Application ctx = org.robolectric.RuntimeEnvironment.getApplication();
        // The device is bound an hour ago and its warm-up ends ten minutes after binding, so the
        // readings placed later fall after warm-up.
        long bind = System.currentTimeMillis() - 3_600_000L;
        com.quanerix.cgmblelib.database.entity.PocDevice device = new com.quanerix.cgmblelib.database.entity.PocDevice();
        device.setUserId(user);
        device.setName("SN2600002");
        device.setAddress("AA:BB:CC:DD:EE:02");
        device.setDeviceUUID("SN2600002_" + bind);
        device.setBindDate(new java.util.Date(bind));
        device.setConnectDate(new java.util.Date(bind));
        device.setInitEndDate(new java.util.Date(bind + 600_000L));
        app.repository.DeviceRepository.getInstance(ctx).deviceDao.insertDevice(device);
        for (int id = 1; id <= 3; id++) {
            com.quanerix.cgmblelib.database.entity.PocGlucose g = new com.quanerix.cgmblelib.database.entity.PocGlucose();
            g.setUserId(user);
            g.setDeviceUUID(device.getDeviceUUID());
            g.setGlucoseId(id);
            // Readings sit 15 minutes after binding plus 3 minutes per id: id 1 at 18, id 2 at 21
            // and id 3 at 24 minutes.
            g.setGlucoseTime(new java.util.Date(bind + 900_000L + id * 180_000L));
            g.setShowGlucose(6.5f);
            g.setShowGlucoseMG(117);
            g.setTrend(com.quanerix.cgmblelib.Enum.enumTrend.STEADY);
            g.setErrorCode(com.quanerix.cgmblelib.Enum.enumError.NONE);
            g.setWarnCode(com.quanerix.cgmblelib.Enum.enumWarn.NONE);
            g.setCalibrationStatus(com.quanerix.cgmblelib.Enum.enumCalibrationStatus.CALIBRATION_NOT);
            app.repository.GlucoseRepository.getInstance(ctx).glucoseStore.dao.insert(g);
        }
        com.quanerix.cgmblelib.database.entity.PocEvent event = new com.quanerix.cgmblelib.database.entity.PocEvent();
        event.setUserId(user);
        event.setDeviceUUID(device.getDeviceUUID());
        event.setEventId(com.quanerix.cgmblelib.Enum.enumEvent.INSULIN);
        // The event time, 20 minutes after binding, differs from its creation time, 25 minutes, so
        // the download check below can tell which one comes back.
        event.setTimeInMillis(bind + 1_200_000L);
        event.setEventDateCreate(bind + 1_500_000L);
        event.setTypeDose(4);
        app.repository.EventRepository.getInstance(ctx).insertEvent(event);
        // the app's own record of being opened goes up in the same batch
        com.quanerix.cgmblelib.database.entity.PocEvent opened = new com.quanerix.cgmblelib.database.entity.PocEvent();
        opened.setUserId(user);
        opened.setEventId(com.quanerix.cgmblelib.Enum.enumEvent.OPEN_APP);
        opened.setType(11);
        opened.setTimeInMillis(bind + 1_800_000L);
        opened.setEventDateCreate(bind + 1_800_000L);
        app.repository.EventRepository.getInstance(ctx).insertEvent(opened);

        // One upload call sends the device, the readings and both events.
        app.net.auth.UploadManagerHolder.manager.uploadAll();
        host.pass(6000);
        java.util.Map<String, Object> held = host.server().summary("rows@example.com");
        assertEquals(1, held.get("devices"));
        assertEquals(3, held.get("glucose"));
        // Two events: the insulin entry and the open record.
        assertEquals(2, held.get("events"));
        // Rows are flagged as uploaded locally once the server has them.
        assertTrue(app.repository.EventRepository.getInstance(ctx).getEvents(device.getDeviceUUID()).get(0).isUpload());
        assertTrue(app.repository.GlucoseRepository.getInstance(ctx).getLatestGlucose(device.getDeviceUUID()).isUploadPOCNetWork());

        // the history download (request 15) brings the rows back into a cleared store
        app.repository.GlucoseRepository.getInstance(ctx).glucoseStore.dao.removeById(user);
        app.repository.EventRepository.getInstance(ctx).deleteEventsByUserId(user);
        assertEquals(null, app.repository.GlucoseRepository.getInstance(ctx).getLatestGlucose(device.getDeviceUUID()));
        boolean[] done = new boolean[1];
        // The callback sets done[0], proving the load finished within the four-second wait.
        app.glucose.sync.DateUtils.loader.loadGlucose(host.current(), device, false, () -> done[0] = true);
        host.pass(4000);
        assertTrue(done[0]);
        // A highest id of 3 means all three readings came back.
        assertEquals(3, app.repository.GlucoseRepository.getInstance(ctx).getMaxGlucoseId(device.getDeviceUUID()));
        // each event comes back at the time chosen for it, not at the time it was entered; the open record is no event of the sensor
        java.util.List<com.quanerix.cgmblelib.database.entity.PocEvent> back = app.repository.EventRepository.getInstance(ctx).getEvents(device.getDeviceUUID());
        // Only the insulin entry, which carries the device UUID, is returned.
        assertEquals(1, back.size());
        assertEquals(bind + 1_200_000L, back.get(0).getTimeInMillis());
    }

    @Test
    public void aBoundSensorBlocksTheLogOutAndAWrongMailedCodeDoesNotOpenSendToEmail() {
        String user = signedIn("kept@example.com");
        android.app.Application ctx = org.robolectric.RuntimeEnvironment.getApplication();
        com.quanerix.cgmblelib.database.entity.PocDevice device = new com.quanerix.cgmblelib.database.entity.PocDevice();
        device.setUserId(user);
        device.setName("SN2600003");
        device.setAddress("AA:BB:CC:DD:EE:03");
        device.setDeviceUUID("SN2600003_1");
        device.setBindDate(new java.util.Date());
        app.repository.DeviceRepository.getInstance(ctx).deviceDao.insertDevice(device);
        // With a device bound to the account, confirming logout leaves the user signed in locally
        // and the server session open.
        com.norvefen.oversea.myView.popupwindow.MainBarPop pop = new com.norvefen.oversea.myView.popupwindow.MainBarPop(host.current(), 2131493066);
        pop.onClick(pop.getContentView().findViewById(R.id.pop_main_bar_logout));
        host.pass(1000);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        host.pass(1500);
        assertTrue(app.repository.UserRepository.getInstance(ctx).getUser().isSignIn());
        assertEquals(1, host.server().summary("kept@example.com").get("sessions"));

        host.open(new Intent(host.current(), DataDownloadActivity.class).putExtra("type", 1)).pass(1000);
        host.tap("resend_code_text").pass(1500);
        String code = host.server().lastEmailCode("kept@example.com");
        // The typed code must differ from the mailed one; "11111" is used only when the mailed
        // code is "00000", so it is wrong either way.
        host.type("code_input", code.equals("00000") ? "11111" : "00000").pass(1500);
        host.tap("submit_button").pass(2000);
        // A rejected code keeps the download screen open instead of moving to the send screen.
        assertEquals(DataDownloadActivity.class, host.current().getClass());
    }
}
