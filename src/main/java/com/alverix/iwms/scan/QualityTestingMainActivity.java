/*
 * Hosts the quality_testing_main.html menu page and passes it an initial settings map built from
 * preferences. The map holds the area-change flag, the area and menu authorizations, and the
 * warehouse type. The page's toPage bridge call opens the Rk, Ck or Hh screen and passes on the
 * chosen areaCode. A reply with request and result code 1 is forwarded into the page. The class
 * also declares a QueryData task with the same post-and-callback shape as the other
 * quality-testing screens.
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

public class QualityTestingMainActivity extends CommonActivity {

	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences are read here after super.onCreate, whereas the sibling screens read them
		// before it.
		sp = getSharedPreferences("IWMS", android.content.Context.MODE_PRIVATE);
		
		JSONObject data = new JSONObject();
		// Missing keys fall back to defaults: the area-change flag to an empty string and whType
		// to "10".
		data.put("in_main_change_area", sp.getString("in_main_change_area", ""));
		data.put("areaList_", ActivityUtil.getAreaAuth(sp));
		data.put("menuList_", ActivityUtil.getMenuAuth(sp));
		data.put("whType", ActivityUtil.getCurrentWarehouse(sp, "whType", "10"));
		ActivityUtil.putSetting(sp, data, "Set");
		
		/** 设置联网检查 */
		onPageFinishedExecuteInitMethod(true, data.toJSONString());	

		/** 设置加载此Activity加载的URL */
		loadUrl("file:///android_asset/www/quality_testing_main.html");

		/** 设置JS交互类 */
		appView.addJavascriptInterface(new Object() {

			@JavascriptInterface
			public void toPage(String type, String param) {
				Intent intent = new Intent();
				JSONObject data  = new JSONObject();
				if ("ZJRK".equals(type)) {
					intent.setClass(QualityTestingMainActivity.this, QualityTestingRkActivity.class);
				} else if ("ZJCK".equals(type)) {
					intent.setClass(QualityTestingMainActivity.this, QualityTestingCkActivity.class);
				} else if ("ZJHH".equals(type)) {
					intent.setClass(QualityTestingMainActivity.this, QualityTestingHhActivity.class);
				}
				// The page's argument is a JSON string; a missing areaCode is passed on as null.
				data.put("areaCode", ActivityUtil.getByJsonStr(param, "areaCode", null));
				intent.putExtra("data", data.toJSONString());
				startActivity(intent);
			}

		}, "omadroid");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with result code 1 is handled. The "data" extra is inserted into the
		// script unquoted, so it must already be a valid JavaScript value such as a JSON object.
		if (requestCode == 1 && resultCode == 1) {
			loadUrl("javascript:queryCheckStaffCallBack(" + data.getStringExtra("data") + ")");
		}
		super.onActivityResult(requestCode, resultCode, data);		
	}

	class QueryData extends AsyncTask<JSONObject, Integer, JSONObject> {
		private AsyncTaskEnums asyncTask;
		private ProgressDialog pd;
	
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
			JSONObject data;
			try {
				// A failed post or parse is converted into a map with the exception message under
				// "msg" instead of being thrown.
				data = JSON.parseObject(
						URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), params[0]));
			} catch (Exception e) { 
				data = new JSONObject();
				data.put("success", "F");
				data.put("msg", e.getMessage());
			}
			return data;
		}
	
		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			pd.cancel();
			// The dialog from onPreExecute is cancelled, then the reply goes to the enum's
			// callback. For example, callback cb and {"status":"S"} give
			// javascript:cb({"status":"S"});.
			if ("S".equals(result.getString("status"))) {
				playSuccessAudio();
			}
			appView.loadUrl(
					"javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");		
		}
	}
}
