/*
 * Base popup that inflates a layout as a full-width, content-height window and dims the activity
 * behind it with a semi-transparent mask view. The constructor calls the initView hook before the
 * mask exists, so subclasses look up their views there and finish setup after super returns.
 * showAtLocation attaches the mask to the activity's decor view, dismiss detaches it, and tapping
 * the mask dismisses. The listener fields are protected so subclasses can call them from their own
 * buttons.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

public class BPopupWindow extends PopupWindow {

    protected OnChooseListener mOnChooseListener;
    protected OnConfirmListener mOnConfirmListener;
    protected OnSelectListener mOnSelectListener;
    protected Activity mActivity;
    public View maskView;
    private ViewGroup decorView;

    protected View mView;

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        // Wraps the listener in a lambda that skips a null one, so setOnDismissListener(null)
        // installs a callback that does nothing.
        super.setOnDismissListener(() -> {
            if (onDismissListener != null)
                onDismissListener.onDismiss();
        });
    }

    // 移除 PopupWindow 弹出的背景
    @Override
    public void dismiss() {
        super.dismiss();
        // Checking the mask's parent means repeated dismiss calls remove it only once.
        if (maskView != null && decorView != null) {
            if (maskView.getParent() != null)
                decorView.removeView(maskView);
        }
    }

    // 添加 popupWindow 的背景
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // A null mActivity means the constructor returned early and created no mask.
        if (mActivity != null) {
            // Adding the mask only while it is detached avoids ViewGroup's error for a child that
            // already has a parent when the popup is shown again.
            if (maskView.getParent() == null)
                decorView.addView(maskView);
        }
        super.showAtLocation(parent, gravity, x, y);
    }


    public BPopupWindow(Activity activity, int layoutId) {
        super();
        // A null activity or inflater ends construction early, leaving mView unset and skipping
        // initView and the mask.
        if (activity == null)
            return;
        mActivity = activity;
        // 加载菜单布局
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null)
            return;
        mView = inflater.inflate(layoutId, null);
        setContentView(mView);
        // 设置显示窗口的宽高
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);

        setFocusable(false);// backPressed 不可用
        setOutsideTouchable(false);

        // 设置背景透明，也可以是半透明色
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Runs before decorView and maskView are set and, in subclasses, before their field
        // initializers and constructor bodies.
        initView();
        // 这里跟背景有关系
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        maskView = new View(activity);
        maskView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // ARGB 0x80000000 is black at about half opacity; because the mask is clickable, it takes
        // touches meant for the activity and turns them into dismiss.
        maskView.setBackgroundColor(0x80000000);
        maskView.setClickable(true);
        maskView.setOnClickListener(this::handleMaskClick);
    }

    public void initView() { }

    // 确认
    public interface OnConfirmListener {
        void confirm(View view);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    // 选择
    public interface OnChooseListener {
        void confirm(View view);

        void skip(View view);

        void cancel(View view);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        mOnChooseListener = onChooseListener;
    }

    // 选择
    public interface OnSelectListener {
        void confirm(View view);

        void cancel(View view);
    }

    public void setOnSelectListener(OnSelectListener onChooseListener) {
        mOnSelectListener = onChooseListener;
    }

    public interface OnDismissListener {
        void onDismiss(int position);
    }

    // 点击空白
    void handleMaskClick(View v) {
        dismiss();
    }
}
