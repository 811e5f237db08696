/*
 * Holds one finger-stick blood-glucose reading taken from a network response, with flags for
 * calibration priority and upload state. setInfo copies a BgResponse into it, parsing the time and
 * converting the value from mmol/L to mg/dl. The getters and setters let the database layer read
 * and write the same fields.
 */
package com.quanerix.cgmblelib.database.entity;

import com.quanerix.cgmblelib.network.entity.bgInfo.BgResponse;
import com.quanerix.cgmblelib.utils.Tool;

import java.util.Date;

//从网络接口获取的指血等其他信息
public class PocInfoFromInter {

    /**
     * Local row id. setInfo never touches it, so it keeps whatever value it had before a copy.
     */
    private int id;

    //血糖Id
    private int bgId;

    //用户Id
    private int userId;

    //血糖时间
    private Date bgTime;

    //血糖值 mg/dl
    private float bgValue;

    //是否优先校准
    private boolean isUse;

    //校准点是否上传
    private boolean isUpload;

    public PocInfoFromInter() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBgId() {
        return bgId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Date getBgTime() {
        return bgTime;
    }

    public void setBgTime(Date bgTime) {
        this.bgTime = bgTime;
    }

    public float getBgValue() {
        return bgValue;
    }

    public void setBgValue(float bgValue) {
        this.bgValue = bgValue;
    }

    public boolean isUse() {
        return isUse;
    }

    public void setUse(boolean use) {
        isUse = use;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    /**
     * A null response changes nothing. Otherwise bgTime comes from Tool.getParseDate on the
     * response's time value, and bgValue is multiplied by 18.0, so 5.5 mmol/L becomes 99.0 mg/dl.
     */
    public void setInfo(BgResponse info) {
        if (info != null) {
            this.bgId = info.getBgId();
            this.userId = info.getUserId();
            this.bgTime = Tool.getParseDate(info.getBgTime());
            //mmol/L 转换为 mg/dl
            this.bgValue = info.getBgValue() * 18.0F;
            // Both flags are cleared on every copy, so a reused object that was already marked
            // preferred or uploaded starts over as neither.
            this.isUse = false;
            this.isUpload = false;
        }
    }

    @Override
    public String
    toString() {
        return "PocInfoFromInter{" +
                "id=" + id +
                ", bgId=" + bgId +
                ", userId=" + userId +
                ", bgTime=" + bgTime +
                ", bgValue=" + bgValue +
                ", isUse=" + isUse +
                ", isUpload=" + isUpload +
                '}';
    }
}
