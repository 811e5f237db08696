/*
 * Carries a success flag, a result code derived from that flag, and an id.
 */
package com.quanerix.cgmblelib.network.entity.bgInfo2;

public class BgRequest2 {
    private boolean isSuccess;
    private int result;
    private int bgId;

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * @param success true 118, false 119
     */
    public void setSuccess(boolean success) {
        // result has no setter, so this is the only way it changes. Before the first call it stays
        // 0, which is neither of the two codes.
        isSuccess = success;
        if (success) {
            this.result = 118;
        } else {
            this.result = 119;
        }
    }

    public int getResult() {
        return result;
    }


    public int getBgId() {
        return bgId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }

    @Override
    public String toString() {
        return "BgRequest2{" + "isSuccess=" + isSuccess + ", result=" + result + ", bgId=" + bgId + '}';
    }
}
