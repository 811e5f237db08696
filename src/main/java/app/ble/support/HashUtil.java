/*
 * Turns text into a fixed-length hex string through SHA-256.
 */
package app.ble.support;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hex digests for the device id fallback. */
public abstract class HashUtil {

    /** The SHA-256 digest of the text's UTF-8 bytes as 64 lower-case hex digits. */
    public static String hash(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Each byte gives two digits, high nibble first. Masking with 0xF drops the sign
            // extension, so byte -1 (0xFF) gives "ff", and 0x0A gives "0a" with its leading zero
            // kept.
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
