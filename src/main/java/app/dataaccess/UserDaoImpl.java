package app.dataaccess;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.emoji2.text.l_2;
import androidx.emoji2.text.p_2;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkProgressDao;

import app.accessibility.PageAction;
import app.actionmode.ActionModeCallback;
import app.actionmode.ActionModeWrapper;
import app.actionmode.SupportActionMode;
import app.ble.support.Assertions;
import app.ble.support.CursorUtil;
import app.ble.support.DateConverter;
import app.ble.support.ErrorReporter;
import app.ble.support.SqlPlaceholders;
import app.ble.support.StringUtils;
import app.bits.BitReader;
import app.callback.ResultConsumer;
import app.collection.ArrayMap;
import app.collection.IdMap;
import app.collection.ObjectPool;
import app.compat.MetadataTable;
import app.compat.ViewTagCache;
import app.net.auth.ResponseMapper;
import app.core.SingletonProvider;
import app.db.RoomDatabase;
import app.db.SqlQuery;
import app.db.StatementPool;
import app.dbimpl.EntityInserter;
import app.dbimpl.IndexedStatement;
import app.dbimpl.QueryCallable;
import app.dbuser.UserWriteAdapter;
import app.errors.ErrorConsumer;
import app.factory.InstanceFactory;
import app.flatbuffer.ByteTable;
import app.frame.FrameSize;
import app.guard.MetricsGuard;
import app.http.HttpEngine;
import app.http.call.AsyncCall;
import app.http.call.CallExecutor;
import app.http.call.ConnectionPool;
import app.http.util.HttpUtil;
import app.http.util.NamedThreadFactory;
import app.inject.DependencyProvider;
import app.media.ByteArrayReader;
import app.media.Consumer;
import app.media.Log;
import app.media.ParsingUtils;
import app.menu.MenuWrapper;
import app.menu.NotificationHelper;
import app.menu.WindowClickListener;
import app.menu.item.CompatMenuItem;
import app.pool.Pool;
import app.provider.Provider;
import app.rx.CompositeDisposable;
import app.rx.Disposable;
import app.rx.android.MainSchedulers;
import app.rx.schedulers.BackgroundSchedulers;
import app.sqlite.SupportStatement;
import app.store.BackendStore;
import app.subtitle.Cue;
import app.subtitle.SubtitleParser;
import app.subtitle.dvb.DvbSubState;
import app.subtitle.vobsub.VobsubState;
import app.text.SubtitleCue;
import app.ui.Logger;
import app.core.RequestWrapper;
import app.error.UploadTask;
import app.upload.WorkScheduler;
import app.work.Data;

import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.quanerix.cgmblelib.Enum.enumDiabetes;
import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.Enum.enumGender;
import com.quanerix.cgmblelib.database.AppDatabase_Impl;
import com.quanerix.cgmblelib.database.dao.DaoUser;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.network.InterfaceRequest;
import com.quanerix.cgmblelib.network.entity.BeanRequest;
import com.quanerix.cgmblelib.network.entity.signout.LoginOutRequest;
import com.quanerix.cgmblelib.network.entity.upload.Event;

import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.ExceptionHelper;

import java.io.InterruptedIOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.Inflater;

import okhttp3.internal.connection.RealConnection;

//根据 kind 充当不同角色的通用实现类
public final class UserDaoImpl implements WorkProgressDao, InstanceFactory, SubtitleParser, ActionModeCallback, CompletableObserver, MaybeObserver, SingleObserver, DaoUser {
    /**
     * Every method casts holder, helper, store and extra to the types stored for its kind, so
     * calling a method meant for another kind fails with a ClassCastException or
     * NullPointerException. Kinds set here: 4 dependency graph, 5 WorkProgress DAO, 6 metadata, 7
     * ViewPager2 accessibility, 9 and 13 subtitle decoders, 10 action mode adapter, 11 call
     * queues, 12 upload task factory, 14, 16 and 17 observers, 18 user DAO, 19 frame flags.
     */
    public static UserDaoImpl instance;
    public final int kind;
    public Object holder;
    public Object helper;
    public Object store;
    public Object extra;

    /**
     * All four fields are left null for the caller to fill, as getInstance does.
     */
    public UserDaoImpl(int kind, boolean flag) {
        this.kind = kind;
    }

    public UserDaoImpl(Object holder, Object helper, Object store, Object extra, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.helper = helper;
        this.store = store;
        this.extra = extra;
    }

