/*
 * Shows a query page fed by the intent's "data" JSON. The page's init payload carries the stored
 * "orderNo" preference as user. From the page, fhym opens CxMainActivity. fzwcx posts an order
 * number to rf/queryTempLocInfo, together with the areaCode from that intent data and a fixed
 * groupFlag. The post runs in QueryOrderPtckfzwcx, and the resulting JSON is handed to the page's
 * queryOrderCallfzwcx.
 */
package com.alverix.iwms.scan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

public class CxFzwcxActivity extends CommonActivity {
	
	private SharedPreferences sp;
	private JSONObject data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("IWMS", MODE_PRIVATE);
		
		// The value stored under the "orderNo" preference key is what goes out as user.
		String userId = sp.getString("orderNo", "");
		JSONObject jsonData = new JSONObject();
		jsonData.put("user", userId);
		this.onPageFinishedExecuteInitMethod(true, jsonData.toJSONString());
		// Kept in a field because fzwcx reads areaCode from it later, when the page calls in.
		this.data = JSONObject.parseObject(this.getIntent().getStringExtra("data"));
		
		String url = "file:///android_asset/www/cx_fzwcx.html";
        this.loadUrl(url);
        
        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void fhym() {
            	// This activity is not finished here, so it stays on the back stack under
            	// CxMainActivity.
            	Intent intent = new Intent();
                intent.setClass(CxFzwcxActivity.this, CxMainActivity.class);
                startActivity(intent);
            }
            
            @JavascriptInterface
            public void fzwcx(String orderNo){
            	JSONObject jsonParams = ActivityUtil.putBaseParam(orderNo, sp);
            	jsonParams.put("areaCode", data.get("areaCode"));
            	// Every request from this screen sends groupFlag 10.
            	jsonParams.put("groupFlag", 10);
            	runOnUiThread(() -> new QueryOrderPtckfzwcx().execute(jsonParams));
            }
        }, "omadroid");
	}
	
	// 查询暂存库位信息
    class QueryOrderPtckfzwcx extends AsyncTask<JSONObject, Integer, JSONObject>{
    	private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = showLoading("\u5355\u636e\u67e5\u8be2");
		}

		@Override
		protected JSONObject doInBackground(JSONObject... params) {

			JSONObject result;
			try {
				Log.d("GOMA",params[0].toJSONString());
				result = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl("rf/queryTempLocInfo"), params[0]));
			} catch (Exception e) {
				result = new JSONObject();
		    	result.put("status", "F");
		    	result.put("msg", e.getLocalizedMessage());
			}
			Log.d("GOMA",result.toJSONString());
			
			return result;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			// The dialog is closed before the result is examined, whatever the status.
			pd.cancel();
			
			// Only status "S" plays the success sound; the page receives the result in every case.
			if("S".equals(result.getString("status"))){
				playSuccessAudio();
			}
			
			// The result is spliced in as a JavaScript object literal, not as a quoted string.
			appView.loadUrl("javascript:queryOrderCallfzwcx(" + result.toJSONString() + ");");
		}
    }
}
