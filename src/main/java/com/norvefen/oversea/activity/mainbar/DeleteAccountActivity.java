/*
 * Shows a delete-account screen with one LoadingButton whose clicks go to ClickHandler index 5.
 * onCreate obtains the shared MainActivityModel, initData observes its device data through
 * ObserverHandler index 1 for as long as the activity's lifecycle allows, and init attaches the
 * button listener. init therefore depends on initData having found deleteButton first.
 */
package com.norvefen.oversea.activity.mainbar;

import app.camera.ObserverHandler;
import app.camera.ClickHandler;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.model.MainActivityModel;
import com.norvefen.oversea.myView.LoadingButton;

public class DeleteAccountActivity extends BaseBleActivity {
    public LoadingButton deleteButton;
    public MainActivityModel viewModel;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_delete_account;
    }

    @Override
    public final void onAllPermissionsGranted() {

    }

    @Override
    public final void init() {
        deleteButton.setOnClickListener(new ClickHandler(5, this));
    }

    @Override
    public final void initData() {
        ((TextView) findViewById(R.id.text_view_toolbar_title)).setText(getString(R.string.title_delete_account));
        findViewById(R.id.img_view_toolbar_back).setOnClickListener(this);
        deleteButton = findViewById(R.id.delete_button);
        // The button reuses the delete-data label text.
        deleteButton.setText(getResources().getString(R.string.title_delete_data));

        viewModel.getDevice().observe(this, new ObserverHandler(1, this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_view_toolbar_back) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model comes from ViewModelProvider, so it is kept across configuration changes of
        // this activity.
        viewModel = new ViewModelProvider(this).get(MainActivityModel.class);
    }
}
