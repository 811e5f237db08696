// Stand-in for the app's own server (not reachable here): its wire format, BeanRequest in and BeanResponse out.
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

/**
 * Both ways the body is JSON encrypted with AES ("AES" = AES/ECB/PKCS5Padding) under a fresh 256-bit
 * key; body and key travel as Base64 text beside the id, as BeanRequest.setAES and ResponseMapper do.
 */
final class Wire {
    private static final String CIPHER = "AES/ECB/PKCS5Padding";

    private Wire() {
    }

    /** Decrypts a BeanRequest's body with its own key. */
    static String open(JsonObject bean) throws GeneralSecurityException {
        byte[] key = Base64.getMimeDecoder().decode(Store.str(bean, "key"));
        byte[] body = Base64.getMimeDecoder().decode(Store.str(bean, "body"));
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(body), StandardCharsets.UTF_8);
    }

    /** A BeanResponse {id, body, key} carrying json under a fresh key. */
    static JsonObject seal(int id, String json) throws GeneralSecurityException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        byte[] key = generator.generateKey().getEncoded();
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        JsonObject bean = new JsonObject();
        bean.addProperty("id", id);
        bean.addProperty("body", Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8))));
        bean.addProperty("key", Base64.getEncoder().encodeToString(key));
        return bean;
    }
}
