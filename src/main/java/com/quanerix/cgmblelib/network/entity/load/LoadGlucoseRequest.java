/*
 * Names one glucose record by glucoseId, userId and wearingRecordId for a load call, as a mutable
 * bean whose fields start as 0 and null.
 */
package com.quanerix.cgmblelib.network.entity.load;

public class LoadGlucoseRequest {

    private int glucoseId;
    private String userId;
    private String wearingRecordId;

    public int getGlucoseId() {
        return glucoseId;
    }

    public String getUserId() {
        return userId;
    }

    public String getWearingRecordId() {
        return wearingRecordId;
    }

    public void setGlucoseId(int glucoseId) {
        this.glucoseId = glucoseId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWearingRecordId(String wearingRecordId) {
        this.wearingRecordId = wearingRecordId;
    }

    /**
     * Quotes the two string ids but not glucoseId, so an unset id prints as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "LoadGlucoseRequest{" +
                "userId='" + userId + '\'' +
                ", wearingRecordId='" + wearingRecordId + '\'' +
                ", glucoseId=" + glucoseId +
                '}';
    }
}
