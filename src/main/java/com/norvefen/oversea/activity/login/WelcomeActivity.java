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

import app.ble.support.RootLog;
import app.display.DisplayCutoutUtil;
import app.error.ExecutorHolder;
import app.repository.DeviceRepository;
import app.repository.UserRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.rx.schedulers.RxSchedulers;
import app.security.RootPaths;
import app.ble.support.StringUtils;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.scottyab.rootbeer.RootBeerNative;
import com.norvefen.oversea.R;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

import io.reactivex.Observable;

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

/**
 * Splash screen. It runs a root check on a background thread, then either shows a warning dialog
 * or loads the stored user to choose between automatic sign-in and the sign-in page.
 */
public class WelcomeActivity extends AppCompatActivity {

    /// <summary> Time to wait for Splash Screen <summary>
    protected static final long WAIT_TIME = 1500;
    protected Handler mHandler = null;
    private long clickTime = 0;
    public static final int STATE_IDLE;
    private ExecutorService executor;

    /**
     * Finishing takes two presses within 2000 ms. A first press, or one after a longer gap, only
     * shows a toast and restarts the window. Presses at 0 and 1800 ms finish; presses at 0 and
     * 2500 ms show the toast twice.
     */
    private void exit() {
        if (System.currentTimeMillis() - this.clickTime > 2000L) {
            Toast.makeText(this, R.string.confirm_exit, 0).show();
            this.clickTime = System.currentTimeMillis();
        } else {
            this.finish();
        }

    }

    /**
     * 根据 root 检测结果决定后续流程
     */
    private void handleRootResult(final Boolean rooted) {
        // rooted is a boxed Boolean, so a null would throw on unboxing. The only caller passes a
        // primitive, which is never null.
        if (rooted) {
            // A rooted device gets warning dialog 11 instead of normalEnter.
            WarnDialogUtils.getInstance().showWarnDialog(this, 11, new WelcomeWarnDialogListener(this));
        } else {
            this.normalEnter();
        }

    }

