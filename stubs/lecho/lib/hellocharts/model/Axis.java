// Stand-in for the hellocharts fork's Axis (not served here): ticks and drawing options of one chart side.
package lecho.lib.hellocharts.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Axis {

    private List<AxisValue> values = new ArrayList<>();
    private String name;
    private boolean nameInTop;
    private boolean hasLines;
    private boolean textInside;
    private boolean hasFilled;
    private int fillColor;
    private boolean lineInside;
    private boolean hasSeparationLine = true;
    private int textColor;
    private int lineColor;
    private boolean sameSide;
    private boolean mixSide;
    private boolean limitUpLine;
    private int maxLabelChars = 3;
    private Bitmap targetLow;
    private Bitmap targetHigh;
    private int strokeWidth = 1;
    private boolean hasTiltedLabels;
    private int textSize = 12;

    public Axis setValues(List<AxisValue> values) {
        this.values = values == null ? new ArrayList<>() : values;
        return this;
    }

    public List<AxisValue> getValues() {
        return values;
    }

    public Axis setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    /** Draws the name above the plot area instead of along the axis. */
    public Axis setNameInTop(boolean nameInTop) {
        this.nameInTop = nameInTop;
        return this;
    }

    public boolean isNameInTop() {
        return nameInTop;
    }

    /** Grid lines across the plot at every tick. */
    public Axis setHasLines(boolean hasLines) {
        this.hasLines = hasLines;
        return this;
    }

    public boolean hasLines() {
        return hasLines;
    }

    /** Tick labels drawn inside the plot area, taking no room beside it. */
    public Axis setTextInside(boolean textInside) {
        this.textInside = textInside;
        return this;
    }

    public boolean isTextInside() {
        return textInside;
    }

    /** Fills the band between the lowest and highest tick with the fill colour. */
    public Axis setHasFilled(boolean hasFilled) {
        this.hasFilled = hasFilled;
        return this;
    }

    public boolean hasFilled() {
        return hasFilled;
    }

    public Axis setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }

    /** true keeps grid lines inside the plot area; false runs them on through the label room. */
    public Axis setLineInside(boolean lineInside) {
        this.lineInside = lineInside;
        return this;
    }

    public boolean isLineInside() {
        return lineInside;
    }

    /** The axis line along the plot edge. */
    public Axis setHasSeparationLine(boolean hasSeparationLine) {
        this.hasSeparationLine = hasSeparationLine;
        return this;
    }

    public boolean hasSeparationLine() {
        return hasSeparationLine;
    }

    /** 0 uses the chart's overall colour. */
    public Axis setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    /** 0 uses the chart's overall colour. */
    public Axis setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public int getLineColor() {
        return lineColor;
    }

    /** Kept as given; the plain renderer always puts labels on the axis' own side. */
    public Axis setSameSide(boolean sameSide) {
        this.sameSide = sameSide;
        return this;
    }

    /** Kept as given; the plain renderer always puts labels on the axis' own side. */
    public Axis setMixSide(boolean mixSide) {
        this.mixSide = mixSide;
        return this;
    }

    /** Grid lines of this axis are drawn over the data instead of under it. */
    public Axis setLimitUpLine(boolean limitUpLine) {
        this.limitUpLine = limitUpLine;
        return this;
    }

    public boolean isLimitUpLine() {
        return limitUpLine;
    }

    /** Label room is kept for at least this many characters. */
    public Axis setMaxLabelChars(int maxLabelChars) {
        // This stub only raises negative counts to 0, while hellocharts' Axis also caps the count
        // at 32.
        this.maxLabelChars = Math.max(0, maxLabelChars);
        return this;
    }

    public int getMaxLabelChars() {
        return maxLabelChars;
    }

    /** Markers drawn at the plot edge beside the lowest and the highest tick. */
    public Axis setTargetRes(Bitmap low, Bitmap high) {
        this.targetLow = low;
        this.targetHigh = high;
        return this;
    }

    public Bitmap getTargetLow() {
        return targetLow;
    }

    public Bitmap getTargetHigh() {
        return targetHigh;
    }

    /** Width in px of the axis line. */
    public Axis setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public Axis setHasTiltedLabels(boolean hasTiltedLabels) {
        this.hasTiltedLabels = hasTiltedLabels;
        return this;
    }

    public boolean hasTiltedLabels() {
        return hasTiltedLabels;
    }

    /** Label size in sp. */
    public Axis setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public int getTextSize() {
        return textSize;
    }
}
