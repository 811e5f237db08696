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

import app.core.Prefs;
import app.sensor.SensorData;

/** Issue 5: pair a transmitter (QR code or typed code) and receive its readings. */
@RunWith(RobolectricTestRunner.class)
public class SensorTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    private static final String QR_CODE = "B1A101123017123456XYZ";

    /** The scan screen as BtManage opens it for the picked transmitter. */
    private ActivityController<QRActivity> scanScreen(String transmitter) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        Intent intent = new Intent().putExtra("device", device).putExtra("deviceName", transmitter);
        return Robolectric.buildActivity(QRActivity.class, intent).setup();
    }

    private File qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        File f = dir.newFile(text + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return f;
    }

    @Test
    public void job2_scanningTheSensorQrCodeSavesItsKAndRForThePickedTransmitter() throws Exception {
        ActivityController<QRActivity> screen = scanScreen("SN2600012345");
        CameraScanStandIn.feed(qr(QR_CODE));
        ShadowLooper.idleMainLooper();

        assertTrue(screen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        SensorData saved = Prefs.getQrInformation();
        assertEquals(QR_CODE, saved.sensorInfo);
        assertEquals(1.23f, saved.kValue, 1e-4);
        assertEquals(1.7f, saved.rValue, 1e-4);
    }

    @Test
    public void job2_aTypedCodeIsCheckedForFormatThenForTheTransmitterFamily() {
        ActivityController<InputCodeActivity> input = Robolectric.buildActivity(InputCodeActivity.class).setup();
        EditText code = input.get().codeView;
        code.setText("B1234ZZ");                       // wrong format: stays with a toast
        input.get().findViewById(R.id.next_btn).performClick();
        assertFalse(input.get().isFinishing());
        assertEquals(input.get().getString(R.string.code_error), ShadowToast.getTextOfLatestToast());
        code.setText("B12345C");
        input.get().findViewById(R.id.next_btn).performClick();
        assertTrue(input.get().isFinishing());
        Intent typed = shadowOf(input.get()).getResultIntent();

        ActivityController<QRActivity> wrongFamily = scanScreen("SN2000012345");   // a CT2 transmitter
        shadowOf(wrongFamily.get()).receiveResult(new Intent(wrongFamily.get(), InputCodeActivity.class), Activity.RESULT_OK, typed);
        assertTrue(wrongFamily.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wrongFamily.get()).getResultCode());

        ActivityController<QRActivity> scan = scanScreen("SN2600012345");
        shadowOf(scan.get()).receiveResult(new Intent(scan.get(), InputCodeActivity.class), Activity.RESULT_OK, typed);
        assertEquals(Activity.RESULT_OK, shadowOf(scan.get()).getResultCode());
        assertEquals(2.34f, Prefs.getQrInformation().kValue, 1e-4);
        assertEquals(5f, Prefs.getQrInformation().rValue, 1e-4);
    }
}
