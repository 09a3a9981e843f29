/*
 * Loads the task query page with the intent's "data" JSON as init payload. queryDataByMethod lets
 * the page name any AsyncTaskEnums constant and runs QueryData for it. QueryData posts to that
 * constant's service path and returns the result to its callback. toWorkPage opens OutJhActivity
 * for "PTCK". Before that it saves the chosen order in preferences and passes its area and
 * handover fields on.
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

public class CxRwcxActivity extends CommonActivity {
	
	private SharedPreferences sp;
	private JSONObject data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("IWMS", MODE_PRIVATE);
		this.data = JSONObject.parseObject(this.getIntent().getStringExtra("data"));
		this.onPageFinishedExecuteInitMethod(true, data.toJSONString());
		
		String url = "file:///android_asset/www/cx_rwcx.html";
        this.loadUrl(url);
        
        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void queryDataByMethod(String orderNo, String methodType){
            	JSONObject jsonParams = ActivityUtil.putBaseParam(orderNo, sp);
            	// For the three listed constants with taskRange "1", taskRange is dropped and the
            	// intent's areaCode is sent instead; e.g. CX_RWCX_YK_QUERY_LIST with taskRange "1"
            	// goes out with areaCode and no taskRange. Other constants or values send the
            	// parameters unchanged.
            	if( (methodType.equals(AsyncTaskEnums.CX_RWCX_PTCK_QUERY_LIST.name()) 
            			|| methodType.equals(AsyncTaskEnums.CX_RWCX_PTCK_QUERY_DETAIL.name())
            			|| methodType.equals(AsyncTaskEnums.CX_RWCX_YK_QUERY_LIST.name()))
            			&& "1".equals(jsonParams.getString("taskRange"))){
            		jsonParams.remove("taskRange");
            		jsonParams.put("areaCode", data.getString("areaCode"));
            	}
            	// Enum.valueOf throws IllegalArgumentException for a name that matches no
            	// constant, so methodType must be an exact constant name.
            	runOnUiThread(() -> new QueryData(AsyncTaskEnums.valueOf(methodType)).execute(jsonParams));
            }
            
            @JavascriptInterface
            public void toWorkPage(String orderNo,String toPage){
            	JSONObject jsonParams = ActivityUtil.putBaseParam(orderNo, sp);
            	Intent intent = new Intent();
            	if("PTCK".equals(toPage)){
            		// This local shadows the field; it carries the selected row's area and
            		// handover fields to OutJhActivity, with queryFlag "1".
            		JSONObject data =new JSONObject();
            		data.put("areaCode",jsonParams.getString("areaCode"));
            		data.put("workarea",jsonParams.getString("workarea"));
            		data.put("handover",jsonParams.getString("handover"));
            		data.put("handoverAreaFlag",jsonParams.getString("handoverAreaFlag"));
            		data.put("queryFlag","1");
            		intent.putExtra("data", data.toJSONString());
            		intent.setClass(CxRwcxActivity.this, OutJhActivity.class);
            		
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("out_jh_orderNo", jsonParams.getString("orderNo"));// 保存拣货单作业列表页面选中的单据
					edit.putString("out_jh_orderType", jsonParams.getString("orderType"));
					// commit writes synchronously, so both keys are stored before the next
					// activity is started.
					edit.commit();
            	} else if("KCBG".equals(toPage)){
            		
            	} else if("BH".equals(toPage)){
            		
            	} else if("YK".equals(toPage)){

				}
            	startActivity(intent);
            }
        }, "omadroid");
	}
	
	/**
	 * One run is bound to one enum constant, which supplies the loading text, the service path and
	 * the callback name.
	 */
	class QueryData extends AsyncTask<JSONObject, Integer, JSONObject>{
		private AsyncTaskEnums asyncTask;
    	private ProgressDialog pd;
    	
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
				
				// The service path comes from the enum and is posted with the parameters built in
				// queryDataByMethod.
				result = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), params[0]));

		    } catch (Exception e) {
		    	// Any failure is turned into a status "F" object carrying the exception message.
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
			
			// The success sound plays only for status "S"; the callback below runs for every
			// status.
			if("S".equals(result.getString("status"))){
				playSuccessAudio();
			}
			
			// The JSON result is passed as an object literal to the function named by the enum
			// constant.
			appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
		}
	}
}
