/*
 * A write-only body filled through setters; no field can be read back in code.
 */
package com.quanerix.cgmblelib.network.entity.signUp2;

import androidx.annotation.Keep;

/**
 * Body of the email registration (request 1).
 */
@Keep
public class Registered2Request {
    private String email;
    private String password;
    private String clientId;
    private String clientSecret;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    @Override
    public String toString() {
        // Only email and clientId are printed, so the password and the client secret stay out of
        // the log string.
        return "Registered2Request{" +
                "email='" + email + '\'' +
                ", clientId='" + clientId + '\'' +
                '}';
    }
}
