package com.github.mikephil.charting.utils;

/** Stand-in for MPAndroidChart 3.1 utils.MPPointF: a point (x, y). */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
