/*
 * Request holder for a user id and a boolean flag; the only constructor takes both, so no instance
 * exists without an explicit flag value.
 */
package com.quanerix.cgmblelib.network.entity.thConfirm;

public class THConfirmRequest {

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 是否更新穿戴数据及CGM数据
     */
    private boolean shouldFetchData;

    public THConfirmRequest(String userId, boolean shouldFetchData) {
        this.userId = userId;
        this.shouldFetchData = shouldFetchData;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Boolean getter with the is prefix, so bean introspection names this property
     * shouldFetchData, matching the field.
     */
    public boolean isShouldFetchData() {
        return shouldFetchData;
    }

    public void setShouldFetchData(boolean shouldFetchData) {
        this.shouldFetchData = shouldFetchData;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
