package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

/**
 * Stand-in for MPAndroidChart 3.1 charts.Chart: base of LineChart and PieChart. A plain View that keeps the data it is
 * given (getData()) and its options; it draws nothing and runs no animation.
 */
public abstract class Chart<D> extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private D data;
    private boolean touchEnabled = true;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(D data) {
        this.data = data;
    }

    public D getData() {
        return data;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void animateY(int durationMillis) {
        invalidate();
    }
}
