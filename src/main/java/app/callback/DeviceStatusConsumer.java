/*
 * Updates the device screen from a stored device or from an error, depending on the mode given at
 * construction. In mode 0 a bound device fills the name and sensor-info labels, shows the loading
 * group, hides the content group and colours the action button. A null device, an unbound device,
 * or an error in any other mode shows the content group and hides the loading group instead.
 */
package app.callback;

import android.graphics.Color;
import android.view.View;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.norvefen.oversea.activity.mainbar.CGMDeviceActivity;

import app.core.AppLogger;
import io.reactivex.functions.Consumer;

public final class DeviceStatusConsumer implements Consumer {
    public final int mode;
    public final CGMDeviceActivity activity;

    public DeviceStatusConsumer(CGMDeviceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(Object t2) {
        CGMDeviceActivity activity = this.activity;
        switch (mode) {
            case 0:
                PocDevice device = (PocDevice) t2;
                if (device != null) {
                    int i = CGMDeviceActivity.DEFAULT_VALUE;
                    activity.getClass();
                    if (device.isBound()) {
                        // The dark colour pair is used only for a device named SN98 when AppLogger
                        // reports a supported language; every other bound device, and SN98 in any
                        // other language, gets the green pair.
                        if (device.getName().equals("SN98") && AppLogger.isSupportedLanguage()) {
                            activity.actionButton.setClickColor(Color.parseColor("#00205B"), Color.parseColor("#00005B"));
                        } else {
                            activity.actionButton.setClickColor(Color.parseColor("#7BCB0C"), Color.parseColor("#689F38"));
                        }
                        activity.loadingGroup.setVisibility(View.VISIBLE);
                        activity.contentGroup.setVisibility(View.GONE);
                        activity.valueText.setText(device.getName());
                        activity.unitText.setText(device.getSensorInfo());
                        return;
                    }
                }
                // Reached both for a null device and for an unbound one, because the bound branch
                // returns before this point.
                activity.loadingGroup.setVisibility(View.GONE);
                activity.contentGroup.setVisibility(View.VISIBLE);
                return;
            default:
                Throwable th = (Throwable) t2;
                activity.loadingGroup.setVisibility(View.GONE);
                activity.contentGroup.setVisibility(View.VISIBLE);
                return;
        }
    }
}
