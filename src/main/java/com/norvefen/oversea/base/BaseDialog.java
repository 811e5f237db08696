/*
 * A base for dialogs whose subclasses supply their own layout through loadLayout, which each of
 * the three constructors runs once the matching Dialog constructor returns.
 */
package com.norvefen.oversea.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseDialog extends Dialog {

    /**
     * Because loadLayout runs inside the constructor, a subclass's own field initializers have not
     * yet run when it builds its layout.
     */
    public BaseDialog(@NonNull Context context) {
        super(context);
        loadLayout(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        loadLayout(context);
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        loadLayout(context);
    }

    //加载的是自定义layout
    protected abstract void loadLayout(Context context);

}
