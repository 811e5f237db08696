package app.database;

import adapter.DeleteStatement;
import adapter.EntityInsertionAdapter;
import adapter.PocQueryCallable;

import analyzer.ImageAnalyzer;
import app.net.auth.ImageAnalyzerHolder;
import backend.BackendRegistry;
import base.BaseDao;
import cache.ImageCache;
import caption.SubtitleLayout;
import caption.SubtitleSpan;
import caption.SubtitleStyle;
import common.Util;
import cue.Cue;
import cue.CueBuilder;
import flow.RoomFlowableOnSubscribe;
import headers.HeadersBuilder;
import inject.Provider;
import net.Headers;
import net.HttpEngine;
import net.HttpUrl;
import net.RequestBody;
import net.UrlBuilder;
import query.EntityDeleteOrUpdateAdapter;
import app.device.query.PocDeviceQueryCallable;
import app.reflect.Preconditions;
import rest.BuiltInConverters;
import rest.CallAdapterFactory;
import rest.DefaultCallAdapterFactory;
import rest.DefaultConverterFactory;
import rest.ExecutorCallAdapterFactory;
import rest.Platform;
import rest.Retrofit;
import app.rx.schedulers.RxSchedulers;
import source.ImageSource;
import sql.RoomSQLiteQuery;
import sqlite.SupportSQLiteStatement;
import storage.ImageStorage;
import subtitle.SubtitleParseResult;
import app.ble.support.CursorUtil;
import app.ble.support.DateConverter;
import support.HeaderValidator;
import support.HttpMethod;
import app.ble.support.Request;
import app.ble.support.StringUtils;
import util.LongArrays;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.lifecycle.LiveData;

import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.AppDatabase_Impl;
import com.quanerix.cgmblelib.database.dao.DaoDevice;
import com.quanerix.cgmblelib.database.dao.DaoEvent;
import com.quanerix.cgmblelib.database.dao.DaoSetting;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocSetting;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executor;

import kotlin.text.StringsKt;

/**
 * One class that takes several roles, chosen by the constructor: a DAO over AppDatabase_Impl for
 * devices, events and settings, a subtitle time index and cue source, an ImageAnalyzer provider, a
 * Retrofit builder and an HTTP request builder. The five Object fields hold different things in
 * each role. Each method casts them to the types its own role needs, so calling a method meant for
 * another role fails with ClassCastException or NullPointerException.
 */
public final class DeviceEventDao implements BaseDao, SubtitleParseResult, DaoDevice, DaoEvent, DaoSetting {
    public Object updater;
    public Object storage;
    public Object handler;
    public Object holder;
    public Object database;
    public final int variant;

    /**
     * Sets only variant; every field stays null.
     */
    public DeviceEventDao(int i2, boolean z) {
        this.variant = i2;
    }

    /**
     * Subtitle role. handler is a read-only view of the first map, updater and holder keep the
     * other two maps as passed, and storage gets the layout's times.
     */
    public DeviceEventDao(SubtitleLayout subtitleLayout, HashMap hashMap, HashMap hashMap2, HashMap hashMap3) {
        this.variant = 6;
        this.database = subtitleLayout;
        this.updater = hashMap2;
        this.holder = hashMap3;
        this.handler = Collections.unmodifiableMap(hashMap);
        // The TreeSet sorts the times and drops duplicates, so storage ends up strictly ascending.
        // For example, collected times 5000, 1000 and 5000 give [1000, 5000].
        TreeSet treeSet = new TreeSet();
        subtitleLayout.collectTimes(treeSet, false);
        long[] jArr = new long[treeSet.size()];
        int i2 = 0;
        for (Object next : treeSet) {
            jArr[i2] = ((Long) next).longValue();
            i2++;
        }
        this.storage = jArr;
    }

    /**
     * Starts with empty lists in storage and updater and keeps the layout in database.
     */
    public DeviceEventDao(MotionLayout motionLayout) {
        this.variant = 0;
        this.storage = new ArrayList();
        this.updater = new ArrayList();
        this.database = motionLayout;
    }

    /**
     * DAO role. Each branch fills the same four slots with adapters of different ids: storage
     * inserts, handler deletes, updater updates and holder is the statement run by deleteByUserId.
     * Any variant other than 9 or 10 takes the default set.
     */
    public DeviceEventDao(AppDatabase_Impl appDatabase_Impl, int i2) {
        this.variant = i2;
        switch (i2) {
            case 9:
                this.database = appDatabase_Impl;
                this.storage = new EntityInsertionAdapter(appDatabase_Impl, 8);
                this.handler = new EntityDeleteOrUpdateAdapter(appDatabase_Impl, 2);
                this.updater = new EntityDeleteOrUpdateAdapter(appDatabase_Impl, 3);
                this.holder = new DeleteStatement(appDatabase_Impl, 12);
                return;
            case 10:
                this.database = appDatabase_Impl;
                this.storage = new EntityInsertionAdapter(appDatabase_Impl, 11);
                this.handler = new EntityDeleteOrUpdateAdapter(appDatabase_Impl, 6);
                this.updater = new EntityDeleteOrUpdateAdapter(appDatabase_Impl, 7);
                this.holder = new DeleteStatement(appDatabase_Impl, 16);
                return;
            default:
                this.database = appDatabase_Impl;
                this.storage = new EntityInsertionAdapter(appDatabase_Impl, 7);
                this.handler = new EntityDeleteOrUpdateAdapter(appDatabase_Impl, 0);
                this.updater = new EntityDeleteOrUpdateAdapter(appDatabase_Impl, 1);
                this.holder = new DeleteStatement(appDatabase_Impl, 11);
                return;
        }
    }

    /**
     * ImageAnalyzer provider role. get() reads these five objects in this order as the analyzer's
     * constructor arguments.
     */
    public DeviceEventDao(Provider provider, Provider provider2, ImageAnalyzerHolder imageAnalyzerHolder, Provider provider3, Provider provider4) {
        this.variant = 5;
        this.database = provider;
        this.storage = provider2;
        this.handler = imageAnalyzerHolder;
        this.updater = provider3;
        this.holder = provider4;
    }

    /**
     * Variant 7 gives the request builder, with an empty tag map, method GET and a header builder.
     * Any other value gives the Retrofit builder, with empty converter and call adapter lists and
     * the shared Platform.
     */
    public DeviceEventDao(int i2) {
        this.variant = i2;
        switch (i2) {
            case 7:
                this.holder = new LinkedHashMap();
                this.storage = "GET";
                this.handler = new HeadersBuilder(1);
                return;
            default:
                Platform platform = Platform.INSTANCE;
                this.storage = new ArrayList();
                this.handler = new ArrayList();
                this.database = platform;
                return;
        }
    }

    /**
     * Sets variant 7 but, unlike DeviceEventDao(7), leaves every field null.
     */
    public DeviceEventDao(boolean z) {
        this.variant = 7;
    }

