/*
 * Hosts the in_ct.html page in the activity's web view and lets the page run tray queries through
 * a JavaScript bridge named omadroid. A bridge call builds a request from the page's JSON string
 * and the stored IWMS preferences, adds the areaCode from the launching intent, and starts an
 * AsyncTask on the UI thread. Each task posts to a service path, turns a thrown exception into a
 * status F reply, plays a sound on status S and passes the reply to a page callback.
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
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

public class InCtActivity extends CommonActivity {

	private SharedPreferences sp;
	private JSONObject data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The IWMS preferences file supplies the base request values that putBaseParam adds to
		// every bridge call.
		sp = getSharedPreferences("IWMS", MODE_PRIVATE);

		// Holds the launching intent's JSON; only its areaCode is read, and it is copied into
		// every query.
		data = JSONObject.parseObject(getIntent().getStringExtra("data"));

		loadUrl("file:///android_asset/www/in_ct.html");

		// Bridge methods run on a WebView background thread, so each one starts its task through
		// runOnUiThread, because AsyncTask.execute must be called on the main thread.
		appView.addJavascriptInterface(new Object() {
			@SuppressWarnings("unused")
			@JavascriptInterface
			public void fhym() {// 返回上一页
				Intent intent = new Intent();
				intent.setClass(InCtActivity.this, InMainActivity.class);
				startActivity(intent);
			}

			@SuppressWarnings("unused")
			@JavascriptInterface
			public void rkctsn(String jsstr) {
				JSONObject params = ActivityUtil.putBaseParam(jsstr, sp);
				params.put("areaCode", data.get("areaCode"));
				// operaType CT marks this request as the CT operation on rf/operateTray, the same
				// path InHtActivity calls with HT.
				params.put("operaType", "CT");
				runOnUiThread(() -> new QueryOrderInfoSM().execute(params));
			}

			@SuppressWarnings("unused")
			@JavascriptInterface
			public void rkct(String jsStr) {
				JSONObject params = ActivityUtil.putBaseParam(jsStr, sp);
				params.put("areaCode", data.get("areaCode"));
				runOnUiThread(() -> new QueryOrderInfo().execute(params));
			}
		}, "omadroid");
	}

	/**
	 * 
	 * 描述：RF操作托盘获取托盘内储位信息
	 * 
	 */
	class QueryOrderInfoSM extends AsyncTask<JSONObject, Integer, JSONObject> {

		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = showLoading("\u67e5\u8be2\u4e2d\uff0c\u8bf7\u7a0d\u7b49");
		}

		@Override
		protected JSONObject doInBackground(JSONObject... params) {
			JSONObject result = null;
			try {
				result = new JSONObject();
				// A network or parse exception becomes a reply with status F and the exception
				// text as msg, so the page gets a failure reply instead of nothing; msg can be
				// null when the exception has no message.
				result = JSON.parseObject(URLConnectionUtil.doPost(
						getServiceUrl("rf/operateTray"), params[0]));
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
			pd.cancel();
			if ("S".equals(result.getString("status"))) {
				playSuccessAudio();
			}
			// The reply is inlined as a JavaScript object literal, e.g. a reply {"status":"S"}
			// runs queryOrderInfoCallSM({"status":"S"}); the page handles non-S replies itself.
			appView.loadUrl("javascript:queryOrderInfoCallSM("
					+ result.toJSONString() + ")");
		}

	}

	/**
	 * 
	 * 描述：RF手工获取托盘内储位信息
	 * 
	 */
	class QueryOrderInfo extends AsyncTask<JSONObject, Integer, JSONObject> {

		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = showLoading("\u67e5\u8be2\u4e2d\uff0c\u8bf7\u7a0d\u7b49");
		}

		@Override
		protected JSONObject doInBackground(JSONObject... params) {
			JSONObject result = null;
			try {
				result = new JSONObject();
				// Same flow as QueryOrderInfoSM, but against rf/putwayLoadInfo with no operaType,
				// and the reply goes to queryOrderInfoCallBack.
				result = JSON.parseObject(URLConnectionUtil.doPost(
						getServiceUrl("rf/putwayLoadInfo"), params[0]));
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
			pd.cancel();
			if ("S".equals(result.getString("status"))) {
				playSuccessAudio();
			}
			appView.loadUrl("javascript:queryOrderInfoCallBack("
					+ result.toJSONString() + ")");
		}

	}
}
