package app.alert;

import A4.j_2;
import A4.o;

import app.net.auth.UploadTask;
import app.net.auth.GlucoseDaoImpl;

import E1.p_2;
import E1.r_2;
import E1.s_2;

import app.core.AppLogger;
import app.core.AppUtils;

import E6.J_2;
import E6.Q_2;
import E6.Z_2;
import E6.e_2;
import E6.f;
import E6.m_2;
import E6.w_2;


import F3.g_2;

import J2.J6;
import J2.k4_2;

import K2.N4_2;

import O4.a_2;

import a0.i_2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.lifecycle.B_2;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.model.Dependency;
import androidx.work.impl.model.DependencyDao;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.PreferenceDao;
import androidx.work.impl.model.WorkName;
import androidx.work.impl.model.WorkNameDao;
import androidx.work.impl.model.WorkTag;
import androidx.work.impl.model.WorkTagDao;

import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.network.UploadManageTool.enumUpload;
import com.quanerix.cgmblelib.receiver.NotificationReceiver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;


/**
 * One class serves many unrelated roles. The kind field fixes which role applies, and primary and
 * secondary hold that role's objects. Each method casts them to the types its role needs, so
 * calling a method meant for another kind fails with a ClassCastException.
 */
public final class PocAlertHelper implements e_2, f, k6.e_2, s_2, DependencyDao, PreferenceDao, WorkNameDao, WorkTagDao {
    // selects which of the roles this instance plays
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * Writes the row inside a transaction. l() is reached only if g() returns normally, while i()
     * sits in finally and runs on both success and failure. The other three insert methods follow
     * the same order.
     */
    @Override
    public void insert(WorkName workName) {
        n __db = (WorkDatabase_Impl) this.primary;
        __db.b();
        __db.c();
        try {
            ((N1.a_2) this.secondary).g(workName);
            __db.l();
        } finally {
            __db.i();
        }
    }

    @Override
    public void insert(WorkTag workTag) {
        n __db = (WorkDatabase_Impl) this.primary;
        __db.b();
        __db.c();
        try {
            ((N1.a_2) this.secondary).g(workTag);
            __db.l();
        } finally {
            __db.i();
        }
    }

    @Override
    public void insertDependency(Dependency dependency) {
        n __db = (WorkDatabase_Impl) this.primary;
        __db.b();
        __db.c();
        try {
            ((N1.a_2) this.secondary).g(dependency);
            __db.l();
        } finally {
            __db.i();
        }
    }

    @Override
    public void insertPreference(Preference preference) {
        n __db = (WorkDatabase_Impl) this.primary;
        __db.b();
        __db.c();
        try {
            ((N1.a_2) this.secondary).g(preference);
            __db.l();
        } finally {
            __db.i();
        }
    }

    /**
     * The first object goes to secondary and the second to primary, the reverse of the
     * four-argument constructor below.
     */
    public PocAlertHelper(int i, Object obj, Object obj2) {
        this.kind = i;
        this.secondary = obj;
        this.primary = obj2;
    }

    public PocAlertHelper(int i, boolean z) {
        this.kind = i;
    }

    public PocAlertHelper(Object obj, Object obj2, int i, boolean z) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Kinds 23, 24 and 25 pass 1, 3 and 6 to N1.a_2, and every other kind passes 0. All of them
     * keep the same database as primary.
     */
    public PocAlertHelper(WorkDatabase_Impl workDatabase_Impl, int i) {
        this.kind = i;
        switch (i) {
            case 23:
                this.primary = workDatabase_Impl;
                this.secondary = new N1.a_2(workDatabase_Impl, 1);
                return;
            case 24:
                this.primary = workDatabase_Impl;
                this.secondary = new N1.a_2(workDatabase_Impl, 3);
                return;
            case 25:
                this.primary = workDatabase_Impl;
                this.secondary = new N1.a_2(workDatabase_Impl, 6);
                return;
            default:
                this.primary = workDatabase_Impl;
                this.secondary = new N1.a_2(workDatabase_Impl, 0);
                return;
        }
    }

