/*
 * Applies a LiveData value to the screen chosen by kind, casting both the value and the target to
 * that screen's types. Kind 1 stores the device that ClickHandler kind 5 later checks. Kind 2
 * stores a reminder setting and refreshes its views, kind 3 fills in the user info, and any other
 * kind stores the setting on a GluDataActivity.
 */
package app.camera;

import app.core.AppLogger;

import androidx.lifecycle.Observer;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.norvefen.oversea.activity.mainbar.DeleteAccountActivity;
import com.norvefen.oversea.activity.mainbar.ReminderSettingActivity;
import com.norvefen.oversea.activity.mainbar.UserInfoActivity;
import com.norvefen.oversea.activity.mainbar.report.GluDataActivity;

/**
 * LiveData observer shared by several screens. kind selects how target and the new value are cast,
 * and every kind other than 1 to 3 falls through to the GluDataActivity branch.
 */
public final class ObserverHandler implements Observer {
    public final int kind;
    public final Object target;

    public ObserverHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 1:
                PocDevice data = (PocDevice) obj;
                int deleteAccountValue = DeleteAccountActivity.DEFAULT_VALUE;
                ((DeleteAccountActivity) this.target).device = data;
                return;
            case 2:
                PocSetting data2 = (PocSetting) obj;
                int reminderSettingValue = ReminderSettingActivity.MAX_INDEX_UNUSED;
                ReminderSettingActivity reminderSettingActivity = (ReminderSettingActivity) this.target;
                reminderSettingActivity.getClass();
                AppLogger.debug("observeSetting: " + data2);
                // The setting is stored even when null, but the views are refreshed only for a
                // non-null value.
                reminderSettingActivity.setting = data2;
                if (data2 != null) {
                    reminderSettingActivity.refreshSettingViews(data2);
                    return;
                }
                return;
            case 3:
                PocUser data3 = (PocUser) obj;
                UserInfoActivity userInfoActivity = (UserInfoActivity) this.target;
                // A null user is ignored, so the previous user and the views showing it stay in
                // place.
                if (data3 != null) {
                    userInfoActivity.user = data3;
                    userInfoActivity.fillUserInfo(data3);
                    return;
                }
                int userInfoValue = UserInfoActivity.DEFAULT_VALUE;
                userInfoActivity.getClass();
                return;
            default:
                // A null value is stored here as well.
                PocSetting data4 = (PocSetting) obj;
                int gluDataValue = GluDataActivity.INITIAL_VALUE;
                ((GluDataActivity) this.target).setting = data4;
                return;
        }
    }
}
