/*
 * Two byte markers held for the scan manager, assigned from outside.
 */
package app.record;

/** The frame markers of the transmitter records the scan manager works with; set once by BleService. */
public final class RecordConfig {
    public byte[] startMarker;
    public byte[] endMarker;
}
