/*
 * Finds a hardware address and formats it as colon-separated uppercase hex. It prefers wlan0 and
 * otherwise uses the first non-loopback interface that reports an address.
 */
package com.alverix.iwms.scan.common;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class MacAddress {

    /**
     * 获取wifi mac地址（wlan0，没有时取本机其它网卡的），都没有时返回 ""
     */
    public static String getMachineHardwareAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            for (NetworkInterface other : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Once mac is set, later interfaces are skipped, so only the first usable one
                // counts.
                if (mac == null && !other.isLoopback()) {
                    mac = other.getHardwareAddress();
                }
            }
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Each byte becomes two hex digits, negative bytes included. For example, {0x0A,
                // (byte) 0xFF} gives 0A:FF, and an empty array gives an empty string.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (SocketException e) {
            return "";
        }
    }
}
