/*
 * Shows a popup where the user picks a calibration glucose value on two wheels and records it. The
 * constructor binds the wheels and starts setValue. setValue loads the user and setting on
 * RxSchedulers.singleScheduler and passes the setting to CalibrationPopWindow$1 on the main
 * thread, which fills the wheels and pocSetting. Confirm turns the wheel positions into mmol and
 * mg/dL values and shows them in a colored warning dialog. Confirming that dialog runs
 * buildCalibrationRecord off the main thread, and saveCalibration stores a non-null result, plays
 * a sound and closes the popup. The confirm path reads pocSetting and both data lists directly, so
 * it relies on the observer having filled them.
 */
package com.norvefen.oversea.myView.popupwindow;

import app.rx.schedulers.RxSchedulers;

import app.core.AppLogger;
import app.core.AppUtils;
import app.core.Prefs;
import app.core.SoundAlarmPlayer;
import app.repository.DeviceRepository;
import app.repository.GlucoseRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;

import analytics.AnalyticsTracker;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.model.PermissionResult;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.Gson;
import com.quanerix.cgmblelib.Enum.enumCalibrationStatus;
import com.quanerix.cgmblelib.Enum.enumSound;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.norvefen.oversea.R;
import com.norvefen.oversea.myView.dialog.WarnDialog;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

import io.reactivex.Observable;

import ist.com.sdk.EDevice;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Sensor calibration
 */
public class CalibrationPopWindow extends BPopupWindow {
    /**
     * These are the values behind the whole-number wheel. A wheel position is an index into this
     * list, and setDataListBeforeDot refills the same list object.
     */
    List<Integer> dataListBeforeDot = null;
    /**
     * These are the decimal digits behind the decimal wheel, refilled in place by
     * setDataListAfterDot whenever the whole number changes.
     */
    List<Integer> dataListAfterDot = null;
    final WheelPicker beforeDot;
    final WheelPicker afterDot;
    final TextView dot;
    /**
     * Set on the main thread by the loading observer and null until then. newBgSure,
     * buildCalibrationRecord and saveCalibration all read it.
     */
    PocSetting pocSetting;

    /**
     * Holds the latest device, written by buildCalibrationRecord on the background thread.
     */
    private PocDevice device;
    private PocUser pocUser;


    public CalibrationPopWindow(Activity activity, int layoutId) {
        super(activity, layoutId);
        // Not focusable and not closed by outside touches, so taps outside leave it open. It
        // closes through cancel, a saved calibration or a loading error.
        setFocusable(false);
        setOutsideTouchable(false);

        beforeDot = mView.findViewById(R.id.wheel_calibration_left);
        afterDot = mView.findViewById(R.id.wheel_calibration_right);
        dot = mView.findViewById(R.id.tv_calibration_dot);

        // Loading starts only after the wheel fields are assigned, because the observer writes to
        // those views.
        setValue(activity);

        mView.findViewById(R.id.btn_calibration_sure).setOnClickListener(v1 -> newBgSure(activity));

        //Turn off the window Cancel, without saving
        mView.findViewById(R.id.btn_calibration_cancel).setOnClickListener(v2 -> dismiss());
    }

