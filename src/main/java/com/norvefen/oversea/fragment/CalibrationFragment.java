/*
 * Lets the user pick a reference blood glucose value on one or two wheel pickers and submit it as
 * a calibration. setValue reads the stored setting on an IO thread, fills the integer wheel with a
 * range that depends on the unit, preselects the last entered value and, for MM units, fills the
 * decimal wheel with digits that depend on the integer. The OK button runs checkValue, which asks
 * Tool.canInputBg whether input is allowed now; if so, newBgSure shows a coloured confirm dialog.
 * Confirming runs checkEnter, which stores the value only for a bound and connected device, then
 * switches the main view and raises the alarm dialog and sound.
 */
package com.norvefen.oversea.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.aigestudio.wheelpicker.WheelPicker;
import com.quanerix.cgmblelib.Enum.enumGlucoseStatus;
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
import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.base.BaseFragment;
import com.norvefen.oversea.myView.dialog.AlarmDialogManagement;
import com.norvefen.oversea.myView.dialog.WarnDialog;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 手动校准页面
 */
public class CalibrationFragment extends BaseFragment {

    /**
     * beforeDot holds the integer part and afterDot the single decimal digit; the dot label is
     * shown or hidden together with afterDot.
     */
    private WheelPicker beforeDot, afterDot;
    private TextView dot;
    /**
     * Each list backs the wheel of the same name, so a wheel position is an index into its list;
     * checkValue turns the current positions back into numbers this way. Each list is created on
     * first fill and then cleared and reused.
     */
    private List<Integer> dataListBeforeDot = null, dataListAfterDot = null;

