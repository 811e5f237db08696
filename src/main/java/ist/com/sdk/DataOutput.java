/*
 * Carries the results of one glucose calculation: plain int counts and values, a data quality
 * figure, early-warning minutes, and four status fields held as enums. The int setters for
 * warning, error, trend and calibration status turn a raw code into its enum through that enum's
 * static lookup. A caller can therefore fill the object with raw ints and read back typed values.
 */
package ist.com.sdk;

public class DataOutput {

    /**
     * Counts and values have no range checks; each setter stores its argument unchanged.
     */
    private int dayCount;
    private int hourCount;
    private int BG_MG_ADVICE;
    private int GLU_MG;
    private int BGCount;
    private int BGICount;
    /**
     * The four enum fields stay null until their setters are called, since nothing else assigns
     * them.
     */
    private WarnCode warnCode;
    private ErrorCode errorCode;
    private Trend trend;
    private CalibrationStatus calibrationStatus;
    private int data_quality;
    private int hypoglycemiaEarlyWarnMinutes;
    private int hyperglycemiaEarlyWarnMinutes;

    public int getBGCount() {
        return BGCount;
    }

    public int getBGICount() {
        return BGICount;
    }

    public int getBG_MG_ADVICE() {
        return BG_MG_ADVICE;
    }

    public CalibrationStatus getCalibrationStatus() {
        return calibrationStatus;
    }

    public int getData_quality() {
        return data_quality;
    }

    public int getDayCount() {
        return dayCount;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public int getGLU_MG() {
        return GLU_MG;
    }

    public int getHourCount() {
        return hourCount;
    }

    public int getHyperglycemiaEarlyWarnMinutes() {
        return hyperglycemiaEarlyWarnMinutes;
    }

    public int getHypoglycemiaEarlyWarnMinutes() {
        return hypoglycemiaEarlyWarnMinutes;
    }

    public Trend getTrend() {
        return trend;
    }

    public WarnCode getWarnCode() {
        return warnCode;
    }

    public void setBGCount(int BGCount) {
        this.BGCount = BGCount;
    }

    public void setBGICount(int BGICount) {
        this.BGICount = BGICount;
    }

    public void setBG_MG_ADVICE(int BG_MG_ADVICE) {
        this.BG_MG_ADVICE = BG_MG_ADVICE;
    }

    /**
     * Takes the raw int code and stores the CalibrationStatus its lookup returns, so the getter
     * hands back that enum and not the int; the error, trend and warn setters below follow the
     * same pattern.
     */
    public void setCalibrationStatus(int calibrationStatus) {
        this.calibrationStatus = CalibrationStatus.getCalibrationStatus(calibrationStatus);
    }

    public void setData_quality(int data_quality) {
        this.data_quality = data_quality;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = ErrorCode.getErrorCode(errorCode);
    }

    public void setGLU_MG(int GLU_MG) {
        this.GLU_MG = GLU_MG;
    }

    public void setHourCount(int hourCount) {
        this.hourCount = hourCount;
    }

    public void setHyperglycemiaEarlyWarnMinutes(int hyperglycemiaEarlyWarnMinutes) {
        this.hyperglycemiaEarlyWarnMinutes = hyperglycemiaEarlyWarnMinutes;
    }

    public void setHypoglycemiaEarlyWarnMinutes(int hypoglycemiaEarlyWarnMinutes) {
        this.hypoglycemiaEarlyWarnMinutes = hypoglycemiaEarlyWarnMinutes;
    }

    public void setTrend(int trend) {
        this.trend = Trend.getTrend(trend);
    }

    public void setWarnCode(int warnCode) {
        this.warnCode = WarnCode.getWarnCode(warnCode);
    }

    /**
     * Enum fields print through their own toString and show null when never set.
     */
    @Override
    public String toString() {
        return "DataOutput{" +
                "dayCount=" + dayCount +
                ", hourCount=" + hourCount +
                ", BG_MG_ADVICE=" + BG_MG_ADVICE +
                ", GLU_MG=" + GLU_MG +
                ", BGCount=" + BGCount +
                ", BGICount=" + BGICount +
                ", warnCode=" + warnCode +
                ", errorCode=" + errorCode +
                ", trend=" + trend +
                ", calibrationStatus=" + calibrationStatus +
                ", data_quality=" + data_quality +
                ", hypoglycemiaEarlyWarnMinutes=" + hypoglycemiaEarlyWarnMinutes +
                ", hyperglycemiaEarlyWarnMinutes=" + hyperglycemiaEarlyWarnMinutes +
                '}';
    }
}
