/*
 * Wraps one integer code field with a getter and setter.
 */
package com.quanerix.cgmblelib.network.entity.xdrip;

public class UploadXdripResponse {
    int code ;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
