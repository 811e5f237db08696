/*
 * Bridges Room's InvalidationTracker to an RxJava Flowable. subscribe registers an observer on the
 * given tables and ties its removal to the emitter's disposable. It then sends one CHANGED marker,
 * so the first query runs at once. Each later change to a watched table sends the same marker, and
 * the subscriber queries again instead of reading the value.
 */
package flow;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.disposables.Disposables;

import java.util.Set;

/**
 * Emits a signal once at subscription and again each time one of the watched tables changes, so
 * the subscriber can run its query again. Watching stops when the subscriber cancels.
 */
public final class RoomFlowableOnSubscribe implements FlowableOnSubscribe<Object> {
    /**
     * One shared marker object; only its arrival matters, not its content.
     */
    public static final Object CHANGED = new Object();

    public final String[] tables;
    public final RoomDatabase database;
    public final int kind;
    public final boolean inTransaction;

    public RoomFlowableOnSubscribe(String[] tables, RoomDatabase database, int kind, boolean inTransaction) {
        this.tables = tables;
        this.database = database;
        this.kind = kind;
        this.inTransaction = inTransaction;
    }

    @Override
    public void subscribe(final FlowableEmitter<Object> emitter) {
        final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tables) {
            @Override
            public void onInvalidated(@NonNull Set<String> changed) {
                if (!emitter.isCancelled()) {
                    emitter.onNext(CHANGED);
                }
            }
        };
        // Registers only while still subscribed, and sets the disposable straight after, so
        // cancelling removes the observer.
        if (!emitter.isCancelled()) {
            database.getInvalidationTracker().addObserver(observer);
            emitter.setDisposable(Disposables.fromAction(() -> database.getInvalidationTracker().removeObserver(observer)));
        }
        // The first signal comes after registration, so a change between the two is not lost; at
        // worst it causes one extra query.
        if (!emitter.isCancelled()) {
            emitter.onNext(CHANGED);
        }
    }
}
