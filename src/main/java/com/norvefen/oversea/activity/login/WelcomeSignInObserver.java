/*
 * Receives results for WelcomeActivity's start-up chains. Mode 0 passes the loaded user to
 * signInAuto, or null on error. Any other mode takes a device, opens the main screen on the page
 * that matches the device's setup and then finishes the welcome screen. onSubscribe and onComplete
 * do nothing, so only items and errors have effects.
 */
package com.norvefen.oversea.activity.login;

import android.content.Intent;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.norvefen.oversea.activity.MainActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class WelcomeSignInObserver implements Observer {
    public final int mode;
    public final WelcomeActivity activity;

    public WelcomeSignInObserver(WelcomeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {}

    @Override
    public final void onNext(Object object) {
        switch (mode) {
            case 0:
                activity.signInAuto((PocUser)object);
                break;
            default:
                // open the page that fits the device's setup state
                PocDevice device = (PocDevice)object;
                // A bound device with setup complete opens page 0, a bound device without it page
                // 2, and an unbound device page 1. For example, bound with isInitComplete false
                // gives 2.
                int page;
                if (device.isBound()) {
                    if (device.isInitComplete()) {
                        page = 0;
                    } else {
                        page = 2;
                    }
                } else {
                    page = 1;
                }
                activity.startActivity(
                        new Intent(activity, MainActivity.class).putExtra("currentPage", page));
                activity.finish();
                break;
        }
    }

    @Override
    public final void onError(Throwable exception) {
        switch (mode) {
            case 0:
                activity.signInAuto(null);
                break;
            // An error opens page 1, the same page as an unbound device, and still finishes the
            // welcome screen.
            default:
                Intent intent = new Intent(activity, MainActivity.class);
                int defaultPage = MainActivity.DEFAULT_PAGE;
                activity.startActivity(intent.putExtra("currentPage", 1));
                activity.finish();
                break;
        }
    }

    @Override
    public final void onComplete() {}
}
