/*
 * Serves as the WarnDialog listener for a given device. Cancel dismisses the dialog and turns the
 * switch off through MainActivity.applySwitch. Confirm dismisses it and starts loading glucose for
 * that device through DateUtils.loader.
 */
package app.callbacks;

import android.content.DialogInterface;

import app.dispatch.CallbackAdapter;
import app.glucose.sync.DateUtils;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.myView.dialog.WarnDialog;

/**
 * 设备提示弹窗监听器：取消时更新同步标记，确认时交给加载器处理该设备。
 */
public final class DeviceCloseDialogListener implements WarnDialog.OnSelectListener {

    public final MainActivity activity;

    /**
     * This is the device handed to the loader on confirm, fixed when the listener is built.
     */
    private final PocDevice device;

    public DeviceCloseDialogListener(MainActivity activity, PocDevice device){
        this.activity = activity;
        this.device = device;
    }

    @Override
    public final void cancel(DialogInterface dialog) {
        dialog.dismiss();
        MainActivity.applySwitch(activity,false);
    }

    @Override
    public final void confirm(DialogInterface dialog) {
        dialog.dismiss();
        // The listener itself is wrapped in CallbackAdapter kind 2, so the load result comes back
        // tied to this dialog.
        DateUtils.loader.loadGlucose(activity, device, true, new CallbackAdapter(2, this));
    }
}
