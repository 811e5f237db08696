/*
 * Catalogues the supported device models: each constant pairs a device-name prefix with a
 * measurement plan (initial and end point counts, interval), a UUID set, an algorithm index and a
 * type string. Callers resolve a scanned name through getEnumDevice, which picks the first
 * constant in declaration order whose prefix starts the trimmed name. The lifeTime-aware overload
 * then rewrites that constant's algorithm, type, point counts and end day in place. These values
 * are therefore shared, mutable state for every holder of the constant. A static block snapshots
 * each constant's constructor values once, and restoreOriginalValues copies that snapshot back
 * before each new derivation.
 */
package ist.com.sdk;

import java.util.Objects;

public enum EDevice {
    /**
     * Arguments are name prefix, init points, end points, interval, UUID set, algorithm index and
     * type string; the seven-argument form leaves both lifeTime flags false and special NONE.
     */
    DEVICE1("SN06", 60, 3420, 3, EGattMessage.CT2,6,"CT2"),
    DEVICE11("SN30", 20, 6740, 3, EGattMessage.CT2_5,7,"CT2_5"),
    DEVICE12("SN32", 20, 3380, 3, EGattMessage.CT2_5,7,"CT2_5"),
    DEVICE13("SN36", 20, 6740, 3, EGattMessage.CT2_5,7,"CT2_5"),
    DEVICE6("SN18", 20, 3380, 3, EGattMessage.CT2,7,"CT2"),
    DEVICE7("SN20", 20, 6740, 3, EGattMessage.CT2,7,"CT2"),
    DEVICE14("SN40", 20, 6740, 3, EGattMessage.CT2_5,7,"CT2_5"),
    DEVICE15("SN38", 20, 6740, 3, EGattMessage.CT2_5,7,"CT2_5"),

    DEVICE19("SN52", 20, 6740, 3, EGattMessage.CT2,7,"CT2"),
    DEVICE20("SN50", 20, 6740, 3, EGattMessage.CT2,7,"CT2"),
    DEVICE21("SN48", 20, 6740, 3, EGattMessage.CT2,7,"CT2"),

