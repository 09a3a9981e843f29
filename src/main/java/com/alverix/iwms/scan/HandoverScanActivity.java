/*
 * Runs the outbound handover scan web page. onCreate adds the last saved out_jj_orderNo to the
 * parsed intent data before seeding the page with it. Each bridge call builds parameters from the
 * base values, the intent data and the page's object, then starts QueryData. QueryData posts them
 * to the chosen AsyncTaskEnums constant's handover URL and sends the reply to that constant's
 * JavaScript callback. A CK_JJ_TD query also saves its orderNo in preferences, so the next
 * activity to open reads it back here.
 */
package com.alverix.iwms.scan;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class HandoverScanActivity extends CommonActivity {

	private JSONObject data;

	private SharedPreferences sp;

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sp = this.getSharedPreferences("IWMS", Activity.MODE_PRIVATE);
		data = JSONObject.parseObject(this.getIntent().getStringExtra("data"));
		// Defaults to "" when no order number has been saved yet.
		data.put("out_jj_orderNo", sp.getString("out_jj_orderNo", ""));
		ActivityUtil.putSetting(sp, data, "Set");

		onPageFinishedExecuteInitMethod(true, data.toJSONString());
		loadUrl("file:///android_asset/www/handover_scan.html");
		appView.addJavascriptInterface(new Object() {

			@JavascriptInterface
			public void queryDataByMethod(String object, String method) {
				JSONObject params = ActivityUtil.putBaseParam(object, sp);
				params.put("areaCode", data.getString("areaCode"));
				// The handover value is sent under the key handover for CK_JJ_LJ_QUERY and under
				// jjz for every other method.
				if (AsyncTaskEnums.CK_JJ_LJ_QUERY.name().equals(method)) {
					params.put("handover", data.get("handover"));
				} else {
					params.put("jjz", data.get("handover"));
				}
				// remember the order number so the page can restore it later
				if (AsyncTaskEnums.CK_JJ_TD.name().equals(method)) {
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("out_jj_orderNo", params.getString("orderNo"));
					// commit writes synchronously, so the order number is stored before the
					// request starts.
					edit.commit();
				}

				QueryData task = new QueryData(AsyncTaskEnums.valueOf(method));
				runOnUiThread(() -> task.execute(params));
			}

			@JavascriptInterface
			public void toPageData(String object) {
				JSONObject params = ActivityUtil.putBaseParam("", sp);
				// areaCode is read from the current data before it is replaced; putAll(data) then
				// overrides it if the intent data has an areaCode.
				params.put("areaCode", data.getString("areaCode"));

				// The fresh parse drops the out_jj_orderNo that onCreate added to the data field.
				data = JSONObject.parseObject(HandoverScanActivity.this.getIntent().getStringExtra("data"));
				params.putAll(data);
				params.putAll(JSONObject.parseObject(object));
				// This copies handover from the merged params, so a handover sent by the page wins
				// over the intent's.
				params.put("handoverCode", params.getString("handover"));
				// Put after the merges, so pageSize 10 and isDetail true override any page values.
				params.put("pageSize", 10);
				params.put("isDetail", true);
				params.put("handoverCode", params.getString("handover"));
				QueryData task = new QueryData(AsyncTaskEnums.CK_JJ_HANDOVER_SCAN);
				runOnUiThread(() -> task.execute(params));
			}

			@JavascriptInterface
			public void queryHandoverScan(String object) {
				JSONObject params = ActivityUtil.putBaseParam("", sp);
				params.putAll(JSONObject.parseObject(HandoverScanActivity.this.getIntent().getStringExtra("data")));
				// The page's string becomes status, and handoverCode is taken from the intent's
				// handover.
				params.put("status", object);
				params.put("isDetail", true);
				params.put("handoverCode", params.getString("handover"));

				QueryData task = new QueryData(AsyncTaskEnums.CK_JJ_HANDOVER_SCAN);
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
			pd = HandoverScanActivity.this.showLoading(asyncTask.getMessage());
		}

		@Override
		protected JSONObject doInBackground(JSONObject... params) {
			JSONObject result = null;
			try {
				result = JSON.parseObject(URLConnectionUtil.doPost(
						HandoverScanActivity.this.getHandoverServiceUrl(asyncTask.getServiceUrl()), params[0]));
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
			// Only status S plays the success sound; failures built in doInBackground carry F.
			if ("S".equals(result.getString("status"))) {
				playSuccessAudio();
			}
			HandoverScanActivity.this.appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "("
					+ result.toJSONString() + ");");
		}
	}
}
