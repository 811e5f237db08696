/*
 * Builds PocGlucose readings from transmitter packets or from server CoverData, runs them through
 * the ist.com.sdk AlgorithmTools glucose algorithm, and copies its results onto the app's own
 * enums. It also drives what follows a new reading: alarm sounds, the widget, notifications, the
 * end of device initialisation, resetting setting events, and unbinding. getPocGlucose and
 * getPocGlucoseFromTransmitter look up the stored reading with the previous glucose id to derive
 * time, index and BG counts, so that reading must already be in the database. The algorithm
 * methods then fill in computed fields and return an AlgorithmCallBack code, which callers pass on
 * to playAlarm, deviceInitComplete and ResetSettingEvent. State shared between calls lives in
 * SharedPreferencesLibraryUtil: the QR sensor information, the CT4 flag, the high and low alert
 * end ids, and the silence start time.
 */
package com.quanerix.cgmblelib.ble.gattcallback;

import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.Enum.enumCalibrationStatus;
import com.quanerix.cgmblelib.Enum.enumError;
import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.Enum.enumGlucoseStatus;
import com.quanerix.cgmblelib.Enum.enumSettingChange;
import com.quanerix.cgmblelib.Enum.enumSound;
import com.quanerix.cgmblelib.Enum.enumTrend;
import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.Enum.enumWarn;
import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.ble.entity.AlgorithmCallBack;
import com.quanerix.cgmblelib.ble.reconnectManagament.ReconnectManagement;
import com.quanerix.cgmblelib.ble.scancallback.ManageScanCallback;
import com.quanerix.cgmblelib.broadcast.NotificationEmitter;
import com.quanerix.cgmblelib.custom.livedata.ManagementLiveData;
import com.quanerix.cgmblelib.custom.livedata.connect.EnumConnect;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocInfoFromInter;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.database.repository.RepositoryDevice;
import com.quanerix.cgmblelib.database.repository.RepositoryGlucose;
import com.quanerix.cgmblelib.database.repository.RepositoryInfo;
import com.quanerix.cgmblelib.database.repository.RepositorySetting;
import com.quanerix.cgmblelib.database.repository.RepositoryUser;
import com.quanerix.cgmblelib.network.entity.bgInfo.CoverData;
import com.quanerix.cgmblelib.qr.QRInformation;
import com.quanerix.cgmblelib.receiver.AnyTimeAppWidgetProvider;
import com.quanerix.cgmblelib.utils.GlookoTool;
import com.quanerix.cgmblelib.utils.MyLog;
import com.quanerix.cgmblelib.utils.SharedPreferencesLibraryUtil;
import com.quanerix.cgmblelib.utils.SoundVibratorTool;
import com.quanerix.cgmblelib.utils.Tool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ist.com.sdk.AlgorithmTools;
import ist.com.sdk.CurrentGlucose;
import ist.com.sdk.EDevice;
import ist.com.sdk.EGattMessage;
import ist.com.sdk.ErrorCode;
import ist.com.sdk.HistoryData;
import ist.com.sdk.LatestData;
import ist.com.sdk.ProtocolTools;
import ist.com.sdk.Trend;

import java.util.Calendar;
import java.util.Date;

public class GattTool {
    private static final float COEFFICIENT_CURRENT=    0.1F;                                 //系数

    /**
     * Returns 0 for a null or empty array as well as for a real leading 0 byte, so callers cannot
     * tell those cases apart from the result alone.
     */
    public static byte getFirstByte(byte[] value) {
        if (value != null && value.length > 0) {
            return value[0];
        }
        return 0;
    }

    /**
     * 算法处理
     */
    public static AlgorithmCallBack algorithm(Context context, PocGlucose pocGlucose, PocDevice pocDevice, PocSetting pocSetting) {
        // Devices whose algorithm version is below 2 are not computed here; they get code -5 with
        // a null glucose, so callers must not read the glucose from that result.
        if (pocDevice.getAlgorithmVersion() < 2) {
            return new AlgorithmCallBack(-5, null);
        } else {
            // Only readings whose device id and glucose id are not yet stored are computed; a
            // repeat gets code 1 with the input object returned unchanged.
            if (checkGlucoseNoInDB(context, pocGlucose)) {
                return algorithm(context, pocDevice, pocSetting, pocGlucose);
            } else {
                /** 防止多个相同的id的POCGlucose计算 */
                return new AlgorithmCallBack(1, pocGlucose);
            }
        }
    }

    /**
     * 算法处理
     */
    public static AlgorithmCallBack algorithmFromTransmitter(Context context, PocGlucose pocGlucose,
                                                             CurrentGlucose currentGlucose,PocDevice pocDevice, PocSetting pocSetting) {
        // Uses the values the transmitter already computed instead of running AlgorithmTools, and
        // again skips readings already stored (code 1). The event is chosen from the BGICount
        // already on pocGlucose rather than from currentGlucose, so that count must be set before
        // this call, as getPocGlucoseFromTransmitter does. The result is -6 when the mapped error
        // is ERROR_DATA and 0 otherwise.
        if (checkGlucoseNoInDB(context, pocGlucose)) {
            // Advice values are cleared because this path gets no advice from the transmitter
            // data.
            pocGlucose.setBG_ADVICE(0F);
            pocGlucose.setBG_MG_ADVICE(0);
            /** 血糖结果 */
            pocGlucose.setShowGlucose(currentGlucose.getGlu_AI());
            pocGlucose.setShowGlucoseMG(currentGlucose.getGluMG_AI());
            /** 血糖状态 */
            pocGlucose.setGlucoseStatus(getGlucoseStatus(pocSetting, currentGlucose));
            /** 血糖箭头趋势 */
            pocGlucose.setTrend(getEnumTrend(currentGlucose, pocDevice));
            /** 血糖特殊值 */
            pocGlucose.setEventId(getEnumEvent(pocGlucose, pocSetting));
            pocGlucose.setWarnCode(enumWarn.getEnumWarn(currentGlucose.getWarnCode().getWarnId()));
            pocGlucose.setErrorCode(getEnumError(currentGlucose));

            pocGlucose.setCalibrationStatus(getCalibrationStatus(currentGlucose));
            pocGlucose.setHypoglycemiaEarlyWarnMinutes(currentGlucose.getHypoglycemiaEarlyWarnMinutes());
            pocGlucose.setHyperglycemiaEarlyWarnMinutes(currentGlucose.getHyperglycemiaEarlyWarnMinutes());

            // The fully filled glucose comes back even on ERROR_DATA, so the caller gets both the
            // -6 code and the record.
            if (pocGlucose.getErrorCode() == enumError.ERROR_DATA) {
                return new AlgorithmCallBack(-6, pocGlucose);
            } else {
                return new AlgorithmCallBack(0, pocGlucose);
            }
        } else {
            /** 防止多个相同的id的POCGlucose计算 */
            return new AlgorithmCallBack(1, pocGlucose);
        }
    }

    /**
     * True when the repository has no reading for this device id and glucose id. The repository
     * call runs inline, so the calling thread does the database work.
     */
    private static boolean checkGlucoseNoInDB(Context context, PocGlucose pocGlucose) {
        PocGlucose glucoser = RepositoryGlucose.getInstance(context).getGlucoseByIdIoThread(pocGlucose.getDeviceId(), pocGlucose.getGlucoseId());
        return glucoser == null;
    }

