/*
 * Runs the outbound dispatch page. onCreate seeds the intent's "data" JSON with the cached order
 * number and type from the in_sh_ preference keys and with the current warehouse type. It passes
 * that JSON to the page-finished init hook and loads pg_out.html. The "omadroid" bridge offers
 * queryStaff, which sends PG_QUERY_STAFF. It also offers confirmDispatch, which first caches work
 * area, handover group, order number and order type, then sends PG_CONFIRM_DISPATCH. Both go
 * through QueryData, which posts off the main thread and hands the reply to the enum's JavaScript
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

public class PgOutActivity extends CommonActivity {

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
        data.put("pg_in_orderNo", sp.getString("in_sh_orderNo", ""));
        data.put("pg_in_orderType", sp.getString("in_sh_orderType", "PCD"));
        // getCurrentWarehouse is given "10" as the default warehouse type.
        data.put("whType", ActivityUtil.getCurrentWarehouse(sp, "whType", "10"));


        //页面加载成功后执行的方法(必须)
        onPageFinishedExecuteInitMethod(true, data.toJSONString());
        //页面加载
        appView.loadUrl("file:///android_asset/www/pg_out.html");
        //提供给h5调用的方法
        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void queryStaff(String jsonStr) {
                JSONObject param = ActivityUtil.putBaseParam(jsonStr, sp);
                // Raw areaCode from data replaces any the page sent; confirmDispatch below uses
                // the string form instead.
                param.put("areaCode", data.get("areaCode"));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.PG_QUERY_STAFF).execute(param));
            }

            @JavascriptInterface
            public void confirmDispatch(String jsonStr) {
                JSONObject param = ActivityUtil.putBaseParam(jsonStr, sp);
                param.put("areaCode", data.getString("areaCode"));
                //保存缓存
                SharedPreferences.Editor edit = sp.edit();
                // All four values are read from the page's raw JSON with a null default. A null
                // value makes putString remove that key.
                edit.putString("pg_main_change_workarea", ActivityUtil.getByJsonStr(jsonStr, "workArea", null));
                edit.putString("pg_main_change_handover", ActivityUtil.getByJsonStr(jsonStr, "handoverGroup", null));
                edit.putString("pg_in_orderNo", ActivityUtil.getByJsonStr(jsonStr, "orderNo", null));
                edit.putString("pg_in_orderType", ActivityUtil.getByJsonStr(jsonStr, "orderType", null));
                edit.commit();
                // The cache is committed before the request is queued on the UI thread, where
                // AsyncTask must start.
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.PG_CONFIRM_DISPATCH).execute(param));
            }
        }, "omadroid");
    }

    /**
     * Single-use request task; its dialog is shown in onPreExecute and cancelled in onPostExecute.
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
            // The success sound plays only for status "S"; the page callback runs for every
            // status.
            if ("S".equals(json.getString("status"))) {
                playSuccessAudio();
            }
            // The reply is serialized as the single argument of the enum's callback function.
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + json.toJSONString() + ");");
        }
    }

}
