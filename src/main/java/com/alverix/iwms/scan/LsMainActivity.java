/*
 * Hosts a web page for order scanning and exposes four bridge calls to it: query by order,
 * confirm, delete and deliver. Each call builds the base request from the scanned number and the
 * shared `IWMS` preferences, then runs `QueryData` with an enum constant. That constant supplies
 * the endpoint, the loading message and the page callback. The query and delivery calls also save
 * the order number under `ls_main_orderNo` before the request starts. `QueryData` posts the
 * request off the UI thread and passes the result, success or failure, back to the page script.
 */
package com.alverix.iwms.scan;

import android.app.ProgressDialog;
import android.content.Context;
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

public class LsMainActivity extends CommonActivity {
    private SharedPreferences sp;
    private JSONObject data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = this.getSharedPreferences("IWMS", Context.MODE_PRIVATE);
        data = new JSONObject();

        loadUrl("file:///android_asset/www/ls_main.html");
        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void queryLsInfoByOrderNo(String queryNo, String orderNo) {
                JSONObject param = ActivityUtil.putBaseParam(queryNo, sp);

                SharedPreferences.Editor editor = sp.edit();
                // Overwrites the previous order number, and is committed before the request is
                // queued.
                editor.putString("ls_main_orderNo", orderNo);
                editor.commit();

                // Bridge methods run off the UI thread, so the task is started on the UI thread.
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.LS_MAIN_TD).execute(param));
            }

            @JavascriptInterface
            public void confirmSm(String queryNo) {
                JSONObject param = ActivityUtil.putBaseParam(queryNo, sp);
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.LS_MAIN_SCAN).execute(param));
            }

            @JavascriptInterface
            public void delSm(String queryNo) {
                JSONObject param = ActivityUtil.putBaseParam(queryNo, sp);
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.LS_MAIN_SCAN_DEL).execute(param));
            }

            @JavascriptInterface
            public void deliverySm(String queryNo, String orderNo) {
                JSONObject param = ActivityUtil.putBaseParam(queryNo, sp);

                SharedPreferences.Editor editor = sp.edit();
                editor.putString("ls_main_orderNo", orderNo);
                editor.commit();

                runOnUiThread(() -> new QueryData(AsyncTaskEnums.LS_MAIN_SCAN_DELIVERY).execute(param));
            }
        }, "omadroid");
    }

    /**
     * A new instance is made for each call. The enum given to the constructor fixes which
     * endpoint, message and callback that run uses.
     */
    class QueryData extends AsyncTask<JSONObject, Integer, JSONObject> {

        private ProgressDialog pd;

        private AsyncTaskEnums asyncTask;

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
            JSONObject jsonObj;
            try {
                String src = URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), params[0]);
                jsonObj = JSON.parseObject(src);
            } catch (Exception e) {
                // Network or parse failures become `status` `F`. `msg` may be null when the
                // exception has no message.
                jsonObj = new JSONObject();
                jsonObj.put("status", "F");
                jsonObj.put("msg", e.getMessage());
            }
            return jsonObj;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            pd.cancel();
            // The success sound plays only for `S`, but the page callback below runs for every
            // result.
            if ("S".equals(result.getString("status"))) {
                playSuccessAudio();
            }
            // The result JSON is placed directly as the call argument; a callback named `f` yields
            // `javascript:f({...});`.
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
        }
    }
}
