/*
 * Sign-up screen that reads an email and a password, shows a consent sentence with two clickable
 * spans, and sends one of two requests through the shared ApiClient holder when the submit button
 * is tapped. The static mode field, set before launch, picks the wording in initData (1 gives the
 * sign-up title, any other value the forget-password text). It also picks the request path in
 * onClick: 4 sends a LoginRequest carrying the device id, any other value sends a
 * Registered2Request. A submit needs the agreement checkbox, 10 seconds since the last accepted
 * tap, both validity flags and a network connection. A throttled tap is ignored, and the other
 * failures show a toast or warning dialog. Replies reach a SignUpResponseHandler on the main
 * thread, and results of launched activities go to another handler registered in onCreate.
 */
package com.norvefen.oversea.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import app.callback.FocusChangeListener;
import app.core.AppLogger;
import app.core.AppUtils;
import app.error.ErrorHandler;
import app.net.auth.ApiClient;
import app.net.auth.ResponseMapper;
import app.net.auth.ApiHolder;

import com.quanerix.cgmblelib.network.InterfaceRequest;
import com.quanerix.cgmblelib.network.entity.BeanRequest;
import com.quanerix.cgmblelib.network.entity.signIn2.LoginRequest;
import com.quanerix.cgmblelib.network.entity.signUp2.Registered2Request;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;
import com.norvefen.oversea.myView.rippleview.ButtonRipple;

import java.lang.ref.WeakReference;

