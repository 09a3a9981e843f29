/*
 * Loads the stock query page with the intent's "data" JSON as init payload. The page makes two
 * calls, and both run QueryData. toPageData asks for a page of 10 stock rows. querySnList asks for
 * page 1 of an SN list with up to 100 rows. Each AsyncTaskEnums constant supplies the loading
 * text, the service path and the JavaScript callback name, so one task class serves both requests.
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
import com.alverix.iwms.scan.utils.StringUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

public class CxKccxActivity extends CommonActivity {
	
	private SharedPreferences sp;
	private JSONObject data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("IWMS", MODE_PRIVATE);
		// Parsed once here; both bridge methods read areaCode from this field.
		this.data = JSONObject.parseObject(this.getIntent().getStringExtra("data"));
		this.onPageFinishedExecuteInitMethod(true, data.toJSONString());
		String url = "file:///android_asset/www/cx_kccx.html";
        this.loadUrl(url);
        
        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void toPageData(String orderNo){
            	JSONObject jsonParams = ActivityUtil.putBaseParam(orderNo, sp);
            	// The area code passes through StringUtil.emptyIfNull with the area stored in
            	// preferences as the second argument.
            	jsonParams.put("areaCode", StringUtil.emptyIfNull(data.getString("areaCode"), ActivityUtil.getCurrentArea(sp, "areaCode")));
            	jsonParams.put("pageSize", 10);
            	
            	runOnUiThread(() -> new QueryData(AsyncTaskEnums.CX_KCCX_KC_LIST).execute(jsonParams));
            }
            
            @JavascriptInterface
            public void querySnList(String orderNo){
            	JSONObject jsonParams = ActivityUtil.putBaseParam(orderNo, sp);
            	jsonParams.put("areaCode", data.getString("areaCode"));
            	// A fixed first page of 100 rows is requested here, unlike the 10-row pages of
            	// toPageData.
            	jsonParams.put("pageSize", 100);
            	jsonParams.put("currentPage", 1);
            	
            	runOnUiThread(() -> new QueryData(AsyncTaskEnums.CX_KCCX_SN_LIST).execute(jsonParams));
            }
        }, "omadroid");
	}
	
	// 按任务类型查询库存数据
    class QueryData extends AsyncTask<JSONObject, Integer, JSONObject>{
    	private AsyncTaskEnums asyncTask;
    	private ProgressDialog pd;
    	
    	/**
    	 * AsyncTask instances run once, so a new QueryData with its enum constant is created per
    	 * request.
    	 */
    	QueryData(AsyncTaskEnums asyncTask){
    		this.asyncTask = asyncTask;
    	}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = showLoading(asyncTask.getMessage());
		}

		@Override
		protected JSONObject doInBackground(JSONObject... params) {
			JSONObject result;
			try {
		    	
				// The enum gives the relative service path, which getServiceUrl turns into the
				// address posted to.
				result = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), params[0]));
		    } catch (Exception e) {
		    	result = new JSONObject();
		    	result.put("status", "F");
		    	// Failures are reported to the page as status "F" with the exception message
		    	// instead of being thrown.
		    	result.put("msg", e.getMessage());
		    }
			return result;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			pd.cancel();
			
			if("S".equals(result.getString("status"))){
				playSuccessAudio();
			}
			// Builds a call such as "javascript:<callback>({...});", with the callback name taken
			// from the enum constant.
			appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
		}
    }
}
