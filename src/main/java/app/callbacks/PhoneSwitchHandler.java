/*
 * Acts as the RxJava callback for a switch change and is bound to one activity and the target
 * state. As a Consumer, accept runs for a MainActivity: it clears the SYNCHRONIZE_DEVICE flag,
 * then either resumes reconnecting and picks a page, or uploads device data, and finally reloads
 * settings. As a Function, apply runs for a GlucoseAlertActivity: it writes the state into the
 * PocSetting's BleDisconnect and reports whether the save changed a row. Each method casts the
 * stored activity to its own type, so each one only works with that activity.
 */
package app.callbacks;

import app.core.AppLogger;
import app.core.Prefs;
import app.net.auth.UploadManagerHolder;
import app.repository.SettingRepository;

import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.network.UploadManageTool;
import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.activity.mainbar.GlucoseAlertActivity;
import com.norvefen.oversea.base.BaseBleActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;

import analytics.AnalyticsTracker;
import app.ble.support.BleReconnector;

/**
 * 开关状态回调处理器。
 * <p>accept：target = MainActivity，按切换后的状态处理同步与上传
 * <p>apply：target = GlucoseAlertActivity，保存 BleDisconnect 设置
 */
public final class PhoneSwitchHandler implements Consumer, Function {

    private final BaseBleActivity activity;
    /**
     * This is the switch state after the user's change, used by both methods.
     */
    private final boolean switchOn;

    /**
     * 创建开关状态回调处理器
     *
     * @param activity 开关关联的 Activity
     * @param switchOn 用户切换后的目标开关状态
     */
    public PhoneSwitchHandler(BaseBleActivity activity, boolean switchOn) {
        this.activity = activity;
        this.switchOn = switchOn;
    }

    @Override
    public void accept(Object resultData) {
        Boolean isSuccess = (Boolean) resultData;
        int position = MainActivity.DEFAULT_PAGE;
        MainActivity mainActivity = (MainActivity) activity;
        Type type = Prefs.stringListType;
        // The flag is cleared before branching, so it is false whichever way the switch went.
        AnalyticsTracker.store.put(Boolean.FALSE, "SYNCHRONIZE_DEVICE");
        AppLogger.info("switchPhone change SP state:" + switchOn);
        if (switchOn) {
            // Switching on reports reconnect state 4 to BleReconnector before the page is chosen.
            BleReconnector.instance.onReconnectStateChanged(4);
            // The device must be non-null here. An uninitialised device goes to page 2 and an
            // initialised one to page 0.
            if (!mainActivity.device.isInitComplete()) {
                mainActivity.selectPage(2);
            } else {
                mainActivity.selectPage(0);
            }
        } else {
            // Switching off sends the DEVICE upload category through the shared upload manager.
            UploadManagerHolder.manager.upload(UploadManageTool.enumUpload.DEVICE);
        }
        mainActivity.loadSetting();
    }

    @Override
    public Object apply(Object resultData) {
        PocSetting setting = (PocSetting) resultData;
        int position = GlucoseAlertActivity.DEFAULT_VALUE;
        GlucoseAlertActivity alertActivity = (GlucoseAlertActivity) activity;
        setting.setBleDisconnect(switchOn);
        // The result is true when updateSetting reports more than zero affected rows.
        return SettingRepository.getInstance(alertActivity).updateSetting(setting) > 0;
    }
}
