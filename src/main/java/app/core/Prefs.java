/*
 * Static accessors for app settings held as strings in AnalyticsTracker.store, most of them Gson
 * JSON. Getters read one key and return null or a fresh empty collection when the string is null
 * or empty; otherwise they deserialize it into a model type. getNightScoutInfo and getAlarmSilence
 * also delete their key when parsing fails. Setters serialize a new object and call put with the
 * value first and the key second.
 */
package app.core;

import android.content.SharedPreferences;
import android.text.TextUtils;

import analytics.AnalyticsTracker;
import app.model.PermissionResult;
import app.sensor.SensorData;
import settings.AppSettings;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.quanerix.cgmblelib.network.entity.EventFood;
import com.quanerix.cgmblelib.network.entity.nightscout.UserApiInfo;
import com.quanerix.cgmblelib.network.entity.videoUrl.VideoBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public abstract class Prefs {
    public static final Type stringListType;
    public static final Type eventFoodListType;
    public static final Type hashMapType;

    static {
        // Erasure means a class literal cannot tell Gson the element type, so the parameterized
        // List<String> type is built and canonicalized here for fromJson.
        Type stringList = $Gson$Types.canonicalize($Gson$Types.newParameterizedTypeWithOwner(null, List.class, String.class));
        $Gson$Types.getRawType(stringList);
        stringList.hashCode();
        stringListType = stringList;
        Type eventFoodList = $Gson$Types.canonicalize($Gson$Types.newParameterizedTypeWithOwner(null, List.class, EventFood.class));
        $Gson$Types.getRawType(eventFoodList);
        eventFoodList.hashCode();
        eventFoodListType = eventFoodList;
        Type videoUrlList = $Gson$Types.canonicalize($Gson$Types.newParameterizedTypeWithOwner(null, List.class, VideoBean.class));
        $Gson$Types.getRawType(videoUrlList);
        videoUrlList.hashCode();
        // The map type nests the list type, giving HashMap<String, List<VideoBean>> to match
        // getVideoUrls; the bare list type is kept in no field.
        Type videoUrlMap = $Gson$Types.canonicalize($Gson$Types.newParameterizedTypeWithOwner(null, HashMap.class, String.class, videoUrlList));
        $Gson$Types.getRawType(videoUrlMap);
        videoUrlMap.hashCode();
        hashMapType = videoUrlMap;
    }

    /**
     * Null or empty storage gives null. Malformed JSON is not caught here, so Gson's exception
     * reaches the caller.
     */
    public static PermissionResult getCalibrationInfo() {
        String strR = AnalyticsTracker.store.getString("CalibrationInfo");
        if (strR == null || strR.isEmpty()) {
            return null;
        }
        return (PermissionResult) new Gson().fromJson(strR, PermissionResult.class);
    }

    /**
     * A missing or empty value gives a new empty list; items a caller adds to it are not saved
     * back.
     */
    public static List<String> getStringList(String key) {
        ArrayList arrayList = new ArrayList();
        String strR = AnalyticsTracker.store.getString(key);
        if (strR != null && !strR.equals("")) {
            return (List) new Gson().fromJson(strR, stringListType);
        }
        return arrayList;
    }

    public static String getDeviceName() {
        return AnalyticsTracker.store.getString("DEVICE_NAME");
    }

    public static List<EventFood> getDietLists() {
        ArrayList arrayList = new ArrayList();
        String strR = AnalyticsTracker.store.getString("DietLists");
        return (strR == null || strR.equals("")) ? arrayList : (List) new Gson().fromJson(strR, eventFoodListType);
    }

    /**
     * Defaults to true, so uploads stay on until false is stored.
     */
    public static boolean isUploadSwitchOn() {
        return AnalyticsTracker.store.getBoolean("UPLOAD_SWITCH", true);
    }

    /**
     * Any exception, including a parse failure, is printed and turned into null. Unlike
     * getNightScoutInfo and getAlarmSilence, this method keeps the bad stored value.
     */
    public static VersionUpgrade getSdkVersionUpgrade() {
        try {
            String strR = AnalyticsTracker.store.getString("SDKVersionUpgrade");
            if (strR != null && !strR.isEmpty()) {
                return (VersionUpgrade) new Gson().fromJson(strR, VersionUpgrade.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static UserApiInfo getNightScoutInfo() {
        String strR = AnalyticsTracker.store.getString("NIGHT_SCOUT_INFO");
        if (strR != null && !strR.isEmpty()) {
            try {
                // On a parse failure the value is removed from the store, so later calls return
                // null without parsing it again; the contains check skips the edit when the key is
                // already absent.
                return (UserApiInfo) new Gson().fromJson(strR, UserApiInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsTracker preferenceKeys = AnalyticsTracker.store;
                if (((SharedPreferences) preferenceKeys.preferences).contains("NIGHT_SCOUT_INFO")) {
                    ((SharedPreferences.Editor) preferenceKeys.editor).remove("NIGHT_SCOUT_INFO");
                    ((SharedPreferences.Editor) preferenceKeys.editor).apply();
                }
                return null;
            }
        }
        return null;
    }

    public static SensorData getQrInformation() {
        String strR = AnalyticsTracker.store.getString("QRInformation");
        if (strR == null || strR.isEmpty()) {
            return null;
        }
        return (SensorData) new Gson().fromJson(strR, SensorData.class);
    }

    public static AppSettings getAlarmSilence() {
        String strR = AnalyticsTracker.store.getString("ALARM_SILENCE");
        if (strR == null || strR.isEmpty()) {
            return null;
        }
        try {
            // A value that fails to parse is removed from the store in the same way as in
            // getNightScoutInfo.
            return (AppSettings) new Gson().fromJson(strR, AppSettings.class);
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsTracker preferenceKeys = AnalyticsTracker.store;
            if (((SharedPreferences) preferenceKeys.preferences).contains("ALARM_SILENCE")) {
                ((SharedPreferences.Editor) preferenceKeys.editor).remove("ALARM_SILENCE");
                ((SharedPreferences.Editor) preferenceKeys.editor).apply();
            }
            return null;
        }
    }

    public static HashMap<String, List<VideoBean>> getVideoUrls() {
        String strR = AnalyticsTracker.store.getString("VIDEO_URL");
        AppLogger.info("getVideoUrl:" + strR);
        // TextUtils.isEmpty treats null and "" alike and gives an empty HashMap; the raw string is
        // logged before parsing.
        return !TextUtils.isEmpty(strR) ? (HashMap) new Gson().fromJson(strR, hashMapType) : new HashMap<>();
    }

    /**
     * Enabling stores a window from now to 1200000 ms (20 minutes) later; for example, a start of
     * 1000000 gives an end of 2200000. Disabling passes null to put instead of storing an object
     * with alarmSilence false.
     */
    public static void setAlarmSilence(boolean isOpen) {
        AppSettings appSettings = new AppSettings();
        AnalyticsTracker preferenceKeys = AnalyticsTracker.store;
        if (isOpen) {
            appSettings.alarmSilence = isOpen;
            long jCurrentTimeMillis = System.currentTimeMillis();
            appSettings.startTime = jCurrentTimeMillis;
            appSettings.endTime = jCurrentTimeMillis + 1200000;
            preferenceKeys.put(new Gson().toJson(appSettings), "ALARM_SILENCE");
            return;
        }
        preferenceKeys.put(null, "ALARM_SILENCE");
    }

    /**
     * Builds a SensorData from the scanned values, stamps savedTime with the current time and
     * stores it under QRInformation, which getQrInformation reads back.
     */
    public static void saveQrInformation(String secretNo, String sensorNo, float tempOffset, float tempSlope,
            String temperature, String qRTypeCode) {
        AnalyticsTracker preferenceKeys = AnalyticsTracker.store;
        Gson gson = new Gson();
        SensorData sensorData = new SensorData();
        sensorData.name = secretNo;
        sensorData.sensorInfo = sensorNo;
        // tempSlope goes into rValue and tempOffset into kValue, the reverse of the parameter order.
        sensorData.rValue = tempSlope;
        sensorData.kValue = tempOffset;
        sensorData.psnInfo = temperature;
        sensorData.savedTime = Calendar.getInstance().getTimeInMillis();
        sensorData.original = qRTypeCode;
        preferenceKeys.put(gson.toJson(sensorData), "QRInformation");
    }

    /**
     * The token is stored as a plain string, without JSON encoding.
     */
    public static void saveRequestToken(String requestToken) {
        AnalyticsTracker.store.put(requestToken, "REQUEST_TOKEN");
    }
}
