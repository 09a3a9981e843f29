/*
 * Performs a plain GET on a URL and returns the response text, returning null on any error.
 */
package com.alverix.iwms.scan.utils;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /**
     * GET请求，返回内容，失败返回null
     */
    public static String getUrlContent(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each time out after 30 seconds; a timeout is caught below
            // like any other exception and gives null.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            return URLConnectionUtil.read(conn);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
