/*
 * Only getters are given, so code and message stay 0 and null unless a reflective reader writes
 * the fields; @Keep keeps shrinking from renaming the fields whose names the reply relies on.
 */
package com.quanerix.cgmblelib.network.entity;

import androidx.annotation.Keep;

/**
 * Common part of every server reply once its body is decrypted: a result code (200 is success)
 * and a message meant for the user. Replies with a payload extend this class.
 */
@Keep
public class BaseResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
