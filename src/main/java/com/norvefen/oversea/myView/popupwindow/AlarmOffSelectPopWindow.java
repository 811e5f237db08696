/*
 * Offers a home-screen choice to silence alarms by switching do-not-disturb on, or to cancel.
 * Choosing DND runs enableDnd on RxSchedulers.singleScheduler to update the stored setting of the
 * current user. The result is handled on the main thread, where a setting with DND on triggers a
 * settings upload, clears the alarm-silence flag and closes the popup.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.app.Activity;
import android.view.View;

import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.network.UploadManageTool;
import com.norvefen.oversea.R;
import com.norvefen.oversea.myView.rippleview.ButtonRipple;

import app.core.AppLogger;
import app.core.Prefs;
import app.net.auth.UploadManagerHolder;
import app.repository.SettingRepository;
import app.repository.UserRepository;
import app.rx.schedulers.RxSchedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 首页关闭警报选择弹窗
 */
public class AlarmOffSelectPopWindow extends BPopupWindow  {
    public AlarmOffSelectPopWindow(Activity activity, int layoutId) {
        super(activity, layoutId);

        setFocusable(false);
        setOutsideTouchable(false);

        //勿扰模式
        ButtonRipple btnChangeAlarm = mView.findViewById(R.id.btn_change_alarm_type);
        btnChangeAlarm.setOnClickListener(this::handleChangeAlarm);

        //取消
        ButtonRipple btnCancel = (ButtonRipple) mView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(AlarmOffSelectPopWindow::handleCancel);
    }


    /**
     * 点击取消
     */
    public static void handleCancel(View view) {
        // Static so it can serve as a method reference; it closes through PopupWindowManagement's
        // shared instance rather than through this popup's own dismiss.
        AppLogger.printInfo("014_2");
        PopupWindowManagement.getInstance().dismiss();
    }

    /**
     * 设置勿扰模式
     */

    void handleChangeAlarm(View view) {
        AppLogger.printInfo("014_1");

        changeAlarm();
    }

    private void changeAlarm() {

        // The database work runs off the main thread. If enableDnd returns null, RxJava's map
        // signals onError instead of onNext, and the empty onError leaves the popup open.
        Observable.just(mActivity)
                .subscribeOn(RxSchedulers.singleScheduler)
                .map(AlarmOffSelectPopWindow::enableDnd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PocSetting>() {

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(PocSetting pocSetting){
                         //更新到服务器
                        if(pocSetting.isDndSwitch()) {
                            // Only a re-read setting with its DND switch on counts as success; the
                            // log code here ends in -1, where AlarmSettingPop logs the chosen
                            // alarm's typeId.
                            UploadManagerHolder.manager.upload(UploadManageTool.enumUpload.SETTING);
                            Prefs.setAlarmSilence(false);
                            dismiss();
                            AppLogger.printInfo(String.format("013_%d", -1));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * 使能 DND
     */
    private static PocSetting enableDnd(Activity activity) {
        // Returns null when there is no user or no stored setting, or when the update changed no
        // rows; on success it reads the setting back, so the caller sees the stored state.
        PocUser pocUser = UserRepository.getInstance(activity).getUser();
        if (pocUser == null)
            return null;

        PocSetting pocSetting = SettingRepository.getInstance(activity).getSetting(pocUser.getUserId());
        if (pocSetting == null)
            return pocSetting;

        pocSetting.setDndSwitch(true);
        int changeNum = SettingRepository.getInstance(activity).updateSetting( pocSetting);
        if(changeNum > 0){
            return SettingRepository.getInstance(activity).getSetting(pocUser.getUserId());
        }else{
            return null;
        }
    }

}
