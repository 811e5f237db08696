/*
 * Runs work on WelcomeActivity as a Runnable: mode 0 calls openSignIn and any other mode calls
 * runRootCheck, so the mode chosen at construction fixes the action.
 */
package com.norvefen.oversea.activity.login;

public final class WelcomeRunnable implements Runnable {
    public final int mode;
    public final WelcomeActivity activity;

    public WelcomeRunnable(WelcomeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((WelcomeActivity)activity).openSignIn();
                break;
            default:
                ((WelcomeActivity)activity).runRootCheck();
                break;
        }
    }
}
