/*
 * Turns raw sensor readings into glucose values through the vendor algorithm, and resets app state
 * after an unbind. calculateGlucose skips ids already stored and runs the algorithm on the single
 * reading. If that reports ERROR_ALGORITHM_DATA, it reruns with the stored iw, ib and t series and
 * calibrations, and passes the output to applyOutput, which writes it onto the reading.
 * buildGlucose makes a PocGlucose with a derived time from a protocol record, and getGlucoseStatus
 * checks a finished reading against user limits. Result codes: 1 already stored, 0 done, -6 data
 * error, -3 failure.
 */
package app.ble;

import ble.GlucoseSyncManager;
import app.ble.result.GlucoseResult;
import app.ble.support.DbHelper;
import app.core.AppLogger;
import app.core.AppUtils;
import app.core.Prefs;
import app.core.VersionUpgrade;
import app.store.EventStore;
import app.store.GlucoseDao;
import app.model.PermissionResult;
import app.net.auth.UploadManagerHolder;
import app.record.RecordManager;
import app.repository.DeviceRepository;
import app.repository.EventRepository;
import app.repository.GlucoseRepository;
import analytics.AnalyticsTracker;
import app.ble.support.BleReconnector;

import android.content.Context;

import com.quanerix.cgmblelib.Enum.enumCalibrationStatus;
import com.quanerix.cgmblelib.Enum.enumError;
import com.quanerix.cgmblelib.Enum.enumGlucoseStatus;
import com.quanerix.cgmblelib.Enum.enumTrend;
import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.Enum.enumWarn;
import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.custom.livedata.ManagementLiveData;
import com.quanerix.cgmblelib.custom.livedata.connect.EnumConnect;
import com.quanerix.cgmblelib.database.dao.DaoEvent;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.network.UploadManageTool;

import ist.com.sdk.AlgorithmTools;
import ist.com.sdk.DataInput;
import ist.com.sdk.DataOutput;
import ist.com.sdk.EDevice;
import ist.com.sdk.EGattMessage;
import ist.com.sdk.ErrorCode;
import ist.com.sdk.ProtocolTools;
import ist.com.sdk.SDKVersion;
import ist.com.sdk.Trend;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import com.google.gson.Gson;

/**
 * {@code GlucoseCalculator} 是一个工具类，封装了血糖算法调用的细节。
 * <p>
 * 主要职责包括：
 * <ul>
 *     <li>组装实时数据与历史数据，供算法计算测量结果</li>
 *     <li>处理校准信息与历史校准数据</li>
 *     <li>计算血糖状态（正常 / 高血糖 / 低血糖）</li>
 *     <li>处理设备解绑逻辑，包括本地缓存和UI状态更新</li>
 * </ul>
 * </p>
 */
