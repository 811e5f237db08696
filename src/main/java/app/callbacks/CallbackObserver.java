/*
 * Dispatches RxJava Observer callbacks to one of several handlers, chosen by the kind number
 * passed to the constructor together with a target object. Each callback reads kind and casts
 * target to the type that kind expects. onNext also casts the emitted item, for example a
 * PocSetting for kind 2 and a String path for kind 8, so the caller must pair kind, target and
 * stream correctly. Several kinds queue an upload category through UploadManagerHolder.manager and
 * update views on the target activity. Kind 10 relays subscribe, error and completion to a wrapped
 * CompletableObserver but drops onNext items.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.network.UploadManageTool;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.ZoomInActivity;
import com.norvefen.oversea.activity.event.EventAddActivity;
import com.norvefen.oversea.activity.mainbar.GluLimitActivity;
import com.norvefen.oversea.activity.mainbar.ReminderSettingActivity;
import com.norvefen.oversea.activity.mainbar.UserInfoActivity;
import com.norvefen.oversea.activity.mainbar.report.EverydayChartActivity;
import com.norvefen.oversea.activity.mainbar.report.GluDataActivity;
import com.norvefen.oversea.activity.mainbar.report.ReportAGPActivity;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;
import com.norvefen.oversea.myView.progress.ProgressManagement;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import io.reactivex.CompletableObserver;
import analytics.AnalyticsTracker;
import app.report.chart.ReportAgpTask;
import app.report.chart.ReportSubscriber;
import app.rx.schedulers.RxSchedulers;
import settings.AppSettings;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.net.auth.GlucoseDaoImpl;
import app.net.auth.UploadManagerHolder;
import app.core.AppLogger;
import app.core.Prefs;
import app.core.AppUtils;

/**
 * One observer serves twelve callbacks, chosen by kind. The target must have the type that kind
 * casts it to, for example 0 ZoomInActivity, 3 enumAlarm, 10 CompletableObserver, and any kind
 * outside 0–10 a Context. Otherwise a ClassCastException is thrown when the callback runs.
 */
public final class CallbackObserver implements Observer {
    /**
     * Selects the branch in every callback. Values 0 to 10 have their own branches. Any other
     * value, negative included, takes the default branch of onNext and is ignored by onError,
     * onComplete and onSubscribe.
     */
    public final int kind;
    /**
     * Each branch casts this to its own type: the enumAlarm being changed for kind 3, the chosen
     * enumUnit for kind 5, a Context for the default branch, and otherwise the activity whose
     * views are updated.
     */
    public final Object target;

    private void rebindSubscription(Disposable subscription) {
    }

    private void dropSubscription(Disposable subscription) {
    }

    private void holdSubscription(Disposable subscription) {
    }

    private void releaseRetained(Disposable subscription) {
    }

    private void retainSubscription(Disposable subscription) {
    }

    private void untrackSubscription(Disposable subscription) {
    }

    private void trackSubscription(Disposable subscription) {
    }

    private void detachSubscription(Disposable subscription) {
    }

    private void attachSubscription(Disposable subscription) {
    }

    private void acceptResult(Object result) {
    }

    private void dismissFailure(Throwable failure) {
    }

    private void showFailure(Throwable failure) {
    }

    private void recordFailure(Throwable failure) {
    }

    private void reportFailure(Throwable failure) {
    }

    private void logFailure(Throwable failure) {
    }

    private void refreshView() {
    }

    private void resumeUpdates() {
    }

    private void pauseUpdates() {
    }

    private void stopRefresh() {
    }

    private void startRefresh() {
    }

    private void closeStream() {
    }

    private void flushBuffer() {
    }

    private void notifyReady() {
    }

    private void markComplete() {
    }

    private void clearPending() {
    }

    private void resetState() {
    }

    private void cancelSubscription(Disposable subscription) {
    }

    private void releaseSubscription(Disposable subscription) {
    }

    /**
     * Stores the pair without checking it. A kind and target that don't match fail only later, at
     * the first callback that casts the target.
     */
    public CallbackObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onComplete() {
        int i = this.kind;
        if (i == 0) {
            return;
        }
        if (i == 1) {
            return;
        }
        if (i == 2) {
            return;
        }
        if (i == 3) {
            return;
        }
        if (i == 4) {
            return;
        }
        if (i == 5) {
            return;
        }
        if (i == 6) {
            return;
        }
        if (i == 7) {
            return;
        }
        if (i == 8) {
            return;
        }
        if (i == 9) {
            return;
        }
        // Only kind 10 passes completion on; every other kind ignores it.
        if (i == 10) {
            ((CompletableObserver) this.target).onComplete();
        }
    }

