/*
 * A write-only request body: the caller fills all four fields through the setters before sending
 * it. There are no getters, so the values leave the object only when something serializes it.
 */
package com.quanerix.cgmblelib.network.entity.glooko.token;

import androidx.annotation.Keep;

/**
 * Glooko OAuth token request that trades the stored refresh token for a new access token
 * (grant_type refresh_token).
 */
@Keep
public class RefreshTokenRequest {
    private String client_id;
    private String redirect_uri;
    private String grant_type;
    private String refresh_token;

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setRedirect_uri(String redirect_uri) {
        this.redirect_uri = redirect_uri;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
