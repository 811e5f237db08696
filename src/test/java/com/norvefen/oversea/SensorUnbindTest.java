/*
 * Drives the app through a paired transmitter to check the two ways a sensor gets unbound: by hand
 * from the device screen, and on its own when the sensor's life runs out. Both tests start from
 * SensorReconnectTest.pairByQr and step through the warm-up guide to Main. The first test goes
 * through the unbind dialog twice, cancelling and then confirming. The second moves the
 * transmitter to its last reading and keeps it ticking until the app has pulled the history and
 * unbound.
 */
package com.norvefen.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.activity.mainbar.CGMDeviceActivity;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.repository.DeviceRepository;
import app.repository.GlucoseRepository;
import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import ist.com.sdk.EDevice;
import transmitter.Transmitter;

/** The sensor's end, and unbind from the CGM device screen. */
@RunWith(RobolectricTestRunner.class)
public class SensorUnbindTest {
    /**
     * A new folder for each test, handed to pairByQr.
     */
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    /** The popup manager is one for the app: a popup a previous test left on Main would swallow the pick of the transmitter. */
    @Before
    public void noPopupLeft() {
        PopupWindowManagement.getInstance().dismiss();
    }

    @Test
    public void theDeviceScreenUnbindsOnlyAfterTheConfirmDialog() throws Exception {
        // A one-slot array, so pairByQr can hand back the transmitter it creates along with the
        // host it returns.
        Transmitter[] t = new Transmitter[1];
        AppHost host = SensorReconnectTest.pairByQr(t, dir);
        for (int i = 0; i < 4; i++) host.tap("btn_go_bt");      // the warm-up guide, then Main
        host.tap("iv_more").tap("mainBar_DeviceManagement").settle();
        assertEquals(CGMDeviceActivity.class, host.current().getClass());
        host.tap("button_unbind").tap("btn_cancel").settle();   // cancelled: still bound
        assertTrue(t[0].bound());
        // Five seconds give the unbind time to reach the transmitter and the screen time to fall
        // back to Main.
        host.tap("button_unbind").tap("btn_confirm").pass(5000);
        assertEquals(MainActivity.class, host.current().getClass());
        assertFalse(t[0].bound());
        // The stored device row must read unbound too, not only the transmitter.
        assertFalse(DeviceRepository.getInstance(host.current()).getLatestDevice().isBound());
    }

    /** The transmitter's reading at the sensor's end point is stored, then the app sends the unbind command and says so. */
    @Test
    public void atTheSensorsEndPointTheAppSendsTheUnbindCommand() throws Exception {
        Transmitter[] t = new Transmitter[1];
        AppHost host = SensorReconnectTest.pairByQr(t, dir);
        for (int i = 0; i < 4; i++) host.tap("btn_go_bt");      // the warm-up guide, then Main
        // The reading number at which the sensor's life ends, looked up from the transmitter's
        // name.
        int end = EDevice.getEnumDevice(t[0].name()).getEndNumber();
        t[0].readings(new float[][]{{12.5f, 1.2f, 36.5f}});
        t[0].worn((end - 1) * Transmitter.READING_INTERVAL_MS);    // the sensor's life but its last reading
        t[0].tick(Transmitter.READING_INTERVAL_MS);               // it pushes that reading; the app pulls the history before it
        // ~170 pulls of 39 readings, each a few hops between the main looper and the app's threads: keep both moving
        for (long until = System.currentTimeMillis() + 180_000; t[0].bound() && System.currentTimeMillis() < until; Thread.sleep(1)) t[0].tick(10);
        host.settle();
        PocDevice device = DeviceRepository.getInstance(host.current()).getLatestDevice();
        // The last stored reading is number end - 1, so the whole history up to the end point
        // arrived before the unbind.
        assertEquals(end - 1, GlucoseRepository.getInstance(host.current()).getLatestGlucose(device.getDeviceUUID()).getGlucoseId());
        assertFalse(device.isBound());
        assertEquals(enumUnBind.UNBIND_COMMAND, device.getUnBind());
        Dialog dialog = ShadowDialog.getLatestDialog();                 // MainActivity.onUnbindSuccess: WarnDialogUtils type 2
        assertTrue(dialog.isShowing());
        assertEquals(host.current().getString(R.string.measure_err_retest_tip), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertFalse(t[0].bound());
    }
}
