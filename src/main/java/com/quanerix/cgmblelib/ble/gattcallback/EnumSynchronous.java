/*
 * Five synchronous-state constants, with ordinals 0 (READY) through 4 (END).
 */
package com.quanerix.cgmblelib.ble.gattcallback;

public enum EnumSynchronous {
    SYNCHRONOUS_READY,
    SYNCHRONOUS_WRITE,
    SYNCHRONOUS_READ,
    SYNCHRONOUS_COMPLETE,
    SYNCHRONOUS_END,
}
