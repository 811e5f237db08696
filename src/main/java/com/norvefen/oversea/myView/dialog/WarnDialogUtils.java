/*
 * Builds and shows WarnDialog instances from integer type codes, and through one shared instance
 * keeps at most one of its own dialogs open. The four short overloads fill in nulls and hand off
 * to the six-argument showWarnDialog. That method drops requests from a null or finishing activity
 * and ignores a repeat of the type already on screen. Otherwise it dismisses the dialog it held,
 * configures a new one for the type, attaches the listeners and shows it. warnDialog and TYPE_NOW
 * are the shared state, and dismissWarnDialog clears both.
 */
package com.norvefen.oversea.myView.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;

import com.norvefen.oversea.R;

public class WarnDialogUtils {

    /**
     * The dialog this class owns. A new one replaces it on each show that passes the guards, and
     * dismissWarnDialog sets it to null.
     */
    private WarnDialog warnDialog;
    /**
     * Type code of the dialog last shown, with 0 meaning none after a dismiss through this class.
     * If the user closes the dialog directly, the code is kept, but isWarnDialogShowing turns
     * false, so the same type can be shown again.
     */
    private int TYPE_NOW = 0;

    /**
     * The JVM initializes this holder class, and with it INSTANCE, once when getInstance first
     * touches it. That yields a single instance without explicit locking.
     */
    public static class SingletonInstance {  //等同于饿汉式
        private final static WarnDialogUtils INSTANCE = new WarnDialogUtils();
        private SingletonInstance() {
        }
    }

    /**
     * Every caller gets the same object, so all of them share warnDialog and TYPE_NOW.
     */
    public static WarnDialogUtils getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * Passes null for the text and for all three listeners, so it fits types whose content comes
     * from string resources.
     */
    public void showWarnDialog(Activity activity, int dialogType){
        showWarnDialog(activity, dialogType, null, null, null, null);
    }

    /**
     * The three one-listener overloads differ only in the third parameter's interface type, so a
     * bare null there is ambiguous in Java and needs a cast.
     */
    public void showWarnDialog(Activity activity, int dialogType, WarnDialog.OnChooseListener onChooseListener){
        showWarnDialog(activity, dialogType, null, null, null, onChooseListener);
    }

    /**
     * Only the confirm listener is set; the select and choose listeners stay null.
     */
    public void showWarnDialog(Activity activity, int dialogType, DialogInterface.OnClickListener confirmListener){
        showWarnDialog(activity, dialogType, null, confirmListener, null, null);
    }

    /**
     * Only the select listener is set; the text, confirm and choose listeners stay null.
     */
    public void showWarnDialog(Activity activity, int dialogType, WarnDialog.OnSelectListener onSelectListener){
        showWarnDialog(activity, dialogType, null, null, onSelectListener,null);
    }

