/*
 * Read request whose UUID comes from a fixed string, parsed by the base no-argument constructor.
 */
package com.quanerix.cgmblelib.ble.entity;

public class GattOperationRead extends GattOperation{
    public GattOperationRead() {
        super();
    }

    @Override
    public String getStringUUID() {
        return "00001001-1212-efde-1523-785feabcd123";

    }
}
