// Stand-in for the hellocharts fork's LineChartData (not served here): the lines, axes and paddings of a line chart.
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

public class LineChartData extends AbstractChartData {

    private List<Line> lines;
    private boolean axesOrderLeftToRight = true;
    private int[] allPadding = new int[4];
    private int[] axisPadding = new int[4];
    private float baseValue;
    private int targetLineColor;

    public LineChartData() {
        this(null);
    }

    public LineChartData(List<Line> lines) {
        this.lines = lines == null ? new ArrayList<>() : lines;
    }

    public List<Line> getLines() {
        return lines;
    }

    /** true draws the left axis before the right one, false the other way round. */
    public void setAxesOrderFormLeftToRight(boolean leftToRight) {
        axesOrderLeftToRight = leftToRight;
    }

    public boolean isAxesOrderLeftToRight() {
        return axesOrderLeftToRight;
    }

    /** Margins in px inside the view around everything, ordered {top, left, right, bottom}. */
    public void setAllPadding(int[] padding) {
        allPadding = copy4(padding);
    }

    public int[] getAllPadding() {
        return allPadding;
    }

    /**
     * Least room in px between the view edge (after the margins) and the plot area on each side,
     * ordered {top, left, right, bottom}; the axes' labels may take more.
     */
    public void setAxisPadding(int[] padding) {
        axisPadding = copy4(padding);
    }

    public int[] getAxisPadding() {
        return axisPadding;
    }

    /** Value that filled lines reach to. */
    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
    }

    public float getBaseValue() {
        return baseValue;
    }

    /** Colour of target ticks' dashed lines and of mix-coloured line parts. */
    public void setTargetLineColor(int color) {
        targetLineColor = color;
    }

    public int getTargetLineColor() {
        return targetLineColor;
    }

    private static int[] copy4(int[] padding) {
        int[] out = new int[4];
        if (padding != null) {
            System.arraycopy(padding, 0, out, 0, Math.min(4, padding.length));
        }
        return out;
    }
}
