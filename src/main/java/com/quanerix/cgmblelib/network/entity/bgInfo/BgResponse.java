/*
 * Mutable holder for one result: a success flag, ids, a time kept as text, a float value, and a
 * count plus a list of CoverData records. Each field has a plain getter and setter with no checks,
 * and toString prints all of them for logging.
 */
package com.quanerix.cgmblelib.network.entity.bgInfo;

import java.util.List;

public class BgResponse {

    private boolean isSuccess;// 解析是否成功
    private int bgNum;
    private int bgId;
    private int userId;
    /**
     * Kept as a String, so no date parsing or format check happens here.
     */
    private String bgTime;
    private float bgValue;
    /**
     * 被覆盖的数据条数
     */
    private int coverNum;
    /**
     * This is null until setCoverList is called, and the setter keeps the list reference it is
     * given. coverNum is stored apart and is not computed from this list's size, so the two agree
     * only if callers set both.
     */
    private List<CoverData> coverList;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public int getBgNum() {
        return bgNum;
    }

    public void setBgNum(int bgNum) {
        this.bgNum = bgNum;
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

    public String getBgTime() {
        return bgTime;
    }

    public void setBgTime(String bgTime) {
        this.bgTime = bgTime;
    }

    public float getBgValue() {
        return bgValue;
    }

    public void setBgValue(float bgValue) {
        this.bgValue = bgValue;
    }

    public int getCoverNum() {
        return coverNum;
    }

    public void setCoverNum(int coverNum) {
        this.coverNum = coverNum;
    }

    public List<CoverData> getCoverList() {
        return coverList;
    }

    public void setCoverList(List<CoverData> coverList) {
        this.coverList = coverList;
    }

    @Override
    public String toString() {
        return "BgResponse{" + "isSuccess=" + isSuccess + ", bgNum=" + bgNum + ", bgId=" + bgId + ", userId=" + userId + ", bgTime='" + bgTime + '\'' + ", bgValue=" + bgValue + ", coverNum=" + coverNum + ", coverList=" + coverList + '}';
    }
}
