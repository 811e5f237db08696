/*
 * Carries an int emailRole and a String userId through plain getters and setters; neither setter
 * checks its value, so the fields start as 0 and null.
 */
package com.quanerix.cgmblelib.network.entity.glooko.close;

public class CloseGlookoOrXdripRequest {

    private int emailRole;
    private String userId;

    public int getEmailRole() {
        return emailRole;
    }

    public String getUserId() {
        return userId;
    }

    public void setEmailRole(int emailRole) {
        this.emailRole = emailRole;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
