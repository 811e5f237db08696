/*
 * Click handler for one row of FollowSettingActivity that asks the server to remove a follow
 * relation. It sends position and the activity's "userId" intent extra in a RemoveRequest, AES-set
 * in a BeanRequest of type 16, through the shared ApiHolder service. The reply is mapped by
 * ResponseMapper and delivered to CallbackAdapter mode 11 on the main thread. Errors go to
 * UploadTask.
 */
package app.share;

import android.view.View;

import app.dispatch.CallbackAdapter;

import app.error.UploadTask;

import app.net.auth.ApiClient;
import app.net.auth.ResponseMapper;

import app.rx.schedulers.RxSchedulers;

import com.google.gson.Gson;
import com.quanerix.cgmblelib.network.InterfaceRequest;
import com.quanerix.cgmblelib.network.entity.BeanRequest;
import com.quanerix.cgmblelib.network.entity.follow.RemoveRequest;
import com.norvefen.oversea.activity.mainbar.share.FollowSettingActivity;

import app.net.auth.ApiHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

public final class RemoveFollowClickListener implements View.OnClickListener {
    public final FollowSettingActivity activity;
    public final int position;

    public RemoveFollowClickListener(FollowSettingActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int p02 = FollowSettingActivity.INITIAL_STATE;
        FollowSettingActivity thisActivity = this.activity;
        thisActivity.getClass();
        int i = this.position;
        // A negative position, such as -1, sends nothing and shows no feedback; 0 and above are
        // sent.
        if (i > -1) {
            ApiHolder manager = ApiClient.apiHolder;
            RemoveRequest request = new RemoveRequest(i, thisActivity.getIntent().getStringExtra("userId"));
            CallbackAdapter callback = new CallbackAdapter(11, thisActivity);
            String json = manager.gson.toJson(request);
            BeanRequest beanRequest = new BeanRequest(16);
            beanRequest.setAES(json);
            Disposable disposable = manager.service.request(beanRequest).subscribeOn(RxSchedulers.ioScheduler)
                    .map(new ResponseMapper(manager, 2))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(callback, new UploadTask(9));
            // Kept in the holder's CompositeDisposable so it is disposed with the holder's other
            // calls; the click returns at once.
            manager.disposables.add(disposable);
        }
    }
}
