/*
 * Collects an email address and a message for inviting someone to follow the user named by the
 * "userId" extra. initData binds the views and sends back and invite clicks to onClick. onClick
 * checks its preconditions in a fixed order: user id, network, the upload switch in Prefs, then
 * the email. A toast reports the first check that fails, and only when all pass does a warning
 * dialog open with an InviteConfirmListener holding this activity. The permission hooks are empty
 * and no permissions are requested.
 */
package com.norvefen.oversea.activity.mainbar.share;

import app.core.Prefs;
import app.core.AppUtils;

import app.share.InviteConfirmListener;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

public class InviteActivity extends BaseBleActivity {
    public static int INITIAL_STATE; // read by the merged listeners before they touch this screen (class-init trigger)

    /**
     * initData replaces this empty default with the extra, which is null when the intent lacks it;
     * the TextUtils.isEmpty check in onClick treats null and "" the same.
     */
    public String userId = "";
    public EditText emailInput, messageInput;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_sharing;
    }

    @Override
    public final void initData() {
        userId = getIntent().getStringExtra("userId");
        ((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.share_invite));
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.tv_invite).setOnClickListener(this);
        emailInput = findViewById(R.id.et_username);
        messageInput = findViewById(R.id.et_message);
    }

    @Override
    public final void onPermissionRationale() {

    }

    @Override
    public final void init() {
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
        if (view.getId() == R.id.imgBack) {
            finish();
        } else if (view.getId() == R.id.tv_invite) {
            // Without a user id nothing can be sent, so this is the only failure that also closes
            // the screen; the other failures keep it open so the user can fix the problem.
            if (TextUtils.isEmpty(userId)) {
                Toast.makeText(this, getString(R.string.my_qr_code_no_user_id_tip), Toast.LENGTH_LONG).show();
                finish();
            } else if (!AppUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, getString(R.string.network_tip), Toast.LENGTH_LONG).show();
            } else if (!Prefs.isUploadSwitchOn()) {
                Toast.makeText(this, getString(R.string.need_open_upload_switch), Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(emailInput.getText()) || !emailInput.getText().toString().contains("@")) {
                Toast.makeText(this, getString(R.string.share_email_empty), Toast.LENGTH_LONG).show();
            } else {
                // Nothing is sent here. The dialog gets type 61, the email text and the listener,
                // and any further action is left to that listener.
                WarnDialogUtils.getInstance().showWarnDialog(this, 61, emailInput.getText(), null, new InviteConfirmListener(this), null);
            }
        }
    }

}
