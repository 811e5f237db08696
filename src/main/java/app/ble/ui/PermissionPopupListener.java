/*
 * Confirm handler for a popup window. On confirm it closes the popup held by
 * PopupWindowManagement, then has the activity request the permission names passed to the
 * constructor.
 */
package app.ble.ui;

import android.view.View;

import com.norvefen.oversea.base.BasePermissionActivity;
import com.norvefen.oversea.myView.popupwindow.BPopupWindow;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;

public final class PermissionPopupListener implements BPopupWindow.OnConfirmListener {
    public final BasePermissionActivity activity;

    /**
     * Stored but has no effect on behaviour: cases 0, 1 and 2 and the default run the same two
     * calls in the same order.
     */
    public final int variant;

    public PermissionPopupListener(BasePermissionActivity activity, String[] permissions, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.permissions = permissions;
    }

    /**
     * Declared after the constructor but assigned in it. The array reference is stored as given,
     * so changes the caller makes to the array later appear in the request.
     */
    public final String[] permissions;

    @Override
    public void confirm(View view) {
        switch (this.variant) {
            case 0:
                // Dismissing first closes the popup before the permission request starts.
                PopupWindowManagement.getInstance().dismiss();
                this.activity.requestPermissions(this.permissions);
                break;
            case 1:
                PopupWindowManagement.getInstance().dismiss();
                this.activity.requestPermissions(this.permissions);
                break;
            case 2:
                PopupWindowManagement.getInstance().dismiss();
                this.activity.requestPermissions(this.permissions);
                break;
            default:
                PopupWindowManagement.getInstance().dismiss();
                this.activity.requestPermissions(this.permissions);
        }
    }
}
