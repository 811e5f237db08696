/*
 * Adapter from a ValueAnimator to TransmitterState: on every frame the animator calls
 * onAnimationUpdate, which passes the stored layout and the animator itself to
 * TransmitterState.updatePullHeight.
 */
package listener;

import android.animation.ValueAnimator;

import com.norvefen.oversea.myView.widget.TransmitterState;

/** Feeds each animation frame's height to the pull panel of the transmitter list. */
public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TransmitterState layout;

    public HeightUpdateListener(TransmitterState layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TransmitterState.updatePullHeight(layout, animation);
    }
}
