/*
 * Blocking HTTP helpers over HttpURLConnection. JSON bodies are sent by POST as UTF-8, and GET
 * requests carry URL-encoded query parameters. Both go through open(), which sets the timeouts and
 * an optional cookie. read() demands status 200, returns the body as a UTF-8 string and
 * disconnects in every case. Failures surface as IOException, and an empty POST response counts as
 * one.
 */
package com.alverix.iwms.scan.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.common.Contacts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class URLConnectionUtil {

    /**
     * In milliseconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 30000;

    public static String doPost(String url, JSONObject body) throws IOException {
        // This overload sends no cookie.
        return post(url, body.toJSONString(), null);
    }

    /**
     * envLabel：登录返回的环境标识，以cookie发送
     */
    public static String doPost(String url, JSONArray body, String envLabel) throws IOException {
        return post(url, body.toJSONString(), envLabel);
    }

    /**
     * GET请求（连接测试）
     */
    public static String doGet(String url, Map<String, String> params, String envLabel) throws IOException {
        StringBuilder sb = new StringBuilder(url);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // The separator is '?' for the first parameter unless the URL already has one,
                // then '&': /t with a=1 and b=2 becomes /t?a=1&b=2.
                sb.append(sb.indexOf("?") < 0 ? "?" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append("=").append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection conn = open(sb.toString(), envLabel);
        conn.setRequestMethod("GET");
        // Unlike post(), an empty body is returned here as it is.
        return read(conn);
    }

    private static String post(String url, String body, String envLabel) throws IOException {
        HttpURLConnection conn = open(url, envLabel);
        conn.setRequestMethod("POST");
        // Output must be enabled before getOutputStream, which opens the connection and sends the
        // headers set so far.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        String text = read(conn);
        // A body of only whitespace counts as empty and fails the call.
        if (text.trim().isEmpty()) {
            throw new IOException("返回结果为空");
        }
        return text;
    }

    private static HttpURLConnection open(String url, String envLabel) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        // A null or empty label sends no Cookie header; otherwise the header is the
        // Contacts.COOKIE name, '=', and the label.
        if (envLabel != null && envLabel.length() > 0) {
            conn.setRequestProperty("Cookie", Contacts.COOKIE + "=" + envLabel);
        }
        return conn;
    }

    static String read(HttpURLConnection conn) throws IOException {
        try {
            // getResponseCode sends the request if it has not been sent yet, and waits for the
            // status line.
            int code = conn.getResponseCode();
            // Any status but 200, including other 2xx codes, fails without reading the body.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + conn.getURL());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                // The bytes are gathered first and decoded once, so a multi-byte character split
                // across two 4096-byte reads stays intact.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }
}
