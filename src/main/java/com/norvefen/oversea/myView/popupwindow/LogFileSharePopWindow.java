/*
 * Popup with cancel and confirm buttons for sending one file to another app. Confirm opens a
 * system share chooser for the file given to setFile, served as a content URI from the app's
 * FileProvider. It then passes the click to whichever select or confirm listeners are set, and the
 * popup stays open. Cancel closes the popup through the PopupWindowManagement singleton and
 * reports to the select listener.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.core.content.FileProvider;


import java.io.File;
import java.io.IOException;
import java.util.Map;

public class LogFileSharePopWindow extends BPopupWindow  {

    private Button cancel;

    private Button ok;

    private File mFile;

    public LogFileSharePopWindow(Activity activity, int layoutId) {
        super(activity, layoutId);
    }

    @Override
    public void initView() {
        super.initView();
        // Both ids must exist in the inflated layout, because findViewById returns null otherwise
        // and the listener call then throws.
        cancel = mView.findViewById(2131297018);
        cancel.setOnClickListener(this::onCancelClick);
        ok = mView.findViewById(2131297019);
        ok.setOnClickListener(this::onConfirmClick);
    }

    void onCancelClick(View view) {
        // The manager's dismiss clears only the manager's own listener fields, so this window's
        // select listener is still called below.
        PopupWindowManagement.getInstance().dismiss();
        if (mOnSelectListener != null) {
            mOnSelectListener.cancel(view);
        }
    }

    void onConfirmClick(View v) {
        showWarn();
        if (mOnSelectListener != null) {
            mOnSelectListener.confirm(v);
        }
        if (mOnConfirmListener != null) {
            mOnConfirmListener.confirm(v);
        }
    }

    private void showWarn() {
        if (mFile == null) {
            return;
        }
        // FileProvider.getUriForFile needs this authority to match a provider declared for the
        // app.
        String authority = mActivity.getPackageName() + ".fileprovider";
        // The content URI under the configured root that contains the file; a file outside every
        // root throws out of the confirm click.
        Uri uri = FileProvider.getUriForFile(mActivity, authority, mFile);
        String title = mActivity.getResources().getString(2131755609);
        if(!TextUtils.isEmpty("*/*")) {
            if(uri != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                if (!TextUtils.isEmpty(null) && !TextUtils.isEmpty(null)) {
                    intent.setComponent(new ComponentName((String) null, (String) null));
                }
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // Grants the receiving app read access to the content URI, which it could not open
                // otherwise.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent shareIntent = Intent.createChooser(intent, (title == null) ? "" : title);
                // If no app can take the chooser, nothing happens. A launch failure is printed and
                // swallowed, so the listeners still run.
                if(shareIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                    try {
                        mActivity.startActivity(shareIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Returns this so the call can be chained after the constructor, as showLogShare does.
     */
    public LogFileSharePopWindow setFile(File file){
        this.mFile = file;
        return this;
    }
}
