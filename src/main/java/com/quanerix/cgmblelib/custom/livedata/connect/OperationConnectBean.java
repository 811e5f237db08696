/*
 * Carries one connection event: an EnumConnect state and a glucose id. The glucose id stays 0 when
 * the one-argument or empty constructor is used; OperationConnectLiveData builds a fresh bean per
 * event with the state constructor and setGlucoseId.
 */
package com.quanerix.cgmblelib.custom.livedata.connect;

public class OperationConnectBean {
    private EnumConnect mConnect;
    private int glucoseId;

    public OperationConnectBean() {

    }

    public OperationConnectBean(EnumConnect connect) {
        mConnect = connect;
    }

    public OperationConnectBean(EnumConnect mConnect, int glucoseId) {
        this.mConnect = mConnect;
        this.glucoseId = glucoseId;
    }

    public EnumConnect getConnect() {
        return mConnect;
    }

    public int getGlucoseId() {
        return glucoseId;
    }

    public void setConnect(EnumConnect mConnect) {
        this.mConnect = mConnect;
    }

    public void setGlucoseId(int glucoseId) {
        this.glucoseId = glucoseId;
    }

    @Override
    public String toString() {
        return "OperationConnectBeanBean{" +
                "mConnect=" + mConnect +
                ", glucoseId=" + glucoseId +
                '}';
    }
}
