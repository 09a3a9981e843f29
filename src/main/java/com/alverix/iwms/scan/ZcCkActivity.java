/*
 * Hosts a local HTML page and runs the requests it asks for through a single JavaScript bridge
 * method. On start, the last order number saved for the ZC_CK_TD task is added to the page's init
 * data. Each call names an AsyncTaskEnums constant, which picks the service URL, loading message
 * and JavaScript callback. QueryData posts the request in the background, plays a success sound on
 * status "S", and returns the reply to that callback.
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

public class ZcCkActivity extends CommonActivity {

    private JSONObject data;

    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sp = getSharedPreferences("IWMS", Context.MODE_PRIVATE);
        data = JSONObject.parseObject(getIntent().getStringExtra("data"));
        // An empty string is used when no order number has been saved yet.
        data.put("zc_ck_orderNo", sp.getString("zc_ck_orderNo", ""));
        // 页面加载完成，执行init方法初始化数据
        onPageFinishedExecuteInitMethod(true, data.toJSONString());

        loadUrl("file:///android_asset/www/zc_ck.html");

        appView.addJavascriptInterface(new Object() {

            // asyncTask must be an exact AsyncTaskEnums constant name; valueOf throws
            // IllegalArgumentException for anything else.
            @JavascriptInterface
            public void queryDataByMethod(String param, String asyncTask) {
                JSONObject paramInfo = ActivityUtil.putBaseParam(param, sp);
                paramInfo.put("areaCode", data.getString("areaCode"));
                if (AsyncTaskEnums.ZC_CK_TD.name().equals(asyncTask)) {
                    // 记录单号
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("zc_ck_orderNo", paramInfo.getString("orderNo"));
                    // commit writes synchronously, so the saved order number is on disk before the
                    // request starts.
                    editor.commit();
                }
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.valueOf(asyncTask)).execute(paramInfo));
            }

        }, "omadroid");

    }

    /**
     * 异步任务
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
            pd = showLoading(this.asyncTask.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... params) {
            JSONObject result;
            try {
                result = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl(this.asyncTask.getServiceUrl()), params[0]));
                // JSON.parseObject returns null for an empty reply, which is turned into the
                // failure object below.
                if (result == null) {
                    throw new Exception("empty response");
                }
            } catch (Exception e) {
                result = new JSONObject();
                result.put("status", "F");
                // Failures carry status "F" and the exception text under "msg".
                result.put("msg", e.getMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            pd.cancel();
            if ("S".equals(jsonObject.getString("status"))) {
                playSuccessAudio();
            }

            appView.loadUrl("javascript:" + this.asyncTask.getCallBackJs() + "(" + jsonObject.toJSONString() + ");");
        }
    }

}
