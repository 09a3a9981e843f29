/*
 * Hosts the out_visa.html page and lets it submit a binding through the deposit bridge method,
 * which adds the base parameters from the IWMS preferences and runs SaveVisa. SaveVisa posts to
 * rf/signBinding behind a loading dialog, plays the success sound on status S and hands the reply
 * to the page's queryStockCallBack.
 */
package com.alverix.iwms.scan;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

@SuppressLint("SetJavaScriptEnabled")
public class OutVisaActivity extends CommonActivity {
	private SharedPreferences sp;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		sp = getSharedPreferences("IWMS", 0);
		loadUrl("file:///android_asset/www/out_visa.html");
		appView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void deposit(String paramsIn) {
				JSONObject params = ActivityUtil.putBaseParam(paramsIn, sp);
				runOnUiThread(() -> new SaveVisa().execute(params));
			}
		}, "omadroid");
	}

	class SaveVisa extends AsyncTask<JSONObject, Integer, JSONObject> {
		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = showLoading("正在绑定");
		}

		@Override
		protected JSONObject doInBackground(JSONObject... params) {
			// Created before the try so the catch block can fill it when the post or parse throws;
			// a successful parse replaces it.
			JSONObject result = new JSONObject();
			try {
				String response = URLConnectionUtil.doPost(getServiceUrl("rf/signBinding"), params[0]);
				result = JSON.parseObject(response);
			} catch (Exception e) {
				result.put("status", "F");
				result.put("msg", e.getLocalizedMessage());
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
			// The callback name is fixed here rather than taken from an enum, so the page must
			// define queryStockCallBack.
			appView.loadUrl("javascript:queryStockCallBack(" + result.toJSONString() + ")");
		}

	}
}
