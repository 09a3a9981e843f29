package com.github.mikephil.charting.formatter;

/** Stand-in for MPAndroidChart 3.1 formatter.ValueFormatter: turns a chart value (axis position, slice value) into its label. */
public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
