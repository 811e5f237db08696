/*
 * Serves as the confirm action of the high-glucose forecast popup. It stores a timestamp 20
 * minutes from now in AnalyticsTracker.store under the tag "ForecastHigh".
 */
package app.callbacks;

import android.view.View;

import app.core.AppLogger;
import app.core.Prefs;

import analytics.AnalyticsTracker;

import com.norvefen.oversea.myView.popupwindow.BPopupWindow;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Locale;

/**
 * 高血糖预警确认监听器：确认后把当前时间加 20 分钟记入 ForecastHigh。
 */
public final class ForecastHighConfirmListener implements BPopupWindow.OnConfirmListener {

    @Override
    public final void confirm(View rootView) {
        Type type = Prefs.stringListType;
        try {
            Calendar ca = Calendar.getInstance(Locale.getDefault());
            // For example, confirming at 10:00 stores the epoch millis for 10:20 in the default
            // time zone.
            ca.add(Calendar.MINUTE, 20);
            AnalyticsTracker.store.put(ca.getTimeInMillis(), "ForecastHigh");
        } catch (Exception e) {
            // Any failure is only logged with its message, so the popup confirm itself never
            // throws.
            AppLogger.error(e.getMessage());
        }
    }
}
