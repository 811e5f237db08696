/*
 * Handles the dialog shown for code 208. Confirm only closes the WarnDialogUtils dialog, while
 * cancel sends a logout request for the email typed into the sign-in field. The request is
 * serialized with the ApiHolder's Gson, wrapped in a type 5 BeanRequest through setAES, sent on
 * the IO scheduler and mapped by ResponseMapper. The result reaches SignInResultListener on the
 * main thread, and ErrorHandler receives failures.
 */
package com.norvefen.oversea.activity.login;

import android.content.DialogInterface;

import com.google.gson.Gson;
import com.quanerix.cgmblelib.network.InterfaceRequest;
import com.quanerix.cgmblelib.network.entity.BeanRequest;
import com.quanerix.cgmblelib.network.entity.signout.LoginOutEmailRequest;
import com.norvefen.oversea.myView.dialog.WarnDialog;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

import app.net.auth.ApiHolder;
import app.net.auth.ResponseMapper;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.error.ErrorHandler;
import app.core.AppLogger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.net.auth.ApiClient;
import app.rx.schedulers.RxSchedulers;
import app.ble.support.StringUtils;

/**
 * 确认时关闭提示框，取消时请求退出当前邮箱的登录
 */
public final class SignInLogoutDialogListener implements WarnDialog.OnSelectListener {
    public final SignInActivity activity;

    public SignInLogoutDialogListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void confirm(DialogInterface dialog) {
        WarnDialogUtils.getInstance().dismissWarnDialog();
    }

    @Override
    public final void cancel(DialogInterface dialog) {
        //请求服务端退出该邮箱的登录
        int code = SignInActivity.DEFAULT_VALUE;
        final LoginOutEmailRequest request = new LoginOutEmailRequest();
        // The email is read at click time, so edits made while the dialog was open are the ones
        // sent.
        request.setEmail(activity.emailEdit.getText().toString());
        request.setClientId("YOUR_CLIENT_ID");
        final ApiHolder client = ApiClient.apiHolder;
        final SignInResultListener consumer = new SignInResultListener(activity);
        final String json = ((Gson) client.gson).toJson(request);
        AppLogger.info(StringUtils.concat("\u767b\u51fa ", json));
        final BeanRequest beanRequest = new BeanRequest(5);
        beanRequest.setAES(json);
        AppLogger.debug(json);
        // The subscription goes into the shared CompositeDisposable on ApiClient.apiHolder, so its
        // lifetime follows that container rather than this activity.
        final Disposable disposable = ((InterfaceRequest) client.service).request(beanRequest)
                .subscribeOn(RxSchedulers.ioScheduler).map(new ResponseMapper(client, 10))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, new ErrorHandler(15));
        ((CompositeDisposable) client.disposables).add(disposable);
    }
}
