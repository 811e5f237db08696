/*
 * Parses a transmitter reset reply into a bind state, an unbind reason and a tips byte. The
 * byte-array constructor validates and decodes through setResponse. The boolean constructor sets
 * the state directly, with no unbind reason and a length of 14. Each getter except
 * getLengthResponse throws when the recorded length is under 14.
 */
package ist.com.sdk;

/**
 * 发射器复位回应
 */
public class TransmitterReset {
    public final static int UNBIND_CHARGE = 1; //解绑因为充电
    public final static int UNBIND_OTHER = 0; //解绑因为其他原因
    public final static int UNBIND_NONE = -1; //无此状态
    /**
     * 绑定状态
     */
    private boolean isBind = true;
    /**
     * 解绑状态，充电or其他
     */
    private int unbindType = UNBIND_NONE;
    /**
     * 发射器提示信息
     */
    private byte transmitterTips;
    /**
     * 数据包长度
     */
    private int lengthResponse;

    /**
     * Throws whenever setResponse rejects the reply, so the caller never receives a partly decoded
     * object.
     */
    public TransmitterReset(byte[] response) throws Exception {
        setResponse(response);
    }

    public TransmitterReset(boolean isBind) throws Exception {
        this.isBind = isBind;
        this.unbindType = UNBIND_NONE;
        this.lengthResponse = 14;
        this.transmitterTips = 0;
    }

    public int getLengthResponse() {
        return lengthResponse;
    }

    public byte getTransmitterTips() throws Exception {
        if (lengthResponse < 14) {
            throw new Exception("response error please check response");
        }
        return transmitterTips;
    }

    public int getUnbindType() throws Exception {
        if (lengthResponse < 14) {
            throw new Exception("response error please check response");
        }
        return unbindType;
    }

    public boolean isBind() throws Exception {
        if (lengthResponse < 14) {
            throw new Exception("response error please check response");
        }
        return isBind;
    }

    public void setResponse(byte[] response) throws Exception {
        // A reply must be at least 14 bytes long and start with 0x11; otherwise no field is
        // changed.
        if (response == null || response.length < 14 || response[0] != (byte) 0x11) {
            throw new Exception("response data length error");
        }
        // The tips byte is stored before the bind flag is checked, so if byte 2 is invalid the
        // exception leaves this field updated while lengthResponse keeps its old value.
        transmitterTips = response[12];
        // Byte 2 is the bind flag: 0 means unbound, 1 means bound, and any other value is
        // rejected.
        byte isBindByte = response[2];
        if (isBindByte == 0) {
            isBind = false;
            // The unbind reason in byte 8 is read only when byte 12 is the '"' character; for
            // example, byte 2 = 0, byte 12 = '"' and byte 8 = 1 give UNBIND_CHARGE.
            if (response[12] == '"') {
                byte unbindTypeB = response[8];
                if (unbindTypeB == 0) {//其他原因
                    this.unbindType = UNBIND_OTHER;
                } else if (unbindTypeB == 1) {//充电
                    this.unbindType = UNBIND_CHARGE;
                } else {
                    throw new Exception("response data[8] is not 0 or 1");
                }
            } else {
                unbindType = UNBIND_NONE;
            }
        } else if (isBindByte == 1) {
            // A bound reply leaves unbindType untouched, which is UNBIND_NONE on a newly
            // constructed object.
            isBind = true;
        } else {
            throw new Exception("response data[2] is not 0 or 1");
        }
        // The length is recorded last, only after every check has passed.
        this.lengthResponse = response.length;
    }

    @Override
    public String toString() {
        return "TransmitterReset{" +
                "isBind=" + isBind +
                ", unbindType=" + unbindType +
                ", transmitterTips=" + transmitterTips +
                ", lengthResponse=" + lengthResponse +
                '}';
    }
}
