/*
 * Persists the library's settings and cached data as key/value pairs in the BSharedPreferences
 * singleton, with one static getter/setter pair per key. The keys cover alarm end ids and
 * intervals, silence-mode state, feature switches, profile fields, auth tokens, cookies and
 * timestamps. Plain values go straight through the typed saveData overloads and the matching
 * getData, getDataInt, getDataLong, getDataFloat or getDataBoolean readers, so each key must be
 * read with the same type it was written with. The QR record and the event lists are turned into
 * JSON with Gson on write and parsed back on read. The class holds no state of its own, and every
 * call goes to the shared store.
 */
package com.quanerix.cgmblelib.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanerix.cgmblelib.base.BSharedPreferences;
import com.quanerix.cgmblelib.network.entity.EventFood;
import com.quanerix.cgmblelib.qr.QRInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class SharedPreferencesLibraryUtil {
    /**
     * These strings are the keys under which values are saved, so changing one makes data written
     * under the old string unreachable through these accessors.
     */
    private final static String CookieKey = "CookieKey";
    private final static String SHOW_DIALOG = "ShowAlertDialog";
    private final static String HIGH_ALERT = "HighAlert"; //高血糖提示 End Id
    private final static String LOW_ALERT = "LowAlert";  // 低血糖提示
    private final static String FORECAST_HIGH_END_ID = "ForecastHigh"; //高血糖提示 End Id
    private final static String FORECAST_LOW_END_ID = "ForecastLow";  // 低血糖提示
    private final static String HIGH_ALERT_INTERVAL = "HighAlertInterval"; //高血糖提示间隔
    private final static String LOW_ALERT_INTERVAL = "LowAlertInterval";  // 低血糖提示间隔
    private final static String URGENT_LOW_ALERT = "UrgentLowAlert"; // 紧急低血糖提示
    private final static String NorBGId = "NorBGId";
    private final static String NorBG = "NorBG";
    private final static String NorBGValue = "NorBGValue";
    private final static String CONTINUOUS_ANOMALY_CURRENT_INIT_CHECK = "CONTINUOUS_ANOMALY_CURRENT_INIT_CHECK"; // 连续异常电流记录值
    private final static String QRInfo = "QRInformation";
    private final static String verificationCodeTime = "verificationCodeTime";
    private final static String BroadcastToGlooko = "BroadcastToGlooko";
    private final static String BroadcastToGlookoTime = "BroadcastToGlookoTime";

    private final static String TOKEN_TYPE = "TokenType";
    private final static String REFRESH_TOKEN = "RefreshToken";
    private final static String TOKEN_TIME = "TokenTime";
    private final static String ACCESS_TOKEN = "AccessToken";

    private final static String BLUETOOTH_NOTIFY = "BluetoothNotify";
    private final static String FOLLOW_PROTOCOL_PROMPTING = "FollowPrompting";
    private final static String SET_ALGORITHM = "setAlgorithm";
    private final static String SET_FAST_HIGH = "setFastHigh";
    private final static String SET_FAST_LOW = "setFastLow";

    // 个人信息
    private final static String Nick_NAME = "Nick_NAME";
    private final static String SEX = "SEX";
    private final static String BIRTHDAY = "BIRTHDAY";
    private final static String HEIGHT = "HEIGHT";
    private final static String WEIGHT = "WEIGHT";
    private final static String DIABETES = "DIABETES";
    private final static String ICON = "ICON";
    // 事件数据
    private final static String DIET_LIST = "DietLists";
    private final static String SPORT_LIST = "SportList";
    private final static String MEDICINE_LIST = "MedicineList";

    private final static String TimeZoneBind = "TimeZoneBind";
    private final static String StartTimeInSilence = "StartTimeInSilence";
    private final static String AlarmTypeBeforeInSilence = "AlarmTypeBeforeInSilence";

    public static int getAlarmTypeBeforeInSilence() {
        return BSharedPreferences.getInstance().getDataInt(AlarmTypeBeforeInSilence);
    }

    public static void setAlarmTypeBeforeInSilence(int type) {
        BSharedPreferences.getInstance().saveData(AlarmTypeBeforeInSilence, type);
    }

    /**
     * Saved through the long overload, so getStartTimeInSilence must read it back with getDataLong
     * to match.
     */
    public static void setStartTimeInSilence(long millis) {
        BSharedPreferences.getInstance().saveData(StartTimeInSilence, millis);
    }

    public static long getStartTimeInSilence() {
        return BSharedPreferences.getInstance().getDataLong(StartTimeInSilence);
    }

    /**
     * Each end-id setter and getter share one key, so a new id replaces the previous one; the
     * high, low, forecast-high and forecast-low ids are kept under separate keys.
     */
    public static void setHighGluAlertEndId(int endId) {
        BSharedPreferences.getInstance().saveData(HIGH_ALERT, endId);
    }

    public static int getHighGluAlertEndId() {
        return BSharedPreferences.getInstance().getDataInt(HIGH_ALERT);
    }

    public static void setForecastHighEndId(int endId) {
        BSharedPreferences.getInstance().saveData(FORECAST_HIGH_END_ID, endId);
    }

    public static int getForecastHighEndId() {
        return BSharedPreferences.getInstance().getDataInt(FORECAST_HIGH_END_ID);
    }

    public static void setForecastLowEndId(int endId) {
        BSharedPreferences.getInstance().saveData(FORECAST_LOW_END_ID, endId);
    }

    public static int getForecastLowEndId() {
        return BSharedPreferences.getInstance().getDataInt(FORECAST_LOW_END_ID);
    }

    public static int getHighGluAlertInterval() {
        return BSharedPreferences.getInstance().getDataInt(HIGH_ALERT_INTERVAL);
    }

    public static void setHighGluAlertInterval(int interval) {
        BSharedPreferences.getInstance().saveData(HIGH_ALERT_INTERVAL, interval);
    }

    public static void setLowGluAlertEndId(int endId) {
        BSharedPreferences.getInstance().saveData(LOW_ALERT, endId);
    }

    public static int getLowGluAlertEndId() {
        return BSharedPreferences.getInstance().getDataInt(LOW_ALERT);
    }


    public static int getLowGluAlertInterval() {
        return BSharedPreferences.getInstance().getDataInt(LOW_ALERT_INTERVAL);
    }

    public static void setLowGluAlertInterval(int interval) {
        BSharedPreferences.getInstance().saveData(LOW_ALERT_INTERVAL, interval);
    }

    public static void setOnBlueNotify(boolean isOn) {
        BSharedPreferences.getInstance().saveData(BLUETOOTH_NOTIFY, isOn);
    }

    public static boolean getOnBlueNotify() {
        // Passes false explicitly, so the switch reads as off until setOnBlueNotify has run;
        // getFollowProtocolPrompting below does the same.
        return BSharedPreferences.getInstance().getDataBoolean(BLUETOOTH_NOTIFY, false);
    }

    public static void setFollowProtocolPrompting(boolean isOn) {
        BSharedPreferences.getInstance().saveData(FOLLOW_PROTOCOL_PROMPTING, isOn);
    }

    public static boolean getFollowProtocolPrompting() {
        return BSharedPreferences.getInstance().getDataBoolean(FOLLOW_PROTOCOL_PROMPTING, false);
    }

    public static void setNorBGId(int id) {
        BSharedPreferences.getInstance().saveData(NorBGId, id);
    }

    public static void setShowAlert(boolean isShow) {
        BSharedPreferences.getInstance().saveData(SHOW_DIALOG, isShow);
    }

    public static boolean getShowAlert() {
        // Uses the one-argument overload, so the value before any setShowAlert call is whatever
        // BSharedPreferences returns by default.
        return BSharedPreferences.getInstance().getDataBoolean(SHOW_DIALOG);
    }

    public static int getNorBGId() {
        return BSharedPreferences.getInstance().getDataInt(NorBGId);
    }

    /**
     * The key is the decimal text of id, not one of the constants above: id 42 is stored under
     * "42". getNorBGValue and removeNorBGValue derive the key the same way, so all three must
     * receive the same id.
     */
    public static void setNorBGValue(int id, float value) {
        BSharedPreferences.getInstance().saveData(String.valueOf(id), value);
    }

    public static float getNorBGValue(int id) {
        return BSharedPreferences.getInstance().getDataFloat(String.valueOf(id));
    }

    public static void setVerificationCodeTime(long millis) {
        BSharedPreferences.getInstance().saveData(verificationCodeTime, millis);
    }

    public static long getVerificationCodeTime() {
        return BSharedPreferences.getInstance().getDataLong(verificationCodeTime);
    }

    public static void removeNorBGValue(int id) {
        // Removes only the entry for this id's key; values stored for other ids stay in place.
        BSharedPreferences.getInstance().removeData(String.valueOf(id));
    }

    /**
     * Key for the count kept by saveTestCount and getTestCount.
     */
    private final static String dialog = "testDate";

    public static void saveTestCount(int count) {
        BSharedPreferences.getInstance().saveData(dialog, count);
    }

    public static int getTestCount() {
        return BSharedPreferences.getInstance().getDataInt(dialog);
    }

    public static QRInformation getQRInformation() {
        // Returns null when nothing is stored or the stored text is empty, which covers the state
        // after clearQRInformation; otherwise Gson rebuilds a QRInformation from the saved JSON.
        String information = BSharedPreferences.getInstance().getData(QRInfo);
        if (information == null || information.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(information, QRInformation.class);
    }

    public static void setQRInformation(String vendorID, String QRcode,
                                        float K, float R, String sensorID) {
        // Builds the record and stores its JSON under one key, so each call replaces the earlier
        // QR information as a whole.
        QRInformation qrInformation = new QRInformation(vendorID, QRcode, R, K,sensorID);
        BSharedPreferences.getInstance().saveData(QRInfo, new Gson().toJson(qrInformation));
    }

    public static void clearQRInformation() {
        // Writes null rather than removing the key; getQRInformation treats null or empty text as
        // no record.
        BSharedPreferences.getInstance().saveData(QRInfo, null);
    }


    public static void setContinuousAnomalyCurrentInitCheck(int current) {
        BSharedPreferences.getInstance().saveData(CONTINUOUS_ANOMALY_CURRENT_INIT_CHECK, current);
    }

    public static int getContinuousAnomalyCurrentInitCheck() {
        // A default of -1 lets callers tell an unset value apart from a stored 0.
        return BSharedPreferences.getInstance().getDataInt(CONTINUOUS_ANOMALY_CURRENT_INIT_CHECK, -1);
    }

    public static void removeAll() {
        // Delegates to the store's removeAll, so it reaches entries written by every method here,
        // including cookies saved under caller-supplied keys.
        BSharedPreferences.getInstance().removeAll();
    }

    //------------------------------ 个人信息 ---------------------------

    public static void setNick_NAME(String name) {
        BSharedPreferences.getInstance().saveData(Nick_NAME, name);
    }

    public static String getNick_NAME() {
        return BSharedPreferences.getInstance().getData(Nick_NAME);
    }

    public static void setSex(int sex) {
        // Profile fields are stored as given, without range checks; what each int code means is
        // decided by the callers.
        BSharedPreferences.getInstance().saveData(SEX, sex);
    }

    public static int getSex() {
        return BSharedPreferences.getInstance().getDataInt(SEX);
    }

    public static void setBirthday(String value) {
        BSharedPreferences.getInstance().saveData(BIRTHDAY, value);
    }

    public static String getBirthday() {
        return BSharedPreferences.getInstance().getData(BIRTHDAY);
    }

    public static void setHeight(int height) {
        BSharedPreferences.getInstance().saveData(HEIGHT, height);
    }

    public static int getHeight() {
        return BSharedPreferences.getInstance().getDataInt(HEIGHT);
    }

    public static void setWeight(int weight) {
        BSharedPreferences.getInstance().saveData(WEIGHT, weight);
    }

    public static int getWeight() {
        return BSharedPreferences.getInstance().getDataInt(WEIGHT);
    }

    public static void setDiabetes(int type) {
        BSharedPreferences.getInstance().saveData(DIABETES, type);
    }

    public static int getDiabetes() {
        return BSharedPreferences.getInstance().getDataInt(DIABETES);
    }

    public static String getIcon() {
        return BSharedPreferences.getInstance().getData(ICON);
    }

    public static void setIcon(String file) {
        BSharedPreferences.getInstance().saveData(ICON, file);
    }

    //------------------------------ 事件增加 ---------------------------

    // dietList
    public static List<EventFood> getDietEvent() {
        // Diet events go through the EventFood helpers, while the sport and medicine events below
        // are plain string lists.
        return getFoodDataList(DIET_LIST);
    }

    public static void setDietEvent(List<EventFood> dietLists) {
        setFoodDataList(DIET_LIST, dietLists);
    }

    // sportList
    public static List<String> getSportEvent() {
        return getDataList(SPORT_LIST);
    }

    public static void setSportEvent(List<String> sportList) {
        setDataList(SPORT_LIST, sportList);
    }

    // medicineList
    public static List<String> getMedicineEvent() {
        return getDataList(MEDICINE_LIST);
    }

    public static void setMedicineEvent(List<String> medicineList) {
        setDataList(MEDICINE_LIST, medicineList);
    }

    private static void setDataList(String tag, List<String> datalist) {
        // A null or empty list returns without writing, so it cannot clear a list saved earlier;
        // the previous JSON stays and is read back.
        if (datalist == null || datalist.size() <= 0) return;
        Gson gson = new Gson();
        String strJson = gson.toJson(datalist);
        BSharedPreferences.getInstance().saveData(tag, strJson);
    }

    private static void setFoodDataList(String tag, List<EventFood> datalist) {
        // Same rule as setDataList: an empty or null list leaves the stored diet JSON unchanged.
        if (datalist == null || datalist.size() == 0) return;
        Gson gson = new Gson();
        String strJson = gson.toJson(datalist);
        BSharedPreferences.getInstance().saveData(tag, strJson);
    }

    private static List<String> getDataList(String tag) {
        // Returns a new empty list when the key holds nothing, so in that case callers can iterate
        // without a null check.
        List<String> datalist = new ArrayList<>();
        String strJson = BSharedPreferences.getInstance().getData(tag);
        if (strJson == null) return datalist;
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type that erasure would drop,
        // so Gson builds a List<String>; in getFoodDataList the same step is what yields EventFood
        // objects instead of generic maps.
        datalist = gson.fromJson(strJson, new TypeToken<List<String>>() {}.getType());
        return datalist;
    }

    private static List<EventFood> getFoodDataList(String tag) {
        List<EventFood> datalist = new ArrayList<>();
        String strJson = BSharedPreferences.getInstance().getData(tag);
        if (strJson == null) return datalist;
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<EventFood>>() {}.getType());
        return datalist;
    }

    public static void setCookieKeys(String key) {
        // A null key is ignored, leaving the last stored cookie key in place.
        if (key == null) return;
        BSharedPreferences.getInstance().saveData(CookieKey, key);
    }

    public static String getCookieKeys() {
        return BSharedPreferences.getInstance().getData(CookieKey);
    }

    public static void setCookies(String key, String keys) {
        // The caller's key is used directly in the same store as the fixed keys above, so it
        // shares their namespace; a null key or value is ignored, so a cookie cannot be cleared
        // through this method.
        if (key == null || keys == null) return;
        BSharedPreferences.getInstance().saveData(key, keys);
    }

    public static String getCookies(String key) {
        // A null key returns null without touching the store.
        if (key == null) return null;
        return BSharedPreferences.getInstance().getData(key);
    }

    public static int getBroadcastToGlooko() {
        // Stored as an int whose values are chosen by callers; the paired timestamp is kept under
        // a separate long key further down.
        return BSharedPreferences.getInstance().getDataInt(BroadcastToGlooko);
    }

    public static void setBroadcastToGlooko(int type) {
        BSharedPreferences.getInstance().saveData(BroadcastToGlooko, type);
    }

    public static String getAccessToken() {
        // Access token, token type and refresh token each have their own key and are written as
        // given; the last token time is a separate long entry.
        return BSharedPreferences.getInstance().getData(ACCESS_TOKEN);
    }

    public static void setAccessToken(String accessToken) {
        BSharedPreferences.getInstance().saveData(ACCESS_TOKEN, accessToken);
    }

    public static String getTokenType() {
        return BSharedPreferences.getInstance().getData(TOKEN_TYPE);
    }

    public static void setTokenType(String tokenType) {
        BSharedPreferences.getInstance().saveData(TOKEN_TYPE, tokenType);
    }

    public static String getRefreshToken() {
        return BSharedPreferences.getInstance().getData(REFRESH_TOKEN);
    }

    public static void setRefreshToken(String tokenType) {
        BSharedPreferences.getInstance().saveData(REFRESH_TOKEN, tokenType);
    }

    public static long getLastTokenTime() {
        return BSharedPreferences.getInstance().getDataLong(TOKEN_TIME);
    }

    public static void setLastTokenTime(long millis) {
        BSharedPreferences.getInstance().saveData(TOKEN_TIME, millis);
    }

    public static void setTimeMillisToGlooko(long millis) {
        BSharedPreferences.getInstance().saveData(BroadcastToGlookoTime, millis);
    }

    public static long getTimeMillisToGlooko() {
        return BSharedPreferences.getInstance().getDataLong(BroadcastToGlookoTime);
    }

    public static String setTimeZoneBind() {
        // Records the device's current default zone ID, for example "Europe/Rome", and returns it,
        // overwriting any earlier binding.
        String timeZoneBind = TimeZone.getDefault().getID();
        BSharedPreferences.getInstance().saveData(TimeZoneBind, timeZoneBind);
        return timeZoneBind;
    }

    public static String getTimeZoneBind() {
        String timezone = BSharedPreferences.getInstance().getData(TimeZoneBind);
        // The first read with nothing stored binds the current default zone. Later reads return
        // that saved ID even if the device zone changes, until setTimeZoneBind is called again.
        if (timezone == null || timezone.length() == 0) {
            timezone = setTimeZoneBind();
        }
        return timezone;
    }

    public static void setCT4Algorithm(boolean isOn) {
        BSharedPreferences.getInstance().saveData(SET_ALGORITHM, isOn);
    }

    public static boolean getCT4Algorithm() {
        // This getter and the two below use the one-argument overload, so their value before the
        // first set comes from the store's default.
        return BSharedPreferences.getInstance().getDataBoolean(SET_ALGORITHM);
    }

    public static void setFastHighState(boolean isOn) {
        BSharedPreferences.getInstance().saveData(SET_FAST_HIGH, isOn);
    }

    public static boolean getFastHighState() {
        return BSharedPreferences.getInstance().getDataBoolean(SET_FAST_HIGH);
    }

    public static void setFastLowState(boolean isOn) {
        BSharedPreferences.getInstance().saveData(SET_FAST_LOW, isOn);
    }

    public static boolean getFastLowState() {
        return BSharedPreferences.getInstance().getDataBoolean(SET_FAST_LOW);
    }
}
