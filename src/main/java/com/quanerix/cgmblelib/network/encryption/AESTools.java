/*
 * Static AES helpers: getKey makes a random 256-bit key as raw bytes, format encrypts a string or
 * byte array with such a key, and parse decrypts back to a String. Each method returns null
 * instead of throwing when an argument is null or a caught crypto exception occurs, so callers
 * must check for null.
 */
package com.quanerix.cgmblelib.network.encryption;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 使用AES加解密工具类
 */
public class AESTools {


    /******************************************************************
     **                      Non instantiability
     ******************************************************************/

    public AESTools() {
        // Throws on every call, so the class is usable only through its static methods.
        throw new UnsupportedOperationException("U can't instantiate AES");
    }

    /******************************************************************
     **                         private static final data
     ******************************************************************/

    private static final String KEY_VALUE = "AES";

    /******************************************************************
     **                      encryption and decryption method
     ******************************************************************/

    /**
     * 生成一个随机的256位AES密钥
     * @return 密钥
     */
    public static byte[] getKey() {
        try {
            // Returns null only if the platform has no AES KeyGenerator; init(256) makes
            // generateKey produce a 32-byte key.
            KeyGenerator kg = KeyGenerator.getInstance(KEY_VALUE);
            kg.init(256);
            return kg.generateKey().getEncoded();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * AES加密操作
     *
     * @param content  待加密内容
     * @param password 加密密码
     * @return 返回加密后的数据
     */
    public static byte[] format(String content, byte[] password) {
        if (content == null || password == null){
            return null;
        }
        // getBytes() uses the platform default charset, and parse rebuilds the String with that
        // same default, so both sides must run with one charset.
        return format(content.getBytes(), password);
    }

    /**
     * AES加密操作
     *
     * @param content  待加密内容
     * @param password 加密密码
     * @return 返回AES转码后的加密数据
     */
    public static byte[] format(byte[] content, byte[] password) {
        if (content == null || password == null){
            return null;
        }
        try {
            // SecretKeySpec accepts a key of any length, but init throws InvalidKeyException
            // unless it is 16, 24 or 32 bytes; that exception is caught below and the result is
            // null.
            SecretKeySpec key = new SecretKeySpec(password, KEY_VALUE);
            // The bare "AES" name leaves mode and padding to the provider's default, so parse
            // reverses format only when both run on providers with the same default.
            Cipher cipher = Cipher.getInstance(KEY_VALUE);// 创建密码器
            cipher.init(Cipher.ENCRYPT_MODE, key);// 初始化
            byte[] result = cipher.doFinal(content);
            return result; // 加密

        } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException
                | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密AES加密过的字符串
     *
     * @param content  AES加密过过的内容
     * @param password 加密时的密码
     * @return 明文
     */
    public static String parse(byte[] content, byte[] password) {
        if (content == null || password == null){
            return null;
        }
        try {
            SecretKeySpec key = new SecretKeySpec(password, KEY_VALUE);
            Cipher cipher = Cipher.getInstance(KEY_VALUE);// 创建密码器
            cipher.init(Cipher.DECRYPT_MODE, key);// 初始化
            // A wrong key or altered input usually fails the padding check here with
            // BadPaddingException, which is caught and gives null.
            byte[] result = cipher.doFinal(content);
            return new String(result); // 解密
        } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException
                | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return null;
    }

}