    /**
     * charsequence supplies caller text for types 24 to 30, 36, 42, 43, 51, 52, 54, 57, 59 to 65
     * and 99, and the other types ignore it. Each listener may be null and is attached whatever
     * the type.
     */
    @SuppressLint("StringFormatInvalid")
    public void showWarnDialog(Activity activity, int dialogType, CharSequence charsequence, DialogInterface.OnClickListener confirmListener, WarnDialog.OnSelectListener onSelectListener, WarnDialog.OnChooseListener onChooseListener){
        // An activity that is null or finishing cannot host the window, so the request is dropped
        // and the current dialog and TYPE_NOW are left unchanged.
        if (activity==null||activity.isFinishing()){
            return;
        }
        // When the same type is already visible, the existing dialog is kept, so the new listeners
        // and text are discarded. For example, type 11 then type 11 shows one dialog, while type
        // 11 then type 2 replaces it.
        if (isWarnDialogShowing()&&TYPE_NOW==dialogType){
            return;
        }

        // Closes any earlier dialog so only one is visible. This also resets TYPE_NOW to 0 just
        // before the next line overwrites it.
        dismissWarnDialog();
        TYPE_NOW = dialogType;
        warnDialog = new WarnDialog(activity);
        // Codes with no case, such as 9 or 12, leave the new dialog unconfigured apart from the
        // listeners before it is shown.
        switch (dialogType){
            // Most branches call setTitle(null). A bottom label paired with null sets one button
            // text, while types 57, 58 and 60 to 65 pass a second label.
            case 1://soter zero
                warnDialog.setContent(activity.getResources().getString(R.string.soter_zero_err))
                        .setBottomText(activity.getString(R.string.dialog_confirm_btn), null)
                        .setTitle(null);
                break;
            case 2://Please retest
                warnDialog.setContent(activity.getResources().getString(R.string.measure_err_retest_tip))
                        .setBottomText(activity.getString(R.string.dialog_confirm_btn), null)
                        .setTitle(null);
                break;
            // Types 3 to 5 reuse the messages of 13 to 15 but take the device-error title and set
            // no bottom text.
            case 3://bps test fail ppg
                warnDialog.setContent(activity.getResources().getString(R.string.measure_err_ppg_tip))
                        .setTitle(activity.getResources().getString(R.string.dialog_deviceTool_err));
                break;
            case 4://bps test fail air
                warnDialog.setContent(activity.getResources().getString(R.string.measure_err_air_tip))
                        .setTitle(activity.getResources().getString(R.string.dialog_deviceTool_err));
                break;
            case 5://bps test fail press
                warnDialog.setContent(activity.getResources().getString(R.string.measure_err_strength_tip))
                        .setTitle(activity.getResources().getString(R.string.dialog_deviceTool_err));
                break;
            // Among the resource-text types, setImageShow(false) is applied only to 6 and 22. Most
            // other types leave the image setting untouched.
            case 6://connect fail bp
                warnDialog.setContent(activity.getResources().getString(R.string.connect_fail_tip))
                        .setImageShow(false)
                        .setTitle(null);
                break;
            case 7://bps history query fail
                warnDialog.setContent(activity.getResources().getString(R.string.measure_err_nohis_tip)).setTitle(null);
                break;
            case 8://lelink reset
                warnDialog.setContent(activity.getResources().getString(R.string.connect_lelinkReset_fail_tip)).setTitle(null);
                break;
            case 10://ota checkversion
                warnDialog.setContent(activity.getResources().getString(R.string.latest_version_tip))
                    .setTitle(null);
                break;
            case 11://dis connect
                warnDialog.setContent(activity.getResources().getString(R.string.connect_disconnect_tip))
                        .setBottomText(activity.getString(R.string.dialog_confirm_btn), null)
                        .setTitle(null);
                break;
            case 13://ppg
                warnDialog.setContent(activity.getResources().getString(R.string.measure_err_ppg_tip))
                        .setBottomText(activity.getString(R.string.dialog_confirm_btn), null)
                        .setTitle(null);
                break;
            case 14://air big
                warnDialog.setContent(activity.getResources().getString(R.string.measure_err_air_tip))
                        .setBottomText(activity.getString(R.string.dialog_confirm_btn), null)
                        .setTitle(null);
                break;
            case 15://press small
                warnDialog.setContent(activity.getResources().getString(R.string.measure_err_strength_tip))
                        .setBottomText(activity.getString(R.string.dialog_confirm_btn), null)
                        .setTitle(null);
                break;
            case 16://market download fail
                warnDialog.setContent(activity.getResources().getString(R.string.market_null))
                        .setTitle(null);
                break;
            case 17://ota download fail
                warnDialog.setContent(activity.getResources().getString(R.string.ota_failTip))
                        .setBottomText(activity.getString(R.string.dialog_confirm_btn), null)
                        .setTitle(null);
                break;
            // Types 20 and 21 configure identical dialogs. They differ only in the code kept in
            // TYPE_NOW and used by the duplicate check.
            case 20://del confirm
                warnDialog.setContent(activity.getResources().getString(R.string.dialog_del_msg))
                        .setTitle(null);
                break;
            case 21://del confirm
                warnDialog.setContent(activity.getResources().getString(R.string.dialog_del_msg))
                        .setTitle(null);
                break;
            case 22://tip add userId
                warnDialog.setContent(activity.getResources().getString(R.string.dialog_bp_userId_tip))
                        .setImageShow(false)
                        .setBottomText(activity.getString(R.string.dialog_confirm_btn), null)
                        .setTitle(null);
                break;
            case 23://lelink fail
                warnDialog.setContent(activity.getResources().getString(R.string.no_lelink_device_tip))
                        .setBottomText(activity.getString(R.string.dialog_confirm_btn), null)
                        .setTitle(null);
                break;
            // Fall-through groups 24 with 28, and 25 with 26 and 30, so each group configures
            // identically. Types 27 and 52 match the 24/28 setup under separate codes.
            case 24:
            case 28://user error
                warnDialog.setContent(charsequence).setImageShow(false).setTitle(null);
                break;
            case 25://bt lock
            case 26:
            case 30:
                warnDialog.setContent(charsequence)
                        .setBottomText(activity.getString(R.string.dialog_confirm_btn), null)
                        .setTitle(null);
                break;
            case 27://bt blueClose
                warnDialog.setContent(charsequence).setImageShow(false).setTitle(null);
                break;
            // The only branch that pairs caller text with the device-warning title.
            case 29://bps result hypotension
                warnDialog.setContent(charsequence)
                        .setTitle(activity.getResources().getString(R.string.dialog_deviceTool_warn));
                break;
            case 31://upload bp fail
                warnDialog.setContent(activity.getResources().getString(R.string.upload_fail_regain_tip))
                        .setBottomText(activity.getString(R.string.dialog_confirm_btn), null)
                        .setTitle(null);
                break;
            case 32://no file exist
                warnDialog.setContent(activity.getResources().getString(R.string.no_file_exist_tip))
                        .setTitle(null);
                break;
            // setSuccessImg is used here and by types 36 and 54, which take caller text instead of
            // a resource string.
            case 33://lelink success, reconnect not support
                warnDialog.setContent(activity.getResources().getString(R.string.ota_success))
                        .setSuccessImg()
                        .setTitle(null);
                break;
            case 34://lelink success, that need reconnect
                warnDialog.setContent(activity.getResources().getString(R.string.ota_update_success))
                        .setBottomText(activity.getString(R.string.dialog_confirm_btn),null)
                        .setTitle(null);
                break;
            case 35://Abnormal wave
                warnDialog.setContent(activity.getResources().getString(R.string.measure_err_wave_tip))
                        .setTitle(null);
                break;
            case 40://upload ad fail
                warnDialog.setContent(activity.getResources().getString(R.string.upload_fail))
                        .setTitle(null);
                break;
            // Only type 41 calls setOutTouchable(false).
            case 41://wrong to continue login
                warnDialog.setContent(activity.getResources().getString(R.string.wrongToContinue))
                        .setOutTouchable(false)
                        .setTitle(null);
                break;
            case 42:
            case 43:
                warnDialog.setContent(charsequence)
                        .setBottomText(activity.getString(R.string.dialog_confirm_btn), null)
                        .setTitle(null);
                break;
            case 36:
                warnDialog.setContent(charsequence).setSuccessImg().setTitle(null);
                break;
            case 48:
                warnDialog.setContent(activity.getResources().getString(R.string.dialog_confirm_content))
                        .setBottomText(activity.getString(R.string.dialog_confirm_btn), null)
                        .setTitle(null);
                break;
            // The only type that calls setShowBottomImg(true). It sets the title before the
            // content.
            case 50:
                warnDialog.setTitle(activity.getResources().getString(R.string.dialog_version))
                        .setImageShow(false)
                        .setShowBottomImg(true)
                        .setContent(activity.getResources().getString(R.string.dialog_version_content));
                break;
            // Uses the caller text as the title through toString. Like 59 to 65, it therefore
            // needs a non-null charsequence.
            case 51:
                warnDialog.setTitle(charsequence.toString())
                        .setContent(activity.getString(R.string.dialog_set_wifi_warn_tip))
                        .setBottomText(activity.getString(R.string.dialog_turn_on), null)
                        .setImageShow(false)
                        .setTitleBold(true);
                break;
            case 52:
                warnDialog.setContent(charsequence).setImageShow(false).setTitle(null);
                break;
            // Types 53, 57 and 58 never call setTitle, so the title is whatever a fresh WarnDialog
            // starts with.
            case 53://other login
                warnDialog.setContent(activity.getString(R.string.dialog_other_login)).setBottomText(activity.getString(R.string.Login), null).setImageShow(false);
                break;
            case 54:
                warnDialog.setContent(charsequence).setSuccessImg().setTitle(null);
                break;
            case 55://ota download success need update
                warnDialog.setContent(activity.getResources().getString(R.string.ota_download_success))
                        .setBottomText(activity.getString(R.string.dialog_confirm_btn), null)
                        .setTitle(null);
                break;
            case 56://usb permission fail, reconnect need
                warnDialog.setContent(activity.getResources().getString(R.string.usb_permission_fail))
                        .setBottomText(activity.getString(R.string.dialog_confirm_btn), null)
                        .setTitle(null);
                break;
            case 57://cancel or give up edit
                warnDialog.setContent(charsequence).setBottomText(activity.getString(R.string.dialog_give_up), activity.getString(R.string.dialog_continue_edit));
                break;
            case 58://double confirm login out
                warnDialog.setContent(activity.getString(R.string.dialog_switch_account_msg))
                        .setBottomText(activity.getString(R.string.dialog_cancel), activity.getString(R.string.Login))
                        .setImageShow(false);
                break;
            // Every lowercase t and o in the button label becomes uppercase, so for example "top"
            // becomes "TOp".
            case 59://set wifi
                warnDialog.setTitle(activity.getString(R.string.dialog_set_wifi_tip))
                        .setContent(charsequence.toString())
                        .setBottomText(activity.getString(R.string.dialog_cancel), activity.getString(R.string.dialog_set_wifi_btn).replace("t","T").replace("o","O"))
                        .setImageShow(false).setTitleBold(true);
                break;
            // The format string gets menu_bp twice. Type 64 does the same with menu_temp, and both
            // format with String.format's default locale.
            case 60://delete this data?
                warnDialog.setTitle(String.format(activity.getString(R.string.dialog_del_bps_tip),activity.getString(R.string.menu_bp),activity.getString(R.string.menu_bp)))
                        .setContent(charsequence.toString())
                        .setBottomText(activity.getString(R.string.dialog_cancel), activity.getString(R.string.dialog_continue_edit))
                        .setImageShow(false).setTitleBold(true);
                break;
            // The caller text is inserted into dialog_emergency_title, and the formatted result
            // becomes the bold title.
            case 61:
                String mode = String.format(activity.getResources().getString(R.string.dialog_emergency_title),charsequence.toString());
                warnDialog.setTitle(mode)
                        .setContent(activity.getResources().getString(R.string.dialog_emergency_content))
                        .setBottomText(activity.getString(R.string.dialog_cancel), activity.getString(R.string.dialog_continue_edit))
                        .setImageShow(false).setTitleBold(true);
                break;
            // The only branch that calls setNoDataImg.
            case 62://no bp data
                warnDialog.setTitle(activity.getString(R.string.dialog_no_data_title))
                        .setContent(charsequence.toString())
                        .setBottomText(activity.getString(R.string.dialog_confirm_btn), null)
                        .setNoDataImg()
                        .setTitleBold(true);
                break;
            // Formats through getString's format-argument overload with three copies of menu_bp.
            // Type 65 repeats this with menu_temp.
            case 63://delete this data?
                warnDialog.setTitle(activity.getString(R.string.dialog_del_this_tip,activity.getString(R.string.menu_bp),activity.getString(R.string.menu_bp),activity.getString(R.string.menu_bp)))
                        .setContent(charsequence.toString())
                        .setBottomText(activity.getString(R.string.dialog_cancel), activity.getString(R.string.dialog_continue_edit))
                        .setImageShow(false).setTitleBold(true);
                break;
            case 64://delete this data?
                warnDialog.setTitle(String.format(activity.getString(R.string.dialog_del_bps_tip),activity.getString(R.string.menu_temp),activity.getString(R.string.menu_temp)))
                        .setContent(charsequence.toString())
                        .setBottomText(activity.getString(R.string.dialog_cancel), activity.getString(R.string.dialog_continue_edit))
                        .setImageShow(false).setTitleBold(true);
                break;
            case 65://delete this data?
                warnDialog.setTitle(activity.getString(R.string.dialog_del_this_tip,activity.getString(R.string.menu_temp),activity.getString(R.string.menu_temp),activity.getString(R.string.menu_temp)))
                        .setContent(charsequence.toString())
                        .setBottomText(activity.getString(R.string.dialog_cancel), activity.getString(R.string.dialog_continue_edit))
                        .setImageShow(false).setTitleBold(true);
                break;
            // Same setup as 42 and 43 under its own code.
            case 99:
                warnDialog.setContent(charsequence)
                        .setBottomText(activity.getString(R.string.dialog_confirm_btn), null)
                        .setTitle(null);
                break;
        }
        // Listeners are attached after the switch so every branch gets them. show runs last, once
        // the content, title and buttons are in place.
        warnDialog.setConfirmButtonClickListener(confirmListener)
                .setSelectListener(onSelectListener)
                .setChooseListener(onChooseListener)
                .show();
    }

    /**
     * False when no dialog is held. It can also be false while a reference remains, after the user
     * has closed it.
     */
    private boolean isWarnDialogShowing() {
        return warnDialog != null&&warnDialog.isShowing();
    }

    /**
     * Drops the reference whether or not the dialog is visible, then resets TYPE_NOW. If dismiss
     * throws, the exception is printed and swallowed. The assignments after it are skipped, so
     * warnDialog and TYPE_NOW keep their values.
     */
    public void dismissWarnDialog() {
        try {
            if (isWarnDialogShowing()) {
                warnDialog.dismiss();
                warnDialog = null;
            }else {
                if (warnDialog!=null){
                    warnDialog = null;
                }
            }
            TYPE_NOW = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 after a dismiss through this class. A dialog closed by the user still reports its
     * type.
     */
    public int getTYPE_NOW() {
        return TYPE_NOW;
    }
}
