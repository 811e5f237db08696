/*
 * Persists PocSetting through DaoSetting and offers four ways to reach it. The blocking IoThread
 * methods call CheckIoThread and return the DAO result. Insert and update can also be posted to
 * the disk executor without waiting. Reads are available as a LiveData view or as an RxJava
 * Flowable subscription. mSettingDisposable is the only state that changes after construction; it
 * holds the current Flowable subscription.
 */
package com.quanerix.cgmblelib.database.source.db;

import androidx.lifecycle.LiveData;

import com.quanerix.cgmblelib.database.dao.DaoSetting;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.source.SourceSetting;
import com.quanerix.cgmblelib.utils.AppExecutors;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SettingDBDataSource extends DBDataSource implements SourceSetting {
    private AppExecutors mAppExecutors;
    private DaoSetting mDaoSetting;
    /**
     * Only getFlowableSetting sets this field; it stays null until the first call.
     */
    private Disposable mSettingDisposable;

    private SettingDBDataSource(AppExecutors appExecutors, DaoSetting daoSetting) {
        mAppExecutors = appExecutors;
        mDaoSetting = daoSetting;
    }

    private static volatile SettingDBDataSource INSTANCE;

    /**
     * Double-checked singleton as in the other sources. Arguments passed after the first
     * successful call are ignored.
     */
    public static SettingDBDataSource getInstance(AppExecutors appExecutors, DaoSetting daoSetting) {
        if (INSTANCE == null) {
            synchronized (SettingDBDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SettingDBDataSource(appExecutors, daoSetting);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public long insertSettingIoThread(PocSetting setting) {
        CheckIoThread();
        return mDaoSetting.insert(setting);
    }
    /**
     * Runs the insert on the disk executor and returns at once. The new row id is dropped, and any
     * exception is thrown on the executor thread rather than to the caller.
     */
    @Override
    public void insertSetting(PocSetting setting) {
        mAppExecutors.diskIO().execute(() -> {
            mDaoSetting.insert(setting);
        });
    }

    /**
     * Update counterpart of insertSetting. Callers that need the row count use
     * updateSettingIoThread.
     */
    @Override
    public void updateSetting(PocSetting setting) {
        mAppExecutors.diskIO().execute(() -> {
            mDaoSetting.update(setting);
        });
    }

    @Override
    public int updateSettingIoThread(PocSetting setting) {
        CheckIoThread();
        return mDaoSetting.update(setting);
    }

    @Override
    public LiveData<PocSetting> getLiveDataSetting() {
        return mDaoSetting.getLiveDataSetting();
    }

    @Override
    public PocSetting getSettingIoThread() {
        CheckIoThread();
        return mDaoSetting.getSetting();
    }

    @Override
    public void getFlowableSetting(Consumer<PocSetting> consumer) {
        // The query runs on the io scheduler, and the consumer is called on the main thread for
        // each emitted setting. A new call ends the previous subscription.
        if (mSettingDisposable != null && !mSettingDisposable.isDisposed()) {
            mSettingDisposable.dispose();
        }
        // The error consumer only prints the throwable. Under RxJava rules an error ends the
        // stream, so the consumer gets no later settings until getFlowableSetting is called again.
        mSettingDisposable = mDaoSetting.getFlowableSetting().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, Throwable::printStackTrace);
    }
}