public abstract class GlucoseCalculator {
    /**
     * 传入实时数据，调用算法计算血糖
     * <p>注意：
     * 1. 只在确保未存储时才会执行计算。
     * 2. 算法返回 ERROR_ALGORITHM_DATA 时，用历史数据补充后重新计算。
     *
     * @param data   实时血糖数据
     * @param device 绑定设备信息
     */
    public static GlucoseResult calculateGlucose(Context context, PocGlucose data, PocDevice device) {

        //步骤1、是否已经测量过，防止同一个糖重复计算
        GlucoseRepository glucoseRepo = GlucoseRepository.getInstance(context);
        // Duplicates are found by glucose id and device UUID; a hit returns code 1 with the
        // incoming object, and the algorithm is not run.
        PocGlucose glucoseExist = glucoseRepo.getGlucoseById(data.getGlucoseId(), data.getDeviceUUID());
        if (glucoseExist != null) {
            return new GlucoseResult(1, data);
        }

        //步骤2、计算血糖 begin

        try {
            // calendar
            int year = data.getYear();
            int month = data.getMonth();
            int day = data.getDay();
            int hour = data.getHour();
            int min = data.getMinute();
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, so protocol month 3 becomes index 2 (March). Seconds
            // are set to 0, but milliseconds keep the current clock value because the Calendar is
            // not cleared.
            calendar.set(year, month - 1, day, hour, min, 0);//测量的时间
            long currentTime = calendar.getTimeInMillis(); // 测量时间（毫秒）

            // A saved calibration applies only to the reading whose id equals its glucoseId. Then
            // the first pass gets one-element id and mg/dL arrays; otherwise both calibration
            // arrays are null.
            PermissionResult lastCalibrationPoction = Prefs.getCalibrationInfo();
            int[] currentCalibrationGluId;
            int[] currentCalibrationGlu;

            // Step 1: 加载校准信息
            if (lastCalibrationPoction != null && data.getGlucoseId() == lastCalibrationPoction.glucoseId) {
                //实时校准
                currentCalibrationGluId = new int[]{data.getGlucoseId()};
                currentCalibrationGlu = new int[]{lastCalibrationPoction.mgdlValue};
            } else {
                currentCalibrationGluId = null;
                currentCalibrationGlu = null;
            }

            // Step 2: 尝试用当前数据进行算法计算
            DataOutput dataOutput;
            try {
                // First pass: one-element arrays hold only this reading's iw, ib and t, together
                // with the sensor K and R, the measurement time and the device name.
                DataInput dataInput = new DataInput(
                        data.getGlucoseId(),
                        new float[]{data.getIw()},
                        new float[]{data.getIb()},
                        new float[]{data.getT()},
                        currentCalibrationGluId,
                        currentCalibrationGlu,
                        device.getSensorK(),
                        device.getSensorR(),
                        currentTime,
                        device.getName()
                );
                dataInput.setTransmitterName(device.getName(), device.getVoltage());
                AppLogger.info("查看实时数据 " + dataInput.toString());
                dataOutput = AlgorithmTools.getInstance().algorithm(dataInput);
            } catch (Exception e) {
                // Any exception while building the input or running the algorithm maps to code -3.
                return new GlucoseResult(-3, data);
            }

            // Step 3: 如果当前数据失败，用历史数据补充后重新计算
            if (dataOutput != null) {
                //如果返回错误码ERROR_ALGORITHM_DATA 则会使用历史数据重新算一次
                if (dataOutput.getErrorCode() == ErrorCode.ERROR_ALGORITHM_DATA && GlucoseRepository.getInstance(context).getGlucoseById(0, device.getDeviceUUID()) != null) {
                    // Reached only when the first pass reports ERROR_ALGORITHM_DATA and reading 0
                    // of this device is stored. Any other error code skips the rerun and goes
                    // straight to applyOutput.
                    GlucoseDao glucoseStore0 = GlucoseRepository.getInstance(context).glucoseStore;
                    DbHelper.ensureReady();
                    float[] iws = glucoseStore0.dao.getIws(data.getDeviceUUID());
                    // copyOfRange past the end pads one zero slot, which is then overwritten with
                    // the current value; for example, stored [a, b] becomes [a, b, iw]. The same
                    // is done for ib and t below.
                    float[] tempWe = Arrays.copyOfRange(iws, 0, iws.length + 1);
                    tempWe[tempWe.length - 1] = data.getIw();

                    GlucoseDao glucoseStore1 = GlucoseRepository.getInstance(context).glucoseStore;
                    DbHelper.ensureReady();
                    float[] ibs = glucoseStore1.dao.getIbs(data.getDeviceUUID());
                    float[] tempWb = Arrays.copyOfRange(ibs, 0, ibs.length + 1);
                    tempWb[tempWb.length - 1] = data.getIb();

                    GlucoseDao glucoseStore2 = GlucoseRepository.getInstance(context).glucoseStore;
                    DbHelper.ensureReady();
                    float[] ts = glucoseStore2.dao.getTs(data.getDeviceUUID());
                    float[] tempWt = Arrays.copyOfRange(ts, 0, ts.length + 1);
                    tempWt[tempWt.length - 1] = data.getT();

                    int tempCalibrationGlu;
                    // This is the same id match as the first pass: a live calibration gives its
                    // mg/dL value, and 0 means there is nothing to append.
                    if (lastCalibrationPoction != null && data.getGlucoseId() == lastCalibrationPoction.glucoseId) {
                        tempCalibrationGlu = lastCalibrationPoction.mgdlValue;
                    } else {
                        tempCalibrationGlu = 0;
                    }
                    EventStore eventStore0 = EventRepository.getInstance(context).eventStore;
                    DbHelper.ensureReady();
                    DaoEvent daoEvent0 = eventStore0.dao;
                    int[] tempCalibrationGluArray;
                    // The live value is appended to the stored calibration values only when it is
                    // positive; otherwise the stored array is used as is.
                    if (tempCalibrationGlu > 0) {
                        int[] array = daoEvent0.getCalibrationGlu(data.getDeviceUUID());
                        tempCalibrationGluArray = Arrays.copyOfRange(array, 0, array.length + 1);
                        tempCalibrationGluArray[tempCalibrationGluArray.length - 1] = tempCalibrationGlu;
                    } else {
                        tempCalibrationGluArray = daoEvent0.getCalibrationGlu(data.getDeviceUUID());
                    }

                    int tempCalibrationGluId;
                    if (lastCalibrationPoction != null && data.getGlucoseId() == lastCalibrationPoction.glucoseId) {
                        tempCalibrationGluId = data.getGlucoseId();
                    } else {
                        tempCalibrationGluId = 0;
                    }
                    EventStore eventStore1 = EventRepository.getInstance(context).eventStore;
                    DbHelper.ensureReady();
                    DaoEvent daoEvent1 = eventStore1.dao;
                    int[] tempCalibrationGluIdArray;
                    // The reading's id is appended to the stored calibration ids only when
                    // positive, so a calibrated reading with id 0 is never appended.
                    if (tempCalibrationGluId > 0) {
                        int[] array = daoEvent1.getCalibrationGluId(data.getDeviceUUID());
                        tempCalibrationGluIdArray = Arrays.copyOfRange(array, 0, array.length + 1);
                        tempCalibrationGluIdArray[tempCalibrationGluIdArray.length - 1] = tempCalibrationGluId;
                    } else {
                        tempCalibrationGluIdArray = daoEvent1.getCalibrationGluId(data.getDeviceUUID());
                    }

                    try {
                        DataInput dataInput = new DataInput(
                                data.getGlucoseId(),
                                tempWe,
                                tempWb,
                                tempWt,
                                tempCalibrationGluIdArray,
                                tempCalibrationGluArray,
                                device.getSensorK(),
                                device.getSensorR(),
                                currentTime,
                                device.getName()
                        );
                        dataInput.setTransmitterName(device.getName(), device.getVoltage());
                        AppLogger.warn("查看历史数据 " + dataInput.toString());

                        dataOutput = AlgorithmTools.getInstance().algorithm(dataInput);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return new GlucoseResult(-3, data);
                    }
                    // A null result from the history rerun is treated as a failure, just like an
                    // exception.
                    if (dataOutput == null) {
                        return new GlucoseResult(-3, data);
                    }
                }

                // dataOutput here is either the first-pass output or the rerun output; applyOutput
                // decides the final code from its error code.
                AppLogger.printWarn("DataOutput = " + dataOutput.toString());

                return applyOutput(data, dataOutput, device);

            } else {

                // A null first-pass output also gives code -3, and no history rerun is tried.
                return new GlucoseResult(-3, data);
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.printWarn("异常 " + e.getMessage());
            return new GlucoseResult(-3, data);
        }


    }

    /**
     * 将算法返回结果填充到PocGlucose中
     */
    public static GlucoseResult applyOutput(PocGlucose pocGlucose, DataOutput dataOutput, PocDevice pocDevice) {
        // Fills the given reading in place from the algorithm output and returns that same object
        // inside the result.
        pocGlucose.setBgMG(dataOutput.getBG_MG_ADVICE());
        pocGlucose.setBGCount(dataOutput.getBGCount());
        pocGlucose.setBGICount(dataOutput.getBGICount());
        // The mmol/L display value is the mg/dL value divided by 18; for example, 180 mg/dL gives
        // 10.0.
        pocGlucose.setShowGlucose(AppUtils.divideDecimal(dataOutput.getGLU_MG(), 18.0F).floatValue());
        pocGlucose.setShowGlucoseMG(dataOutput.getGLU_MG());
        enumTrend glucoseTrend;
        Trend trend;
        try {
            // TREND_NONE maps directly to enumTrend.NONE; every other trend is looked up by its
            // trend id.
            if (dataOutput.getTrend() != Trend.TREND_NONE) {
                trend = dataOutput.getTrend();
                glucoseTrend = enumTrend.fromTrendId(trend.getTrendId());
            } else {
                glucoseTrend = enumTrend.NONE;
            }
        } catch (Exception e) {
            e.printStackTrace();
            glucoseTrend = enumTrend.fromTrendId(dataOutput.getTrend().getTrendId());
        }

        pocGlucose.setTrend(glucoseTrend);
        pocGlucose.setWarnCode(enumWarn.fromWarnId(dataOutput.getWarnCode().getWarnId()));
        pocGlucose.setErrorCode(enumError.fromErrorId(dataOutput.getErrorCode().getErrorId()));
        pocGlucose.setCalibrationStatus(enumCalibrationStatus.fromStatusId(dataOutput.getCalibrationStatus().getStatusId()));
        pocGlucose.setHypoglycemiaEarlyWarnMinutes(dataOutput.getHypoglycemiaEarlyWarnMinutes());
        pocGlucose.setHyperglycemiaEarlyWarnMinutes(dataOutput.getHyperglycemiaEarlyWarnMinutes());
        // The algorithm version name is chosen by the device type that EDevice derives from the
        // device name.
        pocGlucose.setAlgorithm(AlgorithmTools.getInstance().getVersion().getVersionName(EDevice.getEnumDevice(pocDevice.getName()).getAlgorithm()));
        //保存剩余测量次数
        int and_count = EDevice.getEnumDevice(pocDevice.getName()).getEndNumber() - pocGlucose.getGlucoseId() - 1;
        // The remaining count is the device end number minus this id minus 1; for example, end
        // number 100 and id 40 give 59, sent to AnalyticsTracker.store with LEFT_TIME.
        AnalyticsTracker.store.put(and_count, "LEFT_TIME");

        AppLogger.printWarn("pocGlucose = " + dataOutput.toString());


        // Only ERROR_DATA becomes code -6. Other errors and warnings still return 0 and stay
        // recorded on the reading.
        if (pocGlucose.getErrorCode() == enumError.ERROR_DATA) {
            return new GlucoseResult(-6, pocGlucose);
        } else {
            return new GlucoseResult(0, pocGlucose);
        }
    }

    /**
     * 返回血糖状态（正常 / 高血糖 / 低血糖）
     */
    public static enumGlucoseStatus getGlucoseStatus(PocSetting setting, PocGlucose pocGlucose) {

        // No setting, no reading, a display value of 0 or less, or any error code gives NONE
        // before the unit is checked.
        if (setting == null || pocGlucose == null || !(pocGlucose.getShowGlucose() > 0) || pocGlucose.getErrorCode() != enumError.NONE) {
            return enumGlucoseStatus.NONE;
        }

        enumUnit enumUnit = setting.getUnit();

        // MG compares the integer mg/dL value with rounded limits; any other unit compares the
        // mmol/L value with limits rounded to one decimal.
        if (enumUnit == enumUnit.MG) {
            int showGlucose = pocGlucose.getShowGlucoseMG();
            int hyperglycemiaLimit = AppUtils.roundToIntValue(setting.getLimit_hyperglycemia_mg());
            int hypoglycemiaLimit = AppUtils.roundToIntValue(setting.getLimit_hypoglycemia_mg());

            // Both limits are exclusive and the high limit is tested first; for example, with a
            // high limit of 180, a reading of 180 is NORMAL and 181 is HYPERGLYCEMIA.
            if (showGlucose > hyperglycemiaLimit) {
                return enumGlucoseStatus.HYPERGLYCEMIA;
            }
            if (showGlucose < hypoglycemiaLimit) {
                return enumGlucoseStatus.HYPOGLYCEMIA;
            }
        } else {
            float tmp_glucose = pocGlucose.getShowGlucose();
            float hyperglycemiaLimit = AppUtils.roundToOneDecimal(setting.getLimit_hyperglycemia_mm());
            float hypoglycemiaLimit = AppUtils.roundToOneDecimal(setting.getLimit_hypoglycemia_mm());

            if (tmp_glucose > hyperglycemiaLimit) {
                return enumGlucoseStatus.HYPERGLYCEMIA;
            }
            if (tmp_glucose < hypoglycemiaLimit) {
                return enumGlucoseStatus.HYPOGLYCEMIA;
            }
        }
        return enumGlucoseStatus.NORMAL;
    }

    /**
     * 获取血糖测量时间（考虑多种设备和协议）
     * 对SDK sdk.ProtocolTools.Glucose  进行封装转换
     *
     * @param enumProtocol ProtocolTools.Glucose glucose
     * @param pocDevice    PocDevice
     * @return PocGlucose，前一条血糖不存在时返回 null
     */
    public static PocGlucose buildGlucose(ProtocolTools.Glucose enumProtocol, PocDevice pocDevice, EDevice eDevice) {
        PocGlucose pocGlucose = new PocGlucose();
        // For ids above 0, the previous reading (id - 1) must already be stored, even for CT2
        // devices that send their own time; otherwise null is returned.
        if (enumProtocol.getId() > 0) {
            PocGlucose dddposGlucose = GlucoseRepository.getInstance(BApplication.getAppContext()).getGlucoseById(enumProtocol.getId() - 1, pocDevice.getDeviceUUID());
            if (dddposGlucose == null) {
                return null;
            }
            Calendar calendar = null;
            // CT2 packets carry their own date and minute, with seconds set to 0. Other devices
            // get the previous reading's time plus 3 minutes, so 08:12 gives 08:15.
            if (eDevice.geteGattMessage() == EGattMessage.CT2) {
                calendar = AppLogger.buildCalendar(enumProtocol.getYear(), enumProtocol.getMonth(),
                        enumProtocol.getDay(), enumProtocol.getHour(), enumProtocol.getMinute(), 0);
            } else {
                Date tmp_date = dddposGlucose.getGlucoseTime();
                calendar = Calendar.getInstance();
                calendar.clear();
                calendar.setTime(tmp_date);
                calendar.add(Calendar.MINUTE, 3);//时间平移
            }
            pocGlucose.setGlucoseTime(calendar.getTime());
        } else {
            // Reading 0 has no previous reading, so a non-CT2 device times it 3 minutes after its
            // bind date.
            Calendar calendar = null;
            if (eDevice.geteGattMessage() == EGattMessage.CT2) {
                calendar = AppLogger.buildCalendar(enumProtocol.getYear(), enumProtocol.getMonth(),
                        enumProtocol.getDay(), enumProtocol.getHour(), enumProtocol.getMinute(), 0);
            } else {
                Date tmp_date = pocDevice.getBindDate();
                calendar = Calendar.getInstance();
                calendar.clear();
                calendar.setTime(tmp_date);
                calendar.add(Calendar.MINUTE, 3);//时间平移
            }
            pocGlucose.setGlucoseTime(calendar.getTime());
        }
        //填充基础属性
        pocGlucose.setUserId(pocDevice.getUserId());
        // Only identity, id and the raw iw, ib and t are set here; the glucose values, trend and
        // codes are filled in by applyOutput.
        pocGlucose.setDeviceUUID(pocDevice.getDeviceUUID());
        //数字属性
        pocGlucose.setGlucoseId(enumProtocol.getId());
        pocGlucose.setIw(enumProtocol.getIw());
        pocGlucose.setIb(enumProtocol.getIb());
        pocGlucose.setT(enumProtocol.getT());

        return pocGlucose;
    }

    /**
     * 解绑设备。
     * <p>
     * 解绑成功后上传设备记录、按解绑类型通知界面，并复位同步、日志、算法确认及算法升级等状态。
     * </p>
     *
     * @param enumUnBind 解绑类型
     * @return 是否解绑成功
     */
    public static boolean unbindDevice(final Context context, final PocDevice bindingDevice, final enumUnBind enumUnBind) {
        // The upload, UI update and all resets below run only when the repository reports success;
        // the result is returned in either case.
        boolean unbindResult = DeviceRepository.getInstance(context).unbindDevice(bindingDevice, enumUnBind);
        AppLogger.printInfo("unbind " + enumUnBind.typeId);
        if (unbindResult) {

            //解绑后上传设备记录
            UploadManagerHolder.manager.upload(UploadManageTool.enumUpload.DEVICE);
            //步骤2、按解绑类型更新主页UI
            int ordinal = enumUnBind.ordinal();
            // The branch depends on enum position, not name: ordinal 2 reports a forced unbind,
            // ordinal 3 a reset, and any other a normal success.
            if (ordinal == 2) {
                AppLogger.printWarn("010_1");
                ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_UNBIND_FORCE);
            } else if (ordinal == 3) {
                AppLogger.printWarn("010_2");
                ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_UNBIND_RESET);
            } else {
                AppLogger.printWarn("010_3");
                ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_UNBIND_SUCCESS);
            }

