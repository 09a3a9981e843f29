/*
 * Shows the status of the selected dock. dock_status.html calls queryDockCarData through the
 * "omadroid" bridge. That method merges the page's data with the area and dock codes saved by the
 * dock home screen and with sign and user from "IWMS" preferences. QueryData then posts this
 * object to the QUERY_DOCK_CAR_DATA service and passes the reply to that enum's JavaScript
 * callback.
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

public class DockStatusActivity extends CommonActivity {
	private SharedPreferences sp;
	private JSONObject pcInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = this.getSharedPreferences("IWMS", MODE_PRIVATE);
		this.loadUrl("file:///android_asset/www/dock_status.html");
		appView.addJavascriptInterface(new Object() {

			@JavascriptInterface
			public void queryDockCarData(String data) {
				pcInfos = ActivityUtil.putBaseParam(data, sp);
				// An empty string is sent if the home screen never saved an area or dock.
				pcInfos.put("areaCode", sp.getString("dock_main_change_area", ""));
				pcInfos.put("dockCode", sp.getString("dock_main_change_dock", ""));
				pcInfos.put("sign", sp.getString("sign", ""));
				pcInfos.put("user", sp.getString("user", ""));
				AsyncTaskEnums enums = AsyncTaskEnums.QUERY_DOCK_CAR_DATA;
				// The lambda reads the pcInfos field when it runs on the UI thread, so it posts
				// whatever object the field holds at that moment.
				runOnUiThread(() -> new QueryData(enums).execute(pcInfos));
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
		protected JSONObject doInBackground(JSONObject... pcInfos) {
			JSONObject result = null;
			try {
				// Only the first argument is posted.
				String resultSrc = URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), pcInfos[0]);
				result = JSON.parseObject(resultSrc);
			} catch (Exception e) {
				// Network or parse errors become a "success":"F" object carrying the exception
				// message.
				result = new JSONObject();
				result.put("success", "F");
				result.put("msg", e.getMessage());
			}
			return result;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			pd.cancel();
			// The success sound plays only when the server replies with status "S".
			if ("S".equals(result.getString("status"))) {
				playSuccessAudio();
			}
			// The reply JSON is written directly into the JavaScript call as its argument.
			appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
		}
	}
}
