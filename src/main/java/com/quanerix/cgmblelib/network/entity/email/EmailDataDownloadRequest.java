/*
 * Carries a user id, a target email address and an int role for a data download request. All three
 * start unset (null, null and 0) until the setters fill them, and toString prints every field.
 */
package com.quanerix.cgmblelib.network.entity.email;

public class EmailDataDownloadRequest {
    String userId;
    // 邮箱
    String email;
    int role;

    public String getEmail() {
        return email;
    }

    public int getRole() {
        return role;
    }

    public String getUserId() {
        return userId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "EmailDataDownloadRequest{" +
                "userId='" + userId + '\'' +
                ", email='" + email + '\'' +
                ", role=" + role +
                '}';
    }
}
