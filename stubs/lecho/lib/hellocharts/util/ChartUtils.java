// Stand-in for hellocharts' ChartUtils (customised fork not served here): unit conversion and a small colour palette.
package lecho.lib.hellocharts.util;

public class ChartUtils {

    private static final int[] PALETTE = {0xFF4C8BF5, 0xFF7BCB0C, 0xFFF5A623, 0xFFE2504C, 0xFF9B59B6};
    private static int next = 0;

    public static int dp2px(float density, int dp) {
        return dp == 0 ? 0 : (int) (dp * density + 0.5f);
    }

    public static int sp2px(float scaledDensity, int sp) {
        return sp == 0 ? 0 : (int) (sp * scaledDensity + 0.5f);
    }

    /** Returns the palette colours in turn. */
    public static synchronized int pickColor() {
        // This stub hands out the palette in a fixed cycle, while hellocharts' pickColor chooses a
        // palette colour at random.
        int color = PALETTE[next];
        next = (next + 1) % PALETTE.length;
        return color;
    }
}
