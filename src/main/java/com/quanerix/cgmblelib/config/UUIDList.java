/*
 * Holds the fixed UUID strings for one Bluetooth service and for the two characteristics used to
 * write to it and read from it.
 */
package com.quanerix.cgmblelib.config;

public class UUIDList {

    public final static String serviceUUID = "00001000-1212-efde-1523-785feabcd123"; //服务uuid
    public final static String wCharacteristicUUID = "00001002-1212-efde-1523-785feabcd123"; //写通道uuid(构造体)
    public final static String nCharacteristicUUID = "00001001-1212-efde-1523-785feabcd123"; //读通道uuid(构造体)

}
