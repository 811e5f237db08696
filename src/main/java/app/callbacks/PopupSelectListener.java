package app.callbacks;

import android.view.View;

import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.myView.popupwindow.BPopupWindow;

/**
 * 弹窗选择监听器：取消时以 2、确认时以 1 调用 MainActivity.completeFirstLogin。
 */
public final class PopupSelectListener implements BPopupWindow.OnSelectListener {

    private final MainActivity activity;

    public PopupSelectListener(MainActivity activity){
        this.activity = activity;
    }

    /**
     * Cancel passes 2 and confirm passes 1 to completeFirstLogin. The meaning of each code is decided
     * there.
     */
    @Override
    public final void cancel(View rootView) {
        MainActivity.completeFirstLogin(activity,2);
    }

    @Override
    public final void confirm(View rootView) {
        MainActivity.completeFirstLogin(activity,1);
    }
}
