/*
 * Holds one sensor device as a Parcelable record: identity strings, five lifecycle dates, sensor
 * values and upload flags. The status checks read bind, connect and init state only from which of
 * those dates are null. Identity is the address alone, shared by equals and hashCode.
 * writeToParcel and the Parcel constructor form one format and must list the fields in the same
 * order. A null date travels as 0 and comes back as null.
 */
package com.quanerix.cgmblelib.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerix.cgmblelib.Enum.enumUnBind;

import ist.com.sdk.ProtocolTools;

import java.util.Date;

public class PocDevice implements Parcelable {
    /**
     * The two non-Parcel constructors start both as empty strings rather than null, while every
     * other String field starts null.
     */
    private String userId, deviceUUID;
    private String name;
    private String ctType;
    private String address;
    /**
     * These dates drive all the status checks below: null means the event has not happened, and
     * the Parcel format writes null as 0.
     */
    private Date bindDate, unBindDate, initEndDate, connectDate, disConnectDate;
    /**
     * Starts as DEFAULT and must stay non-null, because writeToParcel reads its typeId.
     */
    private enumUnBind unBind = enumUnBind.DEFAULT;
    private boolean sureClose = false;
    private String sensorInfo, PSNInfo;
    private int initCount, endCount;
    private boolean sensorUpload = false, sensorEndUpload = false;
    private float sensorK, sensorR;
    private String sensorOriginal;
    private int lastGlucoseId;

    public PocDevice(){
        userId = "";
        deviceUUID = "";
    }

    /**
     * Only name and address are taken, so all dates stay null and the device reports neither bound
     * nor connected.
     */
    public PocDevice(ProtocolTools.Verify p, String address){
        this.name = p.getName();
        this.address = address;
        userId = "";
        deviceUUID =  "";
    }

    /**
     * Two instances with the same non-null address are equal whatever their other fields hold.
     * With a null address an instance equals only itself. A non-PocDevice argument falls back to
     * Object identity, so it is never equal.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof PocDevice){
            return this == o || (address != null && address.equals(((PocDevice) o).getAddress()));
        }
        return super.equals(o);
    }

    /**
     * Mirrors equals by hashing the address, or using identity when it is null. Changing the
     * address of an instance already stored as a HashSet element or HashMap key leaves it filed
     * under its old hash.
     */
    @Override
    public int hashCode() {
        return address != null ? address.hashCode() : super.hashCode();
    }

    public String getAddress() {
        return address;
    }

    public Date getBindDate() {
        return bindDate;
    }

    public Date getConnectDate() {
        return connectDate;
    }

