/*
 * Replays CSV files of recorded readings from the app's database folder into the local database,
 * one file at a time. Two queues chain the work. The file queue emits a file, and deal parses its
 * rows into PocGlucose records plus one PocDevice. A fresh reading queue then stores the device,
 * runs each reading through AlgorithmTools and inserts it, emitting the next reading only after
 * the previous one is stored. When a reading queue ends, by completion or error, it tells the file
 * queue to drop that file and emit the next; both queues deliver to their observers on the RxJava
 * io scheduler.
 */
package com.quanerix.cgmblelib.test;

import com.quanerix.cgmblelib.Enum.enumCalibrationStatus;
import com.quanerix.cgmblelib.Enum.enumError;
import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.Enum.enumGlucoseStatus;
import com.quanerix.cgmblelib.Enum.enumTrend;
import com.quanerix.cgmblelib.Enum.enumWarn;
import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.repository.RepositoryDevice;
import com.quanerix.cgmblelib.database.repository.RepositoryGlucose;
import com.quanerix.cgmblelib.utils.MyLog;
import com.quanerix.cgmblelib.utils.Tool;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ist.com.sdk.AlgorithmTools;
import ist.com.sdk.CurrentGlucose;
import ist.com.sdk.LatestData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * Singleton via a holder class: the instance, with its file list and file queue, is built on the
 * first getInstance call, so the csv folder is scanned only once.
 */
public class LocalReportData {
    private AlgorithmTools mAlgorithmTools;

    private static class SingletonInstance {
        private static final LocalReportData INSTANCE = new LocalReportData();
    }

    public static LocalReportData getInstance() {
        return SingletonInstance.INSTANCE;
    }

    LocalReportData() {
    }

    /**
     * Drives files one by one; built in the instance initializer with the observer that parses
     * each emitted file.
     */
    private LineUpTaskFileProcess process;
    /**
     * Replaced by a new queue for every parsed file, so each file's readings get their own emitter
     * and subscription.
     */
    private LineUpTaskDataProcess mDataProcess;

    /**
     * Hands the whole list to the file queue, which ignores it while files are still queued. After
     * a run ends the observer clears the emitter, so a later call queues the files and addTasks
     * then removes them again without emitting.
     */
    public void load() {
        if (mFileList != null && mFileList.size() > 0) {
            process.addTasks(mFileList);
        } else {
            MyLog.w("没有需要加载的数据");
        }
    }

    /**
     * Runs on an io thread, called from the file observer's onNext.
     */
    private void loadNext(File file) {
        MyLog.w("下一份数据 " + file);
        deal(file);
    }

