/*
 * Feeds glucose records read from a local data file through the device algorithm, one record at a
 * time, as a test harness. read appends newly parsed rows to mGlucoseList and sets endIndex.
 * initDataBase then saves fixed QR values and finds or creates a device. rehandle walks the list
 * from nextIndex on the io thread and re-subscribes itself after each record. mGlucoseList,
 * endIndex and nextIndex persist between calls, so each later read resumes processing where the
 * previous one stopped.
 */
package com.quanerix.cgmblelib.test;

import android.content.Context;

import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.ble.entity.AlgorithmCallBack;
import com.quanerix.cgmblelib.ble.gattcallback.GattTool;
import com.quanerix.cgmblelib.ble.gattcallback.ManageGattCallback;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.database.repository.RepositoryDevice;
import com.quanerix.cgmblelib.database.repository.RepositorySetting;
import com.quanerix.cgmblelib.database.repository.RepositoryUser;
import com.quanerix.cgmblelib.utils.MyLog;
import com.quanerix.cgmblelib.utils.SharedPreferencesLibraryUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LocalDataAdd {
    /**
     * Only ever added to in this class; its size is how many data rows have been taken from the
     * file so far.
     */
    public List<PocGlucose> mGlucoseList = new ArrayList<>();
    private int[] breakPointIndex = {270, 283, 291, 432};
    private int startIndex = 0;
    /**
     * Index of the next record to process, kept between calls so that initDataBase restarts the
     * chain from it.
     */
    private int nextIndex = 0;
    /**
     * Total row count requested by the latest non-empty read; processing stops before this index.
     */
    private int endIndex = 0;
    private LocalDataRead mDataRead = new LocalDataRead();
    /**
     * synchronized covers only building the chain; the file read runs later on an io thread and
     * the list update on the main thread. index is the total number of rows wanted, not the number
     * to add.
     */
    public synchronized void read(Context context, final String fileName, final int  index, LocalDataManagement.LocaldataListener localdataListener) {

        Observable
                .just(context)
                .subscribeOn(Schedulers.io())
                .map(new Function<Context, List<PocGlucose>>() {
                    @Override
                    public List<PocGlucose> apply(Context context) throws Exception {
                        // Asking for no more rows than are already held raises an error, which
                        // reaches loadFinished through onError. Otherwise only the difference is
                        // read, e.g. 10 held and index 15 reads 5 more rows.
                        if (index <= mGlucoseList.size()) {
                            throw new Exception("输入个数比之前小");
                        } else {
                            return mDataRead.readLocalDataIoThread(context, fileName, index - mGlucoseList.size());
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<List<PocGlucose>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<PocGlucose> pocGlucoses) {
                        if (pocGlucoses.size() > 0) {
                            mGlucoseList.addAll(pocGlucoses);
                            endIndex = index;
                            String deviceName = fileName;
                            if (deviceName.contains(".")) {
                                // Strips the extension to get the device name, e.g. "dev.txt"
                                // becomes "dev".
                                deviceName = deviceName.substring(0, deviceName.indexOf("."));
                            }
                            initDataBase(context, deviceName);
                            localdataListener.dataListener(mGlucoseList.size());
                            // Fewer rows than asked for means the file ran out, so loading is
                            // reported finished.
                            if (mGlucoseList.size() < index) {
                                localdataListener.loadFinished("数据已加载完成");
                            }
                        }else {
                            localdataListener.dataListener(mGlucoseList.size());
                            localdataListener.loadFinished("数据已加载完成");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        localdataListener.loadFinished(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Saves fixed QR values under the device name. Then, on the io thread, it reuses the latest
     * device if that device is bound, whatever its name. Otherwise it inserts a device named after
     * the file for the current user (-1 when there is none) and reloads it. Processing then starts
     * from nextIndex.
     */
    public void initDataBase(Context context, String deviceName) {
        String otherApk = deviceName;
        final String transmitterName = deviceName;
        final String sensorId = "";
        final float R = 1.f;
        final float K = 1.2f;
        final String Sensor = "SN4000001";
        SharedPreferencesLibraryUtil.setQRInformation(otherApk, sensorId, R, K, Sensor);

        Observable.just(context).subscribeOn(Schedulers.io()).map(new Function<Context, PocDevice>() {
            @Override
            public PocDevice apply(Context context) throws Exception {

                PocDevice pocDevice = RepositoryDevice.getInstance(context).getLatestDeviceIoThread();
                if (pocDevice != null && pocDevice.isBound()) {
                    return pocDevice;
                }

                PocUser pocUser = RepositoryUser.getInstance(BApplication.getContext()).getUserIoThread();

                long deviceId = RepositoryDevice.getInstance(context).insertDeviceIoThread(transmitterName, transmitterName, pocUser == null ? -1 : pocUser.getUserId());
                // A non-positive id is treated as a failed insert. The null returned makes RxJava
                // 2's map signal an error, and the empty onError means rehandle is not started for
                // this call.
                if (deviceId > 0) {
                    return RepositoryDevice.getInstance(context).getLatestDeviceIoThread();
                } else {
                    return null;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PocDevice>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PocDevice pocDevice) {
                rehandle(context, nextIndex, pocDevice);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Processes one record per subscription and chains the next call from onNext. Records
     * therefore run strictly in order, each starting only after the previous one finished on the
     * io thread. The setting is reloaded for every record.
     */
    public void rehandle(final Context context, final int currentIndex, final PocDevice device) {
        MyLog.e("recalculate currentIndex = " + currentIndex);
        Observable
                .just(context)
                .subscribeOn(Schedulers.io())
                .map(new Function<Context, Integer>() {
                    @Override
                    public Integer apply(Context context) throws Exception {
                        return handleGlucose(currentIndex, context, device, RepositorySetting.getInstance(context).getSettingIoThread());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        nextIndex = integer;
                        // Continues while the returned index is positive and below both the list
                        // size and endIndex. For example, with 15 rows and endIndex 15, processing
                        // record 14 returns 15 and stops, leaving nextIndex at 15 for the next
                        // batch.
                        if (integer < mGlucoseList.size() && integer > 0 && integer < endIndex) {
                            rehandle(context, integer, device);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private class CalculateRunnable implements Runnable {
        private Context mContext;
        private PocDevice mPocDevice;
        private PocSetting mPocSetting;

        public CalculateRunnable(Context context, PocDevice pocDevice, PocSetting pocSetting) {
            mContext = context;
            mPocDevice = pocDevice;
            mPocSetting = pocSetting;
        }

        @Override
        public void run() {
        }
    }

    private int handleGlucose(int currentIndex, Context context, PocDevice pocDevice, PocSetting pocSetting) {
        //计算当前index的数据
        List<PocGlucose> list = mGlucoseList;
        // Returns endIndex unchanged when currentIndex is already at or past it, which ends the
        // chain in rehandle.
        int nextIndex = endIndex;
        if (currentIndex < endIndex) {
            PocGlucose glucose = list.get(currentIndex);
            //此处测试集合数据不完整，设备号等均未设置。
            glucose.setDeviceId(pocDevice.getId());
            // The file's displayed values are captured before the algorithm runs, because they are
            // written back over its output below.
            float inputGlu = glucose.getShowGlucose();
            float inputGluMg = glucose.getShowGlucoseMG();
            // The reader sets BGICount to 1 only on a row whose finger-blood flag was set. So this
            // passes that row's bg to updateNewBgIoThread exactly on such rows.
            if (glucose.getBGICount() == 1 && glucose.getBGCount() > 0) {
                //最新的bg点，方便调试。
                RepositorySetting.getInstance(context).updateNewBgIoThread(pocSetting, glucose.getBg());
                MyLog.e("setting " + pocSetting.toString());
            }
            AlgorithmCallBack algorithmCallBack = GattTool.algorithm(context, glucose, pocDevice, pocSetting);
            PocGlucose outputGlucose = algorithmCallBack.getGlucose();
            // Overwrites both the AI and the shown glucose with the file's input. The value handed
            // to handleNewGlucose is therefore the recorded one, not the algorithm's.
            outputGlucose.setGluMG_AI(inputGluMg);
            outputGlucose.setShowGlucoseMG(inputGluMg);
            outputGlucose.setGlu_AI(inputGlu);
            outputGlucose.setShowGlucose(inputGlu);

            algorithmCallBack.setGlucose(outputGlucose);
            ManageGattCallback.getInstance().handleNewGlucose(algorithmCallBack, pocSetting, pocDevice);
            //根据上一个index计算下一个callBack中的index
            nextIndex = currentIndex + 1;
        }
        return nextIndex;
    }
}
