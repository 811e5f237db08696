/*
 * A single-field body that holds the user id as a String. The same object serves both requests,
 * and toString prints the id in full.
 */
package com.quanerix.cgmblelib.network.entity.signout;

import androidx.annotation.Keep;

/**
 * Body of the token logout (request 3) and of the data delete (request 29): the user it is for.
 */
@Keep
public class LoginOutRequest {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "LoginOutRequest{" +
                "userId='" + userId + '\'' +
                '}';
    }
}
