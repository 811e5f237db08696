/*
 * Collects one sensor's history through setters and turns it into an AlgorithmTools.Input with
 * toInput, which checks the current arrays first. setTransmitterName gets the warm-up time,
 * lifetime and algorithm number for the name from AlgorithmTools.deviceNumbers. It has to run
 * before toInput for that timing to reach the input. The setters store references with no copying
 * or checking, so all checking happens in toInput.
 */
package ist.com.sdk;

import java.util.Arrays;

/**
 * 历史数据
 * Input of AlgorithmTools.algorithmGlucose: every reading of the sensor from glucose id 0 up to
 * and including the one asked for (parallel Iw, Ib and T arrays), the finger-stick BGs with the
 * glucose ids they belong to, K and R, and the device timing from the transmitter name. The
 * algorithm replays the whole history and answers for the last reading.
 */
public class HistoryData {
    private int glucoseId;
    private float[] Iws;
    private float[] Ibs;
    private float[] Ts;
    private long startTimeMillis;
    private int[] newBgToGlucoseIds;
    private int[] newBgValues;
    private float K0;
    private float R;
    private int[] checkErrorContinuousAbnormalCurrentToGlucoseIds;
    private String transmitterName;
    private int warmup_time;
    private int life_time;
    private int algorithm;

    public void setGlucoseId(int glucoseId) {
        this.glucoseId = glucoseId;
    }

    /**
     * Stores the caller's array itself; changing that array after this call changes what toInput
     * passes on.
     */
    public void setIws(float[] iws) {
        Iws = iws;
    }

    public void setIbs(float[] ibs) {
        Ibs = ibs;
    }

    public void setTs(float[] ts) {
        Ts = ts;
    }

    /**
     * Time of glucose id 0.
     */
    public void setStartTimeMillis(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    public void setNewBgToGlucoseIds(int[] newBgToGlucoseIds) {
        this.newBgToGlucoseIds = newBgToGlucoseIds;
    }

    public void setNewBgValues(int[] newBgValues) {
        this.newBgValues = newBgValues;
    }

    public void setK0(float K0) {
        this.K0 = K0;
    }

    public void setR(float R) {
        this.R = R;
    }

    /**
     * Glucose ids for which the warm-up check of continuously abnormal current runs.
     */
    public void setCheckErrorContinuousAbnormalCurrentToGlucoseIds(int[] ids) {
        this.checkErrorContinuousAbnormalCurrentToGlucoseIds = ids;
    }

    /**
     * Same as LatestData: timing and algorithm from the name, version 0 older / 1 newer algorithm.
     */
    public void setTransmitterName(String devName, int version) {
        this.transmitterName = devName;
        int[] numbers = AlgorithmTools.deviceNumbers(devName, version, 0);
        // When deviceNumbers gives null, the earlier warm-up, lifetime and algorithm values stay
        // (0 on a new object), so toInput then passes 0 for both times.
        if (numbers != null) {
            this.warmup_time = numbers[0];
            this.life_time = numbers[1];
            this.algorithm = numbers[2];
        }
    }

    /**
     * The newer algorithm, as DataInput does by default.
     */
    public void setTransmitterName(String devName) {
        setTransmitterName(devName, 1);
    }

    /**
     * This overrides the algorithm taken from the name until setTransmitterName is called again
     * with a name for which deviceNumbers returns numbers.
     */
    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * Throws when the current arrays are missing, empty or of different lengths, as DataInput
     * does.
     */
    AlgorithmTools.Input toInput() {
        // Emptiness is tested before length, so an empty array throws NullPointerException even
        // when the others are full; lengths 5, 5 and 4 pass this test and fail the next one.
        if (Iws == null || Iws.length == 0 || Ibs == null || Ibs.length == 0 || Ts == null || Ts.length == 0)
            throw new NullPointerException("iws or ibs or ts is empty");
        if (Iws.length != Ibs.length || Iws.length != Ts.length)
            throw new UnsupportedOperationException("iws or ibs or ts length different");
        // The BG arrays and the check ids go through unchecked and may be null; K0 and R are 0
        // when never set.
        AlgorithmTools.Input input = new AlgorithmTools.Input(glucoseId, Iws, Ibs, Ts, newBgToGlucoseIds, newBgValues,
                K0, R, warmup_time, life_time, transmitterName);
        // The constructor has no parameter for the check ids, so they are set on the field
        // afterwards.
        input.checkIds = checkErrorContinuousAbnormalCurrentToGlucoseIds;
        return input;
    }

    @Override
    public String toString() {
        return "HistoryData{" +
                "glucoseId=" + glucoseId +
                ", Iws=" + Arrays.toString(Iws) +
                ", Ibs=" + Arrays.toString(Ibs) +
                ", Ts=" + Arrays.toString(Ts) +
                ", startTimeMillis=" + startTimeMillis +
                ", newBgToGlucoseIds=" + Arrays.toString(newBgToGlucoseIds) +
                ", newBgValues=" + Arrays.toString(newBgValues) +
                ", K0=" + K0 +
                ", R=" + R +
                ", checkIds=" + Arrays.toString(checkErrorContinuousAbnormalCurrentToGlucoseIds) +
                ", transmitterName='" + transmitterName + '\'' +
                ", warmup_time=" + warmup_time +
                ", life_time=" + life_time +
                ", algorithm=" + algorithm +
                '}';
    }
}
