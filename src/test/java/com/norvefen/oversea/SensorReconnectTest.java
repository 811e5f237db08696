/*
 * Provides the QR pairing path shared by the sensor suites, plus one test of losing and regaining
 * the link. pairByQr stores a signed-in user with the disconnect alert on, then restarts the BLE
 * service and installs a transmitter simulator. It lets a caller hook set up the simulator, then
 * drives the device list and feeds a generated QR image to the scanner. notice reads back the text
 * of a posted notification by id, which lets the test see which alert replaced which.
 */
package com.norvefen.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.king.camera.scan.CameraScanStandIn;
import com.norvefen.oversea.activity.login.BtManageActivity;
import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.ble.BleService;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import app.record.RecordManager;
import app.repository.DeviceRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;
import transmitter.Transmitter;

/** The link is lost and comes back; the disconnect alert switch is on. */
@RunWith(RobolectricTestRunner.class)
public class SensorReconnectTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    /** Same path as SensorTest.pairByQr: Devices → pick the transmitter → scan the sensor's QR code. */
    static AppHost pairByQr(Transmitter[] out, TemporaryFolder dir) throws Exception {
        // A no-op hook leaves the simulator with its default behavior.
        return pairByQr(out, dir, t -> { });
    }

    static AppHost pairByQr(Transmitter[] out, TemporaryFolder dir, java.util.function.Consumer<Transmitter> before) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission list includes CAMERA for the QR step and POST_NOTIFICATIONS for the
        // alerts that the reconnect test reads.
        AppHost.phone(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        PocUser user = new PocUser();
        user.setUserId("u5"); user.setEmail("ble@example.com"); user.setSignIn(true); user.setSignInTime(new Date()); user.setSignToken("token");
        UserRepository.getInstance(app).insertUser(user);
        PocSetting setting = new PocSetting();
        // setBleDisconnect(true) turns on the disconnect alert that the reconnect test expects to
        // see.
        setting.setUserId("u5"); setting.setUnit(enumUnit.MG); setting.setAlarmType(enumAlarm.values()[0]); setting.setChangeDate(new Date()); setting.setBleDisconnect(true);
        setting.setLimit_hypoglycemia_mg(70); setting.setLimit_hypoglycemia_mm(3.9f); setting.setLimit_hyperglycemia_mg(180); setting.setLimit_hyperglycemia_mm(10.0f);
        SettingRepository.getInstance(app).saveSetting(setting);
        // The service flag and the recorder's adapter are both cleared before launchService, so
        // this test starts the service afresh.
        BleService.running = false;
        RecordManager.instance.bluetoothAdapter = null;
        BleService.launchService(app);
        out[0] = Transmitter.install(app, "SN2600012345");
        // The hook runs here, after install and before the device list opens, so a fault such as
        // low power is already in place for the first connection.
        before.accept(out[0]);
        // Ten simulated seconds give the device list's scan time to find the simulator.
        AppHost host = new AppHost(null).open(new Intent(app, BtManageActivity.class)).pass(10000);
        // Picks the transmitter by its name, confirms the connect popup, then taps tv_tip to open
        // the QR scanner.
        host.tap("SN2600012345").tap("pop_connect_ok").tap("tv_tip");
        String code = "B1A101123017123456XYZ";
        BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Paints each matrix cell as one pixel; m.get(x, y) is true for a dark module.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        File f = dir.newFile(code + ".png");
        // PNG is lossless, so the quality argument of 100 has no effect on the image.
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        CameraScanStandIn.feed(f);
        // Twenty simulated seconds let the scan result, the connection and the bind finish before
        // callers check the outcome.
        return host.settle().pass(20000);
    }

    static String notice(int id) {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Returns null when nothing was posted under that id, so a missing notice fails as an
        // assertion mismatch rather than with an exception.
        Notification n = shadowOf(nm).getNotification(id);
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Out of reach, the disconnect notice (PocAlertHelper, id 4) shows; back in reach, the app's retry reconnects the bound transmitter. */
    @Test
    public void aLostLinkIsNotifiedThenTheAppReconnectsWhenTheTransmitterIsBack() throws Exception {
        Transmitter[] t = new Transmitter[1];
        AppHost host = pairByQr(t, dir);
        assertTrue(t[0].connected());
        t[0].reachable(false);
        // Thirty simulated seconds give the app time to notice that the link is gone.
        host.pass(30000);
        assertFalse(t[0].connected());
        assertEquals(host.current().getString(2131755850), notice(4));
        // The stored device row must also record the loss, not just the notification.
        assertFalse(DeviceRepository.getInstance(host.current()).getLatestDevice().isConnect());

        t[0].reachable(true);
        // Four simulated minutes give the app's retry room to find the transmitter again after it
        // becomes reachable.
        host.pass(240000);
        assertTrue(t[0].connected());
        assertTrue(DeviceRepository.getInstance(host.current()).getLatestDevice().isConnect());
        assertEquals(host.current().getString(2131755487), notice(4));   // the reconnect notice took its place
    }
}
