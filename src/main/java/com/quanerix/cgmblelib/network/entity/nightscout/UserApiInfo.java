/*
 * Keeps a server url, an API secret, its SHA1 form and a last update time. The only constructor
 * takes all four, so no instance exists without them being passed, though any of them may still be
 * null or 0.
 */
package com.quanerix.cgmblelib.network.entity.nightscout;

public class UserApiInfo {

    private String url;
    private String apiSecret;
    private String apiSecretSHA1;
    private long lastUpdateTime;

    public UserApiInfo(String url, String apiSecret, String apiSecretSHA1, long lastUpdateTime) {
        this.url = url;
        this.apiSecret = apiSecret;
        this.apiSecretSHA1 = apiSecretSHA1;
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getApiSecret() {
        return apiSecret;
    }

    public String getApiSecretSHA1() {
        return apiSecretSHA1;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Each secret setter writes only its own field, so changing apiSecret leaves apiSecretSHA1 as
     * it was until that is set too.
     */
    public void setApiSecret(String apiSecret) {
        this.apiSecret = apiSecret;
    }

    public void setApiSecretSHA1(String apiSecretSHA1) {
        this.apiSecretSHA1 = apiSecretSHA1;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
