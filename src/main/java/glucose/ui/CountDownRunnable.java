/*
 * Moves the main activity to the page matching the device state. Mode 0 posts a mode-1 instance to
 * the activity's decor view, so the page change runs later on the UI thread; mode 1 selects page 0
 * for a bound device and page 1 for an unbound one.
 */
package glucose.ui;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.fragment.CountDownFragment;

public final class CountDownRunnable implements Runnable {
    public final int mode;
    public final CountDownFragment fragment;
    public CountDownRunnable(CountDownFragment v, int id) {
        this.mode = id;
        this.fragment = v;
    }
    @Override
    public void run() {
        CountDownFragment frag = fragment;
        switch (mode) {
            case 0: {
                frag.mainActivity.getWindow().getDecorView().post(new CountDownRunnable(frag, 1));
                break;
            }
            default: {
                PocDevice dev = frag.pocDevice;
                // With no device known yet the page is left as it is.
                if (dev == null) {
                    break;
                }
                if (dev.isBound()) {
                    MainActivity activity = frag.mainActivity;
                    int v = MainActivity.DEFAULT_PAGE;
                    activity.selectPage(0);
                } else {
                    MainActivity activity = frag.mainActivity;
                    int v = MainActivity.DEFAULT_PAGE;
                    activity.selectPage(1);
                }
                break;
            }
        }
    }
}
