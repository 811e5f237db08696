/*
 * Decodes a transmitter version reply whose first byte selects the layout. Type 0x01 carries a
 * chip date and, in its 14-byte form, also a protocol code plus firmware and algorithm version
 * strings. Type 0x03 carries a sensor date with a four-digit year, and type 0x20 carries a
 * five-character version string. A reply of unknown type or unexpected length sets only
 * versionTop, and null or empty data sets nothing.
 */
package ist.com.sdk;

import java.nio.ByteBuffer;

/**
 * 发射器版本
 * 1	发射器芯片版本和生产日期
 * 3	温度传感器版本和生产日期
 * 32	ｓｆ ｕｐｇｒａｄｅ　版本
 */
public class TransmitterVersion {
    /**
     * 发射器版本首字节
     */
    private byte versionTop;
    private String version;
    private int year;
    private int month;
    private int day;
    private String algorithmVersion;
    private String protocolCode;

    public String getAlgorithmVersion() {
        return algorithmVersion;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public String getVersion() {
        return version;
    }

    public byte getVersionTop() {
        return versionTop;
    }

    public int getYear() {
        return year;
    }

    public TransmitterVersion(byte[] data) {
        // Returning early leaves every numeric field at 0 and every string at null.
        if (data == null || data.length <= 0) {
            return;
        }
        this.versionTop = data[0];
        switch (data[0]) {
            case (byte) 0x01:
                if (data.length == 5) {
                    // Masking with 0xFF reads each byte as unsigned; the year is two bytes joined
                    // as hundreds and units, so bytes 12 and 34 give 12*100+34 = 1234.
                    this.year = (0b011111111 & data[1]) * 100 + (0b011111111 & data[2]);
                    this.month = 0b011111111 & data[3];
                    this.day = 0b011111111 & data[4];
                } else if (data.length == 6) {
                    this.year = (0b011111111 & data[1]) * 100 + (0b011111111 & data[2]);
                    this.month = 0b011111111 & data[3];
                    this.day = 0b011111111 & data[4];
                } else if (data.length == 14) {
                    ByteBuffer byteBuffer = ByteBuffer.wrap(data);
                    // skip the leading type byte
                    byteBuffer.get();
                    // Thirteen bytes remain after the type byte and the loop body consumes exactly
                    // thirteen, so the loop runs once for a 14-byte reply.
                    while (byteBuffer.remaining() >= 13) {
                        this.year = (byteBuffer.get() & 0xFF) * 100 + (byteBuffer.get() & 0xFF);
                        this.month = byteBuffer.get() & 0xFF;
                        this.day = byteBuffer.get() & 0xFF;
                        byte[] pc = new byte[1];
                        byteBuffer.get(pc);
                        // The single protocol byte is decoded with the platform default charset.
                        this.protocolCode = new String(pc);
                        // Four unsigned bytes are appended as decimal numbers with no separator,
                        // so bytes 1, 2, 10 and 3 give "V12103".
                        this.version = "V" + (byteBuffer.get() & 0xFF) + (byteBuffer.get() & 0xFF) + (byteBuffer.get() & 0xFF) + (byteBuffer.get() & 0xFF);
                        this.algorithmVersion = "V" + (byteBuffer.get() & 0xFF) + (byteBuffer.get() & 0xFF) + (byteBuffer.get() & 0xFF) + (byteBuffer.get() & 0xFF);
                    }
                }
                break;
            case (byte) 0x03:
                if (data.length == 7) {
                    // Here the year spans four bytes, one decimal digit each, so bytes 1, 2, 3 and
                    // 4 give 1000+200+30+4 = 1234.
                    this.year = (int) ((data[1] & 0xFF) * 1000) + (int) ((data[2] & 0xFF) * 100) + (data[3] & 0xFF) * 10 + (data[4] & 0xFF);
                    this.month = data[5] & 0xFF;
                    this.day = data[6] & 0xFF;
                }
                break;
            case (byte) 0x20:
                if (data.length == 6) {
                    byte[] raw = new byte[5];

                    // Bytes 1 to 5 become the version string, decoded with the platform default
                    // charset.
                    System.arraycopy(data, 1, raw, 0, 5);

                    version = new String(raw);
                }
                break;
            default:
                //no defined
                break;
        }

    }

    @Override
    public String toString() {
        return "TransmitterVersion{" +
                "versionTop=" + versionTop +
                ", version='" + version + '\'' +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", algorithmVersion='" + algorithmVersion + '\'' +
                ", protocolCode='" + protocolCode + '\'' +
                '}';
    }
}
