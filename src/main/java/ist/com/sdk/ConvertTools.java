/*
 * Static byte helpers for frames. subArray cuts out the payload before the checksum, and encode
 * and decode run a keyed per-byte subtract or add. isLegal and isLegalV trim series frames to
 * whole records and rewrite the checksum, while convolve and byteToIntArray serve the id exchange.
 * Nothing is kept between calls, and every method returns a new array.
 */
package ist.com.sdk;

/**
 * Byte helpers of the CT5 frames: cutting the payload out of a frame, the key cipher of the
 * payload, and the XOR mixing of the id exchange.
 * <p>
 * The cipher adds a key stream to each byte. The stream comes from the int key through a linear
 * congruential generator, so the same key always gives the same stream. {@link #encode} takes the
 * stream off (bytes received from the transmitter become clear) and {@link #decode} puts it on
 * (clear bytes become the bytes sent); each undoes the other and both keep the length.
 */
public class ConvertTools {
    /**
     * Bytes of one record in a series frame, without and with the electrode voltages.
     */
    private static final int RECORD_SIZE = 11;
    private static final int RECORD_SIZE_VOLTAGE = 15;

    /**
     * Static helpers only; the constructor throws even when it is reached through reflection.
     */
    private ConvertTools() {
        throw new UnsupportedOperationException("U can't instantiate ConvertTools");
    }

    /**
     * The part of a checked frame from start on, without its last (checksum) byte. For example, a
     * 15-byte frame from 3 gives the 11 bytes 3 to 13.
     */
    public static byte[] subArray(byte[] data, int start) {
        return subArray(data, start, true);
    }

    /**
     * The part of data from start on. With withChecksum the frame ends in a checksum byte, which
     * is left out; without it everything to the end is taken. A start past the end gives an empty
     * array.
     */
    public static byte[] subArray(byte[] data, int start, boolean withChecksum) {
        // Zero-length data with a checksum gives end -1, so any start of 0 or more returns the
        // empty array; a negative start reaches System.arraycopy, which throws.
        int end = withChecksum ? data.length - 1 : data.length;
        if (start >= end) {
            return new byte[0];
        }
        byte[] result = new byte[end - start];
        System.arraycopy(data, start, result, 0, result.length);
        return result;
    }

    /**
     * 解密: removes the key stream from bytes received.
     */
    public static byte[] encode(byte[] cipher, int key) {
        int[] stream = keyStream(key, cipher.length);
        byte[] clear = new byte[cipher.length];
        for (int i = 0; i < cipher.length; i++) {
            // The & 0xff wraps the difference into a byte: cipher 0x05 with stream 0x10 gives -11,
            // kept as 245 (0xF5).
            clear[i] = (byte) (((cipher[i] & 0xff) - stream[i]) & 0xff);
        }
        return clear;
    }

    /**
     * 加密: adds the key stream to bytes to send. decode(encode(x, k), k) gives x back.
     */
    public static byte[] decode(byte[] clear, int key) {
        int[] stream = keyStream(key, clear.length);
        byte[] cipher = new byte[clear.length];
        for (int i = 0; i < clear.length; i++) {
            // Addition wraps the same way: 250 plus a stream value of 10 gives 260, stored as 4.
            cipher[i] = (byte) (((clear[i] & 0xff) + stream[i]) & 0xff);
        }
        return cipher;
    }

    /**
     * Trims a series frame (flag, index low and high byte, records of 11 bytes, checksum) to its
     * whole records. A partial record at the end is dropped and the checksum is computed again
     * over what is kept, so a frame without a whole record comes back as 4 bytes.
     */
    public static byte[] isLegal(byte[] data) {
        return trimRecords(data, RECORD_SIZE);
    }

    /**
     * Same as {@link #isLegal} for the series frames whose records carry the electrode voltages
     * (15 bytes each).
     */
    public static byte[] isLegalV(byte[] data) {
        return trimRecords(data, RECORD_SIZE_VOLTAGE);
    }

    /**
     * Mixes data with key: each value is XORed with the key value at the same place, the key
     * repeating when it is shorter. The result has data's length and keeps 8 bits per value; an
     * empty key leaves the values as they are. Mixing twice with the same key gives data back.
     */
    public static int[] convolve(int[] data, int[] key) {
        int[] result = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            int k = key.length == 0 ? 0 : key[i % key.length];
            // Values above 255 lose their high bits here, so 0x1FF with a key of 0 becomes 0xFF.
            result[i] = (data[i] ^ k) & 0xff;
        }
        return result;
    }

    /**
     * Each byte as its unsigned value: 0xFF gives 255.
     */
    public static int[] byteToIntArray(byte[] data) {
        int[] result = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = data[i] & 0xff;
        }
        return result;
    }

    private static byte[] trimRecords(byte[] data, int recordSize) {
        // Frames shorter than the 4 header and checksum bytes count no records. With 11-byte
        // records, 30 bytes give (30 - 4) / 11 = 2 records, a 26-byte result, 25 bytes copied and
        // the checksum in the last place.
        int count = data.length < 4 ? 0 : (data.length - 4) / recordSize;
        byte[] result = new byte[4 + count * recordSize];
        // Copies the flag, the index and the kept records but never the old checksum; a short
        // input leaves the rest of the result zero.
        System.arraycopy(data, 0, result, 0, Math.min(3 + count * recordSize, data.length));
        // The checksum is computed over the bytes just copied and written to the last place.
        result[result.length - 1] = ProtocolToolsHolder.ReceiveSum(result, 0, result.length - 2);
        return result;
    }

    private static int[] keyStream(int key, int length) {
        int[] stream = new int[length];
        // The int state overflows and wraps on each step; only bits 16 to 23 of the new state
        // become the stream byte.
        int state = key;
        for (int i = 0; i < length; i++) {
            state = state * 1103515245 + 12345;
            stream[i] = (state >>> 16) & 0xff;
        }
        return stream;
    }
}
