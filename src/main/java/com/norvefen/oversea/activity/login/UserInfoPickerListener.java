/*
 * Serves the birthday wheels and the save step of the user info screen. As a wheel listener, it
 * rebuilds the birthday text as year-month-day from all three wheels' current positions whenever
 * the year (mode 1), month (mode 2) or any other wheel changes. As an RxJava function, apply
 * ignores its mode and copies the activity's diabetes, gender, consent and birthday onto the
 * stored user. It also sets glucose limits suited to the diabetes type, saves the setting and
 * returns the updated user, or null when no user is stored.
 */
package com.norvefen.oversea.activity.login;

import app.core.AppUtils;
import app.repository.SettingRepository;
import app.repository.UserRepository;
import app.wheel.WheelSelectListener;
import com.aigestudio.wheelpicker.WheelPicker;
import com.quanerix.cgmblelib.Enum.enumDiabetes;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import io.reactivex.functions.Function;

import java.math.RoundingMode;

public final class UserInfoPickerListener implements Function, WheelSelectListener {
    public final int mode;
    public final UserInfoCompleteActivity activity;

    public UserInfoPickerListener(UserInfoCompleteActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
        UserInfoCompleteActivity activity = this.activity;
        switch (mode) {
            case 1:
                // the last year offers only the months up to now
                if (i == activity.yearList.size() - 1) {
                    activity.monthPickerList = activity.monthDayList;
                } else {
                    activity.monthPickerList = activity.monthList;
                }
                // The month wheel gets its new list before updateDayPicker runs, and dayPickerList
                // is read only after that, so the text is built from the updated lists.
                activity.monthPicker.setData(activity.monthPickerList);

                activity.updateDayPicker();

                // The chosen year string goes through Integer.parseInt, so it must be numeric or a
                // NumberFormatException is thrown.
                String data2 = Integer.parseInt((String)o)
                        + "-"
                        + (String)activity.monthPickerList.get(activity.monthPicker.getCurrentItemPosition())
                        + "-"
                        + (String)activity.dayPickerList.get(activity.dayPicker.getCurrentItemPosition());
                activity.birthdayView.setText(data2);
                break;
            case 2:
                int monthDefaultIndex = UserInfoCompleteActivity.DEFAULT_INDEX;
                activity.updateDayPicker();

                // Only the changed wheel's value is parsed, which drops leading zeros; the other
                // parts are used as shown. With the wheels at "2001", "05" and "09", picking month
                // "07" gives "2001-7-09".
                String data3 = (String)activity.yearList.get(activity.yearPicker.getCurrentItemPosition())
                        + "-"
                        + Integer.parseInt((String)o)
                        + "-"
                        + (String)activity.dayPickerList.get(activity.dayPicker.getCurrentItemPosition());
                activity.birthdayView.setText(data3);
                break;
            // A day change refreshes no list; only the text is rebuilt.
            default:
                int dayDefaultIndex = UserInfoCompleteActivity.DEFAULT_INDEX;
                String data1 = (String)activity.yearList.get(activity.yearPicker.getCurrentItemPosition())
                        + "-"
                        + (String)activity.monthPickerList.get(activity.monthPicker.getCurrentItemPosition())
                        + "-"
                        + Integer.parseInt((String)o);
                activity.birthdayView.setText(data1);
                break;
        }
    }

    /**
     * Runs on the background scheduler after the submit tap and reads activity fields that were
     * set on the main thread. agreedTime becomes 1 when the consent box is checked and 2
     * otherwise.
     */
    @Override
    public Object apply(Object object) {
        UserInfoCompleteActivity input = (UserInfoCompleteActivity)object;
        int defaultIndex = UserInfoCompleteActivity.DEFAULT_INDEX;
        UserInfoCompleteActivity activity = this.activity;
        activity.getClass();
        PocUser user = UserRepository.getInstance(activity).getUser();
        if (user != null) {
            user.setDiabetes(activity.diabetes);
            user.setGender(activity.gender);
            user.setAgreedTime(activity.agreeCheckBox.isChecked() ? 1 : 2);
            user.setBirthday(activity.birthDate);

            PocSetting setting = SettingRepository.getInstance(activity).getSetting(user.getUserId());
            enumDiabetes diabetes = activity.diabetes;
            // default limits in mmol/L, converted and rounded when the unit is mg/dL
            float minLimit = diabetes == enumDiabetes.GESTATIONAL ? 3.5F : 3.9F;
            float maxLimit =
                    diabetes != enumDiabetes.TYPE_ONE
                            && diabetes != enumDiabetes.TYPE_TWO
                            && diabetes != enumDiabetes.SPECIFIC
                            ? 7.8F
                            : 10.0F;
            setting.setLimit_hypoglycemia(
                    setting.getUnit() == enumUnit.MG
                            ? AppUtils.convertMmolToMgDl(minLimit)
                            .setScale(0, RoundingMode.HALF_UP)
                            .intValue()
                            : minLimit);
            setting.setLimit_hyperglycemia(
                    setting.getUnit() == enumUnit.MG
                            ? AppUtils.convertMmolToMgDl(maxLimit)
                            .setScale(0, RoundingMode.HALF_UP)
                            .intValue()
                            : maxLimit);
            // The setting is saved before the user is updated, and the result of updateUser
            // becomes the item passed on to the subscriber.
            SettingRepository.getInstance(activity).saveSetting(setting);
            return UserRepository.getInstance(activity).updateUser(user);
        } else {
            return null;
        }
    }
}
