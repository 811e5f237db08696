/*
 * Splash screen that decides where the app starts. init runs a RootBeer check on a single
 * background thread and hands the result back to the UI thread. A rooted device gets warning
 * dialog 11; any other device loads the stored user in the background and passes it to
 * WelcomeSignInObserver in mode 0. signInAuto either loads the latest device and passes it on
 * after a delay, or opens SignInActivity after WAIT_TIME. onDestroy releases the Handler
 * callbacks, Rx subscriptions and executor.
 */
package com.norvefen.oversea.activity.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.repository.DeviceRepository;
import app.repository.UserRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.rx.schedulers.RxSchedulers;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.scottyab.rootbeer.RootBeer;
import com.norvefen.oversea.R;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends AppCompatActivity {

    /// <summary> Time to wait for Splash Screen <summary>
    protected static final long WAIT_TIME = 1500;
    protected Handler mHandler = null;
    private long clickTime = 0;
    public static final int STATE_IDLE;
    private ExecutorService executor;
    /**
     * Both Rx chains add their subscription here through doOnSubscribe, so onDestroy can cancel
     * pending work, including the delayed device lookup.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private void exit() {
        // clickTime starts at 0, so the first press always shows the exit toast. A second press
        // within 2000 ms finishes the activity. Pressing at t and again at t + 1500 ms exits,
        // while t + 2500 ms shows the toast again and restarts the window.
        if (System.currentTimeMillis() - this.clickTime > 2000L) {
            Toast.makeText(this, R.string.confirm_exit, Toast.LENGTH_SHORT).show();
            this.clickTime = System.currentTimeMillis();
        } else {
            this.finish();
        }

    }

    /**
     * 根据 root 检测结果决定后续流程
     */
    private void handleRootResult(final Boolean rooted) {
        if (rooted) {
            WarnDialogUtils.getInstance().showWarnDialog(this, 11, new WelcomeWarnDialogListener(this));
        } else {
            this.normalEnter();
        }

    }

    private void hide() {
        Window window = this.getWindow();
        if (window != null) {
            window.setFlags(1024, 1024);
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            // From API 28, the layout is also allowed into the display cutout on short edges.
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams cutoutAttributes = window.getAttributes();
                cutoutAttributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(cutoutAttributes);
                window.getDecorView().setSystemUiVisibility(1280);
            }

            // This final setAttributes applies the MATCH_PARENT size on every API level, including
            // those below 28.
            window.setAttributes(attributes);
        }
    }

    private void init() {
        // The Handler is created before the check starts because signInAuto posts openSignIn to
        // it. onDestroy clears it and sets it to null.
        this.mHandler = new Handler();

        WarnDialogUtils.getInstance().dismissWarnDialog();

        // 安全检测线程
        this.executor = Executors.newSingleThreadExecutor();
        this.executor.execute(this::runRootCheck);
    }

    /**
     * Takes the Boolean emitted by goToMainActivity only to fit that chain's map step. The result
     * is the stored user, read on the background scheduler.
     */
    PocUser loadCurrentUser(final Boolean rooted) throws Exception {
        return UserRepository.getInstance(this).getUser();
    }

    private void deliverRootResult(final boolean rooted) {
        // The check finishes on another thread, so the activity may already be closing. In that
        // case the result is dropped and no dialog or navigation starts.
        if (!this.isFinishing() && !this.isDestroyed()) {
            this.handleRootResult(rooted);
        }

    }

    /**
     * Runs the root check and hands the result to the UI thread. The device counts as not rooted
     * only when every check passes.
     */
    void runRootCheck() {
        // RootBeer runs its checks in order: root-management and dangerous apps, the su binary,
        // dangerous props, system paths mounted rw, test-keys, su on the PATH, the native check
        // and the magisk binary. Any hit counts as rooted.
        boolean rooted = new RootBeer(this).isRooted();

        final boolean result = rooted;
        this.runOnUiThread(() -> deliverRootResult(result));
    }

    PocDevice findSignedInDevice(final WelcomeActivity activity) throws Exception {
        return DeviceRepository.getInstance(this).getLatestDevice();
    }

    void openSignIn() {
        Intent intent = new Intent(this, SignInActivity.class);
        // Finishing right after starting sign-in keeps the splash out of the back stack.
        intent.setFlags(536870912);
        this.startActivity(intent);
        this.finish();
    }

    private void normalEnter() {
        this.goToMainActivity();
    }

    final void signInAuto(final PocUser user) {
        // Only a stored user marked as signed in triggers the device lookup. The lookup runs on
        // the background scheduler, moves to the main thread, waits 1500 ms and then reaches
        // WelcomeSignInObserver in mode 1. A null or signed-out user instead opens sign-in after
        // WAIT_TIME.
        if (user != null && user.isSignIn()) {
            Observable.just(this).subscribeOn(RxSchedulers.singleScheduler).map(this::findSignedInDevice).observeOn(AndroidSchedulers.mainThread()).delay(1500L, TimeUnit.MILLISECONDS).doOnSubscribe(this.disposables::add).subscribe(new WelcomeSignInObserver(this, 1));
        } else {
            this.mHandler.postDelayed(this::openSignIn, WAIT_TIME);
        }

    }

    public void goToMainActivity() {
        Observable.just(true).subscribeOn(RxSchedulers.singleScheduler).map(this::loadCurrentUser).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(this.disposables::add).subscribe(new WelcomeSignInObserver(this, 0));
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.m_welcome);

        this.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing callbacks stops a pending openSignIn from running after destruction.
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
            this.mHandler = null;
        }
        this.disposables.dispose();

        this.executor.shutdown();
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // This key is consumed and sent to exit(), so the double-press rule applies in place of
        // the default handling.
        if (keyCode == 4) {
            this.exit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hide runs on each focus gain, not only once.
        if (hasFocus) {
            this.hide();
        }

    }

    static {
        STATE_IDLE = 0;
    }
}
