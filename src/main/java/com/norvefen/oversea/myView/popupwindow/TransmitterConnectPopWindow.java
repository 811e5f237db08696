/*
 * Transmitter connect prompt whose constructor fills the name and notice texts and binds the
 * cancel, skip and OK buttons. showAtLocation decides which buttons are visible from which of
 * three listener fields is set. Each button forwards to every matching listener that is non-null.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.norvefen.oversea.R;

public class TransmitterConnectPopWindow extends BPopupWindow {

    private TextView connectTransmitterName;
    private TextView notice;
    private TextView skip;
    private TextView cancel;
    private TextView ok;

    public TransmitterConnectPopWindow(Activity activity, int layoutInt,String connectName,String noticeStr) {
        super(activity, layoutInt);
        // Not focusable and not closed by outside touches, so it stays up until some handler calls
        // dismiss.
        setFocusable(false);
        setOutsideTouchable(false);

        connectTransmitterName = mView.findViewById(R.id.connect_transmitter_name);
        notice = mView.findViewById(R.id.transmitter_change_notice);

        connectTransmitterName.setText(connectName);
        notice.setText(noticeStr);

        cancel = mView.findViewById(R.id.pop_connect_cancel);
        cancel.setOnClickListener(new TransmitterConnectClickListener(0));
        skip = mView.findViewById(R.id.pop_connect_skip);
        skip.setOnClickListener(new TransmitterConnectClickListener(1));
        ok = mView.findViewById(R.id.pop_connect_ok);
        ok.setOnClickListener(new TransmitterConnectClickListener(2));
    }
    class TransmitterConnectClickListener implements View.OnClickListener {
        private int type;

        public TransmitterConnectClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            switch (type) {
                case 0:
                    onCancelClick(view);
                    break;
                case 1:
                    onSkipClick(view);
                    break;
                case 2:
                    onOkClick(view);
                    break;
            }
        }
    }

    void onCancelClick(View v){
        // Dismisses before notifying, so both the choose and select listeners get cancel after the
        // popup has already closed.
        dismiss();
        if (mOnChooseListener != null){
            mOnChooseListener.cancel(v);
        }
        if (mOnSelectListener != null){
            mOnSelectListener.cancel(v);
        }
    }

    /**
     * Skip notifies only mOnChooseListener and leaves the popup open.
     */
    void onSkipClick(View v){
        if (mOnChooseListener != null){
            mOnChooseListener.skip(v);
        }
    }

    /**
     * OK forwards confirm to each of the three listeners that is set and does not dismiss the
     * popup itself.
     */
    void onOkClick(View v){
        if (mOnChooseListener != null){
            mOnChooseListener.confirm(v);
        }
        if (mOnSelectListener != null){
            mOnSelectListener.confirm(v);
        }
        if (mOnConfirmListener != null) {
            mOnConfirmListener.confirm(v);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        // Precedence is confirm, then select, then choose. With mOnConfirmListener set only OK
        // shows; with only mOnSelectListener, OK and cancel show; with only mOnChooseListener, all
        // three show; with none, only cancel shows. Listeners must be set before showing for this
        // to take effect.
        if (mOnConfirmListener != null) {
            ok.setVisibility(View.VISIBLE);
            skip.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
        } else if (mOnSelectListener != null) {
            ok.setVisibility(View.VISIBLE);
            skip.setVisibility(View.GONE);
            cancel.setVisibility(View.VISIBLE);
        }else if (mOnChooseListener != null){
            ok.setVisibility(View.VISIBLE);
            skip.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
        } else {
            ok.setVisibility(View.GONE);
            skip.setVisibility(View.GONE);
            cancel.setVisibility(View.VISIBLE);
        }
    }
}
