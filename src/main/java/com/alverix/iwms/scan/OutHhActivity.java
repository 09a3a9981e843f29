/*
 * Drives the out_hh.html page, which looks up items by serial number and confirms them. onCreate
 * loads the page and reads the JSON from the "data" extra, whose areaCode is added to each
 * request. getInfoBySn and confirmHh build a request with ActivityUtil.putBaseParam and run
 * QueryData with their own enum, which posts it, plays a success sound on status "S" and calls
 * that enum's callback script with the reply.
 */
package com.alverix.iwms.scan;

import android.app.ProgressDialog;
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
public class OutHhActivity extends CommonActivity {
    private SharedPreferences sp;
    private JSONObject data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("IWMS", MODE_PRIVATE);
        // No onPageFinishedExecuteInitMethod call is made on this screen, so the page gets no init
        // data from here.
        loadUrl("file:///android_asset/www/out_hh.html");
        data = JSONObject.parseObject(getIntent().getStringExtra("data"));
        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void getInfoBySn(String sn) {
                // putBaseParam gets null because the serial number is sent under its own "sn" key.
                JSONObject data = ActivityUtil.putBaseParam(null, sp);
                data.put("areaCode", OutHhActivity.this.data.get("areaCode"));
                data.put("sn", sn);
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_HH_SN_QUERY).execute(data));
            }

            @JavascriptInterface
            public void confirmHh(String outData) {
                JSONObject data = ActivityUtil.putBaseParam(outData, sp);
                // The warehouse code goes under the lowercase key "whcode", read from the stored
                // current warehouse.
                data.put("whcode", ActivityUtil.getCurrentWarehouse(sp, "whCode"));
                data.put("areaCode", OutHhActivity.this.data.get("areaCode"));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_HH_CONFIRM).execute(data));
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
                // The enum fixes the service path; any exception yields status "F" with its
                // message, so the page still gets a reply.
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
