/*
 * Builds request frames and parses reply frames for several transmitter protocol variants, told
 * apart by method suffix (none, CT2_5, CT3, CT5). A request is a new byte array with an opcode in
 * byte 0 and operands after it, and in most builders a trailing ReceiveSum checksum. A reply is
 * usually accepted only if isLegal finds its last byte equal to the 8-bit sum of the others and
 * byte 0 holds the expected opcode. Glucose replies are decoded field by field with ByteBuffer and
 * BigDecimal into CurrentGlucose or ProtocolTools.Glucose; CT5 glucose, serial and parameter
 * frames pass their payload through ConvertTools.encode or decode with a caller-supplied key while
 * the header bytes stay clear. All methods are static and keep no state, so the caller pairs each
 * request with its reply parser, for example pullGlucoseRequest_series_CT5 with
 * pullResponseFromTransmitter_CT5, and failures surface as null, an empty list, false, 255 or −1
 * depending on the method.
 */
package ist.com.sdk;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Has no fields; each builder allocates a fresh array per call, and each parser reads only its
 * argument plus the helper and model classes it calls.
 */
public class ProtocolToolsHolder {
    /**
     * Builds a 4-byte frame with opcode 13 (0x0D), the package index as a little-endian 16-bit
     * value and the checksum of bytes 0–2: index 0x0102 gives {0x0D, 0x02, 0x01, 0x10}. Index bits
     * above 16 are dropped. The 0x0D opcode is one of the two that
     * pullResponseFromTransmitter_CT2_5 accepts.
     */
    public static byte[] pullGlucoseRequest_series_CT2_5(int packageIndex) {
        byte[] request = new byte[4];
        request[0] = 13;
        request[1] = (byte) ((packageIndex) & 0xff);
        request[2] = (byte) (((packageIndex) >> 8) & 0xff);
        request[3] = ReceiveSum(request, 0, 2);
        return request;
    }

    /**
     * Five-byte variant with opcode 34 (0x22): the index goes little-endian in bytes 1–2 and the
     * low byte of packageCount in byte 3, so a count of 256 is sent as 0. The checksum of bytes
     * 0–3 comes last. pullResponseFromTransmitter_CT2_5 accepts 0x22 replies of any length.
     */
    public static byte[] pullGlucoseRequest_series_CT2_5(int packageIndex, int packageCount) {
        byte[] request = new byte[5];
        request[0] = 34;
        request[1] = (byte) ((packageIndex) & 0xff);
        request[2] = (byte) (((packageIndex) >> 8) & 0xff);
        request[3] = (byte) ((packageCount) & 0xff);
        request[4] = ReceiveSum(request, 0, 3);
        return request;
    }

    /**
     * 计算数据的校验和
     */
    public static byte ReceiveSum(byte[] data, int bPosition, int ePosition) {
        // Adds each byte as unsigned (0–255) over the inclusive range bPosition..ePosition and
        // keeps only the low 8 bits on return, so the result is the sum modulo 256: {0x43, 0x55,
        // 0xAA} sums to 0x142 and yields 0x42.
        int sum = 0;
        // Null input, or an array not longer than ePosition, skips the loop and yields 0 instead
        // of throwing.
        if (data != null && data.length > ePosition) {
            for (int i = bPosition; i <= ePosition; ++i) {
                sum += (int) (data[i] & 0xff);
            }
        }
        // The narrowing cast can give a negative byte (0xAA becomes −86); callers compare it with
        // another raw byte, so both sides carry the same sign.
        return (byte) sum;
    }

    /**
     * Builds a 6-byte frame: the caller's flag, the low byte of each of the four cipher ints, then
     * the checksum of bytes 0–4. Any other cipher length returns null, and a null array throws.
     * getCheckRequest_CT5 builds the same bytes.
     */
    public static byte[] checkIDRequest_CT5(int[] cipher, byte flag) {
        if (cipher.length != 4)
            return null;
        byte[] request = new byte[6];
        request[0] = flag;
        for (int i = 0; i < cipher.length; i++)
            request[i + 1] = (byte) (cipher[i]);
        request[request.length - 1] = ReceiveSum(request, 0, request.length - 2);
        return request;
    }

