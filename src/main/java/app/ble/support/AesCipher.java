/*
 * A single static helper that turns encrypted reply bytes and their raw key into text through the
 * platform Cipher.
 */
package app.ble.support;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Decrypts the server's replies, which come AES-encrypted with the key that travels beside them. */
public abstract class AesCipher {

    /** Decrypts data with the raw AES key and reads the result as UTF-8 text. */
    public static String decrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        // SecretKeySpec takes the key bytes as given, so the key must be 16, 24 or 32 bytes long
        // or init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }
}
