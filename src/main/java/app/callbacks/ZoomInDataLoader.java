/*
 * Loads the data behind ZoomInActivity's full-screen chart off the main thread. As a Consumer,
 * accept takes the app context, moves to the single scheduler, and maps through a new
 * ZoomInDataLoader bound to the same activity. The results are delivered on the main thread to
 * CallbackObserver kind 0. As a Function, apply fills the activity's device, events and setting
 * fields and returns the setting as the stream result.
 */
package app.callbacks;

import android.content.Context;

import app.core.AppLogger;
import app.repository.DeviceRepository;
import app.repository.GlucoseRepository;
import app.repository.SettingRepository;
import app.rx.schedulers.RxSchedulers;

import com.norvefen.oversea.activity.ZoomInActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 全屏数据加载器。
 * <p>在后台线程加载设备、血糖历史和设置数据，再回到主线程回调。
 */
public final class ZoomInDataLoader implements Consumer, Function {

    private final ZoomInActivity activity;

    public ZoomInDataLoader(ZoomInActivity activity){
        this.activity = activity;
    }

    @Override
    public void accept(Object longValue) {
        // The Long value is cast but not used further, so each emission just starts a reload.
        Long value = (Long) longValue;
        int position = ZoomInActivity.ZERO;
        ZoomInActivity zoomInActivity = activity;
        // The application context is passed downstream so the repositories don't keep a reference
        // to the activity.
        Context context = activity.getApplicationContext();
        AppLogger.info("LoadGlucoseData");
        // The map runs on the single scheduler and the observer runs on the main thread, so the
        // activity fields are written before CallbackObserver reads them.
        Observable.just(context).subscribeOn(RxSchedulers.singleScheduler).map(new ZoomInDataLoader(zoomInActivity))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackObserver(0,zoomInActivity));
    }

    @Override
    public Object apply(Object contextData) {
        Context context = (Context) contextData;
        int position = ZoomInActivity.ZERO;
        ZoomInActivity zoomInActivity = activity;
        // The latest device must exist, because its UUID and userId are read on the next two
        // lines.
        zoomInActivity.device = DeviceRepository.getInstance(context).getLatestDevice();
        // Only effective glucose records for this device's UUID are loaded into events.
        zoomInActivity.events = GlucoseRepository.getInstance(context).getEffectiveGlucoses(zoomInActivity.device.getDeviceUUID());
        zoomInActivity.setting = SettingRepository.getInstance(context).getSetting(zoomInActivity.device.getUserId());
        // The observer receives the setting, while device and events reach it through the
        // activity.
        return zoomInActivity.setting;
    }
}
