/*
 * Forwards the option popup's buttons to the user-info screen's saveUserInfo, passing 1 on confirm
 * and 2 on cancel, so that method decides what each choice saves.
 */
package app.callback;

import android.view.View;

import com.norvefen.oversea.activity.mainbar.UserInfoActivity;
import com.norvefen.oversea.myView.popupwindow.BPopupWindow;

/**
 * @UserInfoActivity 中保存选项信息弹窗点击事件
 */
public final class PopupSelectListener implements BPopupWindow.OnSelectListener {

    public final UserInfoActivity activity;

    public PopupSelectListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm(View popupView) {
        activity.saveUserInfo(1);
    }

    @Override
    public void cancel(View popupView) {
        activity.saveUserInfo(2);
    }
}
