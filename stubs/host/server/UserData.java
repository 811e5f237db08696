// Stand-in for the app's own server (not reachable here): each user's settings, devices, glucose, events and sensors.
package server;

import static server.Store.lng;
import static server.Store.num;
import static server.Store.reply;
import static server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/** Uploads (6 setting, 7 device, 8 glucose, 9 event, 19 sensor) and what is read back (15, 28, 31, 32). */
final class UserData {
    private static final String[] SETTING_INTS = {"dataUploadSwitch", "settingBleDisconnect",
            "settingBleDisconnectInterval", "settingBleDisconnectStart", "settingDndSwitch",
            "settingGluDropRapidSwitch", "settingGluForecastHighSwitch", "settingGluForecastLowSwitch",
            "settingGluRiseRapidSwitch", "settingGluUnit", "userGluWarnLimitHigh", "userGluWarnLimitHighInterval",
            "userGluWarnLimitHighSwitch", "userGluWarnLimitLow", "userGluWarnLimitLowInterval",
            "userGluWarnLimitLowSevereInterval", "userGluWarnLimitLowSwitch", "userWarnType", "settingWeek", "settingEnd"};

    private final Store s;

    UserData(Store s) {
        this.s = s;
    }

    /** The Setting2 of an account: the last upload, or the app's own defaults stamped 0 (older than any local one). */
    static JsonObject setting(Store.Account a) {
        if (a.setting != null) return a.setting.deepCopy();
        JsonObject d = new JsonObject();
        d.addProperty("settingGluUnit", 1);
        d.addProperty("userGluWarnLimitLow", 70);
        d.addProperty("userGluWarnLimitHigh", 180);
        d.addProperty("userGluWarnLimitLowSwitch", 1);
        d.addProperty("userGluWarnLimitHighSwitch", 1);
        d.addProperty("userWarnType", 3);
        d.addProperty("userGluWarnLimitLowInterval", 3);
        d.addProperty("userGluWarnLimitHighInterval", 3);
        d.addProperty("userGluWarnLimitLowSevereInterval", 3);
        d.addProperty("settingBleDisconnectStart", 3);
        d.addProperty("settingBleDisconnectInterval", 10);
        d.addProperty("dataUploadSwitch", 1);
        return toSetting(d, a.userId, 0L);
    }

    private static JsonObject toSetting(JsonObject req, String userId, long changeDate) {
        JsonObject o = new JsonObject();
        for (String k : SETTING_INTS) o.addProperty(k, num(req, k, 0));
        o.addProperty("userGluWarnLimitLowMm", Math.round(num(req, "userGluWarnLimitLow", 0) / 1.8f) / 10f);
        o.addProperty("userGluWarnLimitHighMm", Math.round(num(req, "userGluWarnLimitHigh", 0) / 1.8f) / 10f);
        o.addProperty("userId", userId);
        o.addProperty("settingChangeDate", changeDate);
        return o;
    }

