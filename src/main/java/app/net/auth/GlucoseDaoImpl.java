/*
 * Keeps glucose rows in a Room database and, on a separately built instance, runs upload sessions
 * one at a time. Upload calls check for a Context and a network. enqueueUploads then folds the
 * requested and pending types into one set and either parks it, merges it into the last queued
 * session, or queues a new session and starts it. startNextTask claims the running flag, posts a
 * delayed DispatchRunnable and gives the session's type iterator to processTask, which starts one
 * type per call and turns parked types into the next session once the iterator runs out. The DAO
 * methods bind a device id, run one statement or query, and release it in finally.
 */
package app.net.auth;

import app.upload.UploadCallback;
import app.database.EntityInserter;
import app.database.EntityWriter;
import app.database.TableStatement;
import app.core.AppLogger;
import app.core.AppUtils;
import app.database.DispatchRunnable;
import app.device.query.PocGlucoseQueryCallable;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.quanerix.cgmblelib.Enum.enumCalibrationStatus;
import com.quanerix.cgmblelib.Enum.enumError;
import com.quanerix.cgmblelib.Enum.enumTrend;
import com.quanerix.cgmblelib.Enum.enumWarn;
import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.database.AppDatabase_Impl;
import com.quanerix.cgmblelib.database.DateConverter;
import com.quanerix.cgmblelib.database.dao.DaoGlucose;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.network.UploadManageTool;

import io.reactivex.Observable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Two constructors give every field a different type, as the trailing comments on the fields
 * list. The upload-queue methods cast the fields to the types set by the no-argument constructor.
 * The DAO methods cast them to the types set by the AppDatabase_Impl constructor. Calling a method
 * on an instance built for the other role fails with ClassCastException at the first cast.
 */
public final class GlucoseDaoImpl implements DaoGlucose {

    /**
     * Upload role: the Handler bound to the main looper, so the DispatchRunnable posted by
     * startNextTask runs on the main thread and processTask can remove it from there. DAO role:
     * the statement pool that removeAll acquires and releases.
     */
    public final Object handler;  // Handler | TableStatement
    /**
     * Upload role: sessions waiting to run, first in first out. startNextTask polls the head and
     * enqueueUploads may merge new types into the tail. DAO role: the database that every query,
     * statement and transaction below runs against.
     */
    public final Object taskQueue;  // ArrayDeque<UploadSession> | AppDatabase_Impl
    /**
     * Upload role: true from the moment startNextTask claims a session until processTask finishes
     * it. Its compareAndSet admits one session at a time. DAO role: the writer that both update
     * overloads call.
     */
    public final Object running;  // AtomicBoolean | EntityWriter
    /**
     * Upload role: the session being worked on, or null when idle. While it is non-null,
     * enqueueUploads parks new types in nextUploads. DAO role: the writer that delete calls.
     */
    public Object currentTask;  // UploadSession | EntityWriter
    /**
     * Upload role: the DispatchRunnable most recently posted by startNextTask, kept so processTask
     * can remove it from the Handler once the session ends. DAO role: the statement pool used by
     * removeById.
     */
    public Object timeoutTask;  // DispatchRunnable | TableStatement
    /**
     * Upload role: types asked for while a session runs. When that session ends, processTask
     * copies them into a new session and then empties the set. DAO role: the inserter behind
     * insert.
     */
    public final Object nextUploads;  // EnumSet<UploadManageTool.enumUpload> | EntityInserter
    /**
     * Upload role: types recorded by addPendingUpload and dropped by removePendingUpload. The next
     * enqueueUploads call takes all of them along with whatever it was asked for. DAO role: the
     * inserter behind insertAll.
     */
    public final Object pendingUploads;  // EnumSet<UploadManageTool.enumUpload> | EntityInserter
    /**
     * Upload role: the Context saved by the last accepted uploadWithContext call and copied into
     * each holder by processTask; it stays null until a call is accepted. DAO role: the statement
     * pool used by setGlucoseReUpdate.
     */
    public Object context;  // Context | TableStatement

    /**
     * Builds the upload-queue role. currentTask, timeoutTask and context are left null here and
     * are set later by startNextTask and uploadWithContext. Both EnumSets start empty and the flag
     * starts false, so the first accepted request queues a session and starts it at once.
     */
    public GlucoseDaoImpl() {
        this.taskQueue = new ArrayDeque<UploadSession>();
        this.nextUploads = EnumSet.noneOf(UploadManageTool.enumUpload.class);
        this.running = new AtomicBoolean(false);
        this.pendingUploads = EnumSet.noneOf(UploadManageTool.enumUpload.class);
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Builds the DAO role around one database. Each adapter and statement pool gets the same
     * database plus a numeric tag, passed through as is. Which SQL a tag selects is decided inside
     * EntityInserter, EntityWriter and TableStatement. All eight fields get a value, so every DAO
     * method finds its helper set.
     */
    public GlucoseDaoImpl(AppDatabase_Impl appDatabase_Impl) {
        this.taskQueue = appDatabase_Impl;
        this.nextUploads = new EntityInserter(appDatabase_Impl, 9);
        this.pendingUploads = new EntityInserter(appDatabase_Impl, 10);
        this.currentTask = new EntityWriter(appDatabase_Impl, 4);
        this.running = new EntityWriter(appDatabase_Impl, 5);
        this.handler = new TableStatement(appDatabase_Impl, 13);
        this.timeoutTask = new TableStatement(appDatabase_Impl, 14);
        this.context = new TableStatement(appDatabase_Impl, 15);
    }

    /**
     * Runs the writer in running over all given rows in one transaction and returns the count that
     * handleMultiple reports. If handleMultiple throws, setTransactionSuccessful is skipped and
     * endTransaction in finally rolls the batch back, so either every row is applied or none is.
     * An empty array still opens and commits a transaction.
     */
    @Override
    public final int update(PocGlucose... glucoses) {
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        // Called before beginTransaction so that use from inside a suspending Room transaction
        // fails before any database work starts. Every blocking method below makes the same check
        // first.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            int count = ((EntityWriter) this.running).handleMultiple(glucoses);
            // Success is marked after the write and before return. The return still passes through
            // finally, where endTransaction commits because the mark is set.
            database.setTransactionSuccessful();
            return count;

        } finally {
            // endTransaction always runs: it commits when the success mark was set and rolls back
            // when an exception skipped it.
            database.endTransaction();
        }
    }