    /**
     * Called each time the window gains focus, so the flags are applied again after a dialog
     * returns focus.
     */
    private void hide() {
        Window window = this.getWindow();
        if (window != null) {
            window.setFlags(1024, 1024);
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Cutout handling applies from API 28 on; older devices skip this block.
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams cutoutAttributes = window.getAttributes();
                DisplayCutoutUtil.allowCutout(cutoutAttributes);
                window.setAttributes(cutoutAttributes);
                window.getDecorView().setSystemUiVisibility(1280);
            }

            // Both attribute objects come from getAttributes(). Writing attributes last makes the
            // MATCH_PARENT sizes the final state of the window.
            window.setAttributes(attributes);
        }
    }

    /**
     * The handler must exist before signInAuto posts to it. Any leftover warning dialog is
     * dismissed before the check can show a new one.
     */
    private void init() {
        this.mHandler = new Handler();

        WarnDialogUtils.getInstance().dismissWarnDialog();

        // 安全检测线程
        this.executor = Executors.newSingleThreadExecutor();
        // The check runs shell commands, so it stays off the main thread. onDestroy shuts this
        // executor down.
        this.executor.execute(this::runRootCheck);
    }

    private PocUser loadCurrentUser(final Boolean rooted) throws Exception {
        return UserRepository.getInstance(this).getUser();
    }

    /**
     * The check finishes asynchronously. If the activity is finishing or destroyed by then, the
     * result is dropped so no dialog or navigation starts.
     */
    private void deliverRootResult(final boolean rooted) {
        if (!this.isFinishing() && !this.isDestroyed()) {
            this.handleRootResult(rooted);
        }

    }

    /**
     * do/while(false) runs once as a chain of early exits; each break fixes rooted and skips later
     * checks. The device counts as not rooted only when every check passes; any fall-through ends
     * at rooted = true.
     */
    private void runRootCheck() {
        boolean rooted;
        do {
            ExecutorHolder detector = new ExecutorHolder(13, this);
            List<String> suPaths = Arrays.asList(RootPaths.suPaths);
            if (detector.checkSuPaths(new ArrayList<>(suPaths))) {
                rooted = true;
                break;
            }

            List<String> extraPaths = new ArrayList<>();
            extraPaths.addAll(Arrays.asList(RootPaths.extraSuPaths));
            if (detector.checkSuPaths(extraPaths) || ExecutorHolder.binaryExists("su")) {
                rooted = true;
                break;
            }

            Map<String, String> dangerousProps = new HashMap<>();
            dangerousProps.put("ro.debuggable", "1");
            dangerousProps.put("ro.secure", "0");

            // 检测危险的系统属性
            String[] lines = null;

            try {
                InputStream is = Runtime.getRuntime().exec("getprop").getInputStream();
                if (is != null) {
                    // The \A delimiter makes next() return the whole output as one token. Empty
                    // output throws NoSuchElementException, which leaves lines null and skips this
                    // check.
                    lines = (new Scanner(is)).useDelimiter("\\A").next().split("\n");
                }
            } catch (IOException | NoSuchElementException err) {
                err.printStackTrace();
            }

            boolean propDetected = false;
            if (lines != null) {
                for (String line : lines) {
                    // A line must contain both the name and the bracketed bad value, e.g.
                    // "[ro.secure]: [0]" matches ro.secure with "[0]".
                    for (String prop : dangerousProps.keySet()) {
                        if (line.contains(prop)) {
                            String badValue = StringUtils.concat3("[", dangerousProps.get(prop), "]");
                            if (line.contains(badValue)) {
                                new StringBuilder().append(prop).append(" = ").append(badValue).append(" detected!");
                                RootLog.reportDetected();
                                propDetected = true;
                            }
                        }
                    }
                }
            }

            if (propDetected) {
                rooted = true;
                break;
            }

            // 检测以读写方式挂载的系统路径
            String[] lines2 = null;

            try {
                InputStream is = Runtime.getRuntime().exec("mount").getInputStream();
                if (is != null) {
                    lines2 = (new Scanner(is)).useDelimiter("\\A").next().split("\n");
                }
            } catch (IOException | NoSuchElementException err) {
                err.printStackTrace();
            }

            boolean mountDetected = false;
            if (lines2 != null) {
                for (String line : lines2) {
                    // For "/dev/block/x on /system type ext4 (rw,seclabel)", field 2 is "/system"
                    // and field 5 is "(rw,seclabel)". Lines with fewer than six fields are logged
                    // and skipped.
                    String[] split = line.split(" ");
                    if (split.length < 6) {
                        RootLog.log("Error formatting mount line: ".concat(line));
                    } else {
                        String tMntPoint = split[2];
                        String tMntProps = split[5];
                        String[] criticalPaths = RootPaths.criticalPaths;

                        // The bound is fixed at 7, so criticalPaths must hold at least seven
                        // entries, and only the first seven are checked.
                        for (int pathIndex = 0; pathIndex < 7; pathIndex++) {
                            String pathToMatch = criticalPaths[pathIndex];
                            if (tMntPoint.equalsIgnoreCase(pathToMatch)) {
                                // Parentheses are stripped so the options split into "rw" and
                                // "seclabel". Only an exact rw option matches.
                                tMntProps = tMntProps.replace("(", "").replace(")", "");
                                String[] options = tMntProps.split(",");
                                for (String option : options) {
                                    if (option.equalsIgnoreCase("rw")) {
                                        new StringBuilder().append(pathToMatch)
                                                .append(" path is mounted with rw permissions! ").append(line);
                                        RootLog.reportDetected();
                                        mountDetected = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (mountDetected) {
                rooted = true;
                break;
            }

            String tags = Build.TAGS;
            // A build tagged test-keys skips the remaining checks and ends as rooted.
            boolean buildTags = tags != null && tags.contains("test-keys");
            if (!buildTags) {
                boolean suInPath;
                Process process = null;

                try {
                    process = Runtime.getRuntime().exec(new String[]{"which", "su"});
                    // Any output line means su was found on the PATH. Failure to run the command
                    // counts as not found.
                    suInPath = (new BufferedReader(new InputStreamReader(process.getInputStream()))).readLine() != null;
                } catch (Throwable e) {
                    suInPath = false;
                } finally {
                    if (process != null) {
                        process.destroy();
                    }

                }

                if (!suInPath) {
                    boolean nativeResult;
                    // If the native library did not load, the native check counts as negative, not
                    // as rooted.
                    if (!RootBeerNative.a) {
                        RootLog.log("We could not load the native library to test for root");
                        nativeResult = false;
                    } else {
                        String[] places = RootPaths.prefixes();
                        String[] paths = new String[places.length];

                        for (int index = 0; index < places.length; ++index) {
                            paths[index] = StringUtils.appendAll(new StringBuilder(), places[index], "su");
                        }

                        RootBeerNative rootNative = new RootBeerNative();

                        try {
                            rootNative.setLogDebugMessages(true);
                            // A count above zero means rooted. An UnsatisfiedLinkError at call
                            // time counts as not rooted.
                            nativeResult = rootNative.checkForRoot(paths) > 0;
                        } catch (UnsatisfiedLinkError e) {
                            nativeResult = false;
                        }
                    }

                    if (!nativeResult && !ExecutorHolder.binaryExists("magisk")) {
                        rooted = false;
                        break;
                    }
                }
            }

            rooted = true;
            break;
        } while(false);

        final boolean result = rooted;
        // Copied to a final local for the lambda. The dialog and navigation must run on the UI
        // thread.
        this.runOnUiThread(() -> deliverRootResult(result));
    }

    private PocDevice findSignedInDevice(final WelcomeActivity activity) throws Exception {
        return DeviceRepository.getInstance(this).getLatestDevice();
    }

    private void openSignIn() {
        Intent intent = new Intent(this, SignInActivity.class);
        // Finishing makes back from sign-in skip the splash.
        intent.setFlags(536870912);
        this.startActivity(intent);
        this.finish();
    }

    private void normalEnter() {
        this.goToMainActivity();
    }

    /**
     * A signed-in user gets the latest device looked up on the single scheduler, delivered to
     * observer mode 1 after 1500 ms. Anyone else, including a null user, goes to sign-in after
     * WAIT_TIME.
     */
    final void signInAuto(final PocUser user) {
        if (user != null && user.isSignIn()) {
            Observable.just(this).subscribeOn(RxSchedulers.singleScheduler).map(this::findSignedInDevice).observeOn(AndroidSchedulers.mainThread()).delay(1500L, TimeUnit.MILLISECONDS).subscribe(new WelcomeSignInObserver(this, 1));
        } else {
            this.mHandler.postDelayed(this::openSignIn, WAIT_TIME);
        }

    }

    public void goToMainActivity() {
        // The user loads off the main thread, and observer mode 0 receives it on the main thread.
        Observable.just(true).subscribeOn(RxSchedulers.singleScheduler).map(this::loadCurrentUser).observeOn(AndroidSchedulers.mainThread()).subscribe(new WelcomeSignInObserver(this, 0));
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
        if (this.mHandler != null) {
            this.mHandler = null;
        }

        // shutdown lets a running check finish. Its result is then dropped by deliverRootResult.
        this.executor.shutdown();
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Key code 4 is consumed and routed to the double-press exit.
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
        if (hasFocus) {
            this.hide();
        }

    }

    static {
        STATE_IDLE = 0;
    }
}
