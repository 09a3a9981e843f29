/*
 * Backs the handover number change page. onCreate adds the saved order number to the launch data,
 * passes it to the page's init step, and exposes the omadroid bridge. queryAbnormalList fetches
 * the pending entries with CK_JJ_HANDOVER_ENTRY_CHANGE_QUERY, and confirmChangeSn submits a change
 * with CK_JJ_HANDOVER_ENTRY_CHANGE. Both requests go through QueryData, which posts in the
 * background and returns the reply, or a status F result, to the page's callback.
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

/**
 * 机构交接换号
 */
public class HandoverEntryChangeActivity extends CommonActivity {

    private SharedPreferences sp;
    private JSONObject data;

    class QueryData extends AsyncTask<JSONObject, Integer, JSONObject>  {
        private ProgressDialog pd;
        private AsyncTaskEnums asyncTask;
        QueryData (AsyncTaskEnums task){
            asyncTask = task;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(asyncTask.getMessage());
        }
        @Override
        protected JSONObject doInBackground(JSONObject... params) {
            JSONObject resultJson;
            try{
                // Any exception from the post or the parse becomes a status F object with the
                // exception message.
                String strResult = URLConnectionUtil.doPost(getHandoverServiceUrl(asyncTask.getServiceUrl()),params[0]);
                resultJson = JSON.parseObject(strResult);
            }catch (Exception e){
                resultJson = new JSONObject();
                resultJson.put("status","F");
                resultJson.put("msg",e.getMessage());
            }
            return resultJson;
        }
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            pd.cancel();
            if ("S".equals(jsonObject.getString("status"))){
                playSuccessAudio();
            }
            // The callback runs for every status, and only "S" also plays the success sound.
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "("+jsonObject.toJSONString()+");");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("IWMS", Context.MODE_PRIVATE);
        data = JSONObject.parseObject(getIntent().getStringExtra("data"));
        data.put("out_jj_orderNo",sp.getString("out_jj_orderNo",""));
        ActivityUtil.putSetting(sp, data, "Set");
        onPageFinishedExecuteInitMethod(true,data.toJSONString());
        loadUrl("file:///android_asset/www/handover_entry_change.html");

        appView.addJavascriptInterface(new Object() {

            /**
             * 查询异常列表
             */
            @JavascriptInterface
            public void queryAbnormalList(){
                JSONObject jsonObject = ActivityUtil.putBaseParam("", sp);
                // This request is built from a fresh parse of the launch extra, not from the
                // field, so the out_jj_orderNo added in onCreate is sent only if the extra already
                // had it.
                jsonObject.putAll(JSONObject.parseObject(getIntent().getStringExtra("data")));
                jsonObject.put("handoverCode",jsonObject.getString("handover"));
                // orderType and status are set after the merge, so they replace any keys of the
                // same name from the extra.
                jsonObject.put("orderType","PCD");
                jsonObject.put("status","0");
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_JJ_HANDOVER_ENTRY_CHANGE_QUERY).execute(jsonObject));
            }

            /**
             * 确认换号
             * @param queryStr 换号数据
             */
            @JavascriptInterface
            public void confirmChangeSn(String queryStr){
                JSONObject jsonObject = ActivityUtil.putBaseParam("", sp);
                jsonObject.put("areaCode",data.getString("areaCode"));
                jsonObject.put("handoverCode",data.get("handover"));
                // The page's text can override areaCode and handoverCode. errorType and source are
                // set after it, so they always go as 30 and WMS.
                jsonObject.putAll(JSONObject.parseObject(queryStr));
                jsonObject.put("errorType","30");
                jsonObject.put("source","WMS");
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_JJ_HANDOVER_ENTRY_CHANGE).execute(jsonObject));
            }

        }, "omadroid");

    }
}
