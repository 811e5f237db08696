/*
 * Lets the user pick an alarm mode (sound, shake, both or none) and saves it to the current user's
 * setting. Each option calls changeAlarm, which runs saveAlarm on RxSchedulers.singleScheduler and
 * returns to the main thread. Only a saved change clears the alarm-silence flag, closes the popup
 * and logs the choice. It extends PopupWindow directly, so it inflates its own layout and has no
 * dimming mask.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.norvefen.oversea.R;

import app.core.AppLogger;
import app.core.Prefs;
import app.repository.SettingRepository;
import app.repository.UserRepository;
import app.rx.schedulers.RxSchedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 设置警报的弹框
 */

public class AlarmSettingPop extends PopupWindow  {
    private Context mContext;
    private View mView;

    public AlarmSettingPop(Context context) {
        super(context);
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.alarm_setting_layout, null);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // With focus and outside touches enabled, the popup can close on an outside touch or the
        // back key; the fully transparent drawable gives it a background without any visible
        // color.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        initView();
        setContentView(mView);
    }

    public void initView() {
        mView.findViewById( R.id.ll_sound).setOnClickListener(this::selectSound);
        mView.findViewById( R.id.ll_none).setOnClickListener(this::selectNone);
        mView.findViewById( R.id.ll_shake).setOnClickListener(this::selectShake);
        mView.findViewById( R.id.ll_shake_sound).setOnClickListener(this::selectSoundShake);
    }

    /**
     * 改变、保存警报
     * @param whichAlarm 指定的警报
     */
    private void changeAlarm(enumAlarm whichAlarm) {

        // Errors thrown by saveAlarm reach the empty onError, so the popup then stays open without
        // feedback.
        Observable.just(mContext)
                .subscribeOn(RxSchedulers.singleScheduler)
                .map(context -> saveAlarm(whichAlarm, context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Boolean isSaved){

                        if(isSaved){
                            Prefs.setAlarmSilence(false);
                            dismiss();

                            // The log code ends in the chosen alarm's typeId; for example, a
                            // typeId of 3 gives 013_3.
                            AppLogger.printInfo(String.format("013_%d", whichAlarm.typeId));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 保存警报设置
     */
    static Boolean saveAlarm(enumAlarm enumAlarm,Context activity) {
        PocUser pocUser = UserRepository.getInstance(activity).getUser();
        if (pocUser != null) {
            PocSetting pocSetting = SettingRepository.getInstance(activity).getSetting(pocUser.getUserId());
            // A typeId of 0 only switches DND on and keeps the stored alarm type; any other value
            // stores the new type and switches DND off. The method returns true only when the
            // update changed at least one row, and no user gives false.
            if (enumAlarm.typeId == 0) {
                pocSetting.setDndSwitch(true);
            } else {
                pocSetting.setAlarmType(enumAlarm);
                pocSetting.setDndSwitch(false);
            }
            int changeNum = SettingRepository.getInstance(activity).updateSetting(pocSetting);
            if (changeNum > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 选择声音警报
     */
    void selectSound(View view) {
        changeAlarm(enumAlarm.SOUND);
    }

    /**
     * 选择震动警报
     */
    void selectShake(View view) {
        changeAlarm(enumAlarm.SHAKE);
    }

    /**
     * 选择震动+声音警报
     */
    void selectSoundShake(View view) {
        changeAlarm(enumAlarm.SOUND_SHAKE);
    }

    /**
     * 不选择警报
     */
    void selectNone(View view) {
        changeAlarm(enumAlarm.NONE);
    }
}
