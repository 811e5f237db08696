/*
 * Runs the click action chosen by kind against target, which must be of the type that branch casts
 * it to, or the cast throws ClassCastException. Kinds 2, 3, 4, 6 and 10 only finish their
 * activity. Kinds 5, 8 and 9 open another screen or a popup. Kind 7 sends an email data-download
 * request through the shared API holder, and kind 11 processes an event on the IO scheduler and
 * hands the result to the main thread. Any other kind passes the click to
 * HistoryItem.dispatchTitleClick, and view tags carry the per-row data for kinds 9 and 11.
 */
package app.camera;

import app.callback.DismissWarnDialogListener;
import app.core.AppLogger;
import app.core.AppUtils;
import app.dispatch.CallbackAdapter;
import app.dispatch.DispatchCallback;
import app.error.ErrorHandler;
import app.net.auth.ApiHolder;
import app.net.auth.ApiClient;
import app.net.auth.ResponseMapper;
import app.report.chart.DataAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import app.rx.schedulers.RxSchedulers;
import app.widget.dispatch.TaskObserver;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.network.InterfaceRequest;
import com.quanerix.cgmblelib.network.entity.BeanRequest;
import com.quanerix.cgmblelib.network.entity.email.EmailDataDownloadRequest;
import com.norvefen.oversea.activity.TrendDetailActivity;
import com.norvefen.oversea.activity.WebActivity;
import com.norvefen.oversea.activity.ZoomInActivity;
import com.norvefen.oversea.activity.event.EventActivity;
import com.norvefen.oversea.activity.mainbar.DataDownloadActivity;
import com.norvefen.oversea.activity.mainbar.DeleteAccountActivity;
import com.norvefen.oversea.activity.mainbar.IntroduceActivity;
import com.norvefen.oversea.activity.mainbar.SendToEmailActivity;
import com.norvefen.oversea.activity.mainbar.UserInfoActivity;
import com.norvefen.oversea.activity.mainbar.report.DataToPdfActivity;
import com.norvefen.oversea.activity.mainbar.report.PdfListActivity;
import com.norvefen.oversea.activity.mainbar.share.FollowSettingActivity;
import com.norvefen.oversea.myView.HistoryItem;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * Click listener shared by several screens; {@code kind} selects the action performed on {@code target}.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 2:
                int trendDetailValue = TrendDetailActivity.DEFAULT_VALUE;
                ((TrendDetailActivity) this.target).finish();
                break;
            case 3:
                int webValue = WebActivity.DEFAULT_VALUE;
                ((WebActivity) this.target).finish();
                break;
            case 4:
                int zoomInValue = ZoomInActivity.ZERO;
                ((ZoomInActivity) this.target).finish();
                break;
            case 5:
                int deleteAccountValue = DeleteAccountActivity.DEFAULT_VALUE;
                DeleteAccountActivity deleteAccountActivity = (DeleteAccountActivity) this.target;
                PocDevice pocDevice = deleteAccountActivity.device;
                // device is the value stored by ObserverHandler kind 1. With no device or an
                // unbound one the user goes to DataDownloadActivity with type 2; otherwise popup
                // 27 is shown.
                if (pocDevice == null || !pocDevice.isBound()) {
                    deleteAccountActivity.startActivity(new Intent(deleteAccountActivity, DataDownloadActivity.class).putExtra("type", 2));
                } else {
                    PopupWindowManagement.getInstance().show(deleteAccountActivity, 27);
                }
                break;
            case 6:
                int introduceValue = IntroduceActivity.MAX_INDEX_UNUSED;
                ((IntroduceActivity) this.target).finish();
                break;
            case 7:
                SendToEmailActivity sendToEmailActivity = (SendToEmailActivity) this.target;
                // Nothing happens unless sending is set, and the button shows its loading state
                // before the network check.
                if (sendToEmailActivity.sending) {
                    sendToEmailActivity.sendButton.showLoading();
                    // When offline, a warning dialog is shown and no request is built.
                    if (!AppUtils.isNetworkAvailable(sendToEmailActivity)) {
                        WarnDialogUtils.getInstance().showWarnDialog(sendToEmailActivity, 30, sendToEmailActivity.getResources().getString(2131755407), null, new DismissWarnDialogListener(), null);
                    } else {
                        EmailDataDownloadRequest emailDataDownloadRequest = new EmailDataDownloadRequest();
                        emailDataDownloadRequest.setUserId(sendToEmailActivity.userId);
                        emailDataDownloadRequest.setEmail(String.valueOf(sendToEmailActivity.emailInput.getText()));
                        // The request carries the activity's userId, the text of the email field
                        // and role 2.
                        emailDataDownloadRequest.setRole(2);
                        ApiHolder requestContext = ApiClient.apiHolder;
                        CallbackAdapter callbackAdapter = new CallbackAdapter(7, sendToEmailActivity);
                        String json = requestContext.gson.toJson(emailDataDownloadRequest);
                        // The JSON is handed to BeanRequest through setAES before sending, and
                        // both the request body and the plain JSON are logged.
                        BeanRequest beanRequest = new BeanRequest(28);
                        beanRequest.setAES(json);
                        AppLogger.info(beanRequest.getBody() + "," + json);
                        // The call and the ResponseMapper step run on the IO scheduler. There is
                        // no observeOn, so CallbackAdapter kind 7 and ErrorHandler 19 are also
                        // called on that thread, not on the main thread.
                        Disposable disposable = requestContext.service.request(beanRequest).subscribeOn(RxSchedulers.ioScheduler)
                                .map(new ResponseMapper(requestContext, 18)).subscribe(callbackAdapter, new ErrorHandler(19));
                        // Adding the subscription to the holder's CompositeDisposable lets it be
                        // disposed together with the holder's other requests.
                        requestContext.disposables.add(disposable);
                        break;
                    }
                }
                break;
            case 8:
                int userInfoValue = UserInfoActivity.DEFAULT_VALUE;
                UserInfoActivity userInfoActivity = (UserInfoActivity) this.target;
                userInfoActivity.getClass();
                userInfoActivity.startActivity(new Intent(userInfoActivity, DeleteAccountActivity.class));
                break;
            case 9:
                DataAdapter dataAdapter = (DataAdapter) this.target;
                dataAdapter.getClass();
                // The clicked view's tag must be a PocDevice; its UUID is passed to
                // DataToPdfActivity as deviceUUID.
                Intent putExtra = new Intent((PdfListActivity) dataAdapter.owner, DataToPdfActivity.class).putExtra("deviceUUID", ((PocDevice) v.getTag()).getDeviceUUID());
                dataAdapter.context.startActivity(putExtra);
                break;
            case 10:
                int followSettingValue = FollowSettingActivity.INITIAL_STATE;
                ((FollowSettingActivity) this.target).finish();
                break;
            case 11:
                DataAdapter dataAdapter2 = (DataAdapter) this.target;
                EventActivity eventActivity = (EventActivity) dataAdapter2.context;
                // The tag holds the row index into the adapter's items, which must be an ArrayList
                // of PocEvent; an index outside it throws IndexOutOfBoundsException.
                int intValue = (Integer) v.getTag();
                PocEvent pocEvent = (PocEvent) ((ArrayList) dataAdapter2.items).get(intValue);
                eventActivity.getClass();
                // DispatchCallback runs on the IO scheduler, and TaskObserver receives the outcome
                // on the Android main thread.
                Observable.just(pocEvent).subscribeOn(RxSchedulers.ioScheduler).map(new DispatchCallback(1, eventActivity, pocEvent)).observeOn(AndroidSchedulers.mainThread()).subscribe(new TaskObserver(eventActivity, pocEvent));
                break;
            default:
                HistoryItem.dispatchTitleClick((HistoryItem) this.target, v);
                break;
        }
    }
}
