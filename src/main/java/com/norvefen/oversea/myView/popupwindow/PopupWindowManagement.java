/*
 * Process-wide singleton that owns the app's current popup and decides how it is built and shown.
 * Callers set shared state through chained setters, namely messages plus one of three mutually
 * exclusive listeners, and then call show or a specialised show method. Each of these closes a
 * visible popup, builds a new BPopupWindow subclass, hands it listeners and posts the display onto
 * an anchor view. Popups from show report closing through notifyDismiss. dismiss closes the popup
 * and wipes listeners and the activity reference, so listeners must be set again before the next
 * show.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.quanerix.cgmblelib.Enum.enumUnit;
import com.norvefen.oversea.activity.MainActivity;

import app.core.AppLogger;

import java.io.File;
import java.lang.ref.WeakReference;

public class PopupWindowManagement {

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class loading makes
     * that creation thread-safe.
     */
    public static class SingletonInstance {
        private static final PopupWindowManagement INSTANCE = new PopupWindowManagement();

        private SingletonInstance() {
        }
    }

    public static PopupWindowManagement getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * Weak so the singleton does not keep a closed activity alive; get may return null.
     */
    private WeakReference<Activity> mActivityRef;

    private BPopupWindow mBPopupWindow;

    /**
     * Type of the current popup, used to skip repeat requests. It is POPUP_NONE when nothing is
     * shown or when the popup came from a specialised method other than showPreAlertPop.
     */
    private int popupWindowType = PopupType.POPUP_NONE;

    /**
     * Positional arguments read by show. Several cases index messages[0] or [1] unchecked, so
     * setMessages must supply them first, and they persist across shows until replaced.
     */
    private String[] messages;

    private BPopupWindow.OnChooseListener mOnChooseListener;

    private BPopupWindow.OnDismissListener mOnDismissListener;

    private BPopupWindow.OnSelectListener mOnSelectListener;

    private BPopupWindow.OnConfirmListener mOnConfirmListener;

    /**
     * Set by some cases and reset to -1 after each successful show. A later type that sets none,
     * such as POPUP_ALERT_OFF, therefore gets animation style 0.
     */
    private @PopShowWay int showWay;

    /**
     * Vertical gravity, OR-ed with CENTER_HORIZONTAL at show time. It persists until a later call
     * sets it.
     */
    private int showPosition = Gravity.CENTER;

    /**
     * Hooked to popups built by show. The type is reported before it is reset, so the listener
     * still sees, for example, POP_HEALTH.
     */
    void notifyDismiss() {
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(popupWindowType);
        }
        mBPopupWindow = null;
        popupWindowType = PopupType.POPUP_NONE;
    }

    private void runShowAtLocation(View view, Activity activity) {
        try {
            // Style 0 clears any earlier animation. BOTH_SIDES then picks one of two styles by
            // layout direction, and UP_DOWN picks a single style.
            mBPopupWindow.setAnimationStyle(0);
            if (showWay == PopShowWay.BOTH_SIDES) {
                boolean isRTL = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                mBPopupWindow.setAnimationStyle(isRTL ? 2131820549 : 2131820548);
            } else if (showWay == PopShowWay.UP_DOWN) {
                mBPopupWindow.setAnimationStyle(2131820547);
            }
            mBPopupWindow.showAtLocation(view, showPosition | Gravity.CENTER_HORIZONTAL, 0, 0);
            showWay = -1;
        } catch (Exception e) {
            // A failed show goes through dismiss, which also drops the listeners, and then logs
            // whether the activity is MainActivity and whether it is finishing.
            e.printStackTrace();
            dismiss();
            AppLogger.error("错误 " + (activity instanceof MainActivity));
            AppLogger.error("错误 " + activity.isFinishing());
            AppLogger.error("错误 " + e.getMessage());
        }

    }

    private void showAtLocation(Activity activity) {
        if (activity == null || mBPopupWindow == null || activity.isFinishing()) {
            return;
        }
        // Anchor view looked up by id; an activity without it shows nothing.
        View view = activity.findViewById(2131297167);
        if (view == null) {
            return;
        }
        // Posting runs the display later on the UI thread, once the anchor is attached, instead of
        // during the caller's current step.
        view.post(() -> runShowAtLocation(view, activity));
    }

    /**
     * 展示选项弹框
     */
    public void show(Activity activity, @PopupType int popupType) {
        // Checked before the reference is replaced, so a finishing activity leaves the previous
        // reference in place.
        if (activity.isFinishing()) {
            AppLogger.error("以来的页面已经结束");
            return;
        }
        mActivityRef = new WeakReference<>(activity);
        Activity act = mActivityRef.get();
        if (null == act || act.isFinishing()) { //this include null check
            return;
        }
        // A recorded type is kept only while its popup is visible, so the repeat check below
        // cannot match a closed popup.
        if (mBPopupWindow == null || !mBPopupWindow.isShowing() ) {
            popupWindowType = PopupType.POPUP_NONE;
        }
        // A visible popup of the same type is kept as is, with its old messages and listeners. For
        // example, a second POP_HEALTH call while the first is visible shows nothing new.
        if (mBPopupWindow != null && mBPopupWindow.isShowing() && popupType == popupWindowType ) {
            AppLogger.error("弹框情况一样");
            return;
        } else if (isShowing()) {
            //关闭之前的弹框。
            mBPopupWindow.dismiss();
            mBPopupWindow = null;
        }
        popupWindowType = popupType;
        // Each case builds the window and sets position and animation, and listeners are passed
        // only where a case does so. POPUP_LOG and unknown types build nothing here; log sharing
        // goes through showLogShare.
        switch (popupType) {
            case PopupType.POPUP_EVENT:
                mBPopupWindow = new EventSelectPopWindow(act, 2131493058);
                showWay = PopShowWay.UP_DOWN;
                showPosition = Gravity.BOTTOM;
                break;

            case PopupType.POPUP_MAINBAR:
                mBPopupWindow = new MainBarPop(act, 2131493066);
                mBPopupWindow.setOnSelectListener(mOnSelectListener);
                showWay = PopShowWay.BOTH_SIDES;
                showPosition = Gravity.CENTER;
                break;
            // CONNECT_1 and CONNECT_3 read two messages, while CONNECT_2 reads one and uses the
            // choose listener instead.
            case PopupType.POPUP_CONNECT_1:
                mBPopupWindow = new TransmitterConnectPopWindow(act, 2131493065, messages[0], messages[1]);
                mBPopupWindow.setOnSelectListener(mOnSelectListener);
                showPosition = Gravity.CENTER;
                break;
            case PopupType.POPUP_CONNECT_2:
                showPosition = Gravity.CENTER;
                mBPopupWindow = new TransmitterConnectPopWindow(act, 2131493065, messages[0], "");
                mBPopupWindow.setOnChooseListener(mOnChooseListener);
                break;
            case PopupType.POPUP_CONNECT_3:
                mBPopupWindow = new TransmitterConnectPopWindow(act, 2131493065, messages[0], messages[1]);
                mBPopupWindow.setOnSelectListener(mOnSelectListener);
                showPosition = Gravity.CENTER;
                break;
            case PopupType.POPUP_ALERT_OFF:
                showPosition = Gravity.CENTER;
                mBPopupWindow = new AlarmOffSelectPopWindow(act, 2131493062);
                break;
            case PopupType.POPUP_PERMISSION_FAIL:
            case PopupType.POPUP_PERMISSION_FAIL_FOREVER:
            case PopupType.POPUP_PERMISSION_RATIONALE_LOCATION:
            case PopupType.POPUP_PERMISSION_RATIONALE_LOCATION_BACKGROUND:
            case PopupType.POPUP_PERMISSION_RATIONALE_BLUETOOTH_S:
            case PopupType.POPUP_PERMISSION_RATIONALE_CAMERA:
            case PopupType.POPUP_PERMISSION_PHONE:
                showPosition = Gravity.CENTER;
                mBPopupWindow = new PermissionRequestPopWindow(act, 2131493064, messages[0]);
                // Select takes precedence, though the setters already leave at most one of these
                // set. The window then shows buttons to match.
                if(mOnSelectListener!=null){
                    mBPopupWindow.setOnSelectListener(mOnSelectListener);
                } else if (mOnConfirmListener!=null){
                    mBPopupWindow.setOnConfirmListener(mOnConfirmListener);
                }
                break;

            case PopupType.POP_ADD_EVENT:
                showWay = PopShowWay.UP_DOWN;
                mBPopupWindow = new AddEventPop(act, 2131493053,messages[0]);
                showPosition = Gravity.BOTTOM;
                break;

            case PopupType.POPUP_TIME:
                mBPopupWindow = new TimeSelectPop(act, 2131493059);
                showPosition = Gravity.CENTER;
                // Unlike the other cases, a missing message is allowed here, and setTime is then
                // skipped.
                if(messages!=null && messages.length > 0) {
                    ((TimeSelectPop)mBPopupWindow).setTime(messages[0]);
                }
                break;

            case PopupType.POP_CALIBRATION_EVENT:
                showWay = PopShowWay.UP_DOWN;
                mBPopupWindow = new CalibrationPopWindow(act, 2131492966);
                showPosition = Gravity.BOTTOM;
                break;

            case PopupType.POP_FOLLOW_PROTOCOL:
                mBPopupWindow = new RelativeProtocolPop(act, 2131493057,messages[0]);
                showPosition = Gravity.CENTER;
                break;

            case PopupType.POP_DELETE:
                mBPopupWindow = new DeletePop(act, 2131493050);
                showPosition = Gravity.BOTTOM;
                break;

            case PopupType.POP_EXPIRED:
                mBPopupWindow = new PopDeviceExpired(act, 2131493051);
                showPosition = Gravity.CENTER;
                break;

            case PopupType.POP_HEALTH:
                mBPopupWindow = new PopHealth(act, 2131493054,messages[0]);
                mBPopupWindow.setOnSelectListener(mOnSelectListener);
                showPosition = Gravity.CENTER;
                break;

            case PopupType.POPUP_LOG:
            default:
                break;
        }
        if (mBPopupWindow != null) {
            // Every window built by show gets this hook. The specialised methods below do not
            // attach it themselves.
            mBPopupWindow.setOnDismissListener(() -> notifyDismiss());
        }
        showAtLocation(mActivityRef.get());
    }

    /**
     * 展示选项弹框
     */

    public void showTHConfirm(Activity activity) {
        // Unlike the other show methods, this keeps the previous activity reference. The
        // finishing check happens only in showAtLocation.
        if(isShowing()) {
            //关闭之前的弹框。
            mBPopupWindow.dismiss();
            mBPopupWindow = null;
        }
        // Type NONE means a later show of any type never counts as a repeat of this popup.
        popupWindowType = PopupType.POPUP_NONE;
        mBPopupWindow = new THConfirmPop(activity, 2131493060);
        // The listener is passed at build time, so setting a new one on the manager afterwards
        // does not reach this window.
        mBPopupWindow.setOnSelectListener(mOnSelectListener);
        showPosition = Gravity.CENTER;
        showAtLocation(activity);
    }

    /**
     * 展示信息选择
     */
    public void showUsrInfoSelect(Activity activity,int value,String key,long id) {
        // The current popup is closed before the activity check, so a finishing activity still
        // loses it and nothing replaces it.
        if(isShowing()) {
            //关闭之前的弹框。
            mBPopupWindow.dismiss();
            mBPopupWindow = null;
        }

        mActivityRef = new WeakReference<>(activity);
        Activity act = mActivityRef.get();
        if (null == act || act.isFinishing()) { //this include null check
            return;
        }

        popupWindowType = PopupType.POPUP_NONE;
        mBPopupWindow = new UserInfoSelectWindow(act, 2131493061).setData(value).setIndexValue(key,id);
        showWay = PopShowWay.UP_DOWN;
        showPosition = Gravity.BOTTOM;
        showAtLocation(act);
    }


    /**
     * 展示日志分享弹框
     */
    public void showLogShare(Activity activity, @PopupType int popupType,File file) {
        if(isShowing()) {
            //关闭之前的弹框。
            mBPopupWindow.dismiss();
            mBPopupWindow = null;
        }
        mActivityRef = new WeakReference<>(activity);
        Activity act = mActivityRef.get();
        if (null == act || act.isFinishing()) { //this include null check
            return;
        }
        popupWindowType = PopupType.POPUP_NONE;
        // Only POPUP_LOG builds a window, and it gets no listeners, so its confirm just shares the
        // file.
        if(popupType == PopupType.POPUP_LOG){
            mBPopupWindow = new LogFileSharePopWindow(act, 2131493063).setFile(file);
            showPosition = Gravity.CENTER;
        }
        showAtLocation(act);
    }

    /**
     * 显示报警选项弹框
     */
    public void showAlertInterval(Activity activity,int value) {
        if (isShowing()) {
            //关闭之前的弹框。
            mBPopupWindow.dismiss();
            mBPopupWindow = null;
        }
        mActivityRef = new WeakReference<>(activity);
        Activity act = mActivityRef.get();
        if (null == act || act.isFinishing()) { //this include null check
            return;
        }
        popupWindowType = PopupType.POPUP_NONE;
        mBPopupWindow = new IntervalPop(act, 2131493055).setCheckedId(value);
        showWay = PopShowWay.UP_DOWN;
        showPosition = Gravity.BOTTOM;
        showAtLocation(act);
    }

    public void showPreAlertPop(Activity activity, enumUnit enumValue, boolean on) {
        if (isShowing()) {
            // A visible pre-alert is kept, so a new unit or on value is ignored until it closes.
            if (popupWindowType == PopupType.POPUP_PRE_ALERT) {
                return;
            }
            //关闭之前的弹框。
            mBPopupWindow.dismiss();
            mBPopupWindow = null;
        }
        mActivityRef = new WeakReference<>(activity);
        Activity act = mActivityRef.get();
        if (null == act || act.isFinishing()) { //this include null check
            return;
        }
        popupWindowType = PopupType.POPUP_PRE_ALERT;
        // enumValue must be non-null; only its id reaches the popup.
        mBPopupWindow = new AlarmPrePop(act, 2131493056, enumValue.id, on);
        mBPopupWindow.setOnConfirmListener(mOnConfirmListener);
        showPosition = Gravity.CENTER;
        showAtLocation(act);
    }

    public BPopupWindow getmBPopupWindow() {
        return mBPopupWindow;
    }

    public void dismissPreAlertPop() {
        // Unlike dismiss, this closes only a pre-alert and keeps the listeners and the activity
        // reference.
        if (isShowing()&&popupWindowType==PopupType.POPUP_PRE_ALERT) {
            //关闭之前的弹框。
            mBPopupWindow.dismiss();
            mBPopupWindow = null;
        }
    }

    public boolean isShowing(){
        return mBPopupWindow != null && mBPopupWindow.isShowing();
    }

    /**
     * Replaces the positional arguments used by the next show; chaining returns this.
     */
    public PopupWindowManagement setMessages(String... messages) {
        this.messages = messages;
        return this;
    }

    /**
     * The three listener setters clear each other, so only the last one set survives:
     * setOnSelectListener(a).setOnConfirmListener(b) keeps b alone.
     */
    public PopupWindowManagement setOnChooseListener(BPopupWindow.OnChooseListener onChooseListener) {
        this.mOnChooseListener = onChooseListener;
        this.mOnSelectListener = null;
        this.mOnConfirmListener=null;
        return this;
    }

    /**
     * Not cleared by dismiss, so it keeps receiving types until replaced.
     */
    public PopupWindowManagement setOnDismissListener(BPopupWindow.OnDismissListener dismissListener) {
        this.mOnDismissListener = dismissListener;
        return this;
    }

    public PopupWindowManagement setOnSelectListener(BPopupWindow.OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
        this.mOnChooseListener = null;
        this.mOnConfirmListener=null;
        return this;
    }

    public PopupWindowManagement setOnConfirmListener(BPopupWindow.OnConfirmListener onConfirmListener) {
        this.mOnConfirmListener = onConfirmListener;
        this.mOnChooseListener = null;
        this.mOnSelectListener=null;
        return this;
    }

    /**
     * Resets the type, the activity reference and the three listeners even when nothing is
     * showing. The dismiss listener, messages, showWay and showPosition stay.
     */
    public void dismiss() {
        if (isShowing()) {
            mBPopupWindow.dismiss();
            mBPopupWindow = null;
        }
        mOnChooseListener = null;
        mOnSelectListener = null;
        mOnConfirmListener=null;
        popupWindowType = PopupType.POPUP_NONE;
        mActivityRef = null;
    }
}
