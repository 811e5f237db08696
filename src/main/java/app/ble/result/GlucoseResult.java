/*
 * An immutable pair of an outcome code and the reading it refers to. The code decides how a caller
 * treats data.
 */
package app.ble.result;

/**
 * The outcome of turning one raw reading into glucose: code 0 computed, 1 already stored (not
 * computed again), a negative code a failure (-3 the algorithm failed, -6 it flagged the data as
 * bad), with the reading in data either way.
 */
public final class GlucoseResult {
    public final int code;
    public final Object data;

    public GlucoseResult(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
