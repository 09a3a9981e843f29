/*
 * Runs the reverse warehouse handover web page. The "data" intent extra seeds the page, and the
 * omadroid bridge lets the page query through QueryData, which posts to the chosen AsyncTaskEnums
 * constant's handover URL and returns the parsed reply to that constant's JavaScript callback.
 * toBack opens InMainActivity. toPage("REASON", ...) opens HandoverReasonActivity and passes the
 * base parameters merged with the page's object as that activity's "data" extra.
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

public class HandoverReverseWareHouseActivity extends CommonActivity {

	/**
	 * Parsed from the intent in onCreate; toPageData and queryHandoverReverse parse it again on
	 * each call.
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
		loadUrl("file:///android_asset/www/handover_reverse.html");
		appView.addJavascriptInterface(new Object() {

			@JavascriptInterface
			public void toBack() {
				Intent intent = new Intent();
				intent.setClass(HandoverReverseWareHouseActivity.this, InMainActivity.class);
				startActivity(intent);
			}

			@JavascriptInterface
			public void queryDataByMethod(String object, String method) {
				JSONObject params = ActivityUtil.putBaseParam(object, sp);
				params.put("areaCode", data.getString("areaCode"));
				// Only RK_NXDC_QUERY requests carry the handover value.
				if (AsyncTaskEnums.RK_NXDC_QUERY.name().equals(method)) {
					params.put("handover", data.get("handover"));
				}
				QueryData task = new QueryData(AsyncTaskEnums.valueOf(method));
				// The task is started on the main thread because bridge calls arrive on a WebView
				// background thread.
				runOnUiThread(() -> task.execute(params));
			}

			@JavascriptInterface
			public void toPageData(String object) {
				JSONObject params = ActivityUtil.putBaseParam("", sp);
				data = JSONObject.parseObject(HandoverReverseWareHouseActivity.this.getIntent().getStringExtra("data"));
				params.put("regionCode", data.getString("regionCode"));
				params.putAll(data);
				params.putAll(JSONObject.parseObject(object));
				// Set after the merges, so a pageSize sent by the page is replaced with 10.
				params.put("pageSize", 10);
				QueryData task = new QueryData(AsyncTaskEnums.RK_NXDC_QUERY);
				runOnUiThread(() -> task.execute(params));
			}

			@JavascriptInterface
			public void queryHandoverReverse(String object) {
				JSONObject params = ActivityUtil.putBaseParam("", sp);
				data = JSONObject.parseObject(HandoverReverseWareHouseActivity.this.getIntent().getStringExtra("data"));
				// tdNo is set before putAll(data), so a tdNo key in the intent data replaces the
				// page's value.
				params.put("tdNo", object);
				params.putAll(data);
				QueryData task = new QueryData(AsyncTaskEnums.RK_NXDC_QUERY);
				runOnUiThread(() -> task.execute(params));
			}

			@JavascriptInterface
			public void toPage(String page, String object) {
				Intent intent = new Intent();
				// Only "REASON" sets a target class on the intent.
				if ("REASON".equals(page)) {
					intent.setClass(HandoverReverseWareHouseActivity.this, HandoverReasonActivity.class);
				}

				JSONObject params = ActivityUtil.putBaseParam("", sp);
				params.putAll(JSONObject.parseObject(object));
				// The next activity gets the base parameters overlaid with the page's object,
				// serialized as its "data" extra.
				intent.putExtra("data", params.toJSONString());
				startActivity(intent);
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
			pd = HandoverReverseWareHouseActivity.this.showLoading(asyncTask.getMessage());
		}

		@Override
		protected JSONObject doInBackground(JSONObject... params) {
			JSONObject result = null;
			try {
				result = JSON.parseObject(URLConnectionUtil.doPost(
						HandoverReverseWareHouseActivity.this.getHandoverServiceUrl(asyncTask.getServiceUrl()),
						params[0]));
			} catch (Exception e) {
				// This reply carries only msg and no status, so the success sound does not play
				// and the page receives {"msg":...}.
				result = new JSONObject();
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
			// The reply is passed as an inline object literal: callback cb and reply {"msg":"x"}
			// give javascript:cb({"msg":"x"});.
			HandoverReverseWareHouseActivity.this.appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "("
					+ result.toJSONString() + ");");
		}
	}
}
