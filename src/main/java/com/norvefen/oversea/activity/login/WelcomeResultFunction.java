/*
 * Maps an item in a WelcomeActivity RxJava chain. Mode 0 expects a WelcomeActivity and calls
 * findSignedInDevice, while any other mode expects a Boolean and calls loadCurrentUser. An item of
 * another type throws ClassCastException.
 */
package com.norvefen.oversea.activity.login;

import io.reactivex.functions.Function;

public final class WelcomeResultFunction implements Function {
    public final int mode;
    public final WelcomeActivity activity;

    public WelcomeResultFunction(WelcomeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object apply(Object object) throws Exception {
        switch (mode) {
            case 0:
                return ((WelcomeActivity)activity).findSignedInDevice((WelcomeActivity)object);
            default:
                return ((WelcomeActivity)activity).loadCurrentUser((Boolean)object);
        }
    }
}
