/*
 * Holds one token record: two token strings, a user identifier and two long expiry values. Getters
 * and setters pass values through unchanged with no checks, so any field may be null or 0 until it
 * is set. @Keep stops code shrinking from removing or renaming the class or its members, so access
 * to them by name keeps working.
 */
package com.quanerix.cgmblelib.network.entity.signIn2;

import androidx.annotation.Keep;

@Keep
public class AccessToken {
    private String accessToken;
    private long expiresAt;
    private long refreshExpiresAt;
    private String refreshToken;
    private String userUID;

    public String getAccessToken() {
        return this.accessToken;
    }

    public long getExpiresAt() {
        return this.expiresAt;
    }

    public long getRefreshExpiresAt() {
        return this.refreshExpiresAt;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public String getUserUID() {
        return this.userUID;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setRefreshExpiresAt(long refreshExpiresAt) {
        this.refreshExpiresAt = refreshExpiresAt;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    @Override
    public String toString() {
        // Fields print in a different order from their declaration. With nothing set, the result
        // is AccessToken{accessToken='null', userUID='null', refreshToken='null', expiresAt=0,
        // refreshExpiresAt=0}, because a null String appends as null and an unset long is 0.
        StringBuilder builder = new StringBuilder("AccessToken{accessToken='");
        builder.append(this.accessToken);
        builder.append('\'');
        builder.append(", userUID='");
        builder.append(this.userUID);
        builder.append('\'');
        builder.append(", refreshToken='");
        builder.append(this.refreshToken);
        builder.append('\'');
        builder.append(", expiresAt=");
        builder.append(this.expiresAt);
        builder.append(", refreshExpiresAt=");
        builder.append(this.refreshExpiresAt);
        builder.append('}');
        return builder.toString();
    }
}
