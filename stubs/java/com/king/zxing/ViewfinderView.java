package com.king.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for ZXingLite 1.x ViewfinderView: the scan-frame overlay in the scan layouts; a plain View here (no camera preview). */
public class ViewfinderView extends View {

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
