/*
 * A mutable holder of two string ids. Both fields start as null and stay null unless they are set.
 * @Keep keeps its members from being stripped or renamed by code shrinking.
 */
package com.quanerix.cgmblelib.network.entity.sensor;

import androidx.annotation.Keep;

/**
 * Body of the older sensor upload: the user and the wear record the sensor belongs to.
 */
@Keep
public class SensorRequest {
    private String userId;
    private String wearingRecordId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWearingRecordId() {
        return wearingRecordId;
    }

    public void setWearingRecordId(String wearingRecordId) {
        this.wearingRecordId = wearingRecordId;
    }
}
