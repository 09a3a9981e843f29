/*
 * Shows the dock home page and lets the page pick an area and dock and load dock lists. onCreate
 * builds the page's starting settings from the "IWMS" preferences (last chosen area, area and menu
 * rights, saved settings) and then loads dock_main.html. The page calls back through the
 * "omadroid" bridge. queryDock runs QueryDockTask, which posts warehouse, region and user details
 * to rf/queryDock and hands the dock list to queryDockCallBack. toPage saves the chosen area and
 * dock codes in preferences and then opens the next screen, which reads those codes.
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
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

public class DockMainActivity extends CommonActivity {
	private SharedPreferences sp;
	private JSONObject pcInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Other screens open the same "IWMS" preferences file, so the keys written here are shared
		// with them.
		sp = this.getSharedPreferences("IWMS", MODE_PRIVATE);
		JSONObject pcInfos = new JSONObject();
		pcInfos.put("dq_main_change_area", sp.getString("dock_main_change_area", ""));
		pcInfos.put("areaList_", ActivityUtil.getAreaAuth(sp));
		pcInfos.put("menuList_", ActivityUtil.getMenuAuth(sp));
		ActivityUtil.putSetting(sp, pcInfos, "Set");
		// The settings JSON is handed over before loadUrl so it is ready once the page has loaded.
		this.onPageFinishedExecuteInitMethod(true, pcInfos.toJSONString());
		this.loadUrl("file:///android_asset/www/dock_main.html");
		// Bridge methods are called on a WebView background thread, not the UI thread.
		appView.addJavascriptInterface(new Object() {

			@JavascriptInterface
			public void toPage(String type, String areaData, String dockData) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("dock_main_change_area", ActivityUtil.getByJsonStr(areaData, "areaCode", null));
				editor.putString("dock_main_change_dock", ActivityUtil.getByJsonStr(dockData, "dockCode", null));
				// commit writes synchronously, so DockStatusActivity can read both codes as soon
				// as it starts.
				editor.commit();
				Intent intent = new Intent();
				JSONObject resultData = new JSONObject();
				// Only "dockTaskQuery" sets a target screen.
				if ("dockTaskQuery".equals(type)) {
					intent.setClass(DockMainActivity.this, DockStatusActivity.class);
				}
				// Only the area code goes in the extra; the dock code is passed only through
				// preferences.
				resultData.put("areaCode", ActivityUtil.getByJsonStr(areaData, "areaCode", null));
				intent.putExtra("data", resultData.toJSONString());
				DockMainActivity.this.startActivity(intent);
			}

			@JavascriptInterface
			public void queryDock(String data) {
				// The task is started on the UI thread because AsyncTask must be created and
				// executed there.
				runOnUiThread(() -> new QueryDockTask().execute(data));
			}
		}, "omadroid");
	}

	/**
	 * Posts the first JSON argument to the service path named by its enum and passes the parsed
	 * reply to the enum's JavaScript callback.
	 */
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
				String resultSrc = URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), pcInfos[0]);
				result = JSON.parseObject(resultSrc);
			} catch (Exception e) {
				// A failure still produces an object, so the page callback always receives JSON.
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
			if ("S".equals(result.getString("status"))) {
				playSuccessAudio();
			}
			// The reply is placed as a literal argument, so callback "cb" with {"status":"S"} runs
			// javascript:cb({"status":"S"});
			appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
		}
	}

	class QueryDockTask extends AsyncTask<String, Integer, JSONObject> {

		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = showLoading("月台获取中，请稍等");
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			JSONObject result = new JSONObject();
			try {
				JSONObject pcInfos = new JSONObject();
				pcInfos.put("whCode", ActivityUtil.getCurrentWarehouse(sp, "whCode"));
				pcInfos.put("regionCode", ActivityUtil.getCurrentRegion(sp, "regionCode"));
				// The page's query string is sent as userDefined3, and userDefined7 is always "1".
				pcInfos.put("userDefined3", params[0]);
				pcInfos.put("userDefined7", "1");
				pcInfos.put("sign", sp.getString("sign", ""));
				pcInfos.put("user", sp.getString("user", ""));
				String results = URLConnectionUtil.doPost(getServiceUrl("rf/queryDock"), pcInfos);
				// The reply must be a JSON array, and it is wrapped under dockList_. A parse error
				// falls into the catch block.
				result.put("dockList_", JSON.parseArray(results));
			} catch (Exception e) {
				result.put("success", "F");
				result.put("msg", "查询月台报错:" + e.getMessage());
			}
			return result;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			pd.cancel();
			appView.loadUrl("javascript:queryDockCallBack(" + result.toJSONString() + ")");
		}

	}
}
