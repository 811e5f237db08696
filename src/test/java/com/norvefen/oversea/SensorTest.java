/*
 * Drives transmitter pairing through Robolectric. It covers picking a transmitter on the BtManage
 * screen, scanning or typing the sensor code on the QR screen, binding, the warm-up guide, and
 * turning transmitter readings into stored glucose rows. Helpers build the QR screen with a
 * Bluetooth device extra, render a QR code to a PNG in a temporary folder, and store a signed-in
 * user with its setting. pairByQr chains these into the full QR pairing that the binding test
 * reuses. Tests that start the BLE service first clear BleService.running and the adapter cached
 * in RecordManager, so each launch begins from a cleared state.
 */
package com.norvefen.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.king.camera.scan.CameraScanStandIn;
import com.norvefen.oversea.activity.login.InputCodeActivity;
import com.norvefen.oversea.activity.login.QRActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.activity.login.BtManageActivity;
import com.norvefen.oversea.activity.login.CountDownActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import app.core.Prefs;
import app.repository.DeviceRepository;
import app.repository.GlucoseRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;
import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.ble.BleService;
import app.record.RecordManager;
import transmitter.Transmitter;
import app.sensor.SensorData;

/** Pair a transmitter (QR code or typed code) and receive its readings. */
@RunWith(RobolectricTestRunner.class)
public class SensorTest {
    /**
     * Gives each test its own folder for the generated QR images, and JUnit deletes it afterwards;
     * newFile refuses a name already created in the same test.
     */
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Shared by the scan test and the full pairing so both feed the same code; the scan test
     * expects it stored unchanged as sensorInfo.
     */
    private static final String QR_CODE = "B1A101123017123456XYZ";

    /** The scan screen as BtManage opens it for the picked transmitter. */
    private ActivityController<QRActivity> scanScreen(String transmitter) {
        // The shadow adapter returns a device object for this well-formed address without any real
        // scan.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // QRActivity reads the picked device and its name from these two extras; the typed-code
        // test shows that the name decides which codes are accepted.
        Intent intent = new Intent().putExtra("device", device).putExtra("deviceName", transmitter);
        // setup() runs create, start, resume and makes the screen visible, so the scanner is ready
        // before an image is fed.
        return Robolectric.buildActivity(QRActivity.class, intent).setup();
    }

    /**
     * Renders text as a 300 by 300 QR code PNG in the temporary folder and returns the file for
     * CameraScanStandIn.feed.
     */
    private File qr(String text) throws Exception {
        // With a requested width and height of 300 the matrix matches the bitmap, so each get(x,
        // y) below stays in range.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Set bits become opaque black and clear bits white, giving a full-contrast image.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        // Naming the file after its text keeps distinct codes apart; a second call with the same
        // text in one test would throw here.
        File f = dir.newFile(text + ".png");
        // PNG is lossless, so the quality of 100 has no effect; try-with-resources closes the
        // stream before the file is returned.
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return f;
    }

    /** A signed-in user with its setting, as the SignIn screen stores them. */
    private static void signedIn(Context context) {
        // The user id u5 ties this user row to the setting row saved below.
        PocUser user = new PocUser();
        user.setUserId("u5");
        user.setEmail("ble@example.com");
        user.setSignIn(true);
        user.setSignInTime(new Date());
        user.setSignToken("token");
        UserRepository.getInstance(context).insertUser(user);
        PocSetting setting = new PocSetting();
        setting.setUserId("u5");
        setting.setUnit(enumUnit.MG);
        // Each limit is set in both its mg and mm form, 70 with 3.9 and 180 with 10.0, so either
        // unit has a threshold.
        setting.setLimit_hypoglycemia_mg(70);
        setting.setLimit_hypoglycemia_mm(3.9f);
        setting.setLimit_hyperglycemia_mg(180);
        setting.setLimit_hyperglycemia_mm(10.0f);
        // Takes the first declared alarm type, so the test does not depend on any constant's name.
        setting.setAlarmType(enumAlarm.values()[0]);
        setting.setChangeDate(new Date());
        SettingRepository.getInstance(context).saveSetting(setting);
    }