    public PocAlertHelper(int i) {
        this.kind = i;
        switch (i) {
            // Both fields must be set before postResult, which casts primary and secondary and
            // would fail on null.
            case 15:
                this.primary = new B_2();
                this.secondary = new androidx.work.impl.utils.futures.b_2();
                postResult(s_2.c);
                return;
            case 28:
                // Starts with a 512-byte buffer that grows as needed. The DataOutputStream in
                // secondary writes into the same buffer that primary holds.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(512);
                this.primary = byteArrayOutputStream;
                this.secondary = new DataOutputStream(byteArrayOutputStream);
                return;
            // The ThreadLocal holds a one-shot tag and the list holds the listeners used by
            // logFormatted and logToListeners.
            default:
                this.primary = new ThreadLocal();
                this.secondary = new ArrayList();
                return;
        }
    }

    public PocAlertHelper(j_2 imageAnalyzerHolder) {
        this.kind = 21;
        this.primary = imageAnalyzerHolder;
        this.secondary = new J6();
        N4_2.b();
    }

    public PocAlertHelper(Context context) {
        this.kind = 20;
        this.secondary = new AtomicLong(-1L);
        q2.f options = new q2.f("mlkit:vision");
        this.primary = new s2.b_2(context, s2.b_2.i, options, n2.d_2.b);
    }

