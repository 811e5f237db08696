/*
 * Plain JUnit checks with no Robolectric runner that call the SDK classes directly. Sensor codes
 * go through decodeCT on the instance from AlgorithmTools.getInstance, and transmitter names go
 * through EDevice.getEnumDevice. CT3_NORVEFEN requests and a reading go through a new
 * ProtocolTools, with the expected bytes built from hex strings by HexadecimalTools.
 */
package ist.com.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The sensor-code rules of AlgorithmTools and the CT3_NORVEFEN packets the app exchanges with a transmitter. */
public class AlgorithmToolsTest {
    private final AlgorithmTools tools = AlgorithmTools.getInstance();

    @Test
    public void sensorCodesGiveLifetimeKAndRByLayoutAndABadKGivesZero() {
        // Spaces around the long code do not stop it decoding, and the short typed form gives K
        // and R too.
        KRDecodeData qr = tools.decodeCT(" B1A101123017123456XYZ ".toCharArray());
        assertEquals(1, qr.getLifeTime());
        assertEquals(1.23f, qr.getK(), 1e-4);
        assertEquals(1.7f, qr.getR(), 1e-4);
        KRDecodeData typed = tools.decodeCT("B12345C".toCharArray());
        assertEquals(2.34f, typed.getK(), 1e-4);
        assertEquals(5f, typed.getR(), 1e-4);
        // A malformed code yields a lifetime of 0 or a K of 0 rather than an exception, as these
        // four cases show.
        assertEquals(0, tools.decodeCT("A10112301712345XYZ".toCharArray()).getLifeTime());
        assertEquals(0f, tools.decodeCT("B1A101000017123456XYZ".toCharArray()).getK(), 0f);
        assertEquals(0f, tools.decodeCT("B1A1011X3017123456XYZ".toCharArray()).getK(), 0f);
        assertEquals(0f, tools.decodeCT("B1234".toCharArray()).getK(), 0f);
    }

    @Test
    public void transmitterNamesPickTheirFamilyAndUnknownNamesNone() {
        // A leading space before the name does not stop EDevice from finding its family.
        assertEquals(EGattMessage.CT3_NORVEFEN, EDevice.getEnumDevice(" SN2600012345").geteGattMessage());
        assertEquals(EGattMessage.CT2, EDevice.getEnumDevice("SN2000012345").geteGattMessage());
        // An unknown prefix gives null, both from getEnumDevice and from deviceNumbers.
        assertNull(EDevice.getEnumDevice("XX2600012345"));
        assertNull(AlgorithmTools.deviceNumbers("XX26", 0, 1));
    }

    @Test
    public void ct3NorvefenCommandsAndAReadingPacketDecode() {
        EDevice device = EDevice.getEnumDevice("SN2600012345");
        ProtocolTools protocol = new ProtocolTools();
        assertArrayEquals(HexadecimalTools.Strs16ToByteArray("05 55 AA 04"), protocol.check_request(device));
        assertArrayEquals(HexadecimalTools.Strs16ToByteArray("06 55 AA 05"), protocol.init_request(device));
        assertArrayEquals(HexadecimalTools.Strs16ToByteArray("0F 55 AA 0E"), protocol.lowPower_request(device));

        ProtocolTools.Glucose reading = protocol.getGlucose(HexadecimalTools.Strs16ToByteArray("07 01 00 00 78 05 00 4C 32 04 0A 11"), device);
        assertEquals(1, reading.getId());
        assertEquals(12.8f, reading.getIw(), 1e-4);
        assertEquals(1.2f, reading.getIb(), 1e-4);
        // T is allowed an error of 0.05, while the currents must match within 1e-4.
        assertEquals(36.5f, reading.getT(), 0.05);
    }
}
