/*
 * Holds a user id and an int vcTyper for asking for a code, with getters and setters, and a
 * toString that quotes the user id but prints vcTyper bare.
 */
package com.quanerix.cgmblelib.network.entity.email;

public class EmailCodeRequest {
    String userId;
    int vcTyper;

    public String getUserId() {
        return userId;
    }

    public int getVcTyper() {
        return vcTyper;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVcTyper(int vcTyper) {
        this.vcTyper = vcTyper;
    }


    @Override
    public String toString() {
        return "EmailCodeRequest{" +
                "userId='" + userId + '\'' +
                ", vcTyper=" + vcTyper +
                '}';
    }
}
