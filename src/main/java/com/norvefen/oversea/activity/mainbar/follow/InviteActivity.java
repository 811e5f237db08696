/*
 * Sends a follow invitation: the user enters an email and a note, and invite() posts them with the
 * user id from the launching intent. A successful response with result 1 opens a confirmation
 * dialog whose confirm button closes the screen. Every other outcome maps to a toast. The
 * Bluetooth and permission callbacks required by the base class are left empty.
 */
package com.norvefen.oversea.activity.mainbar.follow;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanerix.cgmblelib.custom.livedata.scan.PocDeviceAndRssi;
import com.quanerix.cgmblelib.network.HttpRequestManagement;
import com.quanerix.cgmblelib.network.entity.follow.FollowAdd;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.dialog.WarnDialog;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

public class InviteActivity extends BaseBleActivity{

    private EditText email;
    private EditText note;

    /**
     * Stays -1 until initViews reads the "userId" extra; -1 after that means the extra was
     * missing, and invite() then closes the screen.
     */
    private int userId = -1;

    @Override
    protected void init() {

    }

    @Override
    protected int setView() {
        return R.layout.activity_invite;
    }

    @Override
    public String[][] getPermission() {
        // Declares no permission groups for this screen.
        return new String[0][];
    }

    @Override
    public void onPermissionRequestSuccess() {

    }

    @Override
    public void onPermissionRequestFail(String... permissionList) {

    }

    @Override
    public void onPermissionRequestFailForever(String... permissionList) {

    }

    @Override
    public void pullStart() {

    }

    @Override
    public void pullEnd() {

    }

    @Override
    public void pullIn() {

    }

    @Override
    public void scanStart() {

    }

    @Override
    public void scanEnd() {

    }

    @Override
    public void scanIn(PocDeviceAndRssi pocDeviceAndRssi) {

    }

    @Override
    public void disconnect() {

    }

    @Override
    public void onlineLost() {

    }

    @Override
    public void bluetoothStateOFF() {

    }

    @Override
    public void bluetoothStateON() {

    }

    @Override
    public void connectStart() {

    }

    @Override
    public void connectSuccess() {

    }

    @Override
    public void bindSuccess() {

    }

    @Override
    public void unbindStart() {

    }

    @Override
    public void unbindCurrentContinueInit() {

    }

    @Override
    public void unbindVolatility() {

    }

    @Override
    public void unbindG12() {

    }

    @Override
    public void unbindReset() {

    }

    @Override
    public void unbindCommand() {

    }

    @Override
    public void bindFail() {

    }

    @Override
    public void failLocal() {

    }

    @Override
    public void failGPS() {

    }

    @Override
    public void checkFailForLowPower() {

    }

    @Override
    public void checkFailErrorTemperature() {

    }

    @Override
    public void disconnectForTimeout() {

    }

    @Override
    protected void initViews() {
        // Read here, before any click can reach invite(), so the check there sees the intent
        // value.
        userId = getIntent().getIntExtra("userId", -1);

        ((TextView)findViewById(R.id.tvTitle)).setText(getString(R.string.invite_guardian));
        findViewById(R.id.btnLeft).setOnClickListener(this);
        findViewById(R.id.invite_btn).setOnClickListener(this);
        email = findViewById(R.id.invite_email);
        note = findViewById(R.id.invite_note);
    }

    private void invite() {
        // Without a user id no request can be built, so the user is asked to try again and the
        // screen closes.
        if (userId == -1) {
            Toast.makeText(this, getString(R.string.follow_try_again), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Only checks that the email is non-empty and contains "@": "a@b" passes, while "ab" shows
        // the format error and no request is sent.
        if (TextUtils.isEmpty(email.getText()) || !email.getText().toString().contains("@")) {
            Toast.makeText(this, getString(R.string.error_format_email),Toast.LENGTH_LONG).show();
            return;
        }
        // The note is sent as typed, even when empty, together with the email and user id.
        HttpRequestManagement.getInstance().focusFollow(
                new FollowAdd(email.getText().toString(), note.getText().toString(), userId), response -> {
                    if (response.isSuccess() && response.getResult() == 1) {
                        showPop();
                    } else {
                        // Result 2 gives the repeated-operation message and 3 gives the
                        // missing-mail message; anything else, including a result of 1 on a failed
                        // response, gives the generic message.
                        Toast.makeText(this,
                                getString(response.getResult() == 2 ? R.string.repetitive_operation : (response.getResult() == 3 ? R.string.mail_unexist : R.string.follow_unable)),Toast.LENGTH_SHORT
                        ).show();
                    }
                }
        );

    }

    private void showPop() {
        // The dialog's cancel does nothing, so only confirm dismisses it and closes this screen.
        WarnDialogUtils.getInstance().showWarnDialog(InviteActivity.this, 53, new WarnDialog.OnSelectListener() {
            @Override
            public void confirm(DialogInterface dialog) {
                WarnDialogUtils.getInstance().dismissWarnDialog();
                InviteActivity.this.finish();
            }

            @Override
            public void cancel(DialogInterface dialog) {

            }
        });
    }

    /**
     * Back closes the screen; the invite button runs the checks and the request in invite().
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            finish();
        } else if (v.getId() == R.id.invite_btn) {
            invite();
        }
    }
}
