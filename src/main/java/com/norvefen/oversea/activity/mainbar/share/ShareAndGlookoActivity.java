/*
 * Builds the share screen. It has a Glooko broadcast toggle, a share toggle, and a Nightscout
 * entry whose label tells whether a Nightscout URL is saved. initData binds the views, hides the
 * code layout and both manage labels, and sets the label text. init starts a chain on the single
 * scheduler whose result and error reach ShareActivityConsumer modes 0 and 1 on the main thread,
 * then sets the Glooko toggle from a stored state. onResume refreshes the label only while it is
 * visible, so an account linked or cleared on the Nightscout screen shows up on return.
 */
package com.norvefen.oversea.activity.mainbar.share;

import app.core.Prefs;

import app.callback.GeneralCallback;

import app.share.ShareActivityConsumer;
import app.share.ShareMenuClickListener;

import app.rx.schedulers.RxSchedulers;

import analytics.AnalyticsTracker;


import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanerix.cgmblelib.network.entity.nightscout.UserApiInfo;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import java.lang.reflect.Type;

public class ShareAndGlookoActivity extends BaseBleActivity {
    public static int INITIAL_STATE; // read by the merged listeners before they touch this screen (class-init trigger)
    public TextView glookoToggle, shareToggle;
    public TextView glookoStatus, actionView;
    public String pendingUrl;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_share_and_glooko;
    }

    @Override
    public final void initData() {
        ((TextView) findViewById(R.id.txtTitle)).setText(getResources().getText(R.string.share));
        findViewById(R.id.imgBack).setOnClickListener(this);

        glookoToggle = findViewById(R.id.broadcast);
        shareToggle = findViewById(R.id.share);
        findViewById(R.id.layout_share).setVisibility(View.VISIBLE);
        glookoToggle.setVisibility(View.VISIBLE);
        glookoStatus = findViewById(R.id.tv_glooko_manage);
        actionView = findViewById(R.id.tv_share_manage);
        findViewById(R.id.layout_code).setVisibility(View.GONE);
        glookoStatus.setOnClickListener(this);
        glookoStatus.setVisibility(View.GONE);
        actionView.setOnClickListener(this);
        // Hidden here, so the label refresh in onResume does nothing until some other code makes
        // the label VISIBLE.
        actionView.setVisibility(View.GONE);

        UserApiInfo apiInfo = Prefs.getNightScoutInfo();
        // A saved info object with an empty URL counts as unconfigured, the same as a null one;
        // only a non-empty URL shows the setting label.
        actionView.setText((apiInfo != null && !TextUtils.isEmpty(apiInfo.getUrl())) ? R.string.setting :
               R.string.not_configured);
        // setOnClickListener replaces the listener set earlier, so clicks on actionView go to
        // ShareMenuClickListener mode 2 and never reach onClick.
        actionView.setOnClickListener(new ShareMenuClickListener(ShareAndGlookoActivity.this, 2));
    }

    @Override
    public final void onAllPermissionsGranted() {

    }

    @Override
    public final void init() {
        // GeneralCallback(12) receives this activity on the single scheduler. Because of
        // observeOn, both ShareActivityConsumer instances run on the main thread, with mode 0
        // taking the result and mode 1 taking the error, so they may touch views.
        Observable.just(this).subscribeOn(RxSchedulers.singleScheduler)
                .map(new GeneralCallback(12))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareActivityConsumer(this, 0),
                        new ShareActivityConsumer(this, 1));
        Type type = Prefs.stringListType;
        // When the key is absent the value is 0, and when it is present it is read with a default
        // of -1. Neither equals 2, so the toggle starts unselected unless 2 was actually stored.
        AnalyticsTracker store = AnalyticsTracker.store;
        // selected only when the stored "BroadcastToGlooko" state is 2
        glookoToggle.setSelected((((SharedPreferences) store.preferences).contains("BroadcastToGlooko")
                ? ((SharedPreferences) store.preferences).getInt("BroadcastToGlooko", -1) : 0) == 2);
        // The two toggles share one listener class and differ only by mode: 0 for the Glooko
        // toggle and 1 for the share toggle.
        glookoToggle.setOnClickListener(new ShareMenuClickListener(ShareAndGlookoActivity.this, 0));
        shareToggle.setOnClickListener(new ShareMenuClickListener(ShareAndGlookoActivity.this, 1));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgBack) {
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // actionView is assigned only in initData, so the null check guards a resume that comes
        // before it has been set.
        if (actionView != null && actionView.getVisibility() == View.VISIBLE) {
            UserApiInfo info = Prefs.getNightScoutInfo();
            actionView.setText((info != null && !TextUtils.isEmpty(info.getUrl())) ? R.string.setting :
                    R.string.not_configured);
        }
    }
}
