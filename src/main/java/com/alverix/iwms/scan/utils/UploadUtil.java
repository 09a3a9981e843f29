/*
 * Posts a file and optional text fields to a URL as one hand-built multipart/form-data body, then
 * parses the response text as a fastjson object. The body holds one part per parameter, then the
 * file streamed in 4 KB chunks, then the closing boundary. Any exception thrown along the way,
 * including a response that fastjson cannot parse, is returned as an object with status "F" and
 * the message.
 */
package com.alverix.iwms.scan.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

public class UploadUtil {

    private static final UploadUtil INSTANCE = new UploadUtil();

    private UploadUtil() {
    }

    public static UploadUtil getInstance() {
        return INSTANCE;
    }

    /**
     * multipart/form-data 上传文件，返回服务端结果；失败返回 {status:"F", msg}
     */
    public JSONObject uploadFile(File file, String fieldName, String url, Map<String, String> params) {
        // The random UUID is the part separator, and it must not occur inside any value or inside
        // the file bytes.
        String boundary = UUID.randomUUID().toString();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        // For example, key "a" with value "1" gives --B, CRLF, the
                        // Content-Disposition line naming "a", a blank line, 1 and CRLF. A null
                        // value is sent as an empty field.
                        write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                                + "\"\r\n\r\n" + (e.getValue() == null ? "" : e.getValue()) + "\r\n");
                    }
                }
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fieldName
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
                // The leading CRLF ends the file data. The boundary followed by "--" is the
                // closing delimiter that the multipart format requires at the end of the body.
                write(out, "\r\n--" + boundary + "--\r\n");
            }
            // The try-with-resources above has already closed the output stream, so the request
            // body is complete before the response is read.
            return JSON.parseObject(URLConnectionUtil.read(conn));
        } catch (Exception e) {
            JSONObject result = new JSONObject();
            result.put("status", "F");
            result.put("msg", "文件上传失败：" + e.getLocalizedMessage());
            return result;
        }
    }

    private static void write(DataOutputStream out, String s) throws java.io.IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }
}
