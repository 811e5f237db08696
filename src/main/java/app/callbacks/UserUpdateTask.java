/*
 * Acts as an RxJava Function whose apply branches on position and reads value as the new state.
 * Case 0 writes value as the user's agreed time from MainActivity, and value 2 also clears the
 * profile. Case 1 writes it as the agreed event time from EventActivity. Case 2 copies
 * UserInfoActivity's form into the user and may reset the glucose limits. Any other position
 * treats the incoming item as an Activity and saves value as the data-upload switch. Cases 0 and 1
 * return the updated user or null, case 2 returns whether the diabetes type changed, and the
 * default returns whether the setting save touched a row.
 */
package app.callbacks;

import app.core.AppLogger;
import app.core.AppUtils;
import app.repository.SettingRepository;
import app.repository.UserRepository;

import android.app.Activity;

import com.quanerix.cgmblelib.Enum.enumDiabetes;
import com.quanerix.cgmblelib.Enum.enumGender;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.activity.event.EventActivity;
import com.norvefen.oversea.activity.mainbar.UserInfoActivity;
import com.norvefen.oversea.myView.popupwindow.MainBarPop;


import io.reactivex.functions.Function;

import java.math.RoundingMode;
import java.util.Date;


/**
 * 按 position 分派：apply 中 0/1/2 更新用户同意时间或用户资料，其余保存 MainBarPop 设置；
 * invoke 中 4 通知时间线变化，其余通知媒体项切换。
 */
public final class UserUpdateTask implements Function {

    /** 分派类型 */
    private final int position;

    /** 目标对象 */
    private final Object target;

    /** 传入的整数参数 */
    private final int value;

    /**
     * The argument order is value, then position, then target, which differs from the field order.
     */
    public UserUpdateTask(int value, int position, Object target) {
        this.position = position;
        this.target = target;
        this.value = value;
    }

    @Override
    public Object apply(Object resultData) {
        PocUser user = null;
        boolean degDif = false;
        switch (position){
            case 0:{
                MainActivity mainActivity1 = (MainActivity) target;
                PocUser user1;
                int t = MainActivity.DEFAULT_PAGE;
                user1 = UserRepository.getInstance(mainActivity1).getUser();
                // With no stored user the update is skipped, and null is returned.
                if (user1 != null) {
                    user1.setAgreedTime(value);
                    // Value 2 wipes weight, height, birthday, nickname, gender and diabetes type
                    // before saving.
                    if (value == 2) {
                        user1.setWeight(0);
                        user1.setHeight(0);
                        user1.setBirthday(null);
                        user1.setNameNick("");
                        user1.setGender(enumGender.NOPROVIDE);
                        user1.setDiabetes(enumDiabetes.NULL);
                    }
                    // The user returned by the repository is what apply returns.
                    user = UserRepository.getInstance(mainActivity1).updateUser(user1);
                }
                break;
            }
            case 1:{
                EventActivity eventActivity1 = (EventActivity) target;
                PocUser nUser = null;
                int t = EventActivity.ZERO;
                nUser = UserRepository.getInstance(eventActivity1).getUser();
                // As in case 0, a missing user leaves the result null.
                if (nUser != null) {
                    nUser.setAgreedEventTime(value);
                    user = UserRepository.getInstance(eventActivity1).updateUser(nUser);
                }
                break;
            }
            case 2:{
                UserInfoActivity userInfoActivity1 = (UserInfoActivity) target;
                // The type checked in the form is compared with the stored user's type to set
                // degDif.
                enumDiabetes d = enumDiabetes.fromTypeId(userInfoActivity1.diabetesItem.getCheckType());
                float value1;
                degDif = userInfoActivity1.user.getDiabetes() != d;
                // Only value 1 applies the form fields and the limit reset. Other values just
                // store the agreed time.
                if (value == 1) {
                    if (degDif) {
                        PocSetting pocSetting = SettingRepository.getInstance(userInfoActivity1).getSetting(userInfoActivity1.user.getUserId());
                        // The hypoglycemia limit is 3.5 mmol/L for GESTATIONAL and 3.9 for any
                        // other type.
                        if (d == enumDiabetes.GESTATIONAL){
                            value1 = 3.5f;
                        }else {
                            value1 = 3.9f;
                        }
                        float value2;
                        // The hyperglycemia limit is 10 mmol/L for TYPE_ONE, TYPE_TWO and
                        // SPECIFIC, and 7.8 otherwise. For example, switching to GESTATIONAL gives
                        // 3.5 and 7.8.
                        if (d == enumDiabetes.TYPE_ONE || d == enumDiabetes.TYPE_TWO || d == enumDiabetes.SPECIFIC){
                            value2 = 10f;
                        }else {
                            value2 = 7.8f;
                        }
                        // With an MG unit, each mmol/L limit is converted to mg/dL and rounded
                        // half-up to a whole number. Otherwise the mmol/L value is stored as is.
                        pocSetting.setLimit_hypoglycemia(pocSetting.getUnit() == enumUnit.MG ? AppUtils.convertMmolToMgDl(value1).setScale(0, RoundingMode.HALF_UP).intValue() : value1);
                        pocSetting.setLimit_hyperglycemia(pocSetting.getUnit() == enumUnit.MG ? AppUtils.convertMmolToMgDl(value2).setScale(0, RoundingMode.HALF_UP).intValue() : value2);
                        SettingRepository.getInstance(userInfoActivity1).saveSetting(pocSetting);
                    }
                    userInfoActivity1.user.setNameNick(userInfoActivity1.nicknameInput.getText().toString());
                    userInfoActivity1.user.setBirthday(new Date(userInfoActivity1.birthdayMillis));
                    userInfoActivity1.user.setGender(enumGender.fromGenderId(userInfoActivity1.genderItem.getCheckType()));
                    userInfoActivity1.user.setHeight(userInfoActivity1.heightItem.getInsertValue());
                    userInfoActivity1.user.setWeight(userInfoActivity1.weightItem.getInsertValue());
                    userInfoActivity1.user.setDiabetes(d);
                }
                // The agreed time is written for every value, not only when the form is applied.
                userInfoActivity1.user.setAgreedTime(value);
                // The activity's user is replaced by the saved copy, so later reads see the
                // repository's version.
                userInfoActivity1.user = UserRepository.getInstance(userInfoActivity1).updateUser(userInfoActivity1.user);
                AppLogger.info("变更数据库用户表成功 " + userInfoActivity1.user);
                // degDif is returned even when value is not 1, although in that case the type was
                // not applied.
                return degDif;
            }
            default:{
               // The default branch reads the Activity from the stream item and not from target.
               Activity activity = (Activity) resultData;
               // A stored user is needed here for its userId, and so is a setting for that user.
               PocSetting setting = SettingRepository.getInstance(activity).getSetting(UserRepository.getInstance(activity).getUser().getUserId());
               setting.setDataUploadSwitch(value);
               return SettingRepository.getInstance(activity).updateSetting(setting) > 0;
            }
        }
        return user;
    }
}
