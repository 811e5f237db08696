/*
 * Room converters that store a byte array as space-separated two-digit uppercase hex pairs and
 * parse that text back. Null passes through as null in both directions.
 */
package com.quanerix.cgmblelib.database;

import androidx.room.TypeConverter;

public class ByteConverter {

    @TypeConverter
    public static byte[] toByte(String input) {
        return input == null ? null : strs16ToByteArray(input);
    }

    @TypeConverter
    public static String toStr(byte[] input) {
        return input == null ? null : byteArrayToStrs16(input);
    }

    /**
     * Splits on single whitespace characters. Blank input gives an empty array, and "0A FF" gives
     * {10, -1}.
     */
    private static byte[] strs16ToByteArray(String s) {
        byte[] result;
        int strLength = s.trim().length();
        if (strLength > 0) {
            String[] strs = s.split("\\s");
            int tempLength = strs.length;
            result = new byte[tempLength];
            for (int i = 0; i < tempLength; i++) {
                result[i] = str16ToByte(strs[i]);
            }
        } else {
            result = new byte[0];
        }
        return result;
    }

    private static byte str16ToByte(String s) {//单个字符串转码为单个字节
        byte result = 0;
        int strLength = s.length();
        // An empty token, as two adjacent spaces produce, or a token longer than two characters
        // becomes 0.
        if (strLength > 0 && s.length() < 3) {
            char[] chars = s.toCharArray();
            for (int i = 1; i <= chars.length; i++) {
                // Each digit is shifted four bits per place from the right, so "A5" becomes 0xA <<
                // 4 | 0x5 = 0xA5.
                result |= chartoByte(chars[i - 1]) << ((chars.length - i) * 4);
            }
        }
        return result;
    }

    /**
     * Only uppercase digits map to 0–15; toStr writes uppercase, so its own output reads back
     * unchanged.
     */
    private static byte chartoByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    private static String byteArrayToStrs16(byte[] b) {
        StringBuilder result = new StringBuilder();
        for (byte bs : b) {
            result.append(" ");
            result.append(byteToStr16(bs));
        }
        // an empty array has no leading separator to strip
        return result.length() == 0 ? "" : result.toString().substring(1).toUpperCase();
    }

    /**
     * The mask turns the signed byte into 0–255 before formatting, and single digits are padded.
     * For example, 5 gives "05" and -1 gives "ff", which is uppercased later.
     */
    private static String byteToStr16(byte b) {
        int max = 0xff;//mask
        int temp = b & max;//确保为一个字节
        return Integer.toHexString(temp).length() == 1 ? "0" + Integer.toHexString(temp) : Integer.toHexString(temp);
    }

}
