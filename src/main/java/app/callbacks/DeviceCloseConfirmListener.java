/*
 * Serves as the WarnDialog listener for closing a device. Confirm sets sureClose on MainActivity's
 * current device and saves it through DeviceRepository. Both buttons dismiss the dialog and select
 * page 1.
 */
package app.callbacks;

import android.content.DialogInterface;

import app.repository.DeviceRepository;

import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.myView.dialog.WarnDialog;

/**
 * 设备关闭确认弹窗监听器：确认时标记设备 sureClose 并保存，两种情况都切到第 1 页。
 */
public final class DeviceCloseConfirmListener implements WarnDialog.OnSelectListener {

    private final MainActivity activity;

    public DeviceCloseConfirmListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public final void cancel(DialogInterface dialog) {
        int position = MainActivity.DEFAULT_PAGE;
        ((MainActivity)activity).selectPage(1);
        // The dialog is dismissed after the page switch here, but before any work in confirm.
        dialog.dismiss();
    }

    @Override
    public final void confirm(DialogInterface dialog) {
        dialog.dismiss();
        // If there is no current device, the save is skipped and only the page changes.
        if (((MainActivity)activity).device != null) {
            ((MainActivity)activity).device.setSureClose(true);
            // The flag is saved to the repository so it outlives this activity instance.
            DeviceRepository.getInstance((MainActivity)activity).updateDevice(((MainActivity)activity).device);
        }
        int position = MainActivity.DEFAULT_PAGE;
        ((MainActivity)activity).selectPage(1);
    }
}
