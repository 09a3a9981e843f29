package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart 3.1 data.Entry: one point (x, y) of a line. */
public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }


    public float getY() {
        return y;
    }
}
