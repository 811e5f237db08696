package com.norvefen.oversea.myView.dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention only: these are plain ints at runtime and nothing checks them. Values are not
 * in numeric order and have gaps, so check a number is unused before adding one; for example 48
 * and 52 sit among much lower neighbours.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DialogType {

    int TYPE_DEFAULT = 0;                    //默认类型

    int TYPE_LOW_POWER = 1;                  //低电量
    int TYPE_MONITORING_END = 2;             //血糖仪测量结束
    int TYPE_ANOMALY_CURRENT = 3;            //故障-电流异常
    int TYPE_HYPERGLYCEMIA = 4;              //高血糖提醒
    int TYPE_HYPOGLYCEMIA = 5;               //低血糖提醒
    int TYPE_BG_INPUT = 6;                   //血糖校准 扫码之后 信息填写
    int TYPE_UNBIND = 7;                     //解绑
    int TYPE_BG_INPUT_INVALID = 8;           //扫码之后血糖输入有误的弹窗提示
    int TYPE_SIGN_ERROR = 10;                //验签错误
    int TYPE_PHONE_ERROR = 11;               //设备绑定到别的手机上
    /**
     * The silent counterpart of TYPE_ANOMALY_CURRENT, used when do-not-disturb or alarm silence is
     * on, or the alarm type is NONE.
     */
    int TYPE_ANOMALY_CURRENT_INIT = 13;      //故障-电流异常-静音
    /**
     * Silent counterpart of TYPE_HYPERGLYCEMIA, chosen under the same conditions as the
     * current-error pair.
     */
    int TYPE_HYPERGLYCEMIA_NONE = 14;        //高血糖-无声音
    /**
     * Silent counterpart of TYPE_HYPOGLYCEMIA, chosen under the same conditions.
     */
    int TYPE_HYPOGLYCEMIA_NONE = 15;         //低血糖-无声音
    int TYPE_GPS_SERVICE = 16;               //地图服务未打开
    int TYPE_AVAILABLE_LIMIT = 17;           //可用内存有限
    int TYPE_ERROR_TEMPERATURE = 23;         //环境温度过高
    int TYPE_GET_INSTRUCTIONS = 22;          //获取说明信息
    int TYPE_ANOMALY_CURRENT_CONTINUE = 20;  //故障-电流异常-继续
    int TYPE_SENSITIVITY_LOW=21;             //灵敏度出现异常（用于提示用户灵敏度异常）
    int TYPE_BG_CONFIRM = 24;                   //血糖校准 血糖确认提示弹窗
    int TYPE_SHARE_WARN = 25;                //已分享的警告
    int TYPE_BLUETOOTH_OFF = 26;             //该手机蓝牙未开启
    int TYPE_TRANSMITTER_UNBIND = 27;        //发射器解绑提醒
    int TYPE_BROADCAST_WARN = 28;            //传感器已经被其他人绑定。
    int TYPE_SELECT_CONNECT = 29;            //多个发送器选择连接
    int TYPE_SIGN_RESPONSE = 30;             //验签疑似攻击
    int TYPE_LOGOUT_ERROR = 31;              //退出登录发生异常
    int TYPE_LOGOUT_CONFIRM = 32;            //退出登录确认
    int TYPE_LOGOUT_SUCCESS = 33;            //退出登录成功
    int TYPE_LOGOUT_FAIL = 34;               //退出登录失败
    int TYPE_QR_TIP = 35;                    //扫到的二维码提示
    int TYPE_QR_RESULT = 36;                 //扫码操作的结果展示
    int POP_BT_OPEN = 52;                    //提示打开蓝牙
    int TYPE_SENSOR_REUSE = 40;              //传感器复用
    int TYPE_CALIBRATION_PROMPT = 41;        //校准提醒弹框
    int TYPE_SCAN_CODE_IGNORE = 42;          //扫码的时候 忽略 继续操作的弹窗
    int TYPE_SCAN_CODE = 43;                 //扫码得到编码后 返回的结果
    int TYPE_CALIBRATION_COMPLETE = 50;      //校准完成
    int TYPE_STD_DETAIL = 51;                //日间报表说明详情
    int TYPE_FOLLOW_INVITE = 53;             //邀请信息提示框
    int TYPE_SIGN_RESPONSE_SUCCESS = 54;     //验签响应成功
    /**
     * Shown for urgent low whatever the silence and alarm settings are.
     */
    int TYPE_URGENT_LOW_NONE = 55;           //紧急低血糖弹窗提示
    int TYPE_CAMERA_PERMISSION_FAIL = 56;    //摄像头授权失败返回
    int TYPE_LOGIN_OUT = 57;                 //退出登录是否取消关注弹窗提示
    int TYPE_LOAD_GLUCOSE = 58;              //下载血糖报表提示
    int TYPE_DATA_AUTHORIZATION = 59;        //取消授权后操作提示
    int TYPE_GLOOKO = 60;                    //glooko配置后操作提示
    int TYPE_INVITE = 61;                    //邀请回复提示
    int TYPE_NO_DATA = 62;                    //没有血糖数据提示
    int TYPE_GLOOKO_STOP = 63;                    //glooko停止后操作提示
    int TYPE_NETWORK_LOST = 48;                    //网络断开提示
    int TYPE_XDRIP_OPEN = 64;                    //XDRIP开启提示
    int TYPE_XDRIP_CLOSE = 65;                    //XDRIP关闭提示
    /**
     * Kept well above the other values.
     */
    int TYPE_PERMISSION_REASON = 99;              //权限原因说明
}