    @Override
    public final void onError(Throwable th) {
        int i = this.kind;
        if (i == 0) {
            // Kind 0 prints the trace and still redraws the chart from the activity's device and
            // setting, passing null where onNext passes the activity's events.
            th.printStackTrace();
            ZoomInActivity zoomInActivity = (ZoomInActivity) this.target;
            zoomInActivity.chart.refreshGlucoseList(zoomInActivity.device, zoomInActivity.setting, null, false);
            return;
        }
        // Kind 1 logs the message and shows a long toast. Unlike the success path, it does not
        // finish the event screen.
        if (i == 1) {
            AppLogger.debug(th.getMessage());
            EventAddActivity eventAddActivity = (EventAddActivity) this.target;
            Toast.makeText(eventAddActivity, eventAddActivity.getString(R.string.add_event_failed), Toast.LENGTH_LONG).show();
        } else if (i == 2) {
        } else {
            // Kinds 2, 4, 5, 6 and any kind above 10 swallow the error without logging it. Kind 3
            // skips this block and falls through to the log call after it.
            if (i != 3) {
                if (i == 4) {
                    return;
                }
                if (i == 5) {
                    return;
                }
                if (i == 6) {
                    return;
                }
                if (i == 7) {
                    // Kind 7 clears the chart by passing null records, then shows the data error
                    // toast.
                    EverydayChartActivity everydayChartActivity = (EverydayChartActivity) this.target;
                    EverydayChartActivity.updateRecords(everydayChartActivity, null);
                    everydayChartActivity.showToast(R.string.data_error);
                    return;
                } else if (i == 8) {
                    // Kind 8 shows the share error toast before printing the trace.
                    Toast.makeText((GluDataActivity) this.target, R.string.share_error, Toast.LENGTH_SHORT).show();
                    th.printStackTrace();
                    return;
                } else if (i == 9) {
                    AppLogger.error(th.toString());
                    ReportAGPActivity reportAGPActivity = (ReportAGPActivity) this.target;
                    // On failure the PDF view is hidden and the title shown, the reverse of the
                    // success path.
                    reportAGPActivity.pdfView.setVisibility(View.GONE);
                    reportAGPActivity.titleView.setVisibility(View.VISIBLE);
                    reportAGPActivity.showToast(R.string.data_error);
                    return;
                } else if (i == 10) {
                    ((CompletableObserver) this.target).onError(th);
                    return;
                } else {
                    return;
                }
            }
            // Reached only for kind 3, because kinds 1 and 2 take the outer branches and every
            // other kind returns inside the block. Only the alarm's text is logged, not the
            // failure itself.
            AppLogger.info("changeAlarm failed:" + ((enumAlarm) this.target).toString());
        }
    }

