/*
 * The kind chosen at construction decides which activity the untyped field is cast to and what
 * afterTextChanged does. The two other callbacks are empty, so all work happens after each edit
 * has been applied.
 */
package watcher;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.mainbar.DataDownloadActivity;
import com.norvefen.oversea.activity.mainbar.SendToEmailActivity;

/**
 * Input watcher chosen by kind. Kind 1 follows the 5-digit code of the data download screen: the
 * border returns to the normal colour on every change and the keyboard closes once the code is
 * complete. Kind 2 follows the e-mail of the send screen: sending is allowed only for text that
 * contains "@", and the button is dimmed while it is not.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final int kind;
    public final Object activity;

    public TextChangeWatcher(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable counts as empty, and trimming means surrounding spaces neither complete
        // the code nor affect the e-mail check.
        String text = s == null ? "" : s.toString().trim();
        if (kind == 1) {
            DataDownloadActivity act = (DataDownloadActivity) activity;
            act.codeInput.setBorderColor(act.getColor(R.color.color_main));
            // The length must be exactly five after trimming; every edit that leaves five
            // characters, such as deleting and retyping the last digit, sends a fresh check.
            if (text.length() == 5) {
                ((InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(act.codeInput.getWindowToken(), 0);
                // The complete code is checked with the server (27); DataDownloadCallback 1 marks it verified for submit.
                com.quanerix.cgmblelib.network.entity.email.EmailCheckRequest request = new com.quanerix.cgmblelib.network.entity.email.EmailCheckRequest();
                // pendingCode from the activity goes in as the user id beside the typed code.
                request.setUserId(act.pendingCode);
                request.setVcCode(text);
                // downloadType 1 sends verify type 4; any other type sends 5.
                request.setVcTyper(act.downloadType == 1 ? 4 : 5);
                app.net.auth.ApiHolder holder = app.net.auth.ApiClient.apiHolder;
                com.quanerix.cgmblelib.network.entity.BeanRequest beanRequest = new com.quanerix.cgmblelib.network.entity.BeanRequest(27);
                beanRequest.setAES(holder.gson.toJson(request));
                // The request runs on the io scheduler and ResponseMapper kind 1 turns the reply
                // into the result. Both success and error are then handled on the main thread. The
                // disposable joins holder.disposables so it can be cleared together with the
                // others.
                holder.disposables.add(holder.service.request(beanRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .map(new app.net.auth.ResponseMapper(holder, 1)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new app.callback.DataDownloadCallback(act, 1), new app.error.ErrorHandler(27)));
            }
        } else {
            SendToEmailActivity act = (SendToEmailActivity) activity;
            // Re-evaluated on every edit, so deleting the "@" switches sending off again.
            act.sending = !text.isEmpty() && text.contains("@");
            act.sendButton.setAlpha(act.sending ? 1.0f : 0.5f);
        }
    }
}
