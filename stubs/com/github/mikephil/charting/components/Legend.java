// Stand-in for MPAndroidChart's Legend (not served here): when enabled the chart lists each data set's label in its color.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