    /**
     * Parses one CSV file into readings and one device record, then starts a new reading queue for
     * them. On IOException it returns false before any reading queue exists, and the file queue
     * only moves on from a reading queue's terminal callbacks.
     */
    private boolean deal(File file) {
        List<PocGlucose> gluList = new ArrayList<>();
        PocDevice pocDevice = new PocDevice();
        FileInputStream fInputStream;
        try {
            fInputStream = new FileInputStream(file);

            InputStreamReader inputStreamReader = new InputStreamReader(fInputStream, Charset.defaultCharset());

            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String line = null;
            Calendar calendar = Calendar.getInstance();
            // count numbers every valid row from 0, while bgiCount counts only rows whose mg
            // glucose is positive.
            int count = 0;
            int bgiCount = 0;

            // bindDate keeps the first valid row's time and unBindDate the last, so the device
            // spans the file in row order.
            Date bindDate = null;
            Date unBindDate = null;
            // Address and Name are taken from the first valid row; columns 1 and 2 of later rows
            // are ignored.
            String Address = null;
            String Name = null;

            while ((line = bufferedReader.readLine()) != null) {
                // A row is a reading only when its first column is all digits, so header lines are
                // skipped. A reading row needs at least ten columns; a row whose columns, date or
                // numbers cannot be read is skipped.
                String[] list = line.split("\\,");
                // 只处理首列为数字的数据行
                if (list[0].matches("[0-9]+")) {
                    try {
                        // Parse check only: the values are discarded here and read again below.
                        // Calendar.setTime throws on a null date, so a date that parses to null
                        // also lands in the catch and the row is skipped.
                        calendar.setTime(Tool.getParseDate(list[3].replace("/", "-")));
                        for (int i = 4; i <= 9; i++) {
                            // Column 7 must parse as an integer event id; columns 4 to 6, 8 and 9
                            // must parse as floats.
                            if (i == 7) {
                                Integer.parseInt(list[i]);
                            } else {
                                Float.parseFloat(list[i]);
                            }
                        }
                    } catch (RuntimeException e) {
                        MyLog.w("skip row " + line);
                        continue;
                    }
                    // Slashes are replaced again so the stored date is parsed from the same form
                    // that passed the check above.
                    list[3] = list[3].replace("/", "-");
                    if (bindDate == null) {
                        bindDate = Tool.getParseDate(list[3]);
                    }
                    unBindDate = Tool.getParseDate(list[3]);
                    if (Address == null) {
                        Address = list[1];
                    }
                    if (Name == null) {
                        Name = list[2];
                    }

                    calendar.setTime(unBindDate);

                    PocGlucose pocGlucose = new PocGlucose();
                    pocGlucose.setGlucoseIndex(count);
                    pocGlucose.setGlucoseId(count);
                    pocGlucose.setName(Name);
                    pocGlucose.setYear(calendar.get(Calendar.YEAR));
                    // Calendar.MONTH counts from 0, so January is stored as 1.
                    pocGlucose.setMonth(calendar.get(Calendar.MONTH) + 1);
                    pocGlucose.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                    pocGlucose.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                    pocGlucose.setMinute(calendar.get(Calendar.MINUTE));
                    pocGlucose.setIw(Float.parseFloat(list[4]));
                    pocGlucose.setIb(Float.parseFloat(list[5]));
                    pocGlucose.setT(Float.parseFloat(list[6]));
                    pocGlucose.setEventId(enumEvent.getEnumEvent(Integer.parseInt(list[7])));
                    // The MG values are the column times 18 passed through Tool.getIntegerNumber,
                    // e.g. 5.5 gives 99; the plain values go through Tool.getDecimalOneNumber.
                    pocGlucose.setBgMG(Tool.getIntegerNumber(Float.parseFloat(list[8]) * 18.0f));
                    pocGlucose.setBg(Tool.getDecimalOneNumber(Float.parseFloat(list[8])));
                    pocGlucose.setPocGlucose(Tool.getDecimalOneNumber(Float.parseFloat(list[9])));
                    pocGlucose.setPocGlucoseMG(Tool.getIntegerNumber(Float.parseFloat(list[9]) * 18.0f));
                    // AI and display values start as the raw glucose; dealData later overwrites
                    // only the two AI fields with the algorithm's output.
                    pocGlucose.setGlu_AI(pocGlucose.getPocGlucose());
                    pocGlucose.setGluMG_AI(pocGlucose.getPocGlucoseMG());
                    pocGlucose.setShowGlucose(pocGlucose.getPocGlucose());
                    pocGlucose.setShowGlucoseMG(pocGlucose.getPocGlucoseMG());
                    pocGlucose.setWarnCode(enumWarn.NONE);
                    pocGlucose.setErrorCode(enumError.NONE);
                    pocGlucose.setCalibrationStatus(enumCalibrationStatus.CALIBRATION_NOT);
                    pocGlucose.setTrend(enumTrend.STEADY);
                    pocGlucose.setUploadPOCNetWork(true);
                    pocGlucose.setGlucoseStatus(enumGlucoseStatus.NORMAL);
                    // BGICount is 1-based among rows with positive mg glucose: for readings 0,
                    // 6.1, 0, 5.0 the second and fourth get 1 and 2, and the others keep the
                    // default.
                    if (pocGlucose.getPocGlucoseMG() > 0) {
                        ++bgiCount;
                        pocGlucose.setBGICount(bgiCount);
                    }
                    gluList.add(pocGlucose);
                    ++count;
                }
            }
            // With no valid rows the device gets null dates, address and name, and the empty list
            // still goes to a reading queue.
            pocDevice.setBindDate(bindDate);
            pocDevice.setUnBindDate(unBindDate);
            pocDevice.setAddress(Address);
            pocDevice.setName(Name);
            pocDevice.setUserId(0);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        mDataProcess = new LineUpTaskDataProcess();
        mDataProcess.addTasks(file, gluList, pocDevice);
        return true;
    }


    private List<File> mFileList;

    /**
     * listFiles returns null when the folder is missing or unreadable, and requireNonNull then
     * throws while the singleton is being built. The order is whatever listFiles returns, and
     * Arrays.asList yields a fixed-size list.
     */
    private List<File> getFileList() {
        return Arrays.asList(Objects.requireNonNull(Tool.getFile(BApplication.getContext(), "database", null).listFiles(file -> file.getName().endsWith(".csv"))).clone());
    }

    { // 初始化对象
        // Runs before the constructor body when the singleton is created; the file list is fixed
        // from here on.
        mFileList = getFileList();
        // 实例化对象，并且添加回调接口
        process = new LineUpTaskFileProcess(new Observer<File>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(File data) {
                loadNext(data); // 这里会告知需要处理的数据
            }

            @Override
            public void onError(Throwable e) {
                MyLog.w("异常结束 ");
                // Reached when the queue was ended with files still in it; dropping the emitter
                // makes the next addTasks take its no-emitter branch.
                process.clear(); // 清除发射器
            }

            @Override
            public void onComplete() {
                MyLog.w("正常结束 ");
                process.clear(); // 清除发射器
            }
        });
    }

