package com.king.zxing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for ZXingLite 1.x CaptureActivity: the scan screen, without a camera. The decoded text comes from
 * {@link #scannedText}: a run or a test sets it before the screen resumes; onResume then hands it to
 * {@link #onResultCallback(String)} as the camera would (once; the field is cleared). When the callback
 * returns false (result not intercepted) the screen closes, as after a single scan.
 */
public class CaptureActivity extends AppCompatActivity {

    /** The next "decoded" barcode/QR text; set it, then start or resume a scan screen. */
    public static String scannedText;

    private final CaptureHelper captureHelper = new CaptureHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (scannedText != null) {
            String text = scannedText;
            scannedText = null;
            if (!onResultCallback(text)) {
                finish();
            }
        }
    }

    public int getLayoutId() {
        return 0;
    }

    public CaptureHelper getCaptureHelper() {
        return captureHelper;
    }

    /** Called with each decoded text; return true to intercept it (the screen then stays open). */
    public boolean onResultCallback(String result) {
        return false;
    }
}
