/*
 * Runs the shared QR pairing path three times and checks that each pairing fails while the app
 * stays on BtManageActivity. Each test passes a hook that sets up the transmitter simulator before
 * the app connects: low power, firmware V1200, or refused connections. pairByQr runs the hook
 * after the simulator is installed and before the device list opens, so the fault is already there
 * on first contact. Each test then checks its own sign of failure: a warning dialog, a toast, or a
 * cleared connecting flag.
 */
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
import org.robolectric.shadows.ShadowToast;

import transmitter.Transmitter;

/** Low power, a mismatched sensor code and a refused connection leave the transmitter unbound. */
@RunWith(RobolectricTestRunner.class)
public class SensorLowPowerTest {
    /**
     * A fresh folder for each test holds the QR image that pairByQr writes, and the rule deletes
     * it after the test.
     */
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void aLowPowerTransmitterIsNotBoundAndTheWarningIsShown() throws Exception {
        // One-element array: pairByQr fills slot 0 with the installed simulator, so the test can
        // ask it about its state after the call returns.
        Transmitter[] t = new Transmitter[1];
        AppHost host = SensorReconnectTest.pairByQr(t, dir, x -> x.lowPower(true));
        assertFalse(t[0].bound());
        assertFalse(t[0].connected());
        assertEquals(BtManageActivity.class, host.current().getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());   // WarnDialogUtils type 1, as BtManageActivity.onLowPower shows it
        // The expected text is looked up through the current activity, so the check compares with
        // the string in the runner's locale, not with a fixed literal.
        assertEquals(host.current().getString(R.string.soter_zero_err), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
    }

    /** Mismatch: a transmitter that can't switch its voltage and a sensor code for the other voltage are not bound. */
    @Test
    public void aSensorCodeThatDoesNotMatchTheTransmitterIsRefused() throws Exception {
        Transmitter[] t = new Transmitter[1];
        AppHost host = SensorReconnectTest.pairByQr(t, dir, x -> x.firmware("V1200"));   // QR "B1A1…": voltage type 1
        assertFalse(t[0].bound());
        assertEquals(BtManageActivity.class, host.current().getClass());
        // The toast text must be the e10007 string, which shows that the refusal came from the
        // code check and not from a link failure.
        assertEquals(host.current().getString(R.string.e10007), ShadowToast.getTextOfLatestToast());
    }

    /** Connect failure: the transmitter refuses the link; the app reports the failed bind and stays on the list. */
    @Test
    public void aRefusedConnectionLeavesTheTransmitterUnbound() throws Exception {
        Transmitter[] t = new Transmitter[1];
        AppHost host = SensorReconnectTest.pairByQr(t, dir, x -> x.refuseConnections(true));
        assertFalse(t[0].bound());
        assertEquals(BtManageActivity.class, host.current().getClass());
        // A cleared isConnecting flag shows that the failed attempt ended instead of staying
        // pending on the list.
        assertFalse(((BtManageActivity) host.current()).transmitterState.isConnecting);
    }
}
