/*
 * Adds nothing to BaseResponse except a toString that prints the code and the message for logging.
 */
package com.quanerix.cgmblelib.network.entity.signIn2;

import androidx.annotation.Keep;

import com.quanerix.cgmblelib.network.entity.BaseResponse;

/**
 * Reply to the password reset: only the result code and the message are read.
 */
@Keep
public class LoginResponse2 extends BaseResponse {

    @Override
    public String toString() {
        return "LoginResponse2{" +
                "code=" + getCode() +
                ", message='" + getMessage() + '\'' +
                '}';
    }
}
