/*
 * Adds the data object to the code and message that BaseResponse already holds.
 */
package com.quanerix.cgmblelib.network.entity.signIn2;

import androidx.annotation.Keep;

import com.quanerix.cgmblelib.network.entity.BaseResponse;

/**
 * Reply to the sign-in: on success data carries the token, the user, the settings and the
 * devices of the account.
 */
@Keep
public class LoginResponse extends BaseResponse {
    private DataBean data;

    /**
     * data can be null, so check the code and data before reading the token or the user.
     */
    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        // data is printed through DataBean's own toString.
        return "LoginResponse{" +
                "code=" + getCode() +
                ", message='" + getMessage() + '\'' +
                ", data=" + data +
                '}';
    }
}
