/*
 * Shows the current user's follow relations in two tabs: sharing relations and received notices.
 * onResume loads the user on an IO thread, stores userId and calls refreshList. Switching tabs
 * with the radio group also calls refreshList. refreshList waits 100 ms, cancelling any earlier
 * pending refresh, then requests the list for the current tab. It refills followBeanList in place,
 * and FollowAdpter renders that same list. The adapter's callbacks either answer a request (agree
 * or refuse, then refresh) or open FollowSettingActivity. init uses the adapter created in
 * initViews, so initViews has to run first.
 */
package com.norvefen.oversea.activity.mainbar.follow;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerix.cgmblelib.database.repository.RepositoryUser;
import com.quanerix.cgmblelib.network.HttpRequestManagement;
import com.quanerix.cgmblelib.network.entity.follow.Family;
import com.quanerix.cgmblelib.network.entity.follow.FollowAskRequest;
import com.quanerix.cgmblelib.network.entity.follow.FollowListRequest;
import com.quanerix.cgmblelib.network.entity.follow.FollowRequest;
import com.quanerix.cgmblelib.network.entity.follow.Notice;
import com.quanerix.cgmblelib.utils.MyLog;
import com.quanerix.cgmblelib.utils.SharedPreferencesLibraryUtil;
import com.norvefen.oversea.R;
import com.norvefen.oversea.adapter.FollowAdpter;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShareListActivity extends BaseBleActivity {
    /**
     * Stays -1 until onResume has loaded the user, so a refresh triggered before that sends -1.
     */
    private int userId = -1;
    private RecyclerView recyclerView;
    private FollowAdpter adpter;
    /**
     * FollowAdpter holds this same list object, so it is cleared and refilled rather than
     * replaced; a new list would not reach the adapter.
     */
    private List<Notice> followBeanList = new ArrayList<>();
    private ImageView noDataImg;
    private TextView noDataInfo;
    /**
     * 0 is the share tab and 1 is the notice tab. It picks the request type, the parsing branch,
     * the empty-state art and the trailing request argument.
     */
    private int checkPosition = 0;
    private Button addFollow;
    /**
     * Pending delayed refresh, kept so that a newer refresh can cancel it.
     */
    private Disposable disposable;

    @Override
    protected void initViews() {
        TextView title = findViewById(R.id.tvTitle);
        title.setText(getResources().getText(R.string.mainbar_share_friend));
        findViewById(R.id.btnLeft).setOnClickListener(this);

        recyclerView = findViewById(R.id.follow_list_view);
        adpter = new FollowAdpter(this, followBeanList);
        noDataImg = findViewById(R.id.share_notification_no_img);
        noDataInfo = findViewById(R.id.share_notification_no_text);
        addFollow = findViewById(R.id.share_notification_add);
        addFollow.setOnClickListener(this);
        recyclerView.setAdapter(adpter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        RadioGroup group = findViewById(R.id.share_notification_group);
        // Any checked id other than the share button maps to tab 1. The add button exists only on
        // the share tab, and every switch reloads the list.
        group.setOnCheckedChangeListener((group1, checkedId) -> {
            checkPosition = checkedId == R.id.share_notification_share ? 0 : 1;
            addFollow.setVisibility(checkedId == R.id.share_notification_share ? View.VISIBLE : View.GONE);
            refreshList();
        });
    }

    @Override
    protected void init() {
        adpter.setItemClickListener(new FollowAdpter.FollowClickListener() {
            @Override
            public void onclick(boolean agree, int position) {
                // The relational id is read from followBeanList at click time. Agree sends 1 and
                // refuse sends 2; on success the list is reloaded so the new state shows.
                HttpRequestManagement.getInstance().followAgreeOrRefuse(new FollowAskRequest(followBeanList.get(position).getRelationalId(), agree ? 1 : 2), response -> {
                    MyLog.i(response.toString());
                    if (response.isSuccess()) {
                        refreshList();
                    } else {
                        Toast.makeText(ShareListActivity.this, getString(R.string.follow_request_failed), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void enterSetting(int position) {
                // The settings screen receives the row's nickname, relation id and note as extras.
                startActivity(new Intent(ShareListActivity.this, FollowSettingActivity.class).putExtra("nickName", followBeanList.get(position).getNickName())
                        .putExtra("relationId", followBeanList.get(position).getRelationalId()).putExtra("note", followBeanList.get(position).getNote()));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //返回界面默认刷新
        Observable.just(ShareListActivity.this)
                .subscribeOn(Schedulers.io())
                .map(activity -> RepositoryUser.getInstance(activity).getUserIoThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pocUser -> {
                    userId = pocUser.getUserId();
                    refreshList();
                }, throwable -> {
                    finish();
                });
    }

    /**
     * Debounced reload, e.g. two tab switches within 100 ms dispose the first timer, so only one
     * request goes out, for the last tab.
     */
    private void refreshList() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The timer fires on a background scheduler; observeOn moves the request and all view
        // updates to the main thread.
        disposable = Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            // The share tab sends FollowListRequest(userId) and the notice tab sends
            // FollowRequest(userId, 2); the trailing argument (11 or 6) also follows the tab.
            HttpRequestManagement.getInstance().followRelationList(checkPosition == 0 ? new FollowListRequest(userId) : new FollowRequest(userId, 2), response -> {
                MyLog.i(response.toString());
                if (response.isSuccess()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataImg.setVisibility(View.GONE);
                    noDataInfo.setVisibility(View.GONE);
                    // Cleared before refilling. On the empty paths below, the method returns
                    // before notifyDataSetChanged and hides the RecyclerView instead.
                    followBeanList.clear();
                    if (checkPosition == 0) {
                        if (response.getFamilyList() != null && response.getFamilyList().size() > 0) {
                            for (Family data : response.getFamilyList()) {
                                // Each Family is converted into a Notice (nickname, time,
                                // relational id, email, note) so both tabs feed the same adapter
                                // type.
                                followBeanList.add(new Notice(data.getNickName(), data.getTime(), data.getRelationalId(), data.getEmail(), data.getNote()));
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            noDataImg.setVisibility(View.VISIBLE);
                            noDataInfo.setVisibility(View.VISIBLE);
                            // Inside this branch checkPosition is 0, so the ternaries select
                            // share_no and follow_request_invite.
                            noDataImg.setImageResource(checkPosition == 0 ? R.drawable.share_no : R.drawable.notify_no);
                            noDataInfo.setText(getString(checkPosition == 0 ? R.string.follow_request_invite : R.string.follow_request_notice));
                            return;
                        }
                    } else {
                        if (response.getNoticeList() != null && response.getNoticeList().size() > 0) {
                            followBeanList.addAll(response.getNoticeList());
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            noDataImg.setVisibility(View.VISIBLE);
                            noDataInfo.setVisibility(View.VISIBLE);
                            // Inside this branch checkPosition is 1, so the ternaries select
                            // notify_no and follow_request_notice.
                            noDataImg.setImageResource(checkPosition == 0 ? R.drawable.share_no : R.drawable.notify_no);
                            noDataInfo.setText(getString(checkPosition == 0 ? R.string.follow_request_invite : R.string.follow_request_notice));
                            return;
                        }
                    }
                    adpter.notifyDataSetChanged();
                } else {
                    // A failed response shows the same empty state as an empty list, chosen by the
                    // current tab.
                    recyclerView.setVisibility(View.GONE);
                    noDataImg.setVisibility(View.VISIBLE);
                    noDataInfo.setVisibility(View.VISIBLE);
                    noDataImg.setImageResource(checkPosition == 0 ? R.drawable.share_no : R.drawable.notify_no);
                    noDataInfo.setText(getString(checkPosition == 0 ? R.string.follow_request_invite : R.string.follow_request_notice));
                }
            }, checkPosition == 0 ? 11 : 6);
        });
    }

    @Override
    protected int setView() {
        return R.layout.activity_share_list;
    }

   
    @Override
    public void onPermissionRequestSuccess() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_notification_add) {
            // When the protocol flag is set, the invite screen opens with the userId; otherwise a
            // popup of type 23 is shown with the userId as its message.
            if (SharedPreferencesLibraryUtil.getFollowProtocolPrompting()) {
                startActivity(new Intent(getApplicationContext(), InviteActivity.class).putExtra("userId", userId));
            } else {
                PopupWindowManagement.getInstance().setMessages(String.valueOf(userId)).show(this, 23);
            }
        } else if (v.getId() == R.id.btnLeft) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any popup opened by the add button before the activity leaves the foreground.
        PopupWindowManagement.getInstance().dismiss();
    }
}
