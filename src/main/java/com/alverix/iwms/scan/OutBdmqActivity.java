/*
 * Shows a binding screen from out_bdmq.html where a scanned order number is sent to the
 * "rf/signBindingNew" service. onCreate parses the JSON passed in the "data" extra, hands it to
 * the page as init data and loads the page. The page calls MQSM with an order number;
 * queryOrderCallJHMX posts it, plays a success sound on status "S", and passes every reply to the
 * page's queryOrderCallJHMQ. toBackPage closes the screen with result code 1, while the back key
 * is only forwarded to the page as queryOrderfh(2).
 */
package com.alverix.iwms.scan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.SoftKeyboardUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

/**
 * 出库界面
 *
 */
public class OutBdmqActivity extends CommonActivity {
    private SharedPreferences sp;
    private JSONObject data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("IWMS", MODE_PRIVATE);
        JSONObject initData = new JSONObject();

        ActivityUtil.putSetting(sp, initData, "OutJh");

        // The "data" extra must hold a JSON object string; it is kept in the data field and passed
        // on to the page as is.
        data = JSONObject.parseObject(getIntent().getStringExtra("data"));
        onPageFinishedExecuteInitMethod(true, data.toJSONString());

        appView.loadUrl("file:///android_asset/www/out_bdmq.html");

        // 让WebView获取焦点, 主要用于输入框获取不到焦点
        appView.setFocusable(true);
        appView.setFocusableInTouchMode(true);
        appView.requestFocus();

        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void hideKeyboard(){  //隐藏软件盘
                // The keyboard is hidden 300 ms after the call rather than at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SoftKeyboardUtil.hideKeyboard(OutBdmqActivity.this);
                    }
                },300);
            }

            @JavascriptInterface
            public void MQSM(String orderno){
                // ActivityUtil.putBaseParam builds the request from the order number and the
                // stored preferences.
                JSONObject data = ActivityUtil.putBaseParam(orderno, sp);
                runOnUiThread(() -> new queryOrderCallJHMX().execute(data));
            }

            @JavascriptInterface
            public void toBackPage(){
                Intent intent = new Intent();
                setResult(1, intent);
                finish();
            }
        }, "omadroid");
    }

    /**
     * Posts to a fixed service path and reports to a fixed callback name, instead of reading them
     * from an enum as the other screens' tasks do.
     */
    class queryOrderCallJHMX extends AsyncTask<JSONObject, Integer, JSONObject> {

        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading("单据查询");
        }

        @Override
        protected JSONObject doInBackground(JSONObject... params) {
            JSONObject result;
            try {
                // Request and response are both logged under the "GOMA" tag.
                Log.d("GOMA", params[0].toJSONString());
                String stringresult = URLConnectionUtil.doPost(getServiceUrl("rf/signBindingNew"), params[0]);
                result = JSON.parseObject(stringresult);
            } catch (Exception e) {
                // A failure becomes status "F" with the localized exception message, so the page
                // still receives a reply.
                result = new JSONObject();
                result.put("status", "F");
                result.put("msg", e.getLocalizedMessage());
            }
            Log.d("GOMA", result.toJSONString());
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            pd.cancel();

            if ("S".equals(result.getString("status"))) {
                playSuccessAudio();
            }
            // The callback runs for every reply, including the "F" result built on failure.
            appView.loadUrl("javascript:" + "queryOrderCallJHMQ(" + result.toJSONString() + ");");
        }
    }

    /**
     * Maps the battery health extra of an ACTION_BATTERY_CHANGED intent to a short label and logs
     * it; other actions are ignored. A missing extra reads as 0, which matches no case, so the
     * label stays empty, as it also does for BATTERY_HEALTH_COLD, which has no case.
     */
    public void onReceive(Context context,Intent intent){
        if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)){
            String strLog = "";
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            String value = "";
            switch(health){
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    value = "dead";
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    value = "good";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    value = "overheat";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    value = "voltage";
                    break;
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                    value = "unknown";
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    value = "unspecified failure";
                    break;
            }

            strLog = "通过检测电池状态的方式：" + value;
            Log.i("==>", "不知道原开发者想干啥" + strLog);
        }
    }

    /**
     * 按下键盘按键
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is forwarded to the page as queryOrderfh(2) instead of closing the screen here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            appView.loadUrl("javascript:" + "queryOrderfh(2)");

        }
        // Every key returns false without calling the superclass, so no key, back included, is
        // consumed by this method.
        return false;
    }
}
