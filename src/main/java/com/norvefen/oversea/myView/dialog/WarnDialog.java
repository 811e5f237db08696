/*
 * An alert dialog configured by chained setters for title, message, button texts, images and one
 * of three click handlers, then shown with show. show runs the base show, which on first use
 * triggers onCreate to inflate the layout and find the views, then refreshView applies the stored
 * settings, so setters called after show take effect on the next show. The confirm handler, select
 * listener and choose listener are checked in that order, and the first one set decides which
 * buttons appear. Once the views exist, the positive button's colors are chosen on a background
 * thread from the most recently stored device.
 */
package com.norvefen.oversea.myView.dialog;

import app.core.AppLogger;

import app.rx.schedulers.RxSchedulers;

import app.repository.DeviceRepository;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.norvefen.oversea.R;
import com.norvefen.oversea.myView.rippleview.ButtonRipple;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

public class WarnDialog extends Dialog {
    private boolean showBottomImg = false;
    // 是否显示顶部图片
    private boolean isShowImg = true;
    private OnChooseListener mChooseListener; // 三个按钮的监听 事件
    private OnSelectListener mSelectListener; // 两个按钮的监听 事件
    private TextView cancelButton, confirmButton, titleMessage;
    private ButtonRipple positiveButton;
    // 文本是否加粗设置
    private boolean isTitleBold=false;
  

    private OnClickListener confirmButtonClickListener;
    private TextView message;
    private CharSequence title, content;
    private CharSequence rightText, leftText;
    private View line;
    private ConstraintLayout mLayout;
    private LinearLayout postLayout;
    private ImageView dialogImg, bottomImg;

    // 默认为（已重新连接）显示图片
    private int successImg = -1;
    private Context mContext;

