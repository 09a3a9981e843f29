package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart 3.1 components.Description: the chart's description label (only switched on/off here). */
public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
