/*
 * Hosts kn_move.html and sends its queries to the server without storing anything in preferences.
 * The intent's data, with area permissions added, is the page's init payload. Each query adds the
 * intent's area code and runs a background post whose JSON reply goes to the enum's JavaScript
 * callback. toStorage opens the stock screen with the page's own parameter string as its data.
 */
package com.alverix.iwms.scan;

import android.app.ProgressDialog;
import android.content.Context;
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

public class KnMoveActivity extends CommonActivity {

    private JSONObject data;

    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("IWMS", Context.MODE_PRIVATE);
        data = JSONObject.parseObject(getIntent().getStringExtra("data"));
        data.put("areaList_", ActivityUtil.getAreaAuth(sp));

        onPageFinishedExecuteInitMethod(true, data.toJSONString());

        loadUrl("file:///android_asset/www/kn_move.html");

        appView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void queryDataByMethod(String param, String method) {
                JSONObject object = ActivityUtil.putBaseParam(param, sp);
                // Set after putBaseParam, so this value replaces any areaCode already in the
                // object.
                object.put("areaCode", data.getString("areaCode"));
                // An AsyncTask must be started from the UI thread, and bridge methods run off it.
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.valueOf(method)).execute(object));
            }

            @JavascriptInterface
            public void toStorage(String param) {
                Intent intent = new Intent();
                // The page's string is forwarded as is, without the area data this screen holds.
                intent.putExtra("data", param);
                intent.setClass(KnMoveActivity.this, CxKccxActivity.class);
                startActivity(intent);
            }

        }, "omadroid");
    }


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
            JSONObject result = null;
            try {
                // Exceptions become a status F reply with the message, so the page callback still
                // runs after a failure.
                result = JSON.parseObject(URLConnectionUtil.doPost(
                        getServiceUrl(asyncTask.getServiceUrl()), params[0]));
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
            // The reply is placed inside the callback call as a JavaScript object literal.
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
        }
    }

}
