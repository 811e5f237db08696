/*
 * Carries one reading through the SDK as a mutable bean: parsers and the algorithm call the
 * setters, and callers read the getters. The four code setters take raw int ids and store the enum
 * each type's lookup returns, so the getters never give back the int. The five electrode voltages
 * have setters only. Nothing is synchronized, so sharing an instance between threads needs
 * ordering from outside.
 */
package ist.com.sdk;

/**
 * One glucose reading with its result: the currents and temperature it came from, the glucose
 * (mmol/L and mg/dL, also as the "AI" values the transmitter or the algorithm computed), the
 * calibration BG, the codes, and the sensor time left. Filled by the transmitter parsers in
 * ProtocolToolsHolder and by AlgorithmTools. The code fields start at their "none" values, so a
 * parser that sets no code leaves ERROR_NONE, TREND_NONE, WARN_NONE and CALIBRATION_NOT.
 */
public class CurrentGlucose {
    /**
     * The raw frame of the reading; setBytes and getBytes keep and hand out the same array
     * reference, not a copy, so later changes by the caller show here.
     */
    private byte[] bytes;
    private int glucoseId;
    private float Iw;
    private float Ib;
    private float T;
    /**
     * 血糖 mmol/L, mg/dL
     */
    private float Glu;
    private int GluMG;
    /**
     * Set independently of Glu and GluMG; no setter here keeps the two pairs, or the two units
     * within a pair, in step.
     */
    private float Glu_AI;
    private int GluMG_AI;
    /**
     * 校准血糖 mmol/L, mg/dL
     */
    private float BG;
    private int BGMG;
    /**
     * The advice pair is filled separately from BG and BGMG; a field that is never set stays 0.
     */
    private float BG_ADVICE;
    private int BGMG_ADVICE;
    private int BGCount;
    private int BGICount;
    /**
     * These start at the none values, so a reading whose parser sets no code still gives non-null
     * enums to the getters and to toString.
     */
    private ErrorCode errorCode = ErrorCode.ERROR_NONE;
    private Trend trend = Trend.TREND_NONE;
    private WarnCode warnCode = WarnCode.WARN_NONE;
    private CalibrationStatus calibrationStatus = CalibrationStatus.CALIBRATION_NOT;
    /**
     * Stored as the minutes given, with no range check; 0 until set.
     */
    private int hypoglycemiaEarlyWarnMinutes;
    private int hyperglycemiaEarlyWarnMinutes;
    /**
     * 剩余时间
     */
    private int countdownDays;
    /**
     * The remaining time is kept in three fields with no carrying, so 90 minutes stays 90 and does
     * not become 1 hour 30.
     */
    private int countdownHours;
    private int countdownMinutes;
    /**
     * 电极电压 (CT5)
     */
    private int BEVoltage;
    private int WEVoltage;
    private int REVoltage;
    private int CEVoltage;
    private int bVoltage;

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getGlucoseId() {
        return glucoseId;
    }

    public void setGlucoseId(int glucoseId) {
        this.glucoseId = glucoseId;
    }

    public float getIw() {
        return Iw;
    }

    public void setIw(float iw) {
        Iw = iw;
    }

    public float getIb() {
        return Ib;
    }

    public void setIb(float ib) {
        Ib = ib;
    }

    public float getT() {
        return T;
    }

    public void setT(float t) {
        T = t;
    }

    public float getGlu() {
        return Glu;
    }

    public void setGlu(float glu) {
        Glu = glu;
    }

    public int getGluMG() {
        return GluMG;
    }

    public void setGluMG(int gluMG) {
        GluMG = gluMG;
    }

    public float getGlu_AI() {
        return Glu_AI;
    }

    public void setGlu_AI(float glu_AI) {
        Glu_AI = glu_AI;
    }

    public int getGluMG_AI() {
        return GluMG_AI;
    }

    public void setGluMG_AI(int gluMG_AI) {
        GluMG_AI = gluMG_AI;
    }

    public float getBG() {
        return BG;
    }

    public void setBG(float BG) {
        this.BG = BG;
    }

    public int getBGMG() {
        return BGMG;
    }

    public void setBGMG(int BGMG) {
        this.BGMG = BGMG;
    }

    public float getBG_ADVICE() {
        return BG_ADVICE;
    }

    public void setBG_ADVICE(float BG_ADVICE) {
        this.BG_ADVICE = BG_ADVICE;
    }

    public int getBGMG_ADVICE() {
        return BGMG_ADVICE;
    }

    public void setBGMG_ADVICE(int BGMG_ADVICE) {
        this.BGMG_ADVICE = BGMG_ADVICE;
    }

    public int getBGCount() {
        return BGCount;
    }

    public void setBGCount(int BGCount) {
        this.BGCount = BGCount;
    }

