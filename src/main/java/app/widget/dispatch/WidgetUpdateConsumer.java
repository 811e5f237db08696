/*
 * Rx Consumer bound to one Context and AppWidgetManager that redraws the app widget through
 * AnyTimeAppWidgetProvider.updateWidgetViews. Its two kinds do the same work as TaskObserver kind
 * 0's onNext and onError, so a pair can act as the success and error callbacks of one
 * subscription.
 */
package app.widget.dispatch;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.quanerix.cgmblelib.receiver.AnyTimeAppWidgetProvider;
import io.reactivex.functions.Consumer;


public final class WidgetUpdateConsumer implements Consumer {
    public final int kind;
    public final Context context;
    public final AppWidgetManager appWidgetManager;

    public WidgetUpdateConsumer(Context context, AppWidgetManager appWidgetManager, int kind) {
        this.kind = kind;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public final void accept(Object obj) {
        AppWidgetManager appWidgetManager = this.appWidgetManager;
        Context context = this.context;
        Object param = obj;
        // kind 0 receives the loaded widget data, any other kind receives an error and clears the widget
        switch (kind) {
            case 0: {
                // A kind 0 consumer must receive WidgetData, or this cast throws.
                WidgetData widgetData = (WidgetData) param;
                AnyTimeAppWidgetProvider.updateWidgetViews(context, appWidgetManager, widgetData.glucose, widgetData.device, widgetData.setting);
                break;
            }
            default: {
                Throwable e = (Throwable) obj;
                AnyTimeAppWidgetProvider.updateWidgetViews(context, appWidgetManager, null, null, null);
                break;
            }
        }
    }
}