    /** The DeviceListBeans of an account, the latest bound first (the sign-in reads entry 0 as current). */
    static JsonArray deviceList(Store.Account a) {
        List<Map.Entry<String, JsonObject>> list = new ArrayList<>(a.devices.entrySet());
        list.sort((x, y) -> Long.compare(lng(y.getValue(), "deviceDateBind"), lng(x.getValue(), "deviceDateBind")));
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonObject> e : list) {
            JsonObject d = e.getValue();
            JsonObject b = new JsonObject();
            b.addProperty("wearingRecordId", e.getKey());
            b.addProperty("deviceSN", str(d, "deviceSN"));
            b.addProperty("deviceAddress", str(d, "deviceAddress"));
            b.addProperty("deviceType", str(d, "deviceType"));
            b.addProperty("deviceDateBind", lng(d, "deviceDateBind"));
            b.addProperty("deviceDateUnbind", lng(d, "deviceDateUnbind"));
            b.addProperty("deviceDateEndInit", lng(d, "deviceDateEndInit"));
            b.addProperty("deviceDateConnect", lng(d, "deviceDateConnect"));
            b.addProperty("deviceDateDisconnect", lng(d, "deviceDateDisConnect"));
            b.addProperty("deviceTypeUnbind", num(d, "deviceTypeUnbind", 0));
            b.addProperty("deviceUnbindSure", num(d, "deviceUnbindSure", 0));
            b.addProperty("deviceInfoSensor", str(d, "deviceInfoSensor"));
            b.addProperty("deviceInfoInputSensor", str(d, "deviceInfoInputSensor"));
            b.addProperty("deviceCountInit", num(d, "deviceCountInit", 0));
            b.addProperty("deviceCountEnd", num(d, "deviceCountEnd", 0));
            TreeMap<Integer, JsonObject> glu = a.glucose.get(e.getKey());
            b.addProperty("latestGlucoseId", glu == null || glu.isEmpty() ? 0 : glu.lastKey());
            b.addProperty("latestGlucoseTime", glu == null || glu.isEmpty() ? 0L : lng(glu.lastEntry().getValue(), "glucoseDate"));
            out.add(b);
        }
        return out;
    }

    /** 6: SettingUploadRequest: kept unless the stored one is newer. */
    JsonObject settingUpload(JsonObject req, String bearer) {
        Store.Account a = s.user(req, bearer);
        long changeDate = lng(req, "settingChangeDate");
        if (a.setting != null && lng(a.setting, "settingChangeDate") > changeDate)
            return reply(200, "The server holds a newer setting.");
        a.setting = toSetting(req, a.userId, changeDate);
        return reply(200, "Setting saved.");
    }

    /** 7: UploadRequest {userId, wearingRecordId, device}. */
    JsonObject deviceUpload(JsonObject req, String bearer) {
        Store.Account a = s.user(req, bearer);
        String record = str(req, "wearingRecordId");
        JsonElement device = req.get("device");
        if (record == null || record.isEmpty() || device == null || !device.isJsonObject())
            return reply(400, "The device record is missing.");
        a.devices.put(record, device.getAsJsonObject().deepCopy());
        return reply(200, "Device saved.");
    }

    /** 8: UploadRequest {userId, wearingRecordId, gluList} -> GlucoseResponse; 204 when the device is unknown. */
    JsonObject glucoseUpload(JsonObject req, String bearer) {
        Store.Account a = s.user(req, bearer);
        String record = str(req, "wearingRecordId");
        if (record == null || !a.devices.containsKey(record)) return reply(204, "Please upload the device record first.");
        TreeMap<Integer, JsonObject> glu = a.glucose.computeIfAbsent(record, k -> new TreeMap<>());
        JsonArray list = req.has("gluList") && req.get("gluList").isJsonArray() ? req.getAsJsonArray("gluList") : new JsonArray();
        for (JsonElement e : list) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("userId", a.userId);
            glu.put(num(g, "glucoseId", 0), g);
        }
        JsonObject o = reply(200, "Glucose saved.");
        o.addProperty("hasDeviceData", false);
        o.addProperty("hasGluData", list.size() > 0);
        o.addProperty("hasEventData", false);
        o.addProperty("isSuccessDevice", true);
        o.addProperty("isSuccessGlu", true);
        o.addProperty("isSuccessEvent", true);
        o.addProperty("resultDevice", 0);
        o.addProperty("resultGlu", list.size());
        o.addProperty("resultEvent", 0);
        o.addProperty("dataNumDevice", a.devices.size());
        o.addProperty("dataNumGlu", glu.size());
        o.addProperty("dataNumEvent", a.events.size());
        return o;
    }

    /** 9: UploadRequest {userId, wearingRecordId, eventList}; an event with eventStatus 2 is a deletion. */
    JsonObject eventUpload(JsonObject req, String bearer) {
        Store.Account a = s.user(req, bearer);
        String record = str(req, "wearingRecordId");
        JsonArray list = req.has("eventList") && req.get("eventList").isJsonArray() ? req.getAsJsonArray("eventList") : new JsonArray();
        for (JsonElement e : list) {
            JsonObject ev = e.getAsJsonObject().deepCopy();
            long created = lng(ev, "eventDateCreate");
            if (num(ev, "eventStatus", 0) == 2) {
                a.events.remove(created);
            } else {
                ev.addProperty("wearingRecordId", record == null ? "" : record);
                a.events.put(created, ev);
            }
        }
        return reply(200, "Events saved.");
    }

    /**
     * 15: LoadGlucoseRequest {userId, wearingRecordId, glucoseId} -> LoadGlucoseResponse {data: {glucoseData,
     * event}}: the record's glucose after glucoseId, for its owner or an accepted follower of the owner.
     */
    JsonObject loadGlucose(JsonObject req, String bearer) {
        Store.Account a = s.user(req, bearer);
        String record = str(req, "wearingRecordId");
        Store.Account owner = null;
        for (Store.Account x : s.byId.values()) if (x.devices.containsKey(record)) owner = x;
        if (owner == null) return reply(204, "No such wearing record.");
        if (owner != a && !Sharing.follows(s, a, owner)) return reply(401, "This data is not shared with you.");
        int after = num(req, "glucoseId", 0);
        JsonArray glucose = new JsonArray();
        TreeMap<Integer, JsonObject> glu = owner.glucose.get(record);
        if (glu != null) for (JsonObject g : glu.tailMap(after, false).values()) glucose.add(g.deepCopy());
        JsonArray events = new JsonArray();
        for (JsonObject ev : owner.events.values()) {
            int type = num(ev, "eventType", 0);
            // the app's open/close records (eventType 101) come in the same batch; they are no event of the record
            if (!record.equals(str(ev, "wearingRecordId")) || type == 101) continue;
            JsonObject o = new JsonObject();
            o.addProperty("eventDate", lng(ev, "eventDate"));
            o.addProperty("eventType", type);
            o.addProperty("glucoseId", num(ev, "glucoseId", 0));
            o.addProperty("eventFoodIntakeUnit", num(ev, "eventFoodIntakeUnit", 0));
            o.addProperty("eventName", str(ev, eventField(type, true)));
            o.addProperty("eventValue", num(ev, eventField(type, false), 0));
            events.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("glucoseData", glucose);
        data.add("event", events);
        JsonObject o = reply(200, "Loaded.");
        o.add("data", data);
        return o;
    }

    /** The Event field holding the name or the dose of an event type (enumEvent ids), as UserDaoImpl.convertEvent fills them. */
    private static String eventField(int type, boolean name) {
        switch (type) {
            case 1: return name ? "eventSport" : "eventSportHeat";
            case 2: return name ? "eventFood" : "eventFoodHeat";
            case 3: return name ? "eventMedication" : "eventMedicationMg";
            case 4:
            case 5: return name ? "eventInsulin" : "eventInsulinIu";
            case 6: return name ? "eventGlp" : "eventGlpMg";
            default: return name ? "eventBg" : "eventBgValue";
        }
    }

    /** 19: a sensor record {userId, ...}: kept as sent, stamped with the time it came. */
    JsonObject sensorUpload(JsonObject req, String bearer) {
        Store.Account a = s.user(req, bearer);
        JsonObject sensor = req.deepCopy();
        sensor.addProperty("receivedAt", Store.now());
        a.sensors.add(sensor);
        return reply(200, "Sensor saved.");
    }

    /**
     * 28: EmailDataDownloadRequest {userId, email, role}: once a download code was verified, mails the
     * user's glucose and events as CSV to the address and keeps it as the role's data address.
     */
    JsonObject dataDownload(JsonObject req, String bearer) {
        Store.Account a = s.user(req, bearer);
        if (!s.verified(a, 4)) return reply(206, "Please verify the code sent by email first.");
        String to = Store.key(str(req, "email"));
        if (to == null || !to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return reply(400, "Please enter a valid email.");
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        StringBuilder csv = new StringBuilder("wearingRecordId,glucoseId,time,glucose(mg/dL),glucose(mmol/L)\n");
        int rows = 0;
        for (Map.Entry<String, TreeMap<Integer, JsonObject>> e : a.glucose.entrySet())
            for (JsonObject g : e.getValue().values()) {
                csv.append(e.getKey()).append(',').append(num(g, "glucoseId", 0)).append(',')
                        .append(time.format(new Date(lng(g, "glucoseDate")))).append(',')
                        .append(num(g, "glucoseValueMg", 0)).append(',').append(str(g, "glucoseValue")).append('\n');
                rows++;
            }
        csv.append("\neventDate,eventType,note\n");
        for (JsonObject ev : a.events.values())
            csv.append(time.format(new Date(lng(ev, "eventDate")))).append(',').append(num(ev, "eventType", 0))
                    .append(',').append(str(ev, "eventNote") == null ? "" : str(ev, "eventNote")).append('\n');
        s.mail(to, "Glucose data of " + a.email + " (" + rows + " readings, " + a.events.size() + " events)", csv.toString());
        a.emailShares.put(num(req, "role", 0), to);
        return reply(200, "The data has been sent to " + to + ".");
    }

    /** 31: {userId} -> {data: [DeviceListBean]}. */
    JsonObject deviceListCall(JsonObject req, String bearer) {
        Store.Account a = s.user(req, bearer);
        JsonObject o = reply(200, "Loaded.");
        o.add("data", deviceList(a));
        return o;
    }

    /** 32: CloseGlookoOrXdripRequest {userId, emailRole}: stops sending data to the role's address (0: every one). */
    JsonObject closeEmail(JsonObject req, String bearer) {
        Store.Account a = s.user(req, bearer);
        int role = num(req, "emailRole", 0);
        List<String> closed = new ArrayList<>();
        a.emailShares.entrySet().removeIf(e -> {
            boolean hit = role == 0 || e.getKey() == role;
            if (hit) closed.add(e.getValue());
            return hit;
        });
        if (closed.isEmpty()) return reply(201, "No data is sent by email.");
        for (String to : closed) s.mail(to, "Data of " + a.email + " is no longer sent to you", "");
        return reply(200, "Sending data by email is closed.");
    }
}
