/*
 * Request holder pairing an email with a client id, written and read only through plain accessors;
 * both values stay null until their setter is called.
 */
package com.quanerix.cgmblelib.network.entity.signout;

public class LoginOutEmailRequest {

    /**
     * email :
     * clientId : CLIENT_ID_PLACEHOLDER
     */
    private String email;
    private String clientId;


    public String getClientId() {
        return clientId;
    }

    public String getEmail() {
        return email;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        // Both values are quoted, so an unset one prints as email='null'.
        return "LoginOutEmailRequest{" +
                "email='" + email + '\'' +
                ", clientId='" + clientId + '\'' +
                '}';
    }
}
