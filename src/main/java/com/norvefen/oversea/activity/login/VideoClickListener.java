/*
 * Handles taps in the video screen: mode 0 closes it, mode 1 toggles play and pause, and any other
 * mode shows or hides the controls.
 */
package com.norvefen.oversea.activity.login;

import android.view.View;

public final class VideoClickListener implements View.OnClickListener {
    public final int mode;
    public final VideoActivity activity;

    public VideoClickListener(VideoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoActivity activity = this.activity;
        switch (mode) {
            case 0:
                int closeFlag = VideoActivity.DEFAULT_FLAG;
                activity.finish();
                break;
            case 1:
                activity.playerHelper.togglePlayPause();
                return;
            default:
                int toggleFlag = VideoActivity.DEFAULT_FLAG;
                activity.getClass();
                long now = System.currentTimeMillis();
                // ignore taps within 500 ms of the previous toggle
                if (now - activity.lastTouchTime > 500L) {
                    // The xor flips controlsVisible in place and passes the new value on. For taps
                    // at 1000 ms and 1300 ms, the second is ignored, since 300 is not over 500.
                    activity.setControlsVisible(activity.controlsVisible ^= true);
                    activity.lastTouchTime = System.currentTimeMillis();
                }
                break;
        }
    }
}
