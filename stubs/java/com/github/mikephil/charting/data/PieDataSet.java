/*
 * Slice space is kept as given, whereas MPAndroidChart clamps it to 0–20 dp and converts it to
 * pixels.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/** Stand-in for MPAndroidChart 3.1 data.PieDataSet: the slices of a pie and their style (stored, not drawn). */
public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private boolean drawIcons;
    private float sliceSpace, selectionShift;
    private MPPointF iconsOffset;
    private List<Integer> colors;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }



    public void setDrawIcons(boolean drawIcons) {
        this.drawIcons = drawIcons;
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public void setIconsOffset(MPPointF iconsOffset) {
        this.iconsOffset = iconsOffset;
    }

    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }
}