    DEVICE2("SN08", 20, 6720, 3, EGattMessage.CT2,1,"CT2"),
    DEVICE3("SN12", 60, 4800, 3, EGattMessage.CT2,1,"CT2"),
    DEVICE8("SN22", 20, 4800, 3, EGattMessage.CT2,1,"CT2"),
    DEVICE5("SN16", 20, 6740, 3, EGattMessage.CT3,3,"CT3"),
    DEVICE9("SN26", 20, 6740, 3, EGattMessage.CT3_NORVEFEN,3,"CT3_NORVEFEN",false,true, EDeviceSpecial.NONE),
    DEVICE16("SN28", 20, 3380, 3, EGattMessage.CT3_NORVEFEN,3,"CT3_NORVEFEN",false,true, EDeviceSpecial.NONE),
    DEVICE17("SN42", 20, 6740, 3, EGattMessage.CT3_NORVEFEN,3,"CT3_NORVEFEN",false,true, EDeviceSpecial.NONE),
    DEVICE18("SN46", 20, 6740, 3, EGattMessage.CT3_NORVEFEN,3,"CT3_NORVEFEN",false,true, EDeviceSpecial.NONE),
    DEVICE22("SN56", 20, 6740, 3, EGattMessage.CT3_PLUS,3,"CT3_PLUS"),
    DEVICE23("SN58", 20, 3380, 3, EGattMessage.CT3_PLUS,3,"CT3_PLUS"),
    DEVICE24("SN60", 20, 6740, 3, EGattMessage.CT3_PLUS,3,"CT3_PLUS"),
    DEVICE25("SN62", 20, 6740, 3, EGattMessage.CT3_PLUS,3,"CT3_PLUS"),
    DEVICE26("SN66", 20, 6740, 3, EGattMessage.CT3_PLUS,3,"CT3_PLUS"),
    DEVICE27("SN68", 20, 6740, 3, EGattMessage.CT3_PLUS,3,"CT3_PLUS"),
    DEVICE28("SN70", 20, 6740, 3, EGattMessage.CT3_PLUS,9,"CT3_PLUS"),
    DEVICE29("SN17", 20, 6740, 3, EGattMessage.CT3_ULTRASONIC,9,"CT3_ULTRASONIC",false,true, EDeviceSpecial.NONE),
    /**
     * Hospital_202510 constants are the only ones whose algorithm and type string change with
     * lifeTime; see getAlgorithm and getDeviceType.
     */
    DEVICE30("SN27", 20, 6740, 3, EGattMessage.CT3_ULTRASONIC,9,"CT3_ULTRASONIC",false,true, EDeviceSpecial.Hospital_202510),
    DEVICE31("SN29", 20, 3380, 3, EGattMessage.CT3_ULTRASONIC,9,"CT3_ULTRASONIC",false,true, EDeviceSpecial.Hospital_202510),
    DEVICE32("SN43", 20, 6740, 3, EGattMessage.CT3_ULTRASONIC,9,"CT3_ULTRASONIC",false,true, EDeviceSpecial.NONE),
    DEVICE33("SN47", 20, 6740, 3, EGattMessage.CT3_ULTRASONIC,9,"CT3_ULTRASONIC",false,true, EDeviceSpecial.NONE),
    DEVICE42("SN96", 20, 6740, 3, EGattMessage.CT3_ULTRASONIC,9,"CT3_ULTRASONIC",false,true, EDeviceSpecial.NONE),
    DEVICE43("SN98", 20, 6740, 3, EGattMessage.CT3_ULTRASONIC,9,"CT3_ULTRASONIC",false,true, EDeviceSpecial.NONE),

    DEVICE34("SN78", 20, 7220, 3, EGattMessage.CT4,10,"CT4",false,true, EDeviceSpecial.Hospital_202510),
    DEVICE35("SN80", 20, 7220, 3, EGattMessage.CT4,10,"CT4",false,true, EDeviceSpecial.Hospital_202510),
    DEVICE36("SN82", 20, 3860, 3, EGattMessage.CT4,10,"CT4",false,true, EDeviceSpecial.Hospital_202510),
    DEVICE37("SN86", 20, 3860, 3, EGattMessage.CT4,10,"CT4",false,true, EDeviceSpecial.Hospital_202510),
    DEVICE38("SN76", 20, 7220, 3, EGattMessage.CT4,10,"CT4"),
    DEVICE44("SN87", 20, 7220, 3, EGattMessage.CT4,10,"CT4"),
    DEVICE39("SN88", 20, 7220, 3, EGattMessage.CT4,10,"CT4"),
    DEVICE40("SN72", 20, 7220, 3, EGattMessage.CT4,10,"CT4"),
    DEVICE41("SN90", 20, 4820, 3, EGattMessage.CT4,10,"CT4"),

    DEVICETEST("SN04", 20, 6740, 3, EGattMessage.CT2,8,"CT2"),
    /**
     * The only CT5 constant and the only one with changeInitNumberByLifeTime true, so it alone
     * reaches the CT5 branches of getInitNumber and getEndNumber.
     */
    DEVICEANY("Anytime",15, 7695, 3, EGattMessage.CT5,11,"CT5",true,true, EDeviceSpecial.NONE),
    DEVICE45("SN91", 20, 6740, 3, EGattMessage.CT3_ULTRASONIC,9,"CT3_ULTRASONIC",false,true, EDeviceSpecial.NONE),
    DEVICE46("SN97", 20, 4820, 3, EGattMessage.CT3_ULTRASONIC,9,"CT3_ULTRASONIC"),
    DEVICE47("SN77", 20, 4820, 3, EGattMessage.CT4,10,"CT4"),
    DEVICE48("SN79", 20, 7220, 3, EGattMessage.CT4,10,"CT4");