    public WarnDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
    }

    public WarnDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @SuppressLint("CheckResult")
    private void changeItViewShow() {
        // The lookup runs on RxSchedulers.singleScheduler and colors are applied on the main
        // thread. A null from loadDevice is rejected by RxJava 2's map, so the error consumer logs
        // and the button keeps its layout colors.
        Observable.just(mContext).subscribeOn(RxSchedulers.singleScheduler).map(this::loadDevice).observeOn(AndroidSchedulers.mainThread()).subscribe(this::applyDeviceColor, error -> AppLogger.debug("no device yet: the dialog keeps its colors"));
    }

    @Override
    public void dismiss() {
      // isTitleBold is reset on every dismiss, so bold text must be requested again before each
      // show.
      super.dismiss();
      isTitleBold=false;
    }

    private void initView() {
        titleMessage = findViewById(R.id.title_message);
        message = findViewById(R.id.message);
        positiveButton = findViewById(R.id.btn_positive);
        postLayout = findViewById(R.id.post_layout);
        mLayout = findViewById(R.id.layout_dialog);
        line = findViewById(R.id.v_line);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);
        dialogImg = findViewById(R.id.iv_dialog);
        bottomImg = findViewById(R.id.iv_bottom);

        changeItViewShow();
    }

    // 根据设备类型改变dialog主题
    PocDevice loadDevice(Context context) throws Exception {
        // The context argument goes unused; the repository is reached through the mContext field.
        PocDevice device = DeviceRepository.getInstance(mContext).getLatestDevice();
        if (device != null) {
            return device;
        }
        return null;
    }
    void applyDeviceColor(PocDevice device) throws Exception {
        if (device != null) {
            // SN98 with a supported language gets the first color pair and any other device the
            // second; a null name throws here and ends in the error consumer.
            if (device.getName().equals("SN98") && AppLogger.isSupportedLanguage()) {
                positiveButton.setClickColor(Color.parseColor("#00205B"), Color.parseColor("#00005B"));
            } else {
                positiveButton.setClickColor(Color.parseColor("#7BCB0C"), Color.parseColor("#689F38"));
            }
        }
    }

    /**
     * None of the click handlers dismisses the dialog; the listener must do that itself.
     */
    void onConfirmButtonClick(View view) {
        confirmButtonClickListener.onClick(this, BUTTON_POSITIVE);
    }

    void onSelectConfirmClick(View view) {
        mSelectListener.confirm(this);
    }

    void onSelectCancelClick(View view) {
        mSelectListener.cancel(this);
    }

    void onChooseConfirmClick(View view) {
        mChooseListener.confirm(this);
    }

    void onChooseCancelClick(View view) {
        mChooseListener.cancel(this);
    }

    private void refreshView() {
        if (TextUtils.isEmpty(this.title)) {
            titleMessage.setVisibility(View.GONE);
        } else {
            titleMessage.setVisibility(View.VISIBLE);
            titleMessage.setText(this.title);
        }
        if (TextUtils.isEmpty(this.content)) {
            message.setVisibility(View.GONE);
        } else {
            message.setVisibility(View.VISIBLE);
            message.setText(this.content);
        }
        if (!TextUtils.isEmpty(this.rightText)) {
            confirmButton.setText(this.rightText);
            positiveButton.setText(this.rightText);
        }

        // leftText is applied after rightText, so with right "OK" and left "Later" the confirm
        // button shows "Later" while the positive button shows "OK".
        if (!TextUtils.isEmpty(this.leftText)) {
            confirmButton.setText(this.leftText);
        }
        dialogImg.setVisibility(isShowImg ? View.VISIBLE : View.GONE);
        // -1 keeps the image from the layout; setNoDataImg and setSuccessImg replace it.
        if(successImg>-1){
            dialogImg.setImageResource(successImg);
        }
        bottomImg.setVisibility(showBottomImg ? View.VISIBLE : View.GONE);

        // Every show first resets to the hidden, outside-cancellable state, so a mode from an
        // earlier show does not linger if its listener is set to null.
        setCanceledOnTouchOutside(true);
        positiveButton.setVisibility(View.GONE);
        postLayout.setVisibility(View.GONE);
        mLayout.setVisibility(View.GONE);
        if (message!=null){
            message.setTypeface(message.getTypeface(), isTitleBold?Typeface.BOLD:Typeface.NORMAL);
        }
        // A confirm handler shows only the single positive button and wins over both listeners;
        // each mode turns off cancel-on-outside-touch.
        if (confirmButtonClickListener != null) {
            setCanceledOnTouchOutside(false);
            positiveButton.setVisibility(View.VISIBLE);
            postLayout.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(this::onConfirmButtonClick);
        } else if (mSelectListener != null) {
            setCanceledOnTouchOutside(false);
            mLayout.setVisibility(View.VISIBLE);
            cancelButton.setText(TextUtils.isEmpty(rightText) ? mContext.getString(R.string.cancel) : rightText);
            // Cancel and the divider show only when both texts are set or both empty, e.g.
            // rightText "Retry" with no leftText hides them and leaves the confirm button alone.
            cancelButton.setVisibility(TextUtils.isEmpty(rightText) != TextUtils.isEmpty(leftText) ? View.GONE : View.VISIBLE);
            line.setVisibility(TextUtils.isEmpty(rightText)==TextUtils.isEmpty(leftText) ? View.VISIBLE: View.GONE);
            confirmButton.setOnClickListener(this::onSelectConfirmClick);
            cancelButton.setOnClickListener(this::onSelectCancelClick);
        } else if (mChooseListener != null) {
            setCanceledOnTouchOutside(false);
            mLayout.setVisibility(View.VISIBLE);
            // Unlike the select branch, the cancel text is not set here, so it keeps the layout's
            // text.
            cancelButton.setVisibility(TextUtils.isEmpty(rightText) != TextUtils.isEmpty(leftText) ? View.GONE : View.VISIBLE);
            line.setVisibility(TextUtils.isEmpty(rightText)==TextUtils.isEmpty(leftText) ? View.VISIBLE: View.GONE);
            confirmButton.setOnClickListener(this::onChooseConfirmClick);
            cancelButton.setOnClickListener(this::onChooseCancelClick);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_normal_warn);
        initView();
    }

  public WarnDialog setBottomText(String rightText,String leftText){
    this.rightText=rightText;
    this.leftText=leftText;
    return this;
  }
    // 基本监听和取消方法的接口
    public interface OnChooseListener {
        void cancel(DialogInterface dialog);
        void confirm(DialogInterface dialog);
        void skip(DialogInterface dialog);
    }
    // 一般监听和取消方法的接口
    public interface OnSelectListener {
        void cancel(DialogInterface dialog);
        void confirm(DialogInterface dialog);
    }

    public WarnDialog setShowBottomImg(boolean showBottomImg) {
        this.showBottomImg = showBottomImg;
        return this;
    }

    public WarnDialog setImageShow(boolean imgVisibility) {
        isShowImg = imgVisibility;
        return this;
    }

    public WarnDialog setNoDataImg() {
        successImg = R.drawable.icon_no_data;
        return this;
    }

    public WarnDialog setSuccessImg() {
        successImg = R.drawable.icon_dialog_success;
        return this;
    }

    public WarnDialog setChooseListener(OnChooseListener listener) {
        mChooseListener = listener;
        return this;
    }

    public WarnDialog setSelectListener(OnSelectListener listener) {
        mSelectListener = listener;
        return this;
    }

    public WarnDialog setConfirmButtonClickListener(OnClickListener confirmButtonClickListener) {
        this.confirmButtonClickListener = confirmButtonClickListener;
        return this;
    }

    /**
     * refreshView overrides this on every show: true with no handler or listener, false with any.
     */
    public WarnDialog setOutTouchable(boolean bool) {
        this.setCanceledOnTouchOutside(bool);
        return this;
    }

    public WarnDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    /**
     * refreshView applies this to the message text, not the title, and dismiss resets it to false.
     */
    public void setTitleBold(boolean title) {
        this.isTitleBold=title;
    }


    public WarnDialog setContent(CharSequence content) {
        this.content = content;
        return this;
    }

  @Override
  public void show() {
    // super.show() must come first, because on the first show it runs onCreate, which finds the
    // views refreshView writes to.
    super.show();
    refreshView();
  }
}
