/*
 * Sends a follow invitation when the user confirms. A FollowAdd is built from the email input, the
 * message input and userId, then serialized with the holder's Gson and set as AES payload in a
 * BeanRequest of type 12. The call runs on the RxSchedulers IO scheduler and its reply is mapped
 * by ResponseMapper. The result reaches CallbackAdapter mode 12 on the main thread, and errors go
 * to UploadTask.
 */
package app.share;

import android.content.DialogInterface;

import app.dispatch.CallbackAdapter;

import app.error.UploadTask;

import app.net.auth.ApiClient;
import app.net.auth.ResponseMapper;

import app.rx.schedulers.RxSchedulers;

import com.google.gson.Gson;
import com.quanerix.cgmblelib.network.InterfaceRequest;
import com.quanerix.cgmblelib.network.entity.BeanRequest;
import com.quanerix.cgmblelib.network.entity.follow.FollowAdd;
import com.norvefen.oversea.activity.mainbar.share.InviteActivity;
import com.norvefen.oversea.myView.dialog.WarnDialog;

import app.net.auth.ApiHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

public final class InviteConfirmListener implements WarnDialog.OnSelectListener {
    public final InviteActivity activity;

    public InviteConfirmListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void confirm(DialogInterface dialogInterface) {
        int p02 = InviteActivity.INITIAL_STATE;
        InviteActivity thisActivity = this.activity;
        thisActivity.getClass();
        ApiHolder manager = ApiClient.apiHolder;
        // Inputs are read at confirm time, so text edited while the dialog was open is sent.
        FollowAdd add = new FollowAdd(thisActivity.emailInput.getText().toString(), thisActivity.messageInput.getText().toString(), thisActivity.userId);
        CallbackAdapter callback = new CallbackAdapter(12, thisActivity);
        String json = manager.gson.toJson(add);
        BeanRequest request = new BeanRequest(12);
        request.setAES(json);
        Disposable disposable = manager.service.request(request).subscribeOn(RxSchedulers.ioScheduler)
                .map(new ResponseMapper(manager, 17))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback, new UploadTask(18));
        // The subscription is kept in the holder's shared CompositeDisposable so the holder can
        // cancel it. The dialog closes without waiting for the reply.
        manager.disposables.add(disposable);
        dialogInterface.dismiss();
    }

    @Override
    public final void cancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
