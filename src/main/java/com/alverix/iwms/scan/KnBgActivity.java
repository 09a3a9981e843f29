/*
 * Hosts the kn_bg.html page in the activity's web view and links it to the server. The intent's
 * JSON extra, with area permissions and the last saved order number added, is the page's init
 * payload. The page calls the bridge object registered as omadroid, and each call posts a JSON
 * body on a background task whose reply goes to a JavaScript callback. Order number and order item
 * are stored in the IWMS preferences by earlier queries and read back by the batch commit.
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
import com.alverix.iwms.scan.utils.StringUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

public class KnBgActivity extends CommonActivity {

    /**
     * Parsed once from the intent's data extra in onCreate; the bridge reads its areaCode for
     * every query and forwards the whole object to the list screen.
     */
    private JSONObject data;

    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("IWMS", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        data = JSONObject.parseObject(intent.getStringExtra("data"));

        // Both keys are added before the object is serialized below, so the page receives them in
        // its init payload.
        data.put("areaList_", ActivityUtil.getAreaAuth(sp));

        data.put("kn_bg_order_no", sp.getString("kn_bg_order_no", ""));
        onPageFinishedExecuteInitMethod(true, data.toJSONString());

        loadUrl("file:///android_asset/www/kn_bg.html");

        // The page calls these methods off the UI thread, so each one starts its AsyncTask through
        // runOnUiThread.
        appView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void queryDataByMethod(String param, String method) {
                JSONObject object = ActivityUtil.putBaseParam(param, sp);
                object.put("areaCode", data.getString("areaCode"));
                object.put("regionCode", ActivityUtil.getCurrentRegion(sp, "regionCode"));
                // commit() writes the order number before the request starts, so it stays stored
                // even if the request fails; yjbgCommit reads it back later.
                if (AsyncTaskEnums.KN_BG_TD.name().equals(method)) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("kn_bg_order_no", object.getString("orderNo"));
                    editor.commit();
                }
                if (AsyncTaskEnums.KN_BG_ALL_SCAN.name().equals(method)) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("kn_bg_order_item", object.getString("orderItem"));
                    editor.commit();
                }
                if (AsyncTaskEnums.KN_BG_KC_LIST.name().equals(method)) {
                    // For stock list queries the area code becomes the page's zrArea value, passed
                    // through emptyIfNull with the intent's area code as the fallback argument.
                    object.put("areaCode", StringUtil.emptyIfNull(String.valueOf(object.get("zrArea")),
                            data.getString("areaCode")));
                }
                // valueOf throws IllegalArgumentException for a method name that matches no enum
                // constant, so no task starts in that case.
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.valueOf(method)).execute(object));
            }

            @JavascriptInterface
            public void queryDataByList(String type) {
                Intent intent = new Intent();
                intent.putExtra("data", data.toJSONString());
                intent.setClass(KnBgActivity.this, Cx_bhrwActivity.class);
                startActivity(intent);
            }

            // orderNo and orderItem come only from preferences, so they hold the values saved by
            // the most recent KN_BG_TD and KN_BG_ALL_SCAN calls, or an empty string if none was
            // saved.
            @JavascriptInterface
            public void yjbgCommit(String checkedList) {
                JSONObject object = new JSONObject();
                object.put("odsStorageLocList", JSON.parseArray(checkedList));
                object.put("user", sp.getString("user", ""));
                object.put("sign", sp.getString("sign", ""));
                object.put("whCode", ActivityUtil.getCurrentWarehouse(sp, "whCode"));
                object.put("orderNo", sp.getString("kn_bg_order_no", ""));
                object.put("orderItem", sp.getString("kn_bg_order_item", ""));
                runOnUiThread(() -> new YJBGCommit().execute(object));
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
                // Any exception from the post or the parse becomes a status F reply carrying the
                // exception message, so a failed call still reaches the page.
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
            // Calls the enum's callback with the reply as its argument; for a callback named load
            // and the reply {"status":"S"}, the loaded URL is javascript:load({"status":"S"});.
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
        }
    }

    /**
     * Same flow as QueryData, but fixed to the KN_BG_YJBG message, service URL and callback.
     */
    class YJBGCommit extends AsyncTask<JSONObject, Integer, JSONObject> {
        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(AsyncTaskEnums.KN_BG_YJBG.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... params) {
            JSONObject result = null;
            try {
                result = JSON.parseObject(URLConnectionUtil.doPost(
                        getServiceUrl(AsyncTaskEnums.KN_BG_YJBG.getServiceUrl()), params[0]));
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
            appView.loadUrl("javascript:" + AsyncTaskEnums.KN_BG_YJBG.getCallBackJs() + "(" + result.toJSONString() + ");");
        }
    }

}
