/*
 * Builds the About screen: it sets the toolbar title, makes the back arrow close the activity, and
 * fills six SettingsList rows with their titles and click handlers. Each row gets its own
 * AboutMenuClickListener, built with this activity and a distinct index from 0 to 5, so the
 * listener tells the rows apart only by that index. No permissions are requested, and the
 * permission and init hooks do nothing, so all setup happens in initData.
 */
package com.norvefen.oversea.activity.mainbar;

import app.callback.AboutMenuClickListener;

import android.view.View;
import android.widget.TextView;

import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.widget.SettingsList;

public class AboutActivity extends BaseBleActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public final String[][] getRequiredPermissions() {
        // An empty outer array means there are no permission groups to request.
        return new String[0][];
    }

    @Override
    public final void initData() {
        ((TextView) findViewById(R.id.text_view_toolbar_title)).setText(getString(R.string.about));
        findViewById(R.id.img_view_toolbar_back).setOnClickListener(this);
        SettingsList userAgreementList = findViewById(R.id.user_agreement_list);
        SettingsList privacyPolicyList = findViewById(R.id.privacy_policy_list);
        SettingsList serviceProviderList = findViewById(R.id.cervice_provider_list);
        SettingsList customerServiceList = findViewById(R.id.customer_service_list);
        SettingsList deleteAccountList = findViewById(R.id.delete_account_list);
        privacyPolicyList.setClickListener(new AboutMenuClickListener(this, 1));
        SettingsList serviceLiabilityList = findViewById(R.id.service_liability_list);
        serviceLiabilityList.setClickListener(new AboutMenuClickListener(this, 2));
        // All six rows are refreshed with the same flags and differ only in their title string;
        // the serviceProviderList row shows the title_sync_data text.
        userAgreementList.refresh(getString(R.string.user_agreement_title), false, "", -1, true);
        serviceLiabilityList.refresh(getString(R.string.service_liability), false, "", -1, true);
        privacyPolicyList.refresh(getString(R.string.privacy_policy_title), false, "", -1, true);
        deleteAccountList.refresh(getString(R.string.delete_account), false, "", -1, true);
        serviceProviderList.refresh(getString(R.string.title_sync_data), false, "", -1, true);
        customerServiceList.refresh(getString(R.string.customer_service), false, "", -1, true);
        // The fixed version text is placed into the version format string before it is shown.
        String versionText = getString(R.string.version, "v1.2.5.0");
        ((TextView) findViewById(R.id.version_text)).setText(versionText);

        userAgreementList.setClickListener(new AboutMenuClickListener(this, 0));
        serviceProviderList.setClickListener(new AboutMenuClickListener(this, 3));
        customerServiceList.setClickListener(new AboutMenuClickListener(this, 4));

        deleteAccountList.setClickListener(new AboutMenuClickListener(this, 5));
    }


    @Override
    public final void onAllPermissionsGranted() {
    }

    @Override
    public final void init() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_view_toolbar_back) {
            finish();
        }
    }
}
