// Stand-in for MPAndroidChart's Utils (not served here): dp-to-pixel conversion from the display density.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public final class Utils {

    private Utils() {
    }

    /** Converts dp to pixels with the density of the system display metrics. */
    public static float convertDpToPixel(float dp) {
        // No Utils.init call is needed here, whereas the library returns dp unchanged until init
        // has run.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
