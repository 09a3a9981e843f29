/*
 * Shrinks image files above a 1 MiB threshold by re-encoding them as JPEG beside the original,
 * lowering quality until the bytes fit, and returns the path to use.
 */
package com.alverix.iwms.scan.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    private static final int MAX_SIZE = 1024 * 1024;

    /**
     * 压缩图片：大于1M时压缩为同目录下的 JPEG，返回实际使用的文件路径
     */
    public static String compressImage(String path) throws IOException {
        File file = new File(path);
        // Files at or under the limit come back unchanged, and so does a missing path, whose
        // length() is 0.
        if (file.length() <= MAX_SIZE) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("Unable to decode image: " + path);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 90, 80, … down to 10; if even 10 stays above the limit, that last result
        // is written anyway.
        while (out.size() > MAX_SIZE && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // For photo.png the output is photo_compress.jpg in the same folder; a dotless or
        // leading-dot name such as .img keeps its whole name.
        File compressed = new File(file.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_compress.jpg");
        try (FileOutputStream fos = new FileOutputStream(compressed)) {
            out.writeTo(fos);
        }
        return compressed.getAbsolutePath();
    }
}
