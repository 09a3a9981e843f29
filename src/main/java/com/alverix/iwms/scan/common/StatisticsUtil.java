/*
 * Starts a new thread for each call and POSTs an empty JSON object to the URL. Any failure is
 * logged and then swallowed.
 */
package com.alverix.iwms.scan.common;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

/**
 * 发送统计信息：在后台线程向给定地址发一次请求，不读取结果
 */
public class StatisticsUtil {

    public void post(final String url) {
        new Thread(() -> {
            try {
                URLConnectionUtil.doPost(url, new JSONObject());
            } catch (Exception e) {
                Log.e("StatisticsUtil", "post " + url, e);
            }
        }).start();
    }
}
