/*
 * Nothing reads the stored options, so unlike ZXingLite no beep, vibration, torch or framing
 * setting takes effect.
 */
package com.king.zxing;

import com.king.zxing.camera.FrontLightMode;

import java.util.Collection;

/** Stand-in for ZXingLite 1.x CaptureHelper: the scan options of a CaptureActivity; each setter stores its value and returns this. */
public class CaptureHelper {
    private boolean playBeep, vibrate, supportVerticalCode, fullScreenScan, continuousScan, supportLuminanceInvert;
    /**
     * This accepts any element type, such as DecodeFormatManager's format-name strings, whereas
     * ZXingLite expects ZXing BarcodeFormat values.
     */
    private Collection<?> decodeFormats;
    private float framingRectRatio, tooDarkLux, brightEnoughLux;
    private int framingRectHorizontalOffset, framingRectVerticalOffset;
    private FrontLightMode frontLightMode;

    public CaptureHelper playBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public CaptureHelper supportVerticalCode(boolean supportVerticalCode) {
        this.supportVerticalCode = supportVerticalCode;
        return this;
    }

    public CaptureHelper decodeFormats(Collection<?> decodeFormats) {
        this.decodeFormats = decodeFormats;
        return this;
    }

    public CaptureHelper fullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
        return this;
    }

    public CaptureHelper framingRectRatio(float framingRectRatio) {
        this.framingRectRatio = framingRectRatio;
        return this;
    }

    public CaptureHelper framingRectHorizontalOffset(int offset) {
        this.framingRectHorizontalOffset = offset;
        return this;
    }

    public CaptureHelper framingRectVerticalOffset(int offset) {
        this.framingRectVerticalOffset = offset;
        return this;
    }

    public CaptureHelper frontLightMode(FrontLightMode frontLightMode) {
        this.frontLightMode = frontLightMode;
        return this;
    }

    public CaptureHelper tooDarkLux(float tooDarkLux) {
        this.tooDarkLux = tooDarkLux;
        return this;
    }

    public CaptureHelper brightEnoughLux(float brightEnoughLux) {
        this.brightEnoughLux = brightEnoughLux;
        return this;
    }

    public CaptureHelper continuousScan(boolean continuousScan) {
        this.continuousScan = continuousScan;
        return this;
    }

    public CaptureHelper supportLuminanceInvert(boolean supportLuminanceInvert) {
        this.supportLuminanceInvert = supportLuminanceInvert;
        return this;
    }
}
