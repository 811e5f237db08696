package com.quanerix.cgmblelib.ble.reconnectManagament;

import com.quanerix.cgmblelib.database.entity.PocDevice;

/**
 * 主动触发断开连接后的重连操作
 */
interface BaseReconnect {

    //扫描后重连
    void reconnectViaScan(PocDevice latestDevice);

    //使用缓存连接重连
    void reconnectViaCache(PocDevice latestDevice);

    //重新获取一个gatt
    void reconnectViaNew(PocDevice latestDevice);

    /**
     * 停止重连操作
     */
    void stopReconnect();
}
