/*
 * Rx callbacks for the sensor screen, with mode choosing the behaviour. As a Function it computes
 * the time-in-range percent from the fragment's latest reading and reading list; as a Consumer,
 * mode 1 shows a given percent and mode 2 shows zero in the fragment's text, while any other mode
 * takes a remaining time and, once it is zero or below with the fragment attached, schedules a
 * loading-view update or shows loading when Bluetooth is off.
 */
package glucose.ui;

import app.core.AppLogger;
import app.core.AppUtils;

import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.norvefen.oversea.fragment.SensorFragment;

import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class SensorCallback implements Function, Consumer {
    public final int mode;
    public final SensorFragment fragment;
    public SensorCallback(SensorFragment f, int mode) {
        this.mode = mode;
        this.fragment = f;
    }
    @Override
    public void accept(Object value) {
        SensorFragment fragment2;
        switch (mode) {
            case 1:
                fragment2 = fragment;
                Float percent = (Float) value;
                fragment2.errorMessage = (String.format(fragment2.getString(2131755635), String.valueOf(percent)));
                // errorMessage is updated either way, but the text view only when a device is set.
                if (fragment2.device == null) {
                    return;
                }

                fragment2.glucoseValueText.setText(fragment2.errorMessage);
                return;
            case 2:
                fragment2 = fragment;
                fragment2.errorMessage = String.format(fragment2.getString(2131755635), "0");
                fragment2.glucoseValueText.setText(String.format(fragment2.getString(2131755635), "0"));
                return;
            default:
                fragment2 = fragment;
                long remaining = (Long) value;
                if (remaining > 0L) {
                    AppLogger.info("aLong = " + remaining);
                    AppLogger.info("isAdded() = " + fragment2.isAdded());
                    return;
                }

                if (!fragment2.isAdded()) {
                    AppLogger.info("aLong = " + remaining);
                    AppLogger.info("isAdded() = " + fragment2.isAdded());
                    return;
                }

                AppLogger.info("showLoadingView");
                if (AppUtils.isBluetoothEnabled(BApplication.getAppContext())) {
                    // Any earlier pending hideRunnable is removed first, so only one delayed
                    // update stays queued on the handler.
                    if (fragment2.hideRunnable != null) {
                        fragment2.handler.removeCallbacks(fragment2.hideRunnable);
                    }

                    fragment2.hideRunnable = new SensorViewUpdater(fragment2, 1);
                    fragment2.handler.postDelayed(fragment2.hideRunnable, 1000L);
                    return;
                }

                fragment2.showLoading();
                return;
        }
    }

    // Percentage of readings between the low and high limits, walking back at most 480 entries
    @Override
    public Object apply(Object value) {
        SensorFragment sensor = fragment;
        int glucoseId = sensor.glucose.getGlucoseId();
        int inRange = 0;

        // The reading id doubles as an index into items; the walk also stops below index 0 or at
        // the first entry whose BGI count is zero, and values equal to either limit do not count
        // as in range.
        for (; glucoseId >= 0 && glucoseId >= sensor.glucose.getGlucoseId() - 479 && ((PocGlucose) sensor.items.get(glucoseId)).getBGICount() != 0; --glucoseId) {
            if (((PocGlucose) sensor.items.get(glucoseId)).getShowGlucose() > sensor.setting.getLimit_hypoglycemia_mm()
                    && ((PocGlucose) sensor.items.get(glucoseId)).getShowGlucose() < sensor.setting.getLimit_hyperglycemia_mm()) {
                inRange++;
            }
        }

        // The divisor is the number of entries walked: id 500 with 360 in range over 480 entries
        // gives 75.0, rounded half up to one decimal. If the very first entry stops the walk, the
        // divisor is zero and BigDecimal throws ArithmeticException.
        return BigDecimal.valueOf(inRange * 100.0F)
                .divide(BigDecimal.valueOf(sensor.glucose.getGlucoseId() - glucoseId), 1, RoundingMode.HALF_UP).floatValue();
    }
}
