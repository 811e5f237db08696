/*
 * Static helpers that convert between bytes, ints and hex text of space-separated two-digit
 * tokens. Parsing goes token by token through Str16ToByte and ChartoByte, and formatting builds
 * text through ByteToStr16.
 */
package ist.com.sdk;

public class HexadecimalTools {
     /**
      * hex_8 / hex_2 = 4, the bit width of one hex digit, serves as the shift step in Str16ToByte.
      */
     public final static int hex_16 = 16;
     public final static int hex_10 = 10;
     public final static int hex_8 = 8;
     public final static int hex_2 = 2;
     /**
      * Throws even if reached through reflection, which keeps the class to its static members.
      */
     private HexadecimalTools() {
         throw new UnsupportedOperationException("U can't instantiate FileTool");
     } // 不能实例

     /***
      * 把16进制字符串转换成字节数组
      * @param hexString
      * @return byte[]
      */
     public static byte[] Strs16ToByteArray(String hexString) {
          // Null input throws NullPointerException; blank input gives an empty array.
          if (hexString.trim().equals("")) {
               return new byte[0];
          }

          // Splits on single spaces, so "0A 1F" gives {0x0A, 0x1F}; a doubled space yields an
          // empty token, which Str16ToByte turns into 0.
          String[] numbers = hexString.split(" ");
          int length = numbers.length;
          byte[] bytes = new byte[length];
          for (int i = 0; i < length; i++) {
               bytes[i] = HexadecimalTools.Str16ToByte(numbers[i]);
          }
          return bytes;
     }
     /**
      * Little-endian: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
      */
     public static byte[] intToByteArray(int i) {
          byte[] result = new byte[4];
          result[0] = (byte) (i & 0xFF);
          result[1] = (byte) ((i >> 8) & 0xFF);
          result[2] = (byte) ((i >> 16) & 0xFF);
          result[3] = (byte) ((i >> 24) & 0xFF);
          return result;
     }
     /**
      * 把字节数组转换成以空格分隔的16进制字符串
      *
      * @param bytes
      * @return String
      */
     public static String ByteArrayToStrs16(byte[] bytes) {
          if (bytes.length == 0) {
               return "";
          }

          // Each byte is prefixed with a space and substring(1) cuts the leading one, so {0x0A,
          // (byte) 0xFF} gives "0A FF".
          String result = "";
          for (int i = 0; i < bytes.length; i++) {
               result += " " + HexadecimalTools.ByteToStr16(bytes[i]);
          }
          return result.substring(1).toUpperCase();
     }

     private static byte ChartoByte(char c) {
          // Only 0-9 and A-F, in either case, are found.
          return (byte) "0123456789ABCDEF".indexOf(Character.toUpperCase(c));
     }

     /**
      * 把16进制字符串转换成单个字节
      *
      * @param numberString
      * @return byte
      */
     public static byte Str16ToByte(String numberString) {
          byte result = 0;
          if (numberString.equals("")) {
               return result;
          }
          // Tokens longer than two characters give 0 rather than an error.
          if (numberString.length() > 2 || numberString.length() <= 0) {
               return result;
          }

          char[] numberArray = numberString.toCharArray();
          // Each digit is shifted left four bits for every digit after it: "1F" is 1 << 4 | 15 =
          // 0x1F, and a single "A" is 10.
          for (int cnt = 1; cnt <= numberArray.length; cnt++) {
               result |= (ChartoByte(numberArray[cnt - 1])
                    << ((numberArray.length - cnt) * hex_8 / hex_2));
          }

          return result;
     }


     /**
      * 单个byte转成16进制字符
      *
      * @param b
      * @return String
      */
     public static String ByteToStr16(byte b) {
          int value = 0;
          // Masking with 0xFF maps negative bytes to 128 to 255, so (byte) -1 becomes "ff";
          // one-digit results get a leading zero, and the digits stay lowercase here.
          value = b & 0xFF;
          if (Integer.toHexString(value).length() == 1) {
               return "0" + Integer.toHexString(value);
          } else {
               return Integer.toHexString(value);
          }
     }

     public static String StringToHexStr(String str, int lval) {
          return null;
     }


}
