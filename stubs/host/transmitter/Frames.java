// Stand-in for the CGM transmitter's protocol side: recognises the app's requests and lays out its answers with the SDK (ist.com.sdk).
package transmitter;

import ist.com.sdk.EDevice;
import ist.com.sdk.EGattMessage;
import ist.com.sdk.ProtocolTools;
import ist.com.sdk.ProtocolToolsHolder;
import ist.com.sdk.TransmitterReset;
import ist.com.sdk.TransmitterVersion;

import java.util.Arrays;
import java.util.List;

/**
 * The frames of the families that share the CT2_5 framing (CT2_5, CT3_NORVEFEN, CT3_ULTRASONIC, CT4).
 * A request is recognised only when the SDK's own builder, given the fields read from it, rebuilds it
 * byte for byte. Every answer ends with ProtocolToolsHolder.ReceiveSum over the bytes before it (where the
 * SDK's parser checks one) and is read back with the SDK's parser before it leaves, so an answer the app
 * could not read is a fault of this stand-in and throws.
 */
final class Frames {
    static final int VERSION = 0x20;
    static final int VOLTAGE = 0x15;
    static final int CHECK = 0x05;
    static final int INIT = 0x06;
    static final int LOW_POWER = 0x0F;
    static final int RESET = 0x11;
    static final int UNBIND = 0x0A;
    static final int PUSH = 0x07;
    static final int PULL_ONE = 0x08;
    static final int PULL_SERIES = 0x22;
    static final int PULL_PAGE = 0x0D;

    /** Size of one record of a series answer: Ib, Iw (two bytes each, hundredths) and T (whole + 40, hundredths). */
    static final int SERIES_RECORD = 6;
    /** A 0x0D page always holds 40 records in 244 bytes; unused slots are 0xFF, the SDK's end marker. */
    static final int PAGE_RECORDS = 40;

    private final EDevice family;
    private final ProtocolTools tools = new ProtocolTools();

    Frames(EDevice family) {
        this.family = family;
    }

    static boolean framingSupported(EDevice device) {
        EGattMessage m = device.geteGattMessage();
        return m == EGattMessage.CT2_5 || m == EGattMessage.CT3_NORVEFEN || m == EGattMessage.CT3_ULTRASONIC
                || m == EGattMessage.CT4;
    }

    // ----------------------------------------------------------------- requests

    /** A request the transmitter understood: its command and the fields it carries. */
    static final class Request {
        final int command;
        final int index;
        final int count;
        final int voltage;

        Request(int command, int index, int count, int voltage) {
            this.command = command;
            this.index = index;
            this.count = count;
            this.voltage = voltage;
        }
    }

    /** Returns the request, or null when the bytes are not one of the requests this transmitter answers. */
    Request read(byte[] r) {
        if (r == null || r.length == 0) return null;
        int command = r[0] & 0xFF;
        switch (command) {
            case VERSION:
                return same(r, ProtocolToolsHolder.getFormalTransmitterVersionRequest_CT2_5()) ? new Request(command, 0, 0, 0) : null;
            case CHECK:
                return same(r, ProtocolToolsHolder.checkRequest_CT2_5()) ? new Request(command, 0, 0, 0) : null;
            case INIT:
                return same(r, ProtocolToolsHolder.initRequest_CT2_5()) ? new Request(command, 0, 0, 0) : null;
            case LOW_POWER:
                return same(r, ProtocolToolsHolder.lowPowerRequest_CT2_5()) ? new Request(command, 0, 0, 0) : null;
            case RESET:
                return same(r, ProtocolToolsHolder.resetRequest_CT2_5()) ? new Request(command, 0, 0, 0) : null;
            case UNBIND:
                return same(r, ProtocolToolsHolder.unBindRequest_CT2_5()) ? new Request(command, 0, 0, 0) : null;
            case VOLTAGE:
                if (r.length != 12) return null;
                return same(r, ProtocolToolsHolder.modifyVoltageRequest(r[1] & 0xFF)) ? new Request(command, 0, 0, r[1] & 0xFF) : null;
            case PULL_SERIES:
                if (r.length != 5) return null;
                return same(r, ProtocolToolsHolder.pullGlucoseRequest_series_CT2_5(index(r), r[3] & 0xFF))
                        ? new Request(command, index(r), r[3] & 0xFF, 0) : null;
            case PULL_PAGE:
                if (r.length != 4) return null;
                return same(r, ProtocolToolsHolder.pullGlucoseRequest_series_CT2_5(index(r))) ? new Request(command, index(r), PAGE_RECORDS, 0) : null;
            case PULL_ONE:
                if (r.length != 4) return null;
                return same(r, ProtocolToolsHolder.pullGlucoseRequest_CT2_5(index(r))) ? new Request(command, index(r), 1, 0) : null;
            default:
                return null;
        }
    }

