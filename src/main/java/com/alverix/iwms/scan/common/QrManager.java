/*
 * Process-wide singleton that launches a scanner activity and keeps the caller's callback in a
 * shared field, from which the launched activity can read it through getResultCallback to hand
 * back the scanned code. Only one callback is held, so each startScan replaces the previous one.
 */
package com.alverix.iwms.scan.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 统一的扫码管理器
 *
 * <p><code>
 *     使用此类进行任何方式的扫码时，都需要实现{@link QrManager.OnScanResultCallback}接口以便接受扫码的结果。
 * </code>
 */
public class QrManager {

    private static QrManager instance;

    /**
     * Synchronized lazy creation, so concurrent first calls still produce a single instance.
     */
    public static synchronized QrManager getInstance() {
        if (instance == null) {
            instance = new QrManager();
        }
        return instance;
    }

    /**
     * 开始扫码时使用{@link QrManager#startScan(Activity, Class, OnScanResultCallback)}进行注册，将以此回调接口获取到扫码的结果
     */
    public OnScanResultCallback resultCallback;

    /**
     * 获取注册的回调接口
     */
    public OnScanResultCallback getResultCallback() {
        return resultCallback;
    }

    /**
     * 在{@link QrManager#startScan(Activity, Class, OnScanResultCallback)}中使用此接口回调，能获取到扫码的结果
     */
    public interface OnScanResultCallback {
        /**
         * 当扫码成功时回调
         *
         * @param code 扫码的结果
         */
        void onScanSuccess(String code);
    }

    /**
     * 调用指定的activity类进行扫码
     */
    public void startScan(Activity from, Class<?> to, OnScanResultCallback resultCallback) {
        from.startActivity(new Intent(from, to));
        // Replaces any earlier callback, so getResultCallback returns only the latest caller's
        // callback.
        this.resultCallback = resultCallback;
    }

    /**
     * Same as the Activity overload, but accepts any Context as the starting point.
     */
    public void startScan(Context from, Class<?> to, OnScanResultCallback resultCallback) {
        from.startActivity(new Intent(from, to));
        this.resultCallback = resultCallback;
    }
}