    /** Bluetooth on, permissions granted, a user signed in and the transmitter in reach; then Devices → pick → QR scan. */
    private AppHost pairByQr(Transmitter[] out) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission list covers scanning, connecting, the camera for the QR step, and fine
        // and coarse location.
        AppHost.phone(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        signedIn(app);
        BleService.running = false;   // a previous test's app start in this JVM left it set
        // Cleared along with the running flag so launchService starts without an adapter cached by
        // an earlier test.
        RecordManager.instance.bluetoothAdapter = null;
        BleService.launchService(app);
        // The serial must match the name tapped on the device list below; out[0] hands the
        // transmitter back for the binding and reading checks.
        out[0] = Transmitter.install(app, "SN2600012345");
        // Lets 10000 ms pass on the host before tapping, giving the scan time to list the
        // installed transmitter.
        AppHost host = new AppHost(null).open(new Intent(app, BtManageActivity.class)).pass(10000);
        // Taps the listed transmitter, confirms the connect popup, then the tip; the assert below
        // checks that these taps reached the QR screen.
        host.tap("SN2600012345").tap("pop_connect_ok").tap("tv_tip");
        assertEquals(QRActivity.class, host.current().getClass());
        // Feeds the generated QR image to the scanner of the now-current QR screen.
        CameraScanStandIn.feed(qr(QR_CODE));
        // settle and then 20000 ms let connecting, binding and the move to CountDownActivity
        // finish before the caller's asserts.
        return host.settle().pass(20000);
    }

    @Test
    public void theTransmitterScanAsksForTheMissingPermissionThenForBluetooth() {
        Application app = RuntimeEnvironment.getApplication();
        BleService.running = false;   // a previous test's app start in this JVM left it set
        BleService.launchService(app);
        // No permissions have been granted yet, so opening BtManage shows the permission popup
        // checked below.
        AppHost host = new AppHost(null).open(new Intent(app, BtManageActivity.class));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());   // the nearby-devices permission is asked for first
        assertEquals(app.getString(R.string.go_to_settings_to_enable_nearby_device), ((TextView) host.find("bt_scanner")).getText().toString());

        popup.dismiss();
        // Location is not granted here; the checks that follow concern only the Bluetooth state.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA);
        // Turning the adapter off is what moves the screen from the permission hint to the
        // Bluetooth hint.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ((BtManageActivity) host.current()).refreshConnectionState();   // as onResume does on the way back from the settings
        host.settle();                   // permissions granted now, but Bluetooth is off: the hint and the dialog say so
        // The expected text is read from the activity's own bluetoothHint, so the check follows
        // whatever wording the screen builds.
        assertEquals(((BtManageActivity) host.current()).bluetoothHint.toString(), ((TextView) host.find("bt_scanner")).getText().toString());
        assertEquals(app.getString(R.string.go_to_settings_to_enable_bluetooth), ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }

    /** Scan timeout: with no transmitter in reach the scan stops by itself; the spinner goes and the list stays empty. */
    @Test
    public void aScanThatFindsNoTransmitterStopsAfterItsTimeout() {
        Application app = RuntimeEnvironment.getApplication();
        // Adapter on and permissions granted, but no transmitter is installed, so the scan can
        // find nothing.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA);
        BleService.running = false;   // a previous test's app start in this JVM left it set
        RecordManager.instance.bluetoothAdapter = null;
        BleService.launchService(app);
        AppHost host = new AppHost(null).open(new Intent(app, BtManageActivity.class)).pass(3000);
        // transmitterState holds both the searching image and the result list checked below.
        com.norvefen.oversea.myView.widget.TransmitterState list = ((BtManageActivity) host.current()).transmitterState;
        assertTrue(RecordManager.instance.scanning);
        assertEquals(android.view.View.VISIBLE, list.transmitterImg.getVisibility());   // the searching animation
        host.pass(20000);                // the scan's own 6 s limit (a real-time timer) has passed
        assertFalse(RecordManager.instance.scanning);
        assertEquals(android.view.View.GONE, list.transmitterImg.getVisibility());
        // Zero rows: no device entered the list during the whole scan.
        assertEquals(0, list.recyclerView.getAdapter().getItemCount());
        // After the timeout the app stays on BtManage and does not move to another screen.
        assertEquals(BtManageActivity.class, host.current().getClass());
    }

