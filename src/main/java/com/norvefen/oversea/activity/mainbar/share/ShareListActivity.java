/*
 * Lists share entries in a RecyclerView backed by a mode-2 DataAdapter over the items list, with
 * an add button and a RadioGroup whose changes go to ActivityCheckListener. Each onResume runs
 * GeneralCallback(13) on the single scheduler and passes the result and error to ShareListConsumer
 * modes 0 and 1 on the main thread. refreshList debounces reloads: it cancels any pending timer
 * and, if the network is up, schedules ShareListConsumer mode 2 after 200 ms. The add button opens
 * InviteActivity when the "FollowPrompting" flag is set and popup 23 otherwise, and the popup is
 * dismissed on pause.
 */
package com.norvefen.oversea.activity.mainbar.share;

import app.core.RequestWrapper;
import app.core.Prefs;
import app.core.AppUtils;

import app.event.ActivityCheckListener;

import app.callback.GeneralCallback;

import app.report.chart.DataAdapter;

import app.share.ShareListConsumer;

import app.rx.schedulers.RxSchedulers;

import analytics.AnalyticsTracker;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;
import com.norvefen.oversea.myView.rippleview.ButtonRipple;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ShareListActivity extends BaseBleActivity {
    public static int INITIAL_STATE; // read by the merged listeners before they touch this screen (class-init trigger)
    /**
     * The adapter is handed this same list object in initData, so whatever the consumers put here
     * is what the RecyclerView shows.
     */
    public final ArrayList items = new ArrayList();
    public DataAdapter adapter;
    public RecyclerView recyclerView;
    public ImageView emptyIcon;
    public ButtonRipple addButton;
    public TextView emptyText;
    /**
     * Holds the pending 200 ms timer from refreshList so that a later call can cancel it.
     */
    public io.reactivex.disposables.Disposable timerDisposable;
    /**
     * Passed as the "userId" extra to InviteActivity, whose invite button shows a toast and closes
     * that screen if the value is null or empty.
     */
    public String userId;

    public int pageIndex = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_share_list;
    }

    @Override
    public final void initData() {
        ((TextView) findViewById(R.id.txtTitle)).setText(getResources().getText(R.string.share));
        findViewById(R.id.imgBack).setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerView);
        DataAdapter dataAdapter = new DataAdapter(2);
        dataAdapter.context = this;
        dataAdapter.items = items;
        adapter = dataAdapter;
        emptyIcon = findViewById(R.id.iv_statistics_empty);
        emptyText = findViewById(R.id.tv_statistics_empty);
        addButton = findViewById(R.id.title_bar_right_btn);
        addButton.setOnClickListener(this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((RadioGroup)findViewById(R.id.menu_share)).setOnCheckedChangeListener(new ActivityCheckListener(this,2));
    }

    public final void refreshList(){
        // Disposing first collapses rapid calls: two calls 100 ms apart lead to a single consumer
        // run, 200 ms after the second call.
        if (timerDisposable != null && !timerDisposable.isDisposed())
            timerDisposable.dispose();
        // The old timer is already cancelled at this point, so with no network no refresh runs at
        // all.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.network_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        timerDisposable = Observable.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new ShareListConsumer(this, 2));
    }

    @Override
    public final void onPermissionRationale() {

    }

    @Override
    public final void init() {
        // Needs the adapter that initData creates; if this ran before initData, adapter would be
        // null and the assignment would throw a NullPointerException.
        adapter.owner = new RequestWrapper(ShareListActivity.this);
    }

    @Override
    public final String[][] getRequiredPermissions() {
        return new String[][]{};
    }

    @Override
    public final void onPermissionDenied() {

    }

    @Override
    public final void onAllPermissionsGranted() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_bar_right_btn) {
            Type type = Prefs.stringListType;
            // The flag defaults to false when it is unset, so until it is stored as true the add
            // button shows popup 23 instead of opening the invite screen.
            if (AnalyticsTracker.store.getBoolean("FollowPrompting", false)) {
                startActivity(new Intent(this, InviteActivity.class).putExtra("userId", userId));
            } else {
                PopupWindowManagement.getInstance().setMessages(userId).show(this, 23);
            }
        } else if (view.getId() == R.id.imgBack) {
            finish();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Dismissing on every pause keeps the popup from the add button from staying open after
        // the screen leaves the foreground.
        PopupWindowManagement.getInstance().dismiss();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This runs on each resume, not only the first, so the list reloads every time the user
        // returns to the screen.
        Observable.just(this).subscribeOn(RxSchedulers.singleScheduler)
                .map(new GeneralCallback(13)).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new ShareListConsumer(ShareListActivity.this, 0),
                        new ShareListConsumer(ShareListActivity.this, 1));
    }


}