    /**
     * First runs the cheaper latest-reading algorithm. If that reports ERROR_ALGORITHM_DATA, it
     * rebuilds the whole current, temperature and BG history from the database and reruns the full
     * algorithm. Results go through setPocGlucose, which returns code 0 or -6. Any exception, or a
     * null result from either pass, becomes code -3 with the input glucose.
     */
    private static AlgorithmCallBack algorithm(Context context, PocDevice pocDevice, PocSetting pocSetting, PocGlucose pocGlucose) {
            try {
                /** 账户信息*/
                PocUser pocUser = RepositoryUser.getInstance(context).getUserIoThread();
                // The user is loaded only for logging here and for the interval BG lookup below; a
                // missing user just turns that lookup off.
                if (pocUser != null){
                    MyLog.i("user message" + pocUser.toString());
                }else {
                    MyLog.i("user fail");
                }
                if (pocUser != null && pocUser.isSignIn()) {
                    pocUser.getEmail();
                }
                /** 传感器信息 */
                QRInformation qrInformation = SharedPreferencesLibraryUtil.getQRInformation();
                float k0, r;
                // The reading's own date fields, not the current clock, give the timestamp passed
                // to the algorithm.
                Calendar lastReadCalendar = Tool.getTime(pocGlucose.getYear(), pocGlucose.getMonth(),
                        pocGlucose.getDay(), pocGlucose.getHour(), pocGlucose.getMinute());
                LatestData latestData = new LatestData(pocGlucose.getGlucoseIndex(), pocGlucose.getIw(),
                        pocGlucose.getIb(), pocGlucose.getT(), 0F, 0F,
                        lastReadCalendar.getTimeInMillis(), pocDevice.getName());
                // QR sensor data supplies sensor info, voltage, k0 and r; the same k0 and r are
                // reused for the history pass below.
                if (qrInformation != null) {
                    MyLog.i("getQRInformation k=" + qrInformation.getK() + ",r=" + qrInformation.getR() + ",Voltage ="
                    + qrInformation.getVoltage());
                    latestData.setSensorInfo(qrInformation.getSensor());
                    latestData.setTransmitterName(pocDevice.getName(),qrInformation.getVoltage());
                    // When the CT4 preference is set, algorithm 12 is selected on both LatestData
                    // and, later, HistoryData, so both passes use the same algorithm.
                    if (SharedPreferencesLibraryUtil.getCT4Algorithm()) {
                        latestData.setAlgorithm(12);
                    }
                    k0 = qrInformation.getK();
                    r = qrInformation.getR();
                    latestData.setK0(k0);
                    latestData.setR(r);
                } else {
                    // Without QR data, k0 and r stay 0, the same values the LatestData constructor
                    // was given.
                    k0 = 0;
                    r = 0;
                }
                Date currentDate = Tool.getParseDate(pocGlucose.getFullDate());
                PocInfoFromInter pocInfoFromInter = null;
                // A pending new BG in the settings is attached to this reading's index using the
                // latest BG mg value. Otherwise an interval BG record stored for this exact
                // timestamp may be used in its place.
                if (pocSetting.isNewBg()) {
                    latestData.setNewBgToGlucoseId(pocGlucose.getGlucoseIndex());
                    latestData.setNewBgValue(Tool.getIntegerNumber(pocSetting.getLatestBGMGValue()));
                } else {
                    // The interval lookup is done only after the algorithm's init count is passed;
                    // for example, with an init count of 10, index 10 skips it and index 11
                    // queries it.
                    if (pocUser != null && pocGlucose.getGlucoseIndex() > latestData.getInitCount()) {
                        MyLog.i("ready get bgInfo from database " +currentDate.getTime());
                        pocInfoFromInter = RepositoryInfo.getInstance(context).getInfoFromInterIoThread(currentDate.getTime(), pocUser.getUserId());
                        if (pocInfoFromInter != null) {
                            MyLog.i("get bgInfo from database " + pocInfoFromInter.toString());
                            latestData.setNewBgToGlucoseId(pocGlucose.getGlucoseIndex());
                            latestData.setNewBgValue(Tool.getIntegerNumber(pocInfoFromInter.getBgValue()));
                        } else {
                            MyLog.i("get bgInfo from database not use");
                        }
                    }
                }

                // A stored init check id of 0 or more turns the continuous abnormal current check
                // on; a negative value leaves it off.
                if(SharedPreferencesLibraryUtil.getContinuousAnomalyCurrentInitCheck() >= 0){
                    latestData.setCheckErrorContinuousAbnormalCurrent(true);
                }

                CurrentGlucose currentGlucose;
                try {
                    // The first pass sees only this single reading; an exception here ends with
                    // code -3 before any history is loaded.
                    currentGlucose = AlgorithmTools.getInstance().algorithmLatestGlucose(latestData);
                } catch (Exception e) {
                    e.printStackTrace();
                    return new AlgorithmCallBack(-3, pocGlucose);
                }
                if (currentGlucose != null) {
                    // ERROR_ALGORITHM_DATA is the only result that triggers a rebuild from
                    // history; every other result, including other errors, goes straight to
                    // setPocGlucose.
                    if (currentGlucose.getErrorCode() == ErrorCode.ERROR_ALGORITHM_DATA) {
                        PocGlucose init = RepositoryGlucose.getInstance(context).getGlucoseByIdIoThread(pocDevice.getId(), 0);
                        // The history start time comes from the stored reading with glucose id 0.
                        // Without it there is no rerun, and the first-pass result with its error
                        // is mapped as is.
                        if (init != null) {
                            // Each history query is given this reading's own value as well, so the
                            // arrays cover the new reading, which is not stored yet.
                            float[] iws = RepositoryGlucose.getInstance(context).getIwsIoThread(pocGlucose.getDeviceId(), pocGlucose.getIw());
                            float[] ibs = RepositoryGlucose.getInstance(context).getIbsIoThread(pocGlucose.getDeviceId(), pocGlucose.getIb());
                            float[] temps = RepositoryGlucose.getInstance(context).getTsIoThread(pocGlucose.getDeviceId(), pocGlucose.getT());
                            int[] newBgToGlucoseIds = RepositoryGlucose.getInstance(context)
                                    .getNewBgToGlucoseIdsIoThread(pocGlucose.getDeviceId(),
                                            pocGlucose.getGlucoseIndex(), pocSetting.isNewBg());
                            int[] values = RepositoryGlucose.getInstance(context)
                                    .getNewBgValuesIoThread(pocGlucose.getDeviceId(),
                                            Tool.getIntegerNumber(pocSetting.getLatestBGMGValue()),
                                            pocSetting.isNewBg());
                            // If no new BG is pending but an interval BG record was found for this
                            // time, the BG id and value arrays are queried again with that
                            // record's value and the flag forced true, so the history pass sees
                            // the same calibration as the first pass.
                            if (!pocSetting.isNewBg()) {
                                if (pocInfoFromInter != null) {
                                    newBgToGlucoseIds = RepositoryGlucose.getInstance(context)
                                            .getNewBgToGlucoseIdsIoThread(pocGlucose.getDeviceId(),
                                                    pocGlucose.getGlucoseIndex(), true);
                                    values = RepositoryGlucose.getInstance(context)
                                            .getNewBgValuesIoThread(pocGlucose.getDeviceId(),
                                                    Tool.getIntegerNumber(pocInfoFromInter.getBgValue()), true);
                                }
                            }

                            // The check ids come from the same stored preference that enabled the
                            // continuous abnormal current check above.
                            int[] checkIds = RepositoryGlucose.getInstance(context).
                                    getContinuousAnomalyCurrentInitCheckGlucoseIdsIoThread(pocGlucose.getDeviceId(),
                                            SharedPreferencesLibraryUtil.getContinuousAnomalyCurrentInitCheck());

                            HistoryData historyData = new HistoryData();
                            historyData.setGlucoseId(pocGlucose.getGlucoseIndex());
                            historyData.setIws(iws);
                            historyData.setIbs(ibs);
                            historyData.setTs(temps);
                            // Month, day, hour and minute of the init reading give the history
                            // start time that the algorithm measures elapsed time from.
                            Calendar initCalendar = Tool.getTime(init.getYear(),init.getMonth(),
                                    init.getDay(), init.getHour(), init.getMinute());
                            historyData.setStartTimeMillis(initCalendar.getTimeInMillis());
                            historyData.setNewBgToGlucoseIds(newBgToGlucoseIds);
                            historyData.setNewBgValues(values);
                            historyData.setK0(k0);
                            historyData.setR(r);
                            historyData.setCheckErrorContinuousAbnormalCurrentToGlucoseIds(checkIds);

                            // The voltage is passed with the transmitter name only when QR data
                            // exists, which matches how LatestData was set up.
                            if (qrInformation != null) {
                                historyData.setTransmitterName(pocDevice.getName(),
                                        qrInformation.getVoltage());
                            }else {
                                historyData.setTransmitterName(pocDevice.getName());
                            }

                            if (SharedPreferencesLibraryUtil.getCT4Algorithm()) {
                                historyData.setAlgorithm(12);
                            }
                            MyLog.w("查看历史数据 " + historyData.toString());
                            try {
                                currentGlucose = AlgorithmTools.getInstance().algorithmGlucose(historyData);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return new AlgorithmCallBack(-3, pocGlucose);
                            }
                            // A null from the history pass is treated like an exception, code -3.
                            if (currentGlucose == null) {
                                return new AlgorithmCallBack(-3, pocGlucose);
                            }
                        }
                    }
                    // pocInfoFromInter is passed on so that setPocGlucose can mark the event as
                    // BG_INTER.
                    return setPocGlucose(pocGlucose, currentGlucose, pocDevice, pocSetting, pocInfoFromInter);
                } else {
                    return new AlgorithmCallBack(-3, pocGlucose);
                }
            }catch (Exception e){
                e.printStackTrace();
                MyLog.wLog("异常 " + e.getMessage());
                // Anything thrown outside the inner try blocks, such as a date parse or repository
                // failure, also becomes code -3 with the input glucose.
                return new AlgorithmCallBack(-3, pocGlucose);
            }
    }

