/*
 * Shows a preparation page whose checkbox image is drawn as checked; tapping it logs event "029"
 * and opens PrepareStep1Activity.
 */
package com.norvefen.oversea.fragment;

import app.core.AppLogger;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.login.PrepareStep1Activity;
import com.norvefen.oversea.base.BaseFragment;

public class PrepareFragment extends BaseFragment implements View.OnClickListener {
    public boolean checked = true;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_prepate;
    }

    @Override
    public final void initView(View view) {
        // Reset on every view creation, so the icon below always starts in the checked state.
        checked = true;
        ImageView checkBox = view.findViewById(R.id.checkbox);
        checkBox.setImageResource(checked ? R.mipmap.ic_check_on : R.mipmap.ic_check_off);
        checkBox.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Logged for any click, before the view id is checked.
        AppLogger.info("029");
        if (v.getId() == R.id.checkbox) {
            startActivity(new Intent(mainActivity, PrepareStep1Activity.class));
        }
    }
}