    private String nameStart;//名称标识头
    private int initNumber;//init期点数
    private int endDay;//结束期天数
    private int endNumber;//结束期点数
    private int interval;//测量间隔
    private int algorithm;//算法索引
    private String deviceType;//设备型号
    private boolean changeInitNumberByLifeTime;//更换寿命后是否改变init期点数（init期点数为20）
    private boolean changeEndNumberByLifeTime;//更换寿命后是否改变结束期点数

    /**
     * Selects the special lifeTime tables; Hospital_202510 is the only value compared in this
     * enum.
     */
    private EDeviceSpecial special;

    /**
     * Snapshot of the constructor values, filled once by the static block; restoreOriginalValues
     * copies it back over the mutable fields.
     */
    private transient int originalInitNumber;
    private transient int originalEndNumber;
    private transient int originalEndDay;
    private transient int originalAlgorithm;
    private transient String originalDeviceType;

    private EGattMessage eGattMessage;


    EDevice(String nameStart,int initNumber,int endNumber,int interval,EGattMessage eGattMessage,int algorithm,String deviceType) {
        initValue(nameStart,initNumber,endNumber,interval,eGattMessage,algorithm,deviceType,false,false, EDeviceSpecial.NONE);
    }
    EDevice(String nameStart,int initNumber,int endNumber,int interval,EGattMessage eGattMessage,int algorithm,String deviceType,boolean changeInitNumberByLifeTime,boolean changeEndNumberByLifeTime, EDeviceSpecial special) {
        initValue(nameStart,initNumber,endNumber,interval,eGattMessage,algorithm,deviceType,changeInitNumberByLifeTime,changeEndNumberByLifeTime,special);

    }

    private void initValue(String nameStart,int initNumber,int endNumber,int interval,EGattMessage eGattMessage,int algorithm,String deviceType,boolean changeInitNumberByLifeTime,boolean changeEndNumberByLifeTime, EDeviceSpecial special) {
        this.nameStart = nameStart;
        this.initNumber = initNumber;
        this.endNumber = endNumber;
        // Integer division truncates: 3420 points at interval 3 give 10260 / 1440 = 7 days, and
        // 6740 give 20220 / 1440 = 14.
        this.endDay = endNumber * interval / 1440;
        this.interval = interval;
        this.eGattMessage = eGattMessage;
        this.algorithm = algorithm;
        this.deviceType = deviceType;
        this.changeInitNumberByLifeTime = changeInitNumberByLifeTime;
        this.changeEndNumberByLifeTime = changeEndNumberByLifeTime;
        this.special = special;
    }



    public String getDeviceType() {
        return deviceType;
    }

    public String getNameStart() {
        return nameStart;
    }

