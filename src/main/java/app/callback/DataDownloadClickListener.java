/*
 * Handles clicks on the data download screen, with the int kind given at construction choosing the
 * branch: kind 0 requests an email verification code, kind 1 submits the entered code, and any
 * other kind focuses the code input. Each branch reads and writes fields of the
 * DataDownloadActivity it holds, such as downloadType, pendingCode and the resend text colour.
 * Network requests go through the shared ApiClient.apiHolder. Their results reach a
 * DataDownloadCallback built for the same activity.
 */
package app.callback;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quanerix.cgmblelib.network.InterfaceRequest;
import com.quanerix.cgmblelib.network.entity.BeanRequest;
import com.quanerix.cgmblelib.network.entity.email.EmailCodeRequest;
import com.quanerix.cgmblelib.network.entity.signout.LoginOutRequest;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.mainbar.DataDownloadActivity;
import com.norvefen.oversea.activity.mainbar.SendToEmailActivity;

import app.core.AppLogger;
import app.core.Prefs;
import app.error.ErrorHandler;
import app.net.auth.ApiHolder;
import app.net.auth.ApiClient;
import app.net.auth.ResponseMapper;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import app.rx.schedulers.RxSchedulers;
import analytics.AnalyticsTracker;

public final class DataDownloadClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values 0 and 1 have their own cases and every other value
     * falls to the default branch.
     */
    private final int                kind;
    private final DataDownloadActivity activity;

    public DataDownloadClickListener(DataDownloadActivity   activity,
                                     int kind) {
        this.kind     = kind;
        this. activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DataDownloadActivity act = activity;
        switch (kind) {
            case  0:
                // The network and upload-switch checks run before the colour check, so a refused
                // click leaves the resend text colour and the countdown untouched.
                if (act.checkNetworkUnavailable()) return;
                if (!Prefs.isUploadSwitchOn()) {
                    Toast.makeText(act, act.getString(R.string.portraitUploadVeto), Toast.LENGTH_LONG).show();
                    return;
                }
                // The resend text colour works as a lock: only the default grey allows a new
                // request, and the colour is changed right away, so repeated taps return here
                // until it is grey again.
                if (act.resendText.getCurrentTextColor() != act.getResources().getColor(R.color.defaultGrey)) return;
                act.resendText.setTextColor(act.getResources().getColor(R.color.dullLavender));
                // downloadType 1 records a different analytics event from every other type, each
                // keyed by the current time.
                if (act.downloadType == 1) {
                    AnalyticsTracker.store.put(System.currentTimeMillis(), "CLICK_COUNT_DOWN");
                } else {
                    AnalyticsTracker.store.put(System.currentTimeMillis(), "DELETE_CLICK_COUNT_DOWN");
                }
                // The countdown of 60 starts before the request is built, so it runs even if the
                // checks below return early.
                act.startCountdown(60);
                // The request is sent only when startTimeText holds text, and the network and
                // upload-switch checks are repeated first.
                if (act.startTimeText.getText().length() == 0 || act.checkNetworkUnavailable()) return;
                if (!Prefs.isUploadSwitchOn()) {
                    Toast.makeText(act, act.getString(R.string.portraitUploadVeto), Toast.LENGTH_LONG).show();
                    return;
                }
                EmailCodeRequest request = new EmailCodeRequest();
                request.setUserId(act.pendingCode);
                // downloadType 1 maps to verification type 4 and any other download type maps to
                // 5.
                request.setVcTyper(act.downloadType == 1 ? 4 : 5);
                ApiHolder holder = ApiClient.apiHolder;
                DataDownloadCallback callback = new DataDownloadCallback(act, 0);
                // The request is serialised with the holder's Gson, passed through setAES on a
                // BeanRequest created with 26, and logged with its body before sending.
                String json = ((Gson) holder.gson).toJson(request);
                BeanRequest beanRequest = new BeanRequest(26);
                beanRequest.setAES(json);
                AppLogger.printDebug(beanRequest.getBody() + "," + json);
                // The call subscribes on the single scheduler, maps the response with a
                // ResponseMapper for the same holder, and sends results to the callback and errors
                // to ErrorHandler. The Disposable joins the holder's CompositeDisposable so it is
                // disposed with the others.
                Disposable subscription = holder.service.request(beanRequest)
                        .subscribeOn(RxSchedulers.singleScheduler)
                        .map(new ResponseMapper(holder, 4))
                        .subscribe(callback, new ErrorHandler(11));
                ((CompositeDisposable) holder.disposables).add(subscription);
                break;
            case  1:
                // Acts only when exactly five characters are entered and the submit button is not
                // already loading; showLoading then blocks repeated submits.
                if (act.codeInput.getText() != null && act.codeInput.getText().length() == 5 && !act.submitButton.isLoadingShowing()) {
                    act.submitButton.showLoading();
                    if (act.downloadType == 1) {
                        // For downloadType 1 the next screen opens only when finished is set. The
                        // analytics entry goes under key 0, and the pending code passes to
                        // SendToEmailActivity as "userId".
                        if (act.finished) {
                            AnalyticsTracker.store.put(0L, "CLICK_COUNT_DOWN");
                            act.startActivity(new Intent(act, SendToEmailActivity.class).putExtra("userId", act.pendingCode));
                            act.finish();
                        }
                    } else if (!act.checkNetworkUnavailable()) {
                        // For other download types, once the network check passes, a sign-out
                        // request for pendingCode is sent with 29 and answered by a
                        // DataDownloadCallback of kind 5, but only while the upload switch is on.
                        if (Prefs.isUploadSwitchOn()) {
                            LoginOutRequest req = new LoginOutRequest();
                            req.setUserId(act.pendingCode);
                            ApiClient.apiHolder.signOut(req, new DataDownloadCallback(act, 5), 29);
                        } else {
                            Toast.makeText(act, act.getString(R.string.portraitUploadVeto), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            default:
                // The default branch returns instead of breaking and touches only the code input
                // and time text, sending no request.
                act.codeInput.setCodeFocused(true);
                act.timeText.setVisibility(View.GONE);
                act.codeInput.setBorderColor(act.getColor(R.color.nearBlack));
                return;
        }

    }
}