    /**
     * Rebuilds a PocGlucose from a server CoverData record, recreating the 9-byte raw packet from
     * its currents and temperature. The computed glucose is copied straight into the AI and shown
     * fields, because no algorithm runs here. Returns null if any step throws, for example when
     * dtime cannot be parsed.
     */
    public static PocGlucose getPocGlucose(CoverData coverData, PocDevice pocDevice) {
        try {
            Date date = Tool.getParseDate(coverData.getDtime());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            PocGlucose pocGlucose = new PocGlucose();
            pocGlucose.setName(pocDevice.getName());
            pocGlucose.setYear(calendar.get(Calendar.YEAR));
            // Calendar months start at 0, so 1 is added to store months as 1 to 12.
            pocGlucose.setMonth(calendar.get(Calendar.MONTH) + 1);
            pocGlucose.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            pocGlucose.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            pocGlucose.setMinute(calendar.get(Calendar.MINUTE));

            // getBytes puts the glucose id and the two decimal places of each current and the
            // temperature into the same 9-byte layout as a device packet.
            pocGlucose.setBytes(getBytes(coverData.getGlucoseId(), coverData.getWorkCurrent(),
                    coverData.getBlankCurrent(),
                    coverData.getTemperature()));

            pocGlucose.setDeviceId(pocDevice.getId());
            pocGlucose.setGlucoseId(coverData.getGlucoseId());
            pocGlucose.setGlucoseIndex(coverData.getGlucoseIndex());
            pocGlucose.setIw(coverData.getWorkCurrent());
            pocGlucose.setIb(coverData.getBlankCurrent());
            pocGlucose.setT(coverData.getTemperature());

            pocGlucose.setEventId(enumEvent.getEnumEvent(coverData.getEventCode()));
            // The event value is kept twice: divided by 18 and rounded to one decimal, and as an
            // integer; for example, 126 gives 7.0 and 126.
            pocGlucose.setBg(Tool.getDecimalOneNumber(coverData.getEventValue() / 18.0F));
            pocGlucose.setBgMG(Tool.getIntegerNumber(coverData.getEventValue()));

            pocGlucose.setPocGlucose(Tool.getDecimalOneNumber(coverData.getGvalue() / 18.0F));
            pocGlucose.setPocGlucoseMG(Tool.getIntegerNumber(coverData.getGvalue()));
            // The server glucose value becomes the AI value and the shown value, so the record
            // displays like an algorithm result.
            pocGlucose.setGlu_AI(pocGlucose.getPocGlucose());
            pocGlucose.setGluMG_AI(pocGlucose.getPocGlucoseMG());

            pocGlucose.setShowGlucose(pocGlucose.getGlu_AI());
            pocGlucose.setShowGlucoseMG(pocGlucose.getGluMG_AI());

            return pocGlucose;
        } catch (Exception e) {
            e.printStackTrace();
            // A null return means the CoverData could not be converted; callers must check for it.
            return null;
        }
    }

