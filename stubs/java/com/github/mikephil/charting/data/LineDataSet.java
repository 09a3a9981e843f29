/*
 * Sizes are kept as given, whereas MPAndroidChart converts line width and circle radius from dp to
 * pixels.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** Stand-in for MPAndroidChart 3.1 data.LineDataSet: one labelled line (its entries) and its style (stored, not drawn). */
public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private final String label;
    private float lineWidth, circleRadius;
    private int color, circleColor;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }
}
