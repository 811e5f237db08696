/*
 * Side menu popup shown over MainActivity. initView wires the menu items to onClick, fills in the
 * sensor time left, shows the user's avatar and nickname, and loads the state of the data-upload
 * switch. Repository reads run on the RxJava io scheduler, and results come back on the Android
 * main thread, where dialogs and activities are started. Items that need a device first run
 * loadBoundDevice, which also stores the setting and the latest glucose in mPocSetting and
 * mLatestGlucose for the calibration branch. Sign-out runs onLogOut, then changeUserLogout,
 * LogOutToNetWork and updateUserDb, and ends in UserLogoutObserver.
 */
package com.norvefen.oversea.myView.popupwindow;

import io.reactivex.schedulers.Schedulers;

import app.error.UploadTask;
import analytics.AnalyticsTracker;
import analytics.AppRestarter;
import app.core.AppLogger;
import app.core.AppUtils;
import app.core.Prefs;
import app.net.auth.ApiClient;
import app.net.auth.UploadManagerHolder;
import app.model.PermissionResult;
import app.repository.DeviceRepository;
import app.repository.GlucoseRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quanerix.cgmblelib.Enum.enumCalibrationStatus;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.network.UploadManageTool;
import com.quanerix.cgmblelib.network.entity.signout.LoginOutRequest;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.activity.event.EventActivity;
import com.norvefen.oversea.activity.mainbar.AboutActivity;
import com.norvefen.oversea.activity.mainbar.CGMDeviceActivity;
import com.norvefen.oversea.activity.mainbar.GluLimitActivity;
import com.norvefen.oversea.activity.mainbar.HelpActivity;
import com.norvefen.oversea.activity.mainbar.History24HrActivity;
import com.norvefen.oversea.activity.mainbar.ReminderSettingActivity;
import com.norvefen.oversea.activity.mainbar.UnitSettingActivity;
import com.norvefen.oversea.activity.mainbar.report.PdfListActivity;
import com.norvefen.oversea.activity.mainbar.report.ReportAGPActivity;
import com.norvefen.oversea.activity.mainbar.share.ShareAndGlookoActivity;
import com.norvefen.oversea.myView.CircleImageView;
import com.norvefen.oversea.myView.dialog.WarnDialog;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import ist.com.sdk.EDevice;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * mActivity is cast to MainActivity in several places, so the popup must be opened from a
 * MainActivity.
 */
public class MainBarPop extends BPopupWindow implements View.OnClickListener {

    /**
     * Selected state mirrors a data upload switch of 1; onClick reads it to decide between turning
     * uploads off (with confirmation) and turning them on.
     */
    private TextView mButtonAuthorization;

    /**
     * Both fields are written by loadBoundDevice on the io thread and read in the calibration
     * branch on the main thread; they stay null until a device-dependent item has been tapped with
     * a device present.
     */
    private PocSetting mPocSetting;
    private PocGlucose mLatestGlucose;

    private TextView mUserName;
    /**
     * Time in milliseconds of the last accepted sign-out attempt, used by changeUserLogout as a
     * two-second debounce; 0 lets the first attempt through.
     */
    private long lastTime=0;
    private TextView mMainHelp;

    private TextView mMainAbout;

    public MainBarPop(Activity mActivity, int mType){
        super(mActivity,mType);
        this.mActivity = mActivity;
    }

