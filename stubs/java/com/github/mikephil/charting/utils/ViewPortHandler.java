package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/** Stand-in for MPAndroidChart 3.1 utils.ViewPortHandler: holds the chart's view matrix (zoom) set by refresh(). */
public class ViewPortHandler {
    private final Matrix matrix = new Matrix();

    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        // Copied without limiting zoom or pan, unlike MPAndroidChart, which limits them first.
        matrix.set(newMatrix);
        if (invalidate) chart.invalidate();
        return matrix;
    }
}
