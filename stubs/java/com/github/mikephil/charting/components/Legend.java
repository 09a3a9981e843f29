/*
 * Each alignment enum holds a single constant here, whereas MPAndroidChart's also offer CENTER,
 * plus BOTTOM or LEFT respectively.
 */
package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart 3.1 components.Legend: the chart legend's layout options (stored, not drawn). */
public class Legend {
    private LegendVerticalAlignment verticalAlignment;
    private LegendHorizontalAlignment horizontalAlignment;
    private LegendOrientation orientation;
    private boolean drawInside;
    private float xEntrySpace, yEntrySpace, yOffset;

    public enum LegendVerticalAlignment {
        TOP
    }

    public enum LegendHorizontalAlignment {
        RIGHT
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }
}
