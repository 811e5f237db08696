/*
 * Extends BaseResponse with a result code and two flags, rightToken and isSuccessSetting, which
 * default to 0 and false until set.
 */
package com.quanerix.cgmblelib.network.entity.setting;

import com.quanerix.cgmblelib.network.entity.BaseResponse;

public class SettingUploadResponse extends BaseResponse {

    private int resultSettingData;
    private boolean rightToken;
    private boolean isSuccessSetting;

    public int getResultSettingData() {
        return resultSettingData;
    }

    public boolean isRightToken() {
        return rightToken;
    }

    public boolean isSuccessSetting() {
        return isSuccessSetting;
    }

    public void setResultSettingData(int resultSettingData) {
        this.resultSettingData = resultSettingData;
    }

    public void setRightToken(boolean rightToken) {
        this.rightToken = rightToken;
    }

    /**
     * The field keeps its is prefix, while the getter is isSuccessSetting and this setter drops
     * the prefix. Bean-style mapping therefore sees a property named successSetting.
     */
    public void setSuccessSetting(boolean successSetting) {
        isSuccessSetting = successSetting;
    }

    @Override
    public String toString() {
        return "SettingUploadResponse{" +
                "rightToken=" + rightToken +
                ", isSuccessSetting=" + isSuccessSetting +
                ", resultSettingData=" + resultSettingData +
                '}';
    }
}
