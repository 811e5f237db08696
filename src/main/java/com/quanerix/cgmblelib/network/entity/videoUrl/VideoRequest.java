/*
 * Holds a device type and a user id as a plain mutable data object, with getters and setters and
 * no checks on either value.
 */
package com.quanerix.cgmblelib.network.entity.videoUrl;

public class VideoRequest {
    private String deviceType;
    private String userId;

    public String getDeviceType() {
        return deviceType;
    }

    public String getUserId() {
        return userId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