    public String getCtType() {
        return ctType;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public Date getDisConnectDate() {
        return disConnectDate;
    }

    public int getEndCount() {
        return endCount;
    }

    public int getInitCount() {
        return initCount;
    }

    public Date getInitEndDate() {
        return initEndDate;
    }

    public int getLastGlucoseId() {
        return lastGlucoseId;
    }

    public String getName() {
        return name;
    }

    public String getPSNInfo() {
        return PSNInfo;
    }

    public String getSensorInfo() {
        return sensorInfo;
    }

    public float getSensorK() {
        return sensorK;
    }

    public String getSensorOriginal() {
        return sensorOriginal;
    }

    public float getSensorR() {
        return sensorR;
    }

    public boolean getSureClose() {
        return sureClose;
    }

    public enumUnBind getUnBind() {
        return unBind;
    }

    public Date getUnBindDate() {
        return unBindDate;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns 1 when the first character of the sensor info is not a digit, otherwise 0.
     */
    public int getVoltage() {
        if (getSensorInfo() != null && !getSensorInfo().isEmpty()) {
            try {
                // Only the first character is checked. For example, "3A…" parses, so the result is
                // 0; "A3…" throws, so the result is 1. A null or empty sensorInfo also gives 0.
                Integer.parseInt(getSensorInfo().substring(0, 1));
                return 0;
            } catch (NumberFormatException e) {
                return 1;
            }
        } else {
            return 0;
        }
    }

    /**
     * Bound needs a bind date and no unbind date. With no bind date the device is neither bound
     * nor unbound (see isUnBind).
     */
    public boolean isBound(){
        return bindDate!=null && unBindDate == null;
    }
    /**
     * 綁定連接
     */
    public boolean isBoundAndConnect(){
        return isBound() && isConnect();
    }
    /**
     * 綁定 未連接
     */
    public boolean isBoundButDisConnect(){
        // Needs both connect and disconnect dates, so a bound device that never connected is
        // neither connected nor disconnected.
        return isBound() && isDisConnect();
    }
    /**
     * 感測器開啟
     */
    public boolean isConnect(){
        // Setting disConnectDate back to null while connectDate is set is what makes this true
        // again.
        return connectDate!=null && disConnectDate == null;
    }
    /**
     * 感測器中斷
     */
    public boolean isDisConnect(){
        return connectDate!=null && disConnectDate != null;
    }
    /**
     * True while no init end date is recorded. Once a future end date is set, this and
     * isInitComplete both return false until that time passes.
     */
    public boolean isInit(){
        return initEndDate == null;
    }

    public boolean isInitComplete(){
        // Compares against the current clock, so the answer can change between calls: an end date
        // one minute ahead gives false now and true a minute later.
        return initEndDate!=null && getInitEndDate().getTime() < System.currentTimeMillis();
    }

    public boolean isSensorEndUpload() {
        return sensorEndUpload;
    }

    public boolean isSensorUpload() {
        return sensorUpload;
    }

    /**
     * Needs both dates. A device with only an unbind date is neither bound nor unbound.
     */
    public boolean isUnBind(){
        return bindDate != null && unBindDate != null;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBindDate(Date bindDate) {
        this.bindDate = bindDate;
    }

    public void setConnectDate(Date connectDate) {
        this.connectDate = connectDate;
    }

    public void setCtType(String ctType) {
        this.ctType = ctType;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public void setDisConnectDate(Date disConnectDate) {
        this.disConnectDate = disConnectDate;
    }

    public void setEndCount(int endCount) {
        this.endCount = endCount;
    }

    public void setInitCount(int initCount) {
        this.initCount = initCount;
    }

    public void setInitEndDate(Date initEndDate) {
        this.initEndDate = initEndDate;
    }

    public void setLastGlucoseId(int lastGlucoseId) {
        this.lastGlucoseId = lastGlucoseId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPSNInfo(String PSNInfo) {
        this.PSNInfo = PSNInfo;
    }

    public void setSensorEndUpload(boolean sensorEndUpload) {
        this.sensorEndUpload = sensorEndUpload;
    }

    public void setSensorInfo(String sensorInfo) {
        this.sensorInfo = sensorInfo;
    }

    public void setSensorK(float sensorK) {
        this.sensorK = sensorK;
    }

    public void setSensorOriginal(String sensorOriginal) {
        this.sensorOriginal = sensorOriginal;
    }

    public void setSensorR(float sensorR) {
        this.sensorR = sensorR;
    }

    public void setSensorUpload(boolean sensorUpload) {
        this.sensorUpload = sensorUpload;
    }

    public void setSureClose(boolean sureClose) {
        this.sureClose = sureClose;
    }

    public void setUnBind(enumUnBind unBind) {
        this.unBind = unBind;
    }

    public void setUnBindDate(Date unBindDate) {
        this.unBindDate = unBindDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "PocDevice{" +
                "userId='" + userId + '\'' +
                ", deviceUUID='" + deviceUUID + '\'' +
                ", snName='" + name + '\'' +
                ", address='" + address + '\'' +
                ", bindDate=" + bindDate +
                ", unBindDate=" + unBindDate +
                ", initEndDate=" + initEndDate +
                ", connectDate=" + connectDate +
                ", disConnectDate=" + disConnectDate +
                ", unBind=" + unBind +
                ", sureClose=" + sureClose +
                ", sensorInfo='" + sensorInfo + '\'' +
                ", psnInfo='" + PSNInfo + '\'' +
                ", initCount=" + initCount +
                ", endCount=" + endCount +
                ", sensorUpload=" + sensorUpload +
                ", sensorEndUpload=" + sensorEndUpload +
                ", sensorK=" + sensorK +
                ", sensorR=" + sensorR +
                ", lastGlucoseId='" + lastGlucoseId + '\'' +
                '}';
    }

    /**
     * Zero tells Android that this parcel content holds no file descriptors or other special
     * objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the format itself. The Parcel constructor reads the same fields in the
     * same order, so adding, removing or reordering a field means changing both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(deviceUUID);
        dest.writeString(name);
        dest.writeString(ctType);
        dest.writeString(address);
        // The reader turns any value at or below 0 back into null, so a date at or before the
        // epoch does not survive the round trip.
        dest.writeLong(bindDate != null ? bindDate.getTime() : 0);
        dest.writeLong(unBindDate != null ? unBindDate.getTime() : 0);
        dest.writeLong(initEndDate != null ? initEndDate.getTime() : 0);
        dest.writeLong(connectDate != null ? connectDate.getTime() : 0);
        dest.writeLong(disConnectDate != null ? disConnectDate.getTime() : 0);
        // Throws NullPointerException if unBind was set to null. The enum travels as its typeId
        // and is mapped back with fromTypeId.
        dest.writeInt(unBind.typeId);
        // Booleans travel as 1 or 0 and are restored by comparing with 1.
        dest.writeInt(sureClose ? 1 : 0);
        dest.writeString(sensorInfo);
        dest.writeString(PSNInfo);
        dest.writeInt(initCount);
        dest.writeInt(endCount);
        dest.writeInt(sensorUpload ? 1 : 0);
        dest.writeInt(sensorEndUpload ? 1 : 0);
        dest.writeFloat(sensorK);
        dest.writeFloat(sensorR);
        dest.writeString(sensorOriginal);
        dest.writeInt(lastGlucoseId);
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances, and
     * createFromParcel hands the Parcel to the constructor below.
     */
    public static final Parcelable.Creator<PocDevice> CREATOR = new Parcelable.Creator<PocDevice>() {
        @Override
        public PocDevice createFromParcel(Parcel in) {
            return new PocDevice(in);
        }

        @Override
        public PocDevice[] newArray(int size) {
            return new PocDevice[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel wrote. A mismatch shifts every later read onto the
     * wrong value.
     */
    public PocDevice(Parcel in) {
        userId = in.readString();
        deviceUUID = in.readString();
        name = in.readString();
        ctType = in.readString();
        address = in.readString();

        long bindTimestamp = in.readLong();
        long unBindTimestamp = in.readLong();
        long initEndDateTimestamp = in.readLong();
        long connectDateTimestamp = in.readLong();
        long disConnectDateTimestamp = in.readLong();

        // 还原为 Date 对象
        bindDate = bindTimestamp > 0 ? new Date(bindTimestamp) : null;
        unBindDate = unBindTimestamp > 0 ? new Date(unBindTimestamp) : null;
        initEndDate = initEndDateTimestamp > 0 ? new Date(initEndDateTimestamp) : null;
        connectDate = connectDateTimestamp > 0 ? new Date(connectDateTimestamp) : null;
        disConnectDate = disConnectDateTimestamp > 0 ? new Date(disConnectDateTimestamp) : null;

        int unBindTypeId = in.readInt();
        unBind = enumUnBind.fromTypeId(unBindTypeId);

        sureClose = in.readInt() == 1;
        sensorInfo = in.readString();
        PSNInfo = in.readString();
        initCount = in.readInt();
        endCount = in.readInt();
        sensorUpload = in.readInt() == 1;
        sensorEndUpload = in.readInt() == 1;
        sensorK = in.readFloat();
        sensorR = in.readFloat();
        sensorOriginal = in.readString();
        lastGlucoseId = in.readInt();
    }
}
