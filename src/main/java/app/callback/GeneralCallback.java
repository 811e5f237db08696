/*
 * One mode-switched class supplies many small callbacks by implementing four interfaces, and the
 * mode given at construction picks the branch in whichever method the caller invokes. As a
 * Consumer it mostly logs errors or starts uploads through the shared upload manager. As a
 * Function it reads the user, device, settings and glucose repositories, usually taking a Context
 * as the stream item. As an insets listener it pads a view, and as a Predicate it keeps
 * non-negative Longs. The Function default mode returns -1 when no wait is due, a value the
 * Predicate's test would reject.
 */
package app.callback;


import android.content.Context;
import android.view.View;


import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.network.UploadManageTool;
import com.quanerix.cgmblelib.network.entity.glooko.HttpGlookoRequestManagement;
import com.norvefen.oversea.activity.mainbar.DataDownloadActivity;
import com.norvefen.oversea.activity.mainbar.GluLimitActivity;
import com.norvefen.oversea.activity.mainbar.GlucoseAlertActivity;
import com.norvefen.oversea.activity.mainbar.IntroduceActivity;
import com.norvefen.oversea.activity.mainbar.report.GluDataActivity;
import com.norvefen.oversea.activity.mainbar.report.PdfListActivity;
import com.norvefen.oversea.activity.mainbar.share.NightscoutActivity;
import com.norvefen.oversea.activity.mainbar.share.ShareAndGlookoActivity;
import com.norvefen.oversea.activity.mainbar.share.ShareListActivity;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.base.BaseLiveDataEventsDistributeActivity;
import com.norvefen.oversea.model.BaseViewModel;

