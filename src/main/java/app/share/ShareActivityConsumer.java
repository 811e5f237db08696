/*
 * Rx consumer for ShareAndGlookoActivity with the mode chosen at construction. Mode 0 takes a
 * PocUser and stores its user id in pendingUrl. Any other mode takes a Throwable and finishes the
 * activity.
 */
package app.share;

import com.quanerix.cgmblelib.database.entity.PocUser;
import com.norvefen.oversea.activity.mainbar.share.ShareAndGlookoActivity;

import io.reactivex.functions.Consumer;

public final class ShareActivityConsumer implements Consumer {
    public final int mode;
    public final ShareAndGlookoActivity activity;

    public ShareActivityConsumer(ShareAndGlookoActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override // functions.ResultConsumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                PocUser pocUser = (PocUser) obj;
                int p02 = ShareAndGlookoActivity.INITIAL_STATE;
                this.activity.getClass();
                this.activity.pendingUrl = pocUser.getUserId();
                return;
            default:
                // The error is not inspected; any failure closes the screen.
                Throwable th = (Throwable) obj;
                int p03 = ShareAndGlookoActivity.INITIAL_STATE;
                this.activity.finish();
                return;
        }
    }
}
