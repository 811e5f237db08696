/*
 * Holds, for each protocol family that EDevice refers to, three UUID strings handed out as
 * service, write and read identifiers. CT2 has its own triple; the other seven constants carry
 * identical strings, so they differ only as enum identities.
 */
package ist.com.sdk;

public enum EGattMessage {
    CT2("0000fff0-0000-1000-8000-00805f9b34fb", "0000fff1-0000-1000-8000-00805f9b34fb", "0000fff2-0000-1000-8000-00805f9b34fb"),
    /**
     * The write UUID is the one whose first group ends in 1002 and the read UUID the one ending in
     * 1001, the reverse of their numeric order.
     */
    CT2_5("00001000-1212-efde-1523-785feabcd123", "00001002-1212-efde-1523-785feabcd123", "00001001-1212-efde-1523-785feabcd123"),
    CT3("00001000-1212-efde-1523-785feabcd123", "00001002-1212-efde-1523-785feabcd123", "00001001-1212-efde-1523-785feabcd123"),
    CT3_PLUS("00001000-1212-efde-1523-785feabcd123", "00001002-1212-efde-1523-785feabcd123", "00001001-1212-efde-1523-785feabcd123"),
    CT3_NORVEFEN("00001000-1212-efde-1523-785feabcd123", "00001002-1212-efde-1523-785feabcd123", "00001001-1212-efde-1523-785feabcd123"),
    CT3_ULTRASONIC("00001000-1212-efde-1523-785feabcd123", "00001002-1212-efde-1523-785feabcd123", "00001001-1212-efde-1523-785feabcd123"),
    CT4("00001000-1212-efde-1523-785feabcd123", "00001002-1212-efde-1523-785feabcd123", "00001001-1212-efde-1523-785feabcd123"),
    CT5("00001000-1212-efde-1523-785feabcd123", "00001002-1212-efde-1523-785feabcd123", "00001001-1212-efde-1523-785feabcd123");

    private String UUID_SERVICE;
    private String UUID_WRITE;
    private String UUID_READ;

    /**
     * Arguments run service, write, read, matching the getter names.
     */
    EGattMessage(String UUID_SERVICE, String UUID_WRITE, String UUID_READ) {
        this.UUID_SERVICE = UUID_SERVICE;
        this.UUID_WRITE = UUID_WRITE;
        this.UUID_READ = UUID_READ;
    }

    public String getUUID_READ() {
        return UUID_READ;
    }

    public String getUUID_SERVICE() {
        return UUID_SERVICE;
    }

    public String getUUID_WRITE() {
        return UUID_WRITE;
    }

    @Override
    public String toString() {
        return "EGattMessage{" +
                "UUID_SERVICE='" + UUID_SERVICE + '\'' +
                ", UUID_WRITE='" + UUID_WRITE + '\'' +
                ", UUID_READ='" + UUID_READ + '\'' +
                '}';
    }
}
