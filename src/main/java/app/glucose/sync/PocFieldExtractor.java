/*
 * Function that picks one field by kind: 0 gives a PocGlucose's hour, 1 its mg display value, and
 * any other kind a PocEvent's time.
 */
package app.glucose.sync;

import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocGlucose;

import java.util.function.Function;

public final class PocFieldExtractor implements Function {

    public final int kind;

    public PocFieldExtractor(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                return ((PocGlucose) obj).getHour();
            case 1:
                return ((PocGlucose) obj).getShowGlucoseMG();
            // Every kind other than 0 or 1 expects a PocEvent; any other object fails the cast.
            default:
                return ((PocEvent) obj).getTime();
        }
    }
}
