/*
 * Opens a camera scan screen that decodes only QR codes and passes each decoded text to the
 * callback held by QrManager. onCreate lets CaptureActivity set itself up first, then initView
 * tunes the capture helper, and getLayoutId supplies the screen's layout.
 */
package com.alverix.iwms.scan;

import android.os.Bundle;

import com.king.zxing.CaptureActivity;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.camera.FrontLightMode;
import com.alverix.iwms.scan.common.QrManager;

public class ScanQrCodeActivity extends CaptureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs after super.onCreate, so the base class setup is already done when
        // getCaptureHelper is called.
        this.initView();
    }

    /**
     * 初始化界面
     */
    public void initView() {
        //更多设置
        getCaptureHelper().playBeep(false)
                .vibrate(true)
                .supportVerticalCode(true) //让条形码也可以支持竖屏扫码
                .decodeFormats(DecodeFormatManager.QR_CODE_FORMATS) //只识别二维码
                .fullScreenScan(false)
                .framingRectRatio(1)  //扫码框的宽高与屏幕宽高之比
                .framingRectVerticalOffset(0) //扫码框Y轴偏移量,默认为0
                .framingRectHorizontalOffset(0) //扫码框X轴偏移量,默认为0
                .frontLightMode(FrontLightMode.AUTO)  //前灯模式
                .tooDarkLux(45f) //光线过暗阀值
                .brightEnoughLux(100f) //光线过亮阀值
                .continuousScan(false) //只扫一次，不连扫
                .supportLuminanceInvert(true) //识别浅色背景上的深色码
        ;

    }

    /**
     * 识别结果回调，将扫码结果交给QrManager中注册的回调处理
     *
     * @param result 扫码结果
     */
    @Override
    public boolean onResultCallback(String result) {
        // A callback must already be registered with QrManager when a scan finishes, because
        // getResultCallback's result is used directly.
        QrManager.getInstance().getResultCallback().onScanSuccess(result);
        // The false return goes back to CaptureActivity, which decides what happens after the
        // callback.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_qrcode;
    }

}
