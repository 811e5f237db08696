/*
 * Top-level payload for a one-shot upload: a user id, a wearing-record id, one Device and lists of
 * Glucose and Event records. Setters store the references they receive, so later changes to a
 * caller's list or Device show up here. No field is checked or defaulted, so an unset list stays
 * null.
 */
package com.quanerix.cgmblelib.network.entity.upload;

import java.util.List;

/**
 * 一键上传血糖请求
 */
public class UploadRequest {

    /**
     * 用户id
     */
    private String userId;

    /**
     * 穿戴记录Id
     */
    private String wearingRecordId;

    private Device device;

    private List<Glucose> gluList;

    private List<Event> eventList;

    public Device getDevice() {
        return device;
    }

    public List<Event> getEventList() {
        return eventList;
    }

    public List<Glucose> getGluList() {
        return gluList;
    }

    public String getUserId() {
        return userId;
    }

    public String getWearingRecordId() {
        return wearingRecordId;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setEventList(List<Event> eventList) {
        this.eventList = eventList;
    }

    public void setGluList(List<Glucose> gluList) {
        this.gluList = gluList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWearingRecordId(String wearingRecordId) {
        this.wearingRecordId = wearingRecordId;
    }

    @Override
    public String toString() {
        // Concatenation calls Device.toString and, for standard list types, each element's
        // toString, so the output nests every record; null members print as null.
        return "UploadRequest{" +
                "userId=" + userId +
                ", wearingRecordId='" + wearingRecordId + '\'' +
                ", device=" + device +
                ", gluList=" + gluList +
                ", eventList=" + eventList +
                '}';
    }
}
