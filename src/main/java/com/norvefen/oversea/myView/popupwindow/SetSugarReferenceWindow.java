/*
 * A popup lets the user pick a reference blood glucose value on one or two wheels, then checks and
 * submits it. On open, settings are loaded on an io thread and the integer wheel is filled by
 * unit: 31–450 for the MG units, 1–25 otherwise. The saved value is preselected, and for the MM
 * units a decimal wheel is shown whose range follows the integer choice. OK builds a float from
 * the wheels and asks Tool.canInputBg whether it may be entered, then shows either a colored
 * confirmation dialog or an invalid-input warning with sound. Confirming writes the value only
 * when the latest device is bound and connected, then closes the popup and raises the alarm dialog
 * and sound; every stage reads storage on io and touches views on the main thread.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aigestudio.wheelpicker.WheelPicker;
import com.quanerix.cgmblelib.Enum.enumGlucoseStatus;
import com.quanerix.cgmblelib.Enum.enumSound;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.repository.RepositoryDevice;
import com.quanerix.cgmblelib.database.repository.RepositoryGlucose;
import com.quanerix.cgmblelib.database.repository.RepositorySetting;
import com.quanerix.cgmblelib.log.LogList;
import com.quanerix.cgmblelib.utils.MyLog;
import com.quanerix.cgmblelib.utils.SoundVibratorTool;
import com.quanerix.cgmblelib.utils.Tool;
import com.norvefen.oversea.R;
import com.norvefen.oversea.myView.dialog.AlarmDialogManagement;
import com.norvefen.oversea.myView.dialog.WarnDialog;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SetSugarReferenceWindow extends BPopupWindow implements View.OnClickListener{
    private WheelPicker wp_reference_before_dot;
    private WheelPicker wp_reference_after_dot;
    private TextView referencePoint;
    /**
     * These lists hold the exact numbers shown on each wheel, so a wheel position can be mapped
     * back to its value. Each is created on first fill and cleared and reused after that.
     */
    private List<Integer> dataListBeforeDot=null;
    private List<Integer> dataListAfterDot=null;
    public SetSugarReferenceWindow(Activity context, int width){
        super(context, width);
        setFocusable(false);//点击外部（包括按返回键）取消窗口后，是否响应之后的点击事件。true不响应，false响应。
        setOutsideTouchable(false);//点击窗口外部时，是否响应点击事件。true响应，false不响应。
    }

    @Override
    protected void initView() {
        super.initView();
        mView.findViewById(R.id.popup_bg_cancel).setOnClickListener(this);
        mView.findViewById(R.id.popup_bg_ok).setOnClickListener(this);
        wp_reference_before_dot = mView.findViewById(R.id.popup_bg_before_dot);
        wp_reference_after_dot = mView.findViewById(R.id.popup_bg_after_dot);
        referencePoint = mView.findViewById(R.id.reference_point);
        // This runs after the views are found because the async result writes into them.
        setValue();
    }

    private void setValue(){
        Observable.just(mActivity).subscribeOn(Schedulers.io()).map(activity -> {
            PocSetting p = RepositorySetting.getInstance(activity).getSettingIoThread();
            return p;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PocSetting>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PocSetting setting) {
                // With no stored setting the wheels are left without data.
                if(setting == null)
                    return;
                int defaultValueBefore= 0;
                int defaultValueAfter= 0;
                if(setting.getUnit()==enumUnit.MG||setting.getUnit()==enumUnit.MG_CUSTOM){
                    //(31,450)
                    referencePoint.setVisibility(View.GONE);
                    wp_reference_after_dot.setVisibility(View.GONE);
                    // The MG units use a single whole-number wheel, and the decimal wheel and
                    // point are hidden.
                    setDataListBeforeDot(31,450,1);
                    defaultValueBefore=90;
                }else{
                    //(1,25)
                    referencePoint.setVisibility(View.VISIBLE);
                    wp_reference_after_dot.setVisibility(View.VISIBLE);
                    setDataListBeforeDot(1,25,1);
                    defaultValueBefore=5;
                }
                // The saved reference is formatted in the current unit and split at the point. For
                // example, "5.6" gives 5 and 6, "12.34" keeps only the first decimal digit and
                // gives 12 and 3, ".5" gives 0 and 5, and "90" is parsed whole as 90.
                String groundLength = Tool.getStringGluValue(setting.getInputBG(),setting.getUnit());
                if(groundLength.contains(".")){
                    String[] strings = groundLength.split("\\.",2);
                    if(strings.length==2){
                        if(strings[0].length()>0){
                            defaultValueBefore = Integer.parseInt(strings[0]);
                        }else{
                            defaultValueBefore = 0;
                        }
                        // Only one decimal digit fits the decimal wheel, so any further digits are
                        // dropped.
                        if(strings[1].length() > 1){
                            strings[1] = strings[1].substring(0,1);
                        }

                        if(strings[1].length()>0){
                            defaultValueAfter = Integer.parseInt(strings[1]);
                        }else{
                            defaultValueAfter = 0;
                        }
                    }
                }else {
                    defaultValueBefore = Integer.parseInt(groundLength);
                }

                // The wheel is driven by position, so the value is translated to its index in the
                // list it was filled from.
                wp_reference_before_dot.setSelectedItemPosition(dataListBeforeDot.indexOf(defaultValueBefore));


                /**
                 * 判断第二个位数
                 */
                if(setting.getUnit()==enumUnit.MM||setting.getUnit()==enumUnit.MM_CUSTOM) {
                    // The decimal wheel's range depends on the integer part. With 1 it offers 7–9,
                    // so the lowest value is 1.7. With 25 or 100 and above it offers only 0, with
                    // 30 it offers 6–9, and otherwise it offers 0–9.
                    if (defaultValueBefore == 1) {
                        setDataListAfterDot(7, 9, 1);
                    } else if (defaultValueBefore == 25) {
                        setDataListAfterDot(0, 0, 1);
                    } else if (defaultValueBefore >= 100) {
                        setDataListAfterDot(0, 0, 1);
                    } else if (defaultValueBefore == 30) {
                        setDataListAfterDot(6, 9, 1);
                    } else {
                        setDataListAfterDot(0, 9, 1);
                    }
                    // The list was just rebuilt for the preselected integer, so the saved decimal
                    // digit is looked up in that new list.
                    wp_reference_after_dot.setSelectedItemPosition(dataListAfterDot.indexOf(defaultValueAfter));
                }

                // The same range rule is reapplied whenever the user scrolls the integer wheel.
                // The unit check uses the setting captured when the popup loaded.
                wp_reference_before_dot.setOnItemSelectedListener((picker, data, position) -> {
                    if(setting.getUnit()==enumUnit.MM||setting.getUnit()==enumUnit.MM_CUSTOM) {
                        int firstValue=dataListBeforeDot.get(position);
                        if (firstValue == 1) {
                            setDataListAfterDot(7, 9, 1);
                        }else if(firstValue == 25){
                            setDataListAfterDot(0,0, 1);
                        }
                        else if (firstValue>=100) {
                            setDataListAfterDot(0,0, 1);
                        }else if (firstValue == 30) {
                            setDataListAfterDot(6, 9, 1);
                        }
                        else {
                            setDataListAfterDot(0, 9, 1);
                        }
                    }
                });

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * This builds the inclusive sequence begin..end in steps of space and hands it to the wheel.
     * For example, (7,9,1) gives [7,8,9] and (0,0,1) gives [0], while begin greater than end gives
     * an empty list. space must be positive or the loop never reaches end.
     */
    public void setDataListBeforeDot(int begin,int end,int space){
        int count = begin;
        if(dataListBeforeDot == null){
            dataListBeforeDot = new ArrayList<>();
        }else{
            dataListBeforeDot.clear();
        }
        while(true){
            if(count <= end){
                dataListBeforeDot.add(count);
                count = count+space;
            }else{
                break;
            }
        }
        wp_reference_before_dot.setData(dataListBeforeDot);
    }
    /**
     * This mirrors setDataListBeforeDot for the decimal wheel, with the same inclusive range and
     * step rule.
     */
    public void setDataListAfterDot(int begin,int end,int space){
        int count = begin;
        if(dataListAfterDot == null){
            dataListAfterDot = new ArrayList<>();
        }else{
            dataListAfterDot.clear();
        }
        while(true){
            if(count <= end){
                dataListAfterDot.add(count);
                count = count+space;
            }else{
                break;
            }
        }
        wp_reference_after_dot.setData(dataListAfterDot);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.popup_bg_ok:
                {
                MyLog.w("点击ok");
                // OK only validates here; nothing is saved until the confirmation dialog is
                // accepted.
                checkValue();
                }
                break;
            case R.id.popup_bg_cancel:
                {
                // Cancel closes the popup through the shared manager rather than this window
                // directly.
                PopupWindowManagement.getInstance().dismiss();
                }
                break;
        }
    }

    private void checkValue(){
        // Settings, the latest device and that device's latest glucose record are read together so
        // Tool.canInputBg can judge the picked value against them.
        Observable.just(mActivity).subscribeOn(Schedulers.io()).map(activity -> {
            PocSetting s = RepositorySetting.getInstance(activity).getSettingIoThread();
            PocDevice b = RepositoryDevice.getInstance(activity).getLatestDeviceIoThread();
            PocGlucose hstc = RepositoryGlucose.getInstance(activity).getLatestGlucoseByDeviceIdIoThread(b.getId());
            // The text is assembled as "integer.decimal" and parsed. For MM, wheels 5 and 6 give
            // 5.6f; for MG, 120 gives "120.0" and 120.0f, since the decimal part is forced to 0.
            float inputBG = Float.parseFloat(dataListBeforeDot.get(wp_reference_before_dot.getCurrentItemPosition())
                    +"." + (s.getUnit()==enumUnit.MM||s.getUnit()==enumUnit.MM_CUSTOM?
                    dataListAfterDot.get(wp_reference_after_dot.getCurrentItemPosition()) : 0));
            // The verdict travels to the main thread in the setting's newBg flag. The accepted
            // value is stored on the same object so newBgSure can show it.
            if(Tool.canInputBg(b.getName(), hstc, s, inputBG)){
                s.setNewBg(true);
                s.inputBG(inputBG);
            }else{
                MyLog.e("不可输入参比");
                s.setNewBg(false);
            }
            return s;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PocSetting>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PocSetting setting) {
                if(setting==null)
                    return;
                if(setting.isNewBg()){
                    newBgSure(setting);
                }else{
                    remain_bg_input_invalid(mActivity, setting);
                }
            }

            // Any exception from the io step, such as one from the device or glucose lookup,
            // closes the popup and is only logged.
            @Override
            public void onError(Throwable e) {
                PopupWindowManagement.getInstance().dismiss();
                MyLog.w(" " + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 提示输入参比啊
     */
    private void newBgSure(PocSetting setting){
        // The message is the value in the current unit, its unit label and a question mark.
        String message = Tool.getStringGluValue(setting.getInputBG(),setting.getUnit()) +" "+setting.getUnit().getUnit() +" ?";
        SpannableString spannableString = new SpannableString(message);
        int color = mActivity.getResources().getColor(enumGlucoseStatus.NORMAL.getTextColorId());
        // The color is chosen by the configured limits. Above the hyperglycemia limit uses the
        // hyper color, below the hypoglycemia limit uses the hypo color, and a value equal to
        // either limit keeps the normal color.
        if (setting.getInputBG() > setting.getLimit_hyperglycemia()) {
            color = mActivity.getResources().getColor(enumGlucoseStatus.HYPERGLYCEMIA.getTextColorId());
        } else if (setting.getInputBG() < setting.getLimit_hypoglycemia()) {
            color = mActivity.getResources().getColor(enumGlucoseStatus.HYPOGLYCEMIA.getTextColorId());
        }
        spannableString.setSpan(new ForegroundColorSpan(color),0,spannableString.length(),SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        WarnDialogUtils.getInstance().showWarnDialog(mActivity, 24, spannableString, null, new WarnDialog.OnSelectListener() {
            @Override
            public void confirm(DialogInterface dialog) {
              // Confirming starts the write. Cancel only closes the dialog and leaves the popup
              // open for another pick.
              checkEnter(setting.getInputBG());
            }

            @Override
            public void cancel(DialogInterface dialog) {
                WarnDialogUtils.getInstance().dismissWarnDialog();

            }
        }, null);


    }


    private void remain_bg_input_invalid(Activity mActivity, PocSetting setting){
        // No dialog or sound is started for a missing or finishing activity.
        if(setting == null || mActivity == null || mActivity.isFinishing()){
            return;
        }
        WarnDialogUtils.getInstance().showWarnDialog(mActivity, 8,
                (dialog,which) -> {
                    WarnDialogUtils.getInstance().dismissWarnDialog();
                });
        // The medium sound plays with the user's alarm setting after the warning appears.
        SoundVibratorTool.getInstance(mActivity).play(enumSound.MEDIUM,false, setting.getAlarm());
    }


    private void checkEnter(float inputBg){
        // Settings and the device are reloaded here rather than reusing the confirmed object, so
        // the write starts from the stored state.
        Observable.just(mActivity).subscribeOn(Schedulers.io()).map(activity -> {
            PocSetting setting = RepositorySetting.getInstance(activity).getSettingIoThread();
            PocDevice b = RepositoryDevice.getInstance(activity).getLatestDeviceIoThread();
            // The value is written only for a device that is both bound and connected, and only
            // when the update reports at least one changed row.
            if(b.isBoundAndConnect() && RepositorySetting.getInstance(activity).updateNewBgIoThread(setting, inputBg) > 0){
                PocSetting s2 = RepositorySetting.getInstance(activity).getSettingIoThread();
                // The setting is read again after the write, and success also requires its newBg
                // flag to be set in storage.
                if(s2.isNewBg()){
                    return s2;
                }
            }
            // Returning null marks failure. RxJava 2's map does not emit null, so this surfaces as
            // an error handled by onError below.
            return null;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PocSetting>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PocSetting setting) {
                if(setting != null){
                    // On success both the popup and the confirmation dialog close first, then the
                    // entry is logged with the input value.
                    PopupWindowManagement.getInstance().dismiss();
                    WarnDialogUtils.getInstance().dismissWarnDialog();
                    MyLog.wLog(LogList.getFormatLog("008_%f", setting.getInputBG()));
                    AlarmDialogManagement.getInstance().showAlarmDialog(mActivity, null, setting);
                    // The delayed dismissal closes whichever warning dialog WarnDialogUtils holds
                    // 1.5 s from now.
                    disConnectTimeout();
                    // The sound comes from the setting's new-reference error state, played with
                    // the user's alarm setting.
                    SoundVibratorTool.getInstance(mActivity).play(setting.getNewBgError().getSound(), false, setting.getAlarm());
                }else{
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.tips_no_device_connected), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                MyLog.w(" " + e.getMessage());
                // Failures close the confirmation dialog but keep the popup open, and the
                // no-device-connected message is shown.
                WarnDialogUtils.getInstance().dismissWarnDialog();
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.tips_no_device_connected), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void disConnectTimeout(){
        // The timer's single tick is used only to trigger the dismissal; its value and the mapped
        // result are ignored.
        Observable.timer(1500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).map(aLong -> {
            WarnDialogUtils.getInstance().dismissWarnDialog();
            return true;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {

        }, eror -> {
            // Errors from the delayed dismissal are only printed.
            eror.printStackTrace();
        });
    }



}