    /**
     * True only for a checksum-valid frame whose byte 0 is 49 (0x31) and byte 5 is 1. A null,
     * empty or too-short array throws inside the try and comes back as false.
     */
    public static boolean checkIDResponse_CT5(byte[] response) {
        try {
            return isLegal(response)
                    && (response[0] == 49)
                    && (response[5] == 1);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Fixed 4-byte frame whose last byte is the precomputed checksum of the first three. Because
     * 0x55 + 0xAA = 0xFF, the sum is opcode + 0xFF, which is opcode − 1 modulo 256 (0x43 → 0x42).
     * Every fixed 0x55/0xAA request below follows the same rule.
     */
    public static byte[] checkRequest() {
        byte[] request = new byte[4];
        request[0] = 0x43;
        request[1] = 0x55;
        request[2] = (byte) 0xAA;
        request[3] = 0x42;
        return request;
    }

    /**
     * Same shape as checkRequest, with opcode 0x05 and checksum 0x04.
     */
    public static byte[] checkRequest_CT2_5() {
        byte[] request = new byte[4];
        request[0] = 0x05;
        request[1] = 0x55;
        request[2] = (byte) 0xAA;
        request[3] = 0x04;
        return request;
    }

    /**
     * CT3 requests carry no checksum; this one is the single opcode byte.
     */
    public static byte[] checkRequest_CT3() {
        byte[] request = new byte[1];
        request[0] = 0x05;
        return request;
    }

    /**
     * Returns 255 when the checksum fails and 0 for a legal frame of at most 6 bytes. Longer
     * frames are classified by bytes 5 and 6: 2 if byte 5 reaches 50, else 1 if unsigned byte 6 is
     * below 50, else 0.
     */
    public static int checkResponse(byte[] response) {

        if (isLegal(response)) {
            if (response.length > 6) {
                // A negative byte 5 has its top bit set. That bit is removed and 0.5 added before
                // the 50 comparison, so 0xB2 becomes 50.5 and returns 2, while 0xB1 gives 49.5 and
                // falls through to the byte-6 test. Bytes 0x00–0x7F are compared as they are.
                if (response[5] < 0) {
                    float value = (float) ((response[5] - 0x80 & 0xff) + 0.5);
                    if (value >= 50)
                        return 2;
                } else if (response[5] >= 50)
                    return 2;
                if (((int) (response[6] & 0xff)) < 50)
                    return 1;
                else
                    return 0;
            } else
                return 0;
        }
        return 255;
    }

    /**
     * Same classification as checkResponse, except that byte 6 yields 1 only when it is exactly 0
     * (an unsigned value below 1).
     */
    public static int checkResponseForTest(byte[] response) {
        if (isLegal(response)) {
            if (response.length > 6) {
                if (response[5] < 0) {
                    float value = (float) ((response[5] - 0x80 & 0xff) + 0.5);
                    if (value >= 50) {
                        return 2;
                    }
                } else if (response[5] >= 50) {
                    return 2;
                }
                int voltage = ((int) (response[6] & 0xff));

                if (voltage < 1) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }
        return 255;
    }

    /**
     * Returns 0 for any checksum-valid frame and 255 otherwise; the payload is not inspected.
     */
    public static int checkResponseForTest_CT2_5(byte[] response) {
        if (isLegal(response)) {
            return 0;
        } else {
            return 255;
        }
    }

    public static int checkResponseForTest_CT3(byte[] response) {
        return 0;
    }

    /**
     * Forms a value from byte 9 plus byte 10 in hundredths (bytes 2 and 96 give 2.96). Returns 1
     * below 2.97, 0 otherwise, and 255 on a bad checksum. A legal frame shorter than 11 bytes
     * throws ArrayIndexOutOfBoundsException to the caller.
     */
    public static int checkResponse_CT2_5(byte[] response) {
        if(isLegal(response))
        {
            float value=(float)((response[10]&0xff)*0.01+(response[9] & 0xff));
            if(value<2.97)
                return 1;
            else
                return 0;
        }
        return 255;
    }

    /**
     * Requires only a length above 11, with no checksum test; anything shorter gives 255. Uses the
     * same byte 9 + byte 10/100 value as checkResponse_CT2_5 but with a 4.05 limit, so 4.04
     * returns 1. A null array throws.
     */
    public static int checkResponse_CT3(byte[] response) {
        if(response.length>11)
        {
            float value=(float)((response[10]&0xff)*0.01+(response[9] & 0xff));
            if(value<4.05)
                return 1;
            else
                return 0;
        }
        return 255;
    }

    /**
     * Extends checkResponse_CT3 with a second test once the value passes. Bytes 2–3 form a
     * big-endian unsigned counter, scaled by 0.01 and compared with threshold, giving 3 below it
     * and 0 otherwise. Bytes 0x01, 0x2C give 300 → 3.00, so a threshold of 3.5 returns 3.
     */
    public static int checkResponse_CT3_2(byte[] response, float threshold) {
        if(response.length>11)
        {
            float value=(float)((response[10]&0xff)*0.01+(response[9] & 0xff));
            if(value<4.05)
                return 1;
            // Masking after the shift turns a sign-extended high byte back into its unsigned
            // value: 0x81 becomes 0x8100, not a negative number.
            int counter=(((response[2]<<8) & 0xffff)+(response[3] & 0xff));
            float counterF=counter*0.01f;
            if(counterF<threshold)
                return 3;
            else
                return 0;
        }
        return 255;
    }

    /**
     * Checksum-validated variant of checkResponse_CT3, with a 3.9 limit instead of 4.05.
     */
    public static int checkResponse_CT3_A(byte[] response) {
        if(isLegal(response))
        {
            float value=(float)((response[10]&0xff)*0.01+(response[9] & 0xff));
            if(value<3.9)
                return 1;
            else
                return 0;
        }
        return 255;
    }

    /**
     * Checksum-validated counterpart of checkResponse_CT3_2. Gives 255 on a bad checksum and 1
     * when byte 9 + byte 10/100 is below 3.9; otherwise the bytes 2–3 counter against threshold
     * gives 3 or 0.
     */
    public static int checkResponse_CT3_A_2(byte[] response, float threshold) {
        if(isLegal(response))
        {
            float value=(float)((response[10]&0xff)*0.01+(response[9] & 0xff));
            if(value<3.9)
                return 1;
            int counter=(((response[2]<<8) & 0xffff)+(response[3] & 0xff));
            float counterF=counter*0.01f;
            if(counterF<threshold)
                return 3;
            else
                return 0;
        }
        return 255;
    }

    /**
     * Delegates with threshold 0. Because w comes from an unsigned short divided by 100 it is
     * never negative, so a legal 20-byte frame always yields 0 here.
     */
    public static int checkResponse_CT5(byte[] response) {
        return checkResponse_CT5_2(response,0);
    }

    /**
     * Returns 255 for a bad checksum or any length other than 20. Otherwise reads from offset 2 in
     * ByteBuffer's default big-endian order: a 16-bit value/100, one consumed byte, the 16-bit
     * w/100, another consumed byte, and a byte/100. Only w decides the result: 3 when it is below
     * threshold, else 0.
     */
    public static int checkResponse_CT5_2(byte[] response, float threshold) {
        if(!isLegal(response))
            return 255;
        if(response.length!=20)
            return 255;
        // Copying from index 2 lets the buffer begin at the first value without setting a
        // position.
        byte[] data=Arrays.copyOfRange(response,2,response.length);
        ByteBuffer buffer=ByteBuffer.wrap(data);
        BigDecimal i1 = BigDecimal.valueOf(buffer.getShort() & 0xffff);
        BigDecimal i2 = BigDecimal.valueOf(100);
        // Dividing with scale 2 and HALF_UP keeps exactly two decimals before the float
        // conversion: 0x04D2 = 1234 becomes 12.34.
        float i = i1.divide(i2, 2, RoundingMode.HALF_UP).floatValue();

        buffer.get(); // i

        i1= BigDecimal.valueOf(buffer.getShort() & 0xffff);
        i2= BigDecimal.valueOf(100);
        float w=i1.divide(i2, 2, RoundingMode.HALF_UP).floatValue();

        buffer.get(); // w

        i1 = BigDecimal.valueOf(((int) buffer.get()) & 0xff);
        i2 = BigDecimal.valueOf(100);
        float t = i1.divide(i2, 2, RoundingMode.HALF_UP).floatValue();

        if(w<threshold)
            return 3;
        else
            return 0;
    }

    /**
     * Same byte layout as checkIDRequest_CT5: flag, the low byte of each of four cipher ints, and
     * the checksum of bytes 0–4. A cipher array of any other length returns null.
     */
    public static byte[] getCheckRequest_CT5(int[] cipher, byte flag) {
        if (cipher.length != 4)
            return null;
        byte[] request = new byte[6];
        request[0] = flag;
        for (int i = 0; i < cipher.length; i++)
            request[i + 1] = (byte) (cipher[i]);
        request[request.length - 1] = ReceiveSum(request, 0, request.length - 2);
        return request;
    }

    /**
     * Returns null unless sn encodes to exactly four bytes in the platform default charset. The
     * frame is the flag, four payload bytes and a trailing checksum of bytes 0–4.
     */
    public static byte[] getCipher_CT5(String sn, byte flag) {
        byte[] cipher = sn.getBytes();
        if (cipher.length != 4)
            return null;
        byte[] request = new byte[6];
        request[0] = flag;
        for (int i = 0; i < cipher.length; i++)
            request[i + 1] = 0;
        request[request.length - 1] = ReceiveSum(request, 0, request.length - 2);
        return request;
    }

    /**
     * Fixed date query, opcode 0x04 with checksum 0x03. Its reply is parsed by getDateResponse_CT5
     * and must start with 0x03.
     */
    public static byte[] getDateRequest_CT5() {
        byte[] request = new byte[4];
        request[0] = 0x04;
        request[1] = 0x55;
        request[2] = (byte) 0xAA;
        request[3] = 0x03;
        return request;
    }

    /**
     * Accepts only a checksum-valid frame starting with 0x03, then reads bytes 1–6 as unsigned
     * values: the year as an offset added to 1900, then month, day, hour, minute and second,
     * passed to TransmitterDate as sent. This is the layout setDateRequest_CT2_5 writes, with a
     * one-based month. A frame shorter than 7 bytes, or any other exception, prints a stack trace
     * and returns null.
     */
    public static TransmitterDate getDateResponse_CT5(byte[] response) {
        try {
            if(isLegal(response) && response[0]==0x03)
            {
                int year=1900+(response[1]&0xff);
                int month=(response[2]&0xff);
                int date=(response[3]&0xff);
                int hour=(response[4]&0xff);
                int minute=(response[5]&0xff);
                int second=(response[6]&0xff);
                TransmitterDate transmitterDate=new TransmitterDate(year,month,date,hour,minute,second);
                return transmitterDate;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Skips the leading flag and decodes the next 12 bytes with the platform default charset. A
     * frame shorter than 13 bytes throws BufferUnderflowException, which is caught and returns
     * null, as do null and empty input. Neither the flag value nor the checksum is examined.
     */
    public static String getDeviceName_response(byte[] response) {
        try {
            if(response!=null && response.length>0)
            {
                ByteBuffer buffer=ByteBuffer.wrap(response);
                buffer.get(); // flag
                byte []deviceNameBytes=new byte[12];
                buffer.get(deviceNameBytes);
                return new String(deviceNameBytes);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fixed 0x20 request with checksum 0x1F; getFormalTransmitterVersionResponse_CT2_5 requires
     * the reply to echo 0x20.
     */
    public static byte[] getFormalTransmitterVersionRequest_CT2_5() {
        byte[] request = new byte[4];
        request[0] = 0x20;
        request[1] = 0x55;
        request[2] = (byte) 0xAA;
        request[3] = 0x1F;
        return request;
    }

    /**
     * Requires exactly 6 bytes starting with 0x20, runs no checksum test, and hands the whole
     * array to TransmitterVersion.
     */
    public static ist.com.sdk.TransmitterVersion getFormalTransmitterVersionResponse_CT2_5(byte[] response) {
        if (response == null || response.length != 6 || response[0] != 0x20)
            return null;
        ist.com.sdk.TransmitterVersion transmitterVersion = new ist.com.sdk.TransmitterVersion(response);
        return transmitterVersion;
    }

    /**
     * Returns a ProtocolTools.Glucose built from the whole frame when its checksum holds, else
     * null. Null or empty input throws from isLegal.
     */
    public static ProtocolTools.Glucose getGlucose(byte[] response) {
        if (isLegal(response)) {
            ProtocolTools.Glucose glucose = new ProtocolTools.Glucose(response);
            return glucose;
        }
        return null;
    }

    /**
     * Only byte 0 is tested (0x09, compared unsigned); no length or checksum test runs before the
     * array is passed to the ProtocolTools.GlucoseByTransmitter constructor.
     */
    public static ProtocolTools.GlucoseByTransmitter getGlucoseByTransmitter(byte[] response) {
        if (response != null && response.length > 0 && (response[0] & 0xff) == 0x09) {
            ProtocolTools.GlucoseByTransmitter glucoseByTransmitter = new ProtocolTools.GlucoseByTransmitter(response);
            return glucoseByTransmitter;
        }
        return null;
    }

    /**
     * The index is big-endian here and there is no checksum: 0x0102 gives {0x09, 0x01, 0x02}.
     */
    public static byte[] getGlucoseByTransmitterRequest(int index) {
        byte[] request = new byte[3];
        request[0] = 0x09;
        request[1] = (byte) (((index) >> 8) & 0xff);
        request[2] = (byte) (((index)) & 0xff);
        return request;
    }

    /**
     * Unlike getGlucoseByTransmitterRequest, the CT3 form uses opcode 0x0C and little-endian
     * order: 0x0102 gives {0x0C, 0x02, 0x01}.
     */
    public static byte[] getGlucoseByTransmitterRequest_CT3(int index) {
        byte[] request = new byte[3];
        request[0] = 0x0C;
        request[1] = (byte) (((index)) & 0xff);
        request[2] = (byte) (((index) >> 8) & 0xff);
        return request;
    }

    /**
     * Decodes a 19-byte frame starting with 0x0c, with no checksum test, from a fixed layout. The
     * fields are flag, little-endian index, and two early-warn minute bytes. Then come four
     * fixed-point pairs (integer byte plus hundredths byte) for E, U, T and I, a BG pair in
     * tenths, and four code bytes for error, trend, warning and calibration status. Any other
     * length or flag returns null.
     */
    public static CurrentGlucose getGlucoseByTransmitter_CT3(byte[] response) {
        if (response != null && response.length == 19 && response[0] == 0x0c) {
            ByteBuffer buffer= ByteBuffer.wrap(response);
            CurrentGlucose glucose = new CurrentGlucose();
            buffer.get(); // flag
            // Java evaluates the two get calls left to right, so the first byte read is the low
            // byte and the second, shifted and masked, is the high byte: 0x34 then 0x12 gives
            // 0x1234.
            int index = (( buffer.get()&0xff)+((buffer.get()<<8)&0xffff));
            int leo=(int)(buffer.get()&0xff); // leo;
            int lzo=(int)(buffer.get()&0xff); // lzo;
            float E=(int)(buffer.get()&0xff); // E;
            float e=(int)(buffer.get()&0xff);
            BigDecimal ee=BigDecimal.valueOf(e);
            // The fraction byte is divided by 100 without any bound, so integer 5 with fraction 37
            // gives 5.37, while a fraction byte of 150 adds 1.50.
            e=ee.divide(BigDecimal.valueOf(100),2,BigDecimal.ROUND_HALF_UP).floatValue();
            E=E+e;

            float U = (int) (buffer.get() & 0xff); // U
            float u=(int) (buffer.get() & 0xff); // u
            BigDecimal uu=BigDecimal.valueOf(u);
            u=uu.divide(BigDecimal.valueOf(100),2,BigDecimal.ROUND_HALF_UP).floatValue();
            U=U+u;

            // The temperature integer carries an offset of 40, so 0x41 (65) with fraction 25 gives
            // 25.25.
            float T= ((int)(buffer.get()&0xff))-40; // T
            float t=(int)(buffer.get()&0xff); // t
            BigDecimal tt=BigDecimal.valueOf(t);
            t=tt.divide(BigDecimal.valueOf(100),2,BigDecimal.ROUND_HALF_UP).floatValue();
            T=T+t;

            float I= (int)(buffer.get()&0xff); // I
            float i=(int)(buffer.get()&0xff); // i
            BigDecimal ii=BigDecimal.valueOf(i);
            i=ii.divide(BigDecimal.valueOf(100),2,BigDecimal.ROUND_HALF_UP).floatValue();
            I=I+i;
            float BG= (int)(buffer.get()&0xff); //BG
            float bg=(int)(buffer.get()&0xff); // bg
            BigDecimal bbgg=BigDecimal.valueOf(bg);
            // BG uses tenths rather than hundredths: BG byte 7 with fraction 5 gives 7.5.
            bg=bbgg.divide(BigDecimal.valueOf(10),1,BigDecimal.ROUND_HALF_UP).floatValue();
            BG=BG+bg;

            // Multiplied by 18 and rounded half up to a whole number: 7.5 × 18 = 135.
            int BGMG=BigDecimal.valueOf(BG*18f).setScale(0,BigDecimal.ROUND_HALF_UP).intValue(); // mg/dl

            int errorCode=(int)(buffer.get()&0xff); // errorCode
            int trend=(int)(buffer.get()&0xff); // trend;
            int warnCode=(int)(buffer.get()&0xff); // warnCode
            int calibrationStatus=(int)(buffer.get()&0xff); // calibrationStatus

            glucose.setGlucoseId(index);
            glucose.setHypoglycemiaEarlyWarnMinutes(leo);
            glucose.setHyperglycemiaEarlyWarnMinutes(lzo);
            glucose.setIb(E);
            glucose.setIw(U);
            glucose.setT(T);
            glucose.setGlu(I);
            glucose.setGluMG((int)BigDecimal.valueOf(I*18f).setScale(0,BigDecimal.ROUND_HALF_UP).floatValue());
            glucose.setBG(BG);
            glucose.setBGMG(BGMG);

            // Codes 0–11 map one-to-one onto ErrorCode constants. Any other value calls no setter,
            // so the field keeps whatever CurrentGlucose starts with.
            switch (errorCode) {
                case 0:
                    glucose.setErrorCode(ErrorCode.ERROR_NONE.getErrorId());
                    break;
                case 1:
                    glucose.setErrorCode(ErrorCode.ERROR_DATA.getErrorId());
                    break;
                case 2:
                    glucose.setErrorCode(ErrorCode.ERROR_ALGORITHM_DATA.getErrorId());
                    break;
                case 3:
                    glucose.setErrorCode(ErrorCode.INFO_COMPLETE_INIT.getErrorId());
                    break;
                case 4:
                    glucose.setErrorCode(ErrorCode.INFO_COMPLETE_END.getErrorId());
                    break;
                case 5:
                    glucose.setErrorCode(ErrorCode.ERROR_CURRENT_LARGE.getErrorId());
                    break;
                case 6:
                    glucose.setErrorCode(ErrorCode.ERROR_CURRENT_SMALL.getErrorId());
                    break;
                case 7:
                    glucose.setErrorCode(ErrorCode.ERROR_T.getErrorId());
                    break;
                case 8:
                    glucose.setErrorCode(ErrorCode.ERROR_RECOVERY.getErrorId());
                    break;
                case 9:
                    glucose.setErrorCode(ErrorCode.ERROR_RESTART.getErrorId());
                    break;
                case 10:
                    glucose.setErrorCode(ErrorCode.ERROR_CONTINUE_ABRUPT.getErrorId());
                    break;
                case 11:
                    glucose.setErrorCode(ErrorCode.ERROR_SENSITIVITY_LOW.getErrorId());
                    break;
            }

            // Trend code 0 is the fastest rise, and higher codes step down through steady to fast
            // falls, with 6 meaning none. This order is the reverse of the CT5 nibble mapping.
            // Unlisted codes call no setter.
            switch (trend) {
                case 0:
                    glucose.setTrend(Trend.TREND_RISE_FAST.getTrendId());
                    break;
                case 1:
                    glucose.setTrend(Trend.TREND_RISE_SLOW.getTrendId());
                    break;
                case 2:
                    glucose.setTrend(Trend.TREND_STEADY.getTrendId());
                    break;
                case 3:
                    glucose.setTrend(Trend.TREND_DROP_SLOW.getTrendId());
                    break;
                case 4:
                    glucose.setTrend(Trend.TREND_DROP_FAST.getTrendId());
                    break;
                case 5:
                    glucose.setTrend(Trend.TREND_DROP_FAST_LOW.getTrendId());
                    break;
                case 6:
                    glucose.setTrend(Trend.TREND_NONE.getTrendId());
                    break;
            }

            // Only warning codes 0, 4 and 5 are mapped; any other value leaves the warning unset
            // by this method.
            switch (warnCode) {
                case 0:
                    glucose.setWarnCode(WarnCode.WARN_NONE.getWarnId());
                    break;
                case 4:
                    glucose.setWarnCode(WarnCode.WARN_HYPOGLYCEMIA.getWarnId());
                    break;
                case 5:
                    glucose.setWarnCode(WarnCode.WARN_HYPERGLYCEMIA.getWarnId());
                    break;
            }

            // Calibration codes 0–4 map directly; other values leave the status untouched.
            switch (calibrationStatus) {
                case 0:
                    glucose.setCalibrationStatus(CalibrationStatus.CALIBRATION_NOT.getStatusId());
                    break;
                case 1:
                    glucose.setCalibrationStatus(CalibrationStatus.CALIBRATION_CAN.getStatusId());
                    break;
                case 2:
                    glucose.setCalibrationStatus(CalibrationStatus.CALIBRATION_HOPE.getStatusId());
                    break;
                case 3:
                    glucose.setCalibrationStatus(CalibrationStatus.CALIBRATION_INIT.getStatusId());
                    break;
                case 4:
                    glucose.setCalibrationStatus(CalibrationStatus.CALIBRATION_MUST.getStatusId());
                    break;
            }

            return glucose;
        }
        return null;
    }

    /**
     * Accepts only a 15-byte, checksum-valid frame and rebuilds it in a new array. Bytes 0–2 (flag
     * and index) stay as sent. The bytes ConvertTools.subArray takes from offset 3 are run through
     * ConvertTools.encode with key C and written back from offset 3. The readings are then decoded
     * from that rebuilt copy.
     */
    public static CurrentGlucose getGlucoseByTransmitter_CT5(byte[] data, int C) {
        if (data == null || data.length != 15)
            return null;
        if (!isLegal(data))
            return null;
        byte[] cipher = ConvertTools.subArray(data, 3);
        byte[] clear = ConvertTools.encode(cipher, C);

        byte[] content = new byte[data.length];
        content[0] = data[0];
        content[1] = data[1];
        content[2] = data[2];

        for (int i = 0; i < clear.length; i++) {
            content[i + 3] = clear[i];
        }
        // The last byte is reset to the sum of the rebuilt bytes, so content again ends in a
        // matching checksum.
        content[data.length - 1] = ReceiveSum(content, 0, content.length - 2);

        ByteBuffer buffer= ByteBuffer.wrap(content);
        CurrentGlucose glucose = new CurrentGlucose();

        buffer.get(); // flag
        // The index is little-endian, as in the CT3 frame, while the shorts that follow use
        // ByteBuffer's big-endian order, so byte order changes within one frame.
        int index = (( buffer.get()&0xff)+((buffer.get()<<8)&0xffff));
        BigDecimal i1= BigDecimal.valueOf(buffer.getShort() & 0xffff);
        BigDecimal i2 = BigDecimal.valueOf(100);
        // An unsigned 16-bit raw value divided by 100 to two decimals: 0x0BB8 = 3000 gives 30.00.
        float i = i1.divide(i2, 2, RoundingMode.HALF_UP).floatValue();

        i1= BigDecimal.valueOf(buffer.getShort() & 0xffff);
        i2= BigDecimal.valueOf(100);
        float w=i1.divide(i2, 2, RoundingMode.HALF_UP).floatValue();

        // The temperature is the byte minus 40, plus a hundredths byte read next.
        float t = (buffer.get() & 0xff) - 40;
        i1 = BigDecimal.valueOf(((int) buffer.get()) & 0xff);
        i2 = BigDecimal.valueOf(100);
        t = t + i1.divide(i2, 2, RoundingMode.HALF_UP).floatValue();

        // This byte packs two fields. The first character of HexadecimalTools.ByteToStr16's
        // result, converted alone, becomes trend code u. The second character, prefixed with '0'
        // and converted, becomes the high part of gluMG. If that string is not two characters
        // long, both stay 0 and gluMG comes only from the next byte.
        byte tempByte=buffer.get();
        String temp=HexadecimalTools.ByteToStr16(tempByte); // u
        byte u=0;
        byte gluMGByte=0;
        if(temp.length()==2)
        {
            u=HexadecimalTools.Str16ToByte(String.valueOf(temp.charAt(0)));
            gluMGByte=HexadecimalTools.Str16ToByte("0"+temp.charAt(1));
        }
        // gluMG = gluMGByte × 256 + the next unsigned byte, so a high part of 1 and a low byte of
        // 0x2C (44) give 300.
        int gluMG=((gluMGByte<<8)&0xffff) + (buffer.get()&0xff);

        glucose.setGlucoseId(index);
        glucose.setIb(i);
        glucose.setIw(w);
        glucose.setT(t);
        i1 = BigDecimal.valueOf(gluMG);
        i2 = BigDecimal.valueOf(18);
        // gluMG divided by 18, rounded half up to one decimal (300 / 18 = 16.67 → 16.7); the same
        // value goes into both Glu_AI and Glu.
        float Glu_AI = i1.divide(i2, 1, RoundingMode.HALF_UP).floatValue();
        glucose.setGlu_AI(Glu_AI);
        glucose.setGlu(Glu_AI);

        // Nibble codes 1–6 run from fast fall through steady to fast rise. Codes 0 and 7 both mean
        // no trend, and 7 also sets the BGI count to 1. Values above 7 call no setter.
        switch (u) {
            case 0:
                glucose.setTrend(Trend.TREND_NONE.getTrendId());
                break;
            case 1:
                glucose.setTrend(Trend.TREND_DROP_FAST_LOW.getTrendId());
                break;
            case 2:
                glucose.setTrend(Trend.TREND_DROP_FAST.getTrendId());
                break;
            case 3:
                glucose.setTrend(Trend.TREND_DROP_SLOW.getTrendId());
                break;
            case 4:
                glucose.setTrend(Trend.TREND_STEADY.getTrendId());
                break;
            case 5:
                glucose.setTrend(Trend.TREND_RISE_SLOW.getTrendId());
                break;
            case 6:
                glucose.setTrend(Trend.TREND_RISE_FAST.getTrendId());
                break;
            case 7:
                glucose.setTrend(Trend.TREND_NONE.getTrendId());
                glucose.setBGICount(1);                         //进行BGICount修正
                break;
        }

        glucose.setGluMG_AI(gluMG);
        glucose.setGluMG(gluMG);

        // The status byte is compared unsigned, and every value not listed, including 0x00 and
        // 0x03, falls to ERROR_NONE.
        byte str = buffer.get();
        switch ( str & 0xff) {
            case 0x01:
                glucose.setErrorCode(ErrorCode.ERROR_DATA.getErrorId());                 // 数据异常
                break;
            case 0x02:
                glucose.setErrorCode(ErrorCode.ERROR_ALGORITHM_DATA.getErrorId());       // 算法异常数据
                break;
            case 0x04:
                glucose.setErrorCode(ErrorCode.INFO_COMPLETE_INIT.getErrorId());         // 初始数据待填充
                break;
            case 0x05:
                glucose.setErrorCode(ErrorCode.INFO_COMPLETE_END.getErrorId());          // 结束数据待填充
                break;
            case 0x66:
                glucose.setErrorCode(ErrorCode.ERROR_CURRENT_LARGE.getErrorId());        // 电流值过大
                break;
            case 0x67:
                glucose.setErrorCode(ErrorCode.ERROR_CURRENT_SMALL.getErrorId());        // 电流值过小
                glucose.setErrorCode(ErrorCode.ERROR_NONE.getErrorId());
                break;
            case 0x69:
                glucose.setErrorCode(ErrorCode.ERROR_RECOVERY.getErrorId());             // 异常自动恢复
                break;
            case 0x0B:
                glucose.setErrorCode(ErrorCode.ERROR_NOISE.getErrorId());                // 原始数据有大量噪声
                break;
            case 0x0C:
                glucose.setErrorCode(ErrorCode.ERROR_SENSITIVITY_ATTENUATION.getErrorId());// 反应电极灵敏度变低
                break;
            case 0x0D:
                glucose.setErrorCode(ErrorCode.ERROR_TAKE_OFF.getErrorId());             // 电极抽脱
                break;
            case 0x0E:
                glucose.setErrorCode(ErrorCode.ERROR_BREAKAGE.getErrorId());             // 工作电极断
                break;
            case 0x0F:
                glucose.setErrorCode(ErrorCode.ERROR_TOUCH.getErrorId());                // 电极接触不良，时断时续
                break;
            case 0x10:
                glucose.setErrorCode(ErrorCode.ERROR_FLOODING_WATER.getErrorId());       // 电极进水
                break;
            default:
                glucose.setErrorCode(ErrorCode.ERROR_NONE.getErrorId());                 // 无错误
                break;
        }

        // Calibration is allowed only when no error is recorded, gluMG is positive and the trend
        // is steady or slowly changing. A fast trend, no trend or a zero gluMG gives
        // CALIBRATION_NOT.
        if(glucose.getErrorCode() == ErrorCode.ERROR_NONE && gluMG > 0
                && (glucose.getTrend() == Trend.TREND_STEADY
                || glucose.getTrend() == Trend.TREND_DROP_SLOW
                || glucose.getTrend() == Trend.TREND_RISE_SLOW)){
            glucose.setCalibrationStatus(CalibrationStatus.CALIBRATION_CAN.getStatusId());// 可校准
        }else{
            glucose.setCalibrationStatus(CalibrationStatus.CALIBRATION_NOT.getStatusId());// 无需校准
        }

        return glucose;
    }


    /**
     * Same decryption and the same first twelve fields as getGlucoseByTransmitter_CT5, but for a
     * 19-byte frame whose extra bytes carry electrode voltages. Any other length, or a bad
     * checksum, returns null.
     */
    public static CurrentGlucose getGlucoseByTransmitter_CT5_voltage(byte[] data, int C) {

        if (data == null || data.length != 19)
            return null;
        if (!isLegal(data))
            return null;
        byte[] cipher = ConvertTools.subArray(data, 3);
        byte[] clear = ConvertTools.encode(cipher, C);
        byte[] content = new byte[data.length];
        content[0] = data[0];
        content[1] = data[1];
        content[2] = data[2];

        for (int i = 0; i < clear.length; i++) {
            content[i + 3] = clear[i];
        }
        content[data.length - 1] = ReceiveSum(content, 0, content.length - 2);

        ByteBuffer buffer= ByteBuffer.wrap(content);
        CurrentGlucose glucose = new CurrentGlucose();

        buffer.get(); // flag
        int index = (( buffer.get()&0xff)+((buffer.get()<<8)&0xffff));
        BigDecimal i1= BigDecimal.valueOf(buffer.getShort() & 0xffff);
        BigDecimal i2 = BigDecimal.valueOf(100);
        float i = i1.divide(i2, 2, RoundingMode.HALF_UP).floatValue();

        i1= BigDecimal.valueOf(buffer.getShort() & 0xffff);
        i2= BigDecimal.valueOf(100);
        float w=i1.divide(i2, 2, RoundingMode.HALF_UP).floatValue();

        float t = (buffer.get() & 0xff) - 40;
        i1 = BigDecimal.valueOf(((int) buffer.get()) & 0xff);
        i2 = BigDecimal.valueOf(100);
        t = t + i1.divide(i2, 2, RoundingMode.HALF_UP).floatValue();

        byte tempByte=buffer.get();
        String temp=HexadecimalTools.ByteToStr16(tempByte); // u
        byte u=0;
        byte gluMGByte=0;
        if(temp.length()==2)
        {
            u=HexadecimalTools.Str16ToByte(String.valueOf(temp.charAt(0)));
            gluMGByte=HexadecimalTools.Str16ToByte("0"+temp.charAt(1));
        }
        int gluMG=((gluMGByte<<8)&0xffff) + (buffer.get()&0xff);

        glucose.setGlucoseId(index);
        glucose.setIb(i);
        glucose.setIw(w);
        glucose.setT(t);
        i1 = BigDecimal.valueOf(gluMG);
        i2 = BigDecimal.valueOf(18);
        float Glu_AI = i1.divide(i2, 1, RoundingMode.HALF_UP).floatValue();
        glucose.setGlu_AI(Glu_AI);
        glucose.setGlu(Glu_AI);

        switch (u) {
            case 0:
                glucose.setTrend(Trend.TREND_NONE.getTrendId());
                break;
            case 1:
                glucose.setTrend(Trend.TREND_DROP_FAST_LOW.getTrendId());
                break;
            case 2:
                glucose.setTrend(Trend.TREND_DROP_FAST.getTrendId());
                break;
            case 3:
                glucose.setTrend(Trend.TREND_DROP_SLOW.getTrendId());
                break;
            case 4:
                glucose.setTrend(Trend.TREND_STEADY.getTrendId());
                break;
            case 5:
                glucose.setTrend(Trend.TREND_RISE_SLOW.getTrendId());
                break;
            case 6:
                glucose.setTrend(Trend.TREND_RISE_FAST.getTrendId());
                break;
            case 7:
                glucose.setTrend(Trend.TREND_NONE.getTrendId());
                glucose.setBGICount(1);                         //进行BGICount修正
                break;
        }

        glucose.setGluMG_AI(gluMG);
        glucose.setGluMG(gluMG);

        byte str = buffer.get();
        switch ( str & 0xff) {
            case 0x01:
                glucose.setErrorCode(ErrorCode.ERROR_DATA.getErrorId());                 // 数据异常
                break;
            case 0x02:
                glucose.setErrorCode(ErrorCode.ERROR_ALGORITHM_DATA.getErrorId());       // 算法异常数据
                break;
            case 0x04:
                glucose.setErrorCode(ErrorCode.INFO_COMPLETE_INIT.getErrorId());         // 初始数据待填充
                break;
            case 0x05:
                glucose.setErrorCode(ErrorCode.INFO_COMPLETE_END.getErrorId());          // 结束数据待填充
                break;
            case 0x66:
                glucose.setErrorCode(ErrorCode.ERROR_CURRENT_LARGE.getErrorId());        // 电流值过大
                break;
            case 0x67:
                glucose.setErrorCode(ErrorCode.ERROR_CURRENT_SMALL.getErrorId());        // 电流值过小
                glucose.setErrorCode(ErrorCode.ERROR_NONE.getErrorId());
                break;
            case 0x69:
                glucose.setErrorCode(ErrorCode.ERROR_RECOVERY.getErrorId());             // 异常自动恢复
                break;
            case 0x0B:
                glucose.setErrorCode(ErrorCode.ERROR_NOISE.getErrorId());                // 原始数据有大量噪声
                break;
            case 0x0C:
                glucose.setErrorCode(ErrorCode.ERROR_SENSITIVITY_ATTENUATION.getErrorId());// 反应电极灵敏度变低
                break;
            case 0x0D:
                glucose.setErrorCode(ErrorCode.ERROR_TAKE_OFF.getErrorId());             // 电极抽脱
                break;
            case 0x0E:
                glucose.setErrorCode(ErrorCode.ERROR_BREAKAGE.getErrorId());             // 工作电极断
                break;
            case 0x0F:
                glucose.setErrorCode(ErrorCode.ERROR_TOUCH.getErrorId());                // 电极接触不良，时断时续
                break;
            case 0x10:
                glucose.setErrorCode(ErrorCode.ERROR_FLOODING_WATER.getErrorId());       // 电极进水
                break;
            default:
                glucose.setErrorCode(ErrorCode.ERROR_NONE.getErrorId());                 // 无错误
                break;
        }

        if(glucose.getErrorCode() == ErrorCode.ERROR_NONE && gluMG > 0
                && (glucose.getTrend() == Trend.TREND_STEADY
                || glucose.getTrend() == Trend.TREND_DROP_SLOW
                || glucose.getTrend() == Trend.TREND_RISE_SLOW)){
            glucose.setCalibrationStatus(CalibrationStatus.CALIBRATION_CAN.getStatusId());// 可校准
        }else{
            glucose.setCalibrationStatus(CalibrationStatus.CALIBRATION_NOT.getStatusId());// 无需校准
        }

        // Each of the four electrode voltage bytes is multiplied by 6, so a raw 200 becomes 1200.
        glucose.setBEVoltage((buffer.get()&0xff)*6);
        glucose.setWEVoltage((buffer.get()&0xff)*6);
        glucose.setREVoltage((buffer.get()&0xff)*6);
        glucose.setCEVoltage((buffer.get()&0xff)*6);
        // bVoltage is big-endian across two bytes; shifting and then masking the first read clears
        // sign extension, so 0x8F, 0x10 gives 0x8F10.
        glucose.setbVoltage((buffer.get()<<8 & 0xffff)+(buffer.get()&0xff));

        return glucose;
    }


    /**
     * Returns null on a bad checksum; otherwise the whole frame and the device value go to the
     * ProtocolTools.Glucose constructor.
     */
    public static ProtocolTools.Glucose getGlucose_CT2_5(byte[] response, EDevice device) {
        if (isLegal(response)) {
            ProtocolTools.Glucose glucose = new ProtocolTools.Glucose(response, device);
            return glucose;
        }
        return null;
    }


    /**
     * The CT3 frame is not checksum-tested here; it goes straight to the ProtocolTools.Glucose
     * constructor with the device value.
     */
    public static ProtocolTools.Glucose getGlucose_CT3(byte[] response, EDevice device) {
        ProtocolTools.Glucose glucose = new ProtocolTools.Glucose(response, device);
        return glucose;
    }

    public static List<ProtocolTools.Glucose> getGlucose_series_CT2_5(byte[] response, EDevice device) {
        if (isLegal(response)) {
            for (int i = 1; i <= 0x0F; i++) {
                ByteBuffer.wrap(response, 1 + (i - 1) * 16, 16);
            }
        }
        return null;
    }

    /**
     * One-byte version query, opcode 0x03, answered by the 7-byte frame that
     * getTransmitterVersionResponse parses.
     */
    public static byte[] getTransmitterVersionRequest() {
        byte[] request = new byte[1];
        request[0] = 0x03;
        return request;
    }

    /**
     * The CT2_5 and CT3 version queries share opcode 0x01.
     */
    public static byte[] getTransmitterVersionRequest_CT2_5() {
        byte[] request = new byte[1];
        request[0] = 0x01;
        return request;
    }

    public static byte[] getTransmitterVersionRequest_CT3() {
        byte[] request = new byte[1];
        request[0] = 0x01;
        return request;
    }

    /**
     * Accepts exactly 7 bytes with unsigned flag 0x03; there is no checksum test.
     */
    public static ist.com.sdk.TransmitterVersion getTransmitterVersionResponse(byte[] response) {
        if (response == null || response.length != 7 || (response[0] & 0xff) != 0x03)
            return null;
        ist.com.sdk.TransmitterVersion transmitterVersion = new ist.com.sdk.TransmitterVersion(response);
        return transmitterVersion;
    }

    /**
     * Accepts exactly six bytes beginning with 0x01; there is no checksum test.
     */
    public static ist.com.sdk.TransmitterVersion getTransmitterVersionResponse_CT2_5(byte[] response) {
        if (response == null || response.length != 6 || response[0] != 0x01)
            return null;
        ist.com.sdk.TransmitterVersion transmitterVersion = new ist.com.sdk.TransmitterVersion(response);
        return transmitterVersion;
    }

    /**
     * Same acceptance rule as the CT2_5 form.
     */
    public static ist.com.sdk.TransmitterVersion getTransmitterVersionResponse_CT3(byte[] response) {
        if (response == null || response.length != 6 || response[0] != 0x01)
            return null;
        ist.com.sdk.TransmitterVersion transmitterVersion = new ist.com.sdk.TransmitterVersion(response);
        return transmitterVersion;
    }

    /**
     * CT5 version replies must be exactly 14 bytes starting with 0x01; there is no checksum test.
     */
    public static ist.com.sdk.TransmitterVersion getTransmitterVersionResponse_CT5(byte[] response) {
        if (response == null || response.length != 14 || response[0] != 0x01)
            return null;
        ist.com.sdk.TransmitterVersion transmitterVersion = new ist.com.sdk.TransmitterVersion(response);
        return transmitterVersion;
    }

    /**
     * The frame is 0x48, then the serial's bytes in the platform default charset, then a checksum
     * over index 0 through snBytes.length. That range covers the flag and every serial byte but
     * not the still-empty last slot. A four-byte serial yields a 6-byte frame summed over indexes
     * 0–4; a null sn returns null.
     */
    public static byte[] handshakeRequest(String sn) {
        if(sn!=null)
        {
            byte[] snBytes=sn.getBytes();
            ByteBuffer buffer=ByteBuffer.allocate(snBytes.length+2);
            buffer.put((byte)0x48); // flag
            buffer.put(snBytes);
            buffer.put(ReceiveSum(buffer.array(), 0, snBytes.length));
            return buffer.array();
        }
        return null;
    }

    /**
     * One-byte handshake, opcode 0x06, with no checksum.
     */
    public static byte[] handshakeRequest_CT2_5(String sn) {
        byte[] request = new byte[1];
        request[0] = 0x06;
        return request;
    }

    /**
     * Same single 0x06 byte as the CT2_5 form.
     */
    public static byte[] handshakeRequest_CT3(String sn) {
        byte[] request = new byte[1];
        request[0] = 0x06;
        return request;
    }

    /**
     * Any checksum-valid frame counts as success, whatever its opcode; null or empty input throws
     * from isLegal.
     */
    public static boolean handshakeResponse(byte[] response)
    {
        return isLegal(response);
    }

    /**
     * Only byte 0 is tested (it must be 6). Null or empty input is caught and returns false.
     */
    public static boolean handshakeResponse_CT3(byte[] response) {
        try {
            return (response[0] == 6);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Fixed init frame, opcode 0x53 with checksum 0x52.
     */
    public static byte[] initRequest() {
        byte[] request = new byte[4];
        request[0] = 0x53;
        request[1] = 0x55;
        request[2] = (byte) 0xAA;
        request[3] = 0x52;
        return request;
    }

    /**
     * Opcode 0x06 with checksum 0x05; initResponse_CT2_5 expects the reply to start with 6 as
     * well.
     */
    public static byte[] initRequest_CT2_5() {
        byte[] request = new byte[4];
        request[0] = 0x06;
        request[1] = 0x55;
        request[2] = (byte) 0xAA;
        request[3] = 0x05;
        return request;
    }

    /**
     * CT3 init is the bare 0x06 byte, the same as the CT3 handshake.
     */
    public static byte[] initRequest_CT3() {
        byte[] request = new byte[1];
        request[0] = 0x06;
        return request;
    }

    /**
     * Any checksum-valid frame counts as success.
     */
    public static boolean initResponse(byte[] response)
    {
        return isLegal(response);
    }

    /**
     * Byte 0 must be 6 and the checksum must hold; any exception becomes false.
     */
    public static boolean initResponse_CT2_5(byte[] response) {
        try {
            return (response[0] == 6) && isLegal(response);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opcode check only, with no checksum test.
     */
    public static boolean initResponse_CT3(byte[] response) {
        try {
            return (response[0] == 6);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sends the value as a big-endian 16-bit number after opcode 0x08, with no checksum: 300 gives
     * {0x08, 0x01, 0x2C}.
     */
    public static byte[] inputBGMGRequest(int bgMG) {
        byte[] request = new byte[3];
        request[0] = 0x08;
        request[1] = (byte) (((bgMG) >> 8) & 0xff);
        request[2] = (byte) (((bgMG)) & 0xff);
        return request;
    }

    /**
     * Divides bgMG by 18, rounded half up to one decimal, then sends the integer part and the
     * tenths digit as separate bytes. For example, 100 → 5.555… → 5.6 → {0x09, 5, 6, 0x14}, where
     * the last byte is 0x09 + 5 + 6.
     */
    public static byte[] inputBGMGRequest_CT2_5(int bgMG) {

        byte[] request = new byte[4];
        BigDecimal bigDecimal = BigDecimal.valueOf(bgMG).divide(BigDecimal.valueOf(18), 1, BigDecimal.ROUND_HALF_UP);
        float value = bigDecimal.floatValue();
        int A = bigDecimal.intValue();
        // Subtracting the integer part and moving the point one place leaves the single tenths
        // digit, which is always 0–9 because the quotient has scale 1.
        int B = bigDecimal.subtract(BigDecimal.valueOf(A)).movePointRight(1).intValue();
        request[0] = 0x09;
        request[1] = (byte) (((A)) & 0xff);
        request[2] = (byte) (((B)) & 0xff);
        request[3] = ReceiveSum(request, 0, 2);
        return request;
    }

    /**
     * Same A/B split as the CT2_5 form, but in three bytes with no checksum.
     */
    public static byte[] inputBGMGRequest_CT3(int BG) {
        byte[] request = new byte[3];
        BigDecimal bigDecimal = BigDecimal.valueOf(BG).divide(BigDecimal.valueOf(18), 1, BigDecimal.ROUND_HALF_UP);
        float value = bigDecimal.floatValue();
        int A = bigDecimal.intValue();
        int B = bigDecimal.subtract(BigDecimal.valueOf(A)).movePointRight(1).intValue();
        request[0] = 0x09;
        request[1] = (byte) (((A)) & 0xff);
        request[2] = (byte) (((B)) & 0xff);
        return request;
    }

    /**
     * CT5 sends the raw value big-endian with a checksum: 120 gives {0x09, 0x00, 0x78, 0x81}.
     */
    public static byte[] inputBGMGRequest_CT5(int bgMG) {
        byte[] request = new byte[4];
        request[0] = 0x09;
        request[1] = (byte) (((bgMG) >> 8) & 0xff);
        request[2] = (byte) (((bgMG)) & 0xff);
        request[3] = ReceiveSum(request, 0, 2);
        return request;
    }

    /**
     * Requires unsigned byte 0 to be 0x08 before the checksum test, so null and empty input return
     * false instead of throwing.
     */
    public static boolean inputBGMGResponse(byte[] response) {
        if (response == null || response.length <= 0 || (response[0] & 0xff) != 0x08)
            return false;
        return isLegal(response);
    }

    /**
     * Requires opcode 9 plus a valid checksum; exceptions from short or null input become false.
     */
    public static boolean inputBGMGResponse_CT2_5(byte[] response) {
        try {

            return (response[0] == 9) && isLegal(response);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opcode check only, with no checksum test.
     */
    public static boolean inputBGMGResponse_CT3(byte[] response) {
        try {
            return (response[0] == 9);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean inputBGMGResponse_CT5(byte[] response) {
        try {
            return (response[0] == 0x09) && isLegal(response);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Requires opcode 11 (0x0B, the opcode inputKAndR_CT2_5 sends) and a valid checksum.
     */
    public static boolean inputKAndRResponse_CT2_5(byte[] response) {
        try {
            return (response[0] == 11) && isLegal(response);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean inputKAndRResponse_CT3(byte[] response) {
        try {
            return (response[0] == 11);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Packs k and r each as an integer byte plus a two-digit fraction byte, then a checksum over
     * bytes 0–4. Float.toString gives the shortest decimal that round-trips, so the digits match
     * the decimal value: k = 1.25 sends 1 and 25. Digits past the second are truncated by
     * intValue, so 1.257 sends 25.
     */
    public static byte[] inputKAndR_CT2_5(float k, float r) {
        byte[] request = new byte[6];
        int K1 = (int) k;
        int R1 = (int) r;
        request[0] = 0x0B;
        request[1] = (byte) (((K1)) & 0xff);
        request[2] = (byte) ((new BigDecimal(Float.toString(k)).subtract(BigDecimal.valueOf(K1)).movePointRight(2).intValue()) & 0xff);
        request[3] = (byte) (((R1)) & 0xff);
        request[4] = (byte) ((new BigDecimal(Float.toString(r)).subtract(BigDecimal.valueOf(R1)).movePointRight(2).intValue()) & 0xff);
        request[5] = ReceiveSum(request, 0, 4);
        return request;
    }

    /**
     * CT3 keeps only one fraction digit and adds no checksum: k = 1.25 sends 1 and 2.
     */
    public static byte[] inputKAndR_CT3(float k, float r) {
        byte[] request = new byte[5];
        int K1 = (int) k;
        int R1 = (int) r;
        request[0] = 0x0B;
        request[1] = (byte) (((K1)) & 0xff);
        request[2] = (byte) ((new BigDecimal(Float.toString(k)).subtract(BigDecimal.valueOf(K1)).movePointRight(1).intValue()) & 0xff);
        request[3] = (byte) (((R1)) & 0xff);
        request[4] = (byte) ((new BigDecimal(Float.toString(r)).subtract(BigDecimal.valueOf(R1)).movePointRight(1).intValue()) & 0xff);
        return request;
    }

    /**
     * A frame is legal when its last byte equals the 8-bit sum of every byte before it. Null input
     * throws NullPointerException and an empty array throws ArrayIndexOutOfBoundsException, so
     * callers either check first or wrap the call in a try.
     */
    private static boolean isLegal(byte[] data) {
        byte checkSum = ReceiveSum(data, 0, data.length - 2);
        if (checkSum == data[data.length - 1])
            return true;
        else
            return false;
    }

    /**
     * Fixed low-power frame, opcode 0x57 with checksum 0x56.
     */
    public static byte[] lowPowerRequest() {
        byte[] request = new byte[4];
        request[0] = 0x57;
        request[1] = 0x55;
        request[2] = (byte) 0xAA;
        request[3] = 0x56;
        return request;
    }

    /**
     * Opcode 0x0F with checksum 0x0E.
     */
    public static byte[] lowPowerRequest_CT2_5() {
        byte[] request = new byte[4];
        request[0] = 0x0F;
        request[1] = 0x55;
        request[2] = (byte) 0xAA;
        request[3] = 0x0E;
        return request;
    }

    /**
     * CT3 low-power is the bare 0x0F byte.
     */
    public static byte[] lowPowerRequest_CT3() {
        byte[] request = new byte[1];
        request[0] = 0x0F;
        return request;
    }

    /**
     * Any checksum-valid frame counts as success.
     */
    public static boolean lowPowerResponse(byte[] response)
    {
        return isLegal(response);
    }

    /**
     * Byte 0 must be 15 (0x0F); there is no checksum test.
     */
    public static boolean lowPowerResponse_CT3(byte[] response) {
        try {
            return (response[0] == 15);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Three bytes only; the last equals 0x34 + 0x55, the checksum of the first two, so an echo of
     * this frame passes every test in magneticResponse.
     */
    public static byte[] magneticRequest() {
        byte[] request = new byte[3];
        request[0] = 0x34;
        request[1] = 0x55;
        request[2] = (byte) 0x89;
        return request;
    }

    /**
     * Requires 0x34 in byte 0, a valid checksum and 0x55 in byte 1. The && chain stops at the
     * first failure, and exceptions yield false.
     */
    public static boolean magneticResponse(byte[] response) {
        try {
            return (response[0] == 0x34) && isLegal(response) && response[1] == 0x55;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Twelve bytes: opcode 0x15, the low byte of V, nine zero bytes and a checksum over bytes
     * 0–10. The checksum therefore equals 0x15 + (V & 0xff) modulo 256.
     */
    public static byte[] modifyVoltageRequest(int V) {
        byte[] request = new byte[12];
        request[0] = 0x15;
        request[1] = (byte) (((V)) & 0xff);
        request[2] = 0;
        request[3] = 0;
        request[4] = 0;
        request[5] = 0;
        request[6] = 0;
        request[7] = 0;
        request[8] = 0;
        request[9] = 0;
        request[10] = 0;
        request[11] = 0x15;
        request[11] = ReceiveSum(request, 0, 10);
        return request;
    }

    /**
     * Returns 1 only for a checksum-valid frame of at least two bytes whose byte 1 is 1. The null
     * and length tests short-circuit before isLegal, so bad input yields 0 rather than an
     * exception.
     */
    public static int modifyVoltageResponse(byte[] response) {
        if (response == null || response.length <= 1 || !isLegal(response) || (response[1] & 0xff) != 1) {
            return 0;
        }
        return 1;
    }

    /**
     * The index goes big-endian after opcode 0x55, followed by a checksum of bytes 0–2.
     */
    public static byte[] pullGlucoseRequest(int packageIndex) {
        byte[] request = new byte[4];
        request[0] = 0x55;
        request[1] = (byte) (((packageIndex) >> 8) & 0xff);
        request[2] = (byte) (((packageIndex)) & 0xff);
        request[3] = ReceiveSum(request, 0, 2);
        return request;
    }

    /**
     * Opcode 0x08 with a little-endian index and checksum: 0x0102 → {0x08, 0x02, 0x01, 0x0B}.
     */
    public static byte[] pullGlucoseRequest_CT2_5(int index) {
        byte[] request = new byte[4];
        request[0] = 0x08;
        request[1] = (byte) ((index) & 0xff);
        request[2] = (byte) (((index) >> 8) & 0xff);
        request[3] = ReceiveSum(request, 0, 2);
        return request;
    }

    /**
     * CT3 variant with the same opcode and byte order but no checksum.
     */
    public static byte[] pullGlucoseRequest_CT3(int index) {
        byte[] request = new byte[3];
        request[0] = 0x08;
        request[1] = (byte) ((index) & 0xff);
        request[2] = (byte) (((index) >> 8) & 0xff);
        return request;
    }

    /**
     * Opcode 0x0C, little-endian index and checksum. The 244-byte reply starting with 12 is
     * decoded by pullGlucoseResponseFromTransmitter_CT2_5.
     */
    public static byte[] pullGlucoseRequest_series_CT2_5_transmitter(int index) {
        byte[] request = new byte[4];
        request[0] = 0x0C;
        request[1] = (byte) ((index) & 0xff);
        request[2] = (byte) (((index) >> 8) & 0xff);
        request[3] = ReceiveSum(request, 0, 2);
        return request;
    }

    /**
     * Requests count records starting at index, using opcode 0x37, which
     * pullResponseFromTransmitter_CT5 and its voltage variant require. A count of zero or less
     * becomes 1, and only the low byte of count is sent, so 300 goes out as 44.
     */
    public static byte[] pullGlucoseRequest_series_CT5(int index, int count) {
        if (count <= 0) {
            count = 1;
        }
        byte[] request = new byte[5];
        request[0] = 0x37;
        request[1] = (byte) ((index) & 0xff);
        request[2] = (byte) (((index) >> 8) & 0xff);
        request[3] = (byte) ((count) & 0xff);
        request[4] = ReceiveSum(request, 0, 3);
        return request;
    }

    /**
     * Decodes a 244-byte, checksum-valid frame whose unsigned byte 0 is 12. It holds a
     * little-endian start index in bytes 1–2, up to fifteen 16-byte records from offset 3, and the
     * checksum (3 + 15 × 16 + 1 = 244). Each record becomes a CurrentGlucose numbered startIndex +
     * i. A non-matching frame yields null, and any exception prints a trace and returns null.
     */
    public static List<CurrentGlucose> pullGlucoseResponseFromTransmitter_CT2_5(byte[] response) {
        try {
            if (response.length == 244 && (response[0] & 0xff) == 12 && isLegal(response))
            {
                List<CurrentGlucose> glucoseList = new ArrayList<>();
                // + binds tighter than &, so this is (low + (high << 8)) & 0xffff, which also
                // removes the sign extension of a high byte above 0x7F.
                int startIndex = ((response[1] & 0xff) + ((response[2] << 8) ) & 0xffff);
                for (int i = 0; i < 15; i++) {
                    // Each slice is 17 bytes: the byte just before record i plus its 16 bytes, so
                    // slot 0 can hold a flag as in a stand-alone frame.
                    byte[] buf = Arrays.copyOfRange(response, (i * 16) + 2, (i * 16) + 2 + 17);
                    ByteBuffer buffer = ByteBuffer.wrap(buf);
                    // The absolute put writes the flag into the copy only and leaves the position
                    // at 0, so the following get steps over it.
                    buffer.put(0, (byte) 0x0C);
                    buffer.get(); // flag
                    int leo = (int) (buffer.get() & 0xff); // leo;
                    int lzo = (int) (buffer.get() & 0xff); // lzo;
                    BigDecimal bigDecimal = BigDecimal.valueOf((buffer.getShort() & 0xffff)).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP);
                    float E = bigDecimal.floatValue(); // E;

                    bigDecimal = BigDecimal.valueOf((buffer.getShort() & 0xffff)).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP);
                    float U = bigDecimal.floatValue(); // U

                    float T = (int) (buffer.get() & 0xff) - 40 + BigDecimal.valueOf(((int) buffer.get()) & 0xff).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP).floatValue(); // T
                    // An all-0xFF record marks the end. Both shorts give 655.35 and T gives 255 −
                    // 40 + 2.55 = 217.55, so all three limits are exceeded; the loop stops and the
                    // list keeps only the records before it.
                    if (U > 655 && E > 655 && T > 255 - 40) {
                        break;
                    }
                    float I = (int) (buffer.get() & 0xff) + BigDecimal.valueOf(((int) buffer.get()) & 0xff).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP).floatValue(); // I
                    // BG again uses a tenths fraction, while the other pairs use hundredths.
                    float BG = (int) (buffer.get() & 0xff) + BigDecimal.valueOf(((int) buffer.get()) & 0xff).divide(BigDecimal.valueOf(10), 1, BigDecimal.ROUND_HALF_UP).floatValue(); //BG

                    int BGMG = BigDecimal.valueOf(BG * 18).setScale(0, BigDecimal.ROUND_HALF_UP).intValue(); // mg/dl

                    int errorCode = (int) (buffer.get() & 0xff); // errorCode
                    int trend = (int) (buffer.get() & 0xff); // trend;
                    int warnCode = (int) (buffer.get() & 0xff); // warnCode
                    int calibrationStatus = (int) (buffer.get() & 0xff); // calibrationStatus
                    CurrentGlucose glucose = new CurrentGlucose();
                    // The stored bytes are the 17-byte slice with its 0x0C flag, not the received
                    // frame.
                    glucose.setBytes(buffer.array());
                    glucose.setGlucoseId(startIndex+i);
                    glucose.setHypoglycemiaEarlyWarnMinutes(leo);
                    glucose.setHyperglycemiaEarlyWarnMinutes(lzo);
                    glucose.setIb(E);
                    glucose.setIw(U);
                    glucose.setT(T);
                    glucose.setGlu(I);
                    glucose.setGluMG((int)BigDecimal.valueOf(I*18).setScale(0,BigDecimal.ROUND_HALF_UP).floatValue());
                    glucose.setBG(BG);
                    glucose.setBGMG(BGMG);

                    // The error, trend, warning and calibration bytes use the same tables as
                    // getGlucoseByTransmitter_CT3, and unlisted values call no setter.
                    switch (errorCode) {
                        case 0:
                            glucose.setErrorCode(ErrorCode.ERROR_NONE.getErrorId());
                            break;
                        case 1:
                            glucose.setErrorCode(ErrorCode.ERROR_DATA.getErrorId());
                            break;
                        case 2:
                            glucose.setErrorCode(ErrorCode.ERROR_ALGORITHM_DATA.getErrorId());
                            break;
                        case 3:
                            glucose.setErrorCode(ErrorCode.INFO_COMPLETE_INIT.getErrorId());
                            break;
                        case 4:
                            glucose.setErrorCode(ErrorCode.INFO_COMPLETE_END.getErrorId());
                            break;
                        case 5:
                            glucose.setErrorCode(ErrorCode.ERROR_CURRENT_LARGE.getErrorId());
                            break;
                        case 6:
                            glucose.setErrorCode(ErrorCode.ERROR_CURRENT_SMALL.getErrorId());
                            break;
                        case 7:
                            glucose.setErrorCode(ErrorCode.ERROR_T.getErrorId());
                            break;
                        case 8:
                            glucose.setErrorCode(ErrorCode.ERROR_RECOVERY.getErrorId());
                            break;
                        case 9:
                            glucose.setErrorCode(ErrorCode.ERROR_RESTART.getErrorId());
                            break;
                        case 10:
                            glucose.setErrorCode(ErrorCode.ERROR_CONTINUE_ABRUPT.getErrorId());
                            break;
                        case 11:
                            glucose.setErrorCode(ErrorCode.ERROR_SENSITIVITY_LOW.getErrorId());
                            break;
                    }

                    switch (trend) {
                        case 0:
                            glucose.setTrend(Trend.TREND_RISE_FAST.getTrendId());
                            break;
                        case 1:
                            glucose.setTrend(Trend.TREND_RISE_SLOW.getTrendId());
                            break;
                        case 2:
                            glucose.setTrend(Trend.TREND_STEADY.getTrendId());
                            break;
                        case 3:
                            glucose.setTrend(Trend.TREND_DROP_SLOW.getTrendId());
                            break;
                        case 4:
                            glucose.setTrend(Trend.TREND_DROP_FAST.getTrendId());
                            break;
                        case 5:
                            glucose.setTrend(Trend.TREND_DROP_FAST_LOW.getTrendId());
                            break;
                        case 6:
                            glucose.setTrend(Trend.TREND_NONE.getTrendId());
                            break;
                    }

                    switch (warnCode) {
                        case 0:
                            glucose.setWarnCode(WarnCode.WARN_NONE.getWarnId());
                            break;
                        case 4:
                            glucose.setWarnCode(WarnCode.WARN_HYPOGLYCEMIA.getWarnId());
                            break;
                        case 5:
                            glucose.setWarnCode(WarnCode.WARN_HYPERGLYCEMIA.getWarnId());
                            break;
                    }

                    switch (calibrationStatus) {
                        case 0:
                            glucose.setCalibrationStatus(CalibrationStatus.CALIBRATION_NOT.getStatusId());
                            break;
                        case 1:
                            glucose.setCalibrationStatus(CalibrationStatus.CALIBRATION_CAN.getStatusId());
                            break;
                        case 2:
                            glucose.setCalibrationStatus(CalibrationStatus.CALIBRATION_HOPE.getStatusId());
                            break;
                        case 3:
                            glucose.setCalibrationStatus(CalibrationStatus.CALIBRATION_INIT.getStatusId());
                            break;
                        case 4:
                            glucose.setCalibrationStatus(CalibrationStatus.CALIBRATION_MUST.getStatusId());
                            break;
                    }

                    glucoseList.add(glucose);
                }
                return glucoseList;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Accepts either a 244-byte frame with flag 0x0D or a 0x22 frame of any length, both
     * checksum-valid; these are the opcodes the two pullGlucoseRequest_series_CT2_5 overloads
     * send. Records are 6 bytes long from offset 3, and each becomes a ProtocolTools.Glucose
     * numbered upward from the little-endian start index. Non-matching frames and exceptions yield
     * null.
     */
    public static List<ProtocolTools.Glucose> pullResponseFromTransmitter_CT2_5(byte[] response) {
        try {
            if ((response.length == 244 && response[0] == 0x0D && isLegal(response))
                    || (response[0] == 0x22 && isLegal(response))) {
                List<ProtocolTools.Glucose> glucoseList = new ArrayList<>();
                int startIndex = ((response[1] & 0xff) + ((response[2] << 8)) & 0xffff);

                // (length − 3) / 6 counts the whole records after the three header bytes. A
                // 244-byte frame gives 241 / 6 = 40 records, and a 64-byte 0x22 frame gives 10,
                // with the leftover bytes ignored.
                int maxValue = (response.length - 3) / 6; // 用最大值作为循环判断条件
                for (int i = 0; i < maxValue; i++) {
                    // The 7-byte slice starts one byte before record i so that slot 0 can take the
                    // frame's flag. The last slice ends at 6 × maxValue + 3, never past the array.
                    byte[] buf = Arrays.copyOfRange(response, (i * 6) + 2,
                            (i * 6) + 2 + 6 + 1);
                    ByteBuffer buffer = ByteBuffer.wrap(buf);
                    buffer.put(0, response[0]);
                    buffer.get(); // flag

                    BigDecimal bigDecimal = BigDecimal.valueOf((buffer.getShort() & 0xffff))
                            .divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP);
                    float E = bigDecimal.floatValue(); // E;

                    bigDecimal = BigDecimal.valueOf((buffer.getShort() & 0xffff))
                            .divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP);
                    float U = bigDecimal.floatValue(); // U

                    float T = (int) (buffer.get() & 0xff) - 40 + BigDecimal.valueOf(((int) buffer.get()) & 0xff)
                            .divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP).floatValue(); // T
                    // Same all-0xFF end marker as the 0x0C parser: 655.35, 655.35 and 217.55
                    // exceed every limit.
                    if (U > 655 && E > 655 && T > 255 - 40) {
                        break;
                    }

                    // Only the start index and U, E and T vary per record, passed in that order
                    // although the frame carries E before U; the five zeros fill the other
                    // constructor arguments.
                    ProtocolTools.Glucose glucose = new ProtocolTools.Glucose(buffer.array(),startIndex, 0, 0, 0, 0, 0,
                            U, E, T);
                    startIndex++;

                    glucoseList.add(glucose);
                }

                return glucoseList;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Decodes the reply to pullGlucoseRequest_series_CT5. Byte 0 must be 0x37 and the checksum
     * must hold; ConvertTools.isLegal then yields the frame to decode, and a 4-byte result means
     * no records. Bytes 0–2 stay clear while the rest goes through ConvertTools.encode with key C,
     * as in getGlucoseByTransmitter_CT5. Every failure, including an exception, returns an empty
     * list, never null.
     */
    public static List<CurrentGlucose> pullResponseFromTransmitter_CT5(byte[] data, int C) {
        try
        {
            if (data[0] != 0x37 || !isLegal(data))
                return new ArrayList<>();

            byte[] checkedData = ConvertTools.isLegal(data);
            if (checkedData.length == 4)
                return new ArrayList<>();
            else {
                byte[] cipher = ConvertTools.subArray(checkedData, 3);
                byte[] clear = ConvertTools.encode(cipher, C);

                byte[] content = new byte[checkedData.length];
                content[0] = checkedData[0];
                content[1] = checkedData[1];
                content[2] = checkedData[2];

                for (int i = 0; i < clear.length; i++) {
                    content[i + 3] = clear[i];
                }
                content[checkedData.length - 1] = ReceiveSum(content, 0, content.length - 2);

                List<CurrentGlucose> glucoseList = new ArrayList<>();
                // The start index is little-endian, computed as (low + (high << 8)) & 0xffff as in
                // the CT2_5 parsers.
                int startIndex = ((content[1] & 0xff) + ((content[2] << 8)) & 0xffff);

                // Records are 11 bytes between a 3-byte header and the checksum, so a 48-byte
                // frame holds (48 − 4) / 11 = 4. Only the first nine bytes of each record are
                // read.
                int responseSize = (content.length - 4) / 11; // 用最大值作为循环判断条件
                for (int i = 0; i < responseSize; i++) {
                    // A 12-byte slice: the byte before record i, later overwritten with the flag,
                    // then the 11 record bytes.
                    byte[] buf = Arrays.copyOfRange(content, (i * 11) + 2,
                            (i * 11) + 2 + 11 + 1);
                    ByteBuffer buffer = ByteBuffer.wrap(buf);
                    buffer.put(0, content[0]);
                    buffer.get(); // flag

                    BigDecimal i1= BigDecimal.valueOf(buffer.getShort() & 0xffff);
                    BigDecimal i2 = BigDecimal.valueOf(100);
                    float I = i1.divide(i2, 2, BigDecimal.ROUND_HALF_UP).floatValue();

                    i1= BigDecimal.valueOf(buffer.getShort() & 0xffff);
                    i2= BigDecimal.valueOf(100);
                    float W=i1.divide(i2, 2, BigDecimal.ROUND_HALF_UP).floatValue();

                    float T = (buffer.get() & 0xff) - 40;
                    i1 = BigDecimal.valueOf(((int) buffer.get()) & 0xff);
                    i2 = BigDecimal.valueOf(100);
                    T = T + i1.divide(i2, 2, BigDecimal.ROUND_HALF_UP).floatValue();

                    // All-0xFF end marker, as in the CT2_5 parsers: the shorts reach 655.35 and T
                    // reaches 217.55.
                    if (W > 655 && I > 655 && T > 255 - 40) {
                        break;
                    }

                    // Same nibble split as getGlucoseByTransmitter_CT5: the trend code comes from
                    // the first character of HexadecimalTools.ByteToStr16's result and the high
                    // part of gluMG from the second.
                    byte tempByte=buffer.get();
                    String temp=HexadecimalTools.ByteToStr16(tempByte); // u
                    byte u=0;
                    byte gluMGByte=0;
                    if(temp.length()==2)
                    {
                        u=HexadecimalTools.Str16ToByte(String.valueOf(temp.charAt(0)));
                        gluMGByte=HexadecimalTools.Str16ToByte("0"+temp.charAt(1));
                    }
                    int gluMG=((gluMGByte<<8)&0xffff) + (buffer.get()&0xff);

                    CurrentGlucose glucoseITem = new CurrentGlucose();

                    // Ids count up from the start index, one per record kept.
                    glucoseITem.setGlucoseId(startIndex);
                    glucoseITem.setIb(I);
                    glucoseITem.setIw(W);
                    glucoseITem.setT(T);
                    i1 = BigDecimal.valueOf(gluMG);
                    i2 = BigDecimal.valueOf(18);
                    float Glu_AI = i1.divide(i2, 1, RoundingMode.HALF_UP).floatValue();
                    glucoseITem.setGlu_AI(Glu_AI);
                    glucoseITem.setGlu(Glu_AI);

                    switch (u) {
                        case 0:
                            glucoseITem.setTrend(Trend.TREND_NONE.getTrendId());
                            break;
                        case 1:
                            glucoseITem.setTrend(Trend.TREND_DROP_FAST_LOW.getTrendId());
                            break;
                        case 2:
                            glucoseITem.setTrend(Trend.TREND_DROP_FAST.getTrendId());
                            break;
                        case 3:
                            glucoseITem.setTrend(Trend.TREND_DROP_SLOW.getTrendId());
                            break;
                        case 4:
                            glucoseITem.setTrend(Trend.TREND_STEADY.getTrendId());
                            break;
                        case 5:
                            glucoseITem.setTrend(Trend.TREND_RISE_SLOW.getTrendId());
                            break;
                        case 6:
                            glucoseITem.setTrend(Trend.TREND_RISE_FAST.getTrendId());
                            break;
                        case 7:
                            glucoseITem.setTrend(Trend.TREND_NONE.getTrendId());
                            glucoseITem.setBGICount(1);                         //进行BGICount修正
                            break;
                    }

                    glucoseITem.setGluMG_AI(gluMG);
                    glucoseITem.setGluMG(gluMG);

                    // The error codes and the calibration rule below match
                    // getGlucoseByTransmitter_CT5: unlisted status values become ERROR_NONE.
                    byte str = buffer.get();
                    switch ( str & 0xff) {
                        case 0x01:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_DATA.getErrorId());                 // 数据异常
                            break;
                        case 0x02:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_ALGORITHM_DATA.getErrorId());       // 算法异常数据
                            break;
                        case 0x04:
                            glucoseITem.setErrorCode(ErrorCode.INFO_COMPLETE_INIT.getErrorId());         // 初始数据待填充
                            break;
                        case 0x05:
                            glucoseITem.setErrorCode(ErrorCode.INFO_COMPLETE_END.getErrorId());          // 结束数据待填充
                            break;
                        case 0x66:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_CURRENT_LARGE.getErrorId());        // 电流值过大
                            break;
                        case 0x67:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_CURRENT_SMALL.getErrorId());        // 电流值过小
                            glucoseITem.setErrorCode(ErrorCode.ERROR_NONE.getErrorId());
                            break;
                        case 0x69:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_RECOVERY.getErrorId());             // 异常自动恢复
                            break;
                        case 0x0B:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_NOISE.getErrorId());                // 原始数据有大量噪声
                            break;
                        case 0x0C:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_SENSITIVITY_ATTENUATION.getErrorId());// 反应电极灵敏度变低
                            break;
                        case 0x0D:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_TAKE_OFF.getErrorId());             // 电极抽脱
                            break;
                        case 0x0E:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_BREAKAGE.getErrorId());             // 工作电极断
                            break;
                        case 0x0F:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_TOUCH.getErrorId());                // 电极接触不良，时断时续
                            break;
                        case 0x10:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_FLOODING_WATER.getErrorId());       // 电极进水
                            break;
                        default:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_NONE.getErrorId());                 // 无错误
                            break;
                    }

                    if(glucoseITem.getErrorCode() == ErrorCode.ERROR_NONE && gluMG > 0
                            && (glucoseITem.getTrend() == Trend.TREND_STEADY
                            || glucoseITem.getTrend() == Trend.TREND_DROP_SLOW
                            || glucoseITem.getTrend() == Trend.TREND_RISE_SLOW)){
                        glucoseITem.setCalibrationStatus(CalibrationStatus.CALIBRATION_CAN.getStatusId());// 可校准
                    }else{
                        glucoseITem.setCalibrationStatus(CalibrationStatus.CALIBRATION_NOT.getStatusId());// 无需校准
                    }

                    startIndex++;
                    glucoseList.add(glucoseITem);
                }

                return glucoseList;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Voltage form of pullResponseFromTransmitter_CT5, with the same 0x37 flag, checksum test,
     * decryption and first nine record bytes. It validates through ConvertTools.isLegalV and
     * splits the frame into 15-byte records whose last six bytes hold four electrode voltages and
     * bVoltage.
     */
    public static List<CurrentGlucose> pullResponseFromTransmitter_CT5_voltage(byte[] data, int C) {
        try
        {
            if (data[0] != 0x37 || !isLegal(data))
                return new ArrayList<>();

            byte[] checkedData = ConvertTools.isLegalV(data);
            if (checkedData.length == 4)
                return new ArrayList<>();
            else {
                byte[] cipher = ConvertTools.subArray(checkedData, 3);
                byte[] clear = ConvertTools.encode(cipher, C);

                byte[] content = new byte[checkedData.length];
                content[0] = checkedData[0];
                content[1] = checkedData[1];
                content[2] = checkedData[2];

                for (int i = 0; i < clear.length; i++) {
                    content[i + 3] = clear[i];
                }
                content[checkedData.length - 1] = ReceiveSum(content, 0, content.length - 2);

                List<CurrentGlucose> glucoseList = new ArrayList<>();
                int startIndex = ((content[1] & 0xff) + ((content[2] << 8)) & 0xffff);
                // (length − 4) / 15 records, so a 64-byte frame gives 4 (3 + 60 + 1).
                int responseSize = (content.length - 4) / 15; // 用最大值作为循环判断条件

                for (int i = 0; i < responseSize; i++) {
                    // A 16-byte slice: slot 0 replaced by the flag, then the 15 record bytes.
                    byte[] buf = Arrays.copyOfRange(content, (i * 15) + 2,
                            (i * 15) + 2 + 15 + 1);
                    ByteBuffer buffer = ByteBuffer.wrap(buf);
                    buffer.put(0, content[0]);
                    buffer.get(); // flag

                    BigDecimal i1= BigDecimal.valueOf(buffer.getShort() & 0xffff);
                    BigDecimal i2 = BigDecimal.valueOf(100);
                    float I = i1.divide(i2, 2, BigDecimal.ROUND_HALF_UP).floatValue();

                    i1= BigDecimal.valueOf(buffer.getShort() & 0xffff);
                    i2= BigDecimal.valueOf(100);
                    float W=i1.divide(i2, 2, BigDecimal.ROUND_HALF_UP).floatValue();

                    float T = (buffer.get() & 0xff) - 40;
                    i1 = BigDecimal.valueOf(((int) buffer.get()) & 0xff);
                    i2 = BigDecimal.valueOf(100);
                    T = T + i1.divide(i2, 2, BigDecimal.ROUND_HALF_UP).floatValue();

                    if (W > 655 && I > 655 && T > 255 - 40) {
                        break;
                    }

                    byte tempByte=buffer.get();
                    String temp=HexadecimalTools.ByteToStr16(tempByte); // u
                    byte u=0;
                    byte gluMGByte=0;
                    if(temp.length()==2)
                    {
                        u=HexadecimalTools.Str16ToByte(String.valueOf(temp.charAt(0)));
                        gluMGByte=HexadecimalTools.Str16ToByte("0"+temp.charAt(1));
                    }
                    int gluMG=((gluMGByte<<8)&0xffff) + (buffer.get()&0xff);

                    CurrentGlucose glucoseITem = new CurrentGlucose();

                    glucoseITem.setGlucoseId(startIndex);
                    glucoseITem.setIb(I);
                    glucoseITem.setIw(W);
                    glucoseITem.setT(T);
                    i1 = BigDecimal.valueOf(gluMG);
                    i2 = BigDecimal.valueOf(18);
                    float Glu_AI = i1.divide(i2, 1, RoundingMode.HALF_UP).floatValue();
                    glucoseITem.setGlu_AI(Glu_AI);
                    glucoseITem.setGlu(Glu_AI);

                    switch (u) {
                        case 0:
                            glucoseITem.setTrend(Trend.TREND_NONE.getTrendId());
                            break;
                        case 1:
                            glucoseITem.setTrend(Trend.TREND_DROP_FAST_LOW.getTrendId());
                            break;
                        case 2:
                            glucoseITem.setTrend(Trend.TREND_DROP_FAST.getTrendId());
                            break;
                        case 3:
                            glucoseITem.setTrend(Trend.TREND_DROP_SLOW.getTrendId());
                            break;
                        case 4:
                            glucoseITem.setTrend(Trend.TREND_STEADY.getTrendId());
                            break;
                        case 5:
                            glucoseITem.setTrend(Trend.TREND_RISE_SLOW.getTrendId());
                            break;
                        case 6:
                            glucoseITem.setTrend(Trend.TREND_RISE_FAST.getTrendId());
                            break;
                        case 7:
                            glucoseITem.setTrend(Trend.TREND_NONE.getTrendId());
                            glucoseITem.setBGICount(1);                         //进行BGICount修正
                            break;
                    }

                    glucoseITem.setGluMG_AI(gluMG);
                    glucoseITem.setGluMG(gluMG);

                    byte str = buffer.get();
                    switch ( str & 0xff) {
                        case 0x01:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_DATA.getErrorId());                 // 数据异常
                            break;
                        case 0x02:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_ALGORITHM_DATA.getErrorId());       // 算法异常数据
                            break;
                        case 0x04:
                            glucoseITem.setErrorCode(ErrorCode.INFO_COMPLETE_INIT.getErrorId());         // 初始数据待填充
                            break;
                        case 0x05:
                            glucoseITem.setErrorCode(ErrorCode.INFO_COMPLETE_END.getErrorId());          // 结束数据待填充
                            break;
                        case 0x66:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_CURRENT_LARGE.getErrorId());        // 电流值过大
                            break;
                        case 0x67:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_CURRENT_SMALL.getErrorId());        // 电流值过小
                            glucoseITem.setErrorCode(ErrorCode.ERROR_NONE.getErrorId());
                            break;
                        case 0x69:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_RECOVERY.getErrorId());             // 异常自动恢复
                            break;
                        case 0x0B:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_NOISE.getErrorId());                // 原始数据有大量噪声
                            break;
                        case 0x0C:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_SENSITIVITY_ATTENUATION.getErrorId());// 反应电极灵敏度变低
                            break;
                        case 0x0D:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_TAKE_OFF.getErrorId());             // 电极抽脱
                            break;
                        case 0x0E:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_BREAKAGE.getErrorId());             // 工作电极断
                            break;
                        case 0x0F:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_TOUCH.getErrorId());                // 电极接触不良，时断时续
                            break;
                        case 0x10:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_FLOODING_WATER.getErrorId());       // 电极进水
                            break;
                        default:
                            glucoseITem.setErrorCode(ErrorCode.ERROR_NONE.getErrorId());                 // 无错误
                            break;
                    }

                    if(glucoseITem.getErrorCode() == ErrorCode.ERROR_NONE && gluMG > 0
                            && (glucoseITem.getTrend() == Trend.TREND_STEADY
                            || glucoseITem.getTrend() == Trend.TREND_DROP_SLOW
                            || glucoseITem.getTrend() == Trend.TREND_RISE_SLOW)){
                        glucoseITem.setCalibrationStatus(CalibrationStatus.CALIBRATION_CAN.getStatusId());// 可校准
                    }else{
                        glucoseITem.setCalibrationStatus(CalibrationStatus.CALIBRATION_NOT.getStatusId());// 无需校准
                    }

                    // Voltage bytes are multiplied by 6 and bVoltage is big-endian over two bytes,
                    // as in getGlucoseByTransmitter_CT5_voltage.
                    glucoseITem.setBEVoltage((buffer.get()&0xff)*6);
                    glucoseITem.setWEVoltage((buffer.get()&0xff)*6);
                    glucoseITem.setREVoltage((buffer.get()&0xff)*6);
                    glucoseITem.setCEVoltage((buffer.get()&0xff)*6);
                    glucoseITem.setbVoltage((buffer.get()<<8 & 0xffff)+(buffer.get()&0xff));

                    startIndex++;
                    glucoseList.add(glucoseITem);
                }

                return glucoseList;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Fixed notification frame, opcode 0x35 with checksum 0x34.
     */
    public static byte[] pushResponseNotification_CT5() {
        byte[] request = new byte[4];
        request[0] = 0x35;
        request[1] = 0x55;
        request[2] = (byte) 0xAA;
        request[3] = 0x34;
        return request;
    }

    /**
     * Serial query, 0x3F with checksum 0x3E; querySSNResponse_CT5 requires the reply to start with
     * 0x3F.
     */
    public static byte[] querySSNRequest_CT5() {
        byte[] request = new byte[4];
        request[0] = 0x3F;
        request[1] = 0x55;
        request[2] = (byte) 0xAA;
        request[3] = 0x3E;
        return request;
    }

    /**
     * Checks only byte 0, with no checksum test. It decodes what ConvertTools.subArray(data, 1,
     * false) returns using key C and widens each byte to a char. Java sign-extends a byte before
     * narrowing it to char, so byte 0x80 becomes U+FF80 rather than U+0080. Null input or any
     * exception returns null.
     */
    public static char[] querySSNResponse_CT5(byte[] data, int C) {
        try {
            if (data[0] != 0x3F)
                return null;
            byte[] cipher = ConvertTools.subArray(data, 1, false);
            byte[] clear = ConvertTools.encode(cipher, C);

            char[] content = new char[clear.length];
            for (int i = 0; i < content.length; i++)
                content[i] = (char) clear[i];
            return content;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reset frame, opcode 0x11 with checksum 0x10.
     */
    public static byte[] resetRequest_CT2_5() {
        byte[] request = new byte[4];
        request[0] = 0x11;
        request[1] = 0x55;
        request[2] = (byte) 0xAA;
        request[3] = 0x10;
        return request;
    }

    /**
     * CT3 reset is the bare 0x11 byte.
     */
    public static byte[] resetRequest_CT3() {
        byte[] request = new byte[1];
        request[0] = 0x11;
        return request;
    }

    /**
     * True for a checksum-valid frame starting with 17 (0x11) whose byte 2 is 0. Short or null
     * input throws inside the try and returns false.
     */
    public static boolean resetResponse_CT2_5(byte[] response) {
        try {
            return (response[0] == 17) && isLegal(response) && response[2] == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Wraps a checksum-valid frame in TransmitterReset; otherwise throws a plain Exception with
     * the message data response error. Empty input instead throws ArrayIndexOutOfBoundsException
     * from isLegal.
     */
    public static TransmitterReset resetResponse_CT2_5_2(byte[] response) throws Exception {
        if (response != null && isLegal(response)) {
            return new TransmitterReset(response);
        }
        throw new Exception("data response error");
    }

    /**
     * Same test as resetResponse_CT2_5, but without the checksum.
     */
    public static boolean resetResponse_CT3(byte[] response) {
        try {
            return (response[0] == 17) && response[2] == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Throws for null, one-byte or non-0x11 input; otherwise builds TransmitterReset from whether
     * byte 2 is non-zero.
     */
    public static TransmitterReset resetResponse_CT3_2(byte[] response) throws Exception {
        if (response == null || response.length <= 1 || (response[0] & 0xff) != 0x11) {
            throw new Exception("data response error");
        }
        return new TransmitterReset(response[2] != 0);
    }

    /**
     * Nine bytes: 0x54, the full year big-endian in two bytes, then month, day, 24-hour hour,
     * minute and second from a Calendar in the default time zone, and a checksum over bytes 0–7.
     */
    public static byte[] setDateRequest() {
        byte[] request = new byte[9];
        request[0] = 0x54;
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        byte y1 = (byte) (year >> 8);
        byte y2 = (byte) year;
        request[1] = y1;
        request[2] = y2;
        // Calendar.MONTH counts from 0, so 1 is added to send January as 1.
        request[3] = (byte) (c.get(Calendar.MONTH) + 1);
        request[4] = (byte) c.get(Calendar.DAY_OF_MONTH);
        request[5] = (byte) c.get(Calendar.HOUR_OF_DAY);
        request[6] = (byte) c.get(Calendar.MINUTE);
        request[7] = (byte) c.get(Calendar.SECOND);
        request[8] = ReceiveSum(request, 0, 7);
        return request;
    }

    /**
     * Eight bytes: 0x03, year − 1900 as one byte, the one-based month, day, hour, minute and
     * second, and a checksum of bytes 0–6. getDateResponse_CT5 reads the same layout back.
     */
    public static byte[] setDateRequest_CT2_5() {
        byte[] request = new byte[8];
        request[0] = 0x03;
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR) - 1900;
        int month = c.get(Calendar.MONTH) + 1;
        int date = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        request[1] = (byte) (year & 0xff);
        request[2] = (byte) (month & 0xff);
        request[3] = (byte) (date & 0xff);
        request[4] = (byte) (hour & 0xff);
        request[5] = (byte) (min & 0xff);
        request[6] = (byte) (second & 0xff);
        request[7] = ReceiveSum(request, 0, 6);
        return request;
    }

    /**
     * Same seven date bytes as the CT2_5 form, without the checksum byte.
     */
    public static byte[] setDateRequest_CT3() {
        Calendar c = Calendar.getInstance();
        byte [] request=new byte[7];
        request[0]=0x03;
        request[1] = (byte) ((c.get(Calendar.YEAR)-1900) & 0xff);
        request[2] = (byte) (((c.get(Calendar.MONTH)+1)) & 0xff);
        request[3] = (byte) ((c.get(Calendar.DAY_OF_MONTH)) & 0xff);
        request[4] = (byte) ((c.get(Calendar.HOUR_OF_DAY)) & 0xff);
        request[5] = (byte) ((c.get(Calendar.MINUTE)) & 0xff);
        request[6] = (byte) ((c.get(Calendar.SECOND)) & 0xff);
        return request;
    }

    /**
     * Any checksum-valid frame is taken as success.
     */
    public static boolean setDateResponse(byte[] response)
    {
        return isLegal(response);
    }

    public static boolean setDateResponse_CT2_5(byte[] response) {
        return isLegal(response);
    }

    /**
     * Expects 0x04 in byte 0, not the 0x03 opcode of the request, and runs no checksum test.
     */
    public static boolean setDateResponse_CT3(byte[] response) {
        try {
            return (response[0] == 0x04);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Ten bytes: 0x30, then the key values followed by ConvertTools.convolve(key, cipher), each
     * cut to its low byte, then a checksum over bytes 0–8. Bytes 1–8 are the slots for that
     * content; shorter content leaves zeros before the checksum.
     */
    public static byte[] setIDRequest_CT5(int[] cipher, int[] key) {
        byte[] request = new byte[10];
        request[0] = 0x30;
        int[] cipherPart = ConvertTools.convolve(key, cipher);
        int[] content = new int[key.length + cipherPart.length];
        System.arraycopy(key, 0, content, 0, key.length);
        System.arraycopy(cipherPart, 0, content, key.length, cipherPart.length);
        for (int i = 0; i < content.length; i++)
            request[i + 1] = (byte) content[i];
        request[request.length - 1] = ReceiveSum(request, 0, request.length - 2);
        return request;
    }

    /**
     * Returns −1 unless the frame is checksum-valid and starts with 0x30. Otherwise it converts
     * what ConvertTools.subArray(response, 5) returns to ints, convolves them with cipher, and
     * XOR-folds the result into one value masked to 0–255: {3, 5, 6} gives 3 ^ 5 ^ 6 = 0. An empty
     * convolution leaves −1, which the mask turns into 255. An exception prints a trace and keeps
     * −1.
     */
    public static int setIDResponse_CT5(byte[] response, int[] cipher) {
        int content =-1;
        try {
            if (isLegal(response) && response[0] == 0x30) {
                int[] cipherPart = ConvertTools.byteToIntArray(ConvertTools.subArray(response, 5));
                cipherPart = ConvertTools.convolve(cipherPart, cipher);
                for(int i=0;i<cipherPart.length;i++) {
                    if (i > 0)
                        content = content ^ cipherPart[i];
                    else
                        content = cipherPart[0];
                }
                content = content & 0xff;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Builds a 14-byte frame: 0x38, the bytes from ConvertTools.decode with key I, and a checksum
     * over bytes 0–12. The plaintext is eight parameter bytes (K and R each as integer and
     * fraction, then four fixed bytes) followed by SN's default-charset bytes. A four-byte SN
     * therefore fills slots 1–12 exactly when decode keeps the length.
     */
    public static byte[] setParametersRequest_CT5(float K, float R, int I, String SN) {
        int K1 = (int) K;
        BigDecimal bigDecimal = new BigDecimal(K);
        // new BigDecimal(float) holds the float's exact binary value (2.35f is 2.3499999…), so
        // rounding to two places first recovers 2.35 and K2 becomes 35.
        int K2 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).subtract(new BigDecimal(K1)).multiply(new BigDecimal(100)).intValue();

        int R1 = (int) R;
        bigDecimal = new BigDecimal(R);
        // R is rounded to one decimal and its fraction multiplied by 100, so R = 1.5 gives R2 =
        // 50. Only multiples of 10 are sent, and setParametersResponse_CT5 reads 50 back as 0.50.
        int R2 = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).subtract(new BigDecimal(R1)).multiply(new BigDecimal(100)).intValue();

        byte[] contentPart = new byte[]{(byte) ((K1) & 0xff), (byte) ((K2) & 0xff), (byte) ((R1) & 0xff),
                (byte) ((R2) & 0xff), 0x03, 0x10, 0x55, 0x00};

        byte[] cipher = SN.getBytes();
        byte[] content = new byte[cipher.length + contentPart.length];
        System.arraycopy(contentPart, 0, content, 0, contentPart.length);
        System.arraycopy(cipher, 0, content, contentPart.length, cipher.length);

        byte[] plain = ConvertTools.decode(content, I);
        byte[] request = new byte[14];
        request[0] = 0x38;
        for (int i = 0; i < plain.length; i++)
            request[i + 1] = (byte) plain[i];
        request[request.length - 1] = ReceiveSum(request, 0, request.length - 2);
        return request;
    }

    /**
     * Accepts a checksum-valid 14-byte frame and decodes everything after the flag with
     * ConvertTools.encode and key C. It then reads K and R as integer plus hundredths, two
     * unsigned timing bytes and two raw bytes. An exception during decoding returns null, as does
     * a frame that fails the first test.
     */
    public static TransmitterSetupInformation setParametersResponse_CT5(byte[] response, int C) {

        if (isLegal(response) && response.length == 14) {
            try {
                TransmitterSetupInformation transmitterSetupInformation = new TransmitterSetupInformation();
                byte[] content = ConvertTools.encode(ConvertTools.subArray(response, 1), C);
                ByteBuffer buffer = ByteBuffer.wrap(content);

                // A K fraction byte of 35 gives 0.35, matching the K2 that
                // setParametersRequest_CT5 sends.
                float K = (buffer.get() & 0xff) + BigDecimal.valueOf((buffer.get()) & 0xff).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).floatValue();
                float R = (buffer.get() & 0xff) + BigDecimal.valueOf((buffer.get()) & 0xff).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).floatValue();
                int cycleTime = buffer.get() & 0xff;
                int backfillTime = buffer.get() & 0xff;

                transmitterSetupInformation.setResult(true);
                transmitterSetupInformation.setK(K);
                transmitterSetupInformation.setR(R);
                transmitterSetupInformation.setIntervalT(cycleTime);
                transmitterSetupInformation.setCycle(backfillTime);

                transmitterSetupInformation.setSwitchMagneticState(buffer.get());
                transmitterSetupInformation.setDiabeticType(buffer.get());
                return transmitterSetupInformation;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Unbind frame, opcode 0x58 with checksum 0x57.
     */
    public static byte[] unBindRequest() {
        byte[] request = new byte[4];
        request[0] = 0x58;
        request[1] = 0x55;
        request[2] = (byte) 0xAA;
        request[3] = 0x57;
        return request;
    }

    /**
     * Opcode 0x0A with checksum 0x09; unBindResponse_CT2_5 expects 10 (0x0A) back.
     */
    public static byte[] unBindRequest_CT2_5() {
        byte[] request = new byte[4];
        request[0] = 0x0A;
        request[1] = 0x55;
        request[2] = (byte) 0xAA;
        request[3] = 0x09;
        return request;
    }

    public static byte[] unBindRequest_CT3() {
        byte[] request = new byte[1];
        request[0] = 0x0A;
        return request;
    }

    /**
     * Sends the serial's four default-charset bytes after 0x0A, with a checksum of bytes 0–4. A
     * serial of any other byte length returns null, and a null sn throws.
     */
    public static byte[] unBindRequest_CT5(String sn) {
        byte[] cipher = sn.getBytes();
        if (cipher.length != 4)
            return null;
        byte[] request = new byte[6];
        request[0] = 0x0A;
        for (int i = 0; i < cipher.length; i++)
            request[i + 1] = cipher[i];
        request[request.length - 1] = ReceiveSum(request, 0, request.length - 2);
        return request;
    }

    /**
     * Any checksum-valid frame counts as success.
     */
    public static boolean unBindResponse(byte[] response)
    {
        return isLegal(response);
    }

    /**
     * Requires opcode 10 and a valid checksum; exceptions give false.
     */
    public static boolean unBindResponse_CT2_5(byte[] response) {
        try {
            return (response[0] == 10) && isLegal(response);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean unBindResponse_CT3(byte[] response) {
        try {
            return (response[0] == 10);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Walks the frame as length-type-value records, where each length byte counts the type byte
     * plus the payload, so the payload is length − 1 bytes. A Verify object is created at the
     * first record with length above 1 and filled from the recognised types. The walk stops at a
     * length of 1 or less (including zero and, since the byte is signed, values above 0x7F) or
     * when two or fewer bytes remain. If the first length already stops it the result is null, and
     * any exception discards the partial object and returns null.
     */
    public static ProtocolTools.Verify verifyHolder(byte[] response) {
        ByteBuffer buffer= ByteBuffer.wrap(response);
        ProtocolTools.Verify verify=null;
        try {
            while(buffer.remaining()>2)
            {
                int length=buffer.get();
                if(length>1)
                {
                    if(verify==null)
                        verify=new ProtocolTools.Verify();
                }
                else
                    break;

                // The type byte is signed, so 0xFF arrives as −1 for the last case.
                byte type=buffer.get();
                switch (type) {
                    case 0x01: {
                        // Type 0x01 with length 2 carries one payload byte, stored through
                        // setType.
                        if (length == 2) {
                            verify.setType(buffer.get());
                        }
                        break;
                    }
                    case 0x03: {
                        // skip the payload, then continue with the 0x08 handling
                        buffer.get(new byte[length - 1]);
                    }
                    case 0x08: {
                        // Type 0x08 is read as a 12-byte name only when length is 13.
                        if (length == 13) {
                            byte[] data = new byte[length - 1];
                            buffer.get(data);
                            verify.setName(new String(data));
                        }
                        break;
                    }
                    case 0x09: {
                        // Type 0x09 always consumes its payload; lengths 11, 13 and 18 set the
                        // name, and length 8 sets the category from a 7-byte string.
                        byte[] data = new byte[length - 1];
                        buffer.get(data);
                        if (length == 11) {
                            verify.setName(new String(data));
                        } else if (length ==13) {
                            verify.setName(new String(data));
                        } else if (length == 8) {
                            verify.setCategory(new String(data));
                        } else if (length == 18) {
                            verify.setName(new String(data));
                        }

                        break;
                    }
                    case -1: {
                        // Type 0xFF with length 5 holds a 3-byte category and a bound flag that is
                        // true when the byte is 1. Length 27 holds the same four bytes followed by
                        // 22 more, which are read into _stamp so the position moves past them.
                        if (length == 5) {
                            byte[] data = new byte[length - 2];
                            buffer.get(data);
                            verify.setCategory(new String(data));
                            verify.setBound(buffer.get() == 1);
                        } else if (length == 27) {
                            byte[] data = new byte[3];
                            buffer.get(data);
                            verify.setCategory(new String(data));
                            verify.setBound(buffer.get() == 1);
                            byte[] _stamp=new byte[22];
                            buffer.get(_stamp);
                        }
                        break;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            verify = null;
        }
        return verify;
    }
}
