/*
 * Device-expiry notice with two clickable views. Close just dismisses, while confirm passes
 * Boolean.TRUE and the key IS_CONFIRM_EXPIRED to AnalyticsTracker.store.put before dismissing. No
 * listeners are called.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Type;

import analytics.AnalyticsTracker;
import app.core.Prefs;

/**
 * 设备过期提醒
 */
public class PopDeviceExpired extends BPopupWindow {

    public PopDeviceExpired(Activity activity, int layoutId) {
        super(activity, layoutId);
    }

    @Override
    public void initView() {
        super.initView();
        mView.findViewById(2131296672).setOnClickListener(this::onCloseClick);
        mView.findViewById(2131296673).setOnClickListener(this::onConfirmClick);
    }

    void onCloseClick(View v) {
        dismiss();
    }

    void onConfirmClick(View v) {
        Type valueType = Prefs.stringListType;
        AnalyticsTracker.store.put(Boolean.TRUE, "IS_CONFIRM_EXPIRED");
        dismiss();
    }
}
