/*
 * Two-button popup handler: cancel only closes the popup held by PopupWindowManagement, and
 * confirm closes it and then calls the activity's openAppSettings.
 */
package app.ble.ui;

import android.view.View;

import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.popupwindow.BPopupWindow;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;

public final class PopupSelectListener implements BPopupWindow.OnSelectListener {
    public final BaseBleActivity activity;

    public PopupSelectListener(BaseBleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel(View view) {
        PopupWindowManagement.getInstance().dismiss();
    }

    @Override
    public void confirm(View view) {
        PopupWindowManagement.getInstance().dismiss();
        // Called after dismiss, so the popup is already closed when the activity acts.
        this.activity.openAppSettings();
    }
}
