/*
 * Write request holding a GATT and a payload. Its UUID string is looked up by the connected
 * device's name, and it is null when no GATT is held.
 */
package com.quanerix.cgmblelib.ble.entity;

import android.bluetooth.BluetoothGatt;

import com.quanerix.cgmblelib.Enum.enumUUID;

public class GattOperationWrite extends GattOperation{

    public GattOperationWrite(BluetoothGatt gatt, byte[] value) {
        super(gatt,value);
    }

    @Override
    public String getStringUUID() {
        if (getGatt()!= null) {
            return enumUUID.getEnumUUID(getGatt().getDevice().getName()).getCHARACTERISTIC_WRITE();
        }
        return null;
    }
}
