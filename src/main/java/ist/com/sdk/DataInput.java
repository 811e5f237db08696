/*
 * Holds the inputs for one glucose calculation: three equal-length float series, optional paired
 * event ids and BGMG values, K0 and R, and a start time reduced to day, hour and minute. The
 * constructor checks the arrays and sets the time fields. It then calls the deprecated
 * setTransmitterName overload with version 1, which reads warm-up time, lifetime and algorithm
 * from the EDevice found for the device name. For CT3-family and CT4 devices the algorithm is then
 * swapped with 3 according to the version, and the getters return the stored arrays themselves.
 */
package ist.com.sdk;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Objects;

public class DataInput {

    /**
     * glucose id
     */
    private int glucoseId;
    /**
     * Iws
     */
    private float[] inputWeights;
    /**
     * Ibs
     */
    private float[] inputBiases;
    /**
     * Ts
     */
    private float[] timeSeries;

    /**
     * Shared length of Iws, Ibs and Ts, set once in the constructor after the three lengths are
     * checked equal.
     */
    private int len_data;

    /**
     * eventIds
     */
    private int[] eventIds;
    /**
     * BGMGs, one per event id
     */
    private int[] bgMgValues;
    /**
     * Number of event ids; stays 0 when eventIds is null, even if BGMGs were given.
     */
    private int len_event;
    private float K0;

    /**
     * reserved_keyword1
     */
    private int reserved_keyword1;
    /**
     * reserved_keyword2
     */
    private int[] reserved_keyword2;
    /**
     * Warm-up time
     */
    private int warmup_time;

    private int life_time;
    /**
     * algorithm version
     */
    private int algorithm;

    private float R;

    /**
     * Day of month, hour of day (0 to 23) and minute of the start time in the default time zone,
     * filled by setStartTimeMillis.
     */
    private int day;
    private int hour;
    private int minute;

    /**
     * set the device name
     *
     * @param devName sn
     * @param version 0 selects the older algorithm, 1 the newer one
     */
    @Deprecated
    public void setTransmitterName(String devName, int version) {
        // Delegates with device finger 0, so the caller's version still drives the algorithm swap
        // below.
        setTransmitterName(devName, version, 0);
    }

    @Deprecated
    public void setTransmitterName(String devName, int version, int deviceFinger) {
        // Get the device through SN
        EDevice eDevice = EDevice.getEnumDevice(devName);
        this.warmup_time = eDevice.getInitNumber(deviceFinger);
        this.life_time = eDevice.getEndNumber(deviceFinger);
        this.algorithm = eDevice.getAlgorithm();
        EGattMessage gattMessage = eDevice.geteGattMessage();
        // Only CT3-family and CT4 devices get the swap; other devices keep EDevice's algorithm
        // whatever the version. Example: a CT4 whose EDevice gives 10, called with version 0, ends
        // with algorithm 3, and one giving 3 with version 1 ends with 10; any other pair, such as
        // 10 with version 1, is left as is.
        if (gattMessage == EGattMessage.CT3 || gattMessage == EGattMessage.CT3_PLUS ||
                gattMessage == EGattMessage.CT3_NORVEFEN || gattMessage == EGattMessage.CT3_ULTRASONIC) {
            // ct3 Adapted to provide different algorithms
            if (algorithm == 9 && version == 0)
                algorithm = 3;
            else if (algorithm == 3 && version == 1) {
                algorithm = 9;
            }
        } else if (gattMessage == EGattMessage.CT4) {
            if (algorithm == 10 && version == 0)
                algorithm = 3;
            else if (algorithm == 3 && version == 1) {
                algorithm = 10;
            }
        }
    }

    public void setTransmitterName(String devName, String modelNumber, int version) {
        // Get the device through SN
        EDevice eDevice = EDevice.getEnumDevice(devName, modelNumber, version, null);
        // When no device matches, the method returns before touching any field, so warm-up time,
        // lifetime and algorithm keep their earlier values, such as those set by the constructor.
        if (eDevice == null)
            return;
        // A single-letter model number selects the newer algorithm
        boolean bm = modelNumber.length() == 1 && Character.isAlphabetic(modelNumber.charAt(0));

        this.warmup_time = eDevice.getInitNumber();
        this.life_time = eDevice.getEndNumber();
        this.algorithm = eDevice.getAlgorithm();
        String deviceType = eDevice.getDeviceType();
        // Same swap as the deprecated overload, but driven by bm instead of version and with
        // device types compared as strings. Model number "A" gives bm true and turns a CT3
        // algorithm 3 into 9, while "12" or "AB" gives false and turns 9 into 3.
        if (Objects.equals(deviceType, "CT3") || Objects.equals(deviceType, "CT3_PLUS")
                || Objects.equals(deviceType, "CT3_NORVEFEN") || Objects.equals(deviceType, "CT3_ULTRASONIC")) {
            // ct3 Adapted to provide different algorithms
            if (this.algorithm == 9 && !bm)
                algorithm = 3;
            else if (this.algorithm == 3 && bm) {
                algorithm = 9;
            }
        } else if (Objects.equals(deviceType, "CT4")) {
            if (algorithm == 10 && !bm)
                algorithm = 3;
            else if (algorithm == 3 && bm) {
                algorithm = 10;
            }
        }
    }

