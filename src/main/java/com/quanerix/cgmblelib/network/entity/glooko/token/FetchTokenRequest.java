/*
 * A setter-only holder for the five token form fields, with no getters or constructor, so it is
 * read through its field names, and any field left unset stays null.
 */
package com.quanerix.cgmblelib.network.entity.glooko.token;

import androidx.annotation.Keep;

/**
 * Glooko OAuth token request for an authorization code (grant_type authorization_code, with the
 * PKCE code verifier). Field names are the OAuth form names.
 */
@Keep
public class FetchTokenRequest {
    private String client_id;
    private String redirect_uri;
    /**
     * Must be the verifier whose challenge was sent in the authorization request, or the server
     * rejects the code.
     */
    private String code_verifier;
    private String grant_type;
    private String code;

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setRedirect_uri(String redirect_uri) {
        this.redirect_uri = redirect_uri;
    }

    public void setCode_verifier(String code_verifier) {
        this.code_verifier = code_verifier;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