            //步骤3、复位操作状态
            final GlucoseSyncManager controller = ControllerHolder.controller;
            // Resets the shared manager from ControllerHolder. Logging, record scanning and the
            // reconnect subscription are reset or stopped before the connection itself is reset.
            controller.unBindState = enumUnBind.NONE;
            AppLogger.initLogger();
            AppLogger.fileConfig = null;
            RecordManager.instance.stopScan();
            BleReconnector.instance.disposeSubscription();
            //复位连接状态
            controller.resetConnection();
            //复位算法确认状态
            AnalyticsTracker.store.put(Boolean.FALSE, "IS_CONFIRM_EXPIRED");
            //复位算法升级状态
            VersionUpgrade sdkVersionUpgrade = Prefs.getSdkVersionUpgrade();
            // A saved upgrade record is kept but rewound to the current SDK version (if any), with
            // no glucose id or value and not upgraded, then stored back as JSON under
            // SDKVersionUpgrade.
            if (sdkVersionUpgrade != null) {
                SDKVersion sdkVersion = AlgorithmTools.getInstance().getVersion();
                if (sdkVersion != null) {
                    sdkVersionUpgrade.version = sdkVersion;
                }
                sdkVersionUpgrade.glucoseId = 0;
                sdkVersionUpgrade.glucoseMg = null;
                sdkVersionUpgrade.isUpgrade = false;
                AnalyticsTracker.store.put(new Gson().toJson(sdkVersionUpgrade), "SDKVersionUpgrade");
            }
        }
        return unbindResult;
    }
}
