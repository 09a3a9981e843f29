/*
 * Animates a number on the main thread. startRun parses the text given to setShowNum, then posts a
 * runnable that shows target*step/runCount every 20 ms. On the final step it shows the original
 * text. Text that does not parse is shown at once. Call setShowNum, and optionally setRunCount,
 * before startRun.
 */
package com.alverix.iwms.scan.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * 数字滚动显示：从 0 分 runCount 步增加到 showNum，最后显示 showNum 原文
 */
public class DcTextViewRunNumber extends AppCompatTextView {

    private static final long STEP_DELAY = 20;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String showNum = "";
    private int decimals;
    private int runCount = 1;
    private int step;
    private double target;

    private final Runnable run = new Runnable() {
        @Override
        public void run() {
            step++;
            // With runCount 5 and target 100, the view shows 20, 40, 60 and 80, then the exact
            // original text, so a value such as "100.00" keeps its form. A runCount of 1 or less
            // goes straight to the final text.
            if (step >= runCount) {
                setText(showNum);
                return;
            }
            double value = target * step / runCount;
            // Text containing a dot is formatted with the given number of decimals; other text is
            // truncated to a whole number.
            setText(showNum.contains(".") ? String.format(Locale.US, "%." + decimals + "f", value) : String.valueOf((long) value));
            handler.postDelayed(this, STEP_DELAY);
        }
    };

    public DcTextViewRunNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param num      要显示的数字
     * @param decimals 滚动过程中小数的位数（数字带小数点时）
     */
    public void setShowNum(String num, int decimals) {
        this.showNum = num;
        this.decimals = decimals;
    }

    public void setRunCount(int runCount) {
        this.runCount = runCount;
    }

    public void startRun() {
        // Removing the pending runnable first means a restart does not leave two chains ticking.
        handler.removeCallbacks(run);
        try {
            target = Double.parseDouble(showNum);
        } catch (NumberFormatException e) {
            setText(showNum);
            return;
        }
        step = 0;
        handler.post(run);
    }
}
