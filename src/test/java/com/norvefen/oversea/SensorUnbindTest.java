package com.norvefen.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.activity.mainbar.CGMDeviceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.repository.DeviceRepository;
import transmitter.Transmitter;

/** Issue 5, job 8: unbind the transmitter from the CGM device screen. */
@RunWith(RobolectricTestRunner.class)
public class SensorUnbindTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void job8_theDeviceScreenUnbindsOnlyAfterTheConfirmDialog() throws Exception {
        Transmitter[] t = new Transmitter[1];
        AppHost host = SensorReconnectTest.pairByQr(t, dir);
        for (int i = 0; i < 4; i++) host.tap("btn_go_bt");      // the warm-up guide, then Main
        host.tap("iv_more").tap("mainBar_DeviceManagement").settle();
        assertEquals(CGMDeviceActivity.class, host.current().getClass());
        host.tap("button_unbind").tap("btn_cancel").settle();   // cancelled: still bound
        assertTrue(t[0].bound());
        host.tap("button_unbind").tap("btn_confirm").pass(5000);
        assertEquals(MainActivity.class, host.current().getClass());
        assertFalse(t[0].bound());
        assertFalse(DeviceRepository.getInstance(host.current()).getLatestDevice().isBound());
    }
}
