/*
 * Carries the fields of the token reply and exposes them through getters only, with no setters.
 * The field names keep the reply's snake_case spelling. @Keep stops code shrinking from removing
 * or renaming these members.
 */
package com.quanerix.cgmblelib.network.entity.glooko.token;

import androidx.annotation.Keep;

/**
 * Glooko OAuth token reply. created_at is in seconds; the caller keeps it as "TokenTime" and
 * treats the access token as fresh for one hour after it.
 */
@Keep
public class FetchTokenResponse {
    private String access_token;
    private String refresh_token;
    private String token_type;
    private long created_at;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public long getCreated_at() {
        return created_at;
    }

    @Override
    public String toString() {
        // Only the token type and the creation time are printed, so neither token appears in a
        // logged string.
        return "FetchTokenResponse{" +
                "token_type='" + token_type + '\'' +
                ", created_at=" + created_at +
                '}';
    }
}
