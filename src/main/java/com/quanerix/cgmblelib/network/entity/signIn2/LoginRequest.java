/*
 * A request body filled through setters, where only email and password can be read back. Besides
 * the password, toString also leaves out the client secret, so neither appears in a logged
 * request.
 */
package com.quanerix.cgmblelib.network.entity.signIn2;

import androidx.annotation.Keep;

/**
 * Body of the email sign-in (request 2) and of the password reset (request 4): the account, the
 * phone's device id in mac, and the client credentials of the app.
 */
@Keep
public class LoginRequest {
    private String email;
    private String password;
    /**
     * mac is set by the caller like the other fields; nothing here checks its format.
     */
    private String mac;
    private String clientId;
    /**
     * clientSecret has no getter and is not part of toString, so it leaves the object only through
     * serialization.
     */
    private String clientSecret;

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    @Override
    public String toString() {
        // The password is left out so the request can be logged.
        return "LoginRequest{" +
                "email='" + email + '\'' +
                ", mac='" + mac + '\'' +
                ", clientId='" + clientId + '\'' +
                '}';
    }
}
