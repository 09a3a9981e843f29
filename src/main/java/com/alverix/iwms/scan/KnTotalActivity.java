/*
 * Hosts the kn_total page in the WebView and relays its requests to the server. Intent data, with
 * the area list from preferences added, is handed to the page as its init JSON. The page then
 * calls the omadroid bridge: three methods add the areaCode from that intent data and start one of
 * three AsyncTasks, and two others open other activities. Each task posts to an rf/ service path
 * off the UI thread, plays the success sound on status "S" and passes the whole response to a page
 * callback named after the task.
 */
package com.alverix.iwms.scan;

import android.content.Context;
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

public class KnTotalActivity extends CommonActivity {

	/**
	 * Parsed from the launching intent's "data" extra; its areaCode is copied into every server
	 * request made from this screen.
	 */
	private JSONObject data;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = this.getSharedPreferences("IWMS", Context.MODE_PRIVATE);
		data = JSONObject.parseObject(getIntent().getStringExtra("data"));
		data.put("areaList_", ActivityUtil.getAreaAuth(sp));
		// The init JSON is registered before loadUrl, so it already holds areaList_ when the page
		// is loaded.
		onPageFinishedExecuteInitMethod(true, data.toJSONString());
		loadUrl("file:///android_asset/www/kn_total.html");

		// Bridge calls arrive on a WebView thread rather than the UI thread, so each request
		// method creates and starts its AsyncTask inside runOnUiThread, where AsyncTask must be
		// started.
		appView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void ykwc(String paramStr) {
				JSONObject baseCommonParam = ActivityUtil.putBaseParam(paramStr, sp);
				// areaCode is put after the base params are merged, so the intent's value replaces
				// any areaCode the page sent in paramStr.
				baseCommonParam.put("areaCode", data.get("areaCode"));
				runOnUiThread(() -> new QueryOrderykwc().execute(baseCommonParam));
			}
			
			@JavascriptInterface
			public void hqwl(String paramStr) {
				JSONObject baseCommonParam = ActivityUtil.putBaseParam(paramStr, sp);
				baseCommonParam.put("areaCode", data.get("areaCode"));
				runOnUiThread(() -> new QueryOrderhqwl().execute(baseCommonParam));
			}

			@JavascriptInterface
			public void YCKW(String paramStr) {
				JSONObject baseCommonParam = ActivityUtil.putBaseParam(paramStr,sp);
				baseCommonParam.put("areaCode", data.get("areaCode"));
				runOnUiThread(() -> new QueryOrderyckw().execute(baseCommonParam));
			}
			
			// Opens KnMainActivity with an empty intent; this activity is not finished here.
			@JavascriptInterface
			public void fhym() {
				Intent intent = new Intent();
				intent.setClass(KnTotalActivity.this, KnMainActivity.class);
				startActivity(intent);
			}


            // Builds a fresh data JSON with productCode from bm and areaCode from yrAreaCode, and
            // opens CxKccxActivity with it in the same "data" extra form this screen receives.
            @JavascriptInterface
            public void tioazhuan(String bm,String yrAreaCode){
                Intent intent=new Intent();
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("productCode",bm);
                jsonObject.put("areaCode",yrAreaCode);
                intent.putExtra("data",jsonObject.toJSONString());
                intent.setClass(KnTotalActivity.this,CxKccxActivity.class);
                startActivity(intent);

            }
		}, "omadroid");

	}

	/**
	 * Posts to rf/moveTransferLocComplete in the background; any exception, from the network or
	 * from parsing, is turned into a status "F" object with the message, so the page still gets a
	 * reply on failure.
	 */
	class QueryOrderykwc extends AsyncTask<JSONObject, Integer, JSONObject> {
		@Override
		protected JSONObject doInBackground(JSONObject... params) {
			JSONObject result = new JSONObject();
			try {
				String resultStr = URLConnectionUtil.doPost(getServiceUrl("rf/moveTransferLocComplete"), params[0]);
				result = JSON.parseObject(resultStr);
				Log.d("SCANLOG", "返回结果" + resultStr.toString());
			} catch (Exception e) {
				result = new JSONObject();
				result.put("status", "F");
				result.put("msg", e.getLocalizedMessage());
			}
			return result;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if ("S".equals(result.getString("status"))) {
				playSuccessAudio();
			}
			// The response's JSON text is placed directly into the javascript: URL as the argument
			// of queryOrderInfoykwc, so the page callback receives it as an object literal.
			appView.loadUrl("javascript:queryOrderInfoykwc(" + result.toJSONString() + ")");
		}
	}

	/**
	 * Same flow as QueryOrderykwc, posting to rf/moveTransferLocProduct and replying through
	 * queryOrderInfohqwl.
	 */
	class QueryOrderhqwl extends AsyncTask<JSONObject, Integer, JSONObject> {
		@Override
		protected JSONObject doInBackground(JSONObject... params) {
			JSONObject result = new JSONObject();
			try {
				String resultStr = URLConnectionUtil.doPost(getServiceUrl("rf/moveTransferLocProduct"), params[0]);
				result = JSON.parseObject(resultStr);
				Log.d("SCANLOG","返回结果"+resultStr.toString());
			} catch (Exception e) {
				result = new JSONObject();
				result.put("status", "F");
				result.put("msg", e.getLocalizedMessage());
			}
			return result;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if ("S".equals(result.getString("status"))) {
				playSuccessAudio();
			}
			appView.loadUrl("javascript:queryOrderInfohqwl(" + result.toJSONString() + ")");
		}
	}

	/**
	 * Same flow again, posting to rf/moveTransferLocProduct and replying through
	 * queryOrderInfoyckw, the callback paired with YCKW.
	 */
	class QueryOrderyckw extends AsyncTask<JSONObject, Integer, JSONObject> {
		@Override
		protected JSONObject doInBackground(JSONObject... params) {
			JSONObject result = new JSONObject();
			try {
				String resultStr = URLConnectionUtil.doPost(getServiceUrl("rf/moveTransferLocProduct"), params[0]);
				result = JSON.parseObject(resultStr);
				Log.d("SCANLOG","返回结果"+resultStr.toString());
			} catch (Exception e) {
				result = new JSONObject();
				result.put("status", "F");
				result.put("msg", e.getLocalizedMessage());
			}
			return result;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if ("S".equals(result.getString("status"))) {
				playSuccessAudio();
			}
			appView.loadUrl("javascript:queryOrderInfoyckw(" + result.toJSONString() + ")");
		}
	}
}
