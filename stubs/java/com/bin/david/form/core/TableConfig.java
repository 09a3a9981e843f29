package com.bin.david.form.core;

import android.graphics.Paint;

/** Stand-in for SmartTable's TableConfig: the drawing paint and zoom used by utils.BitmapDrawer. */
public class TableConfig {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Paint getPaint() {
        return paint;
    }

    /**
     * Fixed at 1 in this stub; SmartTable returns its current zoom.
     */
    public float getZoom() {
        return 1f;
    }
}
