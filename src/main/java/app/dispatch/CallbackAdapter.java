/*
 * Routes callbacks from RxJava, the activity-result API, a popup confirm button, an upload
 * listener and an MPAndroidChart axis formatter to screen-specific code, choosing the branch by
 * the kind number given at construction. Only accept and apply switch on kind; onActivityResult,
 * confirm, onComplete and getFormattedValue ignore it and each cast target to one fixed type. The
 * caller must pair each kind with a target of the type its branch casts to, and with an input of
 * the expected type, or a ClassCastException is thrown. Most branches read or change fields on the
 * live target activity.
 */
package app.dispatch;


import app.database.DispatchRunnable;

import app.callbacks.DeviceCloseDialogListener;
import app.core.AppLogger;
import app.core.RequestWrapper;
import app.glucose.sync.UploadListener;
import app.repository.DeviceRepository;
import app.repository.GlucoseRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;
import app.share.InviteCloseListener;


import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.network.entity.BaseResponse;
import com.quanerix.cgmblelib.network.entity.xdrip.UploadXdripRequest;
import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.activity.event.EventAddActivity;
import com.norvefen.oversea.activity.login.BtManageActivity;
import com.norvefen.oversea.activity.login.VideoActivity;
import com.norvefen.oversea.activity.mainbar.ReminderSettingActivity;
import com.norvefen.oversea.activity.mainbar.SendToEmailActivity;
import com.norvefen.oversea.activity.mainbar.UnitSettingActivity;
import com.norvefen.oversea.activity.mainbar.report.EverydayChartActivity;
import com.norvefen.oversea.activity.mainbar.report.PdfListActivity;
import com.norvefen.oversea.activity.mainbar.share.FollowSettingActivity;
import com.norvefen.oversea.activity.mainbar.share.InviteActivity;
import com.norvefen.oversea.activity.mainbar.share.NightscoutActivity;
import com.norvefen.oversea.activity.mainbar.share.ShareListActivity;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.base.BasePermissionActivity;
import com.norvefen.oversea.myView.Media.VideoPlayerHelper;
import com.norvefen.oversea.myView.chart.ZoomChart;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;
import com.norvefen.oversea.myView.popupwindow.BPopupWindow;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;
import com.norvefen.oversea.myView.progress.ProgressManagement;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class CallbackAdapter implements UploadListener, ActivityResultCallback, Function, Consumer, BPopupWindow.OnConfirmListener, IAxisValueFormatter {
    /**
     * Selects the branch in accept and apply; it is fixed for the life of the instance, so one
     * object serves one callback role.
     */
    public final int kind;
    /**
     * The object a branch acts on, usually an activity; its required type depends on kind and on
     * which interface method is called.
     */
    public final Object target;

    public CallbackAdapter(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        Object obj2 = this.target;
        // Any kind not listed only logs.
        switch (this.kind) {
            // Kind 7 receives a BaseResponse. It logs it, stops the send button's loading state
            // and queues a DispatchRunnable on the UI thread before the code check. A code of 200
            // then opens MainActivity and finishes this screen; any other code leaves the screen
            // open.
            case 7:
                int i = SendToEmailActivity.DEFAULT_VALUE;
                SendToEmailActivity this2 = (SendToEmailActivity) obj2;
                this2.getClass();
                AppLogger.info(((BaseResponse) obj).toString());
                this2.sendButton.dismissLoading();
                this2.runOnUiThread(new DispatchRunnable(8, this2, (BaseResponse) obj));
                if (((BaseResponse) obj).getCode() == 200) {
                    this2.startActivity(new Intent(this2, MainActivity.class));
                    this2.finish();
                }
                return;
            // Kind 10 finishes the screen whatever value arrives, so the emitted item is only a
            // signal.
            case 10:
                int i2 = PdfListActivity.INITIAL_VALUE;
                ((PdfListActivity) obj2).finish();
                return;
            // Kind 11 finishes the screen only on code 200; any other code shows a different toast
            // and keeps the screen open so the user can retry.
            case 11:
                int i3 = FollowSettingActivity.INITIAL_STATE;
                FollowSettingActivity this3 = (FollowSettingActivity) obj2;
                this3.getClass();
                if (((BaseResponse) obj).getCode() == 200) {
                    Toast.makeText(this3, this3.getString(2131755218), Toast.LENGTH_SHORT).show();
                    this3.finish();
                    return;
                }
                Toast.makeText(this3, this3.getString(2131755576), Toast.LENGTH_SHORT).show();
                return;
            // Kind 12 shows the server message in a warning dialog whose close is handled by
            // InviteCloseListener when the code is 200, and otherwise shows the same message as a
            // short toast.
            case 12:
                int i4 = InviteActivity.INITIAL_STATE;
                InviteActivity this4 = (InviteActivity) obj2;
                this4.getClass();
                BaseResponse baseResponse = (BaseResponse) obj;
                AppLogger.debug(baseResponse.getMessage());
                if (baseResponse.getCode() == 200) {
                    WarnDialogUtils.getInstance().showWarnDialog(this4, 54, baseResponse.getMessage(), null, new InviteCloseListener(this4), null);
                    return;
                } else {
                    Toast.makeText(this4, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            // Kind 14 takes a RequestWrapper as target and reaches the ShareListActivity through
            // that wrapper's own target field. The list is reloaded only on code 200, before the
            // success toast.
            case 14:
                BaseResponse baseResponse2 = (BaseResponse) obj;
                RequestWrapper this5 = (RequestWrapper) obj2;
                this5.getClass();
                AppLogger.info(baseResponse2.toString());
                ShareListActivity shareListActivity = (ShareListActivity) this5.target;
                if (baseResponse2.getCode() == 200) {
                    int i5 = ShareListActivity.INITIAL_STATE;
                    shareListActivity.refreshList();
                    Toast.makeText(shareListActivity, shareListActivity.getString(2131755337), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(shareListActivity, shareListActivity.getString(2131755335), Toast.LENGTH_SHORT).show();
                return;
            // Kind 21 checks isShow first, so a wait dialog that is already gone is not dismissed
            // a second time.
            case 21:
                if (ProgressManagement.getInstance().isShow()) {
                    ProgressManagement.getInstance().dismissWait((Activity) obj2);
                    return;
                }
                return;
            // Kind 23 hides the video controls: the title and back button slide up by the title's
            // height, and the control bar slides down by its own height, each over 1000 ms. The
            // flag is cleared so a second call while hidden does nothing.
            case 23:
                VideoActivity this1 = (VideoActivity) obj2;
                if (this1.controlsVisible) {
                    this1.titleView.animate().translationY(-this1.titleView.getHeight()).setDuration(1000L);
                    this1.backButton.animate().translationY(-this1.titleView.getHeight()).setDuration(1000L);
                    this1.controlsLayout.animate().translationY(this1.controlsLayout.getHeight()).setDuration(1000L);
                    this1.controlsVisible = false;
                    return;
                }
                return;
            // Kind 24 expects the emitted value to be a Long and forwards it as the progress tick.
            case 24:
                ((VideoPlayerHelper) obj2).progressTick((Long) obj);
                return;
            default:
                AppLogger.info("no consumer for kind " + kind);
                return;
        }
    }

    /**
     * Returns a value per kind: a Boolean for kind 6 and the default, the repository result for
     * kinds 8 and 9, and a list of upload requests for kind 13. Any kind other than 6, 8, 9 and 13
     * is treated as the BtManageActivity check.
     */
    @Override
    public final Object apply(Object obj) {
        // Starts true; kind 6 and the default branch only ever turn it false.
        boolean z = true;
        Object obj2 = this.target;
        switch (this.kind) {
            // Kind 6 flips the do-not-disturb flag on the setting passed in and saves it. It
            // returns true when more than zero rows were updated, for example 1 gives true and 0
            // gives false. The passed object stays flipped even when the save updates nothing.
            case 6:
                ReminderSettingActivity this1 = (ReminderSettingActivity) obj2;
                PocSetting pocSetting = (PocSetting) obj;
                int i = ReminderSettingActivity.MAX_INDEX_UNUSED;
                this1.getClass();
                pocSetting.setDndSwitch(!pocSetting.isDndSwitch());
                SettingRepository instance = SettingRepository.getInstance(this1);
                return Boolean.valueOf(instance.updateSetting(pocSetting) <= 0 ? false : z);
            // In kind 8 the input value is the activity, used only as the repository context,
            // while the setting saved comes from the target's setting field.
            case 8:
                UnitSettingActivity unitSettingActivity = (UnitSettingActivity) obj;
                int i2 = UnitSettingActivity.DEFAULT_VALUE;
                BaseBleActivity this2 = (UnitSettingActivity) obj2;
                this2.getClass();
                return SettingRepository.getInstance(unitSettingActivity).updateSetting(this2.setting);
            // Kind 9 takes a device id string. As a side effect it loads the user's setting and
            // that device into the target's fields before returning the readings grouped by date;
            // with no stored user it returns null and leaves both fields unchanged.
            case 9:
                String str = (String) obj;
                int i3 = EverydayChartActivity.INITIAL_VALUE;
                BaseBleActivity this3 = (EverydayChartActivity) obj2;
                this3.getClass();
                PocUser user = UserRepository.getInstance(this3).getUser();
                if (user != null) {
                    this3.setting = SettingRepository.getInstance(this3).getSetting(user.getUserId());
                    this3.device = DeviceRepository.getInstance(this3).getDeviceById(str);
                    return GlucoseRepository.getInstance(this3).groupGlucosesByDate(str);
                }
                return null;
            // Kind 13 ignores its Boolean input and builds xDrip "sgv" upload entries for the
            // latest device. A bound device yields one entry per reading with a shown glucose
            // above 0, so zero readings give an empty list. Each entry carries the reading time in
            // epoch milliseconds, the mg value, the trend's apsChangeRate and the device name.
            case 13:
                NightscoutActivity nightscoutActivity = (NightscoutActivity) obj2;
                Boolean bool = (Boolean) obj;
                int i4 = NightscoutActivity.INITIAL_STATE;
                nightscoutActivity.getClass();
                PocDevice latestDevice = DeviceRepository.getInstance(nightscoutActivity).getLatestDevice();
                ArrayList arrayList = new ArrayList();
                if (latestDevice != null && latestDevice.isBound()) {
                    List<PocGlucose> glucoseByTime = GlucoseRepository.getInstance(nightscoutActivity).getGlucoseByTime(latestDevice.getDeviceUUID(), 0L);
                    if (glucoseByTime != null && !glucoseByTime.isEmpty()) {
                        for (PocGlucose pocGlucose : glucoseByTime) {
                            if (pocGlucose.getShowGlucose() > 0.0f) {
                                UploadXdripRequest uploadXdripRequest = new UploadXdripRequest("sgv", "Android Anytime");
                                uploadXdripRequest.setDate(pocGlucose.getGlucoseTime().getTime());
                                uploadXdripRequest.setSgv(pocGlucose.getShowGlucoseMG());
                                uploadXdripRequest.setDirection(pocGlucose.getTrend().apsChangeRate);
                                uploadXdripRequest.setTransmitterId(latestDevice.getName());
                                arrayList.add(uploadXdripRequest);
                            }
                        }
                    }
                } else {
                    // Placeholder entry when no bound device is present
                    UploadXdripRequest uploadXdripRequest2 = new UploadXdripRequest("sgv", "Android Anytime");
                    uploadXdripRequest2.setDate(System.currentTimeMillis());
                    uploadXdripRequest2.setSgv(0);
                    uploadXdripRequest2.setDirection("Flat");
                    uploadXdripRequest2.setType("sgv");
                    arrayList.add(uploadXdripRequest2);
                }
                return arrayList;
            // The default branch returns false only when a latest device exists and its bind date
            // is null or not yet in the past. A device bound an hour ago, or no device at all,
            // gives true; a null bind date gives false.
            default:
                Boolean bool2 = (Boolean) obj;
                int i5 = BtManageActivity.INITIAL_INDEX;
                BtManageActivity btManageActivity = (BtManageActivity) obj2;
                btManageActivity.getClass();
                PocDevice latestDevice2 = DeviceRepository.getInstance(btManageActivity).getLatestDevice();
                if (latestDevice2 != null && (latestDevice2.getBindDate() == null || latestDevice2.getBindDate().getTime() >= System.currentTimeMillis())) {
                    z = false;
                }
                return Boolean.valueOf(z);
        }
    }

    /**
     * Ignores kind and always treats target as an EventAddActivity. A null result, a result
     * without data, or a missing or empty "names" list leaves the screen unchanged. A missing
     * "type" extra becomes -1 before the event lookup. For DIET every name becomes a tag after the
     * old tags are cleared; any other type uses only the first name.
     */
    @Override
    public final void onActivityResult(Object obj) {
        Intent intent;
        int i = EventAddActivity.DEFAULT_INDEX;
        EventAddActivity eventAddActivity = (EventAddActivity) this.target;
        eventAddActivity.getClass();
        if (obj == null || (intent = ((ActivityResult) obj).getData()) == null) {
            return;
        }
        int intExtra = intent.getIntExtra("type", -1);
        enumEvent fromEventId = enumEvent.fromEventId(intExtra);
        AppLogger.info("result registerForActivityResult " + intExtra);
        ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("names");
        if (stringArrayListExtra == null || stringArrayListExtra.isEmpty()) {
            return;
        }
        if (fromEventId == enumEvent.DIET) {
            eventAddActivity.flAddNotes.setVisibility(View.VISIBLE);
            eventAddActivity.flTags.removeAllViews();
            eventAddActivity.setTags(stringArrayListExtra);
            return;
        }
        eventAddActivity.setTypeName(stringArrayListExtra.get(0));
    }

    /**
     * Dismisses the popup before the permission check, so any dialog that checkPermissions opens
     * is not stacked under the popup.
     */
    @Override
    public final void confirm(View view) {
        int i = BasePermissionActivity.initialValue;
        BasePermissionActivity activity = (BaseBleActivity) this.target;
        PopupWindowManagement.getInstance().dismiss();
        activity.checkPermissions();
    }

    /**
     * Runs when the upload completes and passes true to applySwitch for the activity held by the
     * DeviceCloseDialogListener target.
     */
    @Override
    public final void onComplete() {
        MainActivity.applySwitch(((DeviceCloseDialogListener) this.target).activity, true);
    }

    /**
     * Uses target as the label map and passes the axis value straight to ZoomChart, so the map
     * must be set before the chart draws.
     */
    @Override
    public final String getFormattedValue(float f, AxisBase axisBase) {
        return ZoomChart.formatXAxisLabel((HashMap) this.target, f, axisBase);
    }

}
