/*
 * Rotates through a list of one-pair maps, showing each value for three seconds and then moving to
 * the next, wrapping back to the first. getCurrentTipKey returns the key of the tip on screen. A
 * single main-thread runnable drives the rotation, and it is cancelled when the list is replaced
 * or the view is detached.
 */
package com.alverix.iwms.scan.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轮播提示：每条提示为 {type: message}，每隔几秒显示下一条
 */
public class TipView extends AppCompatTextView {

    private static final long INTERVAL = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<HashMap<String, String>> tipList = new ArrayList<>();
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            index = (index + 1) % tipList.size();
            showTip();
        }
    };

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTipList(List<HashMap<String, String>> tipList) {
        this.tipList = tipList;
        index = 0;
        handler.removeCallbacks(next);
        if (!tipList.isEmpty()) {
            showTip();
        }
    }

    private void showTip() {
        // Only each map's first entry is read, so each map should hold exactly one pair. An empty
        // map makes next() throw NoSuchElementException.
        Map.Entry<String, String> tip = tipList.get(index).entrySet().iterator().next();
        setText(tip.getValue());
        handler.postDelayed(next, INTERVAL);
    }

    /**
     * 当前显示的提示的类型
     */
    public String getCurrentTipKey() {
        if (tipList.isEmpty()) {
            return null;
        }
        return tipList.get(index).keySet().iterator().next();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(next);
    }
}