    /**
     * Binding, the warm-up guide and the readings in one app start (a second start in the same JVM inherits the first one's BLE singletons):
     * connect and bind after the QR step, the warm-up guide, then each reading after the warm-up becomes a stored glucose row.
     */
    @Test
    public void theAppBindsAfterTheQrStepGuidesTheWarmUpThenStoresEachReading() throws Exception {
        // A one-slot array lets pairByQr hand back the transmitter it installs along with the
        // host.
        Transmitter[] t = new Transmitter[1];
        AppHost host = pairByQr(t);

        // bound() is the transmitter's own view of the pairing; the device row below is the app's.
        assertTrue(t[0].bound());
        assertEquals(CountDownActivity.class, host.current().getClass());
        PocDevice device = DeviceRepository.getInstance(host.current()).getLatestDevice();
        assertEquals(t[0].address(), device.getAddress());
        assertTrue(device.isBound());

        // The warm-up guide's four steps, then Main on its count-down page.
        for (int i = 0; i < 4; i++) host.tap("btn_go_bt");
        assertEquals(MainActivity.class, host.current().getClass());
        // The default of -1 makes a missing currentPage extra fail the assert instead of matching
        // by chance.
        assertEquals(2, host.current().getIntent().getIntExtra("currentPage", -1));

        float[][] rows = new float[24][];
        // The first value rises by 0.1 from 12.5 (12.5, 12.6, up to 14.8 for row 23) while the
        // other two stay at 1.2 and 36.5, so no two rows are alike.
        for (int i = 0; i < rows.length; i++) rows[i] = new float[]{12.5f + i * 0.1f, 1.2f, 36.5f};
        t[0].readings(rows);
        // 23 ticks of 3 minutes each move the transmitter 69 minutes on; 600 ms of host time after
        // each lets the app take in what arrives.
        for (int i = 0; i < 23; i++) { t[0].tick(3 * 60_000); host.pass(600); }

        // Rows are looked up by the bound device's UUID, so only this device's readings count.
        PocGlucose latest = GlucoseRepository.getInstance(host.current()).getLatestGlucose(device.getDeviceUUID());
        assertEquals(22, latest.getGlucoseId());
        assertTrue(latest.getShowGlucoseMG() > 0);
        // The latest row and the highest stored id agree at 22.
        assertEquals(22, GlucoseRepository.getInstance(host.current()).getMaxGlucoseId(device.getDeviceUUID()));
    }

    @Test
    public void scanningTheSensorQrCodeSavesItsKAndRForThePickedTransmitter() throws Exception {
        // The same transmitter name that accepts the typed code in the next test.
        ActivityController<QRActivity> screen = scanScreen("SN2600012345");
        CameraScanStandIn.feed(qr(QR_CODE));
        // Runs the pending main-looper work so the decoded code is handled before the asserts.
        ShadowLooper.idleMainLooper();

        // An accepted scan finishes the screen with RESULT_OK for the screen that opened it.
        assertTrue(screen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        // k and r are read back from Prefs rather than from a result intent.
        SensorData saved = Prefs.getQrInformation();
        assertEquals(QR_CODE, saved.sensorInfo);
        // The 1e-4 tolerance absorbs float rounding in the stored values.
        assertEquals(1.23f, saved.kValue, 1e-4);
        assertEquals(1.7f, saved.rValue, 1e-4);
    }

    @Test
    public void aTypedCodeIsCheckedForFormatThenForTheTransmitterFamily() {
        // Built on its own; its result intent is later replayed into two QR screens.
        ActivityController<InputCodeActivity> input = Robolectric.buildActivity(InputCodeActivity.class).setup();
        EditText code = input.get().codeView;
        code.setText("B1234ZZ");                       // wrong format: stays with a toast
        input.get().findViewById(R.id.next_btn).performClick();
        assertFalse(input.get().isFinishing());
        assertEquals(input.get().getString(R.string.code_error), ShadowToast.getTextOfLatestToast());
        // A code in the accepted format: the screen finishes and carries the code in its result
        // intent.
        code.setText("B12345C");
        input.get().findViewById(R.id.next_btn).performClick();
        assertTrue(input.get().isFinishing());
        // The same result intent goes to both QR screens below, so only the transmitter name
        // differs between them.
        Intent typed = shadowOf(input.get()).getResultIntent();

        ActivityController<QRActivity> wrongFamily = scanScreen("SN2000012345");   // a CT2 transmitter
        wrongFamily.get().findViewById(2131296630).performClick();                // "type it by hand"
        // Returns the typed code to the QR screen as if InputCodeActivity had finished with
        // RESULT_OK.
        shadowOf(wrongFamily.get()).receiveResult(new Intent(wrongFamily.get(), InputCodeActivity.class), Activity.RESULT_OK, typed);
        assertTrue(wrongFamily.get().isFinishing());
        // A code for another transmitter family closes the QR screen with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wrongFamily.get()).getResultCode());

        // A fresh screen for the same transmitter as the scan test; here the same typed code is
        // accepted.
        ActivityController<QRActivity> scan = scanScreen("SN2600012345");
        scan.get().findViewById(2131296630).performClick();
        shadowOf(scan.get()).receiveResult(new Intent(scan.get(), InputCodeActivity.class), Activity.RESULT_OK, typed);
        assertEquals(Activity.RESULT_OK, shadowOf(scan.get()).getResultCode());
        // The typed code replaces the stored k and r with 2.34 and 5.
        assertEquals(2.34f, Prefs.getQrInformation().kValue, 1e-4);
        assertEquals(5f, Prefs.getQrInformation().rValue, 1e-4);
    }
}
