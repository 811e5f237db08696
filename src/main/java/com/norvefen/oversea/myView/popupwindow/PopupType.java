package com.norvefen.oversea.myView.popupwindow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only ids the manager uses to tell which popup is showing. POPUP_NONE means none.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PopupType {
    int POPUP_NONE = -1;
    int POPUP_EVENT = 0;//事件选择
    int POPUP_INTERVAL = 2;//动态血糖更改状态
    int POPUP_TRANSMITTER = 5;//发射器列表
    /**
     * show creates no popup for this type; showLogShare handles it.
     */
    int POPUP_LOG = 6;//Log日志
    int POPUP_CONNECT_1 = 7;//发射器连接
    int POPUP_CONNECT_2 = 8;//发射器连接
    int POPUP_CONNECT_3 = 9;//发射器连接
    int POPUP_ALERT_OFF = 10;//(低高)警告关闭选择

    int POPUP_PERMISSION_FAIL = 12;//权限失败
    int POPUP_PERMISSION_FAIL_FOREVER = 13;//权限永远失败，第二次申请失败，无法显示权限弹框
    int POPUP_PERMISSION_RATIONALE_LOCATION = 14;//声明定位权限
    int POPUP_PERMISSION_RATIONALE_LOCATION_BACKGROUND = 15;//声明后台位置权限
    int POPUP_PRE_ALERT = 16;//预警
    int POPUP_CALENDAR = 17;//选择日期
    int POPUP_MAINBAR = 18;//底部Bar选择（相当于侧滑菜单）

    int POP_ADD_EVENT = 20;//添加事件
    int POPUP_TIME = 21;//时间选择
    int POP_CALIBRATION_EVENT = 22;//校准事件
    int POP_FOLLOW_PROTOCOL = 23;//联动协议选择
    int POPUP_PERMISSION_RATIONALE_BLUETOOTH_S = 24;//声明蓝牙权限
    int POPUP_PERMISSION_RATIONALE_CAMERA = 25;//声明相机功能权限
    int POPUP_PERMISSION_PHONE = 26;//声明电话权限
    int POP_DELETE = 27;//引导删除数据弹窗

    int POP_EXPIRED = 28;//设备过期弹窗

    int POP_HEALTH = 29;
}
