// Stand-in for the hellocharts fork's PieChartData (not served here): slices, labels and centre circle of a pie chart.
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

public class PieChartData extends AbstractChartData {

    private List<SliceValue> values = new ArrayList<>();
    private boolean hasLabels;
    private boolean hasLabelsOnlyForSelected;
    private boolean hasLabelsOutside;
    private int slicesSpacing = 2;
    private boolean hasCenterCircle;
    private int centerCircleColor = 0xFFFFFFFF;
    private float centerCircleScale = 0.6f;
    private String centerText1;
    private int centerText1Color = 0xFF000000;
    private int centerText1FontSize = 14;
    private int centerText2Color = 0xFF000000;
    private int centerText2FontSize = 14;

    public void setValues(List<SliceValue> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    public List<SliceValue> getValues() {
        return values;
    }

    public void setHasLabels(boolean hasLabels) {
        // Switching labels on leaves the selected-only flag as it was in this stub, while
        // hellocharts' PieChartData clears that flag.
        this.hasLabels = hasLabels;
    }

    public boolean hasLabels() {
        return hasLabels;
    }

    /** With no touch handling on the pie, such labels stay hidden. */
    public void setHasLabelsOnlyForSelected(boolean onlyForSelected) {
        hasLabelsOnlyForSelected = onlyForSelected;
    }

    public boolean hasLabelsOnlyForSelected() {
        return hasLabelsOnlyForSelected;
    }

    public void setHasLabelsOutside(boolean outside) {
        hasLabelsOutside = outside;
    }

    public boolean hasLabelsOutside() {
        return hasLabelsOutside;
    }

    /** Gap between slices in dp. */
    public void setSlicesSpacing(int spacing) {
        slicesSpacing = spacing;
    }

    public int getSlicesSpacing() {
        return slicesSpacing;
    }

    public void setHasCenterCircle(boolean has) {
        hasCenterCircle = has;
    }

    public boolean hasCenterCircle() {
        return hasCenterCircle;
    }

    public void setCenterCircleColor(int color) {
        centerCircleColor = color;
    }

    public int getCenterCircleColor() {
        return centerCircleColor;
    }

    /** Centre circle radius as a share of the pie radius. */
    public void setCenterCircleScale(float scale) {
        centerCircleScale = scale;
    }

    public float getCenterCircleScale() {
        return centerCircleScale;
    }

    public void setCenterText1(String text) {
        centerText1 = text;
    }

    public String getCenterText1() {
        return centerText1;
    }

    public void setCenterText1Color(int color) {
        centerText1Color = color;
    }

    public int getCenterText1Color() {
        return centerText1Color;
    }

    /** Size in sp. */
    public void setCenterText1FontSize(int size) {
        centerText1FontSize = size;
    }

    public int getCenterText1FontSize() {
        return centerText1FontSize;
    }

    /** Kept for a second centre line; the app sets no second text. */
    public void setCenterText2Color(int color) {
        centerText2Color = color;
    }

    public void setCenterText2FontSize(int size) {
        centerText2FontSize = size;
    }
}