    @Override
    public final void onNext(Object obj) {
        // Set to MG for every kind except 0 but read only by kind 2, where it decides between
        // whole-number mg/dL lists and one-decimal mmol lists.
        enumUnit enumunit;
        int i = this.kind;
        if (i != 0) {
            enumunit = enumUnit.MG;
            if (i == 1) {
                // Kind 1 receives the saved PocEvent, queues an EVENT upload, logs its event id
                // through the 009_%d format and then finishes the add screen.
                PocEvent pocEvent = (PocEvent) obj;
                AppLogger.info("上传事件 " + pocEvent);
                GlucoseDaoImpl glucoseDaoImpl = UploadManagerHolder.manager;
                UploadManageTool.enumUpload eventUpload = UploadManageTool.enumUpload.EVENT;
                glucoseDaoImpl.upload(eventUpload);
                Object[] args = new Object[1];
                args[0] = pocEvent.getEventId().eventId;
                AppLogger.printInfo(String.format("009_%d", args));
                ((EventAddActivity) this.target).finish();
            } else if (i != 2) {
                if (i == 3) {
                    // A false result does nothing. Only true triggers the SETTING upload, closes
                    // the popup and lifts alarm silence. getAlarmSilence may return null, so the
                    // flag is read only after the null test, and it is rewritten only when it is
                    // set.
                    if (((Boolean) obj).booleanValue()) {
                        enumAlarm alarm = (enumAlarm) this.target;
                        AppLogger.info("changeAlarm success:" + alarm.toString());
                        UploadManagerHolder.manager.upload(UploadManageTool.enumUpload.SETTING);
                        PopupWindowManagement.getInstance().dismiss();
                        AppSettings alarmSettings = Prefs.getAlarmSilence();
                        if (alarmSettings != null && alarmSettings.alarmSilence) {
                            Prefs.setAlarmSilence(false);
                        }
                        // Logs the alarm's typeId through the format, so a typeId of 2 yields
                        // 013_2.
                        AppLogger.printInfo(String.format("013_%d", Integer.valueOf(alarm.typeId)));
                    }
                } else if (i == 4) {
                    // Kind 4 uploads settings only on a true result, then logs the activity's
                    // current DND switch state.
                    if (((Boolean) obj).booleanValue()) {
                        UploadManageTool.enumUpload settingUpload = UploadManageTool.enumUpload.SETTING;
                        UploadManagerHolder.manager.upload(settingUpload);
                        AppLogger.debug("isOpenDND:" + ((ReminderSettingActivity) this.target).setting.isDndSwitch());
                    }
                } else if (i == 5) {
                    // The emitted Integer must be positive to count as a change; zero or a
                    // negative value does nothing. The logged value is 1 for MG and 2 for any
                    // other unit, so a switch to a non-MG unit prints 015_2.
                    if (((Integer) obj).intValue() > 0) {
                        enumUnit unit = (enumUnit) this.target;
                        Object[] args = new Object[1];
                        args[0] = Integer.valueOf(unit == enumUnit.MG ? 1 : 2);
                        AppLogger.printInfo(String.format("015_%d", args));
                        UploadManagerHolder.manager.upload(UploadManageTool.enumUpload.SETTING);
                    }
                } else if (i != 6) {
                    if (i == 7) {
                        // The list is stored on the activity before updateRecords runs. The null
                        // check reads the field afterwards, so it reflects whatever value the
                        // field holds at that point.
                        List list = (List) obj;
                        EverydayChartActivity everydayChartActivity = (EverydayChartActivity) this.target;
                        everydayChartActivity.glucoseRecords = list;
                        EverydayChartActivity.updateRecords(everydayChartActivity, list);
                        if (everydayChartActivity.glucoseRecords == null) {
                            everydayChartActivity.showToast(R.string.data_error);
                        }
                    } else if (i == 8) {
                        // The item is a file path String. It is wrapped in a File and offered
                        // through the share popup with mode 6; the code does not check that the
                        // file exists.
                        PopupWindowManagement.getInstance().showLogShare((GluDataActivity) this.target, 6, new File((String) obj));
                    } else if (i == 9) {
                        // Kind 9 switches between the PDF view and the title view depending on the
                        // Boolean result.
                        boolean booleanValue = ((Boolean) obj).booleanValue();
                        ReportAGPActivity reportAGPActivity = (ReportAGPActivity) this.target;
                        if (booleanValue) {
                            reportAGPActivity.pdfView.setVisibility(View.VISIBLE);
                            reportAGPActivity.titleView.setVisibility(View.GONE);
                            ProgressManagement.getInstance().showWait(reportAGPActivity, 7, null);
                            // Each map runs on the scheduler set by the observeOn just before it.
                            // Task 1 runs on RxSchedulers.singleScheduler, task 2 on the main
                            // thread and task 3 back on the single scheduler, and ReportSubscriber
                            // receives the result on the main thread. The single true item passes
                            // through the steps strictly in the order 1, 2, 3.
                            Observable.just(true).observeOn(RxSchedulers.singleScheduler).map(new ReportAgpTask(reportAGPActivity, 1)).observeOn(AndroidSchedulers.mainThread()).map(new ReportAgpTask(reportAGPActivity, 2)).observeOn(RxSchedulers.singleScheduler).map(new ReportAgpTask(reportAGPActivity, 3)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ReportSubscriber(reportAGPActivity));
                        } else {
                            // A false result gives the same view state and toast as onError does
                            // for this kind.
                            reportAGPActivity.pdfView.setVisibility(View.GONE);
                            reportAGPActivity.titleView.setVisibility(View.VISIBLE);
                            reportAGPActivity.showToast(R.string.data_error);
                        }
                    } else if (i == 10) {
                    } else {
                        {
                            // Any kind outside 0–10 lands here. Target is a Context, and a true
                            // result records the disconnect time and then broadcasts.
                            if (((Boolean) obj).booleanValue()) {
                                // Current time in milliseconds. The default locale affects only
                                // the calendar system, not the instant returned.
                                long timeInMillis = Calendar.getInstance(Locale.getDefault()).getTimeInMillis();
                                // Reading the field makes sure AppStateHolder is initialised
                                Type type = Prefs.stringListType;
                                // The time is stored before the broadcast is sent.
                                AnalyticsTracker.store.put(timeInMillis, "DEVICE_DISCONNECT_TIME");
                                Intent intent = new Intent();
                                intent.setAction("DEVICE_DISCONNECT");
                                Context context = (Context) this.target;
                                // setPackage limits delivery of the DEVICE_DISCONNECT action to
                                // receivers inside this app's own package.
                                intent.setPackage(context.getPackageName());
                                context.sendBroadcast(intent);
                            }
                            return;
                        }
                    }
                } else {
                    // Kind 6 gets a Boolean. When the user's agreed time equals 1, it queues a
                    // USER upload, adds a SETTING upload only if the Boolean is true, and shows a
                    // toast. Any other agreed time skips uploads and refills the form from the
                    // stored user.
                    Boolean bool = (Boolean) obj;
                    UserInfoActivity userInfoActivity = (UserInfoActivity) this.target;
                    if (userInfoActivity.user.getAgreedTime() == 1) {
                        GlucoseDaoImpl glucoseDaoImpl = UploadManagerHolder.manager;
                        UploadManageTool.enumUpload userUpload = UploadManageTool.enumUpload.USER;
                        glucoseDaoImpl.upload(userUpload);
                        if (bool.booleanValue()) {
                            glucoseDaoImpl.upload(UploadManageTool.enumUpload.SETTING);
                        }
                        Toast.makeText(userInfoActivity, userInfoActivity.getString(R.string.give_more), Toast.LENGTH_SHORT).show();
                    } else {
                        userInfoActivity.fillUserInfo(userInfoActivity.user);
                    }
                }
            } else {
                // Kind 2 rebuilds both pickers from the emitted PocSetting. A null setting leaves
                // the screen unchanged.
                PocSetting pocSetting = (PocSetting) obj;
                if (pocSetting != null) {
                    GluLimitActivity activity = (GluLimitActivity) this.target;
                    if (pocSetting.getUnit() == enumunit) {
                        List<Integer> highList = activity.unitValues;
                        // An existing list is cleared and reused rather than replaced, so a
                        // repeated emission yields one fresh set of entries instead of appending
                        // to the previous set.
                        if (highList == null) {
                            activity.unitValues = new ArrayList();
                        } else {
                            highList.clear();
                        }
                        // Whole-number high options run from 120 to 450 inclusive in steps of 1,
                        // which gives 331 entries. setScale(0) just turns each BigDecimal into an
                        // int.
                        BigDecimal highValue = BigDecimal.valueOf(120L);
                        BigDecimal highStep = BigDecimal.valueOf(1L);
                        while (highValue.intValue() <= 450) {
                            activity.unitValues.add(Integer.valueOf(highValue.setScale(0, RoundingMode.HALF_UP).intValue()));
                            highValue = highValue.add(highStep);
                        }
                        activity.valuePicker.setData(activity.unitValues);
                        List<Integer> lowList = activity.pickerOptions;
                        if (lowList == null) {
                            activity.pickerOptions = new ArrayList();
                        } else {
                            lowList.clear();
                        }
                        // Low options run from 60 to 117 inclusive, which gives 58 entries, so the
                        // low picker ends below the high picker's 120 start.
                        BigDecimal lowValue = BigDecimal.valueOf(60L);
                        BigDecimal lowStep = BigDecimal.valueOf(1L);
                        while (lowValue.intValue() <= 117) {
                            activity.pickerOptions.add(Integer.valueOf(lowValue.setScale(0, RoundingMode.HALF_UP).intValue()));
                            lowValue = lowValue.add(lowStep);
                        }
                        activity.unitPicker.setData(activity.pickerOptions);
                        BigDecimal hyperLimit = BigDecimal.valueOf(pocSetting.getLimit_hyperglycemia());
                        BigDecimal hypoLimit = BigDecimal.valueOf(pocSetting.getLimit_hypoglycemia());
                        // intValue drops any fraction of the stored limit. A limit outside
                        // 120–450, such as 100, makes indexOf return -1, and that value is passed
                        // to the picker unchanged.
                        activity.valuePicker.setSelectedItemPosition(activity.unitValues.indexOf(Integer.valueOf(hyperLimit.intValue())));
                        activity.unitPicker.setSelectedItemPosition(activity.pickerOptions.indexOf(Integer.valueOf(hypoLimit.intValue())));
                        activity.unitLabel.setText(activity.getString(R.string.glu_limit_label_2, new Object[]{activity.getString(R.string.unit_mgdl)}));
                        activity.valueLabel.setText(activity.getString(R.string.glu_limit_label, new Object[]{activity.getString(R.string.unit_mgdl)}));
                    } else {
                        List<Float> highList = activity.integerValues;
                        if (highList == null) {
                            activity.integerValues = new ArrayList();
                        } else {
                            highList.clear();
                        }
                        // The mmol lists start from float literals widened to double, so the
                        // running BigDecimal carries tiny binary error. Each entry is rounded to
                        // one decimal with HALF_UP, giving 6.6, 6.7 and so on. The loop stops once
                        // the running value, narrowed to a float, exceeds 25.0.
                        BigDecimal highValue = BigDecimal.valueOf(6.6f);
                        BigDecimal highStep = BigDecimal.valueOf(0.1f);
                        while (highValue.floatValue() <= 25.0f) {
                            activity.integerValues.add(Float.valueOf(highValue.setScale(1, RoundingMode.HALF_UP).floatValue()));
                            highValue = highValue.add(highStep);
                        }
                        activity.valuePicker.setData(activity.integerValues);
                        List<Float> lowList = activity.decimalValues;
                        if (lowList == null) {
                            activity.decimalValues = new ArrayList();
                        } else {
                            lowList.clear();
                        }
                        // Low mmol options run from 3.3 up to 6.5 in 0.1 steps, which keeps them
                        // below the high list's 6.6 start.
                        BigDecimal lowValue = BigDecimal.valueOf(3.3f);
                        BigDecimal lowStep = BigDecimal.valueOf(0.1f);
                        while (lowValue.floatValue() <= 6.5f) {
                            activity.decimalValues.add(Float.valueOf(lowValue.setScale(1, RoundingMode.HALF_UP).floatValue()));
                            lowValue = lowValue.add(lowStep);
                        }
                        activity.unitPicker.setData(activity.decimalValues);
                        BigDecimal hyperLimit = BigDecimal.valueOf(pocSetting.getLimit_hyperglycemia());
                        BigDecimal hypoLimit = BigDecimal.valueOf(pocSetting.getLimit_hypoglycemia());
                        // indexOf compares with Float.equals, so the value returned by
                        // AppUtils.roundToOneDecimal must match an entry exactly or the position
                        // is -1.
                        activity.valuePicker.setSelectedItemPosition(activity.integerValues.indexOf(Float.valueOf(AppUtils.roundToOneDecimal(hyperLimit.floatValue()))));
                        activity.unitPicker.setSelectedItemPosition(activity.decimalValues.indexOf(Float.valueOf(AppUtils.roundToOneDecimal(hypoLimit.floatValue()))));
                        activity.unitLabel.setText(activity.getString(R.string.glu_limit_label_2, new Object[]{activity.getString(R.string.unit_mmol)}));
                        activity.valueLabel.setText(activity.getString(R.string.glu_limit_label, new Object[]{activity.getString(R.string.unit_mmol)}));
                    }
                }
            }
        } else {
            // Kind 0 ignores the emitted item and redraws the zoomed chart from the activity's
            // device, setting and events.
            AppLogger.info("存在有效血糖");
            ZoomInActivity zoomInActivity = (ZoomInActivity) this.target;
            zoomInActivity.chart.refreshGlucoseList(zoomInActivity.device, zoomInActivity.setting, zoomInActivity.events, false);
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        int i = this.kind;
        if (i == 0) {
            return;
        }
        if (i == 1) {
            return;
        }
        if (i == 2) {
            return;
        }
        if (i == 3) {
            return;
        }
        if (i == 4) {
            return;
        }
        if (i == 5) {
            return;
        }
        if (i == 6) {
            return;
        }
        if (i == 7) {
            return;
        }
        // Only kind 10 uses the disposable. The other kinds keep no reference to it, so
        // they cannot dispose the subscription from here.
        if (i != 8 && i != 9) {
            if (i == 10) {
                ((CompletableObserver) this.target).onSubscribe(disposable);
            }
        }
    }
}
