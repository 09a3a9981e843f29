/*
 * Hosts the in_cx.html page and lets it look up and confirm orders through the omadroid bridge,
 * using one AsyncTask class driven by AsyncTaskEnums. The last order number entered is kept in the
 * IWMS preferences and handed to the page at start-up together with the intent data. Each bridge
 * call builds a request and starts QueryData on the UI thread, and the enum value picks the
 * loading text, service path and page callback.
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
import com.alverix.iwms.scan.utils.URLConnectionUtil;

public class InCxActivity extends CommonActivity {

	private SharedPreferences sp;
	private JSONObject data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("IWMS", MODE_PRIVATE);

		data = JSONObject.parseObject(getIntent().getStringExtra("data"));
		// Restores the order number saved by numbers(); getString falls back to an empty string
		// when none has been saved yet.
		data.put("in_cx_orderNo", sp.getString("in_cx_orderNo", ""));
		// Called before loadUrl, passing the intent data plus the saved order number as one JSON
		// string for the page's start-up step.
		onPageFinishedExecuteInitMethod(true, data.toJSONString());
		
		loadUrl("file:///android_asset/www/in_cx.html");

		appView.addJavascriptInterface(new Object() {
			@SuppressWarnings("unused")
			@JavascriptInterface
			public void numbers(String jsstr) {
				JSONObject params = ActivityUtil.putBaseParam(jsstr, sp);
				
				// 保存单号
				SharedPreferences.Editor ed = sp.edit();
				// The order number is stored before the request is sent, so it is kept even when
				// the lookup fails.
				ed.putString("in_cx_orderNo", params.getString("orderNo"));
				// commit writes synchronously; this runs on the bridge's background thread, not
				// the main thread.
				ed.commit();
				
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.RK_CX_TD).execute(params));
			}

			@SuppressWarnings("unused")
			@JavascriptInterface
			public void confirmCx(String jsstr) {
				JSONObject params = ActivityUtil.putBaseParam(jsstr, sp);
				// Only the confirm request carries areaCode; the lookup in numbers() sends the
				// base parameters alone.
				params.put("areaCode", data.get("areaCode"));
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.RK_CX_CONFIRM).execute(params));
			}
		}, "omadroid");
	}

	/**
	 * 
	 * 描述：根据传入的AsyncTaskEnums请求对应服务，并回调页面中对应的方法
	 * 
	 */
	class QueryData extends AsyncTask<JSONObject, Integer, JSONObject> {

		private AsyncTaskEnums asyncTask;
		private ProgressDialog pd;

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
			// The callback name comes from the enum value, so RK_CX_TD and RK_CX_CONFIRM answer
			// different page functions; the reply is inlined as a JavaScript object literal.
			appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "("
					+ result.toJSONString() + ");");
		}

	}
}
