/*
 * Runs the login screen: it builds agreement text with two clickable spans, attaches
 * SignInInputWatcher to the email and password fields, sends a login request and opens
 * SignUpActivity for registration or password reset. A request goes out only when the agreement
 * box is ticked, emailValid and passwordValid are both true and a network is available. The
 * response goes to a DispatchCallback that holds this activity and the request. While loginButton
 * shows its loading state, clicks are ignored. saveSettingData turns a server settings bean into a
 * stored PocSetting.
 */
package com.norvefen.oversea.activity.login;

import app.ble.support.DbHelper;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.network.InterfaceRequest;
import com.quanerix.cgmblelib.network.entity.BeanRequest;
import com.quanerix.cgmblelib.network.entity.signIn2.LoginRequest;
import com.quanerix.cgmblelib.network.entity.signIn2.Setting2;
import com.quanerix.cgmblelib.receiver.AnyTimeAppWidgetProvider;
import com.quanerix.cgmblelib.utils.ConstantsLibrary;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.LoadingButton;
import com.norvefen.oversea.myView.Media.CustomMediaPlayer;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

import app.core.AppLogger;
import app.core.AppUtils;
import app.repository.SettingRepository;
import app.store.SettingDao;
import app.net.auth.ApiClient;
import app.net.auth.ResponseMapper;
import app.net.auth.ApiHolder;
import app.dispatch.DispatchCallback;
import app.error.UploadTask;
import tasks.DelayedTask;
import androidx.activity.result.ActivityResultLauncher;

import java.lang.ref.WeakReference;
import java.util.Date;

public class SignInActivity extends BaseBleActivity {
    public static final int DEFAULT_VALUE = 0;
    public LoadingButton loginButton;
    public WeakReference activityRef;
    public EditText emailEdit, passwordEdit;
    public ImageView passwordToggle;
    public CheckBox agreeCheckBox;
    public TextView agreementText;
    public String agreementString;
    /**
     * Both start false; login sends a request only when both are true.
     */
    public boolean emailValid = false;
    public boolean passwordValid = false;
    public final int requestType = 2;
    public int agreementStart1, agreementEnd1, agreementStart2, agreementEnd2;
    /**
     * Starts true. A toggle click while it is true reveals the password and clears the flag, so
     * the next click masks it again.
     */
    public boolean passwordVisible = true;
    public SignInClickableSpan firstSpanListener = new SignInClickableSpan(0, this);
    public SignInClickableSpan secondSpanListener = new SignInClickableSpan(1, this);
    public ActivityResultLauncher signUpLauncher;
    /**
     * Records the time of the last back press that showed the exit toast. Its starting value of 0
     * means the first press always shows the toast.
     */
    public long lastBackPressTime = 0;