    /**
     * Single-row form of the same transaction pattern. It uses handle instead of handleMultiple on
     * the same writer, so both overloads apply the same SQL.
     */
    @Override
    public final int update(PocGlucose glucose) {
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            int count = ((EntityWriter) this.running).handle(glucose);
            database.setTransactionSuccessful();
            return count;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Uses the application Context from BApplication; if that is null, uploadWithContext logs and
     * drops the request. Like every queue entry point here it is synchronized on this object, so
     * these calls run one at a time.
     */
    public synchronized void upload(UploadManageTool.enumUpload... uploads) {
        uploadWithContext(BApplication.getAppContext(), uploads);
    }

    /**
     * Accepts a request only when a Context is given and AppUtils reports a network. A rejected
     * request is dropped, not saved for later, and only a debug line is logged. On acceptance the
     * Context replaces the stored one before enqueueUploads runs, so the holders filled by
     * processTask get the newest Context. Calling the synchronized enqueueUploads from here takes
     * the same monitor again, which Java allows on the same thread.
     */
    public synchronized void uploadWithContext(Context context, UploadManageTool.enumUpload... uploads) {
        if (context != null && AppUtils.isNetworkAvailable(context)) {
            this.context = context;
            enqueueUploads(uploads);
        } else {
            AppLogger.debug("Upload skipped: not signed in or offline");
        }
    }

    /**
     * Asks for all five types at once. enqueueUploads gathers them in an EnumSet, so processTask
     * meets them in the enum's declared order, not in the order of this argument list.
     */
    public synchronized void uploadAll() {
        uploadWithContext(BApplication.getAppContext(), UploadManageTool.enumUpload.USER, UploadManageTool.enumUpload.DEVICE, UploadManageTool.enumUpload.SETTING, UploadManageTool.enumUpload.GLUCOSE, UploadManageTool.enumUpload.EVENT);
    }

    /**
     * Starts the head session unless one is already running. The flag is claimed before polling,
     * so two callers cannot both take a session. With an empty queue the flag is set back to false
     * and currentTask stays null. Worked: with queue [S1] and the flag false, the flag becomes
     * true, S1 is removed and stored in currentTask, a runnable is posted for 120000 ms, and
     * processTask gets S1's type iterator.
     */
    public synchronized void startNextTask() {
        // A call made while a session runs returns here. Queued sessions then wait until
        // processTask ends the current one and calls back in.
        if (!((AtomicBoolean) this.running).compareAndSet(false, true)) {
            return;
        }
        // poll removes the head, so sessions run in the order they were offered. On an empty deque
        // it gives null rather than throwing.
        UploadSession uploadSession = (UploadSession) ((ArrayDeque) this.taskQueue).poll();
        this.currentTask = uploadSession;
        if (uploadSession == null) {
            ((AtomicBoolean) this.running).set(false);
            return;
        }
        // The runnable is created and stored before it is posted. processTask removes whatever
        // timeoutTask holds, so this makes it remove the one belonging to this session.
        DispatchRunnable dispatchRunnable = new DispatchRunnable(1, this, uploadSession);
        this.timeoutTask = dispatchRunnable;
        ((Handler) this.handler).postDelayed(dispatchRunnable, 120000L);
        // The iterator walks the session's own types set. While currentTask is set, enqueueUploads
        // sends new types to nextUploads, so this set is not added to while the session runs.
        processTask(uploadSession, uploadSession.types.iterator());
    }

    /**
     * Moves a session forward by one type per call. With types left, it takes the next one, stores
     * the Context and a fresh UploadCallback on that type's holder in SyncHolders, and starts the
     * holder's work only if the network is up. The UploadTask built first carries this object, the
     * session and this same iterator. With no types left, it ends the session and starts the next.
     * Only the ending branch takes the lock.
     */
    public void processTask(UploadSession uploadSession, Iterator iterator) {
        // A session whose types set is empty reaches this branch on its first call, so such a
        // session ends at once and the next one is started.
        if (!iterator.hasNext()) {
            ((Handler) this.handler).removeCallbacks((DispatchRunnable) this.timeoutTask);
            synchronized (this) {
                ((Handler) this.handler).removeCallbacks((DispatchRunnable) this.timeoutTask);
                AppLogger.info("UploadTask finished, id=" + uploadSession.sessionId);
                // currentTask and the flag must be cleared before startNextTask below. Otherwise
                // its compareAndSet would fail and no further session would start.
                this.currentTask = null;
                ((AtomicBoolean) this.running).set(false);
                // Types parked during the session become a new session only here. Worked: GLUCOSE
                // and EVENT were parked while S1 ran, so a copy {GLUCOSE, EVENT} is offered as S2,
                // nextUploads becomes empty, and startNextTask runs S2.
                if (!((EnumSet) this.nextUploads).isEmpty()) {
                    // Copying first gives the new session its own EnumSet, so clearing the shared
                    // one afterwards does not empty the session's types.
                    EnumSet nextSet = EnumSet.copyOf((EnumSet) this.nextUploads);
                    ((EnumSet) this.nextUploads).clear();
                    AppLogger.info("Create next UploadTask from pendingNext: " + nextSet);
                    ((ArrayDeque) this.taskQueue).offer(new UploadSession(nextSet));
                }
                // Runs with this object's lock still held. startNextTask is synchronized too, and
                // reentry on the same thread is allowed. With an empty queue it only resets the
                // flag.
                startNextTask();
            }
            return;
        }
        // Dispatch on the ordinal of the next upload type
        int ordinal = ((UploadManageTool.enumUpload) iterator.next()).ordinal();
        // USER branch. The UploadTask built first goes into the UploadCallback, which is stored on
        // the user holder together with the Context.
        if (ordinal == 0) {
            // The trailing int differs in every branch (3, 4, 0, 1, 2). It is passed to UploadTask
            // unchanged, and its meaning lies in that class.
            UploadTask uploadTask = new UploadTask(this, uploadSession, iterator, 3);
            ImageAnalyzerHolder imageAnalyzerHolder = SyncHolders.userHolder;
            Context context = (Context) this.context;
            UploadCallback pocAlertHelper = new UploadCallback(UploadManageTool.enumUpload.USER, this, uploadTask);
            // Context and callback are written before the network check, so the holder keeps them
            // even when nothing is started.
            imageAnalyzerHolder.context = context;
            imageAnalyzerHolder.callback = pocAlertHelper;
            // The network is checked again here because it may have dropped since
            // uploadWithContext. When it is down, the method returns with this type's work not
            // started.
            if (AppUtils.isNetworkAvailable(context)) {
                // Observable.just captures the holder's Context at once on this thread.
                // subscribeOn moves the map step to an io thread, and observeOn delivers its
                // result to the UploadObserver on the main thread.
                Observable.just((Context) imageAnalyzerHolder.context).subscribeOn(Schedulers.io()).map(new AppCallback(2)).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadObserver(6));
            }
            // Returns as soon as the chain is subscribed. The work runs asynchronously, and
            // processTask does not wait for it.
            return;
        }
        // SETTING branch: the same steps as USER with the setting holder, UploadTask tag 4, a
        // different mapping step and a different UploadObserver tag.
        if (ordinal == 1) {
            UploadTask uploadTask2 = new UploadTask(this, uploadSession, iterator, 4);
            ImageAnalyzerHolder imageAnalyzerHolder2 = SyncHolders.settingHolder;
            Context context2 = (Context) this.context;
            UploadCallback pocAlertHelper2 = new UploadCallback(UploadManageTool.enumUpload.SETTING, this, uploadTask2);
            imageAnalyzerHolder2.context = context2;
            imageAnalyzerHolder2.callback = pocAlertHelper2;
            if (AppUtils.isNetworkAvailable(context2)) {
                Observable.just((Context) imageAnalyzerHolder2.context).subscribeOn(Schedulers.io()).map(new app.error.UploadTask(28)).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadObserver(4));
            }
            return;
        }
        // DEVICE branch: the same steps with the device holder, UploadTask tag 0 and its own map
        // and observer.
        if (ordinal == 2) {
            UploadTask uploadTask3 = new UploadTask(this, uploadSession, iterator, 0);
            ImageAnalyzerHolder imageAnalyzerHolder3 = SyncHolders.deviceHolder;
            Context context3 = (Context) this.context;
            UploadCallback pocAlertHelper3 = new UploadCallback(UploadManageTool.enumUpload.DEVICE, this, uploadTask3);
            imageAnalyzerHolder3.context = context3;
            imageAnalyzerHolder3.callback = pocAlertHelper3;
            if (AppUtils.isNetworkAvailable(context3)) {
                Observable.just((Context) imageAnalyzerHolder3.context).subscribeOn(Schedulers.io()).map(new app.error.UploadTask(24)).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadObserver(2));
            }
            return;
        }
        // GLUCOSE branch. Unlike the other four, it fills and starts the holder while holding the
        // holder's own monitor. It starts the work by calling load directly instead of building an
        // Rx chain here.
        if (ordinal == 3) {
            UploadTask uploadTask4 = new UploadTask(this, uploadSession, iterator, 1);
            ImageAnalyzerHolder imageAnalyzerHolder4 = SyncHolders.recordHolder;
            Context context4 = (Context) this.context;
            UploadCallback pocAlertHelper4 = new UploadCallback(UploadManageTool.enumUpload.GLUCOSE, this, uploadTask4);
            // Any other code that also locks recordHolder sees the context and callback change
            // together, never one without the other.
            synchronized (imageAnalyzerHolder4) {
                imageAnalyzerHolder4.context = context4;
                imageAnalyzerHolder4.callback = pocAlertHelper4;
                if (AppUtils.isNetworkAvailable(context4)) {
                    synchronized (imageAnalyzerHolder4) {
                        // load runs on the thread that called processTask. Any switch to another
                        // thread is up to load itself.
                        imageAnalyzerHolder4.load();
                    }
                }
            }
            return;
        }
        // EVENT branch. Because it is last it needs no return; the method ends after it either
        // way.
        if (ordinal == 4) {
            UploadTask uploadTask5 = new UploadTask(this, uploadSession, iterator, 2);
            // The event holder is filled the same way: the Context goes to its context field and
            // the callback to its callback field.
            ImageAnalyzerHolder holder = SyncHolders.eventHolder;
            Context context5 = (Context) this.context;
            UploadCallback pocAlertHelper5 = new UploadCallback(UploadManageTool.enumUpload.EVENT, this, uploadTask5);
            holder.context = context5;
            holder.callback = pocAlertHelper5;
            // Same network check and Rx chain as USER, with a different mapping step and observer
            // tag.
            if (AppUtils.isNetworkAvailable(context5)) {
                Observable.just((Context) holder.context).subscribeOn(Schedulers.io()).map(new app.error.UploadTask(20)).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadObserver(0));
            }
        }
    }

    /**
     * Routes one request. The given types plus all pending ones form a single set. An empty set
     * does nothing. If a session is running, the set goes to nextUploads. If a session is queued,
     * it absorbs the set. Otherwise the set becomes a new session that is queued and started.
     * Worked: pending is {EVENT} and the call passes GLUCOSE twice, so the set is {GLUCOSE,
     * EVENT}, pending becomes empty, and with nothing running or queued a new session starts.
     */
    public synchronized void enqueueUploads(UploadManageTool.enumUpload... uploads) {
        EnumSet uploadSet = EnumSet.noneOf(UploadManageTool.enumUpload.class);
        // An EnumSet keeps each type once and in enum order, so repeated arguments collapse. An
        // empty argument list still picks up pending types.
        Collections.addAll(uploadSet, uploads);
        uploadSet.addAll((EnumSet) this.pendingUploads);
        ((EnumSet) this.pendingUploads).removeAll(uploadSet);
        // Empty only when no types were given and none were pending.
        if (uploadSet.isEmpty()) {
            return;
        }
        // While a session runs, the types wait in nextUploads. They are added neither to the
        // running session nor to the queue.
        if ((UploadSession) this.currentTask != null) {
            AppLogger.info("Collect upload for next task: " + uploadSet);
            ((EnumSet) this.nextUploads).addAll(uploadSet);
            return;
        }
        // peekLast reads the tail without removing it. Merging there keeps the number of queued
        // sessions from growing when requests arrive before a session starts.
        UploadSession uploadSession = (UploadSession) ((ArrayDeque) this.taskQueue).peekLast();
        if (uploadSession != null) {
            AppLogger.info("Merge upload into queued task: " + uploadSet);
            // The queued session's set is changed in place, so it will iterate the merged types
            // when it starts.
            uploadSession.types.addAll(uploadSet);
            return;
        }
        // The new session is built around the merged set itself, which no field of this object
        // holds.
        UploadSession uploadSession2 = new UploadSession(uploadSet);
        ((ArrayDeque) this.taskQueue).offer(uploadSession2);
        AppLogger.info("Enqueue new UploadTask: " + uploadSet);
        // startNextTask takes the head of the queue, which is this session unless one was queued
        // earlier.
        startNextTask();
    }

    /**
     * Only records the type; nothing is sent until the next enqueueUploads call, whatever that
     * call asks for. Adding a type that is already pending changes nothing.
     */
    public synchronized void addPendingUpload(UploadManageTool.enumUpload upload) {
        ((EnumSet) this.pendingUploads).add(upload);
    }

    /**
     * Static form that takes the instance as a parameter. It locks the same monitor as the
     * synchronized instance methods, so it cannot interleave with enqueueUploads taking the
     * pending set. Removing a type that is not pending changes nothing. A null uploadManager
     * throws NullPointerException at the synchronized statement.
     */
    public static void removePendingUpload(GlucoseDaoImpl uploadManager, UploadManageTool.enumUpload upload) {
        synchronized (uploadManager) {
            ((EnumSet) uploadManager.pendingUploads).remove(upload);
        }
    }

    /**
     * Inserts one row through the inserter held in nextUploads inside a transaction and returns
     * the id that insertAndReturnId gives. A throw skips the success mark, so endTransaction rolls
     * the insert back.
     */
    @Override
    public final long insert(PocGlucose glucose) {
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = ((EntityInserter) this.nextUploads).insertAndReturnId(glucose);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts the rows through the inserter held in pendingUploads, a different one from insert.
     * One statement is acquired and reused: each row is bound and executed in turn, so ids[i]
     * belongs to glucoses[i]. Worked: three rows give an array of length three, filled at 0, 1 and
     * 2. An empty array gives an empty result after an empty commit.
     */
    @Override
    public final long[] insertAll(PocGlucose... glucoses) {
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            EntityInserter insertAdapter = (EntityInserter) this.pendingUploads;
            SupportSQLiteStatement statement = insertAdapter.acquire();
            try {
                long[] ids = new long[glucoses.length];
                int i = 0;
                for (PocGlucose glucose : glucoses) {
                    // bind sets the reused statement's parameters from the current row before each
                    // executeInsert runs.
                    insertAdapter.bind(statement, glucose);
                    ids[i] = statement.executeInsert();
                    i++;
                }
                // On success the statement goes back to its pool before the commit mark; on
                // failure the catch block releases it. Either way it is released before
                // endTransaction runs.
                insertAdapter.release(statement);
                database.setTransactionSuccessful();
                return ids;
            } catch (Throwable th) {
                insertAdapter.release(statement);
                // Rethrowing after release passes the original exception on. The success mark was
                // never set, so endTransaction undoes any rows already inserted in this call.
                throw th;
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Applies the writer held in currentTask, not the one update uses, to one row inside a
     * transaction, and returns the count that handle reports.
     */
    @Override
    public final int delete(PocGlucose glucose) {
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            int count = ((EntityWriter) this.currentTask).handle(glucose);
            database.setTransactionSuccessful();
            return count;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Binds deviceId, or NULL when it is null, to parameter 1 of the pooled statement before
     * opening the transaction. The SQL is whatever TableStatement chose for its tag. The row count
     * from executeUpdateDelete is dropped. The statement is released in finally, after
     * endTransaction, whether the update ran or threw.
     */
    @Override
    public final void removeById(String deviceId) {
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        TableStatement statementPool = (TableStatement) this.timeoutTask;
        SupportSQLiteStatement statement = statementPool.acquire();
        if (deviceId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, deviceId);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            statementPool.release(statement);
        }
    }

    /**
     * Same pattern as removeById, using the statement pool in handler with two parameters: the
     * device id (NULL when null) and glucoseId, widened from int to long by bindLong.
     */
    @Override
    public final void removeAll(String deviceId, int glucoseId) {
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        TableStatement statementPool = (TableStatement) this.handler;
        SupportSQLiteStatement statement = statementPool.acquire();
        if (deviceId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, deviceId);
        }
        statement.bindLong(2, glucoseId);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            statementPool.release(statement);
        }
    }

    /**
     * Same two-parameter pattern as removeAll, using the statement pool held in context; only the
     * SQL chosen by that pool's tag differs.
     */
    @Override
    public final void setGlucoseReUpdate(String deviceId, int glucoseId) {
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        TableStatement statementPool = (TableStatement) this.context;
        SupportSQLiteStatement statement = statementPool.acquire();
        if (deviceId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, deviceId);
        }
        statement.bindLong(2, glucoseId);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            statementPool.release(statement);
        }
    }

    /**
     * Reads at most one row: the first row the query returns, or null when none matches. A null
     * deviceId is bound as NULL, and deviceUUID = NULL is never true in SQL, so that case returns
     * null. The query object goes back to Room's pool in finally, after the cursor closes.
     */
    @Override
    public final PocGlucose getGlucoseById(String deviceId, int glucoseId) {
        PocGlucose glucose;
        // Stays null unless the algorithm column holds a value. One local is enough because at
        // most one row is read.
        String string = null;

        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM glucose where deviceUUID = ? and glucoseId = ?", 2);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        sqlQueryAcquire.bindLong(2, glucoseId);
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        // Runs on the calling thread and blocks until the cursor is returned. Every reader below
        // that returns data directly works the same way.
        Cursor cursorQuery = database.query(sqlQueryAcquire);
        try {
            // Each column index is looked up by name once, before any row is read.
            // getColumnIndexOrThrow throws if the result lacks one of these names.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "glucoseId");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "glucoseTime");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Iw");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Ib");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "T");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgMG");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "trend");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "errorCode");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "warnCode");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "showGlucoseMG");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "showGlucose");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mCalibrationStatus");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isUploadPOCNetWork");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BGCount");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BGICount");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hypoglycemiaEarlyWarnMinutes");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hyperglycemiaEarlyWarnMinutes");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "algorithm");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_WE");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_BE");
            int columnIndex23 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_RE");
            int columnIndex24 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_CE");
            int columnIndex25 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_B");
            int columnIndex26 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isVoltageCover");
            if (cursorQuery.moveToFirst()) {
                glucose = new PocGlucose();
                glucose.setUserId(cursorQuery.isNull(columnIndex) ? null : cursorQuery.getString(columnIndex));
                glucose.setDeviceUUID(cursorQuery.isNull(columnIndex2) ? null : cursorQuery.getString(columnIndex2));
                glucose.setGlucoseId(cursorQuery.getInt(columnIndex3));
                // A NULL glucoseTime is passed on as a null Long instead of being read as 0, so
                // the result is left to DateConverter.toDate.
                glucose.setGlucoseTime(DateConverter.toDate(cursorQuery.isNull(columnIndex4) ? null : Long.valueOf(cursorQuery.getLong(columnIndex4))));
                glucose.setIw(cursorQuery.getFloat(columnIndex5));
                glucose.setIb(cursorQuery.getFloat(columnIndex6));
                glucose.setT(cursorQuery.getFloat(columnIndex7));
                glucose.setBgMG(cursorQuery.getInt(columnIndex8));
                // The stored ints for trend, error, warning and calibration status are turned into
                // enum values by those enums' own lookup methods.
                glucose.setTrend(enumTrend.fromTrendId(cursorQuery.getInt(columnIndex9)));
                glucose.setErrorCode(enumError.fromErrorId(cursorQuery.getInt(columnIndex10)));
                glucose.setWarnCode(enumWarn.fromWarnId(cursorQuery.getInt(columnIndex11)));
                glucose.setShowGlucoseMG(cursorQuery.getInt(columnIndex12));
                glucose.setShowGlucose(cursorQuery.getFloat(columnIndex13));
                glucose.setCalibrationStatus(enumCalibrationStatus.fromStatusId(cursorQuery.getInt(columnIndex14)));
                // Stored as an integer, and any non-zero value reads as true. Worked: 0 gives
                // false; 1 or 2 give true.
                glucose.setUploadPOCNetWork(cursorQuery.getInt(columnIndex15) != 0);
                glucose.setBGCount(cursorQuery.getInt(columnIndex16));
                glucose.setBGICount(cursorQuery.getInt(columnIndex17));
                glucose.setHypoglycemiaEarlyWarnMinutes(cursorQuery.getInt(columnIndex18));
                glucose.setHyperglycemiaEarlyWarnMinutes(cursorQuery.getInt(columnIndex19));
                if (!cursorQuery.isNull(columnIndex20)) {
                    string = cursorQuery.getString(columnIndex20);
                }
                glucose.setAlgorithm(string);
                glucose.setVoltage_WE(cursorQuery.getInt(columnIndex21));
                glucose.setVoltage_BE(cursorQuery.getInt(columnIndex22));
                glucose.setVoltage_RE(cursorQuery.getInt(columnIndex23));
                glucose.setVoltage_CE(cursorQuery.getInt(columnIndex24));
                glucose.setVoltage_B(cursorQuery.getInt(columnIndex25));
                glucose.setVoltageCover(cursorQuery.getInt(columnIndex26) != 0);
            } else {
                glucose = null;
            }
            return glucose;
        } finally {
            // The cursor is closed before the query object returns to the shared pool. Both happen
            // whether reading succeeded or threw.
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    /**
     * Finds a row whose glucoseTime lies within 90000 of the bound value, in the same units, with
     * both ends included. Worked: binding 1000000 matches glucoseTime from 910000 to 1090000. The
     * SQL has no ORDER BY, so when several rows fall inside the window, which one comes first is
     * up to SQLite. Only that row is returned, or null when none match.
     */
    @Override
    public final PocGlucose getGlucoseByTimeIoThread(String deviceId, long timeMillis) {
        PocGlucose glucose;
        String string = null;

        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM glucose where deviceUUID = ? and abs(? - glucoseTime) <= 90000", 2);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        sqlQueryAcquire.bindLong(2, timeMillis);
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        Cursor cursorQuery = database.query(sqlQueryAcquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "glucoseId");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "glucoseTime");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Iw");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Ib");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "T");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgMG");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "trend");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "errorCode");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "warnCode");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "showGlucoseMG");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "showGlucose");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mCalibrationStatus");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isUploadPOCNetWork");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BGCount");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BGICount");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hypoglycemiaEarlyWarnMinutes");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hyperglycemiaEarlyWarnMinutes");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "algorithm");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_WE");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_BE");
            int columnIndex23 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_RE");
            int columnIndex24 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_CE");
            int columnIndex25 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_B");
            int columnIndex26 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isVoltageCover");
            if (cursorQuery.moveToFirst()) {
                glucose = new PocGlucose();
                glucose.setUserId(cursorQuery.isNull(columnIndex) ? null : cursorQuery.getString(columnIndex));
                glucose.setDeviceUUID(cursorQuery.isNull(columnIndex2) ? null : cursorQuery.getString(columnIndex2));
                glucose.setGlucoseId(cursorQuery.getInt(columnIndex3));
                glucose.setGlucoseTime(DateConverter.toDate(cursorQuery.isNull(columnIndex4) ? null : Long.valueOf(cursorQuery.getLong(columnIndex4))));
                glucose.setIw(cursorQuery.getFloat(columnIndex5));
                glucose.setIb(cursorQuery.getFloat(columnIndex6));
                glucose.setT(cursorQuery.getFloat(columnIndex7));
                glucose.setBgMG(cursorQuery.getInt(columnIndex8));
                glucose.setTrend(enumTrend.fromTrendId(cursorQuery.getInt(columnIndex9)));
                glucose.setErrorCode(enumError.fromErrorId(cursorQuery.getInt(columnIndex10)));
                glucose.setWarnCode(enumWarn.fromWarnId(cursorQuery.getInt(columnIndex11)));
                glucose.setShowGlucoseMG(cursorQuery.getInt(columnIndex12));
                glucose.setShowGlucose(cursorQuery.getFloat(columnIndex13));
                glucose.setCalibrationStatus(enumCalibrationStatus.fromStatusId(cursorQuery.getInt(columnIndex14)));
                glucose.setUploadPOCNetWork(cursorQuery.getInt(columnIndex15) != 0);
                glucose.setBGCount(cursorQuery.getInt(columnIndex16));
                glucose.setBGICount(cursorQuery.getInt(columnIndex17));
                glucose.setHypoglycemiaEarlyWarnMinutes(cursorQuery.getInt(columnIndex18));
                glucose.setHyperglycemiaEarlyWarnMinutes(cursorQuery.getInt(columnIndex19));
                if (!cursorQuery.isNull(columnIndex20)) {
                    string = cursorQuery.getString(columnIndex20);
                }
                glucose.setAlgorithm(string);
                glucose.setVoltage_WE(cursorQuery.getInt(columnIndex21));
                glucose.setVoltage_BE(cursorQuery.getInt(columnIndex22));
                glucose.setVoltage_RE(cursorQuery.getInt(columnIndex23));
                glucose.setVoltage_CE(cursorQuery.getInt(columnIndex24));
                glucose.setVoltage_B(cursorQuery.getInt(columnIndex25));
                glucose.setVoltageCover(cursorQuery.getInt(columnIndex26) != 0);
            } else {
                glucose = null;
            }
            return glucose;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    /**
     * Returns rows whose isUploadPOCNetWork column is 0, lowest glucoseId first, at most 480 of
     * them. Worked: with 500 such rows, the 480 with the smallest ids come back and the other 20
     * are not returned by this call.
     */
    @Override
    public final List getUnUploadGlucoseIoThread(String deviceId) {
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM glucose where deviceUUID = ? and isUploadPOCNetWork = 0 order by glucoseId asc limit 480", 1);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        Cursor cursorQuery = database.query(sqlQueryAcquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "glucoseId");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "glucoseTime");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Iw");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Ib");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "T");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgMG");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "trend");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "errorCode");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "warnCode");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "showGlucoseMG");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "showGlucose");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mCalibrationStatus");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isUploadPOCNetWork");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BGCount");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BGICount");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hypoglycemiaEarlyWarnMinutes");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hyperglycemiaEarlyWarnMinutes");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "algorithm");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_WE");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_BE");
            int columnIndex23 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_RE");
            int columnIndex24 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_CE");
            int columnIndex25 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_B");
            int columnIndex26 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isVoltageCover");
            // getCount gives the exact number of rows, so the list never needs to grow.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                PocGlucose glucose = new PocGlucose();
                glucose.setUserId(cursorQuery.isNull(columnIndex) ? null : cursorQuery.getString(columnIndex));
                glucose.setDeviceUUID(cursorQuery.isNull(columnIndex2) ? null : cursorQuery.getString(columnIndex2));
                glucose.setGlucoseId(cursorQuery.getInt(columnIndex3));
                glucose.setGlucoseTime(DateConverter.toDate(cursorQuery.isNull(columnIndex4) ? null : Long.valueOf(cursorQuery.getLong(columnIndex4))));
                glucose.setIw(cursorQuery.getFloat(columnIndex5));
                glucose.setIb(cursorQuery.getFloat(columnIndex6));
                glucose.setT(cursorQuery.getFloat(columnIndex7));
                glucose.setBgMG(cursorQuery.getInt(columnIndex8));
                glucose.setTrend(enumTrend.fromTrendId(cursorQuery.getInt(columnIndex9)));
                glucose.setErrorCode(enumError.fromErrorId(cursorQuery.getInt(columnIndex10)));
                glucose.setWarnCode(enumWarn.fromWarnId(cursorQuery.getInt(columnIndex11)));
                glucose.setShowGlucoseMG(cursorQuery.getInt(columnIndex12));
                glucose.setShowGlucose(cursorQuery.getFloat(columnIndex13));
                glucose.setCalibrationStatus(enumCalibrationStatus.fromStatusId(cursorQuery.getInt(columnIndex14)));
                glucose.setUploadPOCNetWork(cursorQuery.getInt(columnIndex15) != 0);
                glucose.setBGCount(cursorQuery.getInt(columnIndex16));
                glucose.setBGICount(cursorQuery.getInt(columnIndex17));
                glucose.setHypoglycemiaEarlyWarnMinutes(cursorQuery.getInt(columnIndex18));
                glucose.setHyperglycemiaEarlyWarnMinutes(cursorQuery.getInt(columnIndex19));
                // The list readers check the algorithm column inline. A single local like the one
                // in the one-row readers would carry a value over from an earlier row.
                glucose.setAlgorithm(cursorQuery.isNull(columnIndex20) ? null : cursorQuery.getString(columnIndex20));
                glucose.setVoltage_WE(cursorQuery.getInt(columnIndex21));
                glucose.setVoltage_BE(cursorQuery.getInt(columnIndex22));
                glucose.setVoltage_RE(cursorQuery.getInt(columnIndex23));
                glucose.setVoltage_CE(cursorQuery.getInt(columnIndex24));
                glucose.setVoltage_B(cursorQuery.getInt(columnIndex25));
                glucose.setVoltageCover(cursorQuery.getInt(columnIndex26) != 0);
                arrayList.add(glucose);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    /**
     * Returns the glucoseId of each row with BGICount exactly 1 and BGCount above 0. The SQL has
     * no ORDER BY, so the order is SQLite's. getNewBgValue applies the same filter with a stated
     * order.
     */
    @Override
    public final int[] getNewBgToGlucoseIds(String deviceId) {
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT glucoseId FROM glucose where deviceUUID = ? and BGICount = 1 and BGCount > 0", 1);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        Cursor cursorQuery = database.query(sqlQueryAcquire);
        try {
            // getCount gives one slot per row, so the loop fills every slot exactly once.
            int[] ids = new int[cursorQuery.getCount()];
            int i = 0;
            while (cursorQuery.moveToNext()) {
                // Column 0 is the only column selected.
                ids[i] = cursorQuery.getInt(0);
                i++;
            }
            return ids;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    /**
     * The subquery picks the highest glucoseId for the device, and the outer query fetches that
     * row. The device id is bound twice, once per placeholder. Worked: with ids 1 to 288 stored,
     * row 288 is returned. With no rows or a null id, the method returns null.
     */
    @Override
    public final PocGlucose getLatestGlucose(String deviceId) {
        PocGlucose glucose;
        String string = null;

        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM glucose where deviceUUID = ? and glucoseId = (SELECT MAX(glucoseId) FROM glucose where deviceUUID = ?)", 2);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(2);
        } else {
            sqlQueryAcquire.bindString(2, deviceId);
        }
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        Cursor cursorQuery = database.query(sqlQueryAcquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "glucoseId");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "glucoseTime");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Iw");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Ib");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "T");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgMG");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "trend");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "errorCode");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "warnCode");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "showGlucoseMG");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "showGlucose");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mCalibrationStatus");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isUploadPOCNetWork");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BGCount");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BGICount");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hypoglycemiaEarlyWarnMinutes");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hyperglycemiaEarlyWarnMinutes");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "algorithm");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_WE");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_BE");
            int columnIndex23 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_RE");
            int columnIndex24 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_CE");
            int columnIndex25 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_B");
            int columnIndex26 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isVoltageCover");
            if (cursorQuery.moveToFirst()) {
                glucose = new PocGlucose();
                glucose.setUserId(cursorQuery.isNull(columnIndex) ? null : cursorQuery.getString(columnIndex));
                glucose.setDeviceUUID(cursorQuery.isNull(columnIndex2) ? null : cursorQuery.getString(columnIndex2));
                glucose.setGlucoseId(cursorQuery.getInt(columnIndex3));
                glucose.setGlucoseTime(DateConverter.toDate(cursorQuery.isNull(columnIndex4) ? null : Long.valueOf(cursorQuery.getLong(columnIndex4))));
                glucose.setIw(cursorQuery.getFloat(columnIndex5));
                glucose.setIb(cursorQuery.getFloat(columnIndex6));
                glucose.setT(cursorQuery.getFloat(columnIndex7));
                glucose.setBgMG(cursorQuery.getInt(columnIndex8));
                glucose.setTrend(enumTrend.fromTrendId(cursorQuery.getInt(columnIndex9)));
                glucose.setErrorCode(enumError.fromErrorId(cursorQuery.getInt(columnIndex10)));
                glucose.setWarnCode(enumWarn.fromWarnId(cursorQuery.getInt(columnIndex11)));
                glucose.setShowGlucoseMG(cursorQuery.getInt(columnIndex12));
                glucose.setShowGlucose(cursorQuery.getFloat(columnIndex13));
                glucose.setCalibrationStatus(enumCalibrationStatus.fromStatusId(cursorQuery.getInt(columnIndex14)));
                glucose.setUploadPOCNetWork(cursorQuery.getInt(columnIndex15) != 0);
                glucose.setBGCount(cursorQuery.getInt(columnIndex16));
                glucose.setBGICount(cursorQuery.getInt(columnIndex17));
                glucose.setHypoglycemiaEarlyWarnMinutes(cursorQuery.getInt(columnIndex18));
                glucose.setHyperglycemiaEarlyWarnMinutes(cursorQuery.getInt(columnIndex19));
                if (!cursorQuery.isNull(columnIndex20)) {
                    string = cursorQuery.getString(columnIndex20);
                }
                glucose.setAlgorithm(string);
                glucose.setVoltage_WE(cursorQuery.getInt(columnIndex21));
                glucose.setVoltage_BE(cursorQuery.getInt(columnIndex22));
                glucose.setVoltage_RE(cursorQuery.getInt(columnIndex23));
                glucose.setVoltage_CE(cursorQuery.getInt(columnIndex24));
                glucose.setVoltage_B(cursorQuery.getInt(columnIndex25));
                glucose.setVoltageCover(cursorQuery.getInt(columnIndex26) != 0);
            } else {
                glucose = null;
            }
            return glucose;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    /**
     * Returns the raw errorCode ints, lowest glucoseId first, without the enumError lookup the row
     * readers apply. getIws, getIbs and getTs use the same filter and order, so entry i of each
     * array refers to the same row as long as no row changes between the calls.
     */
    @Override
    public final int[] getErrors(String deviceId) {
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT errorCode FROM glucose where deviceUUID = ? order by glucoseId asc", 1);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        Cursor cursorQuery = database.query(sqlQueryAcquire);
        try {
            // Sized from getCount so the array holds exactly one entry per row.
            int[] errors = new int[cursorQuery.getCount()];
            int i = 0;
            while (cursorQuery.moveToNext()) {
                errors[i] = cursorQuery.getInt(0);
                i++;
            }
            return errors;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    /**
     * Returns bgMG for the same rows that getNewBgToGlucoseIds selects, in the same unstated
     * order.
     */
    @Override
    public final int[] getNewBgValues(String deviceId) {
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT bgMG FROM glucose where deviceUUID = ? and BGICount = 1 and BGCount > 0", 1);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        Cursor cursorQuery = database.query(sqlQueryAcquire);
        try {
            int[] values = new int[cursorQuery.getCount()];
            int i = 0;
            while (cursorQuery.moveToNext()) {
                values[i] = cursorQuery.getInt(0);
                i++;
            }
            return values;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    /**
     * Runs no query now. The invalidation tracker builds a LiveData that runs the
     * PocGlucoseQueryCallable when observed and again after writes to the glucose table; false
     * asks for it to run outside a transaction. There is no assertNotSuspendingTransaction because
     * no query runs on this thread. The query object is handed to the callable instead of being
     * released here.
     */
    @Override
    public final LiveData getLatestGlucoseByDeviceId(String deviceId) {
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM glucose where deviceUUID = ? and glucoseId = (SELECT MAX(glucoseId) FROM glucose where deviceUUID = ?)", 2);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(2);
        } else {
            sqlQueryAcquire.bindString(2, deviceId);
        }
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        String[] tableNames = {"glucose"};
        PocGlucoseQueryCallable pocGlucoseQueryCallable = new PocGlucoseQueryCallable(this, sqlQueryAcquire, 0);
        return database.getInvalidationTracker().createLiveData(tableNames, false, pocGlucoseQueryCallable);
    }

    /**
     * COUNT(*) always yields one row, so moveToFirst succeeds. A device with no rows, or a null
     * id, gets 0 from the count itself.
     */
    @Override
    public final int getCountGlucose(String deviceId) {
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM glucose where deviceUUID = ?", 1);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        Cursor cursorQuery = database.query(sqlQueryAcquire);
        try {
            return cursorQuery.moveToFirst() ? cursorQuery.getInt(0) : 0;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    /**
     * Returns the Iw column for the device, lowest glucoseId first, one float per row.
     */
    @Override
    public final float[] getIws(String deviceId) {
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT Iw FROM glucose where deviceUUID = ? order by glucoseId asc", 1);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        Cursor cursorQuery = database.query(sqlQueryAcquire);
        try {
            int i = 0;
            float[] values = new float[cursorQuery.getCount()];
            while (cursorQuery.moveToNext()) {
                values[i] = cursorQuery.getFloat(0);
                i++;
            }
            return values;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    /**
     * Returns the Ib column with the same filter and order as getIws, so both arrays have the same
     * length when no rows change between the calls.
     */
    @Override
    public final float[] getIbs(String deviceId) {
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT Ib FROM glucose where deviceUUID = ? order by glucoseId asc", 1);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        Cursor cursorQuery = database.query(sqlQueryAcquire);
        try {
            int i = 0;
            float[] values = new float[cursorQuery.getCount()];
            while (cursorQuery.moveToNext()) {
                values[i] = cursorQuery.getFloat(0);
                i++;
            }
            return values;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    /**
     * Returns the T column with the same filter and order as getIws.
     */
    @Override
    public final float[] getTs(String deviceId) {
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT T FROM glucose where deviceUUID = ? order by glucoseId asc", 1);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        Cursor cursorQuery = database.query(sqlQueryAcquire);
        try {
            int i = 0;
            float[] values = new float[cursorQuery.getCount()];
            while (cursorQuery.moveToNext()) {
                values[i] = cursorQuery.getFloat(0);
                i++;
            }
            return values;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    /**
     * Counts the device's rows with BGICount above 0. Like getCountGlucose, it always gets one row
     * back from the aggregate.
     */
    @Override
    public final int getCountPreheatEndByDeviceIdIoThread(String deviceId) {
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM glucose WHERE deviceUUID = ? and BGICount > 0", 1);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        Cursor cursorQuery = database.query(sqlQueryAcquire);
        try {
            return cursorQuery.moveToFirst() ? cursorQuery.getInt(0) : 0;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    /**
     * Returns full rows with BGICount above 0 and errorCode 0, lowest glucoseId first; SQLite
     * accepts == as equality. The errorCode test applies to the stored int, before enumError maps
     * it.
     */
    @Override
    public final List getAllEffectiveGlucosesByDeviceId(String deviceId) {
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM glucose WHERE deviceUUID = ? and BGICount > 0 and errorCode == 0 order by glucoseId asc", 1);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        Cursor cursorQuery = database.query(sqlQueryAcquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "glucoseId");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "glucoseTime");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Iw");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Ib");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "T");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgMG");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "trend");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "errorCode");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "warnCode");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "showGlucoseMG");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "showGlucose");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mCalibrationStatus");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isUploadPOCNetWork");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BGCount");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BGICount");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hypoglycemiaEarlyWarnMinutes");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hyperglycemiaEarlyWarnMinutes");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "algorithm");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_WE");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_BE");
            int columnIndex23 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_RE");
            int columnIndex24 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_CE");
            int columnIndex25 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_B");
            int columnIndex26 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isVoltageCover");
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                PocGlucose glucose = new PocGlucose();
                glucose.setUserId(cursorQuery.isNull(columnIndex) ? null : cursorQuery.getString(columnIndex));
                glucose.setDeviceUUID(cursorQuery.isNull(columnIndex2) ? null : cursorQuery.getString(columnIndex2));
                glucose.setGlucoseId(cursorQuery.getInt(columnIndex3));
                glucose.setGlucoseTime(DateConverter.toDate(cursorQuery.isNull(columnIndex4) ? null : Long.valueOf(cursorQuery.getLong(columnIndex4))));
                glucose.setIw(cursorQuery.getFloat(columnIndex5));
                glucose.setIb(cursorQuery.getFloat(columnIndex6));
                glucose.setT(cursorQuery.getFloat(columnIndex7));
                glucose.setBgMG(cursorQuery.getInt(columnIndex8));
                glucose.setTrend(enumTrend.fromTrendId(cursorQuery.getInt(columnIndex9)));
                glucose.setErrorCode(enumError.fromErrorId(cursorQuery.getInt(columnIndex10)));
                glucose.setWarnCode(enumWarn.fromWarnId(cursorQuery.getInt(columnIndex11)));
                glucose.setShowGlucoseMG(cursorQuery.getInt(columnIndex12));
                glucose.setShowGlucose(cursorQuery.getFloat(columnIndex13));
                glucose.setCalibrationStatus(enumCalibrationStatus.fromStatusId(cursorQuery.getInt(columnIndex14)));
                glucose.setUploadPOCNetWork(cursorQuery.getInt(columnIndex15) != 0);
                glucose.setBGCount(cursorQuery.getInt(columnIndex16));
                glucose.setBGICount(cursorQuery.getInt(columnIndex17));
                glucose.setHypoglycemiaEarlyWarnMinutes(cursorQuery.getInt(columnIndex18));
                glucose.setHyperglycemiaEarlyWarnMinutes(cursorQuery.getInt(columnIndex19));
                glucose.setAlgorithm(cursorQuery.isNull(columnIndex20) ? null : cursorQuery.getString(columnIndex20));
                glucose.setVoltage_WE(cursorQuery.getInt(columnIndex21));
                glucose.setVoltage_BE(cursorQuery.getInt(columnIndex22));
                glucose.setVoltage_RE(cursorQuery.getInt(columnIndex23));
                glucose.setVoltage_CE(cursorQuery.getInt(columnIndex24));
                glucose.setVoltage_B(cursorQuery.getInt(columnIndex25));
                glucose.setVoltageCover(cursorQuery.getInt(columnIndex26) != 0);
                arrayList.add(glucose);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    /**
     * Returns every row for the device, lowest glucoseId first, with no limit, so the list grows
     * with the table.
     */
    @Override
    public final List getAllGlucosesByDeviceId(String deviceId) {
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM glucose WHERE deviceUUID = ? order by glucoseId asc", 1);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        Cursor cursorQuery = database.query(sqlQueryAcquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "glucoseId");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "glucoseTime");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Iw");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Ib");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "T");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgMG");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "trend");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "errorCode");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "warnCode");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "showGlucoseMG");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "showGlucose");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mCalibrationStatus");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isUploadPOCNetWork");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BGCount");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BGICount");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hypoglycemiaEarlyWarnMinutes");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hyperglycemiaEarlyWarnMinutes");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "algorithm");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_WE");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_BE");
            int columnIndex23 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_RE");
            int columnIndex24 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_CE");
            int columnIndex25 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_B");
            int columnIndex26 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isVoltageCover");
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                PocGlucose glucose = new PocGlucose();
                glucose.setUserId(cursorQuery.isNull(columnIndex) ? null : cursorQuery.getString(columnIndex));
                glucose.setDeviceUUID(cursorQuery.isNull(columnIndex2) ? null : cursorQuery.getString(columnIndex2));
                glucose.setGlucoseId(cursorQuery.getInt(columnIndex3));
                glucose.setGlucoseTime(DateConverter.toDate(cursorQuery.isNull(columnIndex4) ? null : Long.valueOf(cursorQuery.getLong(columnIndex4))));
                glucose.setIw(cursorQuery.getFloat(columnIndex5));
                glucose.setIb(cursorQuery.getFloat(columnIndex6));
                glucose.setT(cursorQuery.getFloat(columnIndex7));
                glucose.setBgMG(cursorQuery.getInt(columnIndex8));
                glucose.setTrend(enumTrend.fromTrendId(cursorQuery.getInt(columnIndex9)));
                glucose.setErrorCode(enumError.fromErrorId(cursorQuery.getInt(columnIndex10)));
                glucose.setWarnCode(enumWarn.fromWarnId(cursorQuery.getInt(columnIndex11)));
                glucose.setShowGlucoseMG(cursorQuery.getInt(columnIndex12));
                glucose.setShowGlucose(cursorQuery.getFloat(columnIndex13));
                glucose.setCalibrationStatus(enumCalibrationStatus.fromStatusId(cursorQuery.getInt(columnIndex14)));
                glucose.setUploadPOCNetWork(cursorQuery.getInt(columnIndex15) != 0);
                glucose.setBGCount(cursorQuery.getInt(columnIndex16));
                glucose.setBGICount(cursorQuery.getInt(columnIndex17));
                glucose.setHypoglycemiaEarlyWarnMinutes(cursorQuery.getInt(columnIndex18));
                glucose.setHyperglycemiaEarlyWarnMinutes(cursorQuery.getInt(columnIndex19));
                glucose.setAlgorithm(cursorQuery.isNull(columnIndex20) ? null : cursorQuery.getString(columnIndex20));
                glucose.setVoltage_WE(cursorQuery.getInt(columnIndex21));
                glucose.setVoltage_BE(cursorQuery.getInt(columnIndex22));
                glucose.setVoltage_RE(cursorQuery.getInt(columnIndex23));
                glucose.setVoltage_CE(cursorQuery.getInt(columnIndex24));
                glucose.setVoltage_B(cursorQuery.getInt(columnIndex25));
                glucose.setVoltageCover(cursorQuery.getInt(columnIndex26) != 0);
                arrayList.add(glucose);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    /**
     * Same as getAllGlucosesByDeviceId with the order reversed, highest glucoseId first.
     */
    @Override
    public final List getAllGlucosesByDeviceIdDesc(String deviceId) {
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM glucose WHERE deviceUUID = ? order by glucoseId desc", 1);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        Cursor cursorQuery = database.query(sqlQueryAcquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "glucoseId");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "glucoseTime");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Iw");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Ib");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "T");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgMG");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "trend");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "errorCode");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "warnCode");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "showGlucoseMG");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "showGlucose");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mCalibrationStatus");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isUploadPOCNetWork");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BGCount");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BGICount");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hypoglycemiaEarlyWarnMinutes");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hyperglycemiaEarlyWarnMinutes");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "algorithm");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_WE");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_BE");
            int columnIndex23 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_RE");
            int columnIndex24 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_CE");
            int columnIndex25 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_B");
            int columnIndex26 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isVoltageCover");
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                PocGlucose glucose = new PocGlucose();
                glucose.setUserId(cursorQuery.isNull(columnIndex) ? null : cursorQuery.getString(columnIndex));
                glucose.setDeviceUUID(cursorQuery.isNull(columnIndex2) ? null : cursorQuery.getString(columnIndex2));
                glucose.setGlucoseId(cursorQuery.getInt(columnIndex3));
                glucose.setGlucoseTime(DateConverter.toDate(cursorQuery.isNull(columnIndex4) ? null : Long.valueOf(cursorQuery.getLong(columnIndex4))));
                glucose.setIw(cursorQuery.getFloat(columnIndex5));
                glucose.setIb(cursorQuery.getFloat(columnIndex6));
                glucose.setT(cursorQuery.getFloat(columnIndex7));
                glucose.setBgMG(cursorQuery.getInt(columnIndex8));
                glucose.setTrend(enumTrend.fromTrendId(cursorQuery.getInt(columnIndex9)));
                glucose.setErrorCode(enumError.fromErrorId(cursorQuery.getInt(columnIndex10)));
                glucose.setWarnCode(enumWarn.fromWarnId(cursorQuery.getInt(columnIndex11)));
                glucose.setShowGlucoseMG(cursorQuery.getInt(columnIndex12));
                glucose.setShowGlucose(cursorQuery.getFloat(columnIndex13));
                glucose.setCalibrationStatus(enumCalibrationStatus.fromStatusId(cursorQuery.getInt(columnIndex14)));
                glucose.setUploadPOCNetWork(cursorQuery.getInt(columnIndex15) != 0);
                glucose.setBGCount(cursorQuery.getInt(columnIndex16));
                glucose.setBGICount(cursorQuery.getInt(columnIndex17));
                glucose.setHypoglycemiaEarlyWarnMinutes(cursorQuery.getInt(columnIndex18));
                glucose.setHyperglycemiaEarlyWarnMinutes(cursorQuery.getInt(columnIndex19));
                glucose.setAlgorithm(cursorQuery.isNull(columnIndex20) ? null : cursorQuery.getString(columnIndex20));
                glucose.setVoltage_WE(cursorQuery.getInt(columnIndex21));
                glucose.setVoltage_BE(cursorQuery.getInt(columnIndex22));
                glucose.setVoltage_RE(cursorQuery.getInt(columnIndex23));
                glucose.setVoltage_CE(cursorQuery.getInt(columnIndex24));
                glucose.setVoltage_B(cursorQuery.getInt(columnIndex25));
                glucose.setVoltageCover(cursorQuery.getInt(columnIndex26) != 0);
                arrayList.add(glucose);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    /**
     * Returns one page of rows with BGICount above 0, highest glucoseId first. Worked: limit 20
     * and offset 40 skip the 40 highest such rows and return the next 20, or fewer at the end of
     * the data.
     */
    @Override
    public final List getPageData(String deviceId, int limit, int offset) {
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM glucose WHERE deviceUUID = ? and BGICount > 0 order by glucoseId DESC limit ? offset ?", 3);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        // Limit and offset are bound as parameters. SQLite treats a negative limit as no upper
        // bound, so -1 returns every row after the offset.
        sqlQueryAcquire.bindLong(2, limit);
        sqlQueryAcquire.bindLong(3, offset);
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        Cursor cursorQuery = database.query(sqlQueryAcquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "glucoseId");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "glucoseTime");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Iw");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Ib");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "T");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgMG");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "trend");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "errorCode");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "warnCode");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "showGlucoseMG");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "showGlucose");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mCalibrationStatus");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isUploadPOCNetWork");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BGCount");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BGICount");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hypoglycemiaEarlyWarnMinutes");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hyperglycemiaEarlyWarnMinutes");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "algorithm");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_WE");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_BE");
            int columnIndex23 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_RE");
            int columnIndex24 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_CE");
            int columnIndex25 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_B");
            int columnIndex26 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isVoltageCover");
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                PocGlucose glucose = new PocGlucose();
                glucose.setUserId(cursorQuery.isNull(columnIndex) ? null : cursorQuery.getString(columnIndex));
                glucose.setDeviceUUID(cursorQuery.isNull(columnIndex2) ? null : cursorQuery.getString(columnIndex2));
                glucose.setGlucoseId(cursorQuery.getInt(columnIndex3));
                glucose.setGlucoseTime(DateConverter.toDate(cursorQuery.isNull(columnIndex4) ? null : Long.valueOf(cursorQuery.getLong(columnIndex4))));
                glucose.setIw(cursorQuery.getFloat(columnIndex5));
                glucose.setIb(cursorQuery.getFloat(columnIndex6));
                glucose.setT(cursorQuery.getFloat(columnIndex7));
                glucose.setBgMG(cursorQuery.getInt(columnIndex8));
                glucose.setTrend(enumTrend.fromTrendId(cursorQuery.getInt(columnIndex9)));
                glucose.setErrorCode(enumError.fromErrorId(cursorQuery.getInt(columnIndex10)));
                glucose.setWarnCode(enumWarn.fromWarnId(cursorQuery.getInt(columnIndex11)));
                glucose.setShowGlucoseMG(cursorQuery.getInt(columnIndex12));
                glucose.setShowGlucose(cursorQuery.getFloat(columnIndex13));
                glucose.setCalibrationStatus(enumCalibrationStatus.fromStatusId(cursorQuery.getInt(columnIndex14)));
                glucose.setUploadPOCNetWork(cursorQuery.getInt(columnIndex15) != 0);
                glucose.setBGCount(cursorQuery.getInt(columnIndex16));
                glucose.setBGICount(cursorQuery.getInt(columnIndex17));
                glucose.setHypoglycemiaEarlyWarnMinutes(cursorQuery.getInt(columnIndex18));
                glucose.setHyperglycemiaEarlyWarnMinutes(cursorQuery.getInt(columnIndex19));
                glucose.setAlgorithm(cursorQuery.isNull(columnIndex20) ? null : cursorQuery.getString(columnIndex20));
                glucose.setVoltage_WE(cursorQuery.getInt(columnIndex21));
                glucose.setVoltage_BE(cursorQuery.getInt(columnIndex22));
                glucose.setVoltage_RE(cursorQuery.getInt(columnIndex23));
                glucose.setVoltage_CE(cursorQuery.getInt(columnIndex24));
                glucose.setVoltage_B(cursorQuery.getInt(columnIndex25));
                glucose.setVoltageCover(cursorQuery.getInt(columnIndex26) != 0);
                arrayList.add(glucose);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    /**
     * Same filter and order as getPageData with no offset, so it returns the first page. Worked:
     * limit 10 returns the ten highest glucoseIds with BGICount above 0.
     */
    @Override
    public final List getLatestPageData(String deviceId, int limit) {
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM glucose WHERE deviceUUID = ? and BGICount > 0 order by glucoseId DESC limit ?", 2);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        sqlQueryAcquire.bindLong(2, limit);
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        Cursor cursorQuery = database.query(sqlQueryAcquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "glucoseId");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "glucoseTime");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Iw");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Ib");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "T");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgMG");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "trend");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "errorCode");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "warnCode");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "showGlucoseMG");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "showGlucose");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mCalibrationStatus");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isUploadPOCNetWork");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BGCount");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BGICount");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hypoglycemiaEarlyWarnMinutes");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hyperglycemiaEarlyWarnMinutes");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "algorithm");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_WE");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_BE");
            int columnIndex23 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_RE");
            int columnIndex24 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_CE");
            int columnIndex25 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_B");
            int columnIndex26 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isVoltageCover");
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                PocGlucose glucose = new PocGlucose();
                glucose.setUserId(cursorQuery.isNull(columnIndex) ? null : cursorQuery.getString(columnIndex));
                glucose.setDeviceUUID(cursorQuery.isNull(columnIndex2) ? null : cursorQuery.getString(columnIndex2));
                glucose.setGlucoseId(cursorQuery.getInt(columnIndex3));
                glucose.setGlucoseTime(DateConverter.toDate(cursorQuery.isNull(columnIndex4) ? null : Long.valueOf(cursorQuery.getLong(columnIndex4))));
                glucose.setIw(cursorQuery.getFloat(columnIndex5));
                glucose.setIb(cursorQuery.getFloat(columnIndex6));
                glucose.setT(cursorQuery.getFloat(columnIndex7));
                glucose.setBgMG(cursorQuery.getInt(columnIndex8));
                glucose.setTrend(enumTrend.fromTrendId(cursorQuery.getInt(columnIndex9)));
                glucose.setErrorCode(enumError.fromErrorId(cursorQuery.getInt(columnIndex10)));
                glucose.setWarnCode(enumWarn.fromWarnId(cursorQuery.getInt(columnIndex11)));
                glucose.setShowGlucoseMG(cursorQuery.getInt(columnIndex12));
                glucose.setShowGlucose(cursorQuery.getFloat(columnIndex13));
                glucose.setCalibrationStatus(enumCalibrationStatus.fromStatusId(cursorQuery.getInt(columnIndex14)));
                glucose.setUploadPOCNetWork(cursorQuery.getInt(columnIndex15) != 0);
                glucose.setBGCount(cursorQuery.getInt(columnIndex16));
                glucose.setBGICount(cursorQuery.getInt(columnIndex17));
                glucose.setHypoglycemiaEarlyWarnMinutes(cursorQuery.getInt(columnIndex18));
                glucose.setHyperglycemiaEarlyWarnMinutes(cursorQuery.getInt(columnIndex19));
                glucose.setAlgorithm(cursorQuery.isNull(columnIndex20) ? null : cursorQuery.getString(columnIndex20));
                glucose.setVoltage_WE(cursorQuery.getInt(columnIndex21));
                glucose.setVoltage_BE(cursorQuery.getInt(columnIndex22));
                glucose.setVoltage_RE(cursorQuery.getInt(columnIndex23));
                glucose.setVoltage_CE(cursorQuery.getInt(columnIndex24));
                glucose.setVoltage_B(cursorQuery.getInt(columnIndex25));
                glucose.setVoltageCover(cursorQuery.getInt(columnIndex26) != 0);
                arrayList.add(glucose);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    /**
     * Returns full rows with BGICount exactly 1 and BGCount above 0, lowest glucoseId first. This
     * is the same filter as getNewBgToGlucoseIds and getNewBgValues, with a stated order.
     */
    @Override
    public final List getNewBgValue(String deviceId) {
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM glucose where deviceUUID = ? and BGICount = 1 and BGCount > 0 order by glucoseId asc", 1);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        Cursor cursorQuery = database.query(sqlQueryAcquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "glucoseId");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "glucoseTime");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Iw");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Ib");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "T");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgMG");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "trend");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "errorCode");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "warnCode");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "showGlucoseMG");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "showGlucose");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mCalibrationStatus");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isUploadPOCNetWork");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BGCount");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BGICount");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hypoglycemiaEarlyWarnMinutes");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hyperglycemiaEarlyWarnMinutes");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "algorithm");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_WE");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_BE");
            int columnIndex23 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_RE");
            int columnIndex24 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_CE");
            int columnIndex25 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_B");
            int columnIndex26 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isVoltageCover");
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                PocGlucose glucose = new PocGlucose();
                glucose.setUserId(cursorQuery.isNull(columnIndex) ? null : cursorQuery.getString(columnIndex));
                glucose.setDeviceUUID(cursorQuery.isNull(columnIndex2) ? null : cursorQuery.getString(columnIndex2));
                glucose.setGlucoseId(cursorQuery.getInt(columnIndex3));
                glucose.setGlucoseTime(DateConverter.toDate(cursorQuery.isNull(columnIndex4) ? null : Long.valueOf(cursorQuery.getLong(columnIndex4))));
                glucose.setIw(cursorQuery.getFloat(columnIndex5));
                glucose.setIb(cursorQuery.getFloat(columnIndex6));
                glucose.setT(cursorQuery.getFloat(columnIndex7));
                glucose.setBgMG(cursorQuery.getInt(columnIndex8));
                glucose.setTrend(enumTrend.fromTrendId(cursorQuery.getInt(columnIndex9)));
                glucose.setErrorCode(enumError.fromErrorId(cursorQuery.getInt(columnIndex10)));
                glucose.setWarnCode(enumWarn.fromWarnId(cursorQuery.getInt(columnIndex11)));
                glucose.setShowGlucoseMG(cursorQuery.getInt(columnIndex12));
                glucose.setShowGlucose(cursorQuery.getFloat(columnIndex13));
                glucose.setCalibrationStatus(enumCalibrationStatus.fromStatusId(cursorQuery.getInt(columnIndex14)));
                glucose.setUploadPOCNetWork(cursorQuery.getInt(columnIndex15) != 0);
                glucose.setBGCount(cursorQuery.getInt(columnIndex16));
                glucose.setBGICount(cursorQuery.getInt(columnIndex17));
                glucose.setHypoglycemiaEarlyWarnMinutes(cursorQuery.getInt(columnIndex18));
                glucose.setHyperglycemiaEarlyWarnMinutes(cursorQuery.getInt(columnIndex19));
                glucose.setAlgorithm(cursorQuery.isNull(columnIndex20) ? null : cursorQuery.getString(columnIndex20));
                glucose.setVoltage_WE(cursorQuery.getInt(columnIndex21));
                glucose.setVoltage_BE(cursorQuery.getInt(columnIndex22));
                glucose.setVoltage_RE(cursorQuery.getInt(columnIndex23));
                glucose.setVoltage_CE(cursorQuery.getInt(columnIndex24));
                glucose.setVoltage_B(cursorQuery.getInt(columnIndex25));
                glucose.setVoltageCover(cursorQuery.getInt(columnIndex26) != 0);
                arrayList.add(glucose);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    /**
     * The aggregate always returns one row, so an empty device does not reach the 0 fallback.
     * Instead the row holds the NULL that MAX yields, and the result depends on how the Cursor
     * reads NULL as an int.
     */
    @Override
    public final int getMaxGlucoseId(String deviceId) {
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT MAX(glucoseId) FROM glucose where deviceUUID = ?", 1);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        Cursor cursorQuery = database.query(sqlQueryAcquire);
        try {
            return cursorQuery.moveToFirst() ? cursorQuery.getInt(0) : 0;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    /**
     * LiveData form of getAllGlucosesByDeviceId. The callable gets tag 1 instead of the 0 used for
     * the latest-row LiveData, and it reruns after writes to the glucose table.
     */
    @Override
    public final LiveData getAllLiveDataGlucosesByDeviceId(String deviceId) {
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM glucose WHERE deviceUUID = ? order by glucoseId asc", 1);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        String[] tableNames = {"glucose"};
        PocGlucoseQueryCallable pocGlucoseQueryCallable = new PocGlucoseQueryCallable(this, sqlQueryAcquire, 1);
        return database.getInvalidationTracker().createLiveData(tableNames, false, pocGlucoseQueryCallable);
    }

    /**
     * Returns rows whose glucoseTime is strictly greater than the bound value, lowest glucoseId
     * first. Worked: binding 5000 leaves out a row at exactly 5000 and includes one at 5001.
     */
    @Override
    public final List getGlucoseByDeviceIdAndTimeMillis(String deviceId, long timeMillis) {
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM glucose where deviceUUID = ? and glucoseTime > ? order by glucoseId asc", 2);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        sqlQueryAcquire.bindLong(2, timeMillis);
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        Cursor cursorQuery = database.query(sqlQueryAcquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "glucoseId");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "glucoseTime");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Iw");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Ib");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "T");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgMG");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "trend");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "errorCode");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "warnCode");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "showGlucoseMG");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "showGlucose");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mCalibrationStatus");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isUploadPOCNetWork");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BGCount");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BGICount");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hypoglycemiaEarlyWarnMinutes");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hyperglycemiaEarlyWarnMinutes");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "algorithm");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_WE");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_BE");
            int columnIndex23 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_RE");
            int columnIndex24 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_CE");
            int columnIndex25 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "voltage_B");
            int columnIndex26 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isVoltageCover");
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                PocGlucose glucose = new PocGlucose();
                glucose.setUserId(cursorQuery.isNull(columnIndex) ? null : cursorQuery.getString(columnIndex));
                glucose.setDeviceUUID(cursorQuery.isNull(columnIndex2) ? null : cursorQuery.getString(columnIndex2));
                glucose.setGlucoseId(cursorQuery.getInt(columnIndex3));
                glucose.setGlucoseTime(DateConverter.toDate(cursorQuery.isNull(columnIndex4) ? null : Long.valueOf(cursorQuery.getLong(columnIndex4))));
                glucose.setIw(cursorQuery.getFloat(columnIndex5));
                glucose.setIb(cursorQuery.getFloat(columnIndex6));
                glucose.setT(cursorQuery.getFloat(columnIndex7));
                glucose.setBgMG(cursorQuery.getInt(columnIndex8));
                glucose.setTrend(enumTrend.fromTrendId(cursorQuery.getInt(columnIndex9)));
                glucose.setErrorCode(enumError.fromErrorId(cursorQuery.getInt(columnIndex10)));
                glucose.setWarnCode(enumWarn.fromWarnId(cursorQuery.getInt(columnIndex11)));
                glucose.setShowGlucoseMG(cursorQuery.getInt(columnIndex12));
                glucose.setShowGlucose(cursorQuery.getFloat(columnIndex13));
                glucose.setCalibrationStatus(enumCalibrationStatus.fromStatusId(cursorQuery.getInt(columnIndex14)));
                glucose.setUploadPOCNetWork(cursorQuery.getInt(columnIndex15) != 0);
                glucose.setBGCount(cursorQuery.getInt(columnIndex16));
                glucose.setBGICount(cursorQuery.getInt(columnIndex17));
                glucose.setHypoglycemiaEarlyWarnMinutes(cursorQuery.getInt(columnIndex18));
                glucose.setHyperglycemiaEarlyWarnMinutes(cursorQuery.getInt(columnIndex19));
                glucose.setAlgorithm(cursorQuery.isNull(columnIndex20) ? null : cursorQuery.getString(columnIndex20));
                glucose.setVoltage_WE(cursorQuery.getInt(columnIndex21));
                glucose.setVoltage_BE(cursorQuery.getInt(columnIndex22));
                glucose.setVoltage_RE(cursorQuery.getInt(columnIndex23));
                glucose.setVoltage_CE(cursorQuery.getInt(columnIndex24));
                glucose.setVoltage_B(cursorQuery.getInt(columnIndex25));
                glucose.setVoltageCover(cursorQuery.getInt(columnIndex26) != 0);
                arrayList.add(glucose);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    /**
     * Reads showGlucoseMG for the five glucoseIds ending at the given one, lowest first, each read
     * as a float. Worked: glucoseId 100 covers ids 96 to 100 and gives up to five values, fewer
     * when some ids are absent; glucoseId 2 covers -2 to 2.
     */
    @Override
    public final float[] getGlucoseListSDKUpgrade(String deviceId, int glucoseId) {
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT showGlucoseMG FROM glucose where deviceUUID = ? and glucoseId BETWEEN ? - 4 AND ? order by glucoseId asc", 3);
        if (deviceId == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, deviceId);
        }
        // The same int is bound to both placeholders; SQL subtracts 4 from the first, and BETWEEN
        // includes both ends.
        sqlQueryAcquire.bindLong(2, glucoseId);
        sqlQueryAcquire.bindLong(3, glucoseId);
        RoomDatabase database = (AppDatabase_Impl) this.taskQueue;
        database.assertNotSuspendingTransaction();
        Cursor cursorQuery = database.query(sqlQueryAcquire);
        try {
            int i = 0;
            float[] values = new float[cursorQuery.getCount()];
            while (cursorQuery.moveToNext()) {
                values[i] = cursorQuery.getFloat(0);
                i++;
            }
            return values;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }
}
