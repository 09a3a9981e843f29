/*
 * Runs the handover reason web page. onCreate parses the "data" intent extra, seeds the page with
 * it and exposes the omadroid bridge. Queries and inserts go through QueryData, which posts the
 * built parameters to the chosen AsyncTaskEnums constant's handover URL and calls that constant's
 * JavaScript callback with the parsed reply. fhym opens HandoverReverseWareHouseActivity with the
 * page's string as its "data" extra.
 */
package com.alverix.iwms.scan;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class HandoverReasonActivity extends CommonActivity {

	/**
	 * Set in onCreate; queryDataByMethod reads areaCode and handover from it, and toPageData
	 * replaces it with a fresh parse of the intent extra.
	 */
	private JSONObject data;

	private SharedPreferences sp;

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sp = this.getSharedPreferences("IWMS", Activity.MODE_PRIVATE);
		data = JSONObject.parseObject(this.getIntent().getStringExtra("data"));
		ActivityUtil.putSetting(sp, data, "Set");

		onPageFinishedExecuteInitMethod(true, data.toJSONString());
		loadUrl("file:///android_asset/www/handover_reason.html");
		appView.addJavascriptInterface(new Object() {

			@JavascriptInterface
			public void fhym(String object) {
				Intent intent = new Intent();
				intent.setClass(HandoverReasonActivity.this, HandoverReverseWareHouseActivity.class);
				intent.putExtra("data", object);
				startActivity(intent);
			}

			@JavascriptInterface
			public void queryDataByMethod(String object, String method) {
				JSONObject params = ActivityUtil.putBaseParam(object, sp);
				params.put("areaCode", data.getString("areaCode"));
				// Only RK_WRKYY_INSERT requests carry the handover value; other methods get just
				// the base parameters and areaCode.
				if (AsyncTaskEnums.RK_WRKYY_INSERT.name().equals(method)) {
					params.put("handover", data.get("handover"));
				}
				QueryData task = new QueryData(AsyncTaskEnums.valueOf(method));
				// AsyncTask.execute must run on the main thread, while bridge calls arrive on a
				// WebView background thread.
				runOnUiThread(() -> task.execute(params));
			}

			@JavascriptInterface
			public void toPageData(String object) {
				JSONObject params = ActivityUtil.putBaseParam("", sp);
				data = JSONObject.parseObject(HandoverReasonActivity.this.getIntent().getStringExtra("data"));
				// On shared keys, the page's object overrides the intent data, which overrides the
				// base parameters.
				params.putAll(data);
				params.putAll(JSONObject.parseObject(object));
				QueryData task = new QueryData(AsyncTaskEnums.RK_WRKYY_INSERT);
				runOnUiThread(() -> task.execute(params));
			}

			@JavascriptInterface
			public void insertHandoverReason(String object) {
				JSONObject params = ActivityUtil.putBaseParam("", sp);
				// This sends the same RK_WRKYY_INSERT request as toPageData but leaves the data
				// field untouched.
				params.putAll(JSONObject.parseObject(HandoverReasonActivity.this.getIntent().getStringExtra("data")));
				params.putAll(JSONObject.parseObject(object));
				QueryData task = new QueryData(AsyncTaskEnums.RK_WRKYY_INSERT);
				runOnUiThread(() -> task.execute(params));
			}

		}, "omadroid");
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
			pd = HandoverReasonActivity.this.showLoading(asyncTask.getMessage());
		}

		@Override
		protected JSONObject doInBackground(JSONObject... params) {
			JSONObject result = null;
			try {
				result = JSON.parseObject(URLConnectionUtil.doPost(
						HandoverReasonActivity.this.getHandoverServiceUrl(asyncTask.getServiceUrl()), params[0]));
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
			// pd was set in onPreExecute; the dialog is closed before the callback runs.
			pd.cancel();
			if ("S".equals(result.getString("status"))) {
				playSuccessAudio();
			}
			// For callback cb and reply {"status":"S"}, this loads javascript:cb({"status":"S"});.
			HandoverReasonActivity.this.appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "("
					+ result.toJSONString() + ");");
		}
	}
}