    @Override
    public final void initData() {
        activityRef = new WeakReference(this);
        agreeCheckBox = findViewById(2131296843);
        agreementText = findViewById(2131296395);
        agreementString = getResources().getString(2131755500, getString(2131755652), getString(2131755561));
        // Span bounds come from where each link string sits in the formatted text. The first end
        // adds one character past its string and the second does not. With the text "Read A and B"
        // and the links "A" and "B", the first span covers "A " (5 to 7) and the second covers "B"
        // (11 to 12).
        agreementStart1 = agreementString.indexOf(getString(2131755652));
        agreementEnd1 = agreementString.indexOf(getString(2131755652)) + getString(2131755652).length() + 1;
        agreementStart2 = agreementString.indexOf(getString(2131755561));
        agreementEnd2 = agreementString.indexOf(getString(2131755561)) + getString(2131755561).length();
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(agreementString);
        spannableBuilder.setSpan(firstSpanListener, agreementStart1, agreementEnd1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(secondSpanListener, agreementStart2, agreementEnd2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannableBuilder);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        passwordToggle = findViewById(2131296845);
        passwordToggle.setOnClickListener(this);
        emailEdit = findViewById(2131297254);
        loginButton = findViewById(2131297253);
        loginButton.setText(getResources().getString(2131755614));
        passwordEdit = findViewById(2131297255);
        findViewById(2131297256).setOnClickListener(this);
        findViewById(2131297257).setOnClickListener(this);
        findViewById(2131297253).setOnClickListener(this);
        // If the button is already loading when this runs, the text watchers are never attached to
        // this screen instance.
        if (loginButton != null && loginButton.isLoadingShowing()) {
            AppLogger.debug("login wait");
        } else {
            emailEdit.addTextChangedListener(new SignInInputWatcher(this, 0));
            passwordEdit.addTextChangedListener(new SignInInputWatcher(this, 1));
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131492924;
    }

    /**
     * Copies a server Setting2 onto a PocSetting and stores it. A null pocSetting creates a new
     * row for the bean's user and inserts it; otherwise the given row is updated. Integer switches
     * become true only for 1, so 0 or 2 gives false. Limits are kept as rounded integers in the
     * _mg fields and, divided by 18 and rounded to one decimal, in the _mm fields: a low limit of
     * 70 stores 70 and 3.9, and a high limit of 180 stores 180 and 10.0. The method returns true
     * when the insert returns a positive id or the update changes at least one row.
     */
    public final boolean saveSettingData(PocSetting pocSetting, Setting2 settingBean) {
        AppLogger.debug("updateSettingData: " + settingBean.toString());
        boolean isInsert = false;
        if (pocSetting == null) {
            isInsert = true;
            pocSetting = new PocSetting();
            pocSetting.setUserId(settingBean.getUserId());
        }
        pocSetting.setUnit(enumUnit.fromId(settingBean.getSettingGluUnit()));
        pocSetting.setGluLimitLowSwitch(settingBean.getUserGluWarnLimitLowSwitch() == 1);
        pocSetting.setGluLimitHighSwitch(settingBean.getUserGluWarnLimitHighSwitch() == 1);
        pocSetting.setLimit_hypoglycemia_mg(AppUtils.roundToIntValue(settingBean.getUserGluWarnLimitLow()));
        pocSetting.setLimit_hypoglycemia_mm(AppUtils.roundToOneDecimal(AppUtils.divideDecimal(settingBean.getUserGluWarnLimitLow(), 18.0F).floatValue()));
        pocSetting.setLimit_hyperglycemia_mg(AppUtils.roundToIntValue(settingBean.getUserGluWarnLimitHigh()));
        pocSetting.setLimit_hyperglycemia_mm(AppUtils.roundToOneDecimal(AppUtils.divideDecimal(settingBean.getUserGluWarnLimitHigh(), 18.0F).floatValue()));
        pocSetting.setAlarmType(enumAlarm.fromTypeId(settingBean.getUserWarnType()));
        pocSetting.setLimit_low_interval(settingBean.getUserGluWarnLimitLowInterval());
        pocSetting.setLimit_high_interval(settingBean.getUserGluWarnLimitHighInterval());
        pocSetting.setLimit_very_low_interval(settingBean.getUserGluWarnLimitLowSevereInterval());
        pocSetting.setBleDisconnect(settingBean.getSettingBleDisconnect() == 1);
        pocSetting.setBleDisconnectStartDuration(settingBean.getSettingBleDisconnectStart());
        pocSetting.setBleDisconnectInterval(settingBean.getSettingBleDisconnectInterval());
        pocSetting.setDndSwitch(settingBean.getSettingDndSwitch() == 1);
        pocSetting.setRiseRapidSwitch(settingBean.getSettingGluRiseRapidSwitch() == 1);
        pocSetting.setDropRapidSwitch(settingBean.getSettingGluDropRapidSwitch() == 1);
        pocSetting.setForecastLowSwitch(settingBean.getSettingGluForecastLowSwitch() == 1);
        pocSetting.setForecastHighSwitch(settingBean.getSettingGluForecastHighSwitch() == 1);
        // The Date constructor reads getSettingChangeDate as milliseconds since the epoch.
        pocSetting.setChangeDate(new Date(settingBean.getSettingChangeDate()));
        pocSetting.setDataUploadSwitch(settingBean.getDataUploadSwitch());
        if (isInsert) {
            SettingDao settingDao = SettingRepository.getInstance(this).settingStore;
            // The insert branch calls DbHelper.ensureReady before the DAO insert; the update
            // branch goes through SettingRepository.updateSetting instead.
            DbHelper.ensureReady();
            return settingDao.dao.insert(pocSetting) > 0L;
        } else {
            return SettingRepository.getInstance(this).updateSetting(pocSetting) > 0;
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a tap outside the focused field hides the keyboard once.
        // The event is still passed to super, so the tapped view gets the touch as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // hide the keyboard when touching outside the focused view
            if (view != null && AppUtils.isTouchOutsideEditText(view, ev)) {
                IBinder windowToken = view.getWindowToken();
                if (windowToken != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final String[][] getRequiredPermissions() {
        return new String[][]{ConstantsLibrary.LOCAL_PERMISSION};
    }

    @Override
    public final void onAllPermissionsGranted() {
    }

    @Override
    public final void init() {
    }

    @Override
    public void onClick(View v) {
        // While loading shows, every click on this screen is dropped, including the password
        // toggle and the sign-up links.
        if (loginButton != null && loginButton.isLoadingShowing()) {
            AppLogger.debug("login wait");
            return;
        }
        if (v.getId() == 2131297253) {
            AppLogger.info("登陆");
            if (agreeCheckBox.isChecked()) {
                // Loading is shown before the input and network checks. The offline branch and the
                // invalid-input branch hand off to SignInWarnRunnable with indices 0 and 1.
                loginButton.showLoading();
                if (emailValid && passwordValid) {
                    if (!AppUtils.isNetworkAvailable(this)) {
                        runOnUiThread(new SignInWarnRunnable(this, 0));
                    } else {
                        // The request carries the typed email and password, the device id from
                        // AppUtils and fixed client credentials. It is serialised with the
                        // holder's Gson and passed to BeanRequest.setAES before sending.
                        LoginRequest loginRequest = new LoginRequest();
                        loginRequest.setEmail(emailEdit.getText().toString());
                        loginRequest.setPassword(passwordEdit.getText().toString());
                        loginRequest.setMac(AppUtils.getDeviceId(this));
                        loginRequest.setClientId("YOUR_CLIENT_ID");
                        loginRequest.setClientSecret("YOUR_CLIENT_SECRET");
                        ApiHolder apiHolder = ApiClient.apiHolder;
                        DispatchCallback callback = new DispatchCallback(12, this, loginRequest);
                        String json = ((com.google.gson.Gson) apiHolder.gson).toJson(loginRequest);
                        BeanRequest beanRequest = new BeanRequest(requestType);
                        beanRequest.setAES(json);
                        AppLogger.info(beanRequest.getBody());
                        // The call runs on the RxJava io scheduler, and the response passes
                        // through ResponseMapper. Success goes to DispatchCallback and errors go
                        // to UploadTask. The disposable is kept in the holder's
                        // CompositeDisposable.
                        io.reactivex.disposables.Disposable disposable = ((InterfaceRequest) apiHolder.service).request(beanRequest)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .map(new ResponseMapper(apiHolder, 3))
                                .subscribe(callback, new UploadTask(10));
                        ((io.reactivex.disposables.CompositeDisposable) apiHolder.disposables).add(disposable);
                    }
                } else {
                    runOnUiThread(new SignInWarnRunnable(this, 1));
                }
            } else {
                loginButton.dismissLoading();
                Toast.makeText(this, getString(2131755572), Toast.LENGTH_SHORT).show();
            }
            // A DelayedTask is posted on every login click, whichever branch ran, and runs on the
            // button 2000 ms later.
            v.postDelayed(new DelayedTask(19, v), 2000);
        } else if (v.getId() == 2131297256) {
            AppLogger.info("忘记密码");
            // The static SignUpActivity.mode is set before each start: 4 for the
            // forgotten-password view and 1 for registration.
            SignUpActivity.mode = 4;
            Intent i = new Intent(this, SignUpActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        } else if (v.getId() == 2131297257) {
            AppLogger.info("注册");
            SignUpActivity.mode = 1;
            Intent i = new Intent(this, SignUpActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        } else if (v.getId() == 2131296845) {
            if (passwordVisible) {
                passwordVisible = false;
                passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordToggle.setImageResource(2131231093);
                // The cursor is placed back at the end of the text after the input type changes.
                passwordEdit.setSelection(passwordEdit.getText().length());
            } else {
                passwordVisible = true;
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordToggle.setImageResource(2131231091);
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = findViewById(2131297303);
        // The player renders into the SurfaceView from onCreate onward and is released in
        // onDestroy.
        CustomMediaPlayer.getInstance().init(this, surfaceView, 2131689474);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // registerForActivityResult is called in onCreate because AndroidX requires registration
        // before the activity is started.
        signUpLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new SignInResultListener(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the text and nulling both span fields drops the spans, which were built with
        // this activity, once it is destroyed.
        if (agreementText != null) {
            agreementText.setText(null);
            agreementText = null;
        }
        CustomMediaPlayer.getInstance().release();
        firstSpanListener = null;
        secondSpanListener = null;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back must be pressed twice within 2000 ms to finish. A press at time t shows the
            // toast and records t. A second press at t+1500 finishes, while one at t+2500 shows
            // the toast again and restarts the window. Returning true stops the default back
            // handling.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, 2131755233, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The app widget is refreshed on every resume, with null for the three trailing arguments.
        AnyTimeAppWidgetProvider.updateWidgetViews(BApplication.getAppContext(), AppWidgetManager.getInstance(BApplication.getAppContext()), null, null, null);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window gains focus it is set to fullscreen and full size again. From API
        // 28 the layout also extends into the short-edge display cutout and behind the system
        // bars.
        if (hasFocus) {
            Window window = getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams windowParams = window.getAttributes();
                windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(attributes);
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
                window.setAttributes(windowParams);
            }
        }
    }

    @Override
    public final void onOnlineLost() {
        WarnDialogUtils.getInstance().dismissWarnDialog();
        // Any warn dialog already showing is dismissed before the new one is shown. The loading
        // state is then cleared so that onClick no longer drops clicks.
        WarnDialogUtils.getInstance().showWarnDialog(this, 48, new DismissOnSelectListener());
        loginButton.dismissLoading();
    }
}
