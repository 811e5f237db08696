/*
 * Forwards clicks on the log-file share popup to instance methods on the target: kind 0 cancels
 * and any other value confirms, so only two kinds mean anything.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.view.View;

public final class LogFileShareClickListener implements View.OnClickListener {
    public final int kind;
    public final LogFileSharePopWindow target;

    public LogFileShareClickListener(LogFileSharePopWindow target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                target.onCancelClick(view);
                break;
            default:
                target.onConfirmClick(view);
                break;
        }
    }
}
