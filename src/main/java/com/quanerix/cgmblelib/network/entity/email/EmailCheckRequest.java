/*
 * Holds the request values for checking a code: a user id, the code text and an int vcTyper. Each
 * has a getter and a setter, and toString prints all three with each value in single quotes.
 */
package com.quanerix.cgmblelib.network.entity.email;

public class EmailCheckRequest {
    String userId;
    String vcCode;
    int vcTyper;

    public String getUserId() {
        return userId;
    }

    public String getVcCode() {
        return vcCode;
    }

    public int getVcTyper() {
        return vcTyper;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVcCode(String vcCode) {
        this.vcCode = vcCode;
    }

    public void setVcTyper(int vcTyper) {
        this.vcTyper = vcTyper;
    }


    @Override
    public String toString() {
        return "EmailCheckRequest{" +
                "userId='" + userId + '\'' +
                ", vcCode='" + vcCode + '\'' +
                ", vcTyper='" + vcTyper + '\'' +
                '}';
    }
}