    public DataInput(int glucoseId, float[] inputWeights, float[] inputBiases, float[] timeSeries,
                     int[] eventIds, int[] bgMgValues, float K0, float R, long startTime, String deviceName) throws Exception {
        this.glucoseId = glucoseId;
        // Empty arrays are rejected as well as null ones, both with NullPointerException, so
        // len_data is never 0.
        if (inputWeights == null || inputWeights.length == 0 || inputBiases == null || inputBiases.length == 0 ||
                timeSeries == null || timeSeries.length == 0)
            throw new NullPointerException("iws or ibs or ts is empty");
        if (inputWeights.length != inputBiases.length || inputWeights.length != timeSeries.length)
            throw new UnsupportedOperationException("iws or ibs or ts length different");
        // The pair length check runs only when both event arrays are non-null; either one may be
        // null on its own.
        if (eventIds != null && bgMgValues != null && eventIds.length != bgMgValues.length)
            throw new UnsupportedOperationException("eventIds or ibBGMGss length different");
        // Arrays are kept by reference, not copied, so later changes by the caller show through
        // the getters and toString.
        this.inputWeights = inputWeights;
        this.inputBiases = inputBiases;
        this.timeSeries = timeSeries;
        this.len_data = inputWeights.length;
        this.eventIds = eventIds;
        this.bgMgValues = bgMgValues;
        if (eventIds != null) {
            this.len_event = eventIds.length;
        }
        this.K0 = K0;
        this.R = R;
        setStartTimeMillis(startTime);
        setTransmitterName(deviceName, 1, 0); // 默认调用新算法
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public int[] getBGMGs() {
        return bgMgValues;
    }


    public int getDay() {
        return day;
    }

    public int[] getEventIds() {
        return eventIds;
    }

    public int getGlucoseId() {
        return glucoseId;
    }

    public int getHour() {
        return hour;
    }

    public float[] getIbs() {
        return inputBiases;
    }

    public float[] getIws() {
        return inputWeights;
    }

    public float getK0() {
        return K0;
    }

    public int getLen_data() {
        return len_data;
    }

    public int getLen_event() {
        return len_event;
    }

    public int getLife_time() {
        return life_time;
    }

    public int getMinute() {
        return minute;
    }

    public float getR() {
        return R;
    }

    public int getReserved_keyword1() {
        return reserved_keyword1;
    }

    public int[] getReserved_keyword2() {
        return reserved_keyword2;
    }

    public float[] getTs() {
        return timeSeries;
    }

    public int getWarmup_time() {
        return warmup_time;
    }

    /**
     * Reserved field 1
     */
    public void setReserved_keyword1(int reserved_keyword1) {
        this.reserved_keyword1 = reserved_keyword1;
    }

    /**
     * Reserved field; only arrays of length 5 are accepted.
     */
    public void setReserved_keyword2(int[] reserved_keyword2) {
        // Null or any length other than 5 is ignored silently and the previous value is kept; the
        // field stays null until a valid array is set.
        if (reserved_keyword2 == null || reserved_keyword2.length != 5)
            return;
        this.reserved_keyword2 = reserved_keyword2;
    }

    /**
     * Transmitter start time
     */
    public void setStartTimeMillis(long startTimeMillis) {
        // Calendar.getInstance uses the default time zone, so the same millis can give a different
        // day or hour on another device, and month and year are discarded. Example: 0 millis in
        // UTC gives day 1, hour 0, minute 0.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTimeMillis);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = calendar.get(Calendar.MINUTE);
    }

    @Override
    public String toString() {
        // Arrays print by content via Arrays.toString, and unset event or reserved arrays print as
        // null.
        return "DataInput{" +
                "glucoseId=" + glucoseId +
                ", Iws=" + Arrays.toString(inputWeights) +
                ", Ibs=" + Arrays.toString(inputBiases) +
                ", Ts=" + Arrays.toString(timeSeries) +
                ", len_data=" + len_data +
                ", eventIds=" + Arrays.toString(eventIds) +
                ", BGMGs=" + Arrays.toString(bgMgValues) +
                ", len_event=" + len_event +
                ", K0=" + K0 +
                ", reserved_keyword1=" + reserved_keyword1 +
                ", reserved_keyword2=" + Arrays.toString(reserved_keyword2) +
                ", warmup_time=" + warmup_time +
                ", life_time=" + life_time +
                ", algorithm=" + algorithm +
                ", R=" + R +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                '}';
    }
}
