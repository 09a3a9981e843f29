package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart 3.1 data.PieEntry: one pie slice, its value and label. */
public class PieEntry {
    private final float value;
    private final String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }


}
