/*
 * Forwards a view click to one of three FloatingWindowService handlers, chosen by the action code
 * fixed at construction.
 */
package com.norvefen.oversea.myView.dialog;

import android.view.View;

public final class FloatingWindowClickListener implements View.OnClickListener {
    public final int action;
    public final FloatingWindowService service;

    public FloatingWindowClickListener(FloatingWindowService service, int action) {
        this.action = action;
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        // 0 is play/pause and 1 is close. Any other value, not only 2, opens the video.
        switch (action) {
            case 0:
                service.onPlayPauseClick(view);
                break;
            case 1:
                service.onCloseClick(view);
                break;
            default:
                service.onOpenVideoClick(view);
        }

    }
}
