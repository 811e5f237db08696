package com.norvefen.oversea.activity.login;

import com.norvefen.oversea.R;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArraySet;

import dispatch.Dispatcher;
import events.Invoker;
import events.Subscription;

/**
 * 按 kind 执行的任务：登录错误提示、订阅事件分发、结果转发
 */
public final class SignInTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int code;
    public final Object payload;

    public SignInTaskRunnable(Object target, int code, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.payload = payload;
    }

    /**
     * The types of target and payload depend on kind. Kind 0 needs a SignInActivity and a String
     * payload. Kind 1 needs a CopyOnWriteArraySet of Subscription and an Invoker. Other kinds need
     * a Dispatcher and a Serializable payload. Any mismatch throws ClassCastException.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final SignInActivity activity = (SignInActivity) target;
                if (activity.loginButton != null) {
                    activity.loginButton.dismissLoading();
                }
                // Code 208 shows consent_nopass and returns before payload is read. The listener's
                // cancel button sends a logout request for this email.
                if (code == 208) {
                    final String message = activity.getResources().getString(R.string.consent_nopass);
                    WarnDialogUtils.getInstance().showWarnDialog(activity, 57,
                            message, null, new SignInLogoutDialogListener(activity), null);
                    return;
                }
                final String message = (String) payload;
                WarnDialogUtils.getInstance().showWarnDialog(activity, 30,
                        message, null, new SignInErrorWarnListener(), null);
            }
            break;
            case 1:
                // 向未取消的订阅分发事件
                for (Subscription subscription : (CopyOnWriteArraySet<Subscription>) target) {
                    // A CopyOnWriteArraySet is iterated over a snapshot, so adds or removes during
                    // dispatch cannot throw. Cancelled subscriptions are skipped.
                    if (subscription.cancelled) continue;
                    // With code -1 the callback is skipped, but the subscription is still marked
                    // delivered and its item is invoked.
                    if (code != -1) {
                        subscription.callback.accept(code);
                    }
                    subscription.delivered = true;
                    Invoker invoker = (Invoker) payload;
                    invoker.invoke(subscription.item);
                }
                break;
            default:
                ((Dispatcher) target).sink.send(code, (Serializable) payload);
                break;
        }
    }
}
