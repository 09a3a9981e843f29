/*
 * Copies content URIs to cache files, reads text assets and shares one buffered stream copy loop
 * between them.
 */
package com.alverix.iwms.scan.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    /**
     * Android Q 起不能直接读 content Uri 的路径：把内容复制到应用缓存目录的文件中
     */
    public static File uriToFileApiQ(Uri uri, Context context) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // A file URI already points at a readable path, so it is returned as a File without
            // copying.
            return new File(uri.getPath());
        }
        ContentResolver resolver = context.getContentResolver();
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        // The cache file is named by the current time in milliseconds plus the extension derived
        // from the MIME type, for example <millis>.pdf, or no extension when none is found.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + (ext == null ? "" : "." + ext));
        // Both streams close on exit even if copying fails; an IOException reaches the caller and
        // may leave a partly written cache file.
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
        return file;
    }

    /**
     * 读取assets下的文本文件，失败返回null
     */
    public static String readAssetsFileToString(String path, Context context) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // The whole asset is buffered in memory and decoded as UTF-8.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Reads 4096 bytes at a time and writes only the n bytes actually read, stopping when read
        // returns -1.
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
