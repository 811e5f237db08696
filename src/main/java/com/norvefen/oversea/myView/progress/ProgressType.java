/*
 * Source-retained annotation whose int constants name the waiting-dialog variants;
 * ProgressManagement maps each non-zero one to a string resource, and WaitProgress gives SCAN its
 * own spinner views.
 */
package com.norvefen.oversea.myView.progress;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ProgressType {
    /**
     * 通用等待框
     */
    int PROGRESSDIALOG_NONE =0;
    /* 扫描设备*/
    int PROGRESSDIALOG_SCAN = 1;
    /*  连接设备 */
    int PROGRESSDIALOG_CONNECT = 2;
    /* 开启蓝牙 */
    int PROGRESSDIALOG_BLUETOOTH_ON = 3;
    /* 关闭蓝牙 */
    int PROGRESSDIALOG_BLUETOOTH_OFF= 4;
    /* 解绑*/
    int PROGRESSDIALOG_UNBIND = 5;
    /* 导入*/
    int PROGRESSDIALOG_RECEIVE = 6;
    /* 导出*/
    int PROGRESSDIALOG_EXPORT = 7;
}
