/*
 * Base for a GATT request carrying an optional BluetoothGatt, a byte payload and a characteristic
 * UUID. Subclasses supply the UUID string through getStringUUID.
 */
package com.quanerix.cgmblelib.ble.entity;

import android.bluetooth.BluetoothGatt;

import java.util.UUID;

/**
 * desc   : ble 操作基类
 */
public abstract class GattOperation {
    private BluetoothGatt mGatt;
    private byte[] value;
    private UUID uuid;

    public abstract String getStringUUID();
    public GattOperation(){
        // Only this no-argument constructor resolves uuid, and it does so while the subclass is
        // still being constructed; a null string leaves uuid null.
        if(getStringUUID()!=null) uuid = UUID.fromString(getStringUUID());
    }


    public GattOperation(byte[] value){
        this.value = value;
    }
    public GattOperation(BluetoothGatt gatt,byte[] value){
        mGatt = gatt;
        this.value = value;
    }

    public byte[] getValue() {
        return value;
    }

    public BluetoothGatt getGatt() {
        return mGatt;
    }

}
