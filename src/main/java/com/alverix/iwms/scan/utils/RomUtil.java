/*
 * Tells a phone from a handheld terminal by testing whether the manufacturer or brand, and in the
 * stricter check also the model, contains one of the listed maker names, ignoring case.
 */
package com.alverix.iwms.scan.utils;

import android.os.Build;

import java.util.Locale;

/**
 * 区分手机与PDA（带扫描头的手持终端）
 */
public class RomUtil {

    // 常见手持终端厂商/品牌
    private static final String[] PDA_MAKERS = {"urovo", "zebra", "symbol", "honeywell", "chainway", "idata",
            "newland", "seuic", "cipherlab", "datalogic", "sunmi", "pointmobile", "point mobile", "unitech",
            "bluebird", "janam", "m3 mobile", "kaicom", "supoin", "hikrobot"};

    /**
     * 按厂商判断：不是手持终端厂商即为手机
     */
    public static boolean isPhoneDevice() {
        return !matches(Build.MANUFACTURER) && !matches(Build.BRAND);
    }

    /**
     * 兼容贴牌机：厂商和型号都不含手持终端厂商名才是手机
     */
    public static boolean isPhoneDeviceJR() {
        return isPhoneDevice() && !matches(Build.MODEL);
    }

    private static boolean matches(String value) {
        if (value == null) {
            return false;
        }
        // Locale.ROOT keeps lower-casing independent of the device language. For example, a
        // manufacturer of "Honeywell" becomes "honeywell" and matches, so isPhoneDevice returns
        // false; a null value counts as no match.
        String v = value.toLowerCase(Locale.ROOT);
        for (String maker : PDA_MAKERS) {
            if (v.contains(maker)) {
                return true;
            }
        }
        return false;
    }
}
