/*
 * A two-field holder with a getter and a setter for each field. Unlike LoginRequest it carries no
 * device id or client credentials, and it has no toString override, so the default Object string
 * is printed.
 */
package com.quanerix.cgmblelib.network.entity.signIn2;

import androidx.annotation.Keep;

/**
 * Body of the older email sign-in and password reset: the account only.
 */
@Keep
public class LoginRequest2 {
    private String email;
    private String password;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
