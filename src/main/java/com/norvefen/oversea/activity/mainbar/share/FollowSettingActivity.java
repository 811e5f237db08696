/*
 * Shows the settings screen for one follow relation. It fills the title, and fills the nickname
 * and note from the launching intent's "nickName" and "note" extras. init hands the remove row and
 * the back icon to their own listeners, each given this activity.
 */
package com.norvefen.oversea.activity.mainbar.share;

import app.camera.ClickHandler;

import app.share.RemoveFollowClickListener;

import android.view.View;
import android.widget.TextView;

import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;

public class FollowSettingActivity extends BaseBleActivity {
	public static int INITIAL_STATE; // read by the merged listeners before they touch this screen (class-init trigger)

	@Override
	public final int getLayoutId() {
		return R.layout.activity_follow_setting;
	}

	@Override
	public final void initData() {
		((TextView)findViewById(R.id.txtTitle)).setText(getString(R.string.share_follow_setting));
		((TextView)findViewById(R.id.txt_nickname)).setText(getIntent().getStringExtra("nickName"));
		((TextView)findViewById(R.id.txt_note)).setText(getIntent().getStringExtra("note"));
	}

	@Override
	public final void onAllPermissionsGranted() {

	}

	@Override
	public final void init() {
		// -1 is what arrives when the intent has no "relationId" extra. RemoveFollowClickListener
		// receives that value unchanged.
		int relationId = getIntent().getIntExtra("relationId", -1);
		findViewById(R.id.layout_remove).setOnClickListener(new RemoveFollowClickListener(this, relationId));
		findViewById(R.id.imgBack).setOnClickListener(new ClickHandler(10, this));
	}

	/**
	 * Left empty because init gives the remove row and the back icon their own listeners, so
	 * clicks on them do not reach this method.
	 */
	@Override
	public void onClick(View view) {
	}
}
