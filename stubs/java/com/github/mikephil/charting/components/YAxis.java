package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart 3.1 components.YAxis: a value axis of a LineChart (only switched on/off here). */
public class YAxis {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