    /**
     * Deletes all given devices in one transaction. If the adapter throws,
     * setTransactionSuccessful is skipped and endTransaction in the finally ends the transaction
     * without committing. The result is whatever handleMultiple reports.
     */
    @Override
    public final int delete(PocDevice... pocDeviceArr) {
        int handleMultiple;
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        appDatabase_Impl.beginTransaction();
        try {
            handleMultiple = ((EntityDeleteOrUpdateAdapter) this.handler).handleMultiple(pocDeviceArr);
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
        return handleMultiple;
    }

    /**
     * A search result at or beyond the array length is reported as -1.
     */
    @Override
    public final int indexOfId(long j) {
        long[] jArr = (long[]) this.storage;
        int binarySearch = LongArrays.binarySearch(jArr, j, false);
        if (binarySearch >= jArr.length) {
            return -1;
        }
        return binarySearch;
    }

    /**
     * Parses the fixed upload address and stores the result in database, where buildRequest
     * expects it.
     */
    public final void initBaseUrl() {
        String str = "https://upload.device.example/api/post";
        // WebSocket schemes are mapped onto their HTTP counterparts
        if (StringsKt.startsWith("https://upload.device.example/api/post", "ws:", true)) {
            str = "http:".concat("ps://upload.device.example/api/post");
        } else if (StringsKt.startsWith("https://upload.device.example/api/post", "wss:", true)) {
            str = "https:".concat("s://upload.device.example/api/post");
        }
        Preconditions.checkNotNullParameter(str, "<this>");
        UrlBuilder urlBuilder = new UrlBuilder();
        urlBuilder.parse(null, str);
        this.database = urlBuilder.build();
    }

    /**
     * The parsed path must end with '/', which shows up as an empty last path segment. A path of
     * /api/ gives the segments api and an empty one and is accepted. A path of /api gives only api
     * and throws IllegalArgumentException.
     */
    public final void setBaseUrl(String str) {
        UrlBuilder urlBuilder = new UrlBuilder();
        urlBuilder.parse(null, str);
        HttpUrl build = urlBuilder.build();
        ArrayList arrayList = build.pathSegments;
        if ("".equals(arrayList.get(arrayList.size() - 1))) {
            this.holder = build;
            return;
        }
        throw new IllegalArgumentException("baseUrl must end in /: " + build);
    }

    /**
     * Each call pulls a fresh value from every provider and builds a new ImageAnalyzer; nothing is
     * cached. A provider that yields the wrong type fails with ClassCastException.
     */
    @Override
    public final Object get() {
        Provider provider = (Provider) this.database;
        Object obj = provider.get();
        Executor executor = (Executor) obj;
        Provider provider2 = (Provider) this.storage;
        Object obj2 = provider2.get();
        BackendRegistry backendRegistry = (BackendRegistry) obj2;
        Object obj3 = ((ImageAnalyzerHolder) this.handler).get();
        ImageSource imageSource = (ImageSource) obj3;
        Provider provider3 = (Provider) this.updater;
        Object obj4 = provider3.get();
        ImageCache imageCache = (ImageCache) obj4;
        Object obj5 = ((Provider) this.holder).get();
        return new ImageAnalyzer(executor, backendRegistry, imageSource, imageCache, (ImageStorage) obj5);
    }

    /**
     * Same transaction pattern, deleting through handler.
     */
    @Override
    public final int delete(PocEvent pocEvent) {
        int handle;
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        appDatabase_Impl.beginTransaction();
        try {
            handle = ((EntityDeleteOrUpdateAdapter) this.handler).handle(pocEvent);
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
        return handle;
    }

    /**
     * Does not run checkName, checkValue or removeAll the way addHeader does; only a null value is
     * rejected here.
     */
    public final void addUncheckedHeader(String str, String str2) {
        Preconditions.checkNotNullParameter(str2, "value");
        ((HeadersBuilder) this.handler).add(str, str2);
    }

    /**
     * i must lie in 0 to size2() - 1; anything else throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public final long getIdAt(int i2) {
        return ((long[]) this.storage)[i2];
    }

    /**
     * Builds the cues for time j. Image cues come first, one for each collected cue that has
     * stored image data. Text cues follow, one per span map entry in the map's key order, each
     * carrying the layout fields of its style.
     */
    @Override
    public final List buildDisplayItems(long j) {
        SubtitleLayout subtitleLayout = (SubtitleLayout) this.database;
        ArrayList arrayList = new ArrayList();
        // applyStyles is given the already filled treeMap, so it has to run after collectSpans.
        subtitleLayout.collectCues(j, subtitleLayout.rootNode, arrayList);
        TreeMap treeMap = new TreeMap();
        subtitleLayout.collectSpans(j, false, subtitleLayout.rootNode, treeMap);
        HashMap hashMap = (HashMap) this.updater;
        subtitleLayout.applyStyles(j, (Map) this.handler, hashMap, subtitleLayout.rootNode, treeMap);
        ArrayList arrayList2 = new ArrayList();
        for (Pair pair : (ArrayList<Pair>) arrayList) {
            Object obj4 = pair.second;
            String str3 = (String) ((HashMap) this.holder).get(obj4);
            // cues without stored image data are skipped
            if (str3 == null) {
                continue;
            }
            // Base64.decode with flag 0 uses default decoding and throws IllegalArgumentException
            // on malformed input. BitmapFactory.decodeByteArray returns null for bytes it cannot
            // decode, and the cue is then added with a null bitmap.
            byte[] decode = Base64.decode(str3, 0);
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            // Every cue key needs an entry in the style map; a missing one throws
            // NullPointerException at getClass.
            SubtitleStyle subtitleStyle = (SubtitleStyle) hashMap.get(pair.first);
            subtitleStyle.getClass();
            int i4 = subtitleStyle.windowColor;
            float f = subtitleStyle.line;
            int i5 = subtitleStyle.lineAnchor;
            float f2 = subtitleStyle.position;
            float f3 = subtitleStyle.size;
            float f4 = subtitleStyle.bitmapHeight;
            arrayList2.add(new Cue(null, null, null, decodeByteArray, f, 0, i5, f2, 0, Integer.MIN_VALUE, -3.4028235E38f, f3, f4, false, -16777216, i4, 0.0f, 0));
        }
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            // Every span key needs a style as well; a missing one throws NullPointerException at
            // getClass.
            SubtitleStyle subtitleStyle2 = (SubtitleStyle) hashMap.get(entry.getKey());
            subtitleStyle2.getClass();
            CueBuilder cueBuilder = (CueBuilder) entry.getValue();
            CharSequence charSequence = cueBuilder.text;
            // The builder text must be a SpannableStringBuilder: null fails at getClass, and any
            // other CharSequence fails the cast.
            charSequence.getClass();
            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) charSequence;
            // getSpans takes a snapshot of the spans, but start and end are read at each deletion.
            // SpannableStringBuilder shifts span positions as earlier text is removed, so every
            // range still covers the right text.
            for (SubtitleSpan subtitleSpan : spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), SubtitleSpan.class)) {
                spannableStringBuilder.replace(spannableStringBuilder.getSpanStart(subtitleSpan), spannableStringBuilder.getSpanEnd(subtitleSpan), "");
            }
            // collapse runs of spaces into a single space
            for (int i7 = 0; i7 < spannableStringBuilder.length(); i7++) {
                if (spannableStringBuilder.charAt(i7) == ' ') {
                    int i10 = i7 + 1;
                    int i9 = i10;
                    while (i9 < spannableStringBuilder.length() && spannableStringBuilder.charAt(i9) == ' ') {
                        i9++;
                    }
                    // Worked example: with three spaces at indices 1 to 3 and i7 = 1, i10 = 2 and
                    // the scan stops at i9 = 4. That gives i11 = 2, and delete(1, 3) leaves one
                    // space.
                    int i11 = i9 - i10;
                    if (i11 > 0) {
                        spannableStringBuilder.delete(i7, i7 + i11);
                    }
                }
            }
            // trim spaces at the start, end and around line breaks
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(0) == ' ') {
                spannableStringBuilder.delete(0, 1);
            }
            for (int i12 = 0; i12 < spannableStringBuilder.length() - 1; i12++) {
                if (spannableStringBuilder.charAt(i12) == '\n' && spannableStringBuilder.charAt(i12 + 1) == ' ') {
                    spannableStringBuilder.delete(i12 + 1, i12 + 2);
                }
            }
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == ' ') {
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
            }
            for (int i13 = 0; i13 < spannableStringBuilder.length() - 1; i13++) {
                if (spannableStringBuilder.charAt(i13) == ' ' && spannableStringBuilder.charAt(i13 + 1) == '\n') {
                    spannableStringBuilder.delete(i13, i13 + 1);
                }
            }
            // Only one trailing newline is dropped; text ending in two newlines keeps one.
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == '\n') {
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
            }
            // The layout fields come from the style and overwrite whatever the builder held.
            cueBuilder.line = subtitleStyle2.line;
            cueBuilder.lineType = subtitleStyle2.lineType;
            cueBuilder.lineAnchor = subtitleStyle2.lineAnchor;
            cueBuilder.position = subtitleStyle2.position;
            cueBuilder.size = subtitleStyle2.size;
            cueBuilder.textAlignment = subtitleStyle2.textAlignment;
            cueBuilder.positionAnchor = subtitleStyle2.positionAnchor;
            cueBuilder.windowColor = subtitleStyle2.windowColor;
            arrayList2.add(cueBuilder.build());
        }
        return arrayList2;
    }

    /**
     * All three branches run the same steps on the statement in holder, so the rows affected
     * depend on the statement the constructor wired. A null id is bound as SQL NULL.
     */
    @Override
    public final int deleteByUserId(String str) {
        switch (this.variant) {
            case 8:
                AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
                appDatabase_Impl.assertNotSuspendingTransaction();
                DeleteStatement deleteStatement = (DeleteStatement) this.holder;
                SupportSQLiteStatement acquire = deleteStatement.acquire();
                if (str == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, str);
                }
                appDatabase_Impl.beginTransaction();
                try {
                    int executeUpdateDelete = acquire.executeUpdateDelete();
                    appDatabase_Impl.setTransactionSuccessful();
                    return executeUpdateDelete;
                } finally {
                    appDatabase_Impl.endTransaction();
                    // The statement is released in the finally, also when executeUpdateDelete
                    // throws.
                    deleteStatement.release(acquire);
                }
            case 9:
                AppDatabase_Impl appDatabase_Impl2 = (AppDatabase_Impl) this.database;
                appDatabase_Impl2.assertNotSuspendingTransaction();
                DeleteStatement deleteStatement2 = (DeleteStatement) this.holder;
                SupportSQLiteStatement acquire2 = deleteStatement2.acquire();
                if (str == null) {
                    acquire2.bindNull(1);
                } else {
                    acquire2.bindString(1, str);
                }
                appDatabase_Impl2.beginTransaction();
                try {
                    int executeUpdateDelete2 = acquire2.executeUpdateDelete();
                    appDatabase_Impl2.setTransactionSuccessful();
                    return executeUpdateDelete2;
                } finally {
                    appDatabase_Impl2.endTransaction();
                    deleteStatement2.release(acquire2);
                }
            default:
                AppDatabase_Impl appDatabase_Impl3 = (AppDatabase_Impl) this.database;
                appDatabase_Impl3.assertNotSuspendingTransaction();
                DeleteStatement deleteStatement3 = (DeleteStatement) this.holder;
                SupportSQLiteStatement acquire3 = deleteStatement3.acquire();
                if (str == null) {
                    acquire3.bindNull(1);
                } else {
                    acquire3.bindString(1, str);
                }
                appDatabase_Impl3.beginTransaction();
                try {
                    int executeUpdateDelete3 = acquire3.executeUpdateDelete();
                    appDatabase_Impl3.setTransactionSuccessful();
                    return executeUpdateDelete3;
                } finally {
                    appDatabase_Impl3.endTransaction();
                    deleteStatement3.release(acquire3);
                }
        }
    }

    /**
     * Bound devices of one user (bindDate not NULL), newest binding first. A null userId binds
     * NULL, and since = NULL is never true in SQL, the list is then empty. The cursor and query
     * are released in the finally, also when mapping throws.
     */
    @Override
    public final List getAllDeviceWithUserId(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from device WHERE userId = ? AND bindDate IS NOT NULL ORDER BY bindDate DESC", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        boolean z = false;
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "ctType");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "address");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "bindDate");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "unBindDate");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "initEndDate");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "connectDate");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "disConnectDate");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "unBind");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "sureClose");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "initCount");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "endCount");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "sensorUpload");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "sensorEndUpload");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "PSNInfo");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "sensorInfo");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "sensorK");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "sensorOriginal");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "sensorR");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "lastGlucoseId");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PocDevice pocDevice = new PocDevice();
                pocDevice.setUserId(query.isNull(columnIndex) ? null : query.getString(columnIndex));
                pocDevice.setDeviceUUID(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                pocDevice.setName(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocDevice.setCtType(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocDevice.setAddress(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                pocDevice.setBindDate(DateConverter.toDate(query.isNull(columnIndex6) ? null : Long.valueOf(query.getLong(columnIndex6))));
                pocDevice.setUnBindDate(DateConverter.toDate(query.isNull(columnIndex7) ? null : Long.valueOf(query.getLong(columnIndex7))));
                pocDevice.setInitEndDate(DateConverter.toDate(query.isNull(columnIndex8) ? null : Long.valueOf(query.getLong(columnIndex8))));
                pocDevice.setConnectDate(DateConverter.toDate(query.isNull(columnIndex9) ? null : Long.valueOf(query.getLong(columnIndex9))));
                pocDevice.setDisConnectDate(DateConverter.toDate(query.isNull(columnIndex10) ? null : Long.valueOf(query.getLong(columnIndex10))));
                pocDevice.setUnBind(enumUnBind.fromTypeId(query.getInt(columnIndex11)));
                pocDevice.setSureClose(query.getInt(columnIndex12) != 0);
                pocDevice.setInitCount(query.getInt(columnIndex13));
                pocDevice.setEndCount(query.getInt(columnIndex14));
                // z is false on every row here, so this reads as sensorUpload != 0.
                pocDevice.setSensorUpload(query.getInt(columnIndex15) != 0 ? true : z);
                pocDevice.setSensorEndUpload(query.getInt(columnIndex16) != 0);
                pocDevice.setPSNInfo(query.isNull(columnIndex17) ? null : query.getString(columnIndex17));
                pocDevice.setSensorInfo(query.isNull(columnIndex18) ? null : query.getString(columnIndex18));
                pocDevice.setSensorK(query.getFloat(columnIndex19));
                pocDevice.setSensorOriginal(query.isNull(columnIndex20) ? null : query.getString(columnIndex20));
                pocDevice.setSensorR(query.getFloat(columnIndex21));
                pocDevice.setLastGlucoseId(query.getInt(columnIndex22));
                arrayList.add(pocDevice);
                z = false;
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Same query and mapping, with the user id bound as an integer.
     */
    @Override
    public final List getAllDeviceWithUserId(int i2) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from device WHERE userId = ? AND bindDate IS NOT NULL ORDER BY bindDate DESC", 1);
        acquire.bindLong(1, i2);
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "ctType");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "address");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "bindDate");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "unBindDate");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "initEndDate");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "connectDate");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "disConnectDate");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "unBind");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "sureClose");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "initCount");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "endCount");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "sensorUpload");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "sensorEndUpload");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "PSNInfo");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "sensorInfo");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "sensorK");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "sensorOriginal");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "sensorR");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "lastGlucoseId");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PocDevice pocDevice = new PocDevice();
                pocDevice.setUserId(query.isNull(columnIndex) ? null : query.getString(columnIndex));
                pocDevice.setDeviceUUID(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                pocDevice.setName(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocDevice.setCtType(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocDevice.setAddress(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                pocDevice.setBindDate(DateConverter.toDate(query.isNull(columnIndex6) ? null : Long.valueOf(query.getLong(columnIndex6))));
                pocDevice.setUnBindDate(DateConverter.toDate(query.isNull(columnIndex7) ? null : Long.valueOf(query.getLong(columnIndex7))));
                pocDevice.setInitEndDate(DateConverter.toDate(query.isNull(columnIndex8) ? null : Long.valueOf(query.getLong(columnIndex8))));
                pocDevice.setConnectDate(DateConverter.toDate(query.isNull(columnIndex9) ? null : Long.valueOf(query.getLong(columnIndex9))));
                pocDevice.setDisConnectDate(DateConverter.toDate(query.isNull(columnIndex10) ? null : Long.valueOf(query.getLong(columnIndex10))));
                pocDevice.setUnBind(enumUnBind.fromTypeId(query.getInt(columnIndex11)));
                pocDevice.setSureClose(query.getInt(columnIndex12) != 0);
                pocDevice.setInitCount(query.getInt(columnIndex13));
                pocDevice.setEndCount(query.getInt(columnIndex14));
                pocDevice.setSensorUpload(query.getInt(columnIndex15) != 0);
                pocDevice.setSensorEndUpload(query.getInt(columnIndex16) != 0);
                pocDevice.setPSNInfo(query.isNull(columnIndex17) ? null : query.getString(columnIndex17));
                pocDevice.setSensorInfo(query.isNull(columnIndex18) ? null : query.getString(columnIndex18));
                pocDevice.setSensorK(query.getFloat(columnIndex19));
                pocDevice.setSensorOriginal(query.isNull(columnIndex20) ? null : query.getString(columnIndex20));
                pocDevice.setSensorR(query.getFloat(columnIndex21));
                pocDevice.setLastGlucoseId(query.getInt(columnIndex22));
                arrayList.add(pocDevice);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Events of one device, oldest first, leaving out rows with type 11 or 12 and rows with
     * uploadType 2. getEventLiveDateById uses the same SQL.
     */
    @Override
    public final List getEventById(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE deviceUUID = ? and type!=11 and type!=12 and uploadType != 2 order by eventDateCreate asc", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        boolean z = false;
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "eventDateCreate");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "timeInMillis");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "glucoseId");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "eventId");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "typeName");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "typeDose");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "intakeUnit");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "sportDuration");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "calibrationType");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "notes");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "uploadType");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "isUpload");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PocEvent pocEvent = new PocEvent();
                pocEvent.setEventDateCreate(query.getLong(columnIndex));
                pocEvent.setTimeInMillis(query.getLong(columnIndex2));
                pocEvent.setDeviceUUID(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocEvent.setUserId(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocEvent.setGlucoseId(query.getInt(columnIndex5));
                pocEvent.setEventId(enumEvent.fromEventId(query.getInt(columnIndex6)));
                pocEvent.setType(query.getInt(columnIndex7));
                pocEvent.setTypeName(query.isNull(columnIndex8) ? null : query.getString(columnIndex8));
                pocEvent.setTypeDose(query.getInt(columnIndex9));
                pocEvent.setIntakeUnit(query.getInt(columnIndex10));
                pocEvent.setSportDuration(query.getInt(columnIndex11));
                pocEvent.setCalibrationType(query.getInt(columnIndex12));
                pocEvent.setNotes(query.isNull(columnIndex13) ? null : query.getString(columnIndex13));
                pocEvent.setUploadType(query.getInt(columnIndex14));
                pocEvent.setUpload(query.getInt(columnIndex15) != 0 ? true : z);
                arrayList.add(pocEvent);
                z = false;
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Only the first matching row is mapped. The result is null when the user has no setting row
     * or userId is null.
     */
    @Override
    public final PocSetting getSetting(String str) {
        Long l;
        PocSetting pocSetting;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM setting where userId = ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "gluLimitLowSwitch");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "gluLimitHighSwitch");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "limit_hypoglycemia_mg");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "limit_hyperglycemia_mg");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "limit_hypoglycemia_mm");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "limit_hyperglycemia_mm");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "alarmType");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "limit_low_interval");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "limit_high_interval");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "limit_very_low_interval");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "bleDisconnect");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "bleDisconnectStartDuration");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "bleDisconnectInterval");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "dndSwitch");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "riseRapidSwitch");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "dropRapidSwitch");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "forecastLowSwitch");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "forecastHighSwitch");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "unit");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "changeDate");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "dataUploadSwitch");
            if (query.moveToFirst()) {
                pocSetting = new PocSetting();
                pocSetting.setUserId(query.isNull(columnIndex) ? null : query.getString(columnIndex));
                pocSetting.setGluLimitLowSwitch(query.getInt(columnIndex2) != 0);
                pocSetting.setGluLimitHighSwitch(query.getInt(columnIndex3) != 0);
                pocSetting.setLimit_hypoglycemia_mg(query.getInt(columnIndex4));
                pocSetting.setLimit_hyperglycemia_mg(query.getInt(columnIndex5));
                pocSetting.setLimit_hypoglycemia_mm(query.getFloat(columnIndex6));
                pocSetting.setLimit_hyperglycemia_mm(query.getFloat(columnIndex7));
                pocSetting.setAlarmType(enumAlarm.fromTypeId(query.getInt(columnIndex8)));
                pocSetting.setLimit_low_interval(query.getInt(columnIndex9));
                pocSetting.setLimit_high_interval(query.getInt(columnIndex10));
                pocSetting.setLimit_very_low_interval(query.getInt(columnIndex11));
                pocSetting.setBleDisconnect(query.getInt(columnIndex12) != 0);
                pocSetting.setBleDisconnectStartDuration(query.getInt(columnIndex13));
                pocSetting.setBleDisconnectInterval(query.getInt(columnIndex14));
                pocSetting.setDndSwitch(query.getInt(columnIndex15) != 0);
                pocSetting.setRiseRapidSwitch(query.getInt(columnIndex16) != 0);
                pocSetting.setDropRapidSwitch(query.getInt(columnIndex17) != 0);
                pocSetting.setForecastLowSwitch(query.getInt(columnIndex18) != 0);
                pocSetting.setForecastHighSwitch(query.getInt(columnIndex19) != 0);
                pocSetting.setUnit(enumUnit.fromId(query.getInt(columnIndex20)));
                if (query.isNull(columnIndex21)) {
                    l = null;
                } else {
                    l = Long.valueOf(query.getLong(columnIndex21));
                }
                pocSetting.setChangeDate(DateConverter.toDate(l));
                pocSetting.setDataUploadSwitch(query.getInt(columnIndex22));
            } else {
                pocSetting = null;
            }
            return pocSetting;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Same as getSetting(String), with the id bound as an integer.
     */
    @Override
    public final PocSetting getSetting(int i2) {
        Long l;
        PocSetting pocSetting;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM setting where userId = ?", 1);
        acquire.bindLong(1, i2);
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "gluLimitLowSwitch");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "gluLimitHighSwitch");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "limit_hypoglycemia_mg");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "limit_hyperglycemia_mg");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "limit_hypoglycemia_mm");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "limit_hyperglycemia_mm");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "alarmType");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "limit_low_interval");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "limit_high_interval");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "limit_very_low_interval");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "bleDisconnect");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "bleDisconnectStartDuration");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "bleDisconnectInterval");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "dndSwitch");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "riseRapidSwitch");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "dropRapidSwitch");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "forecastLowSwitch");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "forecastHighSwitch");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "unit");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "changeDate");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "dataUploadSwitch");
            if (query.moveToFirst()) {
                pocSetting = new PocSetting();
                pocSetting.setUserId(query.isNull(columnIndex) ? null : query.getString(columnIndex));
                pocSetting.setGluLimitLowSwitch(query.getInt(columnIndex2) != 0);
                pocSetting.setGluLimitHighSwitch(query.getInt(columnIndex3) != 0);
                pocSetting.setLimit_hypoglycemia_mg(query.getInt(columnIndex4));
                pocSetting.setLimit_hyperglycemia_mg(query.getInt(columnIndex5));
                pocSetting.setLimit_hypoglycemia_mm(query.getFloat(columnIndex6));
                pocSetting.setLimit_hyperglycemia_mm(query.getFloat(columnIndex7));
                pocSetting.setAlarmType(enumAlarm.fromTypeId(query.getInt(columnIndex8)));
                pocSetting.setLimit_low_interval(query.getInt(columnIndex9));
                pocSetting.setLimit_high_interval(query.getInt(columnIndex10));
                pocSetting.setLimit_very_low_interval(query.getInt(columnIndex11));
                pocSetting.setBleDisconnect(query.getInt(columnIndex12) != 0);
                pocSetting.setBleDisconnectStartDuration(query.getInt(columnIndex13));
                pocSetting.setBleDisconnectInterval(query.getInt(columnIndex14));
                pocSetting.setDndSwitch(query.getInt(columnIndex15) != 0);
                pocSetting.setRiseRapidSwitch(query.getInt(columnIndex16) != 0);
                pocSetting.setDropRapidSwitch(query.getInt(columnIndex17) != 0);
                pocSetting.setForecastLowSwitch(query.getInt(columnIndex18) != 0);
                pocSetting.setForecastHighSwitch(query.getInt(columnIndex19) != 0);
                pocSetting.setUnit(enumUnit.fromId(query.getInt(columnIndex20)));
                if (query.isNull(columnIndex21)) {
                    l = null;
                } else {
                    l = Long.valueOf(query.getLong(columnIndex21));
                }
                pocSetting.setChangeDate(DateConverter.toDate(l));
                pocSetting.setDataUploadSwitch(query.getInt(columnIndex22));
            } else {
                pocSetting = null;
            }
            return pocSetting;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Same transaction pattern, inserting through storage and returning the id the adapter
     * reports.
     */
    @Override
    public final long insert(PocEvent pocEvent) {
        long insertAndReturnId;
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        appDatabase_Impl.beginTransaction();
        try {
            insertAndReturnId = ((EntityInsertionAdapter) this.storage).insertAndReturnId(pocEvent);
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
        return insertAndReturnId;
    }

    /**
     * Same transaction pattern, updating through updater.
     */
    @Override
    public final int update(PocEvent pocEvent) {
        int handle;
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        appDatabase_Impl.beginTransaction();
        try {
            handle = ((EntityDeleteOrUpdateAdapter) this.updater).handle(pocEvent);
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
        return handle;
    }

    /**
     * Same transaction pattern, updating through updater.
     */
    @Override
    public final int update(PocSetting pocSetting) {
        int handle;
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        appDatabase_Impl.beginTransaction();
        try {
            handle = ((EntityDeleteOrUpdateAdapter) this.updater).handle(pocSetting);
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
        return handle;
    }

    /**
     * Same transaction pattern, deleting through handler.
     */
    @Override
    public final int delete(PocSetting pocSetting) {
        int handle;
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        appDatabase_Impl.beginTransaction();
        try {
            handle = ((EntityDeleteOrUpdateAdapter) this.handler).handle(pocSetting);
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
        return handle;
    }

    /**
     * The method name must be non-empty, and POST, PUT, PATCH, PROPPATCH and REPORT need a body. A
     * body is only allowed where HttpMethod.permitsRequestBody accepts the method. Method and body
     * are stored only after both checks pass.
     */
    public final void setMethod(String str, RequestBody requestBody) {
        Preconditions.checkNotNullParameter(str, "method");
        if (str.length() <= 0) {
            throw new IllegalArgumentException("method.isEmpty() == true");
        }
        if (requestBody == null) {
            if (str.equals("POST") || str.equals("PUT") || str.equals("PATCH") || str.equals("PROPPATCH") || str.equals("REPORT")) {
                throw new IllegalArgumentException(StringUtils.concat("method ", str, " must have a request body.").toString());
            }
        } else if (!HttpMethod.permitsRequestBody(str)) {
            throw new IllegalArgumentException(StringUtils.concat("method ", str, " must not have a request body.").toString());
        }
        this.storage = str;
        this.updater = requestBody;
    }

    /**
     * Needs a base URL set through setBaseUrl; without one it throws IllegalStateException.
     */
    public final Retrofit build() {
        if (((HttpUrl) this.holder) != null) {
            // When no engine is held in updater, every build gets a new HttpEngine.
            Object obj = this.updater;
            HttpEngine httpEngine = (HttpEngine) obj;
            if (obj == null) {
                httpEngine = new HttpEngine();
            }
            Object obj2 = this.database;
            Executor callbackExecutor = ((Platform) obj2).callbackExecutor();
            // The caller's call adapter factories are copied and come before the two defaults.
            // Factories are consulted in list order, and later changes to this builder do not
            // reach a built Retrofit.
            ArrayList arrayList = new ArrayList((ArrayList) this.handler);
            ExecutorCallAdapterFactory executorCallAdapterFactory = new ExecutorCallAdapterFactory(callbackExecutor);
            CallAdapterFactory[] callAdapterFactoryArr = {DefaultCallAdapterFactory.INSTANCE, executorCallAdapterFactory};
            for (int i2 = 0; i2 < 2; i2++) {
                arrayList.add(callAdapterFactoryArr[i2]);
            }
            ArrayList arrayList3 = (ArrayList) this.storage;
            // The capacity adds room for the built-in converters and the default factory on top of
            // the caller's list.
            ArrayList arrayList4 = new ArrayList(arrayList3.size() + 2);
            // built-in converters go first, the default converter factory last
            BuiltInConverters builtInConverters = new BuiltInConverters();
            builtInConverters.enabled = true;
            arrayList4.add(builtInConverters);
            arrayList4.addAll(arrayList3);
            arrayList4.addAll(Collections.singletonList(DefaultConverterFactory.INSTANCE));
            // Both factory lists are handed over as unmodifiable lists.
            return new Retrofit(httpEngine, (HttpUrl) this.holder, Collections.unmodifiableList(arrayList4), Collections.unmodifiableList(arrayList));
        }
        throw new IllegalStateException("Base URL required.");
    }

    /**
     * Checks the name and value, then removes every existing value for the name before adding, so
     * this header ends up with exactly this one value.
     */
    public final void addHeader(String str, String str2) {
        Preconditions.checkNotNullParameter(str, "name");
        Preconditions.checkNotNullParameter(str2, "value");
        HeadersBuilder headersBuilder = (HeadersBuilder) this.handler;
        headersBuilder.getClass();
        HeaderValidator.checkName(str);
        HeaderValidator.checkValue(str2, str);
        headersBuilder.removeAll(str);
        headersBuilder.addLenient(str, str2);
    }

    /**
     * A null value removes any tag stored under the type. Otherwise the value must be an instance
     * of the type, because Class.cast throws ClassCastException on a mismatch, and it replaces any
     * earlier tag for that type.
     */
    public final void setTag(Class cls, Object obj) {
        Preconditions.checkNotNullParameter(cls, "type");
        if (obj == null) {
            ((LinkedHashMap) this.holder).remove(cls);
            return;
        }
        if (((LinkedHashMap) this.holder).isEmpty()) {
            this.holder = new LinkedHashMap();
        }
        Map map = (LinkedHashMap) this.holder;
        Object cast = cls.cast(obj);
        Preconditions.checkNotNull(cast);
        map.put(cls, cast);
    }

    /**
     * Same transaction pattern, inserting through storage and returning the id the adapter
     * reports.
     */
    @Override
    public final long insert(PocSetting pocSetting) {
        long insertAndReturnId;
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        appDatabase_Impl.beginTransaction();
        try {
            insertAndReturnId = ((EntityInsertionAdapter) this.storage).insertAndReturnId(pocSetting);
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
        return insertAndReturnId;
    }

    /**
     * Number of distinct times held in storage.
     */
    @Override
    public final int size2() {
        return ((long[]) this.storage).length;
    }

    /**
     * Same transaction pattern, inserting through storage and returning the id the adapter
     * reports.
     */
    @Override
    public final long insert(PocDevice pocDevice) {
        long insertAndReturnId;
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        appDatabase_Impl.beginTransaction();
        try {
            insertAndReturnId = ((EntityInsertionAdapter) this.storage).insertAndReturnId(pocDevice);
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
        return insertAndReturnId;
    }

    /**
     * One value per distinct glucoseId among this device's eventId 8 rows, ordered by
     * eventDateCreate. The array is sized from the row count, so it is empty when nothing matches,
     * including for a null UUID.
     */
    @Override
    public final int[] getCalibrationGlu(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT typeDose FROM event where deviceUUID = ? and eventId = 8 group by glucoseId order by eventDateCreate asc", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int[] iArr = new int[query.getCount()];
            int i2 = 0;
            while (query.moveToNext()) {
                iArr[i2] = query.getInt(0);
                i2++;
            }
            return iArr;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Same filter and grouping as getCalibrationGlu, returning the glucoseId of each group.
     */
    @Override
    public final int[] getCalibrationGluId(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT glucoseId FROM event where deviceUUID = ? and eventId = 8 group by glucoseId order by eventDateCreate asc", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int[] iArr = new int[query.getCount()];
            int i2 = 0;
            while (query.moveToNext()) {
                iArr[i2] = query.getInt(0);
                i2++;
            }
            return iArr;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Both ids must match; the result is null when no row matches or either id is null. Only the
     * first row is read.
     */
    @Override
    public final PocDevice getDeviceByAllId(String str, String str2) {
        PocDevice pocDevice;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM device where userId = ? AND deviceUUID = ?", 2);
        boolean z = false;
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "ctType");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "address");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "bindDate");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "unBindDate");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "initEndDate");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "connectDate");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "disConnectDate");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "unBind");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "sureClose");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "initCount");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "endCount");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "sensorUpload");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "sensorEndUpload");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "PSNInfo");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "sensorInfo");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "sensorK");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "sensorOriginal");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "sensorR");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "lastGlucoseId");
            if (query.moveToFirst()) {
                PocDevice pocDevice2 = new PocDevice();
                pocDevice2.setUserId(query.isNull(columnIndex) ? null : query.getString(columnIndex));
                pocDevice2.setDeviceUUID(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                pocDevice2.setName(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocDevice2.setCtType(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocDevice2.setAddress(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                pocDevice2.setBindDate(DateConverter.toDate(query.isNull(columnIndex6) ? null : Long.valueOf(query.getLong(columnIndex6))));
                pocDevice2.setUnBindDate(DateConverter.toDate(query.isNull(columnIndex7) ? null : Long.valueOf(query.getLong(columnIndex7))));
                pocDevice2.setInitEndDate(DateConverter.toDate(query.isNull(columnIndex8) ? null : Long.valueOf(query.getLong(columnIndex8))));
                pocDevice2.setConnectDate(DateConverter.toDate(query.isNull(columnIndex9) ? null : Long.valueOf(query.getLong(columnIndex9))));
                pocDevice2.setDisConnectDate(DateConverter.toDate(query.isNull(columnIndex10) ? null : Long.valueOf(query.getLong(columnIndex10))));
                pocDevice2.setUnBind(enumUnBind.fromTypeId(query.getInt(columnIndex11)));
                pocDevice2.setSureClose(query.getInt(columnIndex12) != 0);
                pocDevice2.setInitCount(query.getInt(columnIndex13));
                pocDevice2.setEndCount(query.getInt(columnIndex14));
                if (query.getInt(columnIndex15) != 0) {
                    z = true;
                }
                pocDevice2.setSensorUpload(z);
                pocDevice2.setSensorEndUpload(query.getInt(columnIndex16) != 0);
                pocDevice2.setPSNInfo(query.isNull(columnIndex17) ? null : query.getString(columnIndex17));
                pocDevice2.setSensorInfo(query.isNull(columnIndex18) ? null : query.getString(columnIndex18));
                pocDevice2.setSensorK(query.getFloat(columnIndex19));
                pocDevice2.setSensorOriginal(query.isNull(columnIndex20) ? null : query.getString(columnIndex20));
                pocDevice2.setSensorR(query.getFloat(columnIndex21));
                pocDevice2.setLastGlucoseId(query.getInt(columnIndex22));
                pocDevice = pocDevice2;
            } else {
                pocDevice = null;
            }
            return pocDevice;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Looks up by UUID alone, across all users; only the first row is read.
     */
    @Override
    public final PocDevice getDeviceById(String str) {
        PocDevice pocDevice;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM device where deviceUUID = ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "ctType");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "address");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "bindDate");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "unBindDate");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "initEndDate");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "connectDate");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "disConnectDate");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "unBind");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "sureClose");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "initCount");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "endCount");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "sensorUpload");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "sensorEndUpload");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "PSNInfo");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "sensorInfo");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "sensorK");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "sensorOriginal");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "sensorR");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "lastGlucoseId");
            if (query.moveToFirst()) {
                PocDevice pocDevice2 = new PocDevice();
                pocDevice2.setUserId(query.isNull(columnIndex) ? null : query.getString(columnIndex));
                pocDevice2.setDeviceUUID(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                pocDevice2.setName(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocDevice2.setCtType(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocDevice2.setAddress(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                pocDevice2.setBindDate(DateConverter.toDate(query.isNull(columnIndex6) ? null : Long.valueOf(query.getLong(columnIndex6))));
                pocDevice2.setUnBindDate(DateConverter.toDate(query.isNull(columnIndex7) ? null : Long.valueOf(query.getLong(columnIndex7))));
                pocDevice2.setInitEndDate(DateConverter.toDate(query.isNull(columnIndex8) ? null : Long.valueOf(query.getLong(columnIndex8))));
                pocDevice2.setConnectDate(DateConverter.toDate(query.isNull(columnIndex9) ? null : Long.valueOf(query.getLong(columnIndex9))));
                pocDevice2.setDisConnectDate(DateConverter.toDate(query.isNull(columnIndex10) ? null : Long.valueOf(query.getLong(columnIndex10))));
                pocDevice2.setUnBind(enumUnBind.fromTypeId(query.getInt(columnIndex11)));
                boolean z = true;
                pocDevice2.setSureClose(query.getInt(columnIndex12) != 0);
                pocDevice2.setInitCount(query.getInt(columnIndex13));
                pocDevice2.setEndCount(query.getInt(columnIndex14));
                pocDevice2.setSensorUpload(query.getInt(columnIndex15) != 0);
                if (query.getInt(columnIndex16) == 0) {
                    z = false;
                }
                pocDevice2.setSensorEndUpload(z);
                pocDevice2.setPSNInfo(query.isNull(columnIndex17) ? null : query.getString(columnIndex17));
                pocDevice2.setSensorInfo(query.isNull(columnIndex18) ? null : query.getString(columnIndex18));
                pocDevice2.setSensorK(query.getFloat(columnIndex19));
                pocDevice2.setSensorOriginal(query.isNull(columnIndex20) ? null : query.getString(columnIndex20));
                pocDevice2.setSensorR(query.getFloat(columnIndex21));
                pocDevice2.setLastGlucoseId(query.getInt(columnIndex22));
                pocDevice = pocDevice2;
            } else {
                pocDevice = null;
            }
            return pocDevice;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * deviceUUid matches the deviceUUID column because SQLite column names are case-insensitive.
     * Returns one event with exactly this creation time, or null if there is none.
     */
    @Override
    public final PocEvent getEventByCreateTime(String str, long j) {
        PocEvent pocEvent;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE deviceUUid = ? and eventDateCreate = ? order by eventDateCreate asc LIMIT 1", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, j);
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "eventDateCreate");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "timeInMillis");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "glucoseId");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "eventId");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "typeName");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "typeDose");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "intakeUnit");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "sportDuration");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "calibrationType");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "notes");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "uploadType");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "isUpload");
            if (query.moveToFirst()) {
                PocEvent pocEvent2 = new PocEvent();
                pocEvent2.setEventDateCreate(query.getLong(columnIndex));
                pocEvent2.setTimeInMillis(query.getLong(columnIndex2));
                pocEvent2.setDeviceUUID(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocEvent2.setUserId(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocEvent2.setGlucoseId(query.getInt(columnIndex5));
                pocEvent2.setEventId(enumEvent.fromEventId(query.getInt(columnIndex6)));
                pocEvent2.setType(query.getInt(columnIndex7));
                pocEvent2.setTypeName(query.isNull(columnIndex8) ? null : query.getString(columnIndex8));
                pocEvent2.setTypeDose(query.getInt(columnIndex9));
                pocEvent2.setIntakeUnit(query.getInt(columnIndex10));
                pocEvent2.setSportDuration(query.getInt(columnIndex11));
                pocEvent2.setCalibrationType(query.getInt(columnIndex12));
                pocEvent2.setNotes(query.isNull(columnIndex13) ? null : query.getString(columnIndex13));
                pocEvent2.setUploadType(query.getInt(columnIndex14));
                pocEvent2.setUpload(query.getInt(columnIndex15) != 0);
                pocEvent = pocEvent2;
            } else {
                pocEvent = null;
            }
            return pocEvent;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * The first event, oldest first, for this device and glucoseId with calibrationType 0; null if
     * there is none.
     */
    @Override
    public final PocEvent getEventById(String str, int i2) {
        PocEvent pocEvent;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE deviceUUID = ? and glucoseId=? and calibrationType = 0 order by eventDateCreate asc LIMIT 1", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, i2);
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "eventDateCreate");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "timeInMillis");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "glucoseId");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "eventId");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "typeName");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "typeDose");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "intakeUnit");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "sportDuration");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "calibrationType");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "notes");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "uploadType");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "isUpload");
            if (query.moveToFirst()) {
                PocEvent pocEvent2 = new PocEvent();
                pocEvent2.setEventDateCreate(query.getLong(columnIndex));
                pocEvent2.setTimeInMillis(query.getLong(columnIndex2));
                pocEvent2.setDeviceUUID(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocEvent2.setUserId(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocEvent2.setGlucoseId(query.getInt(columnIndex5));
                pocEvent2.setEventId(enumEvent.fromEventId(query.getInt(columnIndex6)));
                pocEvent2.setType(query.getInt(columnIndex7));
                pocEvent2.setTypeName(query.isNull(columnIndex8) ? null : query.getString(columnIndex8));
                pocEvent2.setTypeDose(query.getInt(columnIndex9));
                pocEvent2.setIntakeUnit(query.getInt(columnIndex10));
                pocEvent2.setSportDuration(query.getInt(columnIndex11));
                pocEvent2.setCalibrationType(query.getInt(columnIndex12));
                pocEvent2.setNotes(query.isNull(columnIndex13) ? null : query.getString(columnIndex13));
                pocEvent2.setUploadType(query.getInt(columnIndex14));
                pocEvent2.setUpload(query.getInt(columnIndex15) != 0);
                pocEvent = pocEvent2;
            } else {
                pocEvent = null;
            }
            return pocEvent;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Selects by device through deviceUUid, not by user. Returns events not yet uploaded (isUpload
     * 0) except eventId 101, which getStarById returns separately per user.
     */
    @Override
    public final List getEventByUserId(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE deviceUUid = ? and eventId != 101 and isUpload == 0 order by eventDateCreate asc", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        boolean z = false;
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "eventDateCreate");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "timeInMillis");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "glucoseId");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "eventId");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "typeName");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "typeDose");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "intakeUnit");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "sportDuration");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "calibrationType");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "notes");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "uploadType");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "isUpload");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PocEvent pocEvent = new PocEvent();
                pocEvent.setEventDateCreate(query.getLong(columnIndex));
                pocEvent.setTimeInMillis(query.getLong(columnIndex2));
                pocEvent.setDeviceUUID(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocEvent.setUserId(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocEvent.setGlucoseId(query.getInt(columnIndex5));
                pocEvent.setEventId(enumEvent.fromEventId(query.getInt(columnIndex6)));
                pocEvent.setType(query.getInt(columnIndex7));
                pocEvent.setTypeName(query.isNull(columnIndex8) ? null : query.getString(columnIndex8));
                pocEvent.setTypeDose(query.getInt(columnIndex9));
                pocEvent.setIntakeUnit(query.getInt(columnIndex10));
                pocEvent.setSportDuration(query.getInt(columnIndex11));
                pocEvent.setCalibrationType(query.getInt(columnIndex12));
                pocEvent.setNotes(query.isNull(columnIndex13) ? null : query.getString(columnIndex13));
                pocEvent.setUploadType(query.getInt(columnIndex14));
                pocEvent.setUpload(query.getInt(columnIndex15) != 0 ? true : z);
                arrayList.add(pocEvent);
                z = false;
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * LiveData over the same SQL as getEventById(String), run again through the callable when the
     * event table changes.
     */
    @Override
    public final LiveData getEventLiveDateById(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE deviceUUID = ? and type!=11 and type!=12 and uploadType != 2 order by eventDateCreate asc", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        return ((AppDatabase_Impl) this.database).invalidationTracker.createLiveData(new String[]{"event"}, false, new PocQueryCallable(this, acquire, 2));
    }

    /**
     * Subscription, unsubscription and observation all run on the database's query executor.
     * BackpressureStrategy.LATEST keeps only the newest pending change signal, so a burst of
     * writes leads to one new query rather than one per write.
     */
    @Override
    public final Flowable getFlowableLatestDevice(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM device WHERE userId=? AND bindDate IS NOT NULL ORDER BY bindDate DESC LIMIT 1", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        String[] strArr = {"device"};
        PocDeviceQueryCallable pocDeviceQueryCallable = new PocDeviceQueryCallable(this, acquire, 1);
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        Executor executor = appDatabase_Impl.queryExecutor;
        io.reactivex.D_2 scheduler = RxSchedulers.ioScheduler;
        ExecutorScheduler executorScheduler = new ExecutorScheduler(executor);
        Maybe maybe = Maybe.fromCallable(pocDeviceQueryCallable);
        // re-run the query on the database executor whenever the device table changes
        return Flowable.create(new RoomFlowableOnSubscribe(strArr, appDatabase_Impl, 12, false), BackpressureStrategy.LATEST).subscribeOn(executorScheduler).unsubscribeOn(executorScheduler).observeOn(executorScheduler).flatMapMaybe(new com.google.android.material.floatingactionbutton.d_2(26, maybe));
    }

    /**
     * The most recently bound device of the user, or null when there is none.
     */
    @Override
    public final PocDevice getLatestDevice(String str) {
        PocDevice pocDevice;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM device WHERE userId=? AND bindDate IS NOT NULL ORDER BY bindDate DESC LIMIT 1", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "ctType");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "address");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "bindDate");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "unBindDate");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "initEndDate");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "connectDate");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "disConnectDate");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "unBind");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "sureClose");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "initCount");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "endCount");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "sensorUpload");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "sensorEndUpload");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "PSNInfo");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "sensorInfo");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "sensorK");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "sensorOriginal");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "sensorR");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "lastGlucoseId");
            if (query.moveToFirst()) {
                PocDevice pocDevice2 = new PocDevice();
                pocDevice2.setUserId(query.isNull(columnIndex) ? null : query.getString(columnIndex));
                pocDevice2.setDeviceUUID(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                pocDevice2.setName(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocDevice2.setCtType(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocDevice2.setAddress(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                pocDevice2.setBindDate(DateConverter.toDate(query.isNull(columnIndex6) ? null : Long.valueOf(query.getLong(columnIndex6))));
                pocDevice2.setUnBindDate(DateConverter.toDate(query.isNull(columnIndex7) ? null : Long.valueOf(query.getLong(columnIndex7))));
                pocDevice2.setInitEndDate(DateConverter.toDate(query.isNull(columnIndex8) ? null : Long.valueOf(query.getLong(columnIndex8))));
                pocDevice2.setConnectDate(DateConverter.toDate(query.isNull(columnIndex9) ? null : Long.valueOf(query.getLong(columnIndex9))));
                pocDevice2.setDisConnectDate(DateConverter.toDate(query.isNull(columnIndex10) ? null : Long.valueOf(query.getLong(columnIndex10))));
                pocDevice2.setUnBind(enumUnBind.fromTypeId(query.getInt(columnIndex11)));
                pocDevice2.setSureClose(query.getInt(columnIndex12) != 0);
                pocDevice2.setInitCount(query.getInt(columnIndex13));
                pocDevice2.setEndCount(query.getInt(columnIndex14));
                pocDevice2.setSensorUpload(query.getInt(columnIndex15) != 0);
                pocDevice2.setSensorEndUpload(query.getInt(columnIndex16) != 0);
                pocDevice2.setPSNInfo(query.isNull(columnIndex17) ? null : query.getString(columnIndex17));
                pocDevice2.setSensorInfo(query.isNull(columnIndex18) ? null : query.getString(columnIndex18));
                pocDevice2.setSensorK(query.getFloat(columnIndex19));
                pocDevice2.setSensorOriginal(query.isNull(columnIndex20) ? null : query.getString(columnIndex20));
                pocDevice2.setSensorR(query.getFloat(columnIndex21));
                pocDevice2.setLastGlucoseId(query.getInt(columnIndex22));
                pocDevice = pocDevice2;
            } else {
                pocDevice = null;
            }
            return pocDevice;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Same query as getLatestDevice apart from keyword case.
     */
    @Override
    public final PocDevice getLatestDeviceByUserId(String str) {
        PocDevice pocDevice;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM device where userId=? AND bindDate IS NOT NULL ORDER BY bindDate DESC LIMIT 1", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "ctType");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "address");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "bindDate");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "unBindDate");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "initEndDate");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "connectDate");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "disConnectDate");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "unBind");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "sureClose");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "initCount");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "endCount");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "sensorUpload");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "sensorEndUpload");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "PSNInfo");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "sensorInfo");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "sensorK");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "sensorOriginal");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "sensorR");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "lastGlucoseId");
            if (query.moveToFirst()) {
                PocDevice pocDevice2 = new PocDevice();
                pocDevice2.setUserId(query.isNull(columnIndex) ? null : query.getString(columnIndex));
                pocDevice2.setDeviceUUID(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                pocDevice2.setName(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocDevice2.setCtType(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocDevice2.setAddress(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                pocDevice2.setBindDate(DateConverter.toDate(query.isNull(columnIndex6) ? null : Long.valueOf(query.getLong(columnIndex6))));
                pocDevice2.setUnBindDate(DateConverter.toDate(query.isNull(columnIndex7) ? null : Long.valueOf(query.getLong(columnIndex7))));
                pocDevice2.setInitEndDate(DateConverter.toDate(query.isNull(columnIndex8) ? null : Long.valueOf(query.getLong(columnIndex8))));
                pocDevice2.setConnectDate(DateConverter.toDate(query.isNull(columnIndex9) ? null : Long.valueOf(query.getLong(columnIndex9))));
                pocDevice2.setDisConnectDate(DateConverter.toDate(query.isNull(columnIndex10) ? null : Long.valueOf(query.getLong(columnIndex10))));
                pocDevice2.setUnBind(enumUnBind.fromTypeId(query.getInt(columnIndex11)));
                pocDevice2.setSureClose(query.getInt(columnIndex12) != 0);
                pocDevice2.setInitCount(query.getInt(columnIndex13));
                pocDevice2.setEndCount(query.getInt(columnIndex14));
                pocDevice2.setSensorUpload(query.getInt(columnIndex15) != 0);
                pocDevice2.setSensorEndUpload(query.getInt(columnIndex16) != 0);
                pocDevice2.setPSNInfo(query.isNull(columnIndex17) ? null : query.getString(columnIndex17));
                pocDevice2.setSensorInfo(query.isNull(columnIndex18) ? null : query.getString(columnIndex18));
                pocDevice2.setSensorK(query.getFloat(columnIndex19));
                pocDevice2.setSensorOriginal(query.isNull(columnIndex20) ? null : query.getString(columnIndex20));
                pocDevice2.setSensorR(query.getFloat(columnIndex21));
                pocDevice2.setLastGlucoseId(query.getInt(columnIndex22));
                pocDevice = pocDevice2;
            } else {
                pocDevice = null;
            }
            return pocDevice;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * LiveData form of getLatestDeviceByUserId, refreshed when the device table changes.
     */
    @Override
    public final LiveData getLiveDataLatestDevice(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM device where userId=? AND bindDate IS NOT NULL ORDER BY bindDate DESC LIMIT 1", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        return ((AppDatabase_Impl) this.database).invalidationTracker.createLiveData(new String[]{"device"}, false, new PocDeviceQueryCallable(this, acquire, 0));
    }

    /**
     * LiveData form of getSetting(String), refreshed when the setting table changes.
     */
    @Override
    public final LiveData getLiveDataSetting(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM setting where userId = ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        return ((AppDatabase_Impl) this.database).invalidationTracker.createLiveData(new String[]{"setting"}, false, new PocQueryCallable(this, acquire, 3));
    }

    /**
     * Not yet uploaded eventId 101 events of one user, oldest first.
     */
    @Override
    public final List getStarById(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE userId = ? and eventId = 101 and isUpload == 0 order by eventDateCreate asc", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        boolean z = false;
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "eventDateCreate");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "timeInMillis");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "glucoseId");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "eventId");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "typeName");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "typeDose");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "intakeUnit");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "sportDuration");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "calibrationType");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "notes");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "uploadType");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "isUpload");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PocEvent pocEvent = new PocEvent();
                pocEvent.setEventDateCreate(query.getLong(columnIndex));
                pocEvent.setTimeInMillis(query.getLong(columnIndex2));
                pocEvent.setDeviceUUID(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocEvent.setUserId(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocEvent.setGlucoseId(query.getInt(columnIndex5));
                pocEvent.setEventId(enumEvent.fromEventId(query.getInt(columnIndex6)));
                pocEvent.setType(query.getInt(columnIndex7));
                pocEvent.setTypeName(query.isNull(columnIndex8) ? null : query.getString(columnIndex8));
                pocEvent.setTypeDose(query.getInt(columnIndex9));
                pocEvent.setIntakeUnit(query.getInt(columnIndex10));
                pocEvent.setSportDuration(query.getInt(columnIndex11));
                pocEvent.setCalibrationType(query.getInt(columnIndex12));
                pocEvent.setNotes(query.isNull(columnIndex13) ? null : query.getString(columnIndex13));
                pocEvent.setUploadType(query.getInt(columnIndex14));
                pocEvent.setUpload(query.getInt(columnIndex15) != 0 ? true : z);
                arrayList.add(pocEvent);
                z = false;
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * There is no LIMIT, so if several rows share the user and creation time, only the first is
     * mapped.
     */
    @Override
    public final PocEvent getUnUpdateById(String str, long j) {
        PocEvent pocEvent;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE userId = ? and eventDateCreate = ?", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, j);
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "eventDateCreate");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "timeInMillis");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "glucoseId");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "eventId");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "typeName");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "typeDose");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "intakeUnit");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "sportDuration");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "calibrationType");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "notes");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "uploadType");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "isUpload");
            if (query.moveToFirst()) {
                PocEvent pocEvent2 = new PocEvent();
                pocEvent2.setEventDateCreate(query.getLong(columnIndex));
                pocEvent2.setTimeInMillis(query.getLong(columnIndex2));
                pocEvent2.setDeviceUUID(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocEvent2.setUserId(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocEvent2.setGlucoseId(query.getInt(columnIndex5));
                pocEvent2.setEventId(enumEvent.fromEventId(query.getInt(columnIndex6)));
                pocEvent2.setType(query.getInt(columnIndex7));
                pocEvent2.setTypeName(query.isNull(columnIndex8) ? null : query.getString(columnIndex8));
                pocEvent2.setTypeDose(query.getInt(columnIndex9));
                pocEvent2.setIntakeUnit(query.getInt(columnIndex10));
                pocEvent2.setSportDuration(query.getInt(columnIndex11));
                pocEvent2.setCalibrationType(query.getInt(columnIndex12));
                pocEvent2.setNotes(query.isNull(columnIndex13) ? null : query.getString(columnIndex13));
                pocEvent2.setUploadType(query.getInt(columnIndex14));
                pocEvent2.setUpload(query.getInt(columnIndex15) != 0);
                pocEvent = pocEvent2;
            } else {
                pocEvent = null;
            }
            return pocEvent;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Only the first row is mapped; the result is null when no row matches.
     */
    @Override
    public final PocDevice getUpdateLatestDeviceByUserId(String str) {
        PocDevice pocDevice;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM device where userId=? AND sensorUpload!=null AND bindDate IS NOT NULL ORDER BY bindDate DESC LIMIT 1", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "ctType");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "address");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "bindDate");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "unBindDate");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "initEndDate");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "connectDate");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "disConnectDate");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "unBind");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "sureClose");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "initCount");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "endCount");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "sensorUpload");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "sensorEndUpload");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "PSNInfo");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "sensorInfo");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "sensorK");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "sensorOriginal");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "sensorR");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "lastGlucoseId");
            if (query.moveToFirst()) {
                PocDevice pocDevice2 = new PocDevice();
                pocDevice2.setUserId(query.isNull(columnIndex) ? null : query.getString(columnIndex));
                pocDevice2.setDeviceUUID(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                pocDevice2.setName(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocDevice2.setCtType(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocDevice2.setAddress(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                pocDevice2.setBindDate(DateConverter.toDate(query.isNull(columnIndex6) ? null : Long.valueOf(query.getLong(columnIndex6))));
                pocDevice2.setUnBindDate(DateConverter.toDate(query.isNull(columnIndex7) ? null : Long.valueOf(query.getLong(columnIndex7))));
                pocDevice2.setInitEndDate(DateConverter.toDate(query.isNull(columnIndex8) ? null : Long.valueOf(query.getLong(columnIndex8))));
                pocDevice2.setConnectDate(DateConverter.toDate(query.isNull(columnIndex9) ? null : Long.valueOf(query.getLong(columnIndex9))));
                pocDevice2.setDisConnectDate(DateConverter.toDate(query.isNull(columnIndex10) ? null : Long.valueOf(query.getLong(columnIndex10))));
                pocDevice2.setUnBind(enumUnBind.fromTypeId(query.getInt(columnIndex11)));
                pocDevice2.setSureClose(query.getInt(columnIndex12) != 0);
                pocDevice2.setInitCount(query.getInt(columnIndex13));
                pocDevice2.setEndCount(query.getInt(columnIndex14));
                pocDevice2.setSensorUpload(query.getInt(columnIndex15) != 0);
                pocDevice2.setSensorEndUpload(query.getInt(columnIndex16) != 0);
                pocDevice2.setPSNInfo(query.isNull(columnIndex17) ? null : query.getString(columnIndex17));
                pocDevice2.setSensorInfo(query.isNull(columnIndex18) ? null : query.getString(columnIndex18));
                pocDevice2.setSensorK(query.getFloat(columnIndex19));
                pocDevice2.setSensorOriginal(query.isNull(columnIndex20) ? null : query.getString(columnIndex20));
                pocDevice2.setSensorR(query.getFloat(columnIndex21));
                pocDevice2.setLastGlucoseId(query.getInt(columnIndex22));
                pocDevice = pocDevice2;
            } else {
                pocDevice = null;
            }
            return pocDevice;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Updates all given events in one transaction through updater; a throw leaves none of them
     * committed.
     */
    @Override
    public final int update(PocEvent... pocEventArr) {
        int handleMultiple;
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        appDatabase_Impl.beginTransaction();
        try {
            handleMultiple = ((EntityDeleteOrUpdateAdapter) this.updater).handleMultiple(pocEventArr);
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
        return handleMultiple;
    }

    /**
     * Same transaction pattern, updating through updater.
     */
    @Override
    public final int update(PocDevice pocDevice) {
        int handle;
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        appDatabase_Impl.beginTransaction();
        try {
            handle = ((EntityDeleteOrUpdateAdapter) this.updater).handle(pocDevice);
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
        return handle;
    }

    /**
     * Needs the URL that initBaseUrl stores in database, otherwise it throws
     * IllegalStateException. The tags are copied into an unmodifiable map, or an empty map when
     * there are none, so later setTag calls do not change the built Request.
     */
    public final Request buildRequest() {
        HttpUrl httpUrl = (HttpUrl) this.database;
        if (httpUrl != null) {
            String str = (String) this.storage;
            Headers build = ((HeadersBuilder) this.handler).build();
            RequestBody requestBody = (RequestBody) this.updater;
            Map map = (LinkedHashMap) this.holder;
            byte[] bArr = Util.EMPTY_BYTE_ARRAY;
            Preconditions.checkNotNullParameter(map, "<this>");
            Map map2 = kotlin.collections.MapsKt.emptyMap();
            if (!map.isEmpty()) {
                map2 = Collections.unmodifiableMap(new LinkedHashMap(map));
                Preconditions.checkNotNullExpressionValue(map2, "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
            }
            return new Request(httpUrl, str, build, requestBody, map2);
        }
        throw new IllegalStateException("url == null");
    }
}
