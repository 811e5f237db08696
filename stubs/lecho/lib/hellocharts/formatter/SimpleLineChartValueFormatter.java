// Stand-in for hellocharts' SimpleLineChartValueFormatter (customised fork not served here): turns a point into its label text.
package lecho.lib.hellocharts.formatter;

import java.math.BigDecimal;
import java.math.RoundingMode;

import lecho.lib.hellocharts.model.PointValue;

public class SimpleLineChartValueFormatter {

    private final int decimalDigits;

    public SimpleLineChartValueFormatter(int decimalDigits) {
        this.decimalDigits = Math.max(0, decimalDigits);
    }

    /** The point's own labels when it has any, otherwise its y value with decimalDigits decimals. */
    public String[] format(PointValue value) {
        String[] labels = value.getLabels();
        if (labels != null && labels.length > 0) {
            return labels;
        }
        return new String[]{format(value.getY())};
    }

    public String format(float value) {
        return new BigDecimal(Float.toString(value)).setScale(decimalDigits, RoundingMode.HALF_UP).toPlainString();
    }
}
