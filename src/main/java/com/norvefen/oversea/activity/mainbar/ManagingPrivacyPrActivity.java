/*
 * Shows a single privacy switch whose on/off state is kept in AnalyticsTracker.store under the key
 * "PRIVACY_SWITCH". initData copies the stored value into the view's selected state, and onClick
 * flips it, stores it and then redisplays it.
 */
package com.norvefen.oversea.activity.mainbar;

import app.core.Prefs;
import analytics.AnalyticsTracker;

import android.view.View;
import android.widget.TextView;

import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;

import java.lang.reflect.Type;

public class ManagingPrivacyPrActivity extends BaseBleActivity {
    public TextView privacySwitch;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_privacy_manager;
    }

    @Override
    public final void onAllPermissionsGranted() {
    }

    @Override
    public final void init() {
    }

    @Override
    public final void initData() {
        ((TextView)findViewById(R.id.tv_title)).setText(getString(R.string.about_setting_import));
        findViewById(R.id.backBtn).setOnClickListener(this);

        privacySwitch = findViewById(R.id.privacySwitch);
        Type dataType = Prefs.stringListType;
        // True is the default when nothing has been stored yet, so the switch starts selected.
        privacySwitch.setSelected(AnalyticsTracker.store.getBoolean("PRIVACY_SWITCH", true));
        privacySwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            finish();
        } else if (v.getId() == R.id.privacySwitch) {
            // The new value is stored before the view changes, so after a click the view's
            // selected state matches what was written.
            boolean newValue = !privacySwitch.isSelected();
            Type dataType = Prefs.stringListType;
            AnalyticsTracker.store.put(newValue, "PRIVACY_SWITCH");
            privacySwitch.setSelected(newValue);
        }
    }
}
