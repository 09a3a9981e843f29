/*
 * Serves its local WebView page with two "omadroid" calls, one listing stock-out orders and one
 * confirming stock-out and unhold, each sent through QueryData to the handover service. Before
 * loading, it parses the intent's "data" extra, adds the stored out_jj_orderNo, applies
 * ActivityUtil.putSetting with the "Set" key and hands the result to the page's init method.
 * QueryData shows a loading dialog, posts on a background thread, then plays the success sound for
 * status "S" and passes the reply to the page callback that the AsyncTaskEnums value names.
 */
package com.alverix.iwms.scan;

import android.annotation.SuppressLint;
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

/**
 * 交接装车确认  缺货处理页面
 */
public class HandoverEntryLackActivity extends CommonActivity {
    private SharedPreferences sp;
    private JSONObject data;

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("IWMS", Context.MODE_PRIVATE);
        data = JSONObject.parseObject(getIntent().getStringExtra("data"));
        // The page's initial data gains the out_jj_orderNo value kept in the IWMS preferences.
        data.put("out_jj_orderNo",sp.getString("out_jj_orderNo",""));
        ActivityUtil.putSetting(sp,data,"Set");
        onPageFinishedExecuteInitMethod(true, data.toJSONString());
        loadUrl("file:///android_asset/www/handover_entry_lack.html");
        appView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void queryStockOutOrdersList(String params) {
                // Ignores the page's params and starts from the intent's original data extra, so
                // values added to the data field in onCreate are not included. orderType is fixed
                // to "PCD".
                JSONObject j = ActivityUtil.putBaseParam(getIntent().getStringExtra("data"), sp);
                j.put("orderType", "PCD");
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_LL_HANDOVER_ENTRY_LACK_QUERY).execute(j));
            }

            @JavascriptInterface
            public void doStockOutAndUnholdConfirm(String params) {
                JSONObject j = ActivityUtil.putBaseParam(params, sp);
                // Whatever areaCode the page sent is replaced by the one from the intent data.
                j.put("areaCode", data.getString("areaCode"));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_LL_HANDOVER_ENTRY_LACK_CONFIRM).execute(j));
            }
        }, "omadroid");
    }



    @SuppressLint("StaticFieldLeak")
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
        protected JSONObject doInBackground(JSONObject... strings) {
            // Replies that parse to null are turned into status "F" without a message. Thrown
            // exceptions become status "F" with their text under msg, so the callback never
            // receives null.
            JSONObject res;
            try {
                String result = URLConnectionUtil
                        .doPost(getHandoverServiceUrl(asyncTask.getServiceUrl()), strings[0]);
                res = JSON.parseObject(result);
                if (res == null) {
                    res = new JSONObject();
                    res.put("status", "F");
                }
            } catch (Exception e) {
                res = new JSONObject();
                res.put("status", "F");
                res.put("msg", e.getMessage());
            }
            return res;
        }

        @Override
        protected void onPostExecute(JSONObject res) {
            super.onPostExecute(res);
            pd.cancel();
            // Only a status of "S" triggers the success sound. Failure replies are still handed to
            // the page callback.
            if ("S".equals(res.getString("status"))) {
                playSuccessAudio();
            }
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + res.toJSONString() + ");");
        }
    }
}
