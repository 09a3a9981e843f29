/*
 * Backs the handover return confirmation page. onCreate loads the page with the launch data and
 * exposes the omadroid bridge. The bridge methods query the return details with CK_THQR_QUERY,
 * confirm them with CK_THQR_UPDATE, and open the error confirmation screen. Each request re-reads
 * data from the launch extra and is sent through QueryData. QueryData posts the request in the
 * background and returns the reply, or a status F result, to the page's callback.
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

/**
 * 交接退货确认
 */
public class HandoverDeliverConfirmActivity extends CommonActivity {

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
        ActivityUtil.putSetting(sp, data, "Set");
        onPageFinishedExecuteInitMethod(true,data.toJSONString());
        loadUrl("file:///android_asset/www/handover_deliver.html");
        appView.addJavascriptInterface(new Object() {

            /**
             * 确定
             * @param queryStr 查询条件
             */
            @JavascriptInterface
            public void allDeliverConfirm(String queryStr){
                JSONObject jsonObject = ActivityUtil.putBaseParam("", sp);
                // data is re-parsed from the launch extra on each call, which replaces the field.
                // Because data is merged last, its keys override the query text: a handover key in
                // both is sent with the extra's value.
                data = JSONObject.parseObject(getIntent().getStringExtra("data"));
                jsonObject.put("source","APP");
                jsonObject.putAll(JSONObject.parseObject(queryStr));
                jsonObject.putAll(data);
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_THQR_UPDATE).execute(jsonObject));
            }

            /**
             * 查询退货确认明细列表
             */
            @JavascriptInterface
            public void queryHandoverDeliver(String queryStr){
                JSONObject jsonObject = ActivityUtil.putBaseParam("", sp);
                data = JSONObject.parseObject(getIntent().getStringExtra("data"));
                // This query marks its origin under completeSource, while the confirm call uses
                // source.
                jsonObject.put("completeSource","APP");
                jsonObject.putAll(JSONObject.parseObject(queryStr));
                jsonObject.putAll(data);
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_THQR_QUERY).execute(jsonObject));
            }

            /**
             * 跳转到不同页面
             * @param flag 页面标识
             * @param queryStr data数据
             */
            @JavascriptInterface
            public void toPage(String flag,String queryStr){
                Intent intent = new Intent();
                // ERROR is the only flag that sets a target class.
                if ("ERROR".equals(flag)){   //异常确认页面
                    intent.setClass(HandoverDeliverConfirmActivity.this,HandoverErrorConfirmActivity.class);
                }
                ActivityUtil.putBaseParam("", sp);
                // The launch extra is forwarded unchanged, so the page's queryStr does not reach
                // the next screen.
                intent.putExtra("data",getIntent().getStringExtra("data"));
                startActivity(intent);
            }
        }, "omadroid");

    }
}
