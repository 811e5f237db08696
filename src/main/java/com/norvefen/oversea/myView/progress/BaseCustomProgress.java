/*
 * Dialog base class that holds a message, a numeric type and a cancel listener for subclasses to
 * render; the setters only store values and return this, so calls can be chained before show().
 */
package com.norvefen.oversea.myView.progress;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class BaseCustomProgress extends Dialog {
    protected String message;
    protected int type;
    protected DialogInterface.OnCancelListener mCancelListener;


    public BaseCustomProgress(Context context) {
        super(context);

    }

    public BaseCustomProgress(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Applies cancelable right away but only stores the listener without registering it on the
     * dialog, so a subclass has to apply mCancelListener itself, as WaitProgress does in
     * refreshView.
     */
    public BaseCustomProgress(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context);
        setCancelable(cancelable);
        setCancelListener(cancelListener);
    }

    public int getType() {
        return type;
    }

    public BaseCustomProgress setCancelListener(DialogInterface.OnCancelListener listener) {
        this.mCancelListener = listener;
        return this;
    }

    public BaseCustomProgress setMessage(String message) {
        this.message = message;
        return this;
    }
    public BaseCustomProgress setType(int type){
        this.type=type;
        return this;
    }


}
