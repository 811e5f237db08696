/*
 * Wraps the SDK's per-family GATT descriptors and picks one from a device name: the name is
 * resolved to an EDevice, whose descriptor is then matched against these constants.
 */
package com.quanerix.cgmblelib.Enum;

import ist.com.sdk.EDevice;
import ist.com.sdk.EGattMessage;

/**
 * GATT UUIDs by transmitter family, looked up from the advertised device name.
 */
public enum enumUUID {
    CT2(EGattMessage.CT2),
    CT2_5(EGattMessage.CT2_5),
    CT3(EGattMessage.CT3),
    CT3_PLUS(EGattMessage.CT3_PLUS),
    CT3_NORVEFEN(EGattMessage.CT3_NORVEFEN),
    CT3_ULTRASONIC(EGattMessage.CT3_ULTRASONIC),
    CT4(EGattMessage.CT4),
    CT5(EGattMessage.CT5);

    private final EGattMessage gattMessage;

    enumUUID(EGattMessage gattMessage) {
        this.gattMessage = gattMessage;
    }

    public String getCHARACTERISTIC_WRITE() {
        return gattMessage.getUUID_WRITE();
    }

    /**
     * The family of the device whose name starts with a known prefix; an unknown name gives CT3,
     * whose UUIDs most families share.
     */
    public static enumUUID getEnumUUID(String deviceName) {
        EDevice device = EDevice.getEnumDevice(deviceName);
        if (device != null && device.geteGattMessage() != null) {
            for (enumUUID uuid : values()) {
                // Compared with ==, so a device whose descriptor has no constant here also falls
                // through to CT3, like a null device.
                if (uuid.gattMessage == device.geteGattMessage()) {
                    return uuid;
                }
            }
        }
        return CT3;
    }
}
