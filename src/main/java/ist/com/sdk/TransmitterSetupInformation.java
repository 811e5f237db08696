/*
 * Holds transmitter setup values that callers fill in through setters: a result flag, the
 * correction factors K and R, the measurement interval and cycle, a magnetic switch byte and a
 * diabetic type. getK and getR round when read, to two and one decimal places, using half-up
 * rounding. The stored floats stay unrounded, as toString shows.
 */
package ist.com.sdk;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 发射器设置信息
 */
public class TransmitterSetupInformation {
    private boolean result;
    /**
     * 线性校正参数
     */
    private float K;
    /**
     * 偏移校正参数
     */
    private float R;
    /**
     * 发射器测量间隔
     * 每次测量上报周期
     */
    private int intervalT;
    /**
     * 测量周期
     * 测量总采集周期
     */
    private int cycle;
    /**
     * 磁铁开关状态
     */
    private byte switchMagneticState;
    /**
     * 糖尿病类型
     */
    private int diabeticType;

    public int getCycle() {
        return cycle;
    }

    public int getDiabeticType() {
        return diabeticType;
    }

    public int getIntervalT() {
        return intervalT;
    }

    public float getK() {
        // new BigDecimal takes the float's exact binary value after widening to double, so
        // rounding works on that value; for example, K = 1.256 reads back as 1.26.
        BigDecimal bigDecimal = new BigDecimal(K);
        BigDecimal roundDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);

        // floatValue converts back to binary, so the result is the nearest float to the rounded
        // decimal, not an exact two-place value.
        return roundDecimal.floatValue();
    }

    public float getR() {
        BigDecimal bigDecimal = new BigDecimal(R);
        // Rounds to one decimal place; for example, R = 3.47 reads back as 3.5.
        BigDecimal roundDecimal = bigDecimal.setScale(1, RoundingMode.HALF_UP);

        return roundDecimal.floatValue();
    }

    public byte getSwitchMagneticState() {
        return switchMagneticState;
    }

    public boolean isResult() {
        return result;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    /**
     * Only 0, 1 and 2 are stored; any other byte leaves the previous value, which is 0 on a new
     * object.
     */
    public void setDiabeticType(byte diabeticType) {
        if (diabeticType == 0) {
            this.diabeticType = 0;
        } else if (diabeticType == 1) {
            this.diabeticType = 1;
        } else if (diabeticType == 2) {
            this.diabeticType = 2;
        }
    }

    public void setIntervalT(int intervalT) {
        this.intervalT = intervalT;
    }

    public void setK(float k) {
        K = k;
    }

    public void setR(float r) {
        R = r;
    }


    public void setResult(boolean result) {
        this.result = result;
    }

    public void setSwitchMagneticState(byte switchMagneticState) {
        this.switchMagneticState = switchMagneticState;
    }

    @Override
    public String toString() {
        return "TransmitterSetupInformation{" +
                "result=" + result +
                ", K=" + K +
                ", R=" + R +
                ", intervalT=" + intervalT +
                ", cycle=" + cycle +
                ", switchMagneticState=" + HexadecimalTools.ByteToStr16(switchMagneticState) +
                ", diabeticType=" + diabeticType +
                '}';
    }
}
