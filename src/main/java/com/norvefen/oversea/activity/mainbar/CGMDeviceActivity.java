/*
 * Shows the status of the bound CGM device and offers an unbind action. initData looks up the
 * views and registers the click targets, and init starts one background load. In that load the app
 * context is passed through AppCallback(25) on the single scheduler, and the result comes back on
 * the main thread to DeviceStatusConsumer: index 0 for a value and index 1 for an error. The
 * consumers receive this activity, so they can reach the public view fields such as loadingGroup
 * and valueText. The load's Disposable is kept so that onDestroy can cancel it.
 */
package com.norvefen.oversea.activity.mainbar;

import app.net.auth.AppCallback;

import app.rx.schedulers.RxSchedulers;

import app.callback.UnbindConfirmListener;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.quanerix.cgmblelib.base.BApplication;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;
import com.norvefen.oversea.myView.rippleview.ButtonRipple;

import app.callback.DeviceStatusConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

public class CGMDeviceActivity extends BaseBleActivity {
    public Group loadingGroup;
    public Group contentGroup;
    public ButtonRipple actionButton;
    public TextView valueText;
    public TextView unitText;

    public Disposable loadSubscription;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_cgm_device;
    }

    @Override
    public final void initData() {
        findViewById(R.id.img_view_toolbar_back).setOnClickListener(this);
        loadingGroup = findViewById(R.id.loading_group);
        contentGroup = findViewById(R.id.content_group);
        actionButton = findViewById(R.id.button_unbind);
        actionButton.setOnClickListener(this);
        valueText = findViewById(R.id.value_text);
        unitText = findViewById(R.id.unit);
        ((TextView) findViewById(R.id.text_view_toolbar_title)).setText(getString(R.string.title_device_cgm));
    }

    @Override
    public final void onAllPermissionsGranted() {

    }

    @Override
    public final void init() {
        loadSubscription = Observable.just(BApplication.getAppContext())
                .subscribeOn(RxSchedulers.singleScheduler)
                .map(new AppCallback(25))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeviceStatusConsumer(this, 0), new DeviceStatusConsumer(this, 1));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_unbind) {
            // Unbinding does not happen here: a warning dialog with code 27 asks first, and
            // UnbindConfirmListener handles the confirmation.
            WarnDialogUtils.getInstance().showWarnDialog(this, 27,
                    getString(R.string.unbind_hint), null, new UnbindConfirmListener(this), null);
        } else if (v.getId() == R.id.img_view_toolbar_back) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposing stops a load that is still running after the screen is gone; the field is then
        // set to null so a second call does nothing.
        if (loadSubscription != null) {
            if (!loadSubscription.isDisposed()) {
                loadSubscription.dispose();
            }
            loadSubscription = null;
        }
    }
}
