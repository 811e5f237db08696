/*
 * Popup offering an invite for the stored user id; initView wires a checkbox and two buttons to
 * small inner listeners that call back into the outer class. Toggling the checkbox records its
 * state through AnalyticsTracker, the invite button opens InviteActivity, and the close button
 * only dismisses.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.core.Prefs;

import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.mainbar.share.InviteActivity;

import java.lang.reflect.Type;

import analytics.AnalyticsTracker;

public class RelativeProtocolPop extends BPopupWindow{

    private String userId;

    public RelativeProtocolPop(Activity mActivity, int layoutId,String userId) {
        super(mActivity,layoutId);
        this.mActivity = mActivity;
        this.userId = userId;
    }

    /**
     * Routes by type: 0 is the invite button, 1 the close button, and any other value does
     * nothing.
     */
    class RelativeProtocolClickListener implements View.OnClickListener{
        private int type;
        public RelativeProtocolClickListener(int type){
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            switch (type){
                case 0:
                    onInviteClick(view);
                    break;
                case 1:
                    onCloseClick(view);
                    break;
            }
        }
    }

    class RelativeProtocolCheckListener implements CompoundButton.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            onFollowCheckChanged(compoundButton, b);
        }
    }

    static void onFollowCheckChanged(CompoundButton compoundButton, boolean b) {
        Type type = Prefs.stringListType;
        // On every toggle, passes the new checked state and the key FollowPrompting to
        // AnalyticsTracker.store.
        AnalyticsTracker.store.put(b,"FollowPrompting");
    }
    void onInviteClick(View view){
        // The user id travels to InviteActivity as the "userId" extra, and the popup is dismissed
        // only after the activity start has been requested.
        Intent intent = new Intent(mActivity,InviteActivity.class);
        intent.putExtra("userId",userId);
        mActivity.startActivity(intent);
        dismiss();
    }

    void onCloseClick(View view){
        dismiss();
    }

    @Override
    public void initView() {
        super.initView();
        //界面数据初始化
        CheckBox checkBox = (CheckBox) mView.findViewById(R.id.chk_invite_cancel);
        checkBox.setOnCheckedChangeListener(new RelativeProtocolCheckListener());

        View.OnClickListener listener = new RelativeProtocolClickListener(0);
        mView.findViewById(R.id.btn_to_invite).setOnClickListener(listener);
        mView.findViewById(R.id.btn_invite_close).setOnClickListener(new RelativeProtocolClickListener(1));
    }
}