    public EGattMessage geteGattMessage() {
        return eGattMessage;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    /**
     * Returns null when the name is null or no prefix matches.
     */
    public static EDevice getEnumDevice(String name) {
        return getEnumDevice(name, null);
    }

    /**
     * Returns the first constant whose prefix starts the trimmed name, after resetting it to its
     * snapshot; with no match, result is returned as given and is not reset.
     */
    public static EDevice getEnumDevice(String name, EDevice result) {

        if (name != null) {

            name = name.trim();
            for (EDevice device : EDevice.values()) {
                if (name.startsWith(device.nameStart)) {
                    result = device;

                    // Undoes any lifeTime values that an earlier four-argument lookup wrote into
                    // this shared constant.
                    result.restoreOriginalValues();//step init data.
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the stored algorithm unless four gates all pass: version is one letter, lifeTime is
     * 1 to 6, end counts vary by lifeTime, and the constant is Hospital_202510. Then lifeTime 1 or
     * 3 gives 9 and 5 or 6 gives 10, while 2 and 4 fall through; e.g. SN78 with version "B" and
     * lifeTime 1 returns 9 instead of 10.
     */
    public int getAlgorithm(String version,int lifeTime) {
        if(version == null || version.length() != 1 || !Character.isAlphabetic(version.charAt(0))){
            return this.algorithm;
        }

        if(lifeTime <= 0 || lifeTime >= 7){
            return this.algorithm;
        }

        if(!changeEndNumberByLifeTime){
            return this.algorithm;
        }

        if(special != EDeviceSpecial.Hospital_202510){
            return this.algorithm;
        }

        switch (lifeTime){
            case 1:
            case 3:
                return 9;
            case 5:
            case 6:
                return 10;
        }

        return this.algorithm;
    }

    /**
     * Same gates as getAlgorithm, mapping lifeTime 1 or 3 to CT3_ULTRASONIC and 5 or 6 to CT4, the
     * type strings paired with algorithms 9 and 10 in the table above.
     */
    public String getDeviceType(String version,int lifeTime) {
        if(version == null || version.length() != 1 || !Character.isAlphabetic(version.charAt(0))){
            return this.deviceType;
        }

        if(lifeTime <= 0 || lifeTime >= 7){
            return this.deviceType;
        }

        if(!changeEndNumberByLifeTime){
            return this.deviceType;
        }

        if(special != EDeviceSpecial.Hospital_202510){
            return this.deviceType;
        }

        switch (lifeTime){
            case 1:
            case 3:
                return "CT3_ULTRASONIC";
            case 5:
            case 6:
                return "CT4";
        }

        return this.deviceType;
    }

    /**
     * Recomputes days from the lifeTime end count with the constructor's truncating formula, e.g.
     * 3860 × 3 / 1440 = 8.
     */
    public int getEndDay(int lifeTime) {
        return getEndNumber(lifeTime) * interval / 1440;
    }

    public int getInitNumber() {
        return initNumber;
    }

    public int getEndDay() {
        return endDay;
    }

    public int getEndNumber() {
        return endNumber;
    }

    /**
     * Gives the end point count for a lifeTime of 1 to 6 on constants whose end counts may change.
     * Otherwise, and for any unmapped lifeTime, it returns the current endNumber field, which a
     * four-argument lookup may already have overwritten.
     */
    public int getEndNumber(int lifeTime) {

        if(lifeTime <= 0 || lifeTime >= 7){
            return this.endNumber;
        }

        if(!changeEndNumberByLifeTime){
            return this.endNumber;
        }

        // Branches on the current deviceType, which the four-argument lookup has already replaced
        // with getDeviceType's result, so a Hospital CT4 at lifeTime 1 is handled here as
        // CT3_ULTRASONIC.
        if(Objects.equals(deviceType,"CT3_NORVEFEN") || Objects.equals(deviceType,"CT3_ULTRASONIC")){
            if(special == EDeviceSpecial.Hospital_202510){
                switch (lifeTime){
                    case 1:
                        return 3380;
                    case 3:
                        return 6740;
                    case 5:
                        return 3860;
                    case 6:
                        return 7220;
                }
            }else{
                // Non-Hospital CT3 variants change only on these two pairs: SN28 (3380) at
                // lifeTime 5 becomes 3860, while SN26 (6740) at lifeTime 5 keeps 6740.
                if(this.endNumber == 3380 && lifeTime == 5){
                    return 3860;
                }else if(this.endNumber == 6740 && lifeTime == 6){
                    return 7220;
                }
            }
        }else if(Objects.equals(deviceType,"CT4")){
            if(special == EDeviceSpecial.Hospital_202510){
                switch (lifeTime){
                    case 1:
                        return 3380;
                    case 3:
                        return 6740;
                    case 5:
                        return 3860;
                    case 6:
                        return 7220;
                }
            }
        }else if(Objects.equals(deviceType,"CT5")){
            // CT5 ignores special: lifeTime 2 to 5 map to fixed counts, and 1 or 6 fall through to
            // the stored count.
            switch (lifeTime){
                case 2:
                    return 4820;
                case 3:
                    return 6740;
                case 4:
                    return 7695;
                case 5:
                    return 3855;
            }
        }

        return this.endNumber;
    }

    /**
     * Only a CT5 constant with changeInitNumberByLifeTime set changes here, where lifeTime 2 or 3
     * gives 20 initial points; e.g. Anytime goes from 15 to 20.
     */
    public int getInitNumber(int lifeTime) {
        if(lifeTime <= 0 || lifeTime >= 7){
            return this.initNumber;
        }

        if(!changeInitNumberByLifeTime){
            return this.initNumber;
        }

        if(Objects.equals(deviceType,"CT5")){
            switch (lifeTime){
                case 2:
                case 3:
                    return 20;
            }
        }

        return this.initNumber;
    }

    @Override
    public String toString() {
        return "EDevice{" +
                "nameStart='" + nameStart + '\'' +
                ", initNumber=" + initNumber +
                ", endDay=" + endDay +
                ", endNumber=" + endNumber +
                ", algorithm=" + algorithm +
                ", deviceType=" + deviceType +
                '}';
    }

    /**
     * Derives the end values from lifeTime but prints the current initNumber, algorithm and
     * deviceType fields, so the output depends on the last four-argument lookup of this constant.
     */
    public String toString(int lifeTime) {
        return "EDevice{" +
                "nameStart='" + nameStart + '\'' +
                ", initNumber=" + initNumber +
                ", endDay=" + getEndDay(lifeTime) +
                ", endNumber=" + getEndNumber(lifeTime) +
                ", algorithm=" + algorithm +
                ", deviceType=" + deviceType +
                ", lifeTime=" + lifeTime +
                '}';
    }

    /**
     * Resolves the constant, then overwrites its shared fields with values derived from lifeTime
     * and returns that same constant, so other holders of it see the change.
     */
    public static EDevice getEnumDevice(String deviceName, String version,int lifeTime, EDevice defaultEnum) {

            EDevice device = getEnumDevice(deviceName,defaultEnum);
            if(device == null){
                return null;
            }
            // Resetting first makes each derivation start from the snapshot; the two-argument
            // lookup resets only on a match, so a passed default would otherwise keep values from
            // an earlier call.
            device.restoreOriginalValues();
            device.setAlgorithm(device.getAlgorithm(version,lifeTime));

            // Order matters: deviceType is set before the count getters that branch on it, and
            // endNumber before getEndDay, whose getEndNumber call falls back to the field just
            // written.
            device.deviceType = device.getDeviceType(version,lifeTime);
            device.initNumber = device.getInitNumber(lifeTime);
            device.endNumber = device.getEndNumber(lifeTime);
            device.endDay = device.getEndDay(lifeTime);

            return device;

    }

    /**
     * version and style are not read; this is the plain prefix lookup.
     */
    public static EDevice getEnumDevice(String deviceName, EDevice defaultEnum, String version, String style) {
        return getEnumDevice(deviceName, defaultEnum);
    }

    /**
     * Writes into the shared constant; restoreOriginalValues undoes it.
     */
    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * Called only from the static block below.
     */
    private void cacheOriginalValues(){
        originalAlgorithm = this.algorithm;
        originalDeviceType = this.deviceType;
        this.originalInitNumber = this.initNumber;
        this.originalEndNumber = this.endNumber;
        this.originalEndDay = this.endDay;
    }

    public void restoreOriginalValues(){
        this.algorithm = originalAlgorithm;
        this.deviceType = originalDeviceType;
        this.initNumber = this.originalInitNumber;
        this.endNumber = this.originalEndNumber;
        this.endDay = this.originalEndDay;
    }

    static{
        // Runs after every constant has been constructed, so each snapshot holds the constructor
        // values before any caller can change them.
        EDevice[] values = values();
        for(EDevice item:values){
            item.cacheOriginalValues();
        }
    }

}
