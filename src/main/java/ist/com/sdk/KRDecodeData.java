/*
 * Immutable value returned by the sensor-code decoder: all six parts are fixed in the constructor
 * and only K, R and the lifetime have getters, while the code, model and serial can be read
 * through toString alone.
 */
package ist.com.sdk;

/**
 * 传感器码解析结果
 * What AlgorithmTools.decodeCT reads from a sensor code: the sensitivity K (two decimals), the
 * offset R (one decimal), the sensor lifetime digit (0 when the code has none), the model
 * character and the serial part. A code that cannot be read gives K = 0 and R = 0, which callers
 * treat as a failed scan.
 */
public class KRDecodeData {
    private final String code;
    private final String model;
    private final int lifeTime;
    private final float K;
    private final float R;
    private final String serial;

    /**
     * Package-private, so only classes in ist.com.sdk build these; no value is checked here, so
     * the K = 0 and R = 0 failure marker is whatever the caller passes in.
     */
    KRDecodeData(String code, String model, int lifeTime, float K, float R, String serial) {
        this.code = code;
        this.model = model;
        this.lifeTime = lifeTime;
        this.K = K;
        this.R = R;
        this.serial = serial;
    }

    public float getK() {
        return K;
    }

    public float getR() {
        return R;
    }

    public int getLifeTime() {
        return lifeTime;
    }

    @Override
    public String toString() {
        return "KRDecodeData{" +
                "code='" + code + '\'' +
                ", model='" + model + '\'' +
                ", lifeTime=" + lifeTime +
                ", K=" + K +
                ", R=" + R +
                ", serial='" + serial + '\'' +
                '}';
    }
}