    @Override
    public void initView() {
        super.initView();
        CircleImageView imageView = (CircleImageView) mView.findViewById(R.id.pop_main_bar_user_icon);
        mUserName = (TextView) mView.findViewById(R.id.pop_main_bar_user_name);
        imageView.setOnClickListener(this);
        mView.findViewById(R.id.home_bar_logout).setOnClickListener(this);
        mView.findViewById(R.id.home_bar_alarm_setting).setOnClickListener(this);
        mView.findViewById(R.id.mainBar_DeviceManagement).setOnClickListener(this);
        mView.findViewById(R.id.pop_main_bar_close).setOnClickListener(this);
        mView.findViewById(R.id.pop_main_bar_history).setOnClickListener(this);
        mView.findViewById(R.id.home_bar_event_setting).setOnClickListener(this);
        mView.findViewById(R.id.pop_main_bar_compare).setOnClickListener(this);
        mView.findViewById(R.id.home_bar_main_switch_region).setOnClickListener(this);
        mView.findViewById(R.id.home_bar_main_tip).setOnClickListener(this);
        mView.findViewById(R.id.home_bar_unit_setting).setOnClickListener(this);
        mView.findViewById(R.id.home_bar_about).setOnClickListener(this);
        mView.findViewById(R.id.pop_main_bar_logout).setOnClickListener(this);
        mView.findViewById(R.id.pop_main_bar_share).setOnClickListener(this);
        mView.findViewById(R.id.pop_main_bar_event).setOnClickListener(this);
        TextView mCalibration = mView.findViewById(R.id.home_bar_calibration);
        mCalibration.setOnClickListener(this);
        TextView mUnboundDays = (TextView) mView.findViewById(R.id.pop_main_bar_user_unbound_days);
        // Russian labels get smaller help and about text (11 and 12), and Spanish gets a smaller
        // remaining-days text, presumably so longer translations fit.
        if(AppLogger.isRussian()){
            mMainHelp = mView.findViewById(R.id.home_bar_main_tip);
            mMainAbout = mView.findViewById(R.id.home_bar_about);
            mMainHelp.setTextSize(11);
            mMainAbout.setTextSize(12);
        }
        if(AppLogger.isSpanish()){
            mUnboundDays.setTextSize(12);
        }

        MainActivity mainActivity = (MainActivity) mActivity;
        PocDevice device = mainActivity.device;
        // Shows "-" unless the device is bound and MainActivity has a glucose reading; in that
        // case getUserDays takes its non-null glucose branch.
        String days = "-";
        if (device != null && device.isBound() && mainActivity.glucose != null) {
            Resources resources = mainActivity.getResources();
            String remainingDays = getUserDays(device,mainActivity.glucose);
            days = resources.getString(R.string.userDaysHasBound, remainingDays);
        }
        mUnboundDays.setText(days);
        MainActivity mainActivity1 = (MainActivity) mActivity;
        PocDevice device1 = mainActivity1.device;

        if(device1!=null && device1.isBound()
                && "CT4".equals(EDevice.getEnumDevice(mainActivity1.device.getName()).getDeviceType())){
            mainActivity1.device.isInitComplete();
        }
        // The calibration item is hidden here, but its click listener stays set.
        mCalibration.setVisibility(View.GONE);
        mButtonAuthorization = (TextView) mView.findViewById(R.id.home_bar_main_data_share);
        mButtonAuthorization.setOnClickListener(this);
        // Both calls are asynchronous, so the avatar, nickname and switch state appear only once
        // their io reads return.
        showUserIcon(imageView);
        refreshUploadSwitch();
    }

