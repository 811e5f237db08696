/*
 * A Predicate for stream filtering. test hands each reading, together with the meal event's
 * glucoseId and setting, to PdfCalculation's window check. Any kind other than 0 uses the
 * after-meal window. It holds nothing beyond its constructor values, so one instance can test any
 * number of readings.
 */
package functions;

import com.norvefen.oversea.entity.PdfCalculation;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;

import java.util.function.Predicate;

/**
 * Keeps the readings that fall in the window of one meal event: kind 0 the window before the meal,
 * kind 1 the window after it. PdfCalculation defines both windows.
 */
public final class GlucoseDietFilter implements Predicate<PocGlucose> {
    public final int glucoseId;
    public final PocSetting setting;
    public final int kind;

    public GlucoseDietFilter(int glucoseId, PocSetting setting, int kind) {
        this.glucoseId = glucoseId;
        this.setting = setting;
        this.kind = kind;
    }

    @Override
    public boolean test(PocGlucose glucose) {
        return kind == 0
                ? PdfCalculation.isInBeforeDietWindow(glucoseId, setting, glucose)
                : PdfCalculation.isInAfterDietWindow(glucoseId, setting, glucose);
    }
}