    private static int index(byte[] r) {
        return (r[1] & 0xFF) | (r[2] & 0xFF) << 8;
    }

    private static boolean same(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    // ----------------------------------------------------------------- answers

    /** 0x20 and the five version characters; the SDK reads exactly six bytes and checks no sum. */
    byte[] version(String firmware) {
        byte[] f = new byte[6];
        f[0] = (byte) VERSION;
        byte[] text = firmware.getBytes();
        System.arraycopy(text, 0, f, 1, 5);
        TransmitterVersion parsed = tools.transmitterFormal_response(f, family);
        if (parsed == null || !firmware.equals(parsed.getVersion())) throw unreadable("version", f);
        return f;
    }

    /** The voltage the transmitter now runs at, in the request's own 12-byte layout. */
    byte[] voltage(int voltage) {
        byte[] f = new byte[12];
        f[0] = (byte) VOLTAGE;
        f[1] = (byte) voltage;
        sum(f);
        if (tools.modifyVoltage_response(f, family) != (voltage == 1 ? 1 : 0)) throw unreadable("voltage", f);
        return f;
    }

    /** Self-check: working current (hundredths) in bytes 2-3, battery volts as whole and hundredths in bytes 9-10. */
    byte[] check(float iw, float battery) {
        byte[] f = new byte[12];
        f[0] = (byte) CHECK;
        putShort(f, 2, iw);
        putVolts(f, 9, battery);
        sum(f);
        int result = tools.check_response(f, family);
        if (result != ProtocolTools.SUCCESS && result != ProtocolTools.CHECK_FAIL_POWER) throw unreadable("check", f);
        return f;
    }

    byte[] init() {
        byte[] f = sum(new byte[]{INIT, 0, 0});
        if (!tools.init_response(f, family)) throw unreadable("init", f);
        return f;
    }

    /** Byte 1 is 1 while the battery is low. */
    byte[] lowPower(boolean low) {
        byte[] f = sum(new byte[]{LOW_POWER, (byte) (low ? 1 : 0), 0});
        if (!tools.lowPower_response(f, family)) throw unreadable("low power", f);
        return f;
    }

    /** 14 bytes: byte 2 is 1 while the transmitter still keeps its binding, 0 after it lost it. */
    byte[] reset(boolean bound) {
        byte[] f = new byte[14];
        f[0] = (byte) RESET;
        f[2] = (byte) (bound ? 1 : 0);
        sum(f);
        try {
            TransmitterReset parsed = tools.reset_response2(f, family);
            if (parsed.isBind() != bound) throw unreadable("reset", f);
        } catch (IllegalStateException e) {
            throw e;
        } catch (Exception e) {
            throw unreadable("reset", f);
        }
        return f;
    }

    byte[] unbind() {
        byte[] f = sum(new byte[]{UNBIND, 0, 0});
        if (!tools.unBind_response(f, family) || !tools.unBind_response(f)) throw unreadable("unbind", f);
        return f;
    }

    /** One reading, 11 bytes and the sum: id (low byte first), Ib, Iw, T, battery volts. Used for the live push and the single pull. */
    byte[] reading(int command, Transmitter.Reading r, float battery) {
        byte[] f = new byte[12];
        f[0] = (byte) command;
        f[1] = (byte) r.id;
        f[2] = (byte) (r.id >> 8);
        putShort(f, 3, r.ib);
        putShort(f, 5, r.iw);
        putTemperature(f, 7, r.t);
        putVolts(f, 9, battery);
        sum(f);
        ProtocolTools.Glucose parsed = tools.getGlucose(f, family);
        if (parsed == null || parsed.getId() != r.id) throw unreadable("reading", f);
        return f;
    }

    /** The single-pull answer for an index the transmitter has no reading for: currents at their maximum, which ends the app's pull. */
    byte[] noReading(int index, float battery) {
        byte[] f = new byte[12];
        f[0] = (byte) PULL_ONE;
        f[1] = (byte) index;
        f[2] = (byte) (index >> 8);
        Arrays.fill(f, 3, 9, (byte) 0xFF);
        putVolts(f, 9, battery);
        sum(f);
        if (tools.getGlucose(f, family) == null) throw unreadable("no reading", f);
        return f;
    }

    /** 0x22: start index (low byte first), one 6-byte record per reading, the sum. */
    byte[] series(int start, List<Transmitter.Reading> readings) {
        byte[] f = new byte[3 + SERIES_RECORD * readings.size() + 1];
        f[0] = (byte) PULL_SERIES;
        f[1] = (byte) start;
        f[2] = (byte) (start >> 8);
        for (int i = 0; i < readings.size(); i++) putRecord(f, 3 + i * SERIES_RECORD, readings.get(i));
        sum(f);
        List<ProtocolTools.Glucose> parsed = tools.getGlucose_series(f, family, false);
        if (parsed == null || parsed.size() != readings.size()) throw unreadable("series", f);
        return f;
    }

    /** 0x0D: the same records in a fixed 244-byte page, unused slots filled with 0xFF. */
    byte[] page(int start, List<Transmitter.Reading> readings) {
        byte[] f = new byte[3 + SERIES_RECORD * PAGE_RECORDS + 1];
        f[0] = (byte) PULL_PAGE;
        f[1] = (byte) start;
        f[2] = (byte) (start >> 8);
        Arrays.fill(f, 3, f.length - 1, (byte) 0xFF);
        for (int i = 0; i < readings.size() && i < PAGE_RECORDS; i++) putRecord(f, 3 + i * SERIES_RECORD, readings.get(i));
        sum(f);
        List<ProtocolTools.Glucose> parsed = tools.getGlucose_series(f, family, false);
        if (parsed == null || parsed.size() != Math.min(readings.size(), PAGE_RECORDS)) throw unreadable("page", f);
        return f;
    }

    // ----------------------------------------------------------------- encoding

    private static void putRecord(byte[] f, int at, Transmitter.Reading r) {
        putShort(f, at, r.ib);
        putShort(f, at + 2, r.iw);
        putTemperature(f, at + 4, r.t);
    }

    /** Unsigned big-endian hundredths: 12.34 gives 0x04, 0xD2. */
    private static void putShort(byte[] f, int at, float value) {
        int v = Math.max(0, Math.min(0xFFFF, Math.round(value * 100)));
        f[at] = (byte) (v >> 8);
        f[at + 1] = (byte) v;
    }

    /** Whole degrees plus 40, then hundredths: 36.5 gives 76, 50. */
    private static void putTemperature(byte[] f, int at, float celsius) {
        int hundredths = Math.round(celsius * 100);
        int whole = Math.floorDiv(hundredths, 100);
        f[at] = (byte) Math.max(0, Math.min(255, whole + 40));
        f[at + 1] = (byte) (hundredths - whole * 100);
    }

    /** Whole volts then hundredths: 4.10 gives 4, 10. */
    private static void putVolts(byte[] f, int at, float volts) {
        int hundredths = Math.max(0, Math.round(volts * 100));
        f[at] = (byte) (hundredths / 100);
        f[at + 1] = (byte) (hundredths % 100);
    }

    /** Writes the SDK's checksum of every earlier byte into the last byte. */
    private static byte[] sum(byte[] f) {
        f[f.length - 1] = ProtocolToolsHolder.ReceiveSum(f, 0, f.length - 2);
        return f;
    }

    private static IllegalStateException unreadable(String what, byte[] f) {
        return new IllegalStateException("transmitter stand-in built a " + what + " frame the SDK cannot read: " + Arrays.toString(f));
    }
}
