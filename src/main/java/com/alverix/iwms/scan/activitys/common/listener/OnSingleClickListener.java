/*
 * Click listener base that ignores a click arriving 600 ms or less after the previous click.
 */
package com.alverix.iwms.scan.activitys.common.listener;

import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 600L;
    private long mLastClickTime;

    @Override
    public final void onClick(View v) {
        final long currentClickTime = SystemClock.uptimeMillis();
        final long distance = currentClickTime - mLastClickTime;

        // Updated even for ignored taps, so taps at 1000, 1500 and 2000 ms run only the first.
        mLastClickTime = currentClickTime;
        if (distance <= MIN_CLICK_INTERVAL) {
            return;
        }

        onSingleClick(v);
    }
    public abstract void onSingleClick(View v);
}
