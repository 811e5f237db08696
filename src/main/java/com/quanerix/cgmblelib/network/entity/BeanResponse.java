/*
 * Mirrors BeanRequest for replies: an id, a body and a key. These are filled through the setters
 * by the converter Retrofit uses for the responses in InterfaceRequest, and @Keep keeps the field
 * names intact for that mapping.
 */
package com.quanerix.cgmblelib.network.entity;

import app.ble.support.StringUtils;

import androidx.annotation.Keep;

@Keep
public class BeanResponse {
    private int id;
    private String body;
    private String key;

    public String getBody() {
        return this.body;
    }

    public int getId() {
        return this.id;
    }

    public String getKey() {
        return this.key;
    }

    public void setBody(String json) {
        this.body = json;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String streamKey) {
        this.key = streamKey;
    }

    /**
     * As in BeanRequest.toString, StringUtils.finishKeyString completes the key part and the
     * closing text.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(46);
        sb.append("BeanResponse{'id=");
        sb.append(this.id);
        sb.append("', body='");
        sb.append(this.body);
        sb.append("', key='");
        return StringUtils.finishKeyString(sb, this.key, "'}");
    }
}
