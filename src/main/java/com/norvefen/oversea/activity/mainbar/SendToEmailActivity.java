/*
 * Shows a screen where the user types an email address and presses a send button. initData binds
 * the title, the back button, the input and the button, and init then attaches a text watcher and
 * a click handler, each given this activity. init reads emailInput and sendButton, so it has to
 * run after initData.
 */
package com.norvefen.oversea.activity.mainbar;

import app.camera.ClickHandler;

import watcher.TextChangeWatcher;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.LoadingButton;

public class SendToEmailActivity extends BaseBleActivity {

    public EditText emailInput;
    public LoadingButton sendButton;
    public boolean sending = false;
    public String userId;

    //region override
    @Override
    public final int getLayoutId() {
        return R.layout.send_to_email_activity;
    }

    @Override
    public final void initData() {
        // This is null when the starting intent has no "userId" extra.
        userId = getIntent().getStringExtra("userId");
        final TextView tvViewTitle = (TextView) findViewById(R.id.tv_view_title);
        tvViewTitle.setText(getString(R.string.send_to_email));
        findViewById(R.id.imgbtn_back).setOnClickListener(this);
        emailInput = findViewById(R.id.email_input);
        sendButton = findViewById(R.id.btn_send);
        sendButton.setText(getResources().getString(R.string.email_send));
    }

    @Override
    public final void onAllPermissionsGranted() {

    }

    @Override
    public final void init() {
        emailInput.addTextChangedListener(new TextChangeWatcher(2, this));
        sendButton.setOnClickListener(new ClickHandler(7, this));
    }

    @Override
    public void onClick(View v) {
        // Only the back button comes through here, because the send button gets its own handler in
        // init.
        if (v.getId() == R.id.imgbtn_back) {
            finish();
        }
    }
    //endregion
}
