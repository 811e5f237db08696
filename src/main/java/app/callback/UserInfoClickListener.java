/*
 * Serves the user-info screen both as a click handler for its settings rows and as the receiver of
 * image-picking results. On a click, the mode picks which field's popup to open and stores a
 * matching pending-action code in the activity before showing the popup. As a result callback,
 * mode 4 expects a Boolean and crops the activity's stored photo URI on success, while other modes
 * expect a URI and crop it when it is present.
 */
package app.callback;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.norvefen.oversea.activity.mainbar.UserInfoActivity;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;
import com.norvefen.oversea.myView.widget.SettingsList;

/**
 * @UserInfoActivity 用户信息选项点击事件及选取图像结果回调
 */
public final class UserInfoClickListener implements SettingsList.ClickListener, ActivityResultCallback {

    public final int mode;
    public final UserInfoActivity activity;

    public UserInfoClickListener(UserInfoActivity usrInfoActivity, int mode) {
        this.activity = usrInfoActivity;
        this.mode = mode;
    }

    @Override
    public void onclick() {
        switch (mode) {
            case 0:
                // Action codes are: mode 0 birthday → 2, 1 height → 3, 2 weight → 4, 3 diabetes →
                // 5, and any other mode gender → 1. The popup receives the code together with the
                // field's current value.
                activity.pendingAction = 2;
                // Only the birthday popup receives a millisecond value; the other popups are
                // passed 0.
                PopupWindowManagement.getInstance().showUsrInfoSelect(activity, activity.pendingAction, activity.birthdayItem.getValue(), activity.birthdayMillis);
                break;
            case 1:
                activity.pendingAction = 3;
                PopupWindowManagement.getInstance().showUsrInfoSelect(activity, activity.pendingAction, activity.heightItem.getValue(), 0);
                break;
            case 2:
                activity.pendingAction = 4;
                PopupWindowManagement.getInstance().showUsrInfoSelect(activity, activity.pendingAction, activity.weightItem.getValue(), 0);
                break;
            case 3:
                activity.pendingAction = 5;
                PopupWindowManagement.getInstance().showUsrInfoSelect(activity, activity.pendingAction, activity.diabetesItem.getValue(), 0);
                break;
            default:
                activity.pendingAction = 1;
                PopupWindowManagement.getInstance().showUsrInfoSelect(activity, activity.pendingAction, activity.genderItem.getValue(), 0);
                break;
        }
    }

    @Override
    public void onActivityResult(Object o) {
        switch (mode) {
            case 4:
                Boolean result = (Boolean) o;

                if (result) {
                    // The Boolean carries no image, so the image is read from the activity's
                    // photoUri.
                    if (activity.photoUri != null) {
                        activity.cropAvatar(activity.photoUri);
                    }
                }
                break;
            default:
                Uri uri = (Uri) o;

                // A null URI is ignored.
                if (uri != null)
                    activity.cropAvatar(uri);
                break;
        }
    }
}