    /**
     * The Parcelable is stored in the arguments under the class name as key.
     */
    public static CalibrationFragment newInstance(Parcelable watchManager) {
        Bundle args = new Bundle();
        args.putParcelable(CalibrationFragment.class.getName(), watchManager);
        CalibrationFragment fragment = new CalibrationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int addFragmentLayout() {
        return R.layout.fragment_calibration;
    }

    @Override
    public void changeAlertImage(int data) {
    }

    @Override
    protected void createView(View view) {
        beforeDot = view.findViewById(R.id.calibration_before_dot);
        afterDot = view.findViewById(R.id.calibration_after_dot);
        dot = view.findViewById(R.id.calibration_point);
        // setValue works asynchronously, so the wheels are filled only after the IO read returns
        // to the main thread.
        setValue();
        view.findViewById(R.id.calibration_ok).setOnClickListener(v -> {
            checkValue();
        });
    }

    private void setValue() {
        // The setting is read on an IO thread and handled on the main thread because the handler
        // changes views.
        Observable.just(mMainActivity)
                .subscribeOn(Schedulers.io())
                .map(mainActivity -> RepositorySetting.getInstance(mainActivity).getSettingIoThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PocSetting>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PocSetting setting) {
                        if (setting != null) {
                            // MG units are picked as whole numbers, so the dot and the decimal
                            // wheel are hidden.
                            if (setting.getUnit() == enumUnit.MG || setting.getUnit() == enumUnit.MG_CUSTOM) {
                                dot.setVisibility(View.GONE);
                                afterDot.setVisibility(View.GONE);
                            } else {
                                dot.setVisibility(View.VISIBLE);
                                afterDot.setVisibility(View.VISIBLE);
                            }
                            // intAfter stays 0 when the stored value has no decimal part.
                            int intBefore = 5, intAfter = 0;
                            if (setting.getUnit() == enumUnit.MG || setting.getUnit() == enumUnit.MG_CUSTOM) {
                                // MG offers 31 to 450; other units offer 1 to 25, with the decimal
                                // coming from afterDot.
                                setDataListBeforeDot(31, 450, 1);
                                intBefore = 90;
                            } else {
                                setDataListBeforeDot(1, 25, 1);
                            }
                            // The formatted string is split at its first dot; for a string "5.63"
                            // intBefore becomes 5 and temp[1] "63" is cut to "6", so intAfter is
                            // 6, truncated rather than rounded; for ".5" the integer part becomes
                            // 0.
                            String score = Tool.getStringGluValue(setting.getInputBG(), setting.getUnit());
                            if (score.contains(".")) {
                                String[] temp = score.split("\\.", 2);
                                if (temp.length == 2) {
                                    if (temp[0].length() > 0) {
                                        intBefore = Integer.parseInt(temp[0]);
                                    } else {
                                        intBefore = 0;
                                    }
                                    if (temp[1].length() > 1)
                                        temp[1] = temp[1].substring(0, 1);
                                    if (temp[1].length() > 0)
                                        intAfter = Integer.parseInt(temp[1]);
                                }
                            } else {
                                intBefore = Integer.parseInt(score);
                            }
                            // The wheel is positioned by the value's index in its list, for
                            // example 90 in 31..450 is index 59 and 5 in 1..25 is index 4.
                            beforeDot.setSelectedItemPosition(dataListBeforeDot.indexOf(intBefore));
                            // The decimal digits on offer depend on the integer part: with 1 only
                            // 7 to 9, so the lowest pick is 1.7; with 25 only 0, so the highest is
                            // 25.0; any other integer in 1..25 gets 0 to 9.
                            if (setting.getUnit() == enumUnit.MM || setting.getUnit() == enumUnit.MM_CUSTOM) {
                                if (intBefore == 1) {
                                    setDataListAfterDot(7, 9, 1);
                                } else if (intBefore == 25 || intBefore >= 100) {
                                    setDataListAfterDot(0, 0, 1);
                                } else if (intBefore == 30) {
                                    setDataListAfterDot(6, 9, 1);
                                } else {
                                    setDataListAfterDot(0, 9, 1);
                                }
                                afterDot.setSelectedItemPosition(dataListAfterDot.indexOf(intAfter));
                            }
                            // Each time the integer wheel moves, the decimal list is rebuilt by
                            // the same rules so the decimal choices match the new integer; MG
                            // units skip this.
                            beforeDot.setOnItemSelectedListener((picker, data, position) -> {
                                if (setting.getUnit() == enumUnit.MM || setting.getUnit() == enumUnit.MM_CUSTOM) {
                                    int intData = dataListBeforeDot.get(position);
                                    if (intData == 1) {
                                        setDataListAfterDot(7, 9, 1);
                                    } else if (intData == 25 || intData >= 100) {
                                        setDataListAfterDot(0, 0, 1);
                                    } else if (intData == 30) {
                                        setDataListAfterDot(6, 9, 1);
                                    } else {
                                        setDataListAfterDot(0, 9, 1);
                                    }
                                }
                            });
                        }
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
     * Fills the list with i to j inclusive in steps of k and hands it to the wheel; k must be
     * positive or the loop never ends, and i greater than j leaves the list empty. For example,
     * (31, 450, 1) gives 420 values.
     */
    public void setDataListBeforeDot(int i, int j, int k) {
        if (dataListBeforeDot == null) {
            dataListBeforeDot = new ArrayList<>();
        } else {
            dataListBeforeDot.clear();
        }
        for (; i <= j; i += k) {
            dataListBeforeDot.add(i);
        }
        beforeDot.setData(dataListBeforeDot);
    }

    /**
     * Same inclusive fill as setDataListBeforeDot, for the decimal wheel; (7, 9, 1) gives 7, 8, 9.
     */
    public void setDataListAfterDot(int i, int j, int k) {
        if (dataListAfterDot == null) {
            dataListAfterDot = new ArrayList<>();
        } else {
            dataListAfterDot.clear();
        }
        for (; i <= j; i += k) {
            dataListAfterDot.add(i);
        }
        afterDot.setData(dataListAfterDot);
    }

    /**
     * On an IO thread, reads the setting, the latest device and that device's latest glucose, then
     * builds the picked value and asks Tool.canInputBg whether it may be entered; the newBg flag
     * on the returned setting carries that answer to the main thread.
     */
    private void checkValue() {
        Observable.just(mMainActivity)
                .subscribeOn(Schedulers.io())
                .map(mainActivity -> {
                    PocSetting setting = RepositorySetting.getInstance(mainActivity).getSettingIoThread();
                    PocDevice device = RepositoryDevice.getInstance(mainActivity).getLatestDeviceIoThread();
                    PocGlucose glucose = RepositoryGlucose.getInstance(mainActivity).getLatestGlucoseByDeviceIdIoThread(device.getId());
                    // The value is built as text "integer.decimal": 5 and 6 give 5.6, while MG
                    // units always append 0, so 90 gives 90.0.
                    float inputValue = Float.parseFloat(dataListBeforeDot.get(beforeDot.getCurrentItemPosition()) + "." + (setting.getUnit() == enumUnit.MM || setting.getUnit() == enumUnit.MM_CUSTOM ? dataListAfterDot.get(afterDot.getCurrentItemPosition()) : 0));
                    if (Tool.canInputBg(device.getName(), glucose, setting, inputValue)) {
                        setting.setNewBg(true);
                        // The picked value is placed on the setting object so newBgSure can show
                        // it and pass it on to checkEnter.
                        setting.inputBG(inputValue);
                    } else {
                        MyLog.e("不可输入参比");
                        setting.setNewBg(false);
                    }
                    return setting;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PocSetting>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PocSetting setting) {
                        if (setting != null) {
                            if (setting.isNewBg()) {
                                newBgSure(setting);
                            } else {
                                Toast.makeText(getContext(), "暂时不可校准，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Any exception from the IO step ends here, which closes the popup and logs
                    // the message.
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
     * Shows the picked value with its unit text and a question mark for confirmation, coloured by
     * how it compares to the stored limits; confirm hands the value to checkEnter and cancel only
     * closes the dialog.
     */
    private void newBgSure(PocSetting setting) {
        String bgText = Tool.getStringGluValue(setting.getInputBG(), setting.getUnit()) + " " + setting.getUnit().getUnit() + " ?";
        SpannableString sp = new SpannableString(bgText);
        int color = ContextCompat.getColor(mMainActivity.getApplicationContext(), enumGlucoseStatus.NORMAL.getTextColorId());
        // Only values strictly above the hyperglycemia limit or strictly below the hypoglycemia
        // limit change the colour, so a value equal to a limit keeps the normal colour.
        if (setting.getInputBG() > setting.getLimit_hyperglycemia()) {
            color = ContextCompat.getColor(mMainActivity.getApplicationContext(), enumGlucoseStatus.HYPERGLYCEMIA.getTextColorId());
        } else if (setting.getInputBG() < setting.getLimit_hypoglycemia()) {
            color = ContextCompat.getColor(mMainActivity.getApplicationContext(), enumGlucoseStatus.HYPOGLYCEMIA.getTextColorId());
        }
        sp.setSpan(new ForegroundColorSpan(color), 0, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        WarnDialogUtils.getInstance().showWarnDialog(mMainActivity, 24, sp, null, new WarnDialog.OnSelectListener() {
            @Override
            public void confirm(DialogInterface dialog) {
                checkEnter(setting.getInputBG());
            }

            @Override
            public void cancel(DialogInterface dialog) {
                WarnDialogUtils.getInstance().dismissWarnDialog();
            }
        }, null);
    }

    /**
     * On an IO thread, stores the confirmed value and reads the setting again, and passes it on
     * only if its newBg flag is still set.
     */
    private void checkEnter(float inputBG) {
        Observable.just(mMainActivity)
                .subscribeOn(Schedulers.io())
                .map(mainActivity -> {
                    PocSetting setting = RepositorySetting.getInstance(mainActivity).getSettingIoThread();
                    PocDevice device = RepositoryDevice.getInstance(mainActivity).getLatestDeviceIoThread();
                    // The update runs only when the latest device is bound and connected, and it
                    // counts as done only if it reports at least one changed row.
                    if (device.isBoundAndConnect() && RepositorySetting.getInstance(mainActivity).updateNewBgIoThread(setting, inputBG) > 0) {
                        setting = RepositorySetting.getInstance(mainActivity).getSettingIoThread();
                        if (setting.isNewBg()) {
                            return setting;
                        } else {
                            return null;
                        }
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PocSetting>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PocSetting setting) {
                        // On success: switch the main view to Check_Sensor, close the confirm
                        // dialog, log the entered value, show the alarm dialog for this setting
                        // and play the sound of its new-BG error, using the setting's alarm value.
                        if (setting != null) {
                            mMainActivity.showView(MainActivity.Check_Sensor);
                            WarnDialogUtils.getInstance().dismissWarnDialog();
                            MyLog.wLog(LogList.getFormatLog("008_%f", setting.getInputBG()));
                            AlarmDialogManagement.getInstance().showAlarmDialog(getActivity(), null, setting);
                            SoundVibratorTool.getInstance(getContext()).play(setting.getNewBgError().getSound(), false, setting.getAlarm());
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.tips_no_device_connected), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A switched-off Bluetooth adapter gets its own message. Any other error, such
                    // as the null that map gives when no device is connected or no row changed,
                    // takes onNext's no-device toast.
                    @Override
                    public void onError(Throwable e) {
                        if (Tool.getBluetoothAdapter(mMainActivity).getState() == BluetoothAdapter.STATE_OFF) {
                            mMainActivity.showShortToast("蓝牙未开启，请打开蓝牙");
                        } else {
                            onNext(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