    @Override
    public void onClick(View v) {
        // Guards every branch below, since each one starts activities or dialogs on mActivity.
        if(mActivity==null){
            return;
        }
        if (v.getId() == R.id.pop_main_bar_close){
            dismiss();
        }else if (v.getId() == R.id.pop_main_bar_share){
            mActivity.startActivity(new Intent(mActivity, ShareAndGlookoActivity.class));
            dismiss();
        }else if (v.getId() == R.id.pop_main_bar_user_icon){
            // the user is read off the main thread; MainCallback 4 opens UserInfoActivity with it
            Observable.just(mActivity).subscribeOn(Schedulers.io()).map(activity -> UserRepository.getInstance(activity).getUser())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new app.callbacks.MainCallback((MainActivity) mActivity, 4));
            // The popup closes at once, before the background user read finishes.
            dismiss();
        }else if (v.getId() == R.id.home_bar_main_tip){
            mActivity.startActivity(new Intent(mActivity, HelpActivity.class).putExtra("type", 1));
            dismiss();
        }else if (v.getId() == R.id.home_bar_unit_setting){
            mActivity.startActivity(new Intent(mActivity, UnitSettingActivity.class));
            dismiss();
        }else if(v.getId()==R.id.home_bar_logout){
            MainActivity mainActivity = (MainActivity) mActivity;
            // Logout is handled by three UploadTask stages: stage 2 maps the activity on the io
            // thread, and stages 3 and 4 receive the result and the error on the main thread.
            Observable
                    .just(mainActivity)
                    .subscribeOn(Schedulers.io())
                    .map(new UploadTask(2))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new UploadTask(3), new UploadTask(4));
            dismiss();
        }else if (v.getId()==R.id.home_bar_about){
            mActivity.startActivity(new Intent(mActivity,AboutActivity.class));
            dismiss();
        }else if(v.getId() == R.id.home_bar_alarm_setting){
            mActivity.startActivity(new Intent(mActivity,ReminderSettingActivity.class));
            dismiss();
        }else if(v.getId() == R.id.home_bar_main_data_share){
            // Selected means uploads are on now: tapping then asks for confirmation and switches
            // off with key 2, otherwise it switches on directly with key 1. The popup stays open
            // either way.
            if(mButtonAuthorization.isSelected()){
                showCloseTip();
            }else {
                changeDataUploadState(1);
            }
        }else if(v.getId()==R.id.mainBar_DeviceManagement){
            // Opened for a result with request code 123; unlike the other items, the popup is not
            // dismissed.
            mActivity.startActivityForResult(new Intent(mActivity,CGMDeviceActivity.class),123);
        }else {
            // While MainActivity is refreshing, only a toast is shown and no device lookup starts.
            if (((MainActivity) mActivity).refreshing){
                Toast.makeText(mActivity, mActivity.getString(R.string.toastConnectingStop), Toast.LENGTH_SHORT).show();
                return;
            }
            // All remaining items depend on the user's first device, so it is loaded before the
            // click is handled.
            Observable
                    .just(mActivity)
                    .subscribeOn(Schedulers.io())
                    .map(activity -> loadBoundDevice(this, activity))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PocDevice>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(PocDevice device) {
                            // Without a device UUID, only sign-out proceeds (with a null device),
                            // and compare, history and event show the not-enough-data tip. Any
                            // other item does nothing and leaves the popup open.
                            if(!TextUtils.isEmpty(device.getDeviceUUID())){
                                if (v.getId() == R.id.home_bar_event_setting){
                                    Intent intent = new Intent(mActivity, PdfListActivity.class);
                                    mActivity.startActivity(intent);
                                }else if (v.getId() == R.id.pop_main_bar_history){
                                    // History needs a bound device whose initialisation is
                                    // complete; otherwise it shows the not-enough tip or the
                                    // calibration toast.
                                    if (!device.isBound()){
                                        showNoEnoughTip();
                                    }else if (!device.isInitComplete()){
                                        Toast.makeText(mActivity,R.string.tip_calibration,Toast.LENGTH_SHORT).show();
                                    }else {
                                        Intent intent = new Intent(mActivity,History24HrActivity.class);
                                        intent.putExtra("device",device);
                                        mActivity.startActivity(intent);
                                    }
                                }else if (v.getId() == R.id.pop_main_bar_compare){
                                    Intent intent = new Intent(mActivity,ReportAGPActivity.class);
                                    intent.putExtra("device",device);
                                    mActivity.startActivity(intent);
                                }else if (v.getId() == R.id.pop_main_bar_event){
                                    mActivity.startActivity(new Intent(mActivity, EventActivity.class));
                                }else if(v.getId()==R.id.home_bar_calibration){
                                    //如果未校准则不可以进行校准
                                    if (mLatestGlucose!=null && mLatestGlucose.getCalibrationStatus() != enumCalibrationStatus.CALIBRATION_NOT){
                                        PermissionResult calibrationInfo = Prefs.getCalibrationInfo();
                                        // With no stored calibration info, popup 22 opens straight
                                        // away.
                                        if (calibrationInfo == null){
                                            PopupWindowManagement.getInstance().show(mActivity,22);
                                        }else {
                                            // When the stored glucoseId is one past the latest
                                            // reading's id (e.g. latest 41, stored 42), a reminder
                                            // with the earlier calibration is shown first, and
                                            // popup 22 opens only on confirm.
                                            if (calibrationInfo.glucoseId == mLatestGlucose.getGlucoseId()+1){
                                                String data;
                                                // The stored value is shown in the user's unit:
                                                // mgdlValue for MG, mmolValue otherwise, followed by
                                                // the unit's display name.
                                                if(mPocSetting.getUnit()== enumUnit.MG){
                                                    data = String.valueOf(calibrationInfo.mgdlValue)+ mPocSetting.getUnit().getDisplayName();
                                                }else {
                                                    data = String.valueOf(calibrationInfo.mmolValue)+mPocSetting.getUnit().getDisplayName();
                                                }
                                                // The timestamp is formatted as short date and time
                                                // in the default locale, and the part after the
                                                // first space is kept as the time, e.g. "3/4/25
                                                // 10:15 AM" gives "10:15".
                                                String string = mActivity.getString(R.string.calibrationReminder_1, DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).format(new Date(calibrationInfo.timestamp)).split(" ")[1], data);
                                                WarnDialogUtils.getInstance().showWarnDialog(mActivity, 24, string, null, new WarnDialog.OnSelectListener() {
                                                    @Override
                                                    public void cancel(DialogInterface dialog) {
                                                        dialog.dismiss();
                                                    }

                                                    @Override
                                                    public void confirm(DialogInterface dialog) {
                                                        PopupWindowManagement.getInstance().show(mActivity,22);
                                                        dialog.dismiss();
                                                    }
                                                },null);
                                            }else{
                                                PopupWindowManagement.getInstance().show(mActivity,22);
                                            }
                                        }
                                    }else {
                                        Toast.makeText(mActivity,R.string.warmNullList,Toast.LENGTH_SHORT).show();
                                    }
                                }else if(v.getId()==R.id.home_bar_main_switch_region){
                                    mActivity.startActivity(new Intent(mActivity, GluLimitActivity.class));
                                }else if (v.getId()==R.id.pop_main_bar_logout){
                                    onLogOut(device);
                                }
                                // Reached for every item handled with a device present, so the
                                // popup closes after any of them.
                                dismiss();
                            }else if(v.getId()==R.id.pop_main_bar_logout){
                                onLogOut(null);
                                dismiss();
                            }
                            else if(v.getId()==R.id.pop_main_bar_compare||v.getId()==R.id.pop_main_bar_history||v.getId()==R.id.pop_main_bar_event){
                                showNoEnoughTip();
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
    }

    /**
     * key 1 turns uploads on and 2 turns them off. The setting is written on the io thread, and
     * onNext gets true only when updateSetting reports more than zero rows. On success, turning on
     * sets the analytics flag and uploads everything, while turning off uploads only the SETTING
     * data. On failure, the button keeps its state.
     */
    private void changeDataUploadState(int key){
        Observable
                .just(mActivity)
                .subscribeOn(Schedulers.io())
                .map(activity -> {
                    PocUser user = UserRepository.getInstance(mActivity).getUser();
                    PocSetting setting = SettingRepository.getInstance(activity).getSetting(user.getUserId());
                    setting.setDataUploadSwitch(key);
                    return SettingRepository.getInstance(mActivity).updateSetting(setting) > 0;
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean flag) {
                        if(flag){
                            if(key==1){
                                mButtonAuthorization.setSelected(true);
                                AnalyticsTracker.store.put(Boolean.TRUE,"UPLOAD_SWITCH");
                                UploadManagerHolder.manager.uploadAll();
                            }else {
                                mButtonAuthorization.setSelected(false);
                                UploadManagerHolder.manager.upload(UploadManageTool.enumUpload.SETTING);
                                AnalyticsTracker.store.put(Boolean.FALSE,"UPLOAD_SWITCH");
                            }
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

    private void changeUserLogout(){
        // Ignores repeat taps within two seconds, e.g. lastTime 10000: a tap at 11500 (difference
        // 1500) returns, while a tap at 12100 goes ahead and resets lastTime.
        if(System.currentTimeMillis()-lastTime>0 && System.currentTimeMillis()-lastTime<2000){
            return;
        }
        lastTime = System.currentTimeMillis();
        // The user is read on the io thread, and the network sign-out starts from the main thread.
        Observable
                .just(mActivity)
                .subscribeOn(Schedulers.io())
                .map(activity -> UserRepository.getInstance(activity).getUser())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<PocUser>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PocUser pocUser) {
                LogOutToNetWork(pocUser);
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.error(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reads the current user's setting on the io thread and marks the switch button as selected
     * when dataUploadSwitch is 1.
     */
    private void refreshUploadSwitch(){
        Observable
                .just(mActivity)
                .subscribeOn(Schedulers.io())
                .map(activity -> {
                    PocUser user = UserRepository.getInstance(activity).getUser();
                    return SettingRepository.getInstance(activity).getSetting(user.getUserId());
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<PocSetting>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PocSetting pocSetting) {
                        mButtonAuthorization.setSelected(pocSetting.getDataUploadSwitch()==1);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void LogOutToNetWork(PocUser user){
        // A signed-in user is signed out on the server first. If there is no user or the user is
        // not signed in, dialog 33 is shown and its button restarts the app, relaunching the
        // launch activity with FLAG_ACTIVITY_CLEAR_TOP.
        if(user!=null&&user.isSignIn()){
            LoginOutRequest loginOutRequest = new LoginOutRequest();
            loginOutRequest.setUserId(user.getUserId());
            ApiClient.apiHolder.signOut(loginOutRequest, response -> {
                AppLogger.info(response.toString());
                // Response codes 200 and 302 both count as success and lead to the local sign-out
                // in updateUserDb; any other code shows warning dialog 34.
                if (response.getCode() != 200 && response.getCode() != 302) {
                    WarnDialogUtils.getInstance().showWarnDialog(mActivity, 34,
                            (dialog, which) -> WarnDialogUtils.getInstance().dismissWarnDialog());
                } else {
                    updateUserDb(user);
                }
            },3);
        }else {
            WarnDialogUtils.getInstance().showWarnDialog(mActivity, 33, (dialog, which) -> {
                WarnDialogUtils.getInstance().dismissWarnDialog();
                AppRestarter.restart();
                Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(mActivity.getPackageName());
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mActivity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Builds the remaining-time text; returns null when the device is null or not bound.
     */
    private String getUserDays(PocDevice pocDevice,PocGlucose pocGlucose){
        String str = null;
        if(pocDevice!=null&&pocDevice.isBound()){
            if (pocGlucose!=null){
                int timeLeft;
                // LEFT_TIME counts 3-minute units: 480 per day and 20 per hour. A missing key
                // counts as 0, and the -1 default is never used because contains is checked first.
                if (((SharedPreferences) AnalyticsTracker.store.preferences).contains("LEFT_TIME")) {
                    timeLeft = ((SharedPreferences) AnalyticsTracker.store.preferences).getInt("LEFT_TIME", -1);
                } else {
                    timeLeft = 0;
                }
                String dayText;
                String hourText;
                String minuteText;
                // Example: timeLeft 505 gives day 1, rest 25, hour 1 and minutes (25-20)*3 = 15,
                // so the text is "1" day, "1" hour, "15" minute using the resource strings.
                if (timeLeft>0){
                    int day = timeLeft/480;
                    dayText = day+mActivity.getResources().getString(R.string.day);
                    int rest = timeLeft - day*480;
                    int hour = rest/20;
                    hourText = hour+mActivity.getResources().getString(R.string.hour);
                    minuteText = (rest-hour*20)*3+mActivity.getResources().getString(R.string.minute);
                }else {
                    dayText="";
                    minuteText="";
                    hourText="";
                }
                str = dayText+hourText+minuteText;
                //拆开分开设置西班牙
                if(AppLogger.isSpanish()){
                    // Spanish puts dashes between the parts, so when timeLeft is 0 or less the
                    // text is "--" rather than empty, and the "0M" fallback below does not apply
                    // to it.
                    str = dayText+"-"+hourText+"-"+minuteText;
                }
                if(TextUtils.isEmpty(str)){
                    str = "0M";
                }
            }else {
                // Without a reading, days come from endCount rounded up, e.g. 1000 / 480 = 2 with
                // remainder 40, so 3 days.
                int i = pocDevice.getEndCount() / 480;
                i = pocDevice.getEndCount() % 480 > 0 ? i + 1 : i;
                str = i+" "+mActivity.getResources().getString(R.string.day);
            }
        }
        return str;
    }

    /**
     * A bound device blocks sign-out: dialog 31 only closes itself. When offline, dialog 30 with
     * warmMsg_3 is shown and its confirm only dismisses it. Otherwise, confirming dialog 32 starts
     * changeUserLogout.
     */
    private void onLogOut(PocDevice device){
        if (device!=null && device.isBound()){
            WarnDialogUtils.getInstance().showWarnDialog(mActivity, 31, new WarnDialog.OnSelectListener() {
                @Override
                public void cancel(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void confirm(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
        }else if(!AppUtils.isNetworkAvailable(mActivity)){
            String string = mActivity.getResources().getString(R.string.warmMsg_3);
            WarnDialogUtils.getInstance().showWarnDialog(mActivity, 30, string, null, new WarnDialog.OnSelectListener() {
                @Override
                public void cancel(DialogInterface dialog) {

                }

                @Override
                public void confirm(DialogInterface dialog) {
                    WarnDialogUtils.getInstance().dismissWarnDialog();
                }
            },null);
        }else {
            WarnDialogUtils.getInstance().showWarnDialog(mActivity, 32, new WarnDialog.OnSelectListener() {
                @Override
                public void cancel(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void confirm(DialogInterface dialog) {
                    changeUserLogout();
                }
            });
        }
    }


    private void showCloseTip(){
        // Confirm turns data upload off (key 2); cancel leaves it on.
        WarnDialogUtils.getInstance().showWarnDialog(mActivity, 59, mActivity.getString(R.string.warmMsg_2), null, new WarnDialog.OnSelectListener() {

            @Override
            public void cancel(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void confirm(DialogInterface dialog) {
                changeDataUploadState(2);
                dialog.dismiss();
            }
        },null);
    }

    private void showNoEnoughTip(){
        // Every lowercase "d" in the text is replaced by "D", not just the first one.
        WarnDialogUtils.getInstance().showWarnDialog(mActivity, 62, mActivity.getString(R.string.warmNoEngough).replace("d","D"), null, new WarnDialog.OnSelectListener() {
            @Override
            public void cancel(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void confirm(DialogInterface dialog) {
                dialog.dismiss();
            }
        },null);
    }

    /**
     * The head picture is decoded from its stored file path; if decoding fails, the default image
     * stays. The nickname replaces the default text only when it is non-empty. RxJava 2 does not
     * accept a null from map, so when there is no user the error path runs and nothing changes.
     */
    private void showUserIcon(CircleImageView circleImageView){
        Observable
                .just(mActivity)
                .subscribeOn(Schedulers.io())
                .map(activity -> {
                    PocUser user = UserRepository.getInstance(activity).getUser();
                    if (user != null) {
                        return user;
                    }
                    return null;
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<PocUser>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PocUser user) {
                        if(!TextUtils.isEmpty(user.getHeadPicture())){
                            Bitmap headPicture = BitmapFactory.decodeFile(user.getHeadPicture());
                            if(headPicture!=null){
                                circleImageView.setImageResoure(headPicture);
                            }
                        }
                        if(!TextUtils.isEmpty(user.getNameNick())){
                            mUserName.setText(user.getNameNick());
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
     * A null from markSignedOut is not accepted by RxJava 2's map, so that case reaches
     * UserLogoutObserver.onError, where it is logged, instead of onNext.
     */
    private void updateUserDb(PocUser user){
        Observable
                .just(mActivity)
                .subscribeOn(Schedulers.io())
                .map(activity -> markSignedOut(user, activity))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UserLogoutObserver(this));
    }

    /**
     * The user's first device, with the setting and latest reading kept on pop. Without a user or
     * device an empty PocDevice is returned.
     */
    static PocDevice loadBoundDevice(MainBarPop pop, Activity activity) {
        PocUser user = UserRepository.getInstance(activity).getUser();
        if (user != null) {
            // Only the first device in the list is used, and its UUID selects the latest glucose
            // reading.
            List list = DeviceRepository.getInstance(activity).getDevicesByUserId(user.getUserId());
            if (list != null && !list.isEmpty()) {
                // These writes happen on the io thread, as a side effect of the device lookup.
                pop.mPocSetting = SettingRepository.getInstance(activity).getSetting(user.getUserId());
                pop.mLatestGlucose = GlucoseRepository.getInstance(activity)
                        .getLatestGlucose(((PocDevice) list.get(0)).getDeviceUUID());
                return (PocDevice) list.get(0);
            }
        }
        return new PocDevice();
    }

    /**
     * Writes the local sign-out of user. Returns the user when the update returns null, otherwise
     * null.
     */
    static PocUser markSignedOut(PocUser user, Activity activity) {
        // A null user writes nothing and returns null.
        if (user != null) {
            // Clears the sign-in time and stamps the sign-out time with the current time before
            // the record is updated.
            user.setSignIn(false);
            user.setSignInTime(null);
            user.setSignOutTime(new Date());
            // the user is handed on only when the update returns null
            if (UserRepository.getInstance(activity).updateUser(user) == null) {
                return user;
            }
        }
        return null;
    }
}
