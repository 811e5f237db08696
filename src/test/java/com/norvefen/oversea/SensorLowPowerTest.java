package com.norvefen.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.norvefen.oversea.activity.login.BtManageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import transmitter.Transmitter;

/** Issue 5, job 3 (mistakes): a transmitter whose self-check reports low power is not bound. */
@RunWith(RobolectricTestRunner.class)
public class SensorLowPowerTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void job3_aLowPowerTransmitterIsNotBoundAndTheWarningIsShown() throws Exception {
        Transmitter[] t = new Transmitter[1];
        AppHost host = SensorReconnectTest.pairByQr(t, dir, x -> x.lowPower(true));
        assertFalse(t[0].bound());
        assertFalse(t[0].connected());
        assertEquals(BtManageActivity.class, host.current().getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());   // WarnDialogUtils type 1, as BtManageActivity.onLowPower shows it
        assertEquals(host.current().getString(R.string.soter_zero_err), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
    }
}
