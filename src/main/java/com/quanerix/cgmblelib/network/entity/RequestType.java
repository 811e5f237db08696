/*
 * Gathers the integer codes for each kind of server request in one source-only annotation. The
 * constants are inlined wherever they are used, and the annotation itself is gone at runtime. The
 * codes are unordered and have gaps (10, 14, 20 to 22, 25), so a new code has to be checked
 * against every existing value to keep it unique.
 */
package com.quanerix.cgmblelib.network.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RequestType {
    int SIGN_IN_PASSWORD_EMAIL= 2;//邮箱密码登录
    int REGISTER_EMAIL = 1; //邮箱账号注册
    int RESET_EMAIL = 4;
    int LOGIN_OUT_EMAIL = 5;
    int LOGIN_OUT_TOKEN = 3;
    int SETTING_UPLOAD = 6;
    int UPLOAD_DEVICE_DATA = 7;
    int UPLOAD_GLUCOSE_DATA = 8;
    int UPLOAD_EVENT_DATA = 9;
    int RELATION_LIST = 11;
    int FOLLOW_ADD = 12;
    int NOTIFY_AGREE_REFUSE = 13;
    int LOAD_GLUCOSE = 15;
    int REMOVE_FOLLOW = 16;
    int UPDATE_INFO = 17;
    int DESTROY_USER = 18;
    int SENSOR_UPLOAD = 19;
    int REFRESH_TOKEN = 23;
    int REFRESH_QRCODE = 24;
    int EMAIL_CODE = 26;
    int EMAIL_CHECK = 27;
    int DATA_DOWNLOAD = 28;
    int DATA_DELETE = 29;
    int LOAD_VIDEO = 30;
    int LOAD_DEVICE_LIST = 31;
    int SEND_CLOSE_EMAIL = 32;
    int NOTIFY_LIST = 33;
}
