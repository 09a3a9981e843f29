package com.github.mikephil.charting.interfaces.datasets;

/** Stand-in for MPAndroidChart 3.1 interfaces.datasets.ILineDataSet: the element type of LineData's data sets (see data.LineDataSet). */
public interface ILineDataSet {
}
