/*
 * Wraps a request as a numeric id plus a body and the key needed to read it. setAES is the path
 * that fills body and key: it encrypts a JSON string with a newly generated AES key and stores
 * both results as Base64, so the two must be sent together.
 */
package com.quanerix.cgmblelib.network.entity;

import app.ble.support.Base64Utils;
import app.ble.support.StringUtils;

import androidx.annotation.Keep;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

//请求实体,此类成员不允许随意修改名称
@Keep
public class BeanRequest {
    private int id;
    private String body;
    private String key;

    public BeanRequest(int id) {
        this.id = id;
    }

    public String getBody() {
        return this.body;
    }

    public int getId() {
        return this.id;
    }

    public String getKey() {
        return this.key;
    }

    /**
     * Each call generates a new 256-bit key, so calling it twice replaces both body and key, and
     * the earlier pair no longer matches. If no AES key generator is available, raw stays null,
     * encryption is skipped, and null is passed to Base64Utils for both fields.
     */
    public void setAES(String json) {
        KeyGenerator keyGen;
        byte[] raw = null;
        try {
            //AES加密网络数据
            keyGen = KeyGenerator.getInstance("AES");
            keyGen.init(256);
            raw = keyGen.generateKey().getEncoded();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // getBytes uses the platform default charset, so the receiver has to decode with the same
        // one.
        byte[] dataBytes = json.getBytes();
        byte[] decodeBytes = null;

        if ((raw != null) && (dataBytes != null)) {
            try {
                SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");
                // Plain "AES" leaves the mode and padding to the provider's default, and the
                // receiver has to use the same transformation to decrypt.
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
                decodeBytes = cipher.doFinal(dataBytes);
            } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException |
                     BadPaddingException | IllegalBlockSizeException e) {
                e.printStackTrace();
            }
        }
        // decodeBytes holds the ciphertext, not decoded data; it stays null when encryption
        // throws.
        this.body = Base64Utils.encode(decodeBytes);
        this.key = Base64Utils.encode(raw);
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        StringBuilder sb;
        String finish;
        sb = new StringBuilder(48);
        sb.append("BeanRequest{\nid = ");
        sb.append(this.id);
        sb.append("\n, body = ");
        sb.append(this.body);
        sb.append("\n, key = ");
        // The key and the closing text are not appended here; StringUtils.finishKeyString
        // completes the string.
        finish = StringUtils.finishKeyString(sb, this.key, "\n}");
        return finish;
    }
}
