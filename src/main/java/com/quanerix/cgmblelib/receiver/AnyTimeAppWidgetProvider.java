/*
 * Draws the widget in two steps. refreshAllWidgets first runs loadData on an io thread to build a
 * WidgetData snapshot of the device, the setting and the reading, then passes the result or the
 * error to WidgetUpdateConsumer instances on the main thread. updateWidgetViews builds one
 * RemoteViews and applies it to every widget id of this provider, so all copies show the same
 * thing. A missing device, setting or reading does not raise an error; it leads to the "--"
 * placeholder or to default values. onUpdate and outside callers such as BleServiceReceiver all
 * start from refreshAllWidgets.
 */
package com.quanerix.cgmblelib.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import app.ble.GlucoseCalculator;
import app.core.AppLogger;
import app.repository.DeviceRepository;
import app.repository.GlucoseRepository;
import app.repository.SettingRepository;
import app.widget.dispatch.WidgetData;
import app.widget.dispatch.WidgetUpdateConsumer;

import com.quanerix.cgmblelib.R;
import com.quanerix.cgmblelib.Enum.enumError;
import com.quanerix.cgmblelib.Enum.enumGlucoseStatus;
import com.quanerix.cgmblelib.Enum.enumTrend;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Home-screen widget with the latest reading of the bound transmitter: value in the user's unit,
 * coloured by the glucose limits, trend arrow and time. A tap opens the app.
 */
public class AnyTimeAppWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // appWidgetIds is not used, because updateWidgetViews looks up every id of this provider
        // itself.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        refreshAllWidgets(context);
    }

    /**
     * Reads the latest device, its setting and its latest reading (database work, so call it off
     * the main thread). Parts that are missing stay null.
     */
    public static WidgetData loadData(Context context) {
        // The latest device decides the rest: without a device, both setting and glucose stay
        // null.
        PocDevice device = DeviceRepository.getInstance(context).getLatestDevice();
        PocSetting setting = null;
        PocGlucose glucose = null;
        if (device != null) {
            // The setting is loaded by the device's user even when the device is unbound, so the
            // unit and the limits are still known.
            setting = SettingRepository.getInstance(context).getSetting(device.getUserId());
            // Only a bound device gets a reading. An unbound one keeps glucose null, which
            // updateWidgetViews shows as "--".
            if (device.isBound()) {
                glucose = GlucoseRepository.getInstance(context).getLatestGlucose(device.getDeviceUUID());
            }
        }
        return new WidgetData(device, setting, glucose);
    }

    /**
     * Loads the data in the background and draws every widget with it; on an error the widgets
     * show no reading.
     */
    public static void refreshAllWidgets(Context context) {
        if (context == null) {
            return;
        }
        // The application context is used, so the background job keeps no receiver or activity
        // context alive after it returns.
        Context appContext = context.getApplicationContext();
        AppWidgetManager manager = AppWidgetManager.getInstance(appContext);
        // loadData runs on Schedulers.io() because it reads the database, and the result is
        // delivered on the main thread. The first consumer receives the data and the second
        // receives any error. The Disposable is not kept, so the job always runs to its end.
        Observable.just(appContext)
                .subscribeOn(Schedulers.io())
                .map(AnyTimeAppWidgetProvider::loadData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WidgetUpdateConsumer(appContext, manager, 0),
                        new WidgetUpdateConsumer(appContext, manager, 1));
    }

    /**
     * Same as updateWidgetViews.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, PocGlucose glucose,
                                       PocDevice device, PocSetting setting) {
        updateWidgetViews(context, appWidgetManager, glucose, device, setting);
    }

    /**
     * Draws all widgets of this provider. Without a bound device or a usable reading the value is
     * "--".
     */
    public static void updateWidgetViews(Context context, AppWidgetManager appWidgetManager, PocGlucose glucose,
                                         PocDevice device, PocSetting setting) {
        // Both the context and the manager are needed to find and update widgets; without them
        // nothing is drawn.
        if (context == null || appWidgetManager == null) {
            return;
        }
        try {
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, AnyTimeAppWidgetProvider.class));
            // When no widget is placed, the method returns early and builds neither the views nor
            // the launch intent.
            if (ids == null || ids.length == 0) {
                return;
            }
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_any_time);
            // A reading counts only if the device is bound, the reading has no error and its shown
            // value is above zero. For example, a reading with an error code or a value of 0 falls
            // to the placeholder branch.
            boolean hasReading = device != null && device.isBound() && glucose != null
                    && glucose.getErrorCode() == enumError.NONE && glucose.getShowGlucose() > 0;
            if (hasReading) {
                // Without a setting, the unit falls back to enumUnit.MM.
                enumUnit unit = setting != null ? setting.getUnit() : enumUnit.MM;
                // For MG the separate MG value is printed as it comes. Other units format
                // getShowGlucose with one decimal in the phone's locale, for example 5.67 becomes
                // "5.7", or "5,7" in a locale that uses a decimal comma.
                String value = unit == enumUnit.MG
                        ? String.valueOf(glucose.getShowGlucoseMG())
                        : String.format(Locale.getDefault(), "%.1f", glucose.getShowGlucose());
                views.setTextViewText(R.id.widget_glucose, value + " " + unit.getDisplayName());
                // setting can still be null at this point, since only the unit above has a
                // fallback.
                enumGlucoseStatus status = GlucoseCalculator.getGlucoseStatus(setting, glucose);
                // The status's nameId is used as a colour resource.
                views.setTextColor(R.id.widget_glucose, context.getColor(status.nameId));
                // A reading without a trend shows the NONE arrow.
                enumTrend trend = glucose.getTrend() != null ? glucose.getTrend() : enumTrend.NONE;
                // A widgetImg of -1 means the trend has no widget-specific image, so its normal
                // drawable is used.
                views.setImageViewResource(R.id.widget_trend, trend.widgetImg != -1 ? trend.widgetImg : trend.drawableId);
                // The time is shown as hours and minutes; a reading without a time shows an empty
                // text.
                views.setTextViewText(R.id.widget_time, glucose.getGlucoseTime() == null ? ""
                        : new SimpleDateFormat("HH:mm", Locale.getDefault()).format(glucose.getGlucoseTime()));
            } else {
                // Every view is set in this branch too, so a widget that showed a reading before
                // does not keep its old colour, arrow or time.
                views.setTextViewText(R.id.widget_glucose, "--");
                views.setTextColor(R.id.widget_glucose, context.getColor(enumGlucoseStatus.NONE.nameId));
                views.setImageViewResource(R.id.widget_trend, enumTrend.NONE.drawableId);
                views.setTextViewText(R.id.widget_time, "");
            }
            // A tap opens the app's launch activity. If the app has none, the widget is drawn
            // without a click action.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                // Android 12 and later require PendingIntents to declare mutability, hence
                // FLAG_IMMUTABLE. FLAG_UPDATE_CURRENT reuses request code 0 and replaces the
                // intent's extras on each redraw.
                PendingIntent open = PendingIntent.getActivity(context, 0, launch,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.widget_root, open);
            }
            appWidgetManager.updateAppWidget(ids, views);
        } catch (Exception e) {
            // A failure before the update call is only logged, and the widgets keep what they
            // showed before.
            AppLogger.error(String.valueOf(e.getMessage()));
        }
    }
}
