/*
 * Pairs a result code from the glucose algorithm with the PocGlucose reading it concerns. SUCCESS,
 * DATA_REPEAT and SUCCESS_UPDATE are zero or positive, while the failure codes DATA_LOST,
 * ERROR_ALGORITHM, ERROR_DATA and ONLINE_LOST are all negative, so a caller can split outcomes by
 * sign.
 */
package com.quanerix.cgmblelib.ble.entity;

import com.quanerix.cgmblelib.database.entity.PocGlucose;

/**
 * desc   :Algorithm CallBack Entity
 */

public class AlgorithmCallBack {
    /** 没有错误*/
    public static final int SUCCESS = 0;
    /**数据重复导致重复上传不计算*/
    public static final int DATA_REPEAT = 1;
    /**实时数据*/
    public static final int SUCCESS_UPDATE = 2;
    /**数据漏断*/
    public static final int DATA_LOST = -3;
    /**没有数据，可能未连接设备*/
    public static final int ERROR_ALGORITHM = -5;
    /**错误的到的数据*/
    public static final int ERROR_DATA = -6;
    /**离线返回的错误码*/
    public static final int ONLINE_LOST = -7;
    /**错误码*/
    private int errorCode;
    /**血糖数据实体类*/
    private PocGlucose mGlucose;

    /**
     * Both fields stay mutable through their setters after construction.
     */
    public AlgorithmCallBack(int errorCode, PocGlucose glucose) {
        super();
        this.errorCode = errorCode;
        this.mGlucose = glucose;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public PocGlucose getGlucose() {
        return mGlucose;
    }

    public void setGlucose(PocGlucose glucose) {
        this.mGlucose = glucose;
    }

    @Override
    public String toString() {
        return "AlgorithmCallBack{" +
                "errorCode=" + errorCode +
                ", mGlucose=" + mGlucose +
                '}';
    }
}
