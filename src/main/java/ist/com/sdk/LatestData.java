/*
 * Collects one reading and the settings around it, then toInput packs them into the single-point
 * AlgorithmTools.Input the algorithm works on. The device timing (warm-up points, end points,
 * algorithm) is not passed in directly but looked up by setTransmitterName from the device name
 * and the sensor code. setSensorInfo therefore has to come before a renewed setTransmitterName
 * call for the code's lifetime to count. Calibration and the abnormal-current check are optional
 * extras set after construction.
 */
package ist.com.sdk;

import java.util.Calendar;

/**
 * 最新一条数据
 * Input of AlgorithmTools.algorithmLatestGlucose: one new reading (Iw, Ib, T) with the sensor's
 * K and R, an optional finger-stick BG entered for this reading, and the device timing resolved
 * from the transmitter name. The algorithm keeps the earlier readings of the sensor itself; when
 * it has not seen the reading before this one it answers ERROR_ALGORITHM_DATA and the caller
 * sends the whole history as HistoryData.
 */
public class LatestData {
    /**
     * Identifies the reading; it becomes the Input's id and, when the current check is on, its
     * only checkIds entry.
     */
    private final int glucoseId;
    private final float Iw;
    private final float Ib;
    private final float T;
    private float K0;
    private float R;
    /**
     * day, hour and minute are set by the constructors and read only by toString; toInput does not
     * pass them on.
     */
    private int day;
    private int hour;
    private int minute;
    private String transmitterName;
    /**
     * 传感器码, read for the sensor lifetime
     */
    private String sensorInfo;
    private int warmup_time;
    private int life_time;
    private int algorithm;
    /**
     * 校准: glucose id and BG (mg/dL) entered for it; -1 / 0 when none
     */
    private int newBgToGlucoseId = -1;
    private int newBgValue;
    private boolean checkErrorContinuousAbnormalCurrent;

    public LatestData(int glucoseId, float Iw, float Ib, float T, float K0, float R, long startTimeMillis, String deviceName) {
        this.glucoseId = glucoseId;
        this.Iw = Iw;
        this.Ib = Ib;
        this.T = T;
        this.K0 = K0;
        this.R = R;
        // Calendar.getInstance uses the default time zone and locale, so the same millis can give
        // a different day or hour on a device set to another zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTimeMillis);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = calendar.get(Calendar.MINUTE);
        // At construction no sensor code is set yet, so the lookup runs without one, with version
        // 1; a name the lookup does not know leaves warm-up and end points at 0.
        setTransmitterName(deviceName, 1);
    }

    /**
     * Takes the wall-clock fields as given, with no range check and no time-zone conversion.
     */
    public LatestData(int glucoseId, float Iw, float Ib, float T, float K0, float R, int day, int hour, int minute, String deviceName) {
        this.glucoseId = glucoseId;
        this.Iw = Iw;
        this.Ib = Ib;
        this.T = T;
        this.K0 = K0;
        this.R = R;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        setTransmitterName(deviceName, 1);
    }

    /**
     * Keeps the sensor code; a long code's lifetime digit is used by the next setTransmitterName.
     */
    public void setSensorInfo(String sensorInfo) {
        this.sensorInfo = sensorInfo;
    }

    /**
     * Resolves warm-up points, end points and algorithm from the transmitter name, the lifetime
     * of the sensor code (if set) and version (0 older algorithm, 1 newer). An unknown name keeps
     * the earlier values.
     */
    public void setTransmitterName(String devName, int version) {
        this.transmitterName = devName;
        // The lookup answers {warm-up points, end points, algorithm} by position, or null for an
        // unknown name.
        int[] numbers = AlgorithmTools.deviceNumbers(devName, version, AlgorithmTools.lifeTimeOf(sensorInfo));
        if (numbers != null) {
            this.warmup_time = numbers[0];
            this.life_time = numbers[1];
            this.algorithm = numbers[2];
        }
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public void setK0(float K0) {
        this.K0 = K0;
    }

    public void setR(float R) {
        this.R = R;
    }

    public void setNewBgToGlucoseId(int newBgToGlucoseId) {
        this.newBgToGlucoseId = newBgToGlucoseId;
    }

    public void setNewBgValue(int newBgValue) {
        this.newBgValue = newBgValue;
    }

    /**
     * Warm-up points of the device (init期点数).
     */
    public int getInitCount() {
        return warmup_time;
    }

    public void setCheckErrorContinuousAbnormalCurrent(boolean checkErrorContinuousAbnormalCurrent) {
        this.checkErrorContinuousAbnormalCurrent = checkErrorContinuousAbnormalCurrent;
    }

    AlgorithmTools.Input toInput() {
        int[] ids = null;
        int[] values = null;
        // Both parts are needed: with the default id -1 or a BG of 0 nothing is calibrated, so
        // setting only one of the two has no effect. For example, id 12 with 110 mg/dL gives ids
        // {12} and values {110}.
        if (newBgToGlucoseId >= 0 && newBgValue > 0) {
            ids = new int[]{newBgToGlucoseId};
            values = new int[]{newBgValue};
        }
        // Each series holds this one reading, matching the single id passed first.
        AlgorithmTools.Input input = new AlgorithmTools.Input(glucoseId, new float[]{Iw}, new float[]{Ib}, new float[]{T},
                ids, values, K0, R, warmup_time, life_time, transmitterName);
        // When the flag is set, this reading's id is the one entry listed for the continuous
        // abnormal current check.
        if (checkErrorContinuousAbnormalCurrent) {
            input.checkIds = new int[]{glucoseId};
        }
        return input;
    }

    @Override
    public String toString() {
        return "LatestData{" +
                "glucoseId=" + glucoseId +
                ", Iw=" + Iw +
                ", Ib=" + Ib +
                ", T=" + T +
                ", K0=" + K0 +
                ", R=" + R +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", transmitterName='" + transmitterName + '\'' +
                ", sensorInfo='" + sensorInfo + '\'' +
                ", warmup_time=" + warmup_time +
                ", life_time=" + life_time +
                ", algorithm=" + algorithm +
                ", newBgToGlucoseId=" + newBgToGlucoseId +
                ", newBgValue=" + newBgValue +
                ", checkErrorContinuousAbnormalCurrent=" + checkErrorContinuousAbnormalCurrent +
                '}';
    }
}