    /**
     * Set the data of the calibration point, rely on the interface display
     * @param activity activity
     */
    private void setValue(final Activity activity) {
        Observable.just(activity)
                .subscribeOn(RxSchedulers.singleScheduler)
                .map(act -> loadSetting(this, act))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CalibrationPopWindow$1(this));
    }

    /**
     * Sure
     * Asks to confirm the calibration value before it is saved
     * @param activity activity
     */
    private void newBgSure(final Activity activity) {
        // Values come from the lists by wheel position; for example, position 59 in the MG list
        // 31–450 is 90.
        int beforeDotInput = dataListBeforeDot.get(beforeDot.getCurrentItemPosition());
        float MmolValue;
        int MgDlValue;
        if (pocSetting.getUnit() == enumUnit.MM) {
            // For the MM unit the two parts are joined as text, so 5 and 6 give 5.6. The other
            // unit's value comes from AppUtils.convertMmolToMgDl, truncated to int.
            String string = beforeDotInput + "." + dataListAfterDot.get(afterDot.getCurrentItemPosition());
            MmolValue = Float.parseFloat(string);
            MgDlValue = AppUtils.convertMmolToMgDl(MmolValue).intValue();
        } else {
            // For the MG unit the mmol value is the whole number divided by 18, so 90 gives 5.0.
            MmolValue = AppUtils.divideDecimal(beforeDotInput, 18.0f).floatValue();
            MgDlValue = beforeDotInput;
        }
        // The value in the chosen unit is compared with the setting's limits. Above the
        // hyperglycemia limit it gets color bg_h, below the hypoglycemia limit bg_l, and otherwise
        // bg_normal.
        float DisplayValue = pocSetting.getUnit() == enumUnit.MM ? MmolValue : MgDlValue;
        final String sDisplayValue = pocSetting.getUnit() == enumUnit.MM ? (MmolValue + activity.getString(R.string.unit_mmol, "")) : (MgDlValue + activity.getString(R.string.unit_mgdl, ""));
        final SpannableString color = new SpannableString(sDisplayValue);
        int colorId = activity.getColor(R.color.bg_normal);
        if (DisplayValue > pocSetting.getLimit_hyperglycemia()) {
            colorId = activity.getColor(R.color.bg_h);
        } else if (DisplayValue < pocSetting.getLimit_hypoglycemia()) {
            colorId = activity.getColor(R.color.bg_l);
        }
        color.setSpan(new ForegroundColorSpan(colorId), 0, color.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Cancel closes only the warning dialog and leaves the popup open for another choice.
        // Confirm starts the check and save.
        WarnDialogUtils.getInstance().showWarnDialog(activity, 24, color, null, new WarnDialog.OnSelectListener() {
            @Override
            public void cancel(DialogInterface dialog) {
                WarnDialogUtils.getInstance().dismissWarnDialog();
            }

            @Override
            public void confirm(DialogInterface dialog) {
                checkValue(activity);
            }
        }, null);

    }

    private void checkValue(final Context context) {
        // Building the record reads repositories, so it runs on the single scheduler. Its result
        // or error is handled on the main thread.
        Observable.just(context)
                .subscribeOn(RxSchedulers.singleScheduler)
                .map(ctx -> buildCalibrationRecord(this, ctx))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> saveCalibration(this, context, result), throwable -> showErrorToast(context, throwable));
    }

    public static void showErrorToast(Context context, Throwable throwable) {
        // Every failure while building the record shows this same toast, whatever the throwable
        // is.
        Toast.makeText(context, R.string.toast_sensor_disconnected_error, Toast.LENGTH_SHORT).show();
    }

    public static void saveCalibration(CalibrationPopWindow window, Context context, PermissionResult result) {
        if (result != null) {
            Type type = Prefs.stringListType;
            AnalyticsTracker store = AnalyticsTracker.store;
            Gson gson = new Gson();
            long currentTimeMillis = System.currentTimeMillis();
            float mmolValue = result.mmolValue;
            int mgdlValue = result.mgdlValue;
            int glucoseId = result.glucoseId;
            // The stored record gets a fresh timestamp rather than the one made in
            // buildCalibrationRecord. It is written as JSON to AnalyticsTracker.store together
            // with the name "CalibrationInfo".
            store.put(gson.toJson(new PermissionResult(currentTimeMillis, mgdlValue, glucoseId, mmolValue)), "CalibrationInfo");
            // The warning dialog closes first. Then a MEDIUM sound plays with the setting's alarm
            // type, and the popup closes.
            WarnDialogUtils.getInstance().dismissWarnDialog();
            AppLogger.printWarn(String.format("008_%f", result.mmolValue));
            SoundAlarmPlayer.getInstance(context).playAlarm(enumSound.MEDIUM, window.pocSetting.getAlarmType());
            window.dismiss();
        }
    }

    public static PocSetting loadSetting(final CalibrationPopWindow This, final Activity activity) {
        // Runs on the single scheduler. The user is stored on the window, and its id selects the
        // setting.
        This.pocUser = UserRepository.getInstance(activity).getUser();
        return SettingRepository.getInstance(activity).getSetting(This.pocUser.getUserId());
    }

    public static PermissionResult buildCalibrationRecord(CalibrationPopWindow This, final Context context) {
        // Runs on the single scheduler and reads the wheel positions from there. The latest device
        // and its latest glucose reading decide whether calibration is allowed.
        This.device = DeviceRepository.getInstance(context).getLatestDevice();
        PocGlucose pocGlucose = GlucoseRepository.getInstance(context).getLatestGlucose(This.device.getDeviceUUID());

        PermissionResult marker = null;

        int CalibrationPointBeforeDot = This.dataListBeforeDot.get(This.beforeDot.getCurrentItemPosition());
        float MmolValue;
        int MgDlValue;
        int afterDotInput = 0;
        boolean flag = false;

        if (This.pocSetting.getUnit() == enumUnit.MM) {
            afterDotInput = This.dataListAfterDot.get(This.afterDot.getCurrentItemPosition());
            String string = CalibrationPointBeforeDot + "." + afterDotInput;
            MmolValue = Float.parseFloat(string);
            MgDlValue = AppUtils.convertMmolToMgDl(MmolValue).intValue();
        } else {
            MmolValue = AppUtils.divideDecimal(CalibrationPointBeforeDot, 18.0f).floatValue();
            MgDlValue = CalibrationPointBeforeDot;
        }

        // This value is built from the wheel parts in either unit and is only passed to
        // modifyBGInput. For the MG unit afterDotInput stays 0, so 90 gives 90.0.
        String string2 = CalibrationPointBeforeDot + "." + afterDotInput;
        float CalibrationValue = Float.parseFloat(string2);

        // Without a bound and connected device no record is made and null is returned.
        if (This.device.isBoundAndConnect()) {
            String deviceName = This.device.getName();
            PocSetting pocSetting2 = This.pocSetting;
            // A missing name, reading or setting leaves flag false, so no record is made.
            if (deviceName != null && pocGlucose != null && pocSetting2 != null) {
                EDevice eDevice = EDevice.getEnumDevice(deviceName);

                // For algorithm values 3 and 2, calibration is allowed only when the reading's
                // status is not CALIBRATION_NOT. For any other value, a CALIBRATION_NOT reading
                // defers to modifyBGInput with the entered value, and any other status allows it.
                if (eDevice.getAlgorithm() == 3) {
                    flag = pocGlucose.getCalibrationStatus() != enumCalibrationStatus.CALIBRATION_NOT;
                } else if (eDevice.getAlgorithm() == 2) {
                    flag = pocGlucose.getCalibrationStatus() != enumCalibrationStatus.CALIBRATION_NOT;
                } else {
                    flag = pocGlucose.getCalibrationStatus() == enumCalibrationStatus.CALIBRATION_NOT
                            ? pocSetting2.modifyBGInput(CalibrationValue) : true;
                }
            }

            if (flag) {
                // The record id is one past the latest reading's id, so 41 gives 42.
                int newCalID = pocGlucose.getGlucoseId() + 1;
                long CalibrationTime = System.currentTimeMillis();
                marker = new PermissionResult(CalibrationTime, MgDlValue, newCalID, MmolValue);
            }
        }

        return marker;
    }

    /**
     * Rebuilds the list in place from start to end inclusive: (7, 9, 1) gives 7, 8, 9, and (0, 0,
     * 1) gives only 0. Step must be positive for the loop to end.
     */
    public void setDataListAfterDot(int start, int end, int step) {
        if (dataListAfterDot == null) {
            dataListAfterDot = new ArrayList<Integer>();
        } else {
            dataListAfterDot.clear();
        }
        while (start <= end) {
            dataListAfterDot.add(start);
            start = start + step;
        }
        afterDot.setData(dataListAfterDot);
    }

    /**
     * Works like setDataListAfterDot but for the whole-number wheel; (31, 450, 1) gives 420
     * values.
     */
    public void setDataListBeforeDot(int start, int end, int step) {
        if (dataListBeforeDot == null) {
            dataListBeforeDot = new ArrayList<Integer>();
        } else {
            dataListBeforeDot.clear();
        }
        while (start <= end) {
            dataListBeforeDot.add(start);
            start = start + step;
        }
        beforeDot.setData(dataListBeforeDot);
    }
}
