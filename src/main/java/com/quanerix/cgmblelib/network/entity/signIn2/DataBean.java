/*
 * Groups one result made of an AccessToken, a User, a Setting2 and a list of DeviceListBean
 * entries, each read and written as a whole. Nothing is copied or checked, so a getter returns the
 * same object or list its setter was given, and any part may be null. toString nests each part's
 * own toString. @Keep keeps the class and its members through code shrinking.
 */
package com.quanerix.cgmblelib.network.entity.signIn2;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class DataBean {
    private AccessToken accessToken;
    private List<DeviceListBean> deviceList;
    private Setting2 setting;
    private User user;

    public AccessToken getAccessToken() {
        return this.accessToken;
    }

    public List<DeviceListBean> getDeviceList() {
        return this.deviceList;
    }

    public Setting2 getSetting() {
        return this.setting;
    }

    public User getUser() {
        return this.user;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void setDeviceList(List<DeviceListBean> deviceList) {
        this.deviceList = deviceList;
    }

    public void setSetting(Setting2 setting) {
        this.setting = setting;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Prints accessToken, user, setting and then deviceList. A null part prints as null, and
        // the list prints through its own toString.
        StringBuilder builder = new StringBuilder("DataBean{accessToken=");
        builder.append(this.accessToken);
        builder.append(", user=");
        builder.append(this.user);
        builder.append(", setting=");
        builder.append(this.setting);
        builder.append(", deviceList=");
        builder.append(this.deviceList);
        builder.append('}');
        return builder.toString();
    }
}
