/*
 * Popup with a data download icon and cancel and confirm buttons. Outside touches do not close it,
 * and the window resizes for the soft keyboard. initView attaches the listeners: the icon opens
 * DataDownloadActivity with the extra "type" set to 2, and each button uses DeletePopClickListener
 * with its own index. The static helpers take the popup as their first argument, and the close and
 * cancel helpers both just dismiss it.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.mainbar.DataDownloadActivity;

public class DeletePop extends BPopupWindow {

    /**
     * Kept so the download helper can start an activity from the popup.
     */
    private Context mContext;

    public DeletePop(Activity context, int layoutId) {
        super(context, layoutId);
        this.mContext = context;
        setFocusable(false);
        setOutsideTouchable(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void openDataDownload(DeletePop This, View v) {
        This.mContext.startActivity(new Intent(This.mContext, DataDownloadActivity.class)
                .putExtra("type", 2));

    }

    public static void onCloseClick(DeletePop This, View v) {
        This.dismiss();
    }

    public static void onCancelClick(DeletePop This, View v) {
        This.dismiss();
    }

    @Override
    public void initView() {
        super.initView();

        // The download icon opens the download screen; the buttons get their own index on the shared listener class.
        mView.findViewById(R.id.iv_data_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDataDownload(DeletePop.this, v);
            }
        });
        mView.findViewById(R.id.btn_cancel).setOnClickListener(new DeletePopClickListener(this, 1));
        mView.findViewById(R.id.btn_sure).setOnClickListener(new DeletePopClickListener(this, 2));
    }
}
