/*
 * Runs the outbound loading page in the activity's web view and relays the page's requests to
 * backend services. onCreate parses the intent's "data" JSON and adds the last cached order number
 * and order type from the "IWMS" preferences. It hands that JSON to the page-finished init hook,
 * loads out_zx.html and registers a bridge object named "omadroid". The page calls
 * queryDataByMethod with a JSON string and the name of an AsyncTaskEnums constant, and each call
 * starts one QueryData task. That task posts off the main thread and passes the reply to the
 * constant's JavaScript callback.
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

public class OutZxActivity extends CommonActivity {

    private SharedPreferences sp;
    private JSONObject data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取参数
        sp = getSharedPreferences("IWMS", MODE_PRIVATE);
        String dataJson = getIntent().getStringExtra("data");
        data = JSONObject.parseObject(dataJson);
        //定义缓存参数
        data.put("ck_zx_orderNo", sp.getString("ck_zx_orderNo", ""));
        data.put("ck_zx_orderType", sp.getString("ck_zx_orderType", ""));


        //页面加载成功后执行的方法(必须)
        onPageFinishedExecuteInitMethod(true, data.toJSONString());
        //页面加载
        loadUrl("file:///android_asset/www/out_zx.html");
        //提供给h5调用的方法
        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void queryDataByMethod(String jsonStr, String method) {
                JSONObject param = ActivityUtil.putBaseParam(jsonStr, sp);
                // JSONObject.put replaces any areaCode the page sent, so areaCode always comes
                // from the intent data.
                param.put("areaCode", data.get("areaCode"));
                // Only CK_ZX_TD saves orderNo and orderType, which the next onCreate reads back to
                // pre-fill the page.
                if (AsyncTaskEnums.CK_ZX_TD.name().equals(method)) {
                    //获取提单参数放入缓存
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("ck_zx_orderNo", param.getString("orderNo"));
                    edit.putString("ck_zx_orderType", param.getString("orderType"));
                    edit.commit();
                }
                // Bridge methods run on a WebView background thread, and AsyncTask must be created
                // and executed on the UI thread. valueOf throws IllegalArgumentException for a
                // name that is not an AsyncTaskEnums constant, before any task starts.
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.valueOf(method)).execute(param));
            }

        }, "omadroid");
    }

    /**
     * Each instance serves one request, because an AsyncTask can be executed only once.
     */
    class QueryData extends AsyncTask<JSONObject, Integer, JSONObject> {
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
            String doPost;
            JSONObject json;
            try {
                doPost = URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), params[0]);
                json = JSON.parseObject(doPost);
            } catch (Exception e) {
                json = new JSONObject();
                json.put("status", "F");
                json.put("msg", e.getMessage());
            }
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            pd.cancel();
            if ("S".equals(json.getString("status"))) {
                playSuccessAudio();
            }
            // The reply is serialized into the single argument of the enum's callback, e.g. a
            // callback f and reply {"status":"S"} give javascript:f({"status":"S"});.
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + json.toJSONString() + ");");
        }
    }

}
