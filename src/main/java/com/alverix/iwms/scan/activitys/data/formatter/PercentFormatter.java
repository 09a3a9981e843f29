/*
 * Formats chart values with one decimal place plus a space and percent sign, unscaled, so 12.34f
 * becomes "12.3 %".
 */
package com.alverix.iwms.scan.activitys.data.formatter;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("0.0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
