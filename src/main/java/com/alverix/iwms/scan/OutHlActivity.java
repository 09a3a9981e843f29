/*
 * Runs the out_hl.html page, where orders are queried, location codes checked and a pick finished,
 * each as a post through QueryData. onCreate merges the last queried order number and type, kept
 * in preferences, into the JSON from the "data" extra and hands it to the page as init data. Each
 * bridge request carries areaCode, workarea and handover from that JSON. toPage adds the order
 * number to the same JSON and forwards it to OutThActivity.
 */
package com.alverix.iwms.scan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

/**
 * 出库界面
 *
 */
public class OutHlActivity extends CommonActivity {
    private SharedPreferences sp;
    private JSONObject data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("IWMS", MODE_PRIVATE);
        data = JSONObject.parseObject(getIntent().getStringExtra("data"));
        // These are saved by queryInfoByTd on an earlier query; both default to "" on first use.
        data.put("out_hl_orderNo", sp.getString("out_hl_orderNo", ""));
        data.put("out_hl_orderType", sp.getString("out_hl_orderType", ""));
        onPageFinishedExecuteInitMethod(true, data.toJSONString());
        appView.loadUrl("file:///android_asset/www/out_hl.html");
        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void queryInfoByTd(String orderNo) {
                // The first three bridge methods differ mainly in the enum they use: CK_HL_TD,
                // CK_HL_FINISH or CK_HL_CHECK_LOCCODE.
                JSONObject data = ActivityUtil.putBaseParam(orderNo, sp);
                // Here the values are copied as stored, while the other two methods convert
                // areaCode and workarea to strings with getString.
                data.put("areaCode", OutHlActivity.this.data.get("areaCode"));
                data.put("handover", OutHlActivity.this.data.get("handover"));
                data.put("workarea", OutHlActivity.this.data.get("workarea"));
                SharedPreferences.Editor editor = sp.edit();
                // Order number and type are read from what putBaseParam built; if either is
                // missing, getString returns null, putString with null removes the key, and the
                // next onCreate reads "".
                editor.putString("out_hl_orderNo", data.getString("orderNo"));
                editor.putString("out_hl_orderType", data.getString("orderType"));
                editor.commit();
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_HL_TD).execute(data));
            }

            @JavascriptInterface
            public void pickConfluenceFinish(String orderNo) {
                JSONObject data = ActivityUtil.putBaseParam(orderNo, sp);
                data.put("areaCode", OutHlActivity.this.data.getString("areaCode"));
                data.put("workarea", OutHlActivity.this.data.getString("workarea"));
                data.put("handover", OutHlActivity.this.data.get("handover"));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_HL_FINISH).execute(data));
            }

            @JavascriptInterface
            public void queryCheckLocCode(String locCode) {

                JSONObject data = ActivityUtil.putBaseParam(locCode, sp);
                data.put("areaCode", OutHlActivity.this.data.getString("areaCode"));
                data.put("workarea", OutHlActivity.this.data.getString("workarea"));
                data.put("handover", OutHlActivity.this.data.get("handover"));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_HL_CHECK_LOCCODE).execute(data));

            }

            @JavascriptInterface
            public void toPage(String orderno) {
                Intent intent = new Intent();
                // The order number is written into the activity's data field itself, not a copy,
                // before the whole JSON is sent to OutThActivity.
                data.put("orderNo", orderno);
                intent.putExtra("data", data.toJSONString());
                intent.setClass(OutHlActivity.this, OutThActivity.class);
                startActivity(intent);
            }
        }, "omadroid");

    }

    class QueryData extends AsyncTask<JSONObject, Integer, JSONObject> {

        // 服务url
        private AsyncTaskEnums asyncTask;
        private ProgressDialog pd;

        QueryData(AsyncTaskEnums asyncTask) {
            this.asyncTask = asyncTask;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(asyncTask.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... params) {
            JSONObject result = null;
            try {
                // Any exception yields status "F" with its message, so onPostExecute always has a
                // result to report.
                result = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), params[0]));
            } catch (Exception e) {
                result = new JSONObject();
                result.put("status", "F");
                result.put("msg", e.getMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            pd.cancel();
            if ("S".equals(result.getString("status"))) {
                playSuccessAudio();
            }
            // The callback runs for every reply, with the JSON inlined as the argument of the
            // enum's callback function.
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
        }
    }
}
