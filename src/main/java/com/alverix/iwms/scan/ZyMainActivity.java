/*
 * Runs the operations home page. onCreate builds the page's init data from preferences (last
 * chosen area, allowed areas and menus, settings), loads zy_main.html and exposes four bridge
 * methods under "omadroid". queryStaff and queryDock run background posts whose results go to page
 * callbacks. toMdStaffPage opens a staff picker for a result, and a reply with result code 1 is
 * passed to queryCheckStaffCallBack. toPage stores the chosen area and dock, then starts
 * ZyShActivity or ZySjActivity with parameters.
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
 * 作业主页
 */
public class ZyMainActivity extends CommonActivity {

    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sp = getSharedPreferences("IWMS", MODE_PRIVATE);

        JSONObject para = new JSONObject();
        // Restores the area chosen on the previous visit, which toPage saves.
        para.put("zy_main_change_area", sp.getString("zy_main_change_area", ""));
        para.put("areaList_", ActivityUtil.getAreaAuth(sp));
        para.put("menuList_", ActivityUtil.getMenuAuth(sp));
        ActivityUtil.putSetting(sp, para, "Set");

        onPageFinishedExecuteInitMethod(true, para.toJSONString());
        loadUrl("file:///android_asset/www/zy_main.html");
        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            @SuppressWarnings("unused")
            public void queryStaff(String keywords) {
                JSONObject jsonObject = ActivityUtil.putBaseParam(keywords, sp);
                jsonObject.put("whCode", ActivityUtil.getCurrentWarehouse(sp, "whCode"));
                jsonObject.put("regionCode", ActivityUtil.getCurrentRegion(sp, "regionCode"));
                // AsyncTask must be executed from the UI thread; bridge calls arrive on a WebView
                // background thread.
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.MAIN_QUERY_STAFF).execute(jsonObject));
            }

            @JavascriptInterface

            @SuppressWarnings("unused")
            public void toMdStaffPage(String textId, String valueList) {
                Intent intent = new Intent();
                JSONObject parameter = new JSONObject();
                // Drops the last three characters of the id, e.g. "abcTxt" becomes "abc"; an id
                // shorter than three characters throws.
                parameter.put("textId", textId.substring(0, textId.length() - 3));
                parameter.put("valueList", JSONObject.parse(valueList));

                intent.setClass(ZyMainActivity.this, MdStaffActivity.class);
                intent.putExtra("data", parameter.toJSONString());
                startActivityForResult(intent, 1);
            }

            @JavascriptInterface
            @SuppressWarnings("unused")
            public void toPage(String pageName, String area, String dock, String shelveStaff, String loadStaff) {
                SharedPreferences.Editor editor = sp.edit();
                // area and dock arrive as JSON strings; the stored area code is read back in
                // onCreate on the next visit.
                editor.putString("zy_main_change_area", ActivityUtil.getByJsonStr(area, "areaCode", null));
                editor.putString("zy_main_change_dock", ActivityUtil.getByJsonStr(dock, "dockCode", null));
                editor.commit();

                Intent intent = new Intent();
                JSONObject params = new JSONObject();
                // Only ZYSH gets warehouse, strategy, staff and dock parameters; ZYSJ receives
                // just areaCode.
                if ("ZYSH".equals(pageName)) {
                    intent.setClass(ZyMainActivity.this, ZyShActivity.class);
                    params.put("userDefined2", ActivityUtil.getCurrentRegion(sp, "userDefined2"));
                    params.put("userDefined3", ActivityUtil.getCurrentRegion(sp, "userDefined3"));
                    params.put("userDefined1", ActivityUtil.getByJsonStr(area, "userDefined1", ""));
                    params.put("instorageStrategy", ActivityUtil.getByJsonStr(area, "instorageStrategy", "0"));
                    // Staff arguments are parsed so they travel as nested JSON rather than as
                    // quoted strings.
                    params.put("shelveStaffCode", JSONObject.parse(shelveStaff));
                    params.put("loadStaffCode", JSONObject.parse(loadStaff));
                    params.put("dockCode", ActivityUtil.getByJsonStr(dock, "dockCode", null));
                } else if ("ZYSJ".equals(pageName)) {
                    intent.setClass(ZyMainActivity.this, ZySjActivity.class);
                }
                // Added for both target pages.
                params.put("areaCode", ActivityUtil.getByJsonStr(area, "areaCode", null));
                intent.putExtra("data", params.toJSONString());
                startActivity(intent);
            }

            @JavascriptInterface

            @SuppressWarnings("unused")
            public void queryDock(String parameter) {
                // The page's parameter becomes userDefined3 in the dock query.
                runOnUiThread(() -> new QueryDockTask().execute(parameter));
            }

        }, "omadroid");
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Result code 1 is a custom code from the picker, not RESULT_OK; the returned "data" extra
        // is inserted as a JavaScript literal.
        if (requestCode == 1 && resultCode == 1) {
            loadUrl("javascript:queryCheckStaffCallBack(" + data.getStringExtra("data") + ")");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 查询月台
     */
    @SuppressWarnings("deprecation")
    class QueryDockTask extends AsyncTask<String, Integer, JSONObject> {

        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading("月台获取中，请稍等");
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject returnMap = new JSONObject();
            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("whCode", ActivityUtil.getCurrentWarehouse(sp, "whCode"));
                jsonObject.put("regionCode", ActivityUtil.getCurrentRegion(sp, "regionCode"));
                jsonObject.put("userDefined3", params[0]);
                // Fixed filter value sent with every dock query.
                jsonObject.put("userDefined7", "1");
                jsonObject.put("sign", sp.getString("sign", ""));
                jsonObject.put("user", sp.getString("user", ""));
                // The response is parsed as an array under dockList_; on failure the map holds
                // success F and a message instead, with no dockList_.
                returnMap.put("dockList_", JSON.parseArray(URLConnectionUtil.doPost(getServiceUrl("rf/queryDock")
                        , jsonObject)));
            } catch (Exception e) {
                returnMap.put("success", "F");
                returnMap.put("msg", "查询月台报错:" + e.getMessage());
            }
            return returnMap;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            pd.cancel();
            // queryDockCallBack runs whether the query succeeded or failed.
            appView.loadUrl("javascript:queryDockCallBack(" + result.toJSONString() + ")");
        }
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
            JSONObject returnMap;
            try {
                returnMap = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), params[0]));
                // A null parse result is turned into an exception, so the page gets the
                // empty-result message rather than nothing.
                if (returnMap == null) throw new Exception("返回结果为空");
            } catch (Exception e) {
                returnMap = new JSONObject();
                returnMap.put("success", "F");
                returnMap.put("msg", e.getMessage());
            }
            return returnMap;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            pd.cancel();
            // The success sound plays only for status S; the callback named by the task enum
            // always runs.
            if ("S".equals(result.getString("status"))) {
                playSuccessAudio();
            }
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
        }
    }
}
