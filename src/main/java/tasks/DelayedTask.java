package tasks;

import android.app.Service;
import android.view.View;

import com.norvefen.oversea.myView.rippleview.ButtonRipple;

/**
 * A Runnable posted for later, chosen by kind: 19 makes the tapped view usable again after the
 * login debounce, 22 lays a ButtonRipple out once it has a parent, 25 ends the short foreground
 * run of the keep-alive service.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 22:
                ButtonRipple.applyLayoutParams((ButtonRipple) target);
                break;
            case 25: {
                // The notification on id 1 goes away with the foreground state, and the service
                // ends.
                Service service = (Service) target;
                service.stopForeground(true);
                service.stopSelf();
                break;
            }
            default:
                ((View) target).setEnabled(true);
                break;
        }
    }
}
