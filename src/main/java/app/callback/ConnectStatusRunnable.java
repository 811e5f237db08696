/*
 * Completion action for the download screen's countdown: it sets the resend label back to a fixed
 * string resource and a fixed colour resource, and because it touches views it has to run on the
 * main thread.
 */
package app.callback;

import com.norvefen.oversea.activity.mainbar.DataDownloadActivity;
import io.reactivex.functions.Action;


public final class ConnectStatusRunnable implements Action {
    public final DataDownloadActivity activity;

    public ConnectStatusRunnable(DataDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DataDownloadActivity activity = this.activity;
        activity.resendText.setText(2131755582);
        activity.resendText.setTextColor(activity.getResources().getColor(2131099803));
    }
}
