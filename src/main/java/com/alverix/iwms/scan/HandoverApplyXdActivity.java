/*
 * Backs the coordinated handover shipment web page. onCreate prepares data from the launch extra
 * and preferences, passes it to the page's init step, and exposes the omadroid bridge. The two
 * query methods merge base parameters, data and the page's query text, and send
 * XD_JJ_HANDOVER_QUERY through QueryData. QueryData posts the request in the background and
 * returns the reply, or a status F result on failure, to the JavaScript callback named by the enum
 * constant.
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
 * 协调机构发货
 */
public class HandoverApplyXdActivity extends CommonActivity {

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
                // Any exception from the post or the parse becomes a status F result, so the page
                // is always called back.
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
        data.remove("carNo");
        ActivityUtil.putSetting(sp, data, "Set");
        onPageFinishedExecuteInitMethod(true,data.toJSONString());
        // The init text was already taken as a string, so the page sees areaCodeList. Removing it
        // here keeps it out of every request and forwarded payload built later from data.
        data.remove("areaCodeList");
        loadUrl("file:///android_asset/www/handover_apply_xd.html");

        appView.addJavascriptInterface(new Object() {

            /**
             * 分页查询交接单
             * @param queryStr 查询条件
             */
            @JavascriptInterface
            public void toPageData(String queryStr){
                JSONObject jsonObject = ActivityUtil.putBaseParam("", sp);
                jsonObject.put("areaCode",data.getString("areaCode"));
                // data replaces the areaCode set just above, and the query text can replace both.
                // pageSize 10 and isDetail false are set last, so they always win.
                jsonObject.putAll(data);
                jsonObject.putAll(JSONObject.parseObject(queryStr));
                jsonObject.put("isDetail",false);
                jsonObject.put("pageSize",10);
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.XD_JJ_HANDOVER_QUERY).execute(jsonObject));
            }

            /**
             * 查询发货单
             * @param  queryStr 查询条件
             */
            @JavascriptInterface
            public void queryHandoverApply(String queryStr){
                JSONObject jsonObject = ActivityUtil.putBaseParam("", sp);
                jsonObject.putAll(data);
                jsonObject.putAll(JSONObject.parseObject(queryStr));
                jsonObject.put("isDetail",false);
                // After the merge, areaCode is blanked and currentPage is fixed at 1. Whatever the
                // page sends, this query goes out with an empty areaCode and page 1.
                jsonObject.put("areaCode","");
                jsonObject.put("pageSize",10);
                jsonObject.put("currentPage",1);
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.XD_JJ_HANDOVER_QUERY).execute(jsonObject));
            }

            /**
             * 跳转到不同页面
             * @param flag 页面标识
             * @param queryStr data数据
             */
            @JavascriptInterface
            public void toPage(String flag,String queryStr){
                Intent intent = new Intent();
                // SCAN is the only flag that sets a target class. In the forwarded payload, the
                // query text overrides data.
                if ("SCAN".equals(flag)){   //扫描页面
                    intent.setClass(HandoverApplyXdActivity.this,HandoverScanXdActivity.class);
                }
                JSONObject jsonObject = ActivityUtil.putBaseParam("", sp);
                jsonObject.putAll(data);
                jsonObject.putAll(JSONObject.parseObject(queryStr));
                intent.putExtra("data",JSONObject.toJSONString(jsonObject));
                startActivity(intent);
            }
        }, "omadroid");

    }
}
