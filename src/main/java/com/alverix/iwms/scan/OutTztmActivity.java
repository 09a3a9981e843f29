/*
 * Runs the out_tztm.html page through one generic bridge method whose second argument names the
 * AsyncTaskEnums constant to call. The data extra from the menu, plus the out_jj_orderNo value
 * stored in the IWMS preferences, is handed to the page at startup. QueryData then posts to that
 * constant's service and returns the reply to its page callback, playing the success sound when
 * status is S.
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
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

@SuppressLint("SetJavaScriptEnabled")
public class OutTztmActivity extends CommonActivity {
	private SharedPreferences sp;
	private JSONObject data;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("IWMS", 0);
		data = JSONObject.parseObject(getIntent().getStringExtra("data"));
		// Reads the order number stored under out_jj_orderNo, giving an empty string when none has
		// been saved.
		data.put("out_jj_orderNo", sp.getString("out_jj_orderNo", ""));
		onPageFinishedExecuteInitMethod(true, data.toJSONString());
		loadUrl("file:///android_asset/www/out_tztm.html");
		appView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void queryDataByMethod(String paramsIn, String method) {
				JSONObject params = ActivityUtil.putBaseParam(paramsIn, sp);
				// Only CK_TZTM_QUERY and CK_TZTM_HC get extra fields: both get the area code, and
				// HC also gets the value stored under user as operator; other methods send just
				// the page's parameters.
				if (AsyncTaskEnums.CK_TZTM_QUERY.name().equals(method)) {
					params.put("areaCode", data.getString("areaCode"));
				}
				if (AsyncTaskEnums.CK_TZTM_HC.name().equals(method)) {
					params.put("areaCode", data.getString("areaCode"));
					params.put("operator", sp.getString("user", ""));
				}
				// method must be the exact name of an AsyncTaskEnums constant; otherwise valueOf
				// throws IllegalArgumentException inside the UI-thread runnable, before any task
				// starts.
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.valueOf(method)).execute(params));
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
			pd = showLoading(asyncTask.getMessage());
		}

		@Override
		protected JSONObject doInBackground(JSONObject... params) {
			JSONObject result;
			try {
				String response = URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), params[0]);
				result = JSON.parseObject(response);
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
			appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
		}
	}
}
