/*
 * Runs a verification-code screen for either syncing or deleting data, chosen by the intent extra
 * "type": 1 means sync and any other value means delete. initData reads the mode, sets the titles
 * and hints, and resumes the resend countdown if the last code request was less than a minute ago.
 * init then starts a background load through GeneralCallback(0) and attaches the click and text
 * listeners, so it needs the views that initData has already found. The countdown and the load are
 * both held as Disposables and cancelled in onDestroy.
 */
package com.norvefen.oversea.activity.mainbar;

import app.net.auth.AppCallback;

import app.core.Prefs;
import app.core.AppUtils;

import app.callback.ConfigurableCallback;
import app.callback.DataDownloadCallback;
import app.callback.ConnectStatusRunnable;
import app.callback.GeneralCallback;
import app.callback.DataDownloadClickListener;
import app.callback.WarnDialogDismissListener;


import analytics.AnalyticsTracker;

import watcher.TextChangeWatcher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.CodeEditText;
import com.norvefen.oversea.myView.LoadingButton;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

import io.reactivex.disposables.Disposable;

import app.rx.schedulers.RxSchedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

public class DataDownloadActivity extends BaseBleActivity {

    public TextView startTimeText;
    public TextView resendText;
    public TextView hintText;
    public CodeEditText codeInput;
    public TextView timeText;
    public LoadingButton submitButton;

    public Disposable loadSubscription;
    public Disposable countdownSubscription;

    public String pendingCode;
    public int downloadType;
    public boolean finished = false;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_data_download;
    }

    @Override
    public final void onAllPermissionsGranted() {

    }

    @Override
    public final void init() {
        // The activity itself is mapped off the main thread; DataDownloadCallback index 4 handles
        // the result on the main thread and AppCallback(29) handles errors.
        loadSubscription = Observable.just(this).subscribeOn(RxSchedulers.singleScheduler)
                .map(new GeneralCallback(0))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DataDownloadCallback(this, 4),
                        new AppCallback(29));

        // One DataDownloadClickListener class serves the resend text, the submit button and the
        // code field, told apart by the indices 0, 1 and 2.
        resendText.setOnClickListener(new DataDownloadClickListener(this, 0));
        submitButton.setOnClickListener(new DataDownloadClickListener(this, 1));
        codeInput.setOnClickListener(new DataDownloadClickListener(this, 2));
        codeInput.addTextChangedListener(new TextChangeWatcher(1, this));
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();
        downloadType = intent.getIntExtra("type", 0);

        ((TextView) findViewById(R.id.text_view_toolbar_title)).setText(getString(downloadType == 1 ? R.string.title_sync_data : R.string.title_delete_data));
        findViewById(R.id.img_view_toolbar_back).setOnClickListener(this);
        startTimeText = findViewById(R.id.start_time_text);
        resendText = findViewById(R.id.resend_code_text);
        hintText = findViewById(R.id.hint_text);
        codeInput = findViewById(R.id.code_input);
        codeInput.setBorderColor(getColor(R.color.color_main));
        timeText = findViewById(R.id.time_text);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        submitButton = findViewById(R.id.submit_button);

        hintText.setText(getResources().getString(downloadType == 1 ? R.string.send_sync_date_code_hint : R.string.send_delete_date_code_hint));
        submitButton.setText(getResources().getString(downloadType == 1 ? R.string.next : R.string.delete));

        // Starts at 60 and is replaced by the stored count for the current mode when one exists.
        int count = 60;
        if (downloadType == 1) {
            Type type = Prefs.stringListType;
            AnalyticsTracker store = AnalyticsTracker.store;
            if (((SharedPreferences) store.preferences).contains("COUNT_DOWN")) {
                count = ((SharedPreferences) store.preferences).getInt("COUNT_DOWN", count);
            }
        } else {
            Type type = Prefs.stringListType;
            AnalyticsTracker store = AnalyticsTracker.store;
            if (((SharedPreferences) store.preferences).contains("DELETE_COUNT_DOWN")) {
                count = ((SharedPreferences) store.preferences).getInt("DELETE_COUNT_DOWN", count);
            }
        }
        // The stored click time is compared with the current time in milliseconds. For example, a
        // stored time 20,000 ms ago gives an interval of 20,000, which is below 60,000, so the
        // countdown resumes at the stored count; a time 90,000 ms ago leaves the resend text
        // untouched.
        long timeDelta = downloadType == 1 ? AnalyticsTracker.store.getLong("CLICK_COUNT_DOWN") : AnalyticsTracker.store.getLong("DELETE_CLICK_COUNT_DOWN");
        long now = System.currentTimeMillis();
        long interval = now - timeDelta;
        // Resume the resend countdown when the last request was less than a minute ago
        if (interval < 1000 * 60) {
            resendText.setText(count + getString(R.string.register_countdown));
            resendText.setTextColor(this.getResources().getColor(R.color.color_999999));
            startCountdown(count);
        }
    }


    /**
     * Ticks start at once and then come every second, and take(count + 1) lets count + 1 ticks
     * through, so a count of 60 gives ticks 0 through 60 over 60 seconds before completing. Each
     * tick is mapped by ConfigurableCallback, which holds the starting count, and is shown through
     * DataDownloadCallback index 3; ConnectStatusRunnable runs on completion.
     */
    public final void startCountdown(int count) {
        countdownSubscription =
                Observable.interval(0, 1, TimeUnit.SECONDS).map(new ConfigurableCallback(count, 0))
                        .take(count + 1)
                        .subscribeOn(RxSchedulers.computationScheduler)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new DataDownloadCallback(this, 3),
                        new AppCallback(29), new ConnectStatusRunnable(this));
    }

    /**
     * Returns true and shows warning dialog code 30 with the no-network text when AppUtils reports
     * no network, and false otherwise, so a caller can stop before making a request.
     */
    public final boolean checkNetworkUnavailable() {
        if (!AppUtils.isNetworkAvailable(this)) {
            WarnDialogUtils.getInstance().showWarnDialog(this, 30,
                    getResources().getString(R.string.no_network), null, new WarnDialogDismissListener(), null);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_view_toolbar_back) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (loadSubscription != null) {
            if (!loadSubscription.isDisposed()) {
                loadSubscription.dispose();
            }
            loadSubscription = null;
        }

        // The countdown is disposed as well, so its ticks stop updating views after the activity
        // is destroyed.
        if (countdownSubscription != null) {
            if (!countdownSubscription.isDisposed()) {
                countdownSubscription.dispose();
            }
            countdownSubscription = null;
        }
    }
}