    /**
     * Reruns the latest-reading algorithm for a reading that may already be stored, for example
     * one being re-uploaded. The code is 2 when a stored copy exists and 0 when it does not, -6 on
     * ERROR_DATA, and -6 with a null glucose if anything throws. Only status, trend, event, warn,
     * error, calibration, forecast, countdown, BG counts and AI fields are updated; the shown
     * values and the BG and advice values are left as they were.
     */
    public static AlgorithmCallBack algorithm2(Context context, PocGlucose pocGlucose,
                                               PocDevice pocDevice, PocSetting mLatestSetting, int userId) {
        try {
            PocGlucose preGlucose = RepositoryGlucose.getInstance(context)
                    .getGlucoseByIdIoThread(pocGlucose.getDeviceId(), pocGlucose.getGlucoseId());
            int status = 0;
            // An existing row keeps its advice values and name, and sets the result code to 2.
            if (preGlucose != null) {
                pocGlucose.setBG_ADVICE(preGlucose.getBG_ADVICE());
                pocGlucose.setBG_MG_ADVICE(preGlucose.getBG_MG_ADVICE());
                status = 2;
                pocGlucose.setName(preGlucose.getName());
            }
            // Every reading handled here is flagged with setUploadPOCNetWork(true).
            pocGlucose.setUploadPOCNetWork(true);
            /** 保存的信息 */
            QRInformation qrInformation = SharedPreferencesLibraryUtil.getQRInformation();
            float k0, r;
            if (qrInformation != null) {
                k0 = qrInformation.getK();
                r = qrInformation.getR();
            } else {
                k0 = 0;
                r = 0;
            }
            // This LatestData overload takes k0 and r directly, along with day, hour and minute
            // instead of a millisecond timestamp.
            LatestData latestData = new LatestData(pocGlucose.getGlucoseIndex(), pocGlucose.getIw(), pocGlucose.getIb(),
                    pocGlucose.getT(), k0, r, pocGlucose.getDay(), pocGlucose.getHour(), pocGlucose.getMinute(), pocDevice.getName());
            // A reading already tagged with any BG event gets the latest BG mg value from the
            // settings attached at its index.
            if (pocGlucose.getEventId() == enumEvent.BG || pocGlucose.getEventId() == enumEvent.BG_INTER
                    || pocGlucose.getEventId() == enumEvent.BG_DIET || pocGlucose.getEventId() == enumEvent.BG_INSULIN
                    || pocGlucose.getEventId() == enumEvent.BG_MEDICINE || pocGlucose.getEventId() == enumEvent.BG_SPORT) {
                latestData.setNewBgToGlucoseId(pocGlucose.getGlucoseIndex());
                latestData.setNewBgValue(Tool.getIntegerNumber(mLatestSetting.getLatestBGMGValue()));
            } else {
                // A failed interval BG lookup is only printed; the algorithm still runs, just
                // without that BG.
                try {
                    Date currentDate = Tool.getParseDate(pocGlucose.getFullDate());
                    PocInfoFromInter pocInfoFromInter = RepositoryInfo.getInstance(context)
                            .getInfoFromInterIoThread(currentDate.getTime(), userId);
                    if (pocInfoFromInter != null) {
                        MyLog.i("get bgInfo from database " + pocInfoFromInter.toString());
                        latestData.setNewBgToGlucoseId(pocGlucose.getGlucoseIndex());
                        latestData.setNewBgValue(Tool.getIntegerNumber(pocInfoFromInter.getBgValue()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A null result here throws on the next line and ends in the catch with code -6 and a
            // null glucose.
            CurrentGlucose currentGlucose = AlgorithmTools.getInstance().algorithmLatestGlucose(latestData);
            pocGlucose.setBGCount(currentGlucose.getBGCount());
            pocGlucose.setBGICount(currentGlucose.getBGICount());
            pocGlucose.setName(pocDevice.getName());

            pocGlucose.setGlucoseStatus(getGlucoseStatus(mLatestSetting, currentGlucose));
            pocGlucose.setTrend(getEnumTrend(currentGlucose, pocDevice));
            // Passing null means the BG_INTER branch of getEnumEvent is never taken from this
            // method, even when an interval BG was attached above.
            pocGlucose.setEventId(getEnumEvent(currentGlucose, mLatestSetting, null));
            pocGlucose.setWarnCode(enumWarn.getEnumWarn(currentGlucose.getWarnCode().getWarnId()));
            pocGlucose.setErrorCode(getEnumError(currentGlucose));
            pocGlucose.setCalibrationStatus(getCalibrationStatus(currentGlucose));
            pocGlucose.setHypoglycemiaEarlyWarnMinutes(currentGlucose.getHypoglycemiaEarlyWarnMinutes());
            pocGlucose.setHyperglycemiaEarlyWarnMinutes(currentGlucose.getHyperglycemiaEarlyWarnMinutes());
            pocGlucose.setCountdownDays(currentGlucose.getCountdownDays());
            pocGlucose.setCountdownHours(currentGlucose.getCountdownHours());
            pocGlucose.setCountdownMinutes(currentGlucose.getCountdownMinutes());
            pocGlucose.setGlu_AI(currentGlucose.getGlu_AI());
            pocGlucose.setGluMG_AI(currentGlucose.getGluMG_AI());
            if (pocGlucose.getErrorCode() == enumError.ERROR_DATA) {
                return new AlgorithmCallBack(-6, pocGlucose);
            } else {
                // status is 0 for a new reading or 2 for one already stored, as set above.
                return new AlgorithmCallBack(status, pocGlucose);
            }
        }catch (Exception e){
            e.printStackTrace();
            return new AlgorithmCallBack(-6, null);
        }
    }

    /**
     * Turns a parsed device packet into a PocGlucose. For any id above 0, the stored reading with
     * id minus 1 must exist, otherwise null is returned, so packets must be stored in id order.
     * The CT3, CT2_5, CT3_NORVEFEN and CT3_ULTRASONIC types ignore the packet's clock and space
     * readings 3 minutes apart; other types use the packet's own date fields.
     */
    public static PocGlucose getPocGlucose(ProtocolTools.Glucose glucose, PocDevice pocDevice, byte[] bytes,EDevice eDevice) {
        PocGlucose pocGlucose;
        if (glucose.getId() > 0) {
            PocGlucose init = RepositoryGlucose.getInstance(BApplication.getContext())
                    .getGlucoseByIdIoThread(pocDevice.getId(), glucose.getId() - 1);
            if (init != null) {
                pocGlucose = new PocGlucose();
                // These four transmitter types are timed from the previous reading rather than
                // from the packet.
                if (eDevice.geteGattMessage() == EGattMessage.CT3 || eDevice.geteGattMessage() == EGattMessage.CT2_5
                        || eDevice.geteGattMessage() == EGattMessage.CT3_NORVEFEN
                        || eDevice.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(init.getYear(), init.getMonth() - 1, init.getDay(), init.getHour(), init.getMinute());
                    // Calendar.add rolls over day, month and year; a previous reading at 10:58
                    // gives 11:01.
                    calendar.add(Calendar.MINUTE, 3);
                    pocGlucose.setTimeInMillis(calendar.getTimeInMillis());
                    pocGlucose.setYear(calendar.get(Calendar.YEAR));
                    pocGlucose.setMonth(calendar.get(Calendar.MONTH) + 1);
                    pocGlucose.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                    pocGlucose.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                    pocGlucose.setMinute(calendar.get(Calendar.MINUTE));
                } else {
                    // The packet's month is 1-based, so 1 is taken off for Calendar but the
                    // original value is stored.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(glucose.getYear(), glucose.getMonth() - 1, glucose.getDay(), glucose.getHour(), glucose.getMinute());
                    pocGlucose.setTimeInMillis(calendar.getTimeInMillis());
                    pocGlucose.setYear(glucose.getYear());
                    pocGlucose.setMonth(glucose.getMonth());
                    pocGlucose.setDay(glucose.getDay());
                    pocGlucose.setHour(glucose.getHour());
                    pocGlucose.setMinute(glucose.getMinute());
                }

                pocGlucose.setBytes(bytes);

                pocGlucose.setDeviceId(pocDevice.getId());
                pocGlucose.setGlucoseId(glucose.getId());
                // The index follows the previous stored index rather than the packet id, so it
                // stays in step with what is already stored.
                pocGlucose.setGlucoseIndex(init.getGlucoseIndex() + 1);
                pocGlucose.setIw(glucose.getIw());
                pocGlucose.setIb(glucose.getIb());
                pocGlucose.setT(glucose.getT());
                return pocGlucose;
            } else {
                // A missing previous reading gives null; callers must handle that instead of
                // storing a gap.
                return null;
            }
        } else {
            pocGlucose = new PocGlucose();
            if (eDevice.geteGattMessage() == EGattMessage.CT3 || eDevice.geteGattMessage() == EGattMessage.CT2_5
                    || eDevice.geteGattMessage() == EGattMessage.CT3_NORVEFEN
                    || eDevice.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
                Calendar calendar = Calendar.getInstance();
                // For the first reading of these types, the time is the device bind date plus 3
                // minutes.
                calendar.setTime(pocDevice.getBindDate());
                calendar.add(Calendar.MINUTE, 3);
                pocGlucose.setTimeInMillis(calendar.getTimeInMillis());
                pocGlucose.setYear(calendar.get(Calendar.YEAR));
                pocGlucose.setMonth(calendar.get(Calendar.MONTH) + 1);
                pocGlucose.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                pocGlucose.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                pocGlucose.setMinute(calendar.get(Calendar.MINUTE));
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.set(glucose.getYear(), glucose.getMonth() - 1, glucose.getDay(), glucose.getHour(), glucose.getMinute());
                pocGlucose.setTimeInMillis(calendar.getTimeInMillis());
                pocGlucose.setYear(glucose.getYear());
                pocGlucose.setMonth(glucose.getMonth());
                pocGlucose.setDay(glucose.getDay());
                pocGlucose.setHour(glucose.getHour());
                pocGlucose.setMinute(glucose.getMinute());
            }

            pocGlucose.setBytes(bytes);

            pocGlucose.setDeviceId(pocDevice.getId());
            pocGlucose.setGlucoseId(glucose.getId());
            // For id 0, the index equals the id, which begins the run that later readings extend
            // one by one.
            pocGlucose.setGlucoseIndex(glucose.getId());
            pocGlucose.setIw(glucose.getIw());
            pocGlucose.setIb(glucose.getIb());
            pocGlucose.setT(glucose.getT());
            return pocGlucose;
        }
    }

    /**
     * Builds a PocGlucose from a transmitter-computed CurrentGlucose, deriving the time and BG
     * counts from the previous stored reading and the sensor countdown from the device's end
     * number. If the previous reading is missing for an id above 0, the date fields and counts
     * stay at PocGlucose defaults.
     */
    public static PocGlucose getPocGlucoseFromTransmitter(CurrentGlucose glucose, PocDevice pocDevice, byte[] bytes,
                                                          EDevice eDevice, PocSetting pocSetting) {
        PocGlucose pocGlucose = new PocGlucose();
        if (glucose.getGlucoseId() > 0) {
            PocGlucose init = RepositoryGlucose.getInstance(BApplication.getContext())
                    .getGlucoseByIdIoThread(pocDevice.getId(), glucose.getGlucoseId() - 1);
            // Time is always the previous reading plus 3 minutes here, whatever the transmitter
            // type.
            if (init != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(init.getYear(), init.getMonth() - 1, init.getDay(), init.getHour(), init.getMinute());
                calendar.add(Calendar.MINUTE, 3);
                pocGlucose.setYear(calendar.get(Calendar.YEAR));
                pocGlucose.setMonth(calendar.get(Calendar.MONTH) + 1);
                pocGlucose.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                pocGlucose.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                pocGlucose.setMinute(calendar.get(Calendar.MINUTE));

                // A pending new BG starts a new calibration run: BGCount goes up by one and
                // BGICount resets to 1, the value that getEnumEvent checks for. For example, a
                // previous BGCount of 3 gives 4 and 1.
                if (pocSetting.isNewBg()) {
                    pocGlucose.setBGCount(init.getBGCount() + 1);
                    pocGlucose.setBGICount(1);
                } else {
                    pocGlucose.setBGCount(init.getBGCount());
                    // Without a new BG, BGICount rises only after a calibration has happened; at 0
                    // it stays at the PocGlucose default.
                    if (init.getBGICount() > 0) {
                        pocGlucose.setBGICount(init.getBGICount() + 1);
                    }
                }
            }
        } else {
            // Only CT3 and CT2_5 get the phone's current time for reading 0; other types leave the
            // date fields at their defaults.
            if (eDevice.geteGattMessage() == EGattMessage.CT3 || eDevice.geteGattMessage() == EGattMessage.CT2_5) {
                Calendar calendar = Calendar.getInstance();
                pocGlucose.setYear(calendar.get(Calendar.YEAR));
                pocGlucose.setMonth(calendar.get(Calendar.MONTH) + 1);
                pocGlucose.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                pocGlucose.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                pocGlucose.setMinute(calendar.get(Calendar.MINUTE));
            }
        }
        pocGlucose.setBytes(bytes);

        pocGlucose.setDeviceId(pocDevice.getId());
        pocGlucose.setGlucoseId(glucose.getGlucoseId());
        pocGlucose.setGlucoseIndex(glucose.getGlucoseId());
        pocGlucose.setIw(glucose.getIw());
        pocGlucose.setIb(glucose.getIb());
        pocGlucose.setT(glucose.getT());

        // Each remaining reading is 3 minutes, so a day is 480 readings and an hour is 20. With
        // endNumber 4800 and id 990, c is 3809, which gives 7 days, 22 hours and 27 minutes. If
        // the id goes past endNumber, c is negative and so are the parts, because Java division
        // truncates toward zero.
        int c = eDevice.getEndNumber() - (glucose.getGlucoseId()  + 1); // 剩余读数, 每个 3 分钟
        int days = c / 480;
        int hours = c % 480 / 20;
        int minutes = c % 480 % 20 * 3;
        pocGlucose.setCountdownDays(days);
        pocGlucose.setCountdownHours(hours);
        pocGlucose.setCountdownMinutes(minutes);
        return pocGlucose;
    }

    /**
     * Gatt连接状态检查
     */
    public static boolean isGattConnect(BluetoothDevice bluetoothDevice) {
        BluetoothManager bluetoothManager = (BluetoothManager) BApplication.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        // Asks the system BluetoothManager for this device's GATT profile state; connecting or
        // disconnecting states count as false.
        int state_gatt = bluetoothManager.getConnectionState(bluetoothDevice, BluetoothGatt.GATT);
        return state_gatt == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * Copies every field the algorithm computed onto pocGlucose, with the shown values taken from
     * the AI values. The event uses the algorithm's BGICount and the interval BG record. The code
     * is 0, or -6 on ERROR_DATA.
     */
    private static AlgorithmCallBack setPocGlucose(PocGlucose pocGlucose, CurrentGlucose currentGlucose,
                                                   PocDevice pocDevice, PocSetting pocSetting, PocInfoFromInter pocInfoFromInter) {
        if (currentGlucose != null) {
            pocGlucose.setBgMG(currentGlucose.getBGMG());
            pocGlucose.setBg(Tool.getDecimalOneNumber(currentGlucose.getBG()));
            pocGlucose.setBG_ADVICE(currentGlucose.getBG_ADVICE());
            pocGlucose.setBG_MG_ADVICE(currentGlucose.getBGMG_ADVICE());
            pocGlucose.setBGCount(currentGlucose.getBGCount());
            pocGlucose.setBGICount(currentGlucose.getBGICount());

            pocGlucose.setPocGlucose(currentGlucose.getGlu_AI());
            pocGlucose.setPocGlucoseMG(currentGlucose.getGluMG_AI());
            pocGlucose.setShowGlucose(currentGlucose.getGlu_AI());
            pocGlucose.setShowGlucoseMG(currentGlucose.getGluMG_AI());

            pocGlucose.setGlucoseStatus(getGlucoseStatus(pocSetting, currentGlucose));
            pocGlucose.setTrend(getEnumTrend(currentGlucose, pocDevice));
            pocGlucose.setEventId(getEnumEvent(currentGlucose, pocSetting, pocInfoFromInter));
            pocGlucose.setWarnCode(enumWarn.getEnumWarn(currentGlucose.getWarnCode().getWarnId()));
            pocGlucose.setErrorCode(getEnumError(currentGlucose));
            pocGlucose.setCalibrationStatus(getCalibrationStatus(currentGlucose));
            pocGlucose.setHypoglycemiaEarlyWarnMinutes(currentGlucose.getHypoglycemiaEarlyWarnMinutes());
            pocGlucose.setHyperglycemiaEarlyWarnMinutes(currentGlucose.getHyperglycemiaEarlyWarnMinutes());
            pocGlucose.setCountdownDays(currentGlucose.getCountdownDays());
            pocGlucose.setCountdownHours(currentGlucose.getCountdownHours());
            pocGlucose.setCountdownMinutes(currentGlucose.getCountdownMinutes());
            pocGlucose.setGlu_AI(currentGlucose.getGlu_AI());
            pocGlucose.setGluMG_AI(currentGlucose.getGluMG_AI());
            MyLog.wLog("pocGlucose = " + pocGlucose.toString());
            if (pocGlucose.getErrorCode() == enumError.ERROR_DATA) {
                return new AlgorithmCallBack(-6, pocGlucose);
            } else {
                return new AlgorithmCallBack(0, pocGlucose);
            }
        } else {
            // A null algorithm result gives -3 with the glucose left as it was.
            return new AlgorithmCallBack(-3, pocGlucose);
        }
    }

    /**
     * On the first reading after a new BG (BGICount 1), the most recent of the sport, diet and
     * medicine events by timestamp is tagged. Insulin wins only if its time is later than the best
     * so far, and each comparison is strict, so ties go to the earlier check. For example, sport
     * at 10:00 and diet at 10:05 give BG_DIET, and insulin at 10:05 would not replace it. A set
     * flag whose time is 0 or earlier is never chosen, so BG remains.
     */
    private static enumEvent getEnumEvent(PocGlucose pocGlucose, PocSetting pocSetting) {
        if (pocGlucose.getBGICount() == 1 && pocSetting.isNewBg()) {
            enumEvent event = enumEvent.BG;
            long time = 0;
            if (pocSetting.isSport() && pocSetting.getTimeSport().getTime() > time) {
                time = pocSetting.getTimeSport().getTime();
                event = enumEvent.BG_SPORT;
            }
            if (pocSetting.isDiet() && pocSetting.getTimeDiet().getTime() > time) {
                time = pocSetting.getTimeDiet().getTime();
                event = enumEvent.BG_DIET;
            }
            if (pocSetting.isMedicine() && pocSetting.getTimeMedicine().getTime() > time) {
                time = pocSetting.getTimeMedicine().getTime();
                event = enumEvent.BG_MEDICINE;
            }
            if (pocSetting.isInsulin() && pocSetting.getTimeInsulin().getTime() > time) {
                return enumEvent.BG_INSULIN;
            }
            return event;
        } else if (pocSetting.isSport() || pocSetting.isDiet() || pocSetting.isMedicine() || pocSetting.isInsulin()) {
            return pocSetting.getLatestEvent();
        } else {
            return enumEvent.NONE;
        }
    }

    /**
     * Same choice as the other overload, but BGICount comes from the algorithm's result. There is
     * also a BG_INTER step between the new BG case and the event flags, used when a usable
     * interval BG record is present.
     */
    private static enumEvent getEnumEvent(CurrentGlucose currentGlucose, PocSetting pocSetting,
                                          PocInfoFromInter pocInfoFromInter) {
        if (currentGlucose.getBGICount() == 1 && pocSetting.isNewBg()) {
            enumEvent event = enumEvent.BG;
            long time = 0;
            if (pocSetting.isSport() && pocSetting.getTimeSport().getTime() > time) {
                time = pocSetting.getTimeSport().getTime();
                event = enumEvent.BG_SPORT;
            }
            if (pocSetting.isDiet() && pocSetting.getTimeDiet().getTime() > time) {
                time = pocSetting.getTimeDiet().getTime();
                event = enumEvent.BG_DIET;
            }
            if (pocSetting.isMedicine() && pocSetting.getTimeMedicine().getTime() > time) {
                time = pocSetting.getTimeMedicine().getTime();
                event = enumEvent.BG_MEDICINE;
            }
            if (pocSetting.isInsulin() && pocSetting.getTimeInsulin().getTime() > time) {
                return enumEvent.BG_INSULIN;
            }
            return event;
        } else if (pocInfoFromInter != null && pocInfoFromInter.isUse()) {
            return enumEvent.BG_INTER;
        } else if (pocSetting.isSport() || pocSetting.isDiet() || pocSetting.isMedicine() || pocSetting.isInsulin()) {
            return pocSetting.getLatestEvent();
        } else {
            return enumEvent.NONE;
        }
    }

    /**
     * TREND_NONE is mapped straight to enumTrend.NONE; every other trend goes through its id.
     */
    private static enumTrend getEnumTrend(CurrentGlucose currentGlucose, PocDevice pocDevice) {
        try {
            if (currentGlucose.getTrend() != Trend.TREND_NONE) {
                return enumTrend.getEnumTrend(currentGlucose.getTrend().getTrendId());
            } else {
                return enumTrend.NONE;
            }
        }catch (Exception e){
            e.printStackTrace();
            return enumTrend.getEnumTrend(currentGlucose.getTrend().getTrendId());
        }
    }

    /**
     * Error mapping is by numeric id, so the sdk ErrorCode and enumError must use matching ids.
     */
    private static enumError getEnumError(CurrentGlucose currentGlucose) {
        return enumError.getEnumError(currentGlucose.getErrorCode().getErrorId());
    }

    /**
     * Like the error mapping, this relies on the sdk status ids matching enumCalibrationStatus.
     */
    private static enumCalibrationStatus getCalibrationStatus(CurrentGlucose currentGlucose) {
        return enumCalibrationStatus.getCalibrationStatus(currentGlucose.getCalibrationStatus().getStatusId());
    }

    /**
     * Classifies the reading against the user's high and low limits in the units the setting
     * selects. Missing inputs, a glucose of 0 or below, or any algorithm error give NONE.
     */
    private static enumGlucoseStatus getGlucoseStatus(PocSetting pocSetting, CurrentGlucose currentGlucose) {
        if (pocSetting != null && currentGlucose != null && currentGlucose.getGlu() > 0F
                && currentGlucose.getErrorCode() == ErrorCode.ERROR_NONE) {
            int high;
            int low;
            float highMM;
            float lowMM;
            float glucoseMM;
            int glucoseMG;
            // For mg units, the integer mg value is compared with the limits rounded to integers.
            if (pocSetting.getUnit() == enumUnit.MG || pocSetting.getUnit() == enumUnit.MG_CUSTOM) {
                glucoseMG = currentGlucose.getGluMG();
                high = Tool.getIntegerNumber(pocSetting.getLimit_hyperglycemia_mg());
                low = Tool.getIntegerNumber(pocSetting.getLimit_hypoglycemia_mg());
                // The comparisons are strict, so a value equal to a limit is NORMAL; with a high
                // limit of 180, 180 is NORMAL and 181 is HYPERGLYCEMIA.
                if (glucoseMG > high) {
                    return enumGlucoseStatus.HYPERGLYCEMIA;
                } else if (glucoseMG < low) {
                    return enumGlucoseStatus.HYPOGLYCEMIA;
                } else {
                    return enumGlucoseStatus.NORMAL;
                }
            } else {
                // Otherwise the glucose is rounded to one decimal first and compared with the
                // decimal limits, so 10.04 against a limit of 10.0 counts as 10.0 and is NORMAL.
                glucoseMM = Tool.getDecimalOneNumber(currentGlucose.getGlu());
                highMM = pocSetting.getLimit_hyperglycemia_mm();
                lowMM = pocSetting.getLimit_hypoglycemia_mm();
                if (glucoseMM > highMM) {
                    return enumGlucoseStatus.HYPERGLYCEMIA;
                } else if (glucoseMM < lowMM) {
                    return enumGlucoseStatus.HYPOGLYCEMIA;
                } else {
                    return enumGlucoseStatus.NORMAL;
                }
            }
        } else {
            return enumGlucoseStatus.NONE;
        }
    }

    /**
     * 播放声音
     */
    public static void playAlarm(Context context, PocGlucose pocGlucose, PocSetting pocSetting, PocDevice pocDevice) {
        // Sounds an alert for one reading in order of priority: the algorithm's hypoglycemia
        // warning, then the forecast warnings, then high or low status with repeat spacing. It
        // also refreshes the widget, sends the error notification and starts the data export.
        MyLog.d("playAlarm Setting" + pocSetting);
        // Readings flagged by Tool.isPullData skip everything, including notification and export.
        if (!Tool.isPullData(pocGlucose)) {
            // While the device is still initialising there is no sound and no widget refresh, but
            // the notification and export further down still run.
            if (pocDevice.isInitComplete()) {
                // The algorithm's hypoglycemia warning comes before the forecast and limit alerts
                // and uses play, not playAlarm.
                if (pocGlucose.getWarnCode() == enumWarn.WARN_HYPOGLYCEMIA) {
                    SoundVibratorTool.getInstance(context).play(enumSound.MEDIUM,
                            false, pocSetting.getAlarm());
                } else if ((pocSetting.isOpenForecastLow() && pocGlucose.getHypoglycemiaEarlyWarnMinutes() > 0)
                        || (pocSetting.isOpenForecastHigh() && pocGlucose.getHyperglycemiaEarlyWarnMinutes() > 0)) {
                    // A forecast alert fires only when that forecast is turned on and the
                    // algorithm gives a positive warning lead time.
                    SoundVibratorTool.getInstance(context).playAlarm(enumSound.HIGH,
                            false, pocSetting.getAlarm());
                } else if (pocGlucose.getErrorCode() == enumError.NONE) {
                    // Limit alerts are checked only when the reading has no error; readings with
                    // an error make no sound from this switch.
                    switch (pocGlucose.getGlucoseStatus()) {
                        case HYPERGLYCEMIA: { //血糖高
                            // Repeats are spaced by glucose id. The alert plays when the interval
                            // is 0 or 1, when no end id is stored, or when the id distance from
                            // the end id divides evenly by the interval. For example, a normal
                            // reading at id 100 sets the end id to 101; with an interval of 4, a
                            // high reading at 101 plays, 102 to 104 stay silent, and 105 plays.
                            int interval = SharedPreferencesLibraryUtil.getHighGluAlertInterval();
                            int endGlucoseID = SharedPreferencesLibraryUtil.getHighGluAlertEndId();
                            if (pocSetting.isOpenHighAlert() &&
                                    (interval == 0 || interval == 1 || endGlucoseID == 0 || (pocGlucose.getGlucoseId() - endGlucoseID) % interval == 0)) {
                                SoundVibratorTool.getInstance(context).play(pocSetting.getHighGluAlert(), false, pocSetting.getAlarm());
                                // Only when no end id was stored does the first alert store its
                                // own id as the base for the spacing.
                                if (endGlucoseID == 0) {
                                    SharedPreferencesLibraryUtil.setHighGluAlertEndId(pocGlucose.getGlucoseId());
                                }
                            }
                            break;
                        }
                        case HYPOGLYCEMIA: {//血糖低
                            int interval = SharedPreferencesLibraryUtil.getLowGluAlertInterval();
                            int glucoseId = SharedPreferencesLibraryUtil.getLowGluAlertEndId();
                            if (pocSetting.isOpenLowAlert() && (interval == 0 || interval == 1 || glucoseId == 0 || (pocGlucose.getGlucoseId() - glucoseId) % interval == 0)) {
                                SoundVibratorTool.getInstance(context).play(pocSetting.getLowGluAlert(), false, pocSetting.getAlarm());
                                if (glucoseId == 0) {
                                    SharedPreferencesLibraryUtil.setLowGluAlertEndId(pocGlucose.getGlucoseId());
                                }
                            }
                            break;
                        }
                        case NORMAL: {
                            // A normal reading moves both end ids to the next id, so the next high
                            // or low reading alerts at once and later ones are counted from it.
                            SharedPreferencesLibraryUtil.setLowGluAlertEndId(pocGlucose.getGlucoseId() + 1);
                            SharedPreferencesLibraryUtil.setHighGluAlertEndId(pocGlucose.getGlucoseId() + 1);
                            break;
                        }
                    }
                }

                // The widget is refreshed for every reading once initialisation is done, whichever
                // branch ran above.
                AppWidgetManager manager = AppWidgetManager.getInstance(context);
                AnyTimeAppWidgetProvider.updateAppWidget(context, manager, pocGlucose, pocDevice, pocSetting);
            } else {
                MyLog.i("device init ， No sound");
            }
            // The application context is used here rather than the passed context.
            NotificationEmitter.sendErrorNotification(BApplication.getContext(),
                    pocGlucose.getErrorCode(), pocGlucose.getGlucoseStatus());
            dataBroadcastOutward(BApplication.getContext(), pocGlucose, pocSetting);
        } else {
            MyLog.d("data synchronous,Don't alarm");
        }
    }

    /**
     * 刷新设备状态
     */
    public static PocDevice deviceInitComplete(Context context, PocGlucose pocGlucose, PocDevice pocDevice) {
        // Marks initialisation as finished when the device is still initialising and the reading
        // either reports INFO_COMPLETE_INIT or has at least one calibration (BGICount above 0).
        if (context != null && pocDevice.isInit()) {
            if (pocGlucose.getErrorCode() == enumError.INFO_COMPLETE_INIT || pocGlucose.getBGICount() > 0) {
                pocDevice.setInitEndDate(new Date());
                // If the update changes rows, the device is read back from the database; otherwise
                // the in-memory device is returned with initEndDate already set.
                if (RepositoryDevice.getInstance(context).updateDeviceIoThread(pocDevice) > 0) {
                    return RepositoryDevice.getInstance(context).getDeviceByIdIoThread(pocDevice.getId());
                }
            }
        }
        return pocDevice;
    }

    public static void specialLogRecord(PocGlucose pocGlucose) {
        // Only ERROR_CURRENT_RECOVERY writes a fixed marker to the log; all other error codes log
        // nothing.
        switch (pocGlucose.getErrorCode()) {
            case ERROR_CURRENT_RECOVERY:
                MyLog.iLog("041");
                break;
        }
    }

    /**
     * 重置Setting 事件状态
     */
    public static PocSetting ResetSettingEvent(Context context, PocSetting pocSetting) {
        // Once any pending BG or event flag is found, all of them are cleared together and the
        // change is recorded as EVENT_RESET, so each event tags only the reading it was consumed
        // by.
        if (pocSetting.isNewBg()
                || pocSetting.isSport() || pocSetting.isDiet()
                || pocSetting.isMedicine() || pocSetting.isInsulin()) {
            pocSetting.setNewBg(false);
            pocSetting.setNewBgError(enumGlucoseStatus.NONE);
            pocSetting.setSport(false);
            pocSetting.setDiet(false);
            pocSetting.setMedicine(false);
            pocSetting.setInsulin(false);
            pocSetting.setSettingChange(enumSettingChange.EVENT_RESET);
            // After a successful update, the stored copy is reloaded; if no row changed, the
            // cleared in-memory setting is returned.
            if (RepositorySetting.getInstance(context).updateSettingIoThread(pocSetting) > 0) {
                pocSetting = RepositorySetting.getInstance(context).getSettingIoThread();
            }
        }

        // Silence ends by itself after 20 minutes (1,200,000 ms) from its recorded start; a start
        // time of -1 means none was recorded and silence stays on.
        if (pocSetting.getAlarm() == enumAlarm.SILENCE) {
            if (SharedPreferencesLibraryUtil.getStartTimeInSilence() != -1) {
                // For example, a silence started 19 minutes ago stays on, while one started 20
                // minutes ago is switched off and the setting is reloaded.
                if ((System.currentTimeMillis() - SharedPreferencesLibraryUtil.getStartTimeInSilence()) >= (20 * 60 * 1000)) {
                    if (RepositorySetting.getInstance(context).updateSilenceIoThread(false)) {
                        pocSetting = RepositorySetting.getInstance(context).getSettingIoThread();
                    }
                }
            }
        }
        return pocSetting;
    }

    /**
     * 数据的导出到
     */
    public static void dataBroadcastOutward(Context context, PocGlucose pocGlucose, PocSetting setting) {
        try {
            // Only the preference value 2 starts GlookoTool; any exception from reading the
            // preference or starting the tool is printed and dropped.
            int way = SharedPreferencesLibraryUtil.getBroadcastToGlooko();
            if (way == 2) {
                GlookoTool.getInstance().start(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解绑数据库操作
     */
    public static void unBindInDatabase(Context context, enumUnBind enumUnBind) {
        // Moves the device lookup and the unbind onto the RxJava io scheduler; the boolean result
        // is not passed back to the caller.
        Observable.just(context)
                .subscribeOn(Schedulers.io())
                .map(context1 -> {
                    PocDevice device = RepositoryDevice.getInstance(context1)
                            .getLatestDeviceIoThread();
                    return unBindInDatabaseIoThread(context, device, enumUnBind);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 解绑 刷新数据库
     */
    public static boolean unBindInDatabaseIoThread(Context context, PocDevice pocDevice, enumUnBind enumUnBind) {
        // A successful unbind posts the connect state for the unbind reason to ManagementLiveData
        // and stops the scan, the reconnect, the callback handler and settings for this device. On
        // failure nothing else changes and false is returned.
        boolean result = RepositoryDevice.getInstance(context).unBindIoThread(pocDevice, enumUnBind);
        if (result) {
            switch (enumUnBind) {
                case UNBIND_COMMAND_FOR_SENSITIVITY_LOW:
                    MyLog.wLog("010_4");
                    ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_UNBIND_G12);
                    break;
                case UNBIND_COMMAND_FOR_CURRENT_CONTINUE_FOR_JUMP:
                    MyLog.wLog("010_5");
                    ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_UNBIND_VOLATILITY);
                    break;
                case UNBIND_CURRENT_ABNORMAL_CONTINUOUS_INIT_END:
                    MyLog.wLog("010_6");
                    ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_UNBIND_ABNORMAL_CURRENT_CONTINUE);
                    break;
                case UNBIND_RESET:
                    MyLog.wLog("010_2");
                    ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_UNBIND_RESET);
                    break;
                default:
                    MyLog.wLog("010_3");
                    ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_UNBIND_SUCCESS);
                    break;
            }

            // unBindType is cleared only after a successful unbind, so a failed attempt keeps the
            // pending reason.
            ManageGattCallback.getInstance().unBindType = enumUnBind.NONE;
            MyLog.clearLogAdapter();
            ManageScanCallback.getInstance().stopLeScan();
            ReconnectManagement.getInstance().stopReconnect();
            ManageGattCallback.getInstance().removeHandler();
            RepositorySetting.getInstance(context).resetting();
        }
        return result;
    }

    /** 组装 9 字节原始数据 */
    private static byte[] getBytes(int glucoseId, float glucoseIw, float glucoseIb, float glucoseT) {
        // Byte 0 holds the payload length 8. Bytes 1 and 2 are the glucose id, low byte first, so
        // 300 gives 44 and 1. Bytes 3 and 4 hold the blank current, bytes 5 and 6 the work
        // current, and bytes 7 and 8 the temperature, each as an integer part followed by two
        // decimal digits.
        byte[] bytes = new byte[8 + 1];
        bytes[0] = 8;
        // Only the low 16 bits of the id fit; ids of 65536 or more wrap around.
        bytes[1] = (byte) (glucoseId & 0xFF);
        bytes[2] = (byte) ((glucoseId >> 8) & 0xFF);
        /** iw小数点 */
        int iwInt = (int) glucoseIw;
        // The fraction is scaled by 100 and truncated, so 12.25 gives 12 and 25. A float just
        // below an exact value can truncate one digit lower.
        float iwDecimal = (glucoseIw-iwInt) * 100;
        bytes[5] = (byte)(iwInt & 0xFF);
        bytes[6] = (byte) ((int)iwDecimal & 0xFF);
        /** ib小数点 */
        int ibInt = (int) glucoseIb;
        float ibDecimal = (glucoseIb-ibInt) * 100;
        bytes[3] = (byte)(ibInt & 0xFF);
        bytes[4] = (byte) ((int)ibDecimal & 0xFF);
        /** t小数点 */
        int tInt = (int) glucoseT;
        float tDecimal = (glucoseT-tInt) * 100;
        // The temperature's integer part is stored with 40 added, so 36.5 gives 76 and 50.
        bytes[7] = (byte)((tInt + 40) & 0xFF);
        bytes[8] = (byte) ((int)tDecimal & 0xFF);
        return bytes;
    }
}
