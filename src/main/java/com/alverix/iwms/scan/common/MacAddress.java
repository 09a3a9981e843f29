package com.alverix.iwms.scan.common;

import java.net.NetworkInterface;
import java.net.SocketException;

public class MacAddress {

    /**
     * 获取wifi mac地址（wlan0），没有时返回 ""
     */
    public static String getMachineHardwareAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (SocketException e) {
            return "";
        }
    }
}
