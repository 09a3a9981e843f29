/*
 * Null-tolerant string checks: a null input returns false, or the default value, instead of
 * throwing.
 */
package com.alverix.iwms.scan.utils;

import android.text.TextUtils;

public class StringUtil {

    public static String getStringNotNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * 为空（含 String.valueOf(null) 得到的 "null"）时返回默认值
     */
    public static String emptyIfNull(String value, String def) {
        return TextUtils.isEmpty(value) || "null".equals(value) ? def : value;
    }

    public static boolean isInteger(String str) {
        // matches must cover the whole string, so "-12" passes, while "+12", "1.0" and "" fail;
        // digit runs too long for int or long still pass.
        return str != null && str.matches("-?\\d+");
    }

    /**
     * 11位手机号
     */
    public static boolean isPhone(String str) {
        return str != null && str.matches("1\\d{10}");
    }

    /**
     * 手机尾号（4位）
     */
    public static boolean isPhoneEnd(String str) {
        return str != null && str.matches("\\d{4}");
    }
}
