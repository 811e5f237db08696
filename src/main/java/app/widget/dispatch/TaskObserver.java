/*
 * Rx Observer that either acts on results itself or relays every signal to another receiver. Kinds
 * 0 and 1 consume results locally and keep no subscription handle. Kind 2 and the default pass
 * onNext, onError and onComplete straight to the object in target. They store the upstream
 * Disposable in the AtomicReference held in subject, so whoever owns that reference can cancel the
 * subscription.
 */
package app.widget.dispatch;

import app.net.auth.UploadManagerHolder;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;

import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.network.UploadManageTool;
import com.quanerix.cgmblelib.receiver.AnyTimeAppWidgetProvider;
import com.norvefen.oversea.activity.event.EventActivity;

import io.reactivex.Observer;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;

/**
 * The kind picks the role: 0 refreshes the widget, 1 handles an event deletion result, 2 forwards
 * to a Subject, and anything else forwards to another Observer. What target and subject hold
 * depends on kind.
 */
public final class TaskObserver implements Observer {
    public final int kind;
    /**
     * Kind 0 holds the Context, kind 1 the deleted PocEvent, kind 2 a Subject, and other kinds an
     * Observer.
     */
    public final Object target;
    /**
     * Kind 0 holds the AppWidgetManager, kind 1 the EventActivity, and kind 2 and the others an
     * AtomicReference for the Disposable.
     */
    public final Object subject;

    public TaskObserver(int kind, Object target, Object subject) {
        this.kind = kind;
        this.target = target;
        this.subject = subject;
    }

    /**
     * Builds a kind 1 observer, with the activity stored in subject and the event in target.
     */
    public TaskObserver(EventActivity eventActivity, PocEvent event) {
        this.kind = 1;
        this.subject = eventActivity;
        this.target = event;
    }

    private final void ignoreComplete() {}

    private final void ignoreCompleteSignal() {}

    private final void ignoreError(Throwable e) {}

    private final void ignoreSubscribe(Disposable disposable) {}

    private final void ignoreSubscription(Disposable disposable) {}

    @Override
    public final void onError(Throwable e) {
        AppWidgetManager appWidgetManager;
        Context context;
        switch (this.kind) {
            case 0:
                // An error redraws the widget with null glucose, device and setting.
                appWidgetManager = (AppWidgetManager) this.subject;
                context = (Context) this.target;
                AnyTimeAppWidgetProvider.updateWidgetViews(context, appWidgetManager, null, null, null);
                break;
            case 1:
                // Kind 1 drops errors, leaving the list and calendar unchanged.
                break;
            case 2:
                ((io.reactivex.subjects.Subject) this.target).onError(e);
                break;
            default:
                Observer observer = (Observer) this.target;
                observer.onError(e);
                break;
        }
    }

    @Override
    public final void onNext(Object param) {
        Object element = param;
        switch (kind) {
            case 0: {
                WidgetData widgetData = (WidgetData) element;
                AnyTimeAppWidgetProvider.updateWidgetViews((Context) target, (AppWidgetManager) subject,
                        widgetData.glucose, widgetData.device, widgetData.setting);
                break;
            }
            case 1:
                // deletion succeeded: drop the event from the list and queue an upload
                if (((Boolean) element).booleanValue()) {
                    final EventActivity eventActivity = (EventActivity) subject;
                    // Removes the first record equal to the event, so the emptiness check below
                    // sees the list after the removal.
                    eventActivity.records.remove((PocEvent) target);
                    ArrayList records = eventActivity.records;
                    // When the last record goes, the info text is shown and the mark for the
                    // selected day is removed from the calendar.
                    if (records.isEmpty()) {
                        eventActivity.infoText.setVisibility(View.VISIBLE);
                        records.clear();
                        eventActivity.calendarView.removeSchemeDate(eventActivity.calendarView.getSelectedCalendar());
                    }
                    // Notified after every successful removal, so the list view matches records.
                    eventActivity.adapter.notifyDataSetChanged();
                    // An EVENT upload is queued through the shared manager only after the local
                    // list has changed.
                    UploadManagerHolder.manager.upload(UploadManageTool.enumUpload.EVENT);
                    break;
                } else {
                    break;
                }
            case 2:
                ((io.reactivex.subjects.Subject) target).onNext(element);
                break;
            default:
                ((Observer) target).onNext(element);
                break;
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Kinds 0 and 1 keep no disposable, so they cannot be disposed through this observer. Kind
        // 2 and the default store it once in the AtomicReference.
        switch (kind) {
            case 0:
            case 1:
                break;
            case 2:
                // setOnce keeps only the first disposable; a later one is disposed instead of
                // replacing it.
                DisposableHelper.setOnce((AtomicReference) subject, disposable);
                break;
            default:
                DisposableHelper.setOnce((AtomicReference) subject, disposable);
                break;
        }
    }

    @Override
    public final void onComplete() {
        switch (kind) {
            case 0:
            case 1:
                // Completion has no effect for kinds 0 and 1.
                break;
            case 2:
                ((io.reactivex.subjects.Subject) target).onComplete();
                break;
            default:
                ((Observer) target).onComplete();
                break;
        }
    }

}
