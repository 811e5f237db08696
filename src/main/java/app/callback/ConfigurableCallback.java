/*
 * Serves as an RxJava Function or Consumer, with mode picking the branch and value supplying the
 * number. As a Consumer, mode 1 takes a Long tick and any other mode takes a Throwable, but both
 * pass value to the reconnect singleton.
 */
package app.callback;

import com.norvefen.oversea.activity.mainbar.DataDownloadActivity;

import app.ble.support.BleReconnector;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class ConfigurableCallback implements Function, Consumer {
    public final int mode;
    public final int value;

    public ConfigurableCallback(int value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public void accept(Object t) {
        switch (mode) {
            case 1:
                Long aLong = (Long) t;
                BleReconnector.instance.onReconnectStateChanged(value);
                break;
            default:
                Throwable th = (Throwable) t;
                BleReconnector.instance.onReconnectStateChanged(value);
                break;
        }
    }

    @Override
    public Object apply(Object obj) {
        int i = value;
        switch (mode) {
            case 0:
                Long aLong = (Long) obj;
                int i2 = DataDownloadActivity.DEFAULT_VALUE;
                // Remaining equals value minus ticks so far, e.g. value 60 at tick 5 gives 55;
                // every other mode ignores its Integer item and returns value unchanged.
                return i - aLong.intValue();
            default:
                Integer num = (Integer) obj;
                return i;
        }
    }
}
