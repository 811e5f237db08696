/*
 * Response to a glucose upload, extending BaseResponse with one outcome per data category: device,
 * glucose and event. Each category has a has-data flag, a success flag, an int result code and an
 * int count, set and read as independent fields with no logic linking them. The sample above shows
 * the expected key names and types. @Keep stops code shrinking from removing or renaming the
 * class.
 */
package com.quanerix.cgmblelib.network.entity.upload;

import androidx.annotation.Keep;

import com.quanerix.cgmblelib.network.entity.BaseResponse;

@Keep
public class GlucoseResponse extends BaseResponse {

    /**
     * {
     *     "hasDeviceData": false,
     *     "hasGluData": false,
     *     "hasEventData": false,
     *     "isSuccessDevice": true,
     *     "isSuccessGlu": true,
     *     "isSuccessEvent": true,
     *     "resultDevice": 2,
     *     "resultGlu": 3,
     *     "resultEvent": 3,
     *     "dataNumDevice": 0,
     *     "dataNumGlu": 0,
     *     "dataNumEvent": 0
     * }
     */

    private boolean hasDeviceData;
    private boolean hasGluData;
    private boolean hasEventData;
    /**
     * Fields keep the is prefix, but the setters drop it (setSuccessDevice) and the getters reuse
     * it as isSuccessDevice(), so bean introspection names the property successDevice, whereas
     * binding by field matches the isSuccessDevice key in the sample above.
     */
    private boolean isSuccessDevice;
    private boolean isSuccessGlu;
    private boolean isSuccessEvent;
    /**
     * Result codes pass through unchanged as ints; their meanings are not defined here, and an
     * unset code reads as 0.
     */
    private int resultDevice;
    private int resultGlu;
    private int resultEvent;
    /**
     * Counts are ints defaulting to 0, the same as in the sample where no data was present.
     */
    private int dataNumDevice;
    private int dataNumGlu;
    private int dataNumEvent;

    public int getDataNumDevice() {
        return dataNumDevice;
    }

    public int getDataNumEvent() {
        return dataNumEvent;
    }

    public int getDataNumGlu() {
        return dataNumGlu;
    }

    public int getResultDevice() {
        return resultDevice;
    }

    public int getResultEvent() {
        return resultEvent;
    }

    public int getResultGlu() {
        return resultGlu;
    }

    /**
     * The has* getters use the is prefix, so introspection names these properties hasDeviceData,
     * hasEventData and hasGluData, matching the fields.
     */
    public boolean isHasDeviceData() {
        return hasDeviceData;
    }

    public boolean isHasEventData() {
        return hasEventData;
    }

    public boolean isHasGluData() {
        return hasGluData;
    }

    public boolean isSuccessDevice() {
        return isSuccessDevice;
    }

    public boolean isSuccessEvent() {
        return isSuccessEvent;
    }

    public boolean isSuccessGlu() {
        return isSuccessGlu;
    }

    public void setDataNumDevice(int dataNumDevice) {
        this.dataNumDevice = dataNumDevice;
    }

    public void setDataNumEvent(int dataNumEvent) {
        this.dataNumEvent = dataNumEvent;
    }

    public void setDataNumGlu(int dataNumGlu) {
        this.dataNumGlu = dataNumGlu;
    }

    public void setHasDeviceData(boolean hasDeviceData) {
        this.hasDeviceData = hasDeviceData;
    }

    public void setHasEventData(boolean hasEventData) {
        this.hasEventData = hasEventData;
    }

    public void setHasGluData(boolean hasGluData) {
        this.hasGluData = hasGluData;
    }

    public void setResultDevice(int resultDevice) {
        this.resultDevice = resultDevice;
    }

    public void setResultEvent(int resultEvent) {
        this.resultEvent = resultEvent;
    }

    public void setResultGlu(int resultGlu) {
        this.resultGlu = resultGlu;
    }

    public void setSuccessDevice(boolean successDevice) {
        isSuccessDevice = successDevice;
    }

    public void setSuccessEvent(boolean successEvent) {
        isSuccessEvent = successEvent;
    }

    public void setSuccessGlu(boolean successGlu) {
        isSuccessGlu = successGlu;
    }

    @Override
    public String toString() {
        // Lists all twelve fields in declaration order, unquoted, since none is a string.
        return "GlucoseResponse{" +
                "hasDeviceData=" + hasDeviceData +
                ", hasGluData=" + hasGluData +
                ", hasEventData=" + hasEventData +
                ", isSuccessDevice=" + isSuccessDevice +
                ", isSuccessGlu=" + isSuccessGlu +
                ", isSuccessEvent=" + isSuccessEvent +
                ", resultDevice=" + resultDevice +
                ", resultGlu=" + resultGlu +
                ", resultEvent=" + resultEvent +
                ", dataNumDevice=" + dataNumDevice +
                ", dataNumGlu=" + dataNumGlu +
                ", dataNumEvent=" + dataNumEvent +
                '}';
    }
}
