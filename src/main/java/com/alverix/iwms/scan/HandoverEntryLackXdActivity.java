/*
 * Hosts a local HTML page in the app's web view and passes that page's two actions to a backend
 * over HTTP POST. onCreate merges the launching intent's "data" JSON with the stored
 * "out_jj_orderNo" value, hands it to ActivityUtil.putSetting with "Set", and gives it to the page
 * as its initial parameters. The page calls the "omadroid" bridge, and each call builds a request
 * JSON and starts a QueryData task on the UI thread. The task shows a loading dialog, posts to the
 * service URL of its AsyncTaskEnums value, and passes the parsed reply to that enum's JavaScript
 * callback.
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

public class HandoverEntryLackXdActivity extends CommonActivity {
    private SharedPreferences sp;
    private JSONObject data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("IWMS", 0);
        // Kept as a field because doStockOutAndUnholdConfirm later reads areaCode, order4 and
        // carNo from this launch-time copy.
        data=JSONObject.parseObject(getIntent().getStringExtra("data"));
        // Defaults to an empty string when nothing is stored, so the page still receives the key.
        String out_jj_orderNo = sp.getString("out_jj_orderNo", "");
        data.put("out_jj_orderNo",out_jj_orderNo);
        ActivityUtil.putSetting(sp,data,"Set");
        //设置界面初始入参
        onPageFinishedExecuteInitMethod(true, data.toJSONString());
        //设置页面URL
        super.loadUrl("file:///android_asset/www/xdHandover_entry_lack.html");
        // Methods marked @JavascriptInterface can be called from page JavaScript as
        // "omadroid.<method>". They do not run on the UI thread, which is why each one starts its
        // AsyncTask through runOnUiThread.
        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void queryChangeList(String params) {
                // The page's params are not used here. The request is built from the original
                // intent data plus base fields from sp, with orderType fixed to "PCD" and status
                // fixed to "0".
                JSONObject jsonObject = ActivityUtil.putBaseParam(getIntent().getStringExtra("data"), sp);
                jsonObject.put("orderType", "PCD");
                jsonObject.put("status", "0");
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.XD_HANDOVER_ENTRY_LACK_QUERY).execute(jsonObject));
            }
            @JavascriptInterface
            public void doStockOutAndUnholdConfirm(String params){
                JSONObject jsonObject = ActivityUtil.putBaseParam(params, sp);
                jsonObject.put("areaCode",data.getString("areaCode"));
                jsonObject.put("add1",data.getString("order4"));
                jsonObject.put("add2",data.getString("carNo"));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.valueOf("XD_HANDOVER_ENTRY_LACK")).execute(jsonObject));
            }

        },"omadroid");
    }
    /**
     * A new instance is created for every call because an AsyncTask can be executed only once.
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
        protected JSONObject doInBackground(JSONObject... jsonObjects) {
            try {
                // Any exception from the post or the parse becomes a reply with status "F" and the
                // message under "msg", so the page gets a failure reply instead of the task
                // failing.
                return JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), jsonObjects[0]));
            } catch (Exception e) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", "F");
                jsonObject.put("msg", e.getMessage());
                return jsonObject;
            }
        }


        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            pd.cancel();
            // Only status "S" plays the success sound. The JavaScript callback runs for every
            // reply.
            if("S".equals(jsonObject.getString("status"))){
                playSuccessAudio();
            }
            // The reply is placed in the script as a JSON literal argument. For example, a
            // callback named cb produces "javascript:cb({...});".
            appView.loadUrl("javascript:"+this.asyncTask.getCallBackJs()+"("+jsonObject.toJSONString()+");");
        }
    }
}
