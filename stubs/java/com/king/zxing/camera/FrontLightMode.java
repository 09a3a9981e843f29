package com.king.zxing.camera;

/** Stand-in for ZXingLite 1.x camera.FrontLightMode: when the torch is used while scanning (stored only; there is no camera). */
public enum FrontLightMode {
    AUTO, ON, OFF
}
