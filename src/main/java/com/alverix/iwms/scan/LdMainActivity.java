/*
 * Hosts the ld_main page and seeds it with the last order number, order type and plan type from
 * preferences, plus user and vCode. The page drives five bridge methods. Each one merges paramStr
 * with the base params and starts QueryData for a fixed AsyncTaskEnums constant. QueryData shows a
 * loading dialog, posts to that constant's service path and hands the response to its JS callback.
 * Looking up an order also saves its number and type, so the next launch restores them.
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

public class LdMainActivity extends CommonActivity {

	/**
	 * Built here rather than from the intent; it serves only as the page's init data.
	 */
	private JSONObject data = new JSONObject();
	private SharedPreferences sp;
	/**
	 * Sent as workType with the order lookup and the three scan calls; ltlDetail leaves it out.
	 */
	private String WORK_TYPE = "10";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = this.getSharedPreferences("IWMS", Context.MODE_PRIVATE);
		// Defaults apply when nothing is stored yet: plan type RK00, an empty order number, order
		// type PCD, and empty user and vCode.
		data.put("ld_jhlx", sp.getString("ld_jhlx", "RK00"));
		data.put("ld_orderNo", sp.getString("ld_orderNo", ""));
		data.put("ld_orderType", sp.getString("ld_orderType", "PCD"));
		data.put("user", sp.getString("user", ""));
		data.put("vCode", sp.getString("vCode", ""));
		onPageFinishedExecuteInitMethod(true, data.toJSONString());
		loadUrl("file:///android_asset/www/ld_main.html");
		
		appView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void queryLdInfoByOrderNo(String paramStr, String orderNoStr) {
				JSONObject baseCommonParam = ActivityUtil.putBaseParam(paramStr, sp);
				baseCommonParam.put("workType", WORK_TYPE);
				// The order number comes from the separate orderNoStr argument, while the type is
				// read from the merged params. If paramStr has no orderType, putString receives
				// null, which removes the key, so the next launch falls back to PCD.
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("ld_orderNo", orderNoStr);
				edit.putString("ld_orderType", baseCommonParam.getString("orderType"));
				edit.commit();
				// The order is saved before the request runs, so the stored order is replaced even
				// if the lookup later fails.
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.LD_MAIN_TD).execute(baseCommonParam));
			}
			
			@JavascriptInterface
			public void confirmSm(String paramStr) {
				JSONObject baseCommonParam = ActivityUtil.putBaseParam(paramStr, sp);
				baseCommonParam.put("workType", WORK_TYPE);
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.LD_MAIN_SCAN).execute(baseCommonParam));
			}
			
			@JavascriptInterface
			public void delSm(String paramStr) {
				JSONObject baseCommonParam = ActivityUtil.putBaseParam(paramStr, sp);
				baseCommonParam.put("workType", WORK_TYPE);
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.LD_MAIN_SCAN_DEL).execute(baseCommonParam));
			}
			
			@JavascriptInterface
			public void deliverySm(String paramStr) {
				JSONObject baseCommonParam = ActivityUtil.putBaseParam(paramStr, sp);
				baseCommonParam.put("workType", WORK_TYPE);
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.LD_MAIN_SCAN_DELIVERY).execute(baseCommonParam));
			}
			
			@JavascriptInterface
			public void ltlDetail(String paramStr) {
				JSONObject baseCommonParam = ActivityUtil.putBaseParam(paramStr, sp);
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.LD_MAIN_MX).execute(baseCommonParam));
			}
		}, "omadroid");
	}
	
	class QueryData extends AsyncTask<JSONObject, Integer, JSONObject> {
		
		private ProgressDialog pd;
		private AsyncTaskEnums asyncTask;
		
		QueryData(AsyncTaskEnums enums) {
			asyncTask = enums;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = showLoading(asyncTask.getMessage());
		}
		
		@Override
		protected JSONObject doInBackground(JSONObject... params) {
			JSONObject result = new JSONObject();
			try {
				result = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), params[0]));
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
			// Dismisses the dialog shown in onPreExecute before the sound plays and the page
			// callback is invoked.
			pd.cancel();
			if ("S".equals(result.getString("status"))) {
				playSuccessAudio();
			}
			
			// The response text becomes the literal argument of the callback named by the enum
			// constant, and the trailing semicolon closes the statement.
			appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
		}
	}
}
