/*
 * Rx consumer that drives the follow list in ShareListActivity, with the mode chosen at
 * construction. Mode 0 stores the PocUser id and calls refreshList, and mode 1 finishes the
 * activity on error. Mode 2 sends the list request, and any other mode renders the FollowResponse.
 * Mode 2 subscribes a new mode-3 instance to the reply, so request and rendering are chained
 * through this class. pageIndex selects both the request and how the reply is shown.
 */
package app.share;

import app.core.AppLogger;

import app.ble.support.StringUtils;

import android.view.View;
import android.widget.Toast;

import app.net.auth.ApiClient;
import app.net.auth.ResponseMapper;

import app.error.UploadTask;

import app.rx.schedulers.RxSchedulers;

import com.google.gson.Gson;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.network.InterfaceRequest;
import com.quanerix.cgmblelib.network.entity.BeanRequest;
import com.quanerix.cgmblelib.network.entity.follow.FollowListRequest;
import com.quanerix.cgmblelib.network.entity.follow.FollowRequest;
import com.quanerix.cgmblelib.network.entity.follow.FollowResponse;
import com.quanerix.cgmblelib.network.entity.follow.Notice;
import com.quanerix.cgmblelib.network.entity.follow.RelativeBean;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.mainbar.share.ShareListActivity;

import app.net.auth.ApiHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.functions.Consumer;

public final class ShareListConsumer implements Consumer {
    public final int mode;
    public final ShareListActivity activity;

    public ShareListConsumer(ShareListActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override // functions.ResultConsumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                PocUser pocUser = (PocUser) obj;
                int p02 = ShareListActivity.INITIAL_STATE;
                this.activity.getClass();
                this.activity.userId = pocUser.getUserId();
                this.activity.refreshList();
                return;
            case 1:
                Throwable th = (Throwable) obj;
                int p03 = ShareListActivity.INITIAL_STATE;
                this.activity.finish();
                return;
            case 2:
                // The Long is not read; each emission just triggers one fetch for the current
                // pageIndex.
                Long l = (Long) obj;
                int p04 = ShareListActivity.INITIAL_STATE;
                this.activity.getClass();
                ApiHolder manager = ApiClient.apiHolder;
                // Page 0 sends FollowListRequest with message type 11. Any other page sends
                // FollowRequest(userId, 2) with type 33; FollowRequest fits this variable because
                // it is a FollowListRequest subtype.
                FollowListRequest request = this.activity.pageIndex == 0 ? new FollowListRequest(this.activity.userId) : new FollowRequest(this.activity.userId, 2);
                ShareListConsumer consumer = new ShareListConsumer(this.activity, 3);
                int type = this.activity.pageIndex == 0 ? 11 : 33;
                String json = manager.gson.toJson(request);
                // The request JSON is logged before being set as AES payload.
                AppLogger.info(StringUtils.concat("test--", json));
                BeanRequest beanRequest = new BeanRequest(type);
                beanRequest.setAES(json);
                Disposable disposable = manager.service.request(beanRequest).subscribeOn(RxSchedulers.ioScheduler)
                        .map(new ResponseMapper(manager, 5))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, new UploadTask(12));
                manager.disposables.add(disposable);
                return;
            default:
                FollowResponse response = (FollowResponse) obj;
                int p05 = ShareListActivity.INITIAL_STATE;
                this.activity.getClass();
                AppLogger.info(response.toString());
                // Code 423 shows the limit toast and returns early, leaving the list, items and
                // empty views as they were.
                if (response.getCode() == 423) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.share_list_limit_notice), Toast.LENGTH_SHORT).show();
                    return;
                }
                // On 200 the list is shown and items are cleared first, so they hold only this
                // reply's entries.
                if (response.getCode() == 200) {
                    this.activity.recyclerView.setVisibility(View.VISIBLE);
                    this.activity.emptyIcon.setVisibility(View.GONE);
                    this.activity.emptyText.setVisibility(View.GONE);
                    this.activity.items.clear();
                    if (this.activity.pageIndex == 0) {
                        // A 200 with a null or empty list for the current page falls through to
                        // the empty state below, hiding the views just shown.
                        if (response.getRelativesList() != null && !response.getRelativesList().isEmpty()) {
                            for (RelativeBean relativeBean : response.getRelativesList()) {
                                // Relatives are converted to Notice so both pages feed the adapter
                                // the same item type.
                                this.activity.items.add(new Notice(relativeBean.getRelationalId(), relativeBean.getNickName(), relativeBean.getEmail(), relativeBean.getNote(), relativeBean.getTime(), relativeBean.getUserSubscribeType()));
                            }
                            this.activity.adapter.notifyDataSetChanged();
                            return;
                        }
                    } else if (response.getNoticeList() != null && !response.getNoticeList().isEmpty()) {
                        this.activity.items.addAll(response.getNoticeList());
                        this.activity.adapter.notifyDataSetChanged();
                        return;
                    }
                }
                // Reached for any code except 200 and 423, and for an empty 200. For codes other
                // than 200 the items are not cleared but the list is hidden. Example: page 0 shows
                // icon_none_shared with nodata, and other pages show icon_none_request with
                // invite_empty_message.
                this.activity.recyclerView.setVisibility(View.GONE);
                this.activity.emptyIcon.setVisibility(View.VISIBLE);
                this.activity.emptyText.setVisibility(View.VISIBLE);
                this.activity.emptyIcon.setImageResource(this.activity.pageIndex == 0 ? R.drawable.icon_none_shared : R.drawable.icon_none_request);
                this.activity.emptyText.setText(this.activity.getString(this.activity.pageIndex == 0 ? R.string.nodata : R.string.invite_empty_message));
                return;
        }
    }
}
