package com.quanerix.cgmblelib.custom.livedata.scan;

/**
 * Scan states that OperationScanLiveData delivers to observers inside an OperationScanBean.
 */
public enum EnumScan {
    SCAN_NONE,            //刚初始化
    SCAN_START,           //开始扫描
    SCAN_IN,              //扫描到设备
    SCAN_END,             //扫描结束
    SCAN_ERROR_BLUETOOTH_OFF,   //蓝牙关闭
    SCAN_ERROR_BLUETOOTH_ON,    //蓝牙打开
    SCAN_ERROR_GPS_OFF,         //扫描时GPS关闭
    SCAN_ERROR_LOCAL_OFF,       //定位开关没打开
    SCAN_ERROR_CONNECT_OFF,         //此时没有设备连接
}