import app.core.AppLogger;
import app.net.auth.UploadManagerHolder;
import app.repository.DeviceRepository;
import app.repository.GlucoseRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public final class GeneralCallback implements Function, Consumer, OnApplyWindowInsetsListener, Predicate {
    /**
     * Each method has its own set of cases and its own default, so one mode number can mean
     * different things in accept, apply and onApplyWindowInsets.
     */
    public final int mode;

    public GeneralCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public void accept(Object e) {
        // Computed up front because modes 4 and 6 both upload settings.
        UploadManageTool.enumUpload uploadType = UploadManageTool.enumUpload.SETTING;
        switch (mode) {
            case 1:
                // Mode 1 drops the error without logging it.
                Throwable th = (Throwable) e;
                int i = GluLimitActivity.DEFAULT_VALUE;
                return;
            case 4:
                Boolean bool = (Boolean) e;
                int i2 = GlucoseAlertActivity.DEFAULT_VALUE;
                // Settings are uploaded only when the item is true; false does nothing.
                if (bool) {
                    UploadManagerHolder.manager.upload(uploadType);
                }
                return;
            case 5:
                Throwable th2 = (Throwable) e;
                int i3 = GlucoseAlertActivity.DEFAULT_VALUE;
                AppLogger.error(th2.getMessage());
                return;
            case 6:
                PocSetting pocSetting = (PocSetting) e;
                int i4 = GlucoseAlertActivity.DEFAULT_VALUE;
                AppLogger.debug("getLimit_low_interval: " + pocSetting.getLimit_low_interval() + "  getLimit_high_interval: " + pocSetting.getLimit_high_interval());
                UploadManagerHolder.manager.upload(uploadType);
                return;
            case 7:
                Throwable th3 = (Throwable) e;
                int i5 = GlucoseAlertActivity.DEFAULT_VALUE;
                AppLogger.error(th3.getMessage());
                return;
            case 9:
                Throwable th4 = (Throwable) e;
                int i6 = GluDataActivity.INITIAL_VALUE;
                AppLogger.error(th4.getMessage());
                return;
            case 11:
                Throwable th5 = (Throwable) e;
                int i7 = NightscoutActivity.INITIAL_STATE;
                AppLogger.error(th5.getMessage());
                return;
            case 16:
                Boolean bool2 = (Boolean) e;
                int i8 = BaseLiveDataEventsDistributeActivity.DEFAULT_VALUE;
                // True uploads device data and false uploads glucose data.
                UploadManageTool.enumUpload uploadType2 = bool2 ? UploadManageTool.enumUpload.DEVICE : UploadManageTool.enumUpload.GLUCOSE;
                UploadManagerHolder.manager.upload(uploadType2);
                return;
            case 17:
                Throwable th6 = (Throwable) e;
                int i9 = BaseLiveDataEventsDistributeActivity.DEFAULT_VALUE;
                AppLogger.info("CONNECT_ONLINE_RECONNECT no device record");
                return;
            case 22:
                Throwable th7 = (Throwable) e;
                Object[] objArr = new Object[0];
                // The error reaches the logger only while logging is enabled; otherwise it is
                // dropped.
                if (AppLogger.loggingEnabled) {
                    com.orhanobut.logger.Logger.e(th7, "updateBleConnectStatus error", objArr);
                }
                return;
            // Modes 27 and 28 and the default pass the error to the token-fetch, token-refresh and
            // upload error handlers, so these numbers must match the modes used where those
            // streams are built.
            case 27:
                HttpGlookoRequestManagement.onFetchTokenError((Throwable) e);
                return;
            case 28:
                HttpGlookoRequestManagement.onRefreshTokenError((Throwable) e);
                return;
            default:
                HttpGlookoRequestManagement.onUploadError((Throwable) e);
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        PocUser pocUserGetUser;
        switch (mode) {
            case 0:
                DataDownloadActivity dataDownloadActivity = (DataDownloadActivity) obj;
                int i = DataDownloadActivity.DEFAULT_VALUE;
                // Modes 0, 12 and 13 all return the stored user for the context item; only the
                // cast differs.
                return UserRepository.getInstance(dataDownloadActivity).getUser();
            case 2:
                GluLimitActivity gluLimitActivity = (GluLimitActivity) obj;
                int i2 = GluLimitActivity.DEFAULT_VALUE;
                // A latest device must exist here, because its user id chooses whose settings are
                // loaded.
                return SettingRepository.getInstance(gluLimitActivity).getSetting(DeviceRepository.getInstance(gluLimitActivity).getLatestDevice().getUserId());
            case 3:
                GluLimitActivity context = (GluLimitActivity) obj;
                int i3 = GluLimitActivity.DEFAULT_VALUE;
                return DeviceRepository.getInstance(context).getLatestDevice();
            case 10:
                PdfListActivity context2 = (PdfListActivity) obj;
                int i4 = PdfListActivity.INITIAL_VALUE;
                PocUser user = UserRepository.getInstance(context2).getUser();
                // Stays null when no user is stored, so the function then returns null.
                List<PocDevice> devicesByUserId = null;
                if (user != null) {
                    devicesByUserId = DeviceRepository.getInstance(context2).getDevicesByUserId(user.getUserId());
                    for (PocDevice pocDevice : devicesByUserId) {
                        PocGlucose latestGlucose = GlucoseRepository.getInstance(context2).getLatestGlucose(pocDevice.getDeviceUUID());
                        // Each device's lastGlucoseId is only ever raised to its newest reading's
                        // id. For example, stored 10 with newest 12 gives 12, while newest 8 keeps
                        // 10. The change is made on the loaded objects and not saved here.
                        if (latestGlucose != null && latestGlucose.getGlucoseId() > pocDevice.getLastGlucoseId()) {
                            pocDevice.setLastGlucoseId(latestGlucose.getGlucoseId());
                        }
                    }
                }
                return devicesByUserId;
            case 12:
                ShareAndGlookoActivity context3 = (ShareAndGlookoActivity) obj;
                int i5 = ShareAndGlookoActivity.INITIAL_STATE;
                return UserRepository.getInstance(context3).getUser();
            case 13:
                ShareListActivity context4 = (ShareListActivity) obj;
                int i6 = ShareListActivity.INITIAL_STATE;
                return UserRepository.getInstance(context4).getUser();
            case 15:
                Context context7 = (Context) obj;
                int i10 = BaseLiveDataEventsDistributeActivity.DEFAULT_VALUE;
                PocUser pocUser2 = UserRepository.getInstance(context7).getUser();

                if (pocUser2 != null) {
                    DeviceRepository deviceRepository = DeviceRepository.getInstance(context7);
                    String userId = pocUser2.getUserId();
                    // True when the user's current device reports isSensorUpload false. False when
                    // it reports true or when no user is stored.
                    return !deviceRepository.deviceDao.getCurrentDevice(userId).isSensorUpload();
                }
                return false;
            case 19:
                // Mode 19 passes the item through unchanged.
                return obj;
            default:
                // The Boolean item is cast but plays no part; the result depends only on the
                // latest device and its newest reading.
                Boolean bool = (Boolean) obj;
                PocDevice latestDevice = DeviceRepository.getInstance(BApplication.getAppContext()).getLatestDevice();
                // -1 means no wait is due. It is returned for a missing or unbound device, for a
                // device that is bound and connected, and for a device with no reading and no bind
                // date.
                Long l = -1L;
                if (latestDevice == null || !latestDevice.isBound()) {
                    AppLogger.info("device is null or not bound");
                    return l;
                } else if (latestDevice.isBoundAndConnect()) {
                    return l;
                } else {
                    PocGlucose latestGlucose2 = GlucoseRepository.getInstance(BApplication.getAppContext()).getLatestGlucose(latestDevice.getDeviceUUID());
                    Calendar calendar = Calendar.getInstance(Locale.getDefault());
                    if (latestGlucose2 == null) {
                        Date bindDate = latestDevice.getBindDate();
                        if (bindDate == null) {
                            return l;
                        }
                        calendar.setTime(bindDate);
                        // Field 12 is Calendar.MINUTE, so the deadline is three minutes after the
                        // bind time here, or after the newest reading in the other branch.
                        calendar.add(12, 3);
                    } else {
                        calendar.setTime(latestGlucose2.getGlucoseTime());
                        calendar.add(12, 3);
                    }
                    // Milliseconds from now until the deadline, floored at 0. For example, a
                    // reading at 10:00:00 checked at 10:01:30 gives 90000, and the same reading
                    // checked at 10:05:00 gives 0.
                    return Math.max(calendar.getTime().getTime() - new Date().getTime(), 0L);
                }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat u0_2Var) {
        switch (mode) {
            case 8:
                int i = IntroduceActivity.MAX_INDEX_UNUSED;
                // Both modes pad the view with the system-bar and cutout insets
                // and return the insets unchanged.
                Insets systemBars = u0_2Var.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                int i2 = systemBars.left;
                int i6 = systemBars.right;
                int i7 = systemBars.bottom;
                view.setPadding(i2, systemBars.top, i6, i7);
                return u0_2Var;
            default:
                int i3 = BaseBleActivity.defaultCode;
                Insets systemBars2 = u0_2Var.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                int i4 = systemBars2.left;
                int i8 = systemBars2.right;
                int i9 = systemBars2.bottom;
                view.setPadding(i4, systemBars2.top, i8, i9);
                return u0_2Var;
        }
    }

    @Override
    public boolean test(Object obj) {
        // Keeps zero and positive values and drops negatives such as the -1 above; the item must
        // be a Long or the cast throws.
        return ((Long) obj).longValue() >= 0;
    }
}
