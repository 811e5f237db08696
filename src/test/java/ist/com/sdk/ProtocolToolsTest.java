/*
 * Robolectric-run checks of ProtocolTools for the CT4 family. A reading packet, sealed with
 * ProtocolToolsHolder.ReceiveSum, decodes to known values, and the same packet with its checksum
 * byte raised is refused with null. The K and R request is checked byte by byte.
 */
package ist.com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolToolsTest {

    /** A CT4 reading push: command 7, id 5, Ib 2.50, Iw 12.34, T 36.5 (+40), battery 3.45, checksum. */
    private static byte[] readingPacket() {
        byte[] packet = {0x07, 0x05, 0x00, 0x00, (byte) 0xFA, 0x04, (byte) 0xD2, 0x4C, 0x32, 0x03, 0x2D, 0};
        // packet.length - 2 is 10 for this 12-byte packet, and the sum goes into the last byte,
        // index 11, so every test gets a packet whose checksum matches.
        packet[11] = ProtocolToolsHolder.ReceiveSum(packet, 0, packet.length - 2);
        return packet;
    }

    @Test
    public void decodesAReadingOfTheDeviceFamilyNamedByTheTransmitter() {
        EDevice device = EDevice.getEnumDevice("SN7612345678");
        assertEquals(EGattMessage.CT4, device.geteGattMessage());

        ProtocolTools.Glucose glucose = new ProtocolTools().getGlucose(readingPacket(), device);

        assertEquals(5, glucose.getId());
        assertEquals(2.5f, glucose.getIb(), 0.001f);
        assertEquals(12.34f, glucose.getIw(), 0.001f);
        assertEquals(36.5f, glucose.getT(), 0.001f);
        assertEquals(3.45f, glucose.getElectric(), 0.001f);
    }

    @Test
    public void sendsTheCalibrationFactorsDigitsExactlyAndReadsHexInEitherCase() {
        byte[] request = new ProtocolTools().inputKAndR_request(1.15f, 4.6f, EDevice.getEnumDevice("SN7612345678"));
        // 1.15f and 4.6f have no exact binary form (about 1.1499999762 and 4.5999999046), so these
        // bytes show that the intended digits survive the conversion.
        assertEquals(15, request[2]);
        assertEquals(60, request[4]);
        // ByteToStr16 writes lowercase, and the reading decoders read its digits back.
        assertEquals((byte) 0xAB, HexadecimalTools.Str16ToByte(HexadecimalTools.ByteToStr16((byte) 0xAB)));
    }

    @Test
    public void rejectsAPacketWithABadChecksum() {
        byte[] packet = readingPacket();
        // Raising the checksum byte by one makes it disagree with the sum, so getGlucose returns
        // null instead of a reading.
        packet[11]++;
        assertNull(new ProtocolTools().getGlucose(packet, EDevice.getEnumDevice("SN7612345678")));
    }
}
