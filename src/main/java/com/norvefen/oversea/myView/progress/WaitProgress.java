/*
 * Waiting dialog whose one-argument constructor applies the CustomDialogTheme style. onCreate
 * inflates progress_dialog and looks up its views; each show() then applies the stored message,
 * cancel listener and type and starts a rotation on the chosen spinner image. refreshView runs
 * after super.show() because a dialog's first show triggers onCreate, so the views exist only from
 * then on.
 */
package com.norvefen.oversea.myView.progress;

import app.core.AppUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvefen.oversea.R;

public class WaitProgress extends BaseCustomProgress {
    private RelativeLayout mLayout;
    private ImageView mImageView;
    private ImageView mImageViewCenter;
    private TextView mTextView;
    public WaitProgress(Context context) {
        super(context,R.style.CustomDialogTheme);
    }

    public WaitProgress(Context context, int themeResId) {
        super(context, themeResId);
    }

    public WaitProgress(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context,cancelable,cancelListener);
    }
    private void initView(){
        mLayout = findViewById(R.id.llProgress);
        mImageView = findViewById(R.id.progressBlueTooth);
        mImageViewCenter=findViewById(R.id.progressCenter);
        mTextView = findViewById(R.id.progressMsg);

    }
    private void refreshView(){
        // A null or empty message hides the text view rather than showing an empty label.
        if (TextUtils.isEmpty(message)){
           mTextView.setVisibility(View.GONE);
        }else{
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(message);
        }
        // The dialog is cancelable exactly when a listener was supplied, so back press and outside
        // touches cannot close a wait started without one.
        if(mCancelListener!=null){
           setCancelable(true);
           setOnCancelListener(mCancelListener);
        }else{
            setCancelable(false);
        }
        // Non-scan types animate the progressBlueTooth image; SCAN shows llProgress and animates
        // progressBlueToothCenter instead, reassigning mImageView on every show.
        if(type!=ProgressType.PROGRESSDIALOG_SCAN){
              mImageView=findViewById(R.id.progressBlueTooth);
              mImageView.setVisibility(View.VISIBLE);
        }else{
            mLayout.setVisibility(View.VISIBLE);
            mImageView = findViewById(R.id.progressBlueToothCenter);

        }
        // A new rotation is attached on each show, replacing whatever animation the chosen image
        // held from an earlier show.
        Animation rotateAnimation=AppUtils.createRotateAnimation();
        mImageView.setAnimation(rotateAnimation);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_dialog);
        initView();

    }

    @Override
    public void show() {
        super.show();
        refreshView();
    }


}
