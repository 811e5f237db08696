/*
 * Sends an accept or reject answer for one follow request. It reads the Notice at a list position
 * of the target activity and builds a FollowAskRequest with that activity's userId. It passes the
 * request's JSON to BeanRequest.setAES and posts it through the shared ApiHolder, handling the
 * result on the main thread.
 */
package app.core;

import app.dispatch.CallbackAdapter;
import app.error.ErrorHandler;
import app.net.auth.ApiClient;
import app.net.auth.ApiHolder;
import app.net.auth.ResponseMapper;
import app.rx.schedulers.RxSchedulers;

import com.norvefen.oversea.activity.mainbar.share.ShareListActivity;
import com.quanerix.cgmblelib.network.entity.BeanRequest;
import com.quanerix.cgmblelib.network.entity.follow.FollowAskRequest;
import com.quanerix.cgmblelib.network.entity.follow.Notice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Answers the follow requests listed on the share screen; target holds that ShareListActivity.
 */
public class RequestWrapper {

    public Object target;

    public RequestWrapper(Object target) {
        this.target = target;
    }

    /**
     * Positions outside 0 to items.size() - 1 are ignored and nothing is sent. Accept maps to
     * status 1 and reject to 2, so accept=false sends 2.
     */
    public void respondToFollowRequest(int position, boolean accept) {
        if (position > -1) {
            ShareListActivity activity = (ShareListActivity) this.target;
            if (position < activity.items.size()) {
                ApiHolder dao = ApiClient.apiHolder;
                FollowAskRequest request = new FollowAskRequest(
                        ((Notice) activity.items.get(position)).getRelationalId(), accept ? 1 : 2,
                        activity.userId);
                CallbackAdapter onSuccess = new CallbackAdapter(14, this);
                String json = dao.gson.toJson(request);
                BeanRequest beanRequest = new BeanRequest(13);
                beanRequest.setAES(json);
                // The call runs on RxSchedulers.ioScheduler and is mapped by ResponseMapper;
                // CallbackAdapter(14, this) or ErrorHandler(14) then runs on the main thread.
                Disposable subscription = dao.service.request(beanRequest)
                        .subscribeOn(RxSchedulers.ioScheduler).map(new ResponseMapper(dao, 6))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, new ErrorHandler(14));
                // The subscription is kept in dao.disposables and not returned, so the caller
                // holds no handle to cancel it.
                dao.disposables.add(subscription);
            }
        }
    }
}
