/*
 * Asks an external environment-switcher content provider about this app, matching rows by package
 * name. isDebug reads the envTag column and is true only for "TEST" or "CUSTOM". getServiceUrl
 * reads the url column and falls back to ApiConstant.IWMS_URL when no value comes back.
 */
package com.alverix.iwms.scan.common;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class EnvSwitcher {

    private static final String AUTHORITES = "com.example.envswitcher.MyProvider";

    public static boolean isDebug() {
        String packageName = MyApplication.getContext().getPackageName();
        ContentResolver resolver = MyApplication.getContext().getContentResolver();
        Uri uri = Uri.parse("content://" + AUTHORITES + "/query");
        String envTag = null;
        // A null cursor, such as when no provider answers, leaves envTag null, and the method
        // returns false.
        Cursor cursor = resolver.query(uri,
                null,
                "packageName=?",
                new String[]{packageName},
                null);
        if (cursor != null && cursor.moveToFirst()) {
            // getColumnIndexOrThrow throws if the provider's row has no envTag column.
            envTag = cursor.getString(cursor.getColumnIndexOrThrow("envTag"));
            cursor.close();
        }
        if (TextUtils.isEmpty(envTag)) {
            return false;
        }

        // Comparisons are case-sensitive, so "test" does not count.
        return "TEST".equals(envTag) || "CUSTOM".equals(envTag);
    }

    public static String getServiceUrl() {
        String packageName = MyApplication.getContext().getPackageName();
        ContentResolver resolver = MyApplication.getContext().getContentResolver();
        Uri uri = Uri.parse("content://" + AUTHORITES + "/query");
        String url = null;
        Cursor cursor = resolver.query(uri,
                null,
                "packageName=?",
                new String[]{packageName},
                null);
        if (cursor != null && cursor.moveToFirst()) {
            url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
            cursor.close();
        }
        // An empty or missing url falls back to the production IWMS constant.
        if (TextUtils.isEmpty(url)) {
            url = ApiConstant.IWMS_URL;
        }

        return url;
    }
}
