/*
 * A Function for stream mapping. It hands each reading and the stored calculation to
 * PdfCalculation's before- or after-meal mapper and returns that Float unchanged; any kind other
 * than 0 uses the after-meal one.
 */
package functions;

import com.norvefen.oversea.entity.PdfCalculation;
import com.quanerix.cgmblelib.database.entity.PocGlucose;

import java.util.function.Function;

/** Turns a reading into the value counted for the meal: kind 0 before it, kind 1 after it. */
public final class GlucoseDietMapper implements Function<PocGlucose, Float> {
    public final PdfCalculation calculation;
    public final int kind;

    public GlucoseDietMapper(PdfCalculation calculation, int kind) {
        this.calculation = calculation;
        this.kind = kind;
    }

    @Override
    public Float apply(PocGlucose glucose) {
        return kind == 0
                ? PdfCalculation.mapGlucoseBeforeDiet(calculation, glucose)
                : PdfCalculation.mapGlucoseAfterDiet(calculation, glucose);
    }
}
