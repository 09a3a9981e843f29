/*
 * Hosts the handover_error.html page and serves three bridge calls from it. The first queries
 * handover errors, the second submits an error confirmation, and the third opens the photo screen.
 * Query and confirm requests both combine base fields from sp, the page's params and the launching
 * intent's "data" JSON. They run through QueryData, which posts to getHandoverServiceUrl for the
 * enum's service URL and sends the parsed reply to the enum's JavaScript callback. The field data
 * is reparsed from the intent on every query.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class HandoverErrorConfirmActivity extends CommonActivity {
    private SharedPreferences sp;
    private JSONObject data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("IWMS", 0);
        data=JSONObject.parseObject(getIntent().getStringExtra("data"));
        ActivityUtil.putSetting(sp,data,"Set");
        //设置界面初始入参
        onPageFinishedExecuteInitMethod(true, data.toJSONString());
        //设置页面URL
        super.loadUrl("file:///android_asset/www/handover_error.html");
        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void queryHandoverError(String params){
                // An empty string means the base fields come only from sp.
                JSONObject jsonObject = ActivityUtil.putBaseParam("",sp);
                data=JSONObject.parseObject(getIntent().getStringExtra("data"));
                jsonObject.put("errorSource","APP");
                jsonObject.put("confirm","10");
                // Order decides which value wins when keys clash. Page params override errorSource
                // and confirm, and the intent data added next overrides both. For example, params
                // with "confirm":"20" are sent as "20" unless the intent data also carries
                // confirm.
                jsonObject.putAll(JSONObject.parseObject(params));

                jsonObject.putAll(data);
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_YCQR_QUERY).execute(jsonObject));
            }
            @JavascriptInterface
            public void errorConfirm(String params){

                JSONObject jsonObject = ActivityUtil.putBaseParam("",sp);
                // Intent data goes in first, so the keys put below override it.
                jsonObject.putAll(JSONObject.parseObject(getIntent().getStringExtra("data")));
                JSONArray jsonArray =new JSONArray();
                List<String> arrayList = new ArrayList<>();
                JSONObject jsonObj = JSON.parseObject(params);
                System.out.println(jsonObj);
                // The reason decides the request shape. When isNotBack returns true, one ID is
                // sent with mark set to the reason and errorConfirm "30". Otherwise the ID field
                // is read as a list, mark is empty and errorConfirm is "20".
                if(ActivityUtil.isNotBack(jsonObj.getString("reason"))){
                    arrayList.add(jsonObj.getString("handoverScanID"));
                    jsonObject.put("mark",jsonObj.getString("reason"));
                    jsonObject.put("errorConfirm","30");
                }else{
                   // Removes quotes and brackets, then splits on commas. For example, ["A1","B2"]
                   // becomes A1 and B2. A space after a comma stays part of the next ID.
                   String[] s= jsonObj.getString("handoverScanID").replace("\"","").replace("[","").replace("]","").split(",");
                    arrayList=new ArrayList<>(Arrays.asList(s));
                    jsonObject.put("errorConfirm","20");
                    jsonObject.put("mark","");
                }
                // Both branches send handoverScanID as a list, which serializes to a JSON array.
                jsonObject.put("handoverScanID",arrayList);
                jsonObject.put("source","WMS");
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_YCQR_UPDATE).execute(jsonObject));
            }
            @JavascriptInterface
            public void toPage(String page ,String params){
                Intent intent = new Intent();
                // Only "PHOTO" is mapped to a target screen here.
                if("PHOTO".equals(page)){
                    intent.setClass(HandoverErrorConfirmActivity.this, HandoverPhotoActivity.class);
                }
                JSONObject jsonObject = ActivityUtil.putBaseParam("",sp);;
                jsonObject.putAll(JSONObject.parseObject(params));
                // Intent data is added after the page params, so the intent's values win on shared
                // keys.
                jsonObject.putAll(JSONObject.parseObject(getIntent().getStringExtra("data")));
                intent.putExtra("data", JSON.toJSONString(jsonObject));
                startActivity(intent);
            }
        },"omadroid");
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
            pd = showLoading(this.asyncTask.getMessage());
        }
        @Override
        protected JSONObject doInBackground(JSONObject... jsonObjects) {
            try {
                // Posts to the handover service base through getHandoverServiceUrl. Failures are
                // reported under "msg" with status "F".
                return JSON.parseObject(URLConnectionUtil.doPost(getHandoverServiceUrl(asyncTask.getServiceUrl()), jsonObjects[0]));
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
            // The success sound plays only for "S". The callback receives every reply.
            if("S".equals(jsonObject.getString("status"))){
                playSuccessAudio();
            }
            appView.loadUrl("javascript:"+this.asyncTask.getCallBackJs()+"("+jsonObject.toJSONString()+");");
        }
    }
}
