/*
 * Each setter only stores its value in a field, unlike the library, which uses these options to
 * lay out and draw the pie.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;

/** Stand-in for MPAndroidChart 3.1 charts.PieChart: a pie chart view (see Chart: keeps data and options, draws nothing). */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues, drawHole, drawCenterText, rotationEnabled, highlightPerTap;
    private float[] extraOffsets;
    private float dragDecelerationFrictionCoef, holeRadius, transparentCircleRadius, rotationAngle, entryLabelTextSize;
    private int holeColor, transparentCircleColor, transparentCircleAlpha, entryLabelColor;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    /**
     * The easing argument is ignored here, and the call only invalidates the view, whereas the
     * library animates the slices in with that easing.
     */
    public void animateY(int durationMillis, Easing easing) {
        animateY(durationMillis);
    }

    /** Highlighted slices: the app only clears them (null); nothing is highlighted here. */
    public void highlightValues(Object[] highs) {
        invalidate();
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }
}
