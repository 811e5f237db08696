/*
 * Adapts RxJava callbacks onto dialog methods: one instance can serve as either a Function or a
 * Consumer. The int kind picks which target method receives an emitted value.
 */
package com.norvefen.oversea.myView.dialog;

import android.content.Context;

import com.quanerix.cgmblelib.database.entity.PocDevice;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class DialogCallbackAdapter implements Function, Consumer {
    /**
     * Used only by accept. A value of 1 sends the value to the WarnDialog path, and any other
     * value sends it to the AlarmDialogManagement path.
     */
    public final int kind;
    public final Object target;

    public DialogCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object data) throws Exception {
        switch (kind) {
            case 1:
                ((WarnDialog) target).applyDeviceColor((PocDevice) data);
                break;
            default:
                ((AlarmDialogManagement) target).clearSubscription((Boolean) data);
        }

    }

    @Override
    public Object apply(Object data) throws Exception {
        // Casts target to WarnDialog whatever kind holds. A target of another type throws
        // ClassCastException.
        return ((WarnDialog) target).loadDevice((Context) data);
    }
}
