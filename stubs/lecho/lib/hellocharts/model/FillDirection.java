// Stand-in for the hellocharts fork's FillDirection (not served here): where a filled line's area reaches.
package lecho.lib.hellocharts.model;

public enum FillDirection {
    /** The area reaches to the middle line of the chart data (lines.get(size / 2)) instead of the base value. */
    CENTER
}
