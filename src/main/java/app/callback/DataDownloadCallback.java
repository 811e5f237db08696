/*
 * Consumer for the data-download screen's RxJava streams, where the mode given at construction
 * decides how each item is handled. Modes 0 and 1 log a server response and hand it to a
 * DispatchRunnable on the UI thread. Mode 3 updates the countdown label and stores the count, and
 * mode 4 fills the email label and pending code from the stored user. The default mode checks a
 * server response and, on success, starts a background chain. That chain's result comes back into
 * a new mode 2 instance, which tears down the device link and clears preferences before showing a
 * warning dialog.
 */
package app.callback;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.network.entity.BaseResponse;
import com.quanerix.cgmblelib.network.entity.email.EmailCheckResponse;
import com.norvefen.oversea.activity.login.SignUpDialogClickListener;
import com.norvefen.oversea.activity.mainbar.DataDownloadActivity;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

import app.ble.ControllerHolder;
import ble.GlucoseSyncManager;
import app.core.AppLogger;
import app.core.Prefs;
import app.database.DispatchRunnable;
import app.net.auth.AppCallback;
import app.record.RecordManager;
import analytics.AnalyticsTracker;
import app.ble.support.BleReconnector;
import io.reactivex.Observable;

import java.lang.reflect.Type;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class DataDownloadCallback implements Consumer {
    public final int mode;
    public final DataDownloadActivity activity;

    public DataDownloadCallback(DataDownloadActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(Object t2) {
        DataDownloadActivity activity = this.activity;
        switch (mode) {
            case 0:
                BaseResponse baseResponse = (BaseResponse) t2;
                int i5 = DataDownloadActivity.DEFAULT_VALUE;
                activity.getClass();
                AppLogger.info(baseResponse.toString());
                // The response goes to DispatchRunnable selector 7 through runOnUiThread, so its
                // handler runs on the main thread whichever scheduler delivered the response.
                activity.runOnUiThread(new DispatchRunnable(7, activity, baseResponse));
                return;
            case 1:
                EmailCheckResponse emailCheckResponse = (EmailCheckResponse) t2;
                int i6 = DataDownloadActivity.DEFAULT_VALUE;
                activity.getClass();
                AppLogger.info(emailCheckResponse.toString());
                // The button's spinner is stopped before dispatch, whatever the email check
                // returned.
                activity.submitButton.dismissLoading();
                activity.runOnUiThread(new DispatchRunnable(6, activity, emailCheckResponse));
                return;
            case 2:
                PocUser pocUser3 = (PocUser) t2;
                int i7 = DataDownloadActivity.DEFAULT_VALUE;
                activity.getClass();
                GlucoseSyncManager deviceController = ControllerHolder.controller;
                // The order is: clear the unbind state, stop the record scan, dispose the
                // reconnect subscription, then reset the controller's connection.
                deviceController.unBindState = enumUnBind.NONE;
                RecordManager.instance.stopScan();
                BleReconnector.instance.disposeSubscription();
                deviceController.resetConnection();
                // Every stored preference is cleared and applied. DELETE_CLICK_COUNT_DOWN is then
                // written as 0 into the emptied store.
                AnalyticsTracker store = AnalyticsTracker.store;
                ((SharedPreferences.Editor) store.editor).clear();
                ((SharedPreferences.Editor) store.editor).apply();
                Type type = Prefs.stringListType;
                AnalyticsTracker.store.put(0L, "DELETE_CLICK_COUNT_DOWN");
                // Warning dialog 33 is shown only after the teardown above has run.
                WarnDialogUtils.getInstance().showWarnDialog(activity, 33, new SignUpDialogClickListener(activity, 2));
                return;
            case 3:
                Integer integer = (Integer) t2;
                activity.resendText.setText(integer + activity.getString(2131755593));
                // downloadType 1 stores the count under COUNT_DOWN and any other type under
                // DELETE_COUNT_DOWN, so the two flows keep separate countdowns.
                if (activity.downloadType == 1) {
                    integer.intValue();
                    Type type2 = Prefs.stringListType;
                    AnalyticsTracker.store.put(integer, "COUNT_DOWN");
                    return;
                }
                integer.intValue();
                Type type3 = Prefs.stringListType;
                AnalyticsTracker.store.put(integer, "DELETE_COUNT_DOWN");
                return;
            case 4:
                PocUser pocUser = (PocUser) t2;
                int i = DataDownloadActivity.DEFAULT_VALUE;
                activity.getClass();
                // A null user, or one without an email or user id, leaves the label and
                // pendingCode as they were.
                if (pocUser != null && !TextUtils.isEmpty(pocUser.getEmail()) && !TextUtils.isEmpty(pocUser.getUserId())) {
                    activity.startTimeText.setText(pocUser.getEmail());
                    activity.pendingCode = pocUser.getUserId();
                    pocUser.getEmail();
                    return;
                }
                return;
            default:
                BaseResponse baseResponse2 = (BaseResponse) t2;
                int i2 = DataDownloadActivity.DEFAULT_VALUE;
                activity.getClass();
                AppLogger.info(baseResponse2.toString());
                activity.submitButton.dismissLoading();
                // Only codes 200 and 302 count as success. Any other code shows warning dialog 34
                // with a listener whose every branch just dismisses it.
                if (baseResponse2.getCode() != 200 && baseResponse2.getCode() != 302) {
                    WarnDialogUtils.getInstance().showWarnDialog(activity, 34, new WarnDialogClickListener(0));
                    return;
                }
                // The app context is mapped on an io thread by AppCallback 27. The result arrives
                // on the main thread at a mode 2 instance of this class, and errors go to
                // AppCallback 28.
                Observable observableJust = Observable.just(BApplication.getAppContext());
                observableJust.subscribeOn(Schedulers.io())
                        .map(new AppCallback(27))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DataDownloadCallback(activity, 2), new AppCallback(28));
                return;
        }
    }
}