public class SignUpActivity extends BaseBleActivity  {
    public EditText emailEdit, passwordEdit;
    public CheckBox agreeCheckBox;
    public ImageView passwordToggle;
    public ButtonRipple submitButton;
    /**
     * Tracks whether the password field currently uses the masked input type; the toggle branch of
     * onClick flips it together with the eye icon.
     */
    public boolean passwordHidden = true;
    /**
     * Both flags start false, and onClick requires both to be true before any request is built; no
     * method in this class sets them to true.
     */
    public boolean emailValid = false;
    public boolean passwordValid = false;
    /**
     * Each span is built with this activity and an index (0 here, 1 below), is placed over the
     * service and policy names in initData, and is nulled in onDestroy.
     */
    public SignUpClickableSpan agreementSpan = new SignUpClickableSpan(this, 0);
    public SignUpClickableSpan privacySpan = new SignUpClickableSpan(this, 1);
    public String agreementString;
    /**
     * Character offsets of the two names inside agreementString, computed in initData before the
     * spans are set.
     */
    public int agreementStart, agreementEnd, privacyStart, privacyEnd;
    /**
     * Time of the last submit tap that passed the 10-second throttle, shared by both request
     * branches.
     */
    public long lastClickTime = 0;
    public TextView titleView;
    public TextView agreementText;
    /**
     * Weak self-reference used as the Toast context; get() returns this activity while it is
     * alive.
     */
    public WeakReference<Context> activityRef;
    public ActivityResultLauncher resultLauncher;
    /**
     * Static, so the value set before starting the screen stays in place for every later instance
     * until it is changed.
     */
    public static int mode = 1;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_sign_up_page_two;
    }

    @Override
    public final void init() {

    }

    @Override
    public final void initData() {
        // Fills the two placeholders of the consent format string with the service and policy
        // names, so both names appear in the displayed sentence.
        this.agreementString = getResources().getString(R.string.sign_up_service_string, getString(R.string.sign_up_service), getString(R.string.sign_up_policy));
        // indexOf returns the first occurrence; the span offsets rely on the formatted sentence
        // containing each name, because indexOf gives -1 otherwise and setSpan rejects negative
        // offsets.
        this.agreementStart = this.agreementString.indexOf(getString(R.string.sign_up_service));
        this.agreementEnd = this.agreementString.indexOf(getString(R.string.sign_up_service)) + getString(R.string.sign_up_service).length() + 1;

        this.privacyStart = this.agreementString.indexOf(getString(R.string.sign_up_policy));
        this.privacyEnd = this.agreementString.indexOf(getString(R.string.sign_up_policy)) + getString(R.string.sign_up_policy).length() ;


        passwordToggle = findViewById(R.id.iv_password_toggle);
        passwordToggle.setOnClickListener(this);
        ImageView backBtn = findViewById(R.id.iv_back);
        backBtn.setOnClickListener(this);

        submitButton = findViewById(R.id.btn_register);
        submitButton.setOnClickListener(this);

        titleView = findViewById(R.id.tv_title);

        passwordEdit = findViewById(R.id.et_password);
        emailEdit = findViewById(R.id.et_email);
        agreeCheckBox = findViewById(R.id.cb_agree);
        agreementText = findViewById(R.id.tv_agreement);

        // The builder copies agreementString so that spans can be attached before the text is
        // given to the TextView.
        SpannableStringBuilder sb = new SpannableStringBuilder(agreementString);
        StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        StyleSpan boldSpan2 = new StyleSpan(android.graphics.Typeface.BOLD);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a name outside its span.
        sb.setSpan(agreementSpan, agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(privacySpan, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(sb);
        // Without LinkMovementMethod, clickable spans inside a TextView do not receive taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        //register log in
        titleView.setText(getResources().getString(mode ==1? R.string.sign_up_title:R.string.login));
        // Only mode 1 gets the register button text and password hint; every other mode gets the
        // forget-password text.
        if(mode == 1) {
            submitButton.setText(getResources().getString(R.string.register));
            passwordEdit.setHint(getResources().getText(R.string.sign_up_password_hint));
        }else {
            submitButton.setText(getResources().getString(R.string.sign_up_forget_submit));
            passwordEdit.setHint(getResources().getText(R.string.forget_password_hint));
        }

        // The focus listener takes index 1, and the two text watchers take index 0 for the email
        // field and 1 for the password field.
        emailEdit.setOnFocusChangeListener(new FocusChangeListener(this, 1));
        emailEdit.addTextChangedListener(new SignUpInputWatcher(this, 0));
        passwordEdit.addTextChangedListener(new SignUpInputWatcher(this, 1));
    }

    @Override
    public final void onAllPermissionsGranted() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRef = new WeakReference(this);
        // ADJUST_PAN shifts the window so the focused field stays visible above the keyboard,
        // rather than resizing the layout.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // registerForActivityResult must be called before the activity is started, which doing it
        // in onCreate satisfies.
        this.resultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new SignUpResponseHandler(this, 1));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_register) {
            if (agreeCheckBox.isChecked()) {
                // Mode 4 builds a LoginRequest; every other mode falls through to the registration
                // branch below.
                if(SignUpActivity.mode == 4) {
                    AppLogger.info("点击进行重置密码");
                    // The timestamp is written before the validity and network checks. A tap at 0
                    // s passes, a tap at 4 s returns silently, and a tap at 10.5 s passes even if
                    // the earlier one ended in a warning dialog.
                    if ((System.currentTimeMillis() - lastClickTime) < 10000) return;
                    lastClickTime = System.currentTimeMillis();
                    if(passwordValid && emailValid) {
                        if(!AppUtils.isNetworkAvailable(this)) {
                            // 未连接网络
                            String message = this.getResources().getString(R.string.dialog_no_network_message);
                            WarnDialogUtils.getInstance().showWarnDialog(this,30,message,null,new NoNetworkDialogListener(),null);
                         }else {
                            LoginRequest request = new LoginRequest();
                            request.setEmail(this.emailEdit.getText().toString());
                            request.setPassword(this.passwordEdit.getText().toString());
                            // Only this branch attaches the device id from AppUtils.getDeviceId;
                            // the registration request carries no such field.
                            request.setMac(AppUtils.getDeviceId(this));
                            request.setClientId("YOUR_CLIENT_ID");
                            request.setClientSecret("YOUR_CLIENT_SECRET");
                            //发送请求
                            ApiHolder client = ApiClient.apiHolder;
                            SignUpResponseHandler handler = new SignUpResponseHandler(this, 0);
                            // The request is serialized with the holder's Gson instance and stored
                            // in a BeanRequest of type 4 through setAES.
                            String json = ((com.google.gson.Gson) client.gson).toJson(request);
                            BeanRequest beanRequest = new BeanRequest(4);
                            beanRequest.setAES(json);
                            // The call runs on the IO scheduler and is mapped by ResponseMapper
                            // with index 14. The result goes to the handler with index 0 on the
                            // main thread, and errors go to ErrorHandler 16. The disposable joins
                            // the holder's CompositeDisposable alongside its other subscriptions.
                            io.reactivex.disposables.Disposable disposable = ((InterfaceRequest) client.service).request(beanRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .map(new ResponseMapper(client, 14)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(handler, new ErrorHandler(16));
                            ((io.reactivex.disposables.CompositeDisposable) client.disposables).add(disposable);
                        }
                    }else {
                        WarnDialogUtils.getInstance().showWarnDialog(this,30, getResources().getString(R.string.sign_up_warn_message),null,new InvalidInputDialogListener(),null);
                    }
                }else {
                    AppLogger.info("点击进行注册邮箱");
                    if ((System.currentTimeMillis() - lastClickTime) < 10000) return;
                    lastClickTime = System.currentTimeMillis();
                    if(emailValid && passwordValid) {
                        if(!AppUtils.isNetworkAvailable(this)) {
                            // 未连接网络
                            WarnDialogUtils.getInstance().showWarnDialog(this,30,getResources().getString(R.string.dialog_no_network_message),null,new NoNetworkRegisterDialogListener(),null);
                        }else {
                            // Same pipeline as the mode-4 branch, but with BeanRequest type 1,
                            // ResponseMapper index 0, handler index 2 and ErrorHandler 13.
                            Registered2Request  request = new Registered2Request();
                            request.setEmail(this.emailEdit.getText().toString());
                            request.setPassword(this.passwordEdit.getText().toString());
                            request.setClientId("YOUR_CLIENT_ID");
                            request.setClientSecret("YOUR_CLIENT_SECRET");
                            //发送请求
                            ApiHolder client = ApiClient.apiHolder;
                            SignUpResponseHandler handler = new SignUpResponseHandler(this, 2 );
                            String json = ((com.google.gson.Gson) client.gson).toJson(request);
                            BeanRequest beanRequest = new BeanRequest(1);
                            beanRequest.setAES(json);
                            io.reactivex.disposables.Disposable disposable = ((InterfaceRequest) client.service).request(beanRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .map(new ResponseMapper(client, 0)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(handler, new ErrorHandler(13));
                            ((io.reactivex.disposables.CompositeDisposable) client.disposables).add(disposable);
                        }
                    }else {
                        WarnDialogUtils.getInstance().showWarnDialog(this,30,getResources().getString(R.string.sign_up_warn_message),null,new SignUpWarnListener(),null);
                    }
                }
            }else  {
                // Shown whenever the agreement box is unchecked, before the throttle or any other
                // check runs.
                Toast.makeText((Context) this.activityRef.get(), getString(R.string.user_agreement_message), Toast.LENGTH_SHORT).show();
            }
        }else if (v.getId() == R.id.iv_password_toggle) {
            if (passwordHidden) {
                passwordHidden = false;
                // setInputType moves the caret, so setSelection below puts it back after the last
                // character.
                passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordToggle.setImageResource(R.drawable.pwdshow);
                passwordEdit.setSelection(passwordEdit.getText().length());
            } else {
                passwordHidden = true;
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordToggle.setImageResource(R.drawable.pwdhide);
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        }
    }
    /**
     * 监听触摸事件，触摸非EditText区域时收起键盘
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined, and the event is always passed to super afterwards, so
        // normal touch dispatch continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // The keyboard is hidden only when a view holds focus and
            // AppUtils.isTouchOutsideEditText reports the touch as outside it.
            if(v != null && AppUtils.isTouchOutsideEditText(v, ev)) {
                IBinder token = v.getWindowToken();
                // A view detached from its window has a null token, and hideSoftInputFromWindow
                // needs a token.
                if (token != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the displayed text and both spans so these fields no longer reference the spans
        // built with this activity.
        if(agreementText != null) {
            agreementText.setText(null);
            agreementText = null;
        }
        agreementSpan = null;
        privacySpan = null;
    }
}
