/*
 * Runnable posted by the sensor observer and callbacks to change the loading view. Mode 0 shows
 * the loading layout with its text and starts the rotation only when none is running, so repeated
 * posts during a pull keep one spin going; any other mode clears the loading flag and calls
 * hideLoading if loading was set, then shows the layout again with a different text and always
 * restarts the rotation.
 */
package glucose.ui;

import app.core.AppUtils;

import android.view.View;
import android.view.animation.Animation;

import com.norvefen.oversea.fragment.SensorFragment;

// Runnable that shows/hides the loading view on the Sensor tab.
public final class SensorViewUpdater implements Runnable {
    public final int mode;
    public final SensorFragment fragment;
    public SensorViewUpdater(SensorFragment v, int mode) {
        this.mode = mode;
        this.fragment = v;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                SensorFragment fragment = this.fragment;
                if (fragment.loadingLayout != null) {
                    fragment.loadingLayout.setVisibility(View.VISIBLE);
                }
                if (fragment.loadingText != null) {
                    fragment.loadingText.setText(2131755628);
                }
                if (fragment.loadingIcon != null) {
                    Animation animation = fragment.loadingIcon.getAnimation();
                    // An animation counts as running only if it exists, has started and has not
                    // ended.
                    if (animation == null || !animation.hasStarted() || animation.hasEnded()) {
                        fragment.loadingIcon.clearAnimation();
                        fragment.loadingIcon.startAnimation(AppUtils.createRotateAnimation());
                    }
                }
                break;
            }
            default: {
                SensorFragment fragment = this.fragment;
                if (fragment.loading) {
                    fragment.loading = false;
                    fragment.hideLoading();
                }
                // This runs after hideLoading, so the layout ends up visible whatever hideLoading
                // did to it.
                if (fragment.loadingLayout != null) {
                    fragment.loadingLayout.setVisibility(View.VISIBLE);
                }
                if (fragment.loadingIcon != null) {
                    fragment.loadingIcon.clearAnimation();
                    fragment.loadingIcon.startAnimation(AppUtils.createRotateAnimation());
                }
                if (fragment.loadingText != null) {
                    fragment.loadingText.setText(2131755240);
                }
                break;
            }
        }
    }
}
