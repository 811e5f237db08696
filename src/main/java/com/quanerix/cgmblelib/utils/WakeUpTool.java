/*
 * Wakes the screen, dismisses the keyguard and holds a CPU wake lock through one lazily created
 * singleton. The PowerManager and KeyguardManager are fetched from the context of the first call
 * that needs them and are then cached. WakeUpAndUnLock runs WakeUp then UnLock. Each of the two
 * wake locks is replaced on every new acquire and released by Release.
 */
package com.quanerix.cgmblelib.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.quanerix.cgmblelib.base.CActivity;

public class WakeUpTool {
    private PowerManager mPowerManager;
    private KeyguardManager mKeyguardManager;
    private PowerManager.WakeLock mWakeLock;
    private PowerManager.WakeLock mPartialWakeLock;

    private static final long timeout = 100L;

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * once without explicit locking.
     */
    private static class SingletonInstance {
        private static final WakeUpTool INSTANCE = new WakeUpTool();
    }

    public static WakeUpTool getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private WakeUpTool() {
    }

    private void getPowerManager(Context mContext) {
        if (mPowerManager == null) {
            mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        }
    }

    private void getKeyguardManager(Context mContext) {
        if (mKeyguardManager == null) {
            mKeyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        }
    }

    public boolean isInteractive() {
        // Returns true while no PowerManager has been fetched, so in that case the device counts
        // as interactive.
        if (mPowerManager != null) {
            return mPowerManager.isInteractive();
        }
        return true;
    }

    private boolean isKeyguardSecure() {
        // Treating a missing manager as secure makes UnLock return false instead of using a null
        // manager.
        if (mKeyguardManager != null) {
            return mKeyguardManager.isKeyguardSecure();
        }
        return true;
    }

    public void partialWakeLock(Context context) {
        getPowerManager(context);
        if (mPowerManager != null) {
            // Any held partial lock is released first, so at most one is held. The new one has no
            // timeout and lasts until Release or the next call.
            if (mPartialWakeLock != null && mPartialWakeLock.isHeld()) {
                mPartialWakeLock.release();
            }
            mPartialWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wakeupPartial");
            mPartialWakeLock.acquire();
        }
    }

    public boolean WakeUp(Context mContext) {
        getPowerManager(mContext);
        // Only a non-interactive screen is woken. The bright lock with ACQUIRE_CAUSES_WAKEUP turns
        // the screen on and times out after 100 ms, and ON_AFTER_RELEASE keeps it on a while
        // afterwards. The method returns true only in this case.
        if (!isInteractive()) {
            if (mWakeLock != null && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "wakeup");
            mWakeLock.acquire(timeout);
            return true;
        }
        return false;
    }

    public boolean UnLock(Context mContext) {
        getKeyguardManager(mContext);
        // Returns true after a dismissal request (API 26 and up, which needs a top activity) or
        // after disabling the keyguard on older versions. Returns false for a secure keyguard or
        // when no activity is on top.
        if (!isKeyguardSecure()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Activity activity = CActivity.getTopActivity();
                if (activity != null) {
                    // The callbacks only log the outcome, and the method returns true before the
                    // dismissal finishes.
                    mKeyguardManager.requestDismissKeyguard(activity, new KeyguardManager.KeyguardDismissCallback() {
                        @Override
                        public void onDismissError() {
                            super.onDismissError();
                            MyLog.e("失败");
                        }

                        @Override
                        public void onDismissSucceeded() {
                            super.onDismissSucceeded();
                            MyLog.i("成功");
                        }

                        @Override
                        public void onDismissCancelled() {
                            super.onDismissCancelled();
                            MyLog.w("取消");
                        }
                    });
                    Tool.present(mContext);
                    return true;
                }
            } else {
                KeyguardManager.KeyguardLock keyguardLock = mKeyguardManager.newKeyguardLock("unLock");
                keyguardLock.disableKeyguard();
                Tool.present(mContext);
                return true;
            }
        }
        return false;
    }

    public void WakeUpAndUnLock(Context mContext) {
        // WakeUp runs first so the screen wake lock is taken before the keyguard is dismissed.
        WakeUp(mContext);
        UnLock(mContext);
    }

    public void Release() {
        // The fields are nulled after release so the next acquire creates fresh locks.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        mWakeLock = null;
        if (mPartialWakeLock != null && mPartialWakeLock.isHeld()) {
            mPartialWakeLock.release();
        }
        mPartialWakeLock = null;
    }
}
