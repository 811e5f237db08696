/*
 * Lets the user link a Nightscout site by URL and API secret, or clear the link already saved.
 * initData loads the saved UserApiInfo from Prefs into apiInfo and the inputs, and
 * setInputsEnabled locks or unlocks the fields and restyles the action button to match. onClick
 * branches on apiInfo. When it is set, a warning dialog with a NightscoutClearListener asks for
 * confirmation. When it is null, the inputs are validated and the secret is hashed to hex SHA-1. A
 * chain then runs on RxSchedulers.singleScheduler and delivers its result on the main thread to
 * TrackSupportEvaluator, together with the URL, the hash and the raw secret.
 */
package com.norvefen.oversea.activity.mainbar.share;

import app.dispatch.CallbackAdapter;
import app.dispatch.TrackSupportEvaluator;

import app.rx.schedulers.RxSchedulers;

import app.core.Prefs;
import app.core.AppUtils;

import app.callback.GeneralCallback;

import app.share.NightscoutClearListener;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanerix.cgmblelib.network.entity.nightscout.UserApiInfo;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Links a Nightscout account, or clears the one held in Prefs.
 */
public class NightscoutActivity extends BaseBleActivity {
    public static int INITIAL_STATE; // read by the merged listeners before they touch this screen (class-init trigger)
    public TextView actionButton;
    public EditText urlInput, secretInput;

    /**
     * onClick reads this field, not Prefs, to decide between clearing and linking, so it must
     * reflect the saved account for the button to do the right thing.
     */
    public UserApiInfo apiInfo = null;


    @Override
    public final int getLayoutId() {
        return R.layout.activity_nightscout;
    }

    @Override
    public final void initData() {
        actionButton = findViewById(R.id.network_confirm);
        actionButton.setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(this);

        ((TextView) findViewById(R.id.txtTitle)).setText(getResources().getText(R.string.nightscout));

        apiInfo = Prefs.getNightScoutInfo();
        getIntent().getStringExtra("userId");

        urlInput = findViewById(R.id.editURL);
        secretInput = findViewById(R.id.editSecret);
        if (apiInfo != null) {
            urlInput.setText(apiInfo.getUrl());
            secretInput.setText(apiInfo.getApiSecret());
            setInputsEnabled(true);
        } else {
            setInputsEnabled(false);
        }
    }

    // true when an account is already linked: the inputs are locked and the button turns into a stop button
    public final void setInputsEnabled(boolean enabled) {
        urlInput.setEnabled(!enabled);
        urlInput.setFocusable(!enabled);
        urlInput.setFocusableInTouchMode(!enabled);
        secretInput.setEnabled(!enabled);
        secretInput.setFocusable(!enabled);
        secretInput.setFocusableInTouchMode(!enabled);
        // Text, colour and background are switched together: true gives the shutdown label on the
        // stop drawable, and false gives the confirm label in white on the confirm drawable.
        actionButton.setText(getString(enabled ? R.string.shutdown : R.string.confirm));
        actionButton.setTextColor(getColor(enabled ? R.color.continuous_blood_hint : R.color.white));
        actionButton.setBackground(getDrawable(enabled ? R.drawable.network_stop_button : R.drawable.network_confirm_button));
    }

    @Override
    public final void onAllPermissionsGranted() {

    }

    @Override
    public final void init() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.network_confirm) {
            // The network is checked before either branch, so clearing a linked account also needs
            // a connection.
            if (!AppUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, R.string.net_error, Toast.LENGTH_LONG).show();
                return;
            }
            if (apiInfo != null) {
                String warnText = getString(R.string.dexcom_clear_confirm);
                WarnDialogUtils.getInstance().showWarnDialog(this, 65, warnText, null, new NightscoutClearListener(this), null);
            } else {
                String apiSecret = secretInput.getText().toString().trim();
                String url = urlInput.getText().toString().trim();
                if (TextUtils.isEmpty(url) || !url.startsWith("https:")) {
                    Toast.makeText(this, R.string.url_note, Toast.LENGTH_LONG).show();
                    return;
                }
                // The trimmed secret needs at least 10 characters: a 9-character secret shows the
                // secret note, and a 10-character one passes.
                if (TextUtils.isEmpty(apiSecret) || apiSecret.length() < 10) {
                    Toast.makeText(this, R.string.secret_note, Toast.LENGTH_LONG).show();
                    return;
                }

                // lowercase hex SHA-1 of the API secret
                String secret = null;
                try {
                    byte[] hashbytes = MessageDigest.getInstance("SHA-1")
                            .digest(apiSecret.getBytes(StandardCharsets.UTF_8));
                    StringBuilder sb = new StringBuilder();
                    for (byte b : hashbytes) {
                        // Masking with 0x00FF turns a signed byte into 0–255, so byte -1 becomes
                        // 255, which gives "ff" rather than a negative value.
                        String hexString = Integer.toHexString(0x00FF & b).toLowerCase(Locale.US);
                        // Values below 16 give a single hex digit, so a "0" is prepended to keep
                        // two digits per byte: 10 becomes "a" and is written "0a". A 20-byte SHA-1
                        // digest therefore gives 40 characters.
                        if (hexString.length() == 1) {
                            sb.append("0");
                        }
                        sb.append(hexString);
                    }
                    secret = sb.toString();
                } catch (Exception irre) {
                }
                // If the hashing threw, the empty catch leaves secret null, and this check sends
                // the user to the encode-error toast instead of starting the request.
                if (!TextUtils.isEmpty(secret)) {
                    // CallbackAdapter(13, this) runs off the main thread. TrackSupportEvaluator
                    // then receives the result on the main thread, along with the URL, the hashed
                    // secret and the raw secret, and GeneralCallback(11) receives any error.
                    Observable.just(true).subscribeOn(RxSchedulers.singleScheduler)
                            .map(new CallbackAdapter(13, this)).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new TrackSupportEvaluator(this, url, secret, apiSecret),
                                    new GeneralCallback(11));
                } else {
                    Toast.makeText(this, R.string.api_secret_encode_error, Toast.LENGTH_LONG).show();
                }
            }
        } else if (view.getId() == R.id.imgBack) {
            finish();
        }
    }
}
