/*
 * Only BOTTOM exists here and the stored formatter is never called, whereas MPAndroidChart formats
 * its axis labels with it.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Stand-in for MPAndroidChart 3.1 components.XAxis: the LineChart's x axis; setters store the options and the label formatter. */
public class XAxis {
    private XAxisPosition position;
    private boolean drawAxisLine = true, drawGridLines = true;
    private ValueFormatter valueFormatter;

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

}