    /**
     * Kinds 4, 9 and 11 get their own containers. Every other kind passed here gets the pools,
     * SparseArray and IdMap of the default branch. Kind 11 leaves holder null for
     * getExecutorService to fill on first use.
     */
    public UserDaoImpl(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                this.holder = new Pool(10);
                this.helper = new ArrayMap(0);
                this.store = new ArrayList<>();
                this.extra = new HashSet<>();
                break;
            case 9:
                this.holder = new ByteArrayReader();
                this.helper = new ByteArrayReader();
                this.store = new DvbSubState();
                break;
            case 11:
                this.helper = new ArrayDeque<>();
                this.store = new ArrayDeque<>();
                this.extra = new ArrayDeque<>();
                break;
            default:
                this.holder = new ObjectPool(0);
                this.helper = new SparseArray<>();
                this.store = new IdMap();
                this.extra = new ObjectPool(0);
                break;
        }
    }

    public UserDaoImpl(WorkDatabase_Impl workDatabase_Impl) {
        this.kind = 5;
        this.holder = workDatabase_Impl;
        this.helper = new EntityInserter(workDatabase_Impl, 4);
        this.store = new IndexedStatement(workDatabase_Impl, 1);
        this.extra = new IndexedStatement(workDatabase_Impl, 2);
    }

    public UserDaoImpl(AppDatabase_Impl appDatabase_Impl) {
        this.kind = 18;
        this.holder = appDatabase_Impl;
        this.helper = new EntityInserter(appDatabase_Impl, 12);
        this.store = new UserWriteAdapter(appDatabase_Impl, 8);
        this.extra = new UserWriteAdapter(appDatabase_Impl, 9);
    }

    public UserDaoImpl(List list) {
        this.kind = 13;
        this.holder = new ByteArrayReader();
        this.helper = new ByteArrayReader();
        VobsubState vobsubState = new VobsubState();
        this.store = vobsubState;
        // Only the first list element is read: the index text as UTF-8 bytes, trimmed before
        // splitting.
        String idxText = new String((byte[]) list.get(0), StandardCharsets.UTF_8).trim();
        String infoString = ParsingUtils.INFO_STRING;
        // Lines are split on \n or \r\n. The -1 limit keeps empty trailing fields.
        for (String line : idxText.split("\\r?\\n", -1)) {
            if (line.startsWith("palette: ")) {
                // "palette: " is 9 characters long. Values are hex, so "ff0000" parses to
                // 0x00ff0000. The array is as long as the number of comma-separated values.
                String[] colorValues = line.substring(9).split(",", -1);
                vobsubState.palette = new int[colorValues.length];
                for (int i = 0; i < colorValues.length; i++) {
                    int[] palette = vobsubState.palette;
                    String colorValue = colorValues[i].trim();
                    int color = 0;
                    try {
                        color = Integer.parseInt(colorValue, 16);
                    } catch (RuntimeException e) {
                        //无法解析的颜色按 0 处理
                    }
                    palette[i] = color;
                }
            } else if (line.startsWith("size: ")) {
                // "size: " is 6 characters long, and "720x480" gives width 720 and height 480.
                // Anything other than two parts leaves hasPlane false, and decode then builds no
                // cues.
                String[] sizeValues = line.substring(6).trim().split("x", -1);
                if (sizeValues.length == 2) {
                    try {
                        vobsubState.planeWidth = Integer.parseInt(sizeValues[0]);
                        vobsubState.planeHeight = Integer.parseInt(sizeValues[1]);
                        vobsubState.hasPlane = true;
                    } catch (RuntimeException e) {
                        Log.warn("VobsubParser", "Parsing IDX failed", e);
                    }
                }
            }
        }
    }

    public UserDaoImpl(Typeface typeface, ByteTable byteTable) {
        this.kind = 6;
        this.extra = typeface;
        this.holder = byteTable;
        this.store = new p_2(1024);
        // An offset of 0 means the field is absent, and the count is 0. Otherwise the field holds
        // a relative offset: the vector starts at the field position plus the stored int, and its
        // first int is the element count.
        int listOffset = byteTable.offset(6);
        int charCount;
        if (listOffset != 0) {
            int fieldPosition = listOffset + byteTable.position;
            int vectorPosition = ((ByteBuffer) byteTable.buffer).getInt(fieldPosition) + fieldPosition;
            charCount = ((ByteBuffer) byteTable.buffer).getInt(vectorPosition);
        } else {
            charCount = 0;
        }
        // Two chars per item, because Character.toChars writes one char for a codepoint up to
        // U+FFFF and a surrogate pair above it. Item i is written at index 2i.
        this.helper = new char[charCount * 2];
        int listOffset2 = byteTable.offset(6);
        int itemCount;
        if (listOffset2 != 0) {
            int fieldPosition = listOffset2 + byteTable.position;
            int vectorPosition = ((ByteBuffer) byteTable.buffer).getInt(fieldPosition) + fieldPosition;
            itemCount = ((ByteBuffer) byteTable.buffer).getInt(vectorPosition);
        } else {
            itemCount = 0;
        }
        for (int index = 0; index < itemCount; index++) {
            l_2 metadata = new l_2(this, index);
            MetadataTable metadataTable = metadata.c();
            int idOffset = metadataTable.offset(4);
            // A missing id field gives codepoint 0.
            int codepoint = idOffset != 0 ? ((ByteBuffer) metadataTable.buffer).getInt(idOffset + metadataTable.position) : 0;
            Character.toChars(codepoint, (char[]) this.helper, index * 2);
            // Construction fails on an item whose b() is not positive, since b() − 1 is passed on
            // as lastIndex.
            Assertions.check("invalid metadata codepoint length", metadata.b() > 0);
            int lastIndex = metadata.b() - 1;
            ((p_2) this.store).a(metadata, 0, lastIndex);
        }
    }

    public UserDaoImpl(SingleObserver observer, CompositeDisposable compositeDisposable, AtomicBoolean atomicBoolean) {
        this.kind = 17;
        this.helper = observer;
        this.holder = compositeDisposable;
        this.store = atomicBoolean;
    }

    public UserDaoImpl(CompositeDisposable compositeDisposable, CompletableObserver observer, AtomicBoolean atomicBoolean) {
        this.kind = 14;
        this.holder = atomicBoolean;
        this.helper = compositeDisposable;
        this.store = observer;
    }

    public UserDaoImpl(MaybeObserver observer, CompositeDisposable compositeDisposable, AtomicBoolean atomicBoolean) {
        this.kind = 16;
        this.holder = observer;
        this.store = compositeDisposable;
        this.helper = atomicBoolean;
    }

    public UserDaoImpl(Context context, ActionMode.Callback callback) {
        this.kind = 10;
        this.helper = context;
        this.holder = callback;
        this.store = new ArrayList<>();
        this.extra = new ArrayMap(0);
    }

    public UserDaoImpl(List list, Provider provider, Provider provider2, Provider provider3) {
        this.kind = 12;
        // A null list becomes an empty list. A non-null one is copied, so later changes to the
        // caller's list are not seen, and copyOf rejects null elements.
        this.holder = list != null ? ImmutableList.copyOf(list) : ImmutableList.of();
        this.helper = provider;
        this.store = provider2;
        this.extra = provider3;
    }

    /**
     * Both new arrays match frameSize.size in length and start all false. flags is kept as given.
     */
    public UserDaoImpl(FrameSize frameSize, boolean[] flags) {
        this.kind = 19;
        this.holder = frameSize;
        this.helper = flags;
        int count = frameSize.size;
        this.store = new boolean[count];
        this.extra = new boolean[count];
    }

    public UserDaoImpl(ViewPager2 viewPager2) {
        this.kind = 7;
        this.extra = viewPager2;
        // Both page commands are built with this instance.
        this.holder = new RequestWrapper(this);
        this.helper = new androidx.appcompat.widget.p_2(6, this);
    }

    @Override
    public void delete(String workSpecId) {
        // The delete runs in its own transaction. The pooled statement is released in finally even
        // if the delete throws.
        RoomDatabase roomDatabase = (WorkDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        StatementPool statementPool = (IndexedStatement) this.store;
        SupportStatement acquire = statementPool.acquire();
        if (workSpecId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, workSpecId);
        }
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            statementPool.release(acquire);
        }
    }

    @Override
    public PocUser getUser() {
        // Only the first row is read, so if several users share the latest signInTime, one of them
        // is returned. An empty table, or one where every signInTime is NULL, makes MAX return
        // NULL; the comparison then matches nothing and the method returns null.
        SqlQuery acquire = SqlQuery.acquire(0, "SELECT * FROM user where signInTime = (SELECT MAX(signInTime) FROM user)");
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        Cursor query = roomDatabase.query(acquire);
        try {
            // Column indexes are looked up by name once per query, so the row reads below do not
            // depend on column order.
            int indexUserId = CursorUtil.getColumnIndex(query, "userId");
            int indexEmail = CursorUtil.getColumnIndex(query, "email");
            int indexHeadPicture = CursorUtil.getColumnIndex(query, "headPicture");
            int indexPassword = CursorUtil.getColumnIndex(query, "password");
            int indexDiabetes = CursorUtil.getColumnIndex(query, "diabetes");
            int indexNameNick = CursorUtil.getColumnIndex(query, "nameNick");
            int indexName = CursorUtil.getColumnIndex(query, "name");
            int indexGender = CursorUtil.getColumnIndex(query, "gender");
            int indexBirthday = CursorUtil.getColumnIndex(query, "birthday");
            int indexHeight = CursorUtil.getColumnIndex(query, "height");
            int indexWeight = CursorUtil.getColumnIndex(query, "weight");
            int indexCountryAddress = CursorUtil.getColumnIndex(query, "countryAddress");
            int indexSignInTime = CursorUtil.getColumnIndex(query, "signInTime");
            int indexSignOutTime = CursorUtil.getColumnIndex(query, "signOutTime");
            int indexIsSignIn = CursorUtil.getColumnIndex(query, "isSignIn");
            int indexSignToken = CursorUtil.getColumnIndex(query, "signToken");
            int indexTokenChangeTime = CursorUtil.getColumnIndex(query, "tokenChangeTime");
            int indexTokenExpireTime = CursorUtil.getColumnIndex(query, "tokenExpireTime");
            int indexRefreshToken = CursorUtil.getColumnIndex(query, "refreshToken");
            int indexRefreshExpiresAt = CursorUtil.getColumnIndex(query, "refreshExpiresAt");
            int indexChangeDate = CursorUtil.getColumnIndex(query, "changeDate");
            int indexAgreedTime = CursorUtil.getColumnIndex(query, "agreedTime");
            int indexAgreedEventTime = CursorUtil.getColumnIndex(query, "agreedEventTime");
            PocUser pocUser = null;
            Long changeDate = null;
            if (query.moveToFirst()) {
                PocUser user = new PocUser();
                user.setUserId(query.isNull(indexUserId) ? null : query.getString(indexUserId));
                user.setEmail(query.isNull(indexEmail) ? null : query.getString(indexEmail));
                user.setHeadPicture(query.isNull(indexHeadPicture) ? null : query.getString(indexHeadPicture));
                user.setPassword(query.isNull(indexPassword) ? null : query.getString(indexPassword));
                // diabetes, gender, height, weight, isSignIn and the two agreed times are read
                // without a null check. Every other column maps SQL NULL to null.
                user.setDiabetes(enumDiabetes.fromTypeId(query.getInt(indexDiabetes)));
                user.setNameNick(query.isNull(indexNameNick) ? null : query.getString(indexNameNick));
                user.setName(query.isNull(indexName) ? null : query.getString(indexName));
                user.setGender(enumGender.fromGenderId(query.getInt(indexGender)));
                user.setBirthday(DateConverter.toDate(query.isNull(indexBirthday) ? null : Long.valueOf(query.getLong(indexBirthday))));
                user.setHeight(query.getInt(indexHeight));
                user.setWeight(query.getInt(indexWeight));
                user.setCountryAddress(query.isNull(indexCountryAddress) ? null : query.getString(indexCountryAddress));
                user.setSignInTime(DateConverter.toDate(query.isNull(indexSignInTime) ? null : Long.valueOf(query.getLong(indexSignInTime))));
                user.setSignOutTime(DateConverter.toDate(query.isNull(indexSignOutTime) ? null : Long.valueOf(query.getLong(indexSignOutTime))));
                // Any nonzero stored value counts as signed in.
                user.setSignIn(query.getInt(indexIsSignIn) != 0);
                user.setSignToken(query.isNull(indexSignToken) ? null : query.getString(indexSignToken));
                user.setTokenChangeTime(DateConverter.toDate(query.isNull(indexTokenChangeTime) ? null : Long.valueOf(query.getLong(indexTokenChangeTime))));
                user.setTokenExpireTime(DateConverter.toDate(query.isNull(indexTokenExpireTime) ? null : Long.valueOf(query.getLong(indexTokenExpireTime))));
                user.setRefreshToken(query.isNull(indexRefreshToken) ? null : query.getString(indexRefreshToken));
                user.setRefreshExpiresAt(DateConverter.toDate(query.isNull(indexRefreshExpiresAt) ? null : Long.valueOf(query.getLong(indexRefreshExpiresAt))));
                if (!query.isNull(indexChangeDate)) {
                    changeDate = Long.valueOf(query.getLong(indexChangeDate));
                }
                user.setChangeDate(DateConverter.toDate(changeDate));
                user.setAgreedTime(query.getInt(indexAgreedTime));
                user.setAgreedEventTime(query.getInt(indexAgreedEventTime));
                pocUser = user;
            }
            return pocUser;
        } finally {
            // The cursor is closed and the query released in finally, on success and when mapping
            // throws.
            query.close();
            acquire.release();
        }
    }

    @Override
    public void insert(WorkProgress workProgress) {
        // The insert is committed only if it returns normally; an exception leaves the transaction
        // to be ended without success.
        RoomDatabase roomDatabase = (WorkDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            ((EntityInserter) this.helper).insert(workProgress);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public long insert(PocUser pocUser) {
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            // Returns the row id reported by insertAndReturnId.
            long insertAndReturnId = ((EntityInserter) this.helper).insertAndReturnId(pocUser);
            roomDatabase.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public int delete(PocUser... pocUserArr) {
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            // Returns the count reported by deleteUsers for the given users.
            int deleteUsers = ((UserWriteAdapter) this.store).deleteUsers(pocUserArr);
            roomDatabase.setTransactionSuccessful();
            return deleteUsers;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public PocUser getUser(String userId) {
        SqlQuery acquire = SqlQuery.acquire(1, "SELECT * FROM user where userId = ?");
        // A null id binds SQL NULL. "userId = NULL" matches no row, so the result is null.
        if (userId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, userId);
        }
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        Cursor query = roomDatabase.query(acquire);
        try {
            int indexUserId = CursorUtil.getColumnIndex(query, "userId");
            int indexEmail = CursorUtil.getColumnIndex(query, "email");
            int indexHeadPicture = CursorUtil.getColumnIndex(query, "headPicture");
            int indexPassword = CursorUtil.getColumnIndex(query, "password");
            int indexDiabetes = CursorUtil.getColumnIndex(query, "diabetes");
            int indexNameNick = CursorUtil.getColumnIndex(query, "nameNick");
            int indexName = CursorUtil.getColumnIndex(query, "name");
            int indexGender = CursorUtil.getColumnIndex(query, "gender");
            int indexBirthday = CursorUtil.getColumnIndex(query, "birthday");
            int indexHeight = CursorUtil.getColumnIndex(query, "height");
            int indexWeight = CursorUtil.getColumnIndex(query, "weight");
            int indexCountryAddress = CursorUtil.getColumnIndex(query, "countryAddress");
            int indexSignInTime = CursorUtil.getColumnIndex(query, "signInTime");
            int indexSignOutTime = CursorUtil.getColumnIndex(query, "signOutTime");
            int indexIsSignIn = CursorUtil.getColumnIndex(query, "isSignIn");
            int indexSignToken = CursorUtil.getColumnIndex(query, "signToken");
            int indexTokenChangeTime = CursorUtil.getColumnIndex(query, "tokenChangeTime");
            int indexTokenExpireTime = CursorUtil.getColumnIndex(query, "tokenExpireTime");
            int indexRefreshToken = CursorUtil.getColumnIndex(query, "refreshToken");
            int indexRefreshExpiresAt = CursorUtil.getColumnIndex(query, "refreshExpiresAt");
            int indexChangeDate = CursorUtil.getColumnIndex(query, "changeDate");
            int indexAgreedTime = CursorUtil.getColumnIndex(query, "agreedTime");
            int indexAgreedEventTime = CursorUtil.getColumnIndex(query, "agreedEventTime");
            PocUser pocUser = null;
            Long changeDate = null;
            if (query.moveToFirst()) {
                PocUser user = new PocUser();
                user.setUserId(query.isNull(indexUserId) ? null : query.getString(indexUserId));
                user.setEmail(query.isNull(indexEmail) ? null : query.getString(indexEmail));
                user.setHeadPicture(query.isNull(indexHeadPicture) ? null : query.getString(indexHeadPicture));
                user.setPassword(query.isNull(indexPassword) ? null : query.getString(indexPassword));
                user.setDiabetes(enumDiabetes.fromTypeId(query.getInt(indexDiabetes)));
                user.setNameNick(query.isNull(indexNameNick) ? null : query.getString(indexNameNick));
                user.setName(query.isNull(indexName) ? null : query.getString(indexName));
                user.setGender(enumGender.fromGenderId(query.getInt(indexGender)));
                user.setBirthday(DateConverter.toDate(query.isNull(indexBirthday) ? null : Long.valueOf(query.getLong(indexBirthday))));
                user.setHeight(query.getInt(indexHeight));
                user.setWeight(query.getInt(indexWeight));
                user.setCountryAddress(query.isNull(indexCountryAddress) ? null : query.getString(indexCountryAddress));
                user.setSignInTime(DateConverter.toDate(query.isNull(indexSignInTime) ? null : Long.valueOf(query.getLong(indexSignInTime))));
                user.setSignOutTime(DateConverter.toDate(query.isNull(indexSignOutTime) ? null : Long.valueOf(query.getLong(indexSignOutTime))));
                user.setSignIn(query.getInt(indexIsSignIn) != 0);
                user.setSignToken(query.isNull(indexSignToken) ? null : query.getString(indexSignToken));
                user.setTokenChangeTime(DateConverter.toDate(query.isNull(indexTokenChangeTime) ? null : Long.valueOf(query.getLong(indexTokenChangeTime))));
                user.setTokenExpireTime(DateConverter.toDate(query.isNull(indexTokenExpireTime) ? null : Long.valueOf(query.getLong(indexTokenExpireTime))));
                user.setRefreshToken(query.isNull(indexRefreshToken) ? null : query.getString(indexRefreshToken));
                user.setRefreshExpiresAt(DateConverter.toDate(query.isNull(indexRefreshExpiresAt) ? null : Long.valueOf(query.getLong(indexRefreshExpiresAt))));
                if (!query.isNull(indexChangeDate)) {
                    changeDate = Long.valueOf(query.getLong(indexChangeDate));
                }
                user.setChangeDate(DateConverter.toDate(changeDate));
                user.setAgreedTime(query.getInt(indexAgreedTime));
                user.setAgreedEventTime(query.getInt(indexAgreedEventTime));
                pocUser = user;
            }
            return pocUser;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public PocUser getUser(int userId) {
        SqlQuery acquire = SqlQuery.acquire(1, "SELECT * FROM user where userId = ?");
        // The same lookup as the String overload, with the id bound as a long.
        acquire.bindLong(1, userId);
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        Cursor query = roomDatabase.query(acquire);
        try {
            int indexUserId = CursorUtil.getColumnIndex(query, "userId");
            int indexEmail = CursorUtil.getColumnIndex(query, "email");
            int indexHeadPicture = CursorUtil.getColumnIndex(query, "headPicture");
            int indexPassword = CursorUtil.getColumnIndex(query, "password");
            int indexDiabetes = CursorUtil.getColumnIndex(query, "diabetes");
            int indexNameNick = CursorUtil.getColumnIndex(query, "nameNick");
            int indexName = CursorUtil.getColumnIndex(query, "name");
            int indexGender = CursorUtil.getColumnIndex(query, "gender");
            int indexBirthday = CursorUtil.getColumnIndex(query, "birthday");
            int indexHeight = CursorUtil.getColumnIndex(query, "height");
            int indexWeight = CursorUtil.getColumnIndex(query, "weight");
            int indexCountryAddress = CursorUtil.getColumnIndex(query, "countryAddress");
            int indexSignInTime = CursorUtil.getColumnIndex(query, "signInTime");
            int indexSignOutTime = CursorUtil.getColumnIndex(query, "signOutTime");
            int indexIsSignIn = CursorUtil.getColumnIndex(query, "isSignIn");
            int indexSignToken = CursorUtil.getColumnIndex(query, "signToken");
            int indexTokenChangeTime = CursorUtil.getColumnIndex(query, "tokenChangeTime");
            int indexTokenExpireTime = CursorUtil.getColumnIndex(query, "tokenExpireTime");
            int indexRefreshToken = CursorUtil.getColumnIndex(query, "refreshToken");
            int indexRefreshExpiresAt = CursorUtil.getColumnIndex(query, "refreshExpiresAt");
            int indexChangeDate = CursorUtil.getColumnIndex(query, "changeDate");
            int indexAgreedTime = CursorUtil.getColumnIndex(query, "agreedTime");
            int indexAgreedEventTime = CursorUtil.getColumnIndex(query, "agreedEventTime");
            PocUser pocUser = null;
            Long changeDate = null;
            if (query.moveToFirst()) {
                PocUser user = new PocUser();
                user.setUserId(query.isNull(indexUserId) ? null : query.getString(indexUserId));
                user.setEmail(query.isNull(indexEmail) ? null : query.getString(indexEmail));
                user.setHeadPicture(query.isNull(indexHeadPicture) ? null : query.getString(indexHeadPicture));
                user.setPassword(query.isNull(indexPassword) ? null : query.getString(indexPassword));
                user.setDiabetes(enumDiabetes.fromTypeId(query.getInt(indexDiabetes)));
                user.setNameNick(query.isNull(indexNameNick) ? null : query.getString(indexNameNick));
                user.setName(query.isNull(indexName) ? null : query.getString(indexName));
                user.setGender(enumGender.fromGenderId(query.getInt(indexGender)));
                user.setBirthday(DateConverter.toDate(query.isNull(indexBirthday) ? null : Long.valueOf(query.getLong(indexBirthday))));
                user.setHeight(query.getInt(indexHeight));
                user.setWeight(query.getInt(indexWeight));
                user.setCountryAddress(query.isNull(indexCountryAddress) ? null : query.getString(indexCountryAddress));
                user.setSignInTime(DateConverter.toDate(query.isNull(indexSignInTime) ? null : Long.valueOf(query.getLong(indexSignInTime))));
                user.setSignOutTime(DateConverter.toDate(query.isNull(indexSignOutTime) ? null : Long.valueOf(query.getLong(indexSignOutTime))));
                user.setSignIn(query.getInt(indexIsSignIn) != 0);
                user.setSignToken(query.isNull(indexSignToken) ? null : query.getString(indexSignToken));
                user.setTokenChangeTime(DateConverter.toDate(query.isNull(indexTokenChangeTime) ? null : Long.valueOf(query.getLong(indexTokenChangeTime))));
                user.setTokenExpireTime(DateConverter.toDate(query.isNull(indexTokenExpireTime) ? null : Long.valueOf(query.getLong(indexTokenExpireTime))));
                user.setRefreshToken(query.isNull(indexRefreshToken) ? null : query.getString(indexRefreshToken));
                user.setRefreshExpiresAt(DateConverter.toDate(query.isNull(indexRefreshExpiresAt) ? null : Long.valueOf(query.getLong(indexRefreshExpiresAt))));
                if (!query.isNull(indexChangeDate)) {
                    changeDate = Long.valueOf(query.getLong(indexChangeDate));
                }
                user.setChangeDate(DateConverter.toDate(changeDate));
                user.setAgreedTime(query.getInt(indexAgreedTime));
                user.setAgreedEventTime(query.getInt(indexAgreedEventTime));
                pocUser = user;
            }
            return pocUser;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Common fields are copied for every type. The name and dose go to the fields of the matching
     * type. DIET_INSULIN fills the insulin fields just as INSULIN does. BLOOD and CALIBRATION both
     * fill the bg fields, and CALIBRATION also copies its calibration type. Any other type gets
     * only the common fields. getEventId() must not be null, since its eventId is read
     * unconditionally.
     */
    public static Event convertEvent(PocEvent pocEvent) {
        Event event = new Event();
        event.setGlucoseId(pocEvent.getGlucoseId());
        event.setEventType(pocEvent.getEventId().eventId);
        event.setEventTypeSecond(pocEvent.getType());
        event.setEventDateCreate(pocEvent.getEventDateCreate());
        event.setEventDate(pocEvent.getTimeInMillis());
        event.setEventStatus(pocEvent.getUploadType());
        event.setEventNote(pocEvent.getNotes());
        event.setEventFoodIntakeUnit(pocEvent.getIntakeUnit());
        if (pocEvent.getEventId() == enumEvent.DIET) {
            event.setEventFood(pocEvent.getTypeName());
            event.setEventFoodHeat(pocEvent.getTypeDose());
        } else if (pocEvent.getEventId() == enumEvent.INSULIN) {
            event.setEventInsulin(pocEvent.getTypeName());
            event.setEventInsulinIu(pocEvent.getTypeDose());
        } else if (pocEvent.getEventId() == enumEvent.GLP) {
            event.setEventGlp(pocEvent.getTypeName());
            event.setEventGlpMg(pocEvent.getTypeDose());
        } else if (pocEvent.getEventId() == enumEvent.SPORT) {
            event.setEventSport(pocEvent.getTypeName());
            event.setEventSportDuration(pocEvent.getSportDuration());
            event.setEventSportHeat(pocEvent.getTypeDose());
        } else if (pocEvent.getEventId() == enumEvent.MEDICINE) {
            event.setEventMedication(pocEvent.getTypeName());
            event.setEventMedicationMg(pocEvent.getTypeDose());
        } else if (pocEvent.getEventId() == enumEvent.DIET_INSULIN) {
            event.setEventInsulin(pocEvent.getTypeName());
            event.setEventInsulinIu(pocEvent.getTypeDose());
        } else if (pocEvent.getEventId() == enumEvent.BLOOD) {
            event.setEventBg(pocEvent.getTypeName());
            event.setEventBgValue(pocEvent.getTypeDose());
        } else if (pocEvent.getEventId() == enumEvent.CALIBRATION) {
            event.setEventBg(pocEvent.getTypeName());
            event.setEventBgValue(pocEvent.getTypeDose());
            event.setEventBgCalibration(pocEvent.getCalibrationType());
        }
        return event;
    }

    /**
     * Synchronized, so only one instance is built. Later calls return it and ignore their
     * arguments. Only the application context is kept, so the caller's context is not held.
     */
    public static synchronized UserDaoImpl getInstance(Context context, SingletonProvider provider) {
        if (instance == null) {
            UserDaoImpl userDaoImpl = new UserDaoImpl(0, false);
            Context applicationContext = context.getApplicationContext();
            userDaoImpl.holder = new StateTracker(applicationContext, provider);
            userDaoImpl.helper = new StatusTracker(applicationContext, provider);
            userDaoImpl.store = new ConditionTracker(applicationContext, provider);
            userDaoImpl.extra = new AvailabilityTracker(applicationContext, provider);
            instance = userDaoImpl;
        }
        return instance;
    }

    //深度优先遍历，按依赖顺序加入结果，遇到环则抛出异常
    public void addInDependencyOrder(Object node, ArrayList result, HashSet visiting) {
        // Dependencies are added before the node. If A depends on B and B on C, the result is C,
        // B, A. result is checked first so a shared dependency is added once. visiting holds only
        // the current path, so a node reached by two paths is not a cycle, while a node met again
        // on its own path throws.
        if (result.contains(node)) {
            return;
        }
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        // helper maps each node to its dependency list. A node with no entry is a leaf.
        ArrayList dependencies = (ArrayList) ((ArrayMap) this.helper).get(node);
        if (dependencies != null) {
            int size = dependencies.size();
            for (int i = 0; i < size; i++) {
                addInDependencyOrder(dependencies.get(i), result, visiting);
            }
        }
        visiting.remove(node);
        result.add(node);
    }

    //获取全局线程池
    public synchronized ExecutorService getExecutorService() {
        // The pool is created on first use, with no core threads, no upper bound, and idle threads
        // kept 60 seconds. The SynchronousQueue holds no tasks, so each execute hands off to an
        // idle thread or starts a new one. For async calls, the 64-call cap in runReadyCalls is
        // what bounds the thread count.
        if ((ThreadPoolExecutor) this.holder == null) {
            TimeUnit timeUnit = TimeUnit.SECONDS;
            SynchronousQueue<Runnable> synchronousQueue = new SynchronousQueue<>();
            String name = HttpUtil.CLIENT_NAME + " Dispatcher";
            NamedThreadFactory threadFactory = new NamedThreadFactory(name, false);
            this.holder = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, timeUnit, synchronousQueue, threadFactory);
        }
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.holder;
        return threadPoolExecutor;
    }

    /**
     * Removal happens under the lock. A call missing from the deque was finished twice or never
     * started, and raises an AssertionError. runReadyCalls runs after the lock is released so the
     * freed slot can be filled.
     */
    public void finishCall(ArrayDeque deque, Object call) {
        synchronized (this) {
            if (!deque.remove(call)) {
                throw new AssertionError("Call wasn't in-flight!");
            }
        }
        runReadyCalls();
    }

    @Override
    public void deleteAll() {
        RoomDatabase roomDatabase = (WorkDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        // This uses the second pooled statement, from extra, and binds no arguments.
        StatementPool statementPool = (IndexedStatement) this.extra;
        SupportStatement acquire = statementPool.acquire();
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            statementPool.release(acquire);
        }
    }

    @Override
    public boolean onActionItemClicked2(SupportActionMode supportActionMode, MenuItem menuItem) {
        ActionModeWrapper actionModeWrapper = getActionModeWrapper(supportActionMode);
        // Each click wraps the item in a new NotificationHelper; only the mode wrapper is cached.
        return ((ActionMode.Callback) this.holder).onActionItemClicked(actionModeWrapper, new NotificationHelper((Context) this.helper, (CompatMenuItem) menuItem));
    }

    /**
     * The host count is lowered before removal, so the promotion pass in finishCall already sees
     * the freed host slot.
     */
    public void finishAsyncCall(AsyncCall call) {
        call.callsPerHost.decrementAndGet();
        finishCall((ArrayDeque) this.store, call);
    }

    @Override
    public boolean onCreateActionMode2(SupportActionMode supportActionMode, WindowClickListener windowClickListener) {
        ActionModeWrapper actionModeWrapper = getActionModeWrapper(supportActionMode);
        ArrayMap arrayMap = (ArrayMap) this.extra;
        // Menus are cached per listener in extra, so prepare reuses the menu built during create.
        Menu menu = (Menu) arrayMap.get(windowClickListener);
        if (menu == null) {
            menu = new MenuWrapper((Context) this.helper, windowClickListener);
            arrayMap.put(windowClickListener, menu);
        }
        return ((ActionMode.Callback) this.holder).onCreateActionMode(actionModeWrapper, menu);
    }

    @Override
    public Object get() {
        Executor executor = (Executor) ((DependencyProvider) this.holder).get();
        BackendStore backend = (BackendStore) ((DependencyProvider) this.helper).get();
        WorkScheduler scheduler = (WorkScheduler) ((SingletonProvider) this.store).get();
        MetricsGuard metrics = (MetricsGuard) ((DependencyProvider) this.extra).get();
        return new UploadTask(executor, backend, scheduler, metrics);
    }

    @Override
    public PocUser get9User() {
        // The same query and mapping as getUser(): the latest sign-in, or null when there is none.
        SqlQuery acquire = SqlQuery.acquire(0, "SELECT * FROM user where signInTime = (SELECT MAX(signInTime) FROM user)");
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        Cursor query = roomDatabase.query(acquire);
        try {
            int indexUserId = CursorUtil.getColumnIndex(query, "userId");
            int indexEmail = CursorUtil.getColumnIndex(query, "email");
            int indexHeadPicture = CursorUtil.getColumnIndex(query, "headPicture");
            int indexPassword = CursorUtil.getColumnIndex(query, "password");
            int indexDiabetes = CursorUtil.getColumnIndex(query, "diabetes");
            int indexNameNick = CursorUtil.getColumnIndex(query, "nameNick");
            int indexName = CursorUtil.getColumnIndex(query, "name");
            int indexGender = CursorUtil.getColumnIndex(query, "gender");
            int indexBirthday = CursorUtil.getColumnIndex(query, "birthday");
            int indexHeight = CursorUtil.getColumnIndex(query, "height");
            int indexWeight = CursorUtil.getColumnIndex(query, "weight");
            int indexCountryAddress = CursorUtil.getColumnIndex(query, "countryAddress");
            int indexSignInTime = CursorUtil.getColumnIndex(query, "signInTime");
            int indexSignOutTime = CursorUtil.getColumnIndex(query, "signOutTime");
            int indexIsSignIn = CursorUtil.getColumnIndex(query, "isSignIn");
            int indexSignToken = CursorUtil.getColumnIndex(query, "signToken");
            int indexTokenChangeTime = CursorUtil.getColumnIndex(query, "tokenChangeTime");
            int indexTokenExpireTime = CursorUtil.getColumnIndex(query, "tokenExpireTime");
            int indexRefreshToken = CursorUtil.getColumnIndex(query, "refreshToken");
            int indexRefreshExpiresAt = CursorUtil.getColumnIndex(query, "refreshExpiresAt");
            int indexChangeDate = CursorUtil.getColumnIndex(query, "changeDate");
            int indexAgreedTime = CursorUtil.getColumnIndex(query, "agreedTime");
            int indexAgreedEventTime = CursorUtil.getColumnIndex(query, "agreedEventTime");
            PocUser pocUser = null;
            Long changeDate = null;
            if (query.moveToFirst()) {
                PocUser user = new PocUser();
                user.setUserId(query.isNull(indexUserId) ? null : query.getString(indexUserId));
                user.setEmail(query.isNull(indexEmail) ? null : query.getString(indexEmail));
                user.setHeadPicture(query.isNull(indexHeadPicture) ? null : query.getString(indexHeadPicture));
                user.setPassword(query.isNull(indexPassword) ? null : query.getString(indexPassword));
                user.setDiabetes(enumDiabetes.fromTypeId(query.getInt(indexDiabetes)));
                user.setNameNick(query.isNull(indexNameNick) ? null : query.getString(indexNameNick));
                user.setName(query.isNull(indexName) ? null : query.getString(indexName));
                user.setGender(enumGender.fromGenderId(query.getInt(indexGender)));
                user.setBirthday(DateConverter.toDate(query.isNull(indexBirthday) ? null : Long.valueOf(query.getLong(indexBirthday))));
                user.setHeight(query.getInt(indexHeight));
                user.setWeight(query.getInt(indexWeight));
                user.setCountryAddress(query.isNull(indexCountryAddress) ? null : query.getString(indexCountryAddress));
                user.setSignInTime(DateConverter.toDate(query.isNull(indexSignInTime) ? null : Long.valueOf(query.getLong(indexSignInTime))));
                user.setSignOutTime(DateConverter.toDate(query.isNull(indexSignOutTime) ? null : Long.valueOf(query.getLong(indexSignOutTime))));
                user.setSignIn(query.getInt(indexIsSignIn) != 0);
                user.setSignToken(query.isNull(indexSignToken) ? null : query.getString(indexSignToken));
                user.setTokenChangeTime(DateConverter.toDate(query.isNull(indexTokenChangeTime) ? null : Long.valueOf(query.getLong(indexTokenChangeTime))));
                user.setTokenExpireTime(DateConverter.toDate(query.isNull(indexTokenExpireTime) ? null : Long.valueOf(query.getLong(indexTokenExpireTime))));
                user.setRefreshToken(query.isNull(indexRefreshToken) ? null : query.getString(indexRefreshToken));
                user.setRefreshExpiresAt(DateConverter.toDate(query.isNull(indexRefreshExpiresAt) ? null : Long.valueOf(query.getLong(indexRefreshExpiresAt))));
                if (!query.isNull(indexChangeDate)) {
                    changeDate = Long.valueOf(query.getLong(indexChangeDate));
                }
                user.setChangeDate(DateConverter.toDate(changeDate));
                user.setAgreedTime(query.getInt(indexAgreedTime));
                user.setAgreedEventTime(query.getInt(indexAgreedEventTime));
                pocUser = user;
            }
            return pocUser;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List getAllUser() {
        // Users are ordered by ascending signInTime, and SQLite sorts NULLs first. With no users
        // the result is an empty list, not null.
        SqlQuery acquire = SqlQuery.acquire(0, "SELECT * FROM user order by signInTime asc");
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        Cursor query = roomDatabase.query(acquire);
        try {
            int indexUserId = CursorUtil.getColumnIndex(query, "userId");
            int indexEmail = CursorUtil.getColumnIndex(query, "email");
            int indexHeadPicture = CursorUtil.getColumnIndex(query, "headPicture");
            int indexPassword = CursorUtil.getColumnIndex(query, "password");
            int indexDiabetes = CursorUtil.getColumnIndex(query, "diabetes");
            int indexNameNick = CursorUtil.getColumnIndex(query, "nameNick");
            int indexName = CursorUtil.getColumnIndex(query, "name");
            int indexGender = CursorUtil.getColumnIndex(query, "gender");
            int indexBirthday = CursorUtil.getColumnIndex(query, "birthday");
            int indexHeight = CursorUtil.getColumnIndex(query, "height");
            int indexWeight = CursorUtil.getColumnIndex(query, "weight");
            int indexCountryAddress = CursorUtil.getColumnIndex(query, "countryAddress");
            int indexSignInTime = CursorUtil.getColumnIndex(query, "signInTime");
            int indexSignOutTime = CursorUtil.getColumnIndex(query, "signOutTime");
            int indexIsSignIn = CursorUtil.getColumnIndex(query, "isSignIn");
            int indexSignToken = CursorUtil.getColumnIndex(query, "signToken");
            int indexTokenChangeTime = CursorUtil.getColumnIndex(query, "tokenChangeTime");
            int indexTokenExpireTime = CursorUtil.getColumnIndex(query, "tokenExpireTime");
            int indexRefreshToken = CursorUtil.getColumnIndex(query, "refreshToken");
            int indexRefreshExpiresAt = CursorUtil.getColumnIndex(query, "refreshExpiresAt");
            int indexChangeDate = CursorUtil.getColumnIndex(query, "changeDate");
            int indexAgreedTime = CursorUtil.getColumnIndex(query, "agreedTime");
            int indexAgreedEventTime = CursorUtil.getColumnIndex(query, "agreedEventTime");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PocUser pocUser = new PocUser();
                pocUser.setUserId(query.isNull(indexUserId) ? null : query.getString(indexUserId));
                pocUser.setEmail(query.isNull(indexEmail) ? null : query.getString(indexEmail));
                pocUser.setHeadPicture(query.isNull(indexHeadPicture) ? null : query.getString(indexHeadPicture));
                pocUser.setPassword(query.isNull(indexPassword) ? null : query.getString(indexPassword));
                pocUser.setDiabetes(enumDiabetes.fromTypeId(query.getInt(indexDiabetes)));
                pocUser.setNameNick(query.isNull(indexNameNick) ? null : query.getString(indexNameNick));
                pocUser.setName(query.isNull(indexName) ? null : query.getString(indexName));
                pocUser.setGender(enumGender.fromGenderId(query.getInt(indexGender)));
                pocUser.setBirthday(DateConverter.toDate(query.isNull(indexBirthday) ? null : Long.valueOf(query.getLong(indexBirthday))));
                pocUser.setHeight(query.getInt(indexHeight));
                pocUser.setWeight(query.getInt(indexWeight));
                pocUser.setCountryAddress(query.isNull(indexCountryAddress) ? null : query.getString(indexCountryAddress));
                pocUser.setSignInTime(DateConverter.toDate(query.isNull(indexSignInTime) ? null : Long.valueOf(query.getLong(indexSignInTime))));
                pocUser.setSignOutTime(DateConverter.toDate(query.isNull(indexSignOutTime) ? null : Long.valueOf(query.getLong(indexSignOutTime))));
                pocUser.setSignIn(query.getInt(indexIsSignIn) != 0);
                pocUser.setSignToken(query.isNull(indexSignToken) ? null : query.getString(indexSignToken));
                pocUser.setTokenChangeTime(DateConverter.toDate(query.isNull(indexTokenChangeTime) ? null : Long.valueOf(query.getLong(indexTokenChangeTime))));
                pocUser.setTokenExpireTime(DateConverter.toDate(query.isNull(indexTokenExpireTime) ? null : Long.valueOf(query.getLong(indexTokenExpireTime))));
                pocUser.setRefreshToken(query.isNull(indexRefreshToken) ? null : query.getString(indexRefreshToken));
                pocUser.setRefreshExpiresAt(DateConverter.toDate(query.isNull(indexRefreshExpiresAt) ? null : Long.valueOf(query.getLong(indexRefreshExpiresAt))));
                pocUser.setChangeDate(DateConverter.toDate(query.isNull(indexChangeDate) ? null : Long.valueOf(query.getLong(indexChangeDate))));
                pocUser.setAgreedTime(query.getInt(indexAgreedTime));
                pocUser.setAgreedEventTime(query.getInt(indexAgreedEventTime));
                arrayList.add(pocUser);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public LiveData getLiveDataUser() {
        // The query is not run here. The LiveData runs it through queryCallable while observed,
        // and again whenever the user table changes. false means it is not run inside a
        // transaction.
        SqlQuery acquire = SqlQuery.acquire(0, "SELECT * FROM user where signInTime = (SELECT MAX(signInTime) FROM user)");
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.holder;
        String[] tableNames = {"user"};
        QueryCallable queryCallable = new QueryCallable(this, acquire, 4);
        return roomDatabase.invalidationTracker.createLiveData(tableNames, false, queryCallable);
    }

    @Override
    public Data getProgressForWorkSpecId(String workSpecId) {
        // The result is null when no row matches, including for a null id.
        SqlQuery acquire = SqlQuery.acquire(1, "SELECT progress FROM WorkProgress WHERE work_spec_id=?");
        if (workSpecId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, workSpecId);
        }
        RoomDatabase roomDatabase = (WorkDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        Cursor query = roomDatabase.query(acquire);
        try {
            return query.moveToFirst() ? Data.fromByteArray(query.getBlob(0)) : null;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List getProgressForWorkSpecIds(List list) {
        // One placeholder is appended per id, and binding starts at index 1 in list order. Null
        // entries bind SQL NULL and match nothing.
        StringBuilder newBuilder = StringUtils.newBuilder("SELECT progress FROM WorkProgress WHERE work_spec_id IN (");
        int size = list.size();
        SqlPlaceholders.appendPlaceholders(size, newBuilder);
        SqlQuery acquire = SqlQuery.acquire(size, newBuilder.append(")").toString());
        int argIndex = 1;
        for (String workSpecId : (List<String>) list) {
            if (workSpecId == null) {
                acquire.bindNull(argIndex);
            } else {
                acquire.bindString(argIndex, workSpecId);
            }
            argIndex++;
        }
        RoomDatabase roomDatabase = (WorkDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        Cursor query = roomDatabase.query(acquire);
        try {
            // Rows come back in query order, not list order. Ids without stored progress produce
            // no entry, so the result can be shorter than the input.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(Data.fromByteArray(query.getBlob(0)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List getUserByEmail(String email) {
        // A null email binds SQL NULL, which matches nothing, so the list is empty.
        SqlQuery acquire = SqlQuery.acquire(1, "SELECT * FROM user where email = ? order by signInTime asc");
        if (email == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, email);
        }
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        Cursor query = roomDatabase.query(acquire);
        try {
            int indexUserId = CursorUtil.getColumnIndex(query, "userId");
            int indexEmail = CursorUtil.getColumnIndex(query, "email");
            int indexHeadPicture = CursorUtil.getColumnIndex(query, "headPicture");
            int indexPassword = CursorUtil.getColumnIndex(query, "password");
            int indexDiabetes = CursorUtil.getColumnIndex(query, "diabetes");
            int indexNameNick = CursorUtil.getColumnIndex(query, "nameNick");
            int indexName = CursorUtil.getColumnIndex(query, "name");
            int indexGender = CursorUtil.getColumnIndex(query, "gender");
            int indexBirthday = CursorUtil.getColumnIndex(query, "birthday");
            int indexHeight = CursorUtil.getColumnIndex(query, "height");
            int indexWeight = CursorUtil.getColumnIndex(query, "weight");
            int indexCountryAddress = CursorUtil.getColumnIndex(query, "countryAddress");
            int indexSignInTime = CursorUtil.getColumnIndex(query, "signInTime");
            int indexSignOutTime = CursorUtil.getColumnIndex(query, "signOutTime");
            int indexIsSignIn = CursorUtil.getColumnIndex(query, "isSignIn");
            int indexSignToken = CursorUtil.getColumnIndex(query, "signToken");
            int indexTokenChangeTime = CursorUtil.getColumnIndex(query, "tokenChangeTime");
            int indexTokenExpireTime = CursorUtil.getColumnIndex(query, "tokenExpireTime");
            int indexRefreshToken = CursorUtil.getColumnIndex(query, "refreshToken");
            int indexRefreshExpiresAt = CursorUtil.getColumnIndex(query, "refreshExpiresAt");
            int indexChangeDate = CursorUtil.getColumnIndex(query, "changeDate");
            int indexAgreedTime = CursorUtil.getColumnIndex(query, "agreedTime");
            int indexAgreedEventTime = CursorUtil.getColumnIndex(query, "agreedEventTime");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PocUser pocUser = new PocUser();
                pocUser.setUserId(query.isNull(indexUserId) ? null : query.getString(indexUserId));
                pocUser.setEmail(query.isNull(indexEmail) ? null : query.getString(indexEmail));
                pocUser.setHeadPicture(query.isNull(indexHeadPicture) ? null : query.getString(indexHeadPicture));
                pocUser.setPassword(query.isNull(indexPassword) ? null : query.getString(indexPassword));
                pocUser.setDiabetes(enumDiabetes.fromTypeId(query.getInt(indexDiabetes)));
                pocUser.setNameNick(query.isNull(indexNameNick) ? null : query.getString(indexNameNick));
                pocUser.setName(query.isNull(indexName) ? null : query.getString(indexName));
                pocUser.setGender(enumGender.fromGenderId(query.getInt(indexGender)));
                pocUser.setBirthday(DateConverter.toDate(query.isNull(indexBirthday) ? null : Long.valueOf(query.getLong(indexBirthday))));
                pocUser.setHeight(query.getInt(indexHeight));
                pocUser.setWeight(query.getInt(indexWeight));
                pocUser.setCountryAddress(query.isNull(indexCountryAddress) ? null : query.getString(indexCountryAddress));
                pocUser.setSignInTime(DateConverter.toDate(query.isNull(indexSignInTime) ? null : Long.valueOf(query.getLong(indexSignInTime))));
                pocUser.setSignOutTime(DateConverter.toDate(query.isNull(indexSignOutTime) ? null : Long.valueOf(query.getLong(indexSignOutTime))));
                pocUser.setSignIn(query.getInt(indexIsSignIn) != 0);
                pocUser.setSignToken(query.isNull(indexSignToken) ? null : query.getString(indexSignToken));
                pocUser.setTokenChangeTime(DateConverter.toDate(query.isNull(indexTokenChangeTime) ? null : Long.valueOf(query.getLong(indexTokenChangeTime))));
                pocUser.setTokenExpireTime(DateConverter.toDate(query.isNull(indexTokenExpireTime) ? null : Long.valueOf(query.getLong(indexTokenExpireTime))));
                pocUser.setRefreshToken(query.isNull(indexRefreshToken) ? null : query.getString(indexRefreshToken));
                pocUser.setRefreshExpiresAt(DateConverter.toDate(query.isNull(indexRefreshExpiresAt) ? null : Long.valueOf(query.getLong(indexRefreshExpiresAt))));
                pocUser.setChangeDate(DateConverter.toDate(query.isNull(indexChangeDate) ? null : Long.valueOf(query.getLong(indexChangeDate))));
                pocUser.setAgreedTime(query.getInt(indexAgreedTime));
                pocUser.setAgreedEventTime(query.getInt(indexAgreedEventTime));
                arrayList.add(pocUser);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Wrappers are cached per SupportActionMode, matched by identity, so create, prepare, click
     * and destroy all hand the callback the same wrapper. Null entries are skipped.
     */
    public ActionModeWrapper getActionModeWrapper(SupportActionMode supportActionMode) {
        int size = ((ArrayList) this.store).size();
        for (int i = 0; i < size; i++) {
            ActionModeWrapper actionModeWrapper = (ActionModeWrapper) ((ArrayList) this.store).get(i);
            if (actionModeWrapper != null && actionModeWrapper.mode == supportActionMode) {
                return actionModeWrapper;
            }
        }
        ActionModeWrapper actionModeWrapper2 = new ActionModeWrapper((Context) this.helper, supportActionMode);
        ((ArrayList) this.store).add(actionModeWrapper2);
        return actionModeWrapper2;
    }

    @Override
    public boolean onPrepareActionMode2(SupportActionMode supportActionMode, WindowClickListener windowClickListener) {
        ActionModeWrapper actionModeWrapper = getActionModeWrapper(supportActionMode);
        ArrayMap arrayMap = (ArrayMap) this.extra;
        Menu menu = (Menu) arrayMap.get(windowClickListener);
        if (menu == null) {
            menu = new MenuWrapper((Context) this.helper, windowClickListener);
            arrayMap.put(windowClickListener, menu);
        }
        return ((ActionMode.Callback) this.holder).onPrepareActionMode(actionModeWrapper, menu);
    }

    @Override
    public void decode(byte[] bytes, int offset, int length, Consumer consumer) {
        switch (this.kind) {
            case 9: {
                ByteArrayReader buffer = (ByteArrayReader) this.holder;
                buffer.reset(bytes, offset + length);
                buffer.setPosition(offset);
                // The Inflater is created on first use and kept in extra for later packets.
                if ((Inflater) this.extra == null) {
                    this.extra = new Inflater();
                }
                Inflater inflater = (Inflater) this.extra;
                ByteArrayReader inflated = (ByteArrayReader) this.helper;
                // When inflate returns true, parsing continues on the inflated bytes; otherwise
                // the original range is parsed as is.
                if (ParsingUtils.inflate(buffer, inflated, inflater)) {
                    buffer.reset(inflated.data, inflated.limit);
                }
                DvbSubState state = (DvbSubState) this.store;
                // Per-packet state is cleared up front so nothing parsed from the previous packet
                // is reused.
                state.planeWidth = 0;
                state.planeHeight = 0;
                state.bitmapX = 0;
                state.bitmapY = 0;
                state.bitmapWidth = 0;
                state.bitmapHeight = 0;
                ByteArrayReader bitmapData = state.bitmapData;
                bitmapData.resize(0);
                state.colorsSet = false;
                ArrayList cues = new ArrayList<>();
                // Each section header is 3 bytes: a type byte and a 16-bit length. A shorter tail
                // is ignored.
                while (buffer.bytesLeft() >= 3) {
                    int limit = buffer.limit;
                    int sectionType = buffer.readUnsignedByte();
                    int sectionLength = buffer.readUnsignedShort();
                    int nextSectionPosition = buffer.position + sectionLength;
                    SubtitleCue cue;
                    // A section whose length runs past the limit ends parsing. The position jumps
                    // to the limit and the loop exits.
                    if (nextSectionPosition > limit) {
                        buffer.setPosition(limit);
                        cue = null;
                    } else {
                        int[] colors = state.colors;
                        // Type 128 closes a set and is the only section that can produce a cue.
                        // Types 20, 21 and 22 only fill state, and every other type is skipped by
                        // its length.
                        if (sectionType != 128) {
                            switch (sectionType) {
                                case 20: {
                                    //调色板：YCrCb 转 ARGB
                                    if (sectionLength % 5 != 2) {
                                        break;
                                    }
                                    // Reaching here the length is 5n + 2: two header bytes, then
                                    // five bytes per entry (index, Y, Cr, Cb, alpha). A 12-byte
                                    // section holds 2 entries, and sectionLength / 5 gives that 2.
                                    buffer.skipBytes(2);
                                    // Clearing first means any index the new palette leaves out
                                    // becomes transparent instead of keeping a colour from an
                                    // earlier palette.
                                    Arrays.fill(colors, 0);
                                    int entryCount = sectionLength / 5;
                                    for (int entry = 0; entry < entryCount; entry++) {
                                        int colorIndex = buffer.readUnsignedByte();
                                        int luma = buffer.readUnsignedByte();
                                        int chromaRed = buffer.readUnsignedByte();
                                        int chromaBlue = buffer.readUnsignedByte();
                                        int alpha = buffer.readUnsignedByte();
                                        // An out-of-range index is skipped only after its five
                                        // bytes are read, so later entries stay aligned.
                                        if (colorIndex >= colors.length) {
                                            continue;
                                        }
                                        double y = luma;
                                        double cr = chromaRed - 128;
                                        double cb = chromaBlue - 128;
                                        // Cr and Cb are centred on 128. R = Y + 1.402 Cr, G = Y −
                                        // 0.34414 Cb − 0.71414 Cr, B = Y + 1.772 Cb, each clamped
                                        // to 0..255 and packed as A<<24 | R<<16 | G<<8 | B.
                                        // Example: Y 100, Cr 228, Cb 128 gives R 240, G 28, B 100.
                                        int alphaAndRed = alpha << 24 | ParsingUtils.constrainValue((int) (1.402 * cr + y), 0, 255) << 16;
                                        colors[colorIndex] = ParsingUtils.constrainValue((int) (y - 0.34414 * cb - cr * 0.71414), 0, 255) << 8
                                                | alphaAndRed | ParsingUtils.constrainValue((int) (cb * 1.772 + y), 0, 255);
                                    }
                                    // The end section builds a cue only after this flag is set, so
                                    // a bitmap that arrives without a palette yields no cue.
                                    state.colorsSet = true;
                                    break;
                                }
                                case 21: {
                                    //位图数据段，可能分多段到达
                                    if (sectionLength < 4) {
                                        break;
                                    }
                                    // After three skipped bytes, bit 0x80 of the fourth byte marks
                                    // the first fragment of a bitmap. Later fragments only append
                                    // data.
                                    buffer.skipBytes(3);
                                    boolean isBaseSection = (0x80 & buffer.readUnsignedByte()) != 0;
                                    int remaining = sectionLength - 4;
                                    if (isBaseSection) {
                                        // A first fragment needs 7 more bytes: a 24-bit length and
                                        // two 16-bit sizes.
                                        if (remaining < 7) {
                                            break;
                                        }
                                        // The 24-bit length counts the 4 bytes of width and
                                        // height, hence the subtraction below. The first
                                        // fragment's own payload starts 11 bytes into the section:
                                        // 4 prefix, 3 length, 4 size.
                                        int totalLength = buffer.readUnsignedInt24();
                                        if (totalLength < 4) {
                                            break;
                                        }
                                        state.bitmapWidth = buffer.readUnsignedShort();
                                        state.bitmapHeight = buffer.readUnsignedShort();
                                        totalLength -= 4;
                                        bitmapData.resize(totalLength);
                                        remaining = sectionLength - 11;
                                    }
                                    // Fragments append at the current position, so they must
                                    // arrive in order. The end section accepts the bitmap only
                                    // when position has reached the limit set by resize.
                                    int dataPosition = bitmapData.position;
                                    int dataLimit = bitmapData.limit;
                                    if (dataPosition < dataLimit && remaining > 0) {
                                        // The copy is capped at the space left, so bytes beyond
                                        // the declared length are dropped rather than overflowing
                                        // data.
                                        int count = Math.min(remaining, dataLimit - dataPosition);
                                        buffer.readBytes(dataPosition, count, bitmapData.data);
                                        bitmapData.setPosition(dataPosition + count);
                                    }
                                    break;
                                }
                                case 22:
                                    // 19 bytes cover plane width and height (4), eleven skipped
                                    // bytes, and bitmap x and y (4).
                                    if (sectionLength < 19) {
                                        break;
                                    }
                                    state.planeWidth = buffer.readUnsignedShort();
                                    state.planeHeight = buffer.readUnsignedShort();
                                    buffer.skipBytes(11);
                                    state.bitmapX = buffer.readUnsignedShort();
                                    state.bitmapY = buffer.readUnsignedShort();
                                    break;
                                default:
                                    break;
                            }
                            cue = null;
                        } else {
                            int dataLimit;
                            // A cue needs a nonzero plane and bitmap size, a complete bitmap
                            // (position equal to a nonzero limit) and a palette. If any is missing
                            // the set is dropped without a cue.
                            if (state.planeWidth != 0 && state.planeHeight != 0 && state.bitmapWidth != 0 && state.bitmapHeight != 0
                                    && (dataLimit = bitmapData.limit) != 0 && bitmapData.position == dataLimit && state.colorsSet) {
                                bitmapData.setPosition(0);
                                int pixelCount = state.bitmapWidth * state.bitmapHeight;
                                int[] pixels = new int[pixelCount];
                                int pixel = 0;
                                //游程编码解码
                                while (pixel < pixelCount) {
                                    int colorIndex = bitmapData.readUnsignedByte();
                                    int nextPixel;
                                    if (colorIndex != 0) {
                                        nextPixel = pixel + 1;
                                        // paletteColor turns an index outside colors into 0, a
                                        // fully transparent pixel, rather than throwing.
                                        pixels[pixel] = paletteColor(colors, colorIndex);
                                    } else {
                                        int flags = bitmapData.readUnsignedByte();
                                        if (flags == 0) {
                                            continue;
                                        }
                                        // Example: bytes 00 45 10 give flags 0x45, so the run is
                                        // (5 << 8) | 0x10 = 1296 pixels of colors[0]. Bytes 00 83
                                        // 07 give a run of 3 pixels of colors[7].
                                        int runLength = (flags & 0x40) == 0 ? flags & 0x3f : (flags & 0x3f) << 8 | bitmapData.readUnsignedByte();
                                        int runColor = (flags & 0x80) == 0 ? colors[0] : paletteColor(colors, bitmapData.readUnsignedByte());
                                        // Runs are clipped to pixelCount, so an overlong run fills
                                        // the rest of the bitmap and ends the loop instead of
                                        // writing past pixels.
                                        nextPixel = Math.min(runLength + pixel, pixelCount);
                                        Arrays.fill(pixels, pixel, nextPixel, runColor);
                                    }
                                    pixel = nextPixel;
                                }
                                Bitmap bitmap = Bitmap.createBitmap(pixels, state.bitmapWidth, state.bitmapHeight, Bitmap.Config.ARGB_8888);
                                float bitmapX = state.bitmapX;
                                float planeWidth = state.planeWidth;
                                float bitmapY = state.bitmapY;
                                float planeHeight = state.planeHeight;
                                // Cue geometry is in fractions of the plane. A 720-pixel bitmap at
                                // x 480 on a 1920-wide plane gives position 0.25 and width 0.375.
                                float cueWidth = state.bitmapWidth / planeWidth;
                                float cueHeight = state.bitmapHeight / planeHeight;
                                cue = new SubtitleCue(null, null, null, bitmap, bitmapY / planeHeight, 0, 0, bitmapX / planeWidth, 0,
                                        Integer.MIN_VALUE, -3.4028235E38F, cueWidth, cueHeight, false, -16777216,
                                        Integer.MIN_VALUE, 0.0F, 0);
                            } else {
                                cue = null;
                            }
                            // State is reset after every end section, with or without a cue, so a
                            // palette or partial bitmap from one set never carries into the next.
                            state.planeWidth = 0;
                            state.planeHeight = 0;
                            state.bitmapX = 0;
                            state.bitmapY = 0;
                            state.bitmapWidth = 0;
                            state.bitmapHeight = 0;
                            bitmapData.resize(0);
                            state.colorsSet = false;
                        }
                        // Seeking to nextSectionPosition keeps the parser aligned when a handler
                        // reads fewer bytes than the section holds or breaks out early.
                        buffer.setPosition(nextSectionPosition);
                    }
                    if (cue != null) {
                        cues.add(cue);
                    }
                }
                // The consumer is called once per decode call, with an empty list when no section
                // produced a cue.
                Cue dvbCues = new Cue(-9223372036854775807L, -9223372036854775807L, cues);
                consumer.accept(dvbCues);
                return;
            }
            default: {
                ByteArrayReader buffer = (ByteArrayReader) this.holder;
                buffer.reset(bytes, offset + length);
                buffer.setPosition(offset);
                if ((Inflater) this.extra == null) {
                    this.extra = new Inflater();
                }
                Inflater inflater = (Inflater) this.extra;
                ByteArrayReader inflated = (ByteArrayReader) this.helper;
                if (ParsingUtils.inflate(buffer, inflated, inflater)) {
                    buffer.reset(inflated.data, inflated.limit);
                }
                VobsubState state = (VobsubState) this.store;
                // Only per-packet state is reset. The palette and plane size read from the index
                // text in the constructor persist across packets.
                state.hasColors = false;
                state.boundingBox = null;
                state.topFieldOffset = -1;
                state.bottomFieldOffset = -1;
                int packetSize = buffer.bytesLeft();
                SubtitleCue cue;
                // The first 16-bit word must equal the number of bytes in the packet. Any other
                // value, or a packet under 2 bytes, yields an empty cue list.
                if (packetSize >= 2 && buffer.readUnsignedShort() == packetSize) {
                    int[] palette = state.palette;
                    if (palette != null && state.hasPlane) {
                        // The next word is the control offset. With the packet at position 0, two
                        // words read leave position 4, so skipping offset − 2 lands at offset + 2.
                        // The word read there bounds the command loop.
                        buffer.skipBytes(buffer.readUnsignedShort() - 2);
                        int end = buffer.readUnsignedShort();
                        //解析控制序列
                        while (buffer.position < end && buffer.bytesLeft() > 0) {
                            // Commands 0 to 2 carry no arguments. An unknown command, or one with
                            // too few argument bytes, ends the whole loop, because the switch's
                            // break falls through to the break after it.
                            int command = buffer.readUnsignedByte();
                            int[] colors = state.colors;
                            switch (command) {
                                case 0:
                                case 1:
                                case 2:
                                    continue;
                                case 3: {
                                    if (buffer.bytesLeft() < 2) {
                                        break;
                                    }
                                    // Two bytes hold four 4-bit palette indices. The first byte's
                                    // high nibble sets colors[3`, down to the second byte's low
                                    // nibble for colors[0].
                                    int first = buffer.readUnsignedByte();
                                    int second = buffer.readUnsignedByte();
                                    colors[3] = VobsubState.getColor(first >> 4, palette);
                                    colors[2] = VobsubState.getColor(first & 0xf, palette);
                                    colors[1] = VobsubState.getColor(second >> 4, palette);
                                    colors[0] = VobsubState.getColor(second & 0xf, palette);
                                    state.hasColors = true;
                                    continue;
                                }
                                case 4:
                                    // Alpha nibbles apply only after command 3 has set colours;
                                    // otherwise this command ends parsing.
                                    if (buffer.bytesLeft() >= 2 && state.hasColors) {
                                        int first = buffer.readUnsignedByte();
                                        int second = buffer.readUnsignedByte();
                                        colors[3] = VobsubState.setAlpha(colors[3], first >> 4);
                                        colors[2] = VobsubState.setAlpha(colors[2], first & 0xf);
                                        colors[1] = VobsubState.setAlpha(colors[1], second >> 4);
                                        colors[0] = VobsubState.setAlpha(colors[0], second & 0xf);
                                        continue;
                                    }
                                    break;
                                case 5: {
                                    if (buffer.bytesLeft() < 6) {
                                        break;
                                    }
                                    // Six bytes pack four 12-bit values: x1 and x2, then y1 and
                                    // y2. The end coordinates are inclusive, hence the + 1 on
                                    // right and bottom. Example: bytes 01 00 3F give left 16 and
                                    // right 64, a width of 48.
                                    int byte1 = buffer.readUnsignedByte();
                                    int byte2 = buffer.readUnsignedByte();
                                    int byte3 = buffer.readUnsignedByte();
                                    int byte4 = buffer.readUnsignedByte();
                                    int byte5 = buffer.readUnsignedByte();
                                    int byte6 = buffer.readUnsignedByte();
                                    state.boundingBox = new Rect(byte1 << 4 | byte2 >> 4, byte4 << 4 | byte5 >> 4,
                                            ((byte2 & 0xf) << 8 | byte3) + 1, ((byte5 & 0xf) << 8 | byte6) + 1);
                                    continue;
                                }
                                case 6:
                                    if (buffer.bytesLeft() < 4) {
                                        break;
                                    }
                                    // These are the buffer positions where the top and bottom
                                    // field data start. Both must be set for a cue.
                                    state.topFieldOffset = buffer.readUnsignedShort();
                                    state.bottomFieldOffset = buffer.readUnsignedShort();
                                    continue;
                                default:
                                    break;
                            }
                            break;
                        }
                    }
                    if (state.palette != null && state.hasPlane && state.hasColors) {
                        Rect boundingBox = state.boundingBox;
                        // A cue needs colours, a box, both field offsets, and a box of at least 2
                        // by 2 pixels.
                        if (boundingBox != null && state.topFieldOffset != -1 && state.bottomFieldOffset != -1
                                && boundingBox.width() >= 2 && state.boundingBox.height() >= 2) {
                            Rect rect = state.boundingBox;
                            int width = rect.width();
                            int[] pixels = new int[rect.height() * width];
                            BitReader bitReader = new BitReader();
                            // Both fields decode into the same pixel array, top first. The bit
                            // reader is refilled at each field's offset.
                            buffer.setPosition(state.topFieldOffset);
                            bitReader.fillFrom(buffer);
                            state.decodeField(bitReader, true, rect, pixels);
                            buffer.setPosition(state.bottomFieldOffset);
                            bitReader.fillFrom(buffer);
                            state.decodeField(bitReader, false, rect, pixels);
                            Bitmap bitmap = Bitmap.createBitmap(pixels, rect.width(), rect.height(),
                                    Bitmap.Config.ARGB_8888);
                            // Position and size are fractions of the plane size read from the
                            // index text.
                            float position = (float) rect.left / state.planeWidth;
                            float line = (float) rect.top / state.planeHeight;
                            float cueWidth = (float) rect.width() / state.planeWidth;
                            float cueHeight = (float) rect.height() / state.planeHeight;
                            cue = new SubtitleCue(null, null, null, bitmap, line, 0, 0, position, 0, Integer.MIN_VALUE,
                                    -3.4028235E38F, cueWidth, cueHeight, false, -16777216, Integer.MIN_VALUE, 0.0F, 0);
                        } else {
                            cue = null;
                        }
                    } else {
                        cue = null;
                    }
                } else {
                    cue = null;
                }
                // The consumer gets at most one cue per call, and an empty list when any check
                // above failed.
                Cue vobsubCues = new Cue(-9223372036854775807L, 5000000L,
                        cue != null ? ImmutableList.of(cue) : ImmutableList.of());
                consumer.accept(vobsubCues);
                return;
            }
        }
    }

    private static int paletteColor(int[] colors, int index) {
        return index < colors.length ? colors[index] : 0;
    }

    @Override
    public void onDestroyActionMode2(SupportActionMode supportActionMode) {
        ((ActionMode.Callback) this.holder).onDestroyActionMode(getActionModeWrapper(supportActionMode));
    }

    /**
     * The request is serialised with the Gson in helper and sent as a BeanRequest of the given
     * type. Network work runs on the io scheduler, results arrive on the main thread, and errors
     * go to ErrorConsumer. The disposable is kept in store so shutdownAndEvict can cancel it.
     */
    public void signOut(LoginOutRequest request, ResultConsumer onResult, int requestType) {
        String json = ((Gson) this.helper).toJson(request);
        Logger.info(StringUtils.concat("\u767b\u51fa ", json));
        BeanRequest beanRequest = new BeanRequest(requestType);
        beanRequest.setAES(json);
        Logger.debug(json);
        Disposable disposable = ((InterfaceRequest) this.holder).request(beanRequest).subscribeOn(BackgroundSchedulers.io).map(new ResponseMapper(this, 16))
                .observeOn(MainSchedulers.main()).subscribe(onResult, new ErrorConsumer(17));
        ((CompositeDisposable) this.store).add(disposable);
    }

    @Override
    public void onComplete() {
        // Field layout depends on kind. 14: holder flag, helper group, store downstream. 15:
        // holder downstream, helper group, store errors, extra counter. 16: holder downstream,
        // helper flag, store group. 17: holder group, helper downstream, store flag. The default
        // branch reads the kind 16 layout.
        switch (kind) {
            case 14:
                // The flag lets only the first terminal signal through. A later onError goes to
                // ErrorReporter, and a later onComplete is dropped.
                if (((AtomicBoolean) holder).compareAndSet(false, true)) {
                    Disposable disposable = (Disposable) extra;
                    CompositeDisposable compositeDisposable = (CompositeDisposable) helper;
                    // This observer's disposable is deleted from the group first. Then the whole
                    // group is disposed, cancelling the sibling sources, and only then is
                    // downstream told.
                    compositeDisposable.delete(disposable);
                    compositeDisposable.dispose();
                    ((CompletableObserver) store).onComplete();
                }
                return;
            case 15:
                // extra counts sources still running. The one that brings it to zero emits, so
                // downstream is signalled once.
                if (((AtomicInteger) this.extra).decrementAndGet() == 0) {
                    // terminate returns the errors gathered so far and closes the collector. An
                    // error arriving afterwards fails addThrowable and goes to ErrorReporter.
                    Throwable error = ExceptionHelper.terminate((AtomicThrowable) this.store);
                    CompletableObserver downstream = (CompletableObserver) this.holder;
                    if (error == null) {
                        downstream.onComplete();
                    } else {
                        downstream.onError(error);
                    }
                }
                return;
            default:
                if (((AtomicBoolean) this.helper).compareAndSet(false, true)) {
                    Disposable disposable = (Disposable) extra;
                    CompositeDisposable compositeDisposable = (CompositeDisposable) store;
                    compositeDisposable.delete(disposable);
                    compositeDisposable.dispose();
                    ((MaybeObserver) holder).onComplete();
                }
                return;
        }
    }

    @Override
    public void onError(Throwable error) {
        switch (kind) {
            case 14:
                if (((AtomicBoolean) holder).compareAndSet(false, true)) {
                    Disposable disposable = (Disposable) extra;
                    CompositeDisposable compositeDisposable = (CompositeDisposable) helper;
                    compositeDisposable.delete(disposable);
                    compositeDisposable.dispose();
                    ((CompletableObserver) store).onError(error);
                } else {
                    ErrorReporter.report(error);
                }
                return;
            case 15: {
                AtomicThrowable errors = (AtomicThrowable) this.store;
                // Errors do not end kind 15 early. Each is recorded and counted like a completion,
                // and downstream sees them only after every source has finished.
                if (ExceptionHelper.addThrowable(errors, error)) {
                    if (((AtomicInteger) this.extra).decrementAndGet() == 0) {
                        Throwable terminated = ExceptionHelper.terminate(errors);
                        CompletableObserver downstream = (CompletableObserver) this.holder;
                        if (terminated == null) {
                            downstream.onComplete();
                        } else {
                            downstream.onError(terminated);
                        }
                    }
                } else {
                    ErrorReporter.report(error);
                }
                return;
            }
            case 16:
                if (((AtomicBoolean) this.helper).compareAndSet(false, true)) {
                    Disposable disposable = (Disposable) this.extra;
                    CompositeDisposable compositeDisposable = (CompositeDisposable) this.store;
                    compositeDisposable.delete(disposable);
                    compositeDisposable.dispose();
                    ((MaybeObserver) this.holder).onError(error);
                } else {
                    ErrorReporter.report(error);
                }
                return;
            default:
                if (((AtomicBoolean) this.store).compareAndSet(false, true)) {
                    Disposable disposable = (Disposable) this.extra;
                    CompositeDisposable compositeDisposable = (CompositeDisposable) this.holder;
                    compositeDisposable.delete(disposable);
                    compositeDisposable.dispose();
                    ((SingleObserver) helper).onError(error);
                } else {
                    ErrorReporter.report(error);
                }
                return;
        }
    }

    /**
     * onSubscribe must run before any terminal signal, since the terminal paths delete extra from
     * the group.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        switch (kind) {
            case 14:
                this.extra = disposable;
                ((CompositeDisposable) helper).add(disposable);
                return;
            // Kind 15 keeps no disposable of its own, so there is nothing to delete from the group
            // when it ends.
            case 15:
                ((CompositeDisposable) this.helper).add(disposable);
                return;
            case 16:
                this.extra = disposable;
                ((CompositeDisposable) this.store).add(disposable);
                return;
            default:
                this.extra = disposable;
                ((CompositeDisposable) holder).add(disposable);
                return;
        }
    }

    @Override
    public void onSuccess(Object value) {
        // Kind 16 is handled first. The default branch reads the kind 17 layout, with the flag in
        // store and downstream in helper.
        switch (kind) {
            case 16:
                if (((AtomicBoolean) this.helper).compareAndSet(false, true)) {
                    Disposable disposable = (Disposable) this.extra;
                    CompositeDisposable compositeDisposable = (CompositeDisposable) this.store;
                    compositeDisposable.delete(disposable);
                    compositeDisposable.dispose();
                    ((MaybeObserver) this.holder).onSuccess(value);
                }
                return;
            default:
                if (((AtomicBoolean) this.store).compareAndSet(false, true)) {
                    Disposable disposable = (Disposable) this.extra;
                    CompositeDisposable compositeDisposable = (CompositeDisposable) this.holder;
                    compositeDisposable.delete(disposable);
                    compositeDisposable.dispose();
                    ((SingleObserver) helper).onSuccess(value);
                }
                return;
        }
    }

    //对排队的队列进行处理
    public void runReadyCalls() {
        // Ready calls are moved to running under the lock but executed after it is released.
        // Executor hand-off and failure callbacks therefore run without this monitor held.
        byte[] emptyBytes = HttpUtil.EMPTY_BYTES;
        ArrayList arrayList = new ArrayList<>();
        synchronized (this) {
            Iterator iterator = ((ArrayDeque) this.helper).iterator();
            while (iterator.hasNext()) {
                AsyncCall next = (AsyncCall) iterator.next();
                // At most 64 calls run at once. Once full, scanning stops and the rest stay queued
                // in order.
                if (((ArrayDeque) this.store).size() >= 64) {
                    break;
                }
                // A host already at 5 running calls is skipped, but its call stays in the ready
                // queue, so calls to other hosts behind it can still start.
                if (next.callsPerHost.get() < 5) {
                    iterator.remove();
                    // The per-host count is raised here and lowered again in finishAsyncCall.
                    next.callsPerHost.incrementAndGet();
                    arrayList.add(next);
                    ((ArrayDeque) this.store).add(next);
                }
            }
            synchronized (this) {
                ((ArrayDeque) this.store).size();
                ((ArrayDeque) this.extra).size();
            }
        }
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            AsyncCall asyncCall = (AsyncCall) arrayList.get(i);
            ExecutorService executorService = getExecutorService();
            CallExecutor callExecutor = asyncCall.call;
            UserDaoImpl dispatcher = callExecutor.client.dispatcher;
            byte[] emptyBytesCopy = HttpUtil.EMPTY_BYTES;
            try {
                try {
                    ((ThreadPoolExecutor) executorService).execute(asyncCall);
                    continue;
                } catch (RejectedExecutionException e) {
                    // A rejected call is failed with InterruptedIOException and its slot released
                    // so queued calls can advance. Rejection happens, for example, once
                    // shutdownAndEvict has shut the executor down.
                    InterruptedIOException interruptedIOException = new InterruptedIOException("executor rejected");
                    interruptedIOException.initCause(e);
                    callExecutor.callFailed(interruptedIOException);
                    asyncCall.callback.onFailure(interruptedIOException);
                }
            } catch (Throwable t) {
                // Any other throwable still releases the slot before it propagates.
                callExecutor.client.dispatcher.finishAsyncCall(asyncCall);
                throw t;
            }
            callExecutor.client.dispatcher.finishAsyncCall(asyncCall);
        }
    }

    //释放请求，关闭调度线程池并回收空闲连接
    public void shutdownAndEvict() {
        // Pending requests are disposed first, then the executor is shut down. Calls already
        // running continue, and later promotions are rejected and failed by runReadyCalls.
        CompositeDisposable compositeDisposable = (CompositeDisposable) this.store;
        if (compositeDisposable != null && !compositeDisposable.disposed) {
            ((CompositeDisposable) this.store).dispose();
        }
        HttpEngine engine = (HttpEngine) this.extra;
        if (engine != null) {
            ((ThreadPoolExecutor) engine.dispatcher.getExecutorService()).shutdown();
            ConnectionPool connectionPool = ((HttpEngine) this.extra).connectionHolder.pool;
            Iterator iterator = connectionPool.connections.iterator();
            while (iterator.hasNext()) {
                RealConnection connection = (RealConnection) iterator.next();
                Socket socket;
                // The check and removal happen under the connection's lock, and only connections
                // whose p is empty are removed. The socket is closed after the lock is left.
                synchronized (connection) {
                    if (connection.p.isEmpty()) {
                        iterator.remove();
                        connection.j = true;
                        socket = connection.d;
                    } else {
                        socket = null;
                    }
                }
                if (socket != null) {
                    HttpUtil.closeQuietly(socket);
                }
            }
            // Pool tasks are cancelled only when no connection remains.
            if (connectionPool.connections.isEmpty()) {
                connectionPool.taskQueue.cancelAll();
            }
        }
    }

    public void updateAccessibilityActions() {
        int pageBackAction = android.R.id.accessibilityActionPageLeft;
        ViewPager2 viewPager2 = (ViewPager2) this.extra;
        // All four page actions are cleared first, so every early return below leaves none
        // attached.
        ViewTagCache.clearAction(android.R.id.accessibilityActionPageLeft, viewPager2);
        ViewTagCache.setActionLabel(0, viewPager2);
        ViewTagCache.clearAction(android.R.id.accessibilityActionPageRight, viewPager2);
        ViewTagCache.setActionLabel(0, viewPager2);
        ViewTagCache.clearAction(android.R.id.accessibilityActionPageUp, viewPager2);
        ViewTagCache.setActionLabel(0, viewPager2);
        ViewTagCache.clearAction(android.R.id.accessibilityActionPageDown, viewPager2);
        ViewTagCache.setActionLabel(0, viewPager2);
        if (viewPager2.getAdapter() == null) {
            return;
        }
        int itemCount = viewPager2.getAdapter().getItemCount();
        if (itemCount == 0) {
            return;
        }
        if (!viewPager2.x) {
            return;
        }
        int orientation = viewPager2.getOrientation();
        androidx.appcompat.widget.p_2 previousPageCommand = (androidx.appcompat.widget.p_2) this.helper;
        RequestWrapper nextPageCommand = (RequestWrapper) this.holder;
        if (orientation == 0) {
            //从右到左布局时左右翻页方向互换
            boolean isRtl = viewPager2.m.z() == 1;
            int pageForwardAction = isRtl ? android.R.id.accessibilityActionPageLeft : android.R.id.accessibilityActionPageRight;
            if (isRtl) {
                pageBackAction = android.R.id.accessibilityActionPageRight;
            }
            // With 3 items, the forward action is attached while j is 0 or 1, and the back action
            // while j is 1 or 2.
            if (viewPager2.j < itemCount - 1) {
                ViewTagCache.attach(viewPager2, new PageAction(pageForwardAction, (String) null), nextPageCommand);
            }
            if (viewPager2.j > 0) {
                ViewTagCache.attach(viewPager2, new PageAction(pageBackAction, (String) null), previousPageCommand);
            }
        } else {
            // Vertical pagers use page down for the holder command and page up for the helper
            // command.
            if (viewPager2.j < itemCount - 1) {
                ViewTagCache.attach(viewPager2, new PageAction(android.R.id.accessibilityActionPageDown, (String) null), nextPageCommand);
            }
            if (viewPager2.j > 0) {
                ViewTagCache.attach(viewPager2, new PageAction(android.R.id.accessibilityActionPageUp, (String) null), previousPageCommand);
            }
        }
    }

    @Override
    public int update(PocUser pocUser) {
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            // Returns the count reported by updateUser. The write runs in its own transaction.
            int updateUser = ((UserWriteAdapter) this.extra).updateUser(pocUser);
            roomDatabase.setTransactionSuccessful();
            return updateUser;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public int update9(PocUser pocUser) {
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            int updateUser = ((UserWriteAdapter) this.extra).updateUser(pocUser);
            roomDatabase.setTransactionSuccessful();
            return updateUser;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