    /**
     * Queue of CSV files with a single emitter: only the head is emitted, and the next file is
     * emitted when finishTask removes the current one.
     */
    class LineUpTaskFileProcess {

        /**
         * 文件队列
         */
        private LinkedList<File> lineUpBeans = new LinkedList<>();
        /**
         * Set synchronously in the constructor, because Observable.create runs its lambda when
         * subscribe is called and there is no subscribeOn; only the observer callbacks move to io
         * threads.
         */
        private ObservableEmitter<File> mEmitter;

        /**
         * 初始化Observer,并且创建队列。
         *
         * @param iObserver 回调
         */
        public LineUpTaskFileProcess(Observer<File> iObserver) {
            // 构建一个Observable对象，将观察者与观察目标建立关系
            Observable.create((ObservableEmitter<File> emitter) -> {
                mEmitter = emitter;
            })
                    .observeOn(Schedulers.io()).subscribe(iObserver);
        }


        /**
         * 将任务加入队列
         *
         * @param data 数据
         */
        public void addTasks(List<File> data) {
            try {
                // While files are still queued the call is ignored, so a running pass is never
                // mixed with a new list.
                if (!checkTask()) { // 数据已全部处理完
                    initObservable();
                    for (File bean : data) { //全部加入队列
                        lineUpBeans.addLast(bean);
                    }
                    if (mEmitter != null) {
                        // Emits only the head; the file leaves the queue through finishTask once
                        // its readings are done.
                        mEmitter.onNext(getFirst()); // 开始处理
                    } else {
                        // Without an emitter the files just added are discarded again by
                        // completedInitiative.
                        completedInitiative();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                completedInitiative();
            }
        }

        private void initObservable() {
        }

        /**
         * 检查是否存在数据且未处理
         *
         * @return 有true 无false
         */
        private boolean checkTask() {
            return lineUpBeans != null && lineUpBeans.size() > 0;
        }

        /**
         * 获取第一个数据
         *
         * @return 队列初始数据
         */
        public File getFirst() {
            return lineUpBeans != null ? lineUpBeans.getFirst() : null;
        }

        /**
         * Matches by file name, not identity, and removes only the first match.
         */
        private void deleteTask(File data) {
            if (lineUpBeans == null) {
                return;
            }
            // 删除数据, 匹配文件名
            for (int i = 0; i < lineUpBeans.size(); i++) {
                File bean = lineUpBeans.get(i);
                if (data.getName().equals(bean.getName())) {
                    lineUpBeans.remove(bean);
                    break;
                }
            }
        }


        /**
         * 主动结束所有任务
         */
        public void completedInitiative() {
            // With files left it empties the queue and ends the stream with an error; otherwise it
            // completes normally. Either terminal event makes the observer clear the emitter.
            if (checkTask()) {
                // 存在数据未处理
                for (Iterator<File> iterator = lineUpBeans.iterator(); iterator.hasNext(); ) {
                    iterator.next();
                    iterator.remove(); // 移除数据
                }
                if (mEmitter != null) {
                    mEmitter.onError(new NullPointerException());
                }
            } else {
                if (mEmitter != null) {
                    mEmitter.onComplete();
                }
            }
        }

        /**
         * 主动完成序列中的任务
         *
         * @param data 数据
         */
        public void finishTask(File data) {
            // Called from the reading queue's terminal callbacks with that queue's file.
            deleteTask(data);
            if (lineUpBeans != null) {
                if (checkTask()) {
                    if (mEmitter != null) {
                        mEmitter.onNext(getFirst());
                    }
                } else {
                    completedInitiative();
                }
            }
        }

        public void clear() {
            mEmitter = null;
        }

    }

    /**
     * Queue for one file's readings; a new instance per file, so its subscription, emitter and
     * mFile belong to that file only.
     */
    class LineUpTaskDataProcess {

        /**
         * 存储队列
         */
        private LinkedList<PocGlucose> lineUpBeans = new LinkedList<>();
        private ObservableEmitter<PocGlucose> mGlucoseObservableEmitter;
        /**
         * File whose readings are queued, reported to the file queue when this stream terminates.
         */
        private File mFile;

        /**
         * 初始化Observer,并且创建队列。
         */
        public LineUpTaskDataProcess() {
            // 构建一个Observable对象，将观察者与被观察者建立关系
            Observable.create((ObservableEmitter<PocGlucose> emitter) -> {
                mGlucoseObservableEmitter = emitter;
            })
                    .observeOn(Schedulers.io()).subscribe(new Observer<PocGlucose>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(PocGlucose glucose) {
                    // A reading leaves the queue, and the next is emitted, only when the insert
                    // returned a positive id; otherwise no further reading is emitted for this
                    // file.
                    if (dealData(glucose)) {
                        finishTask(glucose);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    MyLog.e("onError 错误");
                    mGlucoseObservableEmitter = null;
                    // Error and completion both advance the file queue, so an abandoned reading
                    // run still lets the next file start.
                    process.finishTask(mFile);
                }

                @Override
                public void onComplete() {
                    MyLog.w("onComplete 完成");
                    mGlucoseObservableEmitter = null;
                    process.finishTask(mFile);
                }
            });
        }

        /**
         * 将葡萄糖列表的数据加入数据处理队列
         *
         * @param file      文件
         * @param data      数据
         * @param pocDevice 设备
         */
        public void addTasks(File file, List<PocGlucose> data, PocDevice pocDevice) {
            try {
                if (!checkTask()) { // 数据已全部处理完
                    mFile = file;
                    // The device row is inserted once per file, and its id is stamped on every
                    // reading before any is emitted.
                    long deviceId = RepositoryDevice.getInstance(BApplication.getContext()).insertDeviceIoThread(pocDevice);
                    MyLog.wLog("deviceId " + deviceId);

                    for (PocGlucose bean : data) { //全部加入数据队列
                        bean.setDeviceId(deviceId);
                        lineUpBeans.addLast(bean);
                    }

                    if (mGlucoseObservableEmitter != null) {
                        // For an empty list getFirst throws NoSuchElementException; the catch then
                        // calls completedInitiative, which completes the stream and moves the file
                        // queue on.
                        mGlucoseObservableEmitter.onNext(getFirst()); // 开始处理数据
                    } else {
                        completedInitiative();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                completedInitiative();
            }
        }

        /**
         * 检查是否存在数据并且未处理
         *
         * @return 有true 无false
         */
        private boolean checkTask() {
            return lineUpBeans != null && lineUpBeans.size() > 0;
        }

        /**
         * 获取第一个数据
         *
         * @return 队列初始数据
         */
        public PocGlucose getFirst() {
            return lineUpBeans != null ? lineUpBeans.getFirst() : null;
        }

        /**
         * Matches on glucoseId, which deal assigns uniquely within a file, counting from 0.
         */
        private void deleteTask(PocGlucose data) {
            if (lineUpBeans == null) {
                return;
            }
            // 删除数据, 匹配id
            for (int i = 0; i < lineUpBeans.size(); i++) {
                PocGlucose bean = lineUpBeans.get(i);
                if (data.getGlucoseId() == bean.getGlucoseId()) {
                    lineUpBeans.remove(bean);
                    break;
                }
            }
        }


        /**
         * 主动结束所有任务
         */
        public void completedInitiative() {
            // With readings left it empties the queue and ends with an error, otherwise completes;
            // both paths reach process.finishTask through the observer.
            if (checkTask()) {
                // 存在数据未处理
                for (Iterator<PocGlucose> iterator = lineUpBeans.iterator(); iterator.hasNext(); ) {
                    iterator.next();
                    iterator.remove(); // 移除数据
                }
                if (mGlucoseObservableEmitter != null) {
                    mGlucoseObservableEmitter.onError(new NullPointerException());
                }
            } else {
                if (mGlucoseObservableEmitter != null) {
                    mGlucoseObservableEmitter.onComplete();
                }
            }
        }

        /**
         * 主动完成顺序中的任务
         *
         * @param data 数据
         */
        public void finishTask(PocGlucose data) {
            deleteTask(data);
            if (lineUpBeans != null) {
                if (checkTask()) { // 指向下一份数据
                    if (mGlucoseObservableEmitter != null) {
                        mGlucoseObservableEmitter.onNext(getFirst());
                    }
                } else {
                    completedInitiative();
                }
            }
        }


        /**
         * Feeds the reading's raw values and its day, hour and minute to the shared AlgorithmTools
         * instance, together with the fixed arguments as given, and copies back only the two AI
         * values before inserting.
         */
        private boolean dealData(PocGlucose glucose) {


            LatestData latestData = new LatestData(glucose.getGlucoseIndex(),
                    glucose.getIw(), glucose.getIb(), glucose.getT(), 1.23f, 1.7f,
                    glucose.getDay(), glucose.getHour(), glucose.getMinute(),
                    "SN16100822");
            // 开始算法计算
            CurrentGlucose currentGlucose = AlgorithmTools.getInstance().algorithmLatestGlucose(latestData);

            glucose.setGlu_AI(currentGlucose.getGlu_AI());
            glucose.setGluMG_AI(currentGlucose.getGluMG_AI());
            return insertData(glucose);
        }

        /**
         * Returns true only for a positive row id, which is what lets onNext advance the queue.
         */
        private boolean insertData(PocGlucose dealData) {
            // 存入数据库
            RepositoryGlucose mRepositoryGlucose;
            mRepositoryGlucose = RepositoryGlucose.getInstance(BApplication.getContext());
            long id = mRepositoryGlucose.insertGlucoseIoThread(dealData);
            return id > 0L;
        }
    }


}
