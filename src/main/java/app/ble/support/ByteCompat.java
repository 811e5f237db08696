/*
 * Casts a long in 0..255 to a byte; values such as 256 or -1 fail the check.
 */
package app.ble.support;

public abstract class ByteCompat {
  public static byte toByte(long value) {
    com.google.common.base.Preconditions.checkArgument(value >> 8 == 0, "out of range: %s", value);
    return (byte) value;
  }
}
