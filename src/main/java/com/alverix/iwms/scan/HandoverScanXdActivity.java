/*
 * Runs the handover scan web page for the XD flow. onCreate adds the last saved out_jj_orderNo to
 * the parsed intent data and seeds the page with it. Both bridge calls merge the base parameters,
 * the intent data and the page's object, then send an XD_JJ_HANDOVER_SCAN request through
 * QueryData. QueryData posts to that constant's handover URL and passes the parsed reply to its
 * JavaScript callback.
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

public class HandoverScanXdActivity extends CommonActivity {

	private JSONObject data;

	private SharedPreferences sp;

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sp = this.getSharedPreferences("IWMS", Activity.MODE_PRIVATE);
		data = JSONObject.parseObject(this.getIntent().getStringExtra("data"));
		// The preference stored by a CK_JJ_TD query defaults to "" when none exists.
		data.put("out_jj_orderNo", sp.getString("out_jj_orderNo", ""));
		ActivityUtil.putSetting(sp, data, "Set");

		onPageFinishedExecuteInitMethod(true, data.toJSONString());
		loadUrl("file:///android_asset/www/handover_scan_xd.html");
		appView.addJavascriptInterface(new Object() {

			@JavascriptInterface
			public void toPageData(String object) {
				JSONObject params = ActivityUtil.putBaseParam("", sp);
				// areaCode comes from the current data before the field is replaced, and the
				// intent data's areaCode overrides it.
				params.put("areaCode", data.getString("areaCode"));

				data = JSONObject.parseObject(HandoverScanXdActivity.this.getIntent().getStringExtra("data"));
				params.putAll(data);
				params.putAll(JSONObject.parseObject(object));
				// pageSize 10 and isDetail true are set last, so they override values sent by the
				// page.
				params.put("pageSize", 10);
				params.put("isDetail", true);
				QueryData task = new QueryData(AsyncTaskEnums.XD_JJ_HANDOVER_SCAN);
				runOnUiThread(() -> task.execute(params));
			}

			@JavascriptInterface
			public void queryHandoverScan(String object) {
				JSONObject params = ActivityUtil.putBaseParam("", sp);
				params.putAll(JSONObject.parseObject(HandoverScanXdActivity.this.getIntent().getStringExtra("data")));
				// The page's object is merged after the intent data, so its keys win.
				params.putAll(JSONObject.parseObject(object));
				params.put("isDetail", true);
				QueryData task = new QueryData(AsyncTaskEnums.XD_JJ_HANDOVER_SCAN);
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
			pd = HandoverScanXdActivity.this.showLoading(asyncTask.getMessage());
		}

		@Override
		protected JSONObject doInBackground(JSONObject... params) {
			JSONObject result = null;
			try {
				result = JSON.parseObject(URLConnectionUtil.doPost(
						HandoverScanXdActivity.this.getHandoverServiceUrl(asyncTask.getServiceUrl()), params[0]));
			} catch (Exception e) {
				result = new JSONObject();
				// Any exception yields status F and its message, so the page callback still runs.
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
			// For callback cb and reply {"status":"F"}, this runs javascript:cb({"status":"F"});.
			HandoverScanXdActivity.this.appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "("
					+ result.toJSONString() + ");");
		}
	}
}