    public int getBGICount() {
        return BGICount;
    }

    public void setBGICount(int BGICount) {
        this.BGICount = BGICount;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * Stored as the looked-up enum; unknown ids become ERROR_NONE.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = ErrorCode.getErrorCode(errorCode);
    }

    public Trend getTrend() {
        return trend;
    }

    public void setTrend(int trend) {
        // Stores what Trend.getTrend returns for the id, so that lookup decides what an unknown id
        // becomes.
        this.trend = Trend.getTrend(trend);
    }

    public WarnCode getWarnCode() {
        return warnCode;
    }

    public void setWarnCode(int warnCode) {
        // Follows the same pattern: the getter returns whatever WarnCode.getWarnCode gives for the
        // int.
        this.warnCode = WarnCode.getWarnCode(warnCode);
    }

    public CalibrationStatus getCalibrationStatus() {
        return calibrationStatus;
    }

    public void setCalibrationStatus(int calibrationStatus) {
        // Ids outside 0 to 4 become CALIBRATION_NOT through getCalibrationStatus, the same as 0.
        this.calibrationStatus = CalibrationStatus.getCalibrationStatus(calibrationStatus);
    }

    public int getHypoglycemiaEarlyWarnMinutes() {
        return hypoglycemiaEarlyWarnMinutes;
    }

    public void setHypoglycemiaEarlyWarnMinutes(int hypoglycemiaEarlyWarnMinutes) {
        this.hypoglycemiaEarlyWarnMinutes = hypoglycemiaEarlyWarnMinutes;
    }

    public int getHyperglycemiaEarlyWarnMinutes() {
        return hyperglycemiaEarlyWarnMinutes;
    }

    public void setHyperglycemiaEarlyWarnMinutes(int hyperglycemiaEarlyWarnMinutes) {
        this.hyperglycemiaEarlyWarnMinutes = hyperglycemiaEarlyWarnMinutes;
    }

    public int getCountdownDays() {
        return countdownDays;
    }

    public void setCountdownDays(int countdownDays) {
        this.countdownDays = countdownDays;
    }

    public int getCountdownHours() {
        return countdownHours;
    }

    public void setCountdownHours(int countdownHours) {
        this.countdownHours = countdownHours;
    }

    public int getCountdownMinutes() {
        return countdownMinutes;
    }

    public void setCountdownMinutes(int countdownMinutes) {
        this.countdownMinutes = countdownMinutes;
    }

    /**
     * The voltage setters have no matching getters, so toString is the only way these values leave
     * the object.
     */
    public void setBEVoltage(int BEVoltage) {
        this.BEVoltage = BEVoltage;
    }

    public void setWEVoltage(int WEVoltage) {
        this.WEVoltage = WEVoltage;
    }

    public void setREVoltage(int REVoltage) {
        this.REVoltage = REVoltage;
    }

    public void setCEVoltage(int CEVoltage) {
        this.CEVoltage = CEVoltage;
    }

    public void setbVoltage(int bVoltage) {
        this.bVoltage = bVoltage;
    }

    @Override
    public String toString() {
        // Countdown prints joined, for example 2d3h15m, and the voltages print as five
        // comma-separated ints in BE, WE, RE, CE, b order; the null check means the hex helper
        // only ever gets an array.
        return "CurrentGlucose{" +
                "glucoseId=" + glucoseId +
                ", Iw=" + Iw +
                ", Ib=" + Ib +
                ", T=" + T +
                ", Glu=" + Glu +
                ", GluMG=" + GluMG +
                ", Glu_AI=" + Glu_AI +
                ", GluMG_AI=" + GluMG_AI +
                ", BG=" + BG +
                ", BGMG=" + BGMG +
                ", BG_ADVICE=" + BG_ADVICE +
                ", BGMG_ADVICE=" + BGMG_ADVICE +
                ", BGCount=" + BGCount +
                ", BGICount=" + BGICount +
                ", errorCode=" + errorCode +
                ", trend=" + trend +
                ", warnCode=" + warnCode +
                ", calibrationStatus=" + calibrationStatus +
                ", hypoglycemiaEarlyWarnMinutes=" + hypoglycemiaEarlyWarnMinutes +
                ", hyperglycemiaEarlyWarnMinutes=" + hyperglycemiaEarlyWarnMinutes +
                ", countdown=" + countdownDays + "d" + countdownHours + "h" + countdownMinutes + "m" +
                ", voltage(BE,WE,RE,CE,b)=" + BEVoltage + "," + WEVoltage + "," + REVoltage + "," + CEVoltage + "," + bVoltage +
                ", bytes=" + (bytes == null ? "null" : HexadecimalTools.ByteArrayToStrs16(bytes)) +
                '}';
    }
}
