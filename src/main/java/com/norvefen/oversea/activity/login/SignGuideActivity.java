/*
 * Shows a guide screen whose title, message and main button text depend on the "type" extra, with
 * the "email" extra placed into the message. It wires three SignGuideClickListener instances,
 * indexed 0 to 2, to its views.
 */
package com.norvefen.oversea.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvefen.oversea.base.BaseBleActivity;

public class SignGuideActivity extends BaseBleActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void initData() {

    }

    @Override
    public final int getLayoutId() {
        return 2131492923;
    }

    @Override
    public final void onAllPermissionsGranted() {

    }

    @Override
    public final void init() {
        // A missing extra yields DEFAULT_VALUE 0. Only a type of 1 selects the first set of
        // strings; every other value selects the second.
        int type = getIntent().getIntExtra("type", DEFAULT_VALUE);
        String email = getIntent().getStringExtra("email");
        ((TextView) findViewById(2131297252)).setText(type == 1 ? 2131755143 : 2131755680);
        ((TextView) findViewById(2131297249)).setText(getResources().getString(type == 1 ? 2131755852 : 2131755882, email));
        Button activeOrLogin = findViewById(2131297251);
        activeOrLogin.setText(type == 1 ? 2131755141 : 2131755583);
        activeOrLogin.setOnClickListener(new SignGuideClickListener(this, 0));
        Button resendEmail = findViewById(2131297250);
        resendEmail.setText(2131755140);
        resendEmail.setOnClickListener(new SignGuideClickListener(this, 1));
        findViewById(2131297248).setOnClickListener(new SignGuideClickListener(this, 2));
    }

    @Override
    public void onClick(View v) {

    }
}