    public PocAlertHelper(EditText editText) {
        this.kind = 29;
        this.primary = editText;
        i_2 watcher = new i_2(editText);
        this.secondary = watcher;
        editText.addTextChangedListener(watcher);
        // Double-checked creation of one shared factory. The second null test under the lock stops
        // two threads from both installing a factory.
        if (a0.a_2.b == null) {
            synchronized (a0.a_2.a) {
                if (a0.a_2.b == null) {
                    a0.a_2 factory = new a0.a_2();
                    try {
                        // With initialize=false the class is loaded without running its static
                        // initializer. A failed lookup is swallowed, so the factory is still
                        // published with c left unset.
                        a0.a_2.c = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, a0.a_2.class.getClassLoader());
                    } catch (Throwable unused) {
                    }
                    a0.a_2.b = factory;
                }
            }
        }
        editText.setEditableFactory(a0.a_2.b);
    }

    public PocAlertHelper(BApplication bApplication, i3.e_2 itemHttpTask) {
        this.kind = 6;
        bApplication.getApplicationContext();
        this.primary = (ConnectivityManager) bApplication.getSystemService("connectivity");
        this.secondary = itemHttpTask;
    }

    public PocAlertHelper(E0.e_2 source) {
        this.kind = 8;
        this.secondary = source;
    }

    public PocAlertHelper(Map map) {
        this.kind = 16;
        this.secondary = I3.b_2.a;
        this.primary = map;
    }

    public PocAlertHelper(o constructorSupplier) {
        this.kind = 17;
        this.primary = constructorSupplier;
        this.secondary = new AtomicBoolean(false);
    }

    /**
     * Builds a notification without posting it, and sets no icon or text. The values 16 and 2
     * equal Notification.FLAG_AUTO_CANCEL and FLAG_ONGOING_EVENT. This passes false for 16 and
     * true for 2, the reverse of the alert notifications below.
     */
    public Notification buildNotification(Context context){
        ensureNotificationManager(context);
        createChannel(context);
        NotificationCompat.Builder Builder = new NotificationCompat.Builder(context, "POCTech");
        Builder.c(16, false);
        Builder.c(2, true);
        Builder.t.when = System.currentTimeMillis();
        Builder.j = -1;
        Builder.p = -1;
        return  Builder.a();
    }

    /**
     * Posts under id 3, after clearing any notification already shown under that id. Every
     * exception is printed and swallowed, as in the other show methods.
     */
    public void showWarningNotification(Context context){
        try {
            cancelNotification(3);
            ensureNotificationManager(context);
            createChannel(context);
            NotificationCompat.Builder Builder = new NotificationCompat.Builder(context, "POCTech");
            Builder.t.icon = 2131558400;
            Builder.e = NotificationCompat.Builder.b(context.getResources().getString(2131755486));
            Builder.f = NotificationCompat.Builder.b(context.getResources().getString(2131755485));
            Builder.c(16, true);
            Builder.p = 1;
            Builder.c(2, false);
            Builder.m = true;
            Builder.t.when = System.currentTimeMillis();
            Builder.j = 1;
            Builder.r = 6000;
            Builder.n = "alarm";
            addNotificationActions(context,Builder);
            new q_2(context).a(3, Builder.a());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Disconnect, try-connect and reconnect all post under id 4, so each replaces whichever of the
     * three is showing.
     */
    public void showDisconnectNotification(Context context){
        try {
            ensureNotificationManager(context);
            createChannel(context);
            NotificationCompat.Builder Builder = new NotificationCompat.Builder(context, "POCTech");
            Builder.t.icon = 2131558400;
            Builder.f = NotificationCompat.Builder.b(context.getResources().getString(2131755850));
            Builder.c(16, true);
            Builder.m = true;
            Builder.c(2, false);
            Builder.t.when = System.currentTimeMillis();
            Builder.j = 1;
            Builder.p = 1;
            Builder.n = "alarm";
            addNotificationActions(context,Builder);
            new q_2(context).a(4, Builder.a());
            AppLogger.debug("开启断开连接的通知");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showTryConnectNotification(Context context,String glucoseDeviceName){
        try {
            ensureNotificationManager(context);
            createChannel(context);
            NotificationCompat.Builder Builder = new NotificationCompat.Builder(context, "POCTech");
            Builder.t.icon = 2131558400;
            Builder.f = NotificationCompat.Builder.b(glucoseDeviceName);
            Builder.c(16, true);
            Builder.m = true;
            Builder.c(2, false);
            Builder.t.when = System.currentTimeMillis();
            Builder.j = 1;
            Builder.p = 1;
            Builder.n = "alarm";
            addNotificationActions(context,Builder);
            new q_2(context).a(4, Builder.a());
            AppLogger.debug("开启尝试连接的通知");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void showReconnectNotification(Context context){
        try {
            ensureNotificationManager(context);
            createChannel(context);
            NotificationCompat.Builder Builder = new NotificationCompat.Builder(context, "POCTech");
            Builder.t.icon = 2131558400;
            Builder.f = NotificationCompat.Builder.b(context.getResources().getString(2131755487));
            Builder.c(16, true);
            Builder.m = true;
            Builder.c(2, false);
            Builder.t.when = System.currentTimeMillis();
            Builder.j = 1;
            Builder.p = 1;
            Builder.n = "alarm";
            addNotificationActions(context,Builder);
            new q_2(context).a(4, Builder.a());
            AppLogger.debug("开启尝试连接的通知");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts under id 2. With a null contentIntent, the notification is posted with no intents and
     * without the 128 value, which equals Notification.FLAG_HIGH_PRIORITY.
     */
    public void showContentIntentNotification(Context context, PendingIntent contentIntent){
        try {
            ensureNotificationManager(context);
            createChannel(context);
            String appName = context.getResources().getString(2131755178);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "POCTech");
            notificationBuilder.d(BitmapFactory.decodeResource(context.getResources(), 2131558400));
            notificationBuilder.t.icon = 2131558400;
            notificationBuilder.e = NotificationCompat.Builder.b(appName);
            // The resource string is used as a format pattern with appName as its argument.
            notificationBuilder.f = NotificationCompat.Builder.b(String.format(context.getResources().getString(2131755488), appName));
            notificationBuilder.p = 1;
            notificationBuilder.c(16, true);
            notificationBuilder.c(2, true);
            notificationBuilder.t.when = System.currentTimeMillis();
            notificationBuilder.r = 6000;
            notificationBuilder.n = "alarm";
            notificationBuilder.j = 1;
            if (contentIntent != null) {
                notificationBuilder.g = contentIntent;
                notificationBuilder.h = contentIntent;
                notificationBuilder.c(128, true);
            }
            notificationBuilder.p = 1;
            final Notification alertNotification = notificationBuilder.a();
            q_2 notificationManager = new q_2(context);
            notificationManager.a(2, alertNotification);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while no NotificationManager is stored in secondary.
     */
    public void cancelNotification(int id){
        try {
            NotificationManager nm = (NotificationManager) secondary;
            if(nm != null){
                nm.cancel(id);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both PendingIntents use request code 0 but carry different actions, so the system keeps them
     * as two separate intents rather than letting one replace the other.
     */
    public static void addNotificationActions(Context context, NotificationCompat.Builder builder) {
        Intent cancelIntent = new Intent(context, NotificationReceiver.class);
        cancelIntent.setAction("NOTIFICATION_CANCEL");
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, 0, cancelIntent, PendingIntent.FLAG_IMMUTABLE);
        String cancelText = context.getString(2131755548);
        h_2 cancelAction = new h_2(2131231056, cancelText, cancelPendingIntent);
        builder.b.add(cancelAction);

        // The forward action is added only when debugEnabled is set or the app is not in the
        // foreground.
        if (BApplication.debugEnabled || !AppUtils.isAppInForeground(context)){
            Intent forwardIntent = new Intent(context, NotificationReceiver.class);
            forwardIntent.setAction("NOTIFICATION_FORWARD");
            PendingIntent forwardPendingIntent = PendingIntent.getBroadcast(context, 0, forwardIntent, PendingIntent.FLAG_IMMUTABLE);
            String forwardText = context.getString(2131755549);
            h_2 forwardAction = new h_2(2131231063, forwardText, forwardPendingIntent);
            builder.b.add(forwardAction);
        }
    }

    /**
     * Call ensureNotificationManager first, because with no manager this returns without creating
     * anything. A channel already stored in primary is reused, so the settings below apply at most
     * once per instance.
     */
    public void createChannel(Context context) {
        try {
            if (((NotificationManager) this.secondary) == null || (NotificationChannel) this.primary != null) {
                return;
            }
            // The id "POCTech" must match the channel id passed to every builder in this class.
            // Once a channel exists on a device, the system keeps most of its settings, so
            // changing them here does not alter that channel.
            this.primary = new NotificationChannel("POCTech", "Warning Channel", NotificationManager.IMPORTANCE_HIGH);
            ((NotificationChannel) this.primary).setImportance(4);
            ((NotificationChannel) this.primary).setSound(null, null);
            ((NotificationChannel) this.primary).enableVibration(false);
            ((NotificationChannel) this.primary).setLockscreenVisibility(1);
            ((NotificationChannel) this.primary).enableLights(true);
            ((NotificationChannel) this.primary).setLightColor(context.getColor(2131099706));
            ((NotificationChannel) this.primary).setBypassDnd(true);
            ((NotificationChannel) this.primary).setShowBadge(false);
            ((NotificationChannel) this.primary).setDescription("In the process of monitoring abnormal reminder, please be sure to turn on");
            ((NotificationManager) this.secondary).createNotificationChannel((NotificationChannel) this.primary);
        }catch (Exception e){
            e.printStackTrace();
            // Clearing primary lets the next call try to create the channel again.
            this.primary = null;
        }
    }

    public void ensureNotificationManager(Context context) {
        if (((NotificationManager) this.secondary) == null) {
            this.secondary = (NotificationManager) context.getSystemService(NotificationManager.class);
        }
    }

    /**
     * Errors thrown by the callback go to Z_2.n and are printed, never rethrown to the caller.
     */
    @Override
    public void e(IOException e) {
        try {
            f callback = (f) this.primary;
            w_2 call = (w_2) this.secondary;
            callback.onFailure(call, e);
        } catch (Throwable th) {
            Z_2.n(th);
            th.printStackTrace();
        }
    }

    /**
     * Listeners are called while this instance's lock is held. A null or empty final message is
     * replaced by a placeholder; for example, message "" with no throwable gives "Empty/NULL log
     * message".
     */
    public synchronized void logToListeners(int priority, String tag, String message, Throwable t) {
        String messageString = message;
        if (t != null) {
            messageString = messageString + " : " + k4_2.a(t);
        }
        if (t != null && messageString == null) {
            messageString = k4_2.a(t);
        }
        if ((messageString != null && messageString.length() != 0 ? false : true)) {
            messageString = "Empty/NULL log message";
        }
        Iterator it = ((ArrayList) this.secondary).iterator();
        while (it.hasNext()) {
            a_2 l = (a_2) it.next();
            l.getClass();
            l.a(priority, tag, messageString);
        }
    }

    /**
     * The tag in the ThreadLocal applies to one message only. It is removed once read, so the next
     * call on this thread has a null tag unless one is set again.
     */
    public synchronized void logFormatted(int priority, Throwable t, String format, Object... args) {
        Objects.requireNonNull(format);
        ThreadLocal threadlocal = (ThreadLocal) this.primary;
        String _tag = (String) threadlocal.get();
        if (_tag != null) {
            threadlocal.remove();
        } else {
            _tag = null;
        }
        String message = format;
        // The format is applied only when args are given. For example, "100%" with no args is
        // logged as is, where String.format would throw on the lone percent sign.
        if (args.length != 0) {
            message = String.format(format, args);
        }
        logToListeners(priority, _tag, message, t);
    }

    @Override
    public Type responseType() {
        return (Type) this.primary;
    }

    /**
     * This is the pattern shared by the one-shot reads. A null id goes to c.m(1) instead of c.e,
     * and finally closes the cursor and calls c.g() even if reading fails.
     */
    @Override
    public List getDependentWorkIds(String str) {
        RoomSQLiteQuery c = RoomSQLiteQuery.f(1,"SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        if (str == null) {
            c.m(1);
        } else {
            c.e(1, str);
        }
        n workDatabase_Impl = (WorkDatabase_Impl) this.primary;
        workDatabase_Impl.b();
        Cursor t = workDatabase_Impl.k(c);
        try {
            ArrayList arrayList = new ArrayList(t.getCount());
            while (t.moveToNext()) {
                arrayList.add(t.getString(0));
            }
            return arrayList;
        } finally {
            t.close();
            c.g();
        }
    }

    /**
     * Returns null both when no row matches the key and when the stored long_value is NULL.
     */
    @Override
    public Long getLongValue(String str) {
        RoomSQLiteQuery c = RoomSQLiteQuery.f(1,"SELECT long_value FROM Preference where `key`=?");
        if (str == null) {
            c.m(1);
        } else {
            c.e(1, str);
        }
        n workDatabase_Impl = (WorkDatabase_Impl) this.primary;
        workDatabase_Impl.b();
        Cursor t = workDatabase_Impl.k(c);
        try {
            Long l = null;
            if (t.moveToFirst()) {
                if (!t.isNull(0)) {
                    l = Long.valueOf(t.getLong(0));
                }
            }
            return l;
        } finally {
            t.close();
            c.g();
        }
    }

    @Override
    public List getNamesForWorkSpecId(String str) {
        RoomSQLiteQuery c = RoomSQLiteQuery.f(1,"SELECT name FROM workname WHERE work_spec_id=?");
        if (str == null) {
            c.m(1);
        } else {
            c.e(1, str);
        }
        n workDatabase_Impl = (WorkDatabase_Impl) this.primary;
        workDatabase_Impl.b();
        Cursor t = workDatabase_Impl.k(c);
        try {
            ArrayList arrayList = new ArrayList(t.getCount());
            while (t.moveToNext()) {
                arrayList.add(t.getString(0));
            }
            return arrayList;
        } finally {
            t.close();
            c.g();
        }
    }

    /**
     * Returns an observable tied to the Preference table. Unlike the one-shot reads, c is handed
     * to N1.b_2 instead of being released here.
     */
    @Override
    public androidx.lifecycle.y_2 getObservableLongValue(String str) {
        RoomSQLiteQuery c = RoomSQLiteQuery.f(1,"SELECT long_value FROM Preference where `key`=?");
        if (str == null) {
            c.m(1);
        } else {
            c.e(1, str);
        }
        n workDatabase_Impl = (WorkDatabase_Impl) this.primary;
        return workDatabase_Impl.e.b(new String[]{"Preference"}, false, new N1.b_2(this, c,0));
    }

    @Override
    public List getPrerequisites(String str) {
        RoomSQLiteQuery c = RoomSQLiteQuery.f(1,"SELECT prerequisite_id FROM dependency WHERE work_spec_id=?");
        if (str == null) {
            c.m(1);
        } else {
            c.e(1, str);
        }
        n workDatabase_Impl = (WorkDatabase_Impl) this.primary;
        workDatabase_Impl.b();
        Cursor t = workDatabase_Impl.k(c);
        try {
            ArrayList arrayList = new ArrayList(t.getCount());
            while (t.moveToNext()) {
                arrayList.add(t.getString(0));
            }
            return arrayList;
        } finally {
            t.close();
            c.g();
        }
    }

    /**
     * DISTINCT drops duplicate tags for the same work spec.
     */
    @Override
    public List getTagsForWorkSpecId(String str) {
        RoomSQLiteQuery c = RoomSQLiteQuery.f(1,"SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        if (str == null) {
            c.m(1);
        } else {
            c.e(1, str);
        }
        n workDatabase_Impl = (WorkDatabase_Impl) this.primary;
        workDatabase_Impl.b();
        Cursor t = workDatabase_Impl.k(c);
        try {
            ArrayList arrayList = new ArrayList(t.getCount());
            while (t.moveToNext()) {
                arrayList.add(t.getString(0));
            }
            return arrayList;
        } finally {
            t.close();
            c.g();
        }
    }

    @Override
    public List getWorkSpecIdsWithName(String str) {
        RoomSQLiteQuery c = RoomSQLiteQuery.f(1,"SELECT work_spec_id FROM workname WHERE name=?");
        if (str == null) {
            c.m(1);
        } else {
            c.e(1, str);
        }
        n workDatabase_Impl = (WorkDatabase_Impl) this.primary;
        workDatabase_Impl.b();
        Cursor t = workDatabase_Impl.k(c);
        try {
            ArrayList arrayList = new ArrayList(t.getCount());
            while (t.moveToNext()) {
                arrayList.add(t.getString(0));
            }
            return arrayList;
        } finally {
            t.close();
            c.g();
        }
    }

    @Override
    public List getWorkSpecIdsWithTag(String str) {
        RoomSQLiteQuery c = RoomSQLiteQuery.f(1,"SELECT work_spec_id FROM worktag WHERE tag=?");
        if (str == null) {
            c.m(1);
        } else {
            c.e(1, str);
        }
        n workDatabase_Impl = (WorkDatabase_Impl) this.primary;
        workDatabase_Impl.b();
        Cursor t = workDatabase_Impl.k(c);
        try {
            ArrayList arrayList = new ArrayList(t.getCount());
            while (t.moveToNext()) {
                arrayList.add(t.getString(0));
            }
            return arrayList;
        } finally {
            t.close();
            c.g();
        }
    }

    /**
     * COUNT(*)=0 yields 1 when no listed prerequisite has a state other than 2, so a work spec
     * with no dependency rows also gives true. An empty cursor gives false.
     */
    @Override
    public boolean hasCompletedAllPrerequisites(String str) {
        boolean z = false;
        RoomSQLiteQuery c = RoomSQLiteQuery.f(1,"SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
        if (str == null) {
            c.m(1);
        } else {
            c.e(1, str);
        }
        n workDatabase_Impl = (WorkDatabase_Impl) this.primary;
        workDatabase_Impl.b();
        boolean z2 = false;
        Cursor t = workDatabase_Impl.k(c);
        try {
            if (t.moveToFirst()) {
                if (t.getInt(0) != 0) {
                    z = true;
                }
                z2 = z;
            }
            return z2;
        } finally {
            t.close();
            c.g();
        }
    }

    /**
     * True when at least one dependency row names str as its prerequisite.
     */
    @Override
    public boolean hasDependents(String str) {
        boolean z = false;
        RoomSQLiteQuery c = RoomSQLiteQuery.f(1,"SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?");
        if (str == null) {
            c.m(1);
        } else {
            c.e(1, str);
        }
        n workDatabase_Impl = (WorkDatabase_Impl) this.primary;
        workDatabase_Impl.b();
        boolean z2 = false;
        Cursor t = workDatabase_Impl.k(c);
        try {
            if (t.moveToFirst()) {
                if (t.getInt(0) != 0) {
                    z = true;
                }
                z2 = z;
            }
            return z2;
        } finally {
            t.close();
            c.g();
        }
    }

    /**
     * Kind 16 shows its map and kind 27 shows its two bounds; other kinds use the form from
     * Object.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 16:
                return ((Map) this.primary).toString();
            case 27:
                return "Bounds{lower=" + this.primary + " upper=" + this.secondary + "}";
            default:
                return super.toString();
        }
    }

    /**
     * When b is zero, the task carries result.a; any other value is passed to the task in its
     * place.
     */
    public void postTask(O.f result) {
        int i = result.b;
        J_2 executor = (J_2) this.secondary;
        E4.o target = (E4.o) this.primary;
        if (i == 0) {
            executor.execute(new E6.s_2(6, target, result.a));
        } else {
            executor.execute(new M1.c_2(i, 1, target));
        }
    }

    /**
     * If call.d throws, onFailure is called and onResponse is skipped. Errors from either callback
     * go to Z_2.n and are printed, never rethrown.
     */
    @Override
    public void j(k6.w_2 rawResponse) {
        f callback = (f) this.primary;
        w_2 call = (w_2) this.secondary;
        Q_2 response2;
        try {
            response2 = call.d(rawResponse);
        } catch (Throwable th) {
            Z_2.n(th);
            try {
                callback.onFailure(call, th);
                return;
            } catch (Throwable th2) {
                Z_2.n(th2);
                th2.printStackTrace();
                return;
            }
        }
        try {
            callback.onResponse(call, response2);
        } catch (Throwable th) {
            Z_2.n(th);
            th.printStackTrace();
        }
    }

    /**
     * Tries the declared no-argument constructor first, then a per-interface choice for
     * collections and maps, and falls back to j_2 for anything else.
     */
    public g_2 newObjectConstructor(J3.a_2 typeToken) {
        AccessibleObject _constructor;
        Map _instanceCreators = (Map) this.primary;
        Type type = typeToken.b;
        g_2 _creator = (g_2) _instanceCreators.get(type);
        if (_creator != null){
            throw new ClassCastException();

        }
        Class rawType = typeToken.a;
        g_2 rawTypeCreator = (g_2) _instanceCreators.get(rawType);
        if (rawTypeCreator != null){
            throw new ClassCastException();
        }

        A0.f defaultConstructor = null;
        try {
            _constructor = rawType.getDeclaredConstructor((Class[])null);
            // Only an inaccessible constructor is passed to the a method of secondary.
            if (!_constructor.isAccessible()) {
                ((I3.b_2) this.secondary).a(_constructor);
            }
            defaultConstructor = new A0.f(6,_constructor);
        } catch (NoSuchMethodException ignored) {
        }
        if (defaultConstructor != null) {
            return defaultConstructor;
        }
        g_2 specialCollectionConstructor = null;

        // Narrower interfaces are tested before wider ones. For example, a TreeSet is both a
        // SortedSet and a Set and must take the SortedSet branch.
        if (Collection.class.isAssignableFrom(rawType)) {
            if (SortedSet.class.isAssignableFrom(rawType)) {
                specialCollectionConstructor = new P3.a_2(3,false);
            } else if (EnumSet.class.isAssignableFrom(rawType)) {
                specialCollectionConstructor = new E4.o(type);
            } else if (Set.class.isAssignableFrom(rawType)) {
                specialCollectionConstructor = new h4.a_2(3);
            } else if (Queue.class.isAssignableFrom(rawType)) {
                specialCollectionConstructor = new i3.e_2();
            } else {
                specialCollectionConstructor = new m2.e_2(3);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                specialCollectionConstructor = new I2.l_2(4);
            } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                specialCollectionConstructor = new m2.e_2(2);
            } else if (SortedMap.class.isAssignableFrom(rawType)) {
                specialCollectionConstructor = new I2.l_2(3);
            } else if (type instanceof ParameterizedType && !String.class.isAssignableFrom(com.google.gson.internal.a_2.e(
                    com.google.gson.internal.a_2.a(((ParameterizedType) type).getActualTypeArguments()[0])))) {
                specialCollectionConstructor = new M3.a_2(3);
            } else {
                specialCollectionConstructor = new O3.b_2(3);

            }
        }
        return specialCollectionConstructor != null ? specialCollectionConstructor :
                new j_2(rawType, type);
    }

    /**
     * The state is posted to primary first. Then secondary is completed with i for an r_2, or with
     * j and the a of a p_2. Any other state is only posted.
     */
    public void postResult(J2.J_2 state) {
        ((B_2) this.primary).postValue(state);
        if (state instanceof r_2) {
            ((androidx.work.impl.utils.futures.b_2) this.secondary).i((r_2) state);
        } else if (state instanceof p_2) {
            ((androidx.work.impl.utils.futures.b_2) this.secondary).j(((p_2) state).a);
        }
    }

    /**
     * With no executor, the call is returned unwrapped.
     */
    @Override
    public Object adapt(E6.c_2 call) {
        Executor executor = (Executor) this.secondary;
        return executor != null ? new E6.n(executor, call) : call;
    }

    /**
     * A ClassNotFoundException sets the flag, so every later call returns null at once without
     * retrying. Other errors during lookup are wrapped and rethrown. The lookup runs under the
     * flag's lock, but newInstance runs outside it.
     */
    public G0.o newExtractorInstance(Object... args) {
        Constructor constructor;
        AtomicBoolean atomicBoolean = (AtomicBoolean) this.secondary;
        synchronized (atomicBoolean) {
            if (((AtomicBoolean) this.secondary).get()) {
                constructor = null;
            } else {
                try {
                    constructor = ((o) this.primary).b();
                } catch (ClassNotFoundException unused) {
                    ((AtomicBoolean) this.secondary).set(true);
                    constructor = null;
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        if (constructor == null) {
            return null;
        }
        try {
            return (G0.o) constructor.newInstance(args);
        } catch (Exception e2) {
            throw new IllegalStateException("Unexpected error creating extractor", e2);
        }
    }

    /**
     * Both callbacks are handed to the g executor held in secondary. The last argument to m_2 is 1
     * for a failure and 0 for a response.
     */
    @Override
    public void onFailure(E6.c_2 call, Throwable th) {
        ((E6.n) this.secondary).g.execute(new m_2(this, (f) this.primary, th, 1));
    }

    @Override
    public void onResponse(E6.c_2 call, Q_2 response) {
        ((E6.n) this.secondary).g.execute(new m_2(this, (f) this.primary, response, 0));
    }

    /**
     * Kinds 1 to 4 queue DEVICE, GLUCOSE, EVENT and USER, and any other kind queues SETTING. In
     * every branch the type is added before run() is called.
     */
    public void uploadByType() {
        switch (kind) {
            case 1:
                enumUpload type = enumUpload.DEVICE;
                ((GlucoseDaoImpl) this.secondary).addPendingUpload(type);
                ((UploadTask) this.primary).run();
                break;
            case 2:
                enumUpload type2 = enumUpload.GLUCOSE; 
                ((GlucoseDaoImpl) this.secondary).addPendingUpload(type2);
                ((UploadTask) this.primary).run();
                break;
            case 3:
                enumUpload type3 = enumUpload.EVENT;
                ((GlucoseDaoImpl) this.secondary).addPendingUpload(type3);
                ((UploadTask) this.primary).run();
                break;
            case 4:
                enumUpload type4 = enumUpload.USER;
                ((GlucoseDaoImpl) this.secondary).addPendingUpload(type4);
                ((UploadTask) this.primary).run();
                break;
            default:
                enumUpload type5 = enumUpload.SETTING;
                ((GlucoseDaoImpl) this.secondary).addPendingUpload(type5);
                ((UploadTask) this.primary).run();
                break;
        }
    }
}
