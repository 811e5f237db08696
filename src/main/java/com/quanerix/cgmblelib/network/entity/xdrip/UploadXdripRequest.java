/*
 * Describes one glucose reading to upload. XdripTool builds one of these per stored reading and
 * sends the whole list as one request. The constructor sets only type and device; the date, value,
 * trend and transmitter are set afterwards through the setters.
 */
package com.quanerix.cgmblelib.network.entity.xdrip;

public class UploadXdripRequest {
    private String type;
    private String device;
    /**
     * Reading time in epoch milliseconds, copied from the stored reading's timestamp.
     */
    private long date;
    private int sgv;
    private String direction;
    private String transmitterId;

    public UploadXdripRequest(String type, String device) {
        this.type = type;
        this.device = device;
    }


    public long getDate() {
        return date;
    }

    public String getDevice() {
        return device;
    }

    public String getDirection() {
        return direction;
    }

    public int getSgv() {
        return sgv;
    }

    public String getTransmitterId() {
        return transmitterId;
    }

    public String getType() {
        return type;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setSgv(int sgv) {
        this.sgv = sgv;
    }

    public void setTransmitterId(String transmitterId) {
        this.transmitterId = transmitterId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
