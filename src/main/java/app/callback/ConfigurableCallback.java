package app.callback;

import android.os.HandlerThread;

import com.norvefen.oversea.activity.mainbar.DataDownloadActivity;

import app.ble.support.BleReconnector;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class ConfigurableCallback implements Function, Consumer, k0.j_2, q3.c_2, q3.d_2 {
    public final int mode;
    public final int value;

    public ConfigurableCallback(int value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    /**
     * This constructor always selects mode 5 and keeps only value; owner and both formats are
     * ignored.
     */
    public ConfigurableCallback(r0.a_2 owner, int value, h0.D_2 format, h0.D_2 previousFormat) {
        mode = 5;
        this.value = value;
    }

    @Override
    public void accept(Object t) {
        switch (mode) {
            case 1:
                Long aLong = (Long) t;
                // Both branches report the same value to the sync manager, whether a Long tick or
                // an error arrived.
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
                // Mode 0 counts down from value: value 60 and tick 15 give 45. Other modes return
                // value unchanged.
                return i - aLong.intValue();
            default:
                Integer num = (Integer) obj;
                return i;
        }
    }

    @Override
    public Object get() {
        switch (mode) {
            case 6:
                return new HandlerThread(v0.c_2.p(value, "ExoPlayer:MediaCodecAsyncAdapter:"));
            default:
                return new HandlerThread(v0.c_2.p(value, "ExoPlayer:MediaCodecQueueingThread:"));
        }
    }

    @Override
    public void invoke(Object obj) {
        switch (mode) {
            case 3:
                ((h0.C_2) obj).onAudioSessionIdChanged(value);
                return;
            default:
                r0.b_2 listener = (r0.b_2) obj;
                listener.getClass();
                r0.j_2 target = (r0.j_2) listener;
                int i = value;
                // Value 1 also sets v. This method only ever sets v to true and never clears it.
                if (i == 1) {
                    target.v = true;
                }
                target.l = i;
                return;
        }
    }
}
