/*
 * Shows a trend detail screen: init sets the title, reads the "unit" extra and writes 120 into the
 * value view only when the unit is exactly "mg/dL", otherwise keeping the layout's text, and wires
 * the header button to ClickHandler variant 2. Every other lifecycle and Bluetooth callback is
 * left empty.
 */
package com.norvefen.oversea.activity;

import app.camera.ClickHandler;

import android.view.View;
import android.widget.TextView;

import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;

public class TrendDetailActivity extends BaseBleActivity {
    public static final int DEFAULT_VALUE = 0;

    public TextView tvDetailValue;

    @Override
    public final void init() {
        TextView tvTitle = findViewById(R.id.tv_tourny_title);
        tvTitle.setText(getResources().getText(R.string.trend_detail_title));
        tvDetailValue = findViewById(R.id.tv_detail_value);
        String unit = getIntent().getStringExtra("unit");
        if (unit.equals("mg/dL")) {
            tvDetailValue.setText("120");
        }
        findViewById(R.id.iv_more).setOnClickListener(new ClickHandler(2, this));
    }

    @Override
    public final String[][] getRequiredPermissions() {
        // An empty array means this screen asks for no runtime permissions.
        return new String[0][];
    }

    @Override
    public final void onPermissionRationale() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public final void initData() {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.ui_activity_trend_detail;
    }

    @Override
    public final void onAllPermissionsGranted() {

    }

    @Override
    public final void onConnected() {

    }
}
