/*
 * Drives the quality_testing_hh page, where a serial number is looked up and committed against an
 * old one. Page actions reach Java through the "omadroid" bridge. Each action merges base
 * preference parameters with the current warehouse, region and area, plus the page's values, and
 * then runs a QueryData task on the UI thread. That task posts to the enum-selected service and
 * calls the enum's JavaScript callback with the reply. toPage hands a serial number and the
 * current location to QualityTestingCkActivity, which parses that payload as its own launch data.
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

public class QualityTestingHhActivity extends CommonActivity {

	private SharedPreferences sp;
	/**
	 * Launch JSON taken from the "data" extra. Only areaCode, used by queryShelfArea, and trayNo,
	 * used on back press, are read here, but the whole object is also passed to the page's init
	 * method.
	 */
	private JSONObject data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sp = getSharedPreferences("IWMS", android.content.Context.MODE_PRIVATE);
		super.onCreate(savedInstanceState);
		
		/** 获取传入参数 */
		data = JSONObject.parseObject(getIntent().getStringExtra("data"));
		ActivityUtil.putSetting(sp, data, "InSh");
		
		/** 设置联网检查 */
		onPageFinishedExecuteInitMethod(true, data.toJSONString());	

		/** 设置加载此Activity加载的URL */
		loadUrl("file:///android_asset/www/quality_testing_hh.html");
		
		/** 设置JS交互类 */
		appView.addJavascriptInterface(new Object(){
			/** java方法的返回值以callBack处为准 */
			@JavascriptInterface
			public void queryShelfArea() {
				JSONObject params = ActivityUtil.putBaseParam(null, sp);
				params.put("areaCode", data.get("areaCode"));
				// runOnUiThread is required because JavaScript-interface calls arrive off the main
				// thread, while AsyncTask must be started on it.
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.RK_SJ_QUERY_SHELF).execute(params));
			}
			
			@JavascriptInterface
			public void queryInfoByOldSn(String oldSn) {
				JSONObject params = ActivityUtil.putBaseParam(null, sp);
				params.put("oldSn", oldSn);
				params.put("whCode", ActivityUtil.getCurrentWarehouse(sp, "whCode"));
				params.put("regionCode", ActivityUtil.getCurrentRegion(sp, "regionCode"));
				params.put("areaCode", ActivityUtil.getCurrentArea(sp, "areaCode"));
				// Unlike queryShelfArea, this call and the ones below take warehouse, region and
				// area from the current preference settings, not from the launch data.
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.ZJ_HH_TT).execute(params));
			}
			
			@JavascriptInterface
			public void queryInfoBySn(String sn, String oldSn, String productCode) {
				JSONObject params = ActivityUtil.putBaseParam(null, sp);
				params.put("sn", sn);
				params.put("oldSn", oldSn);
				params.put("productCode", productCode);
				params.put("whCode", ActivityUtil.getCurrentWarehouse(sp, "whCode"));
				params.put("regionCode", ActivityUtil.getCurrentRegion(sp, "regionCode"));
				params.put("areaCode", ActivityUtil.getCurrentArea(sp, "areaCode"));
				// This call looks up the new serial in the context of the old serial and product.
				// The commit below sends the same three page values to a different service.
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.ZJ_HH_SN).execute(params));
			}
			
			@JavascriptInterface
			public void commitQualityTestingHh(String oldSn, String sn, String productCode) {
				JSONObject params = ActivityUtil.putBaseParam(null, sp);
				params.put("oldSn", oldSn);
				params.put("sn", sn);
				params.put("productCode", productCode);
				params.put("whCode", ActivityUtil.getCurrentWarehouse(sp, "whCode"));
				params.put("regionCode", ActivityUtil.getCurrentRegion(sp, "regionCode"));
				params.put("areaCode", ActivityUtil.getCurrentArea(sp, "areaCode"));
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.ZJ_HH_TT_COMMIT).execute(params));
			}
			
			@JavascriptInterface
			public void toPage(String sn) {
				Intent intent = new Intent();
				// This local shadows the data field. It becomes the "data" extra that
				// QualityTestingCkActivity parses in onCreate, so the areaCode put here is the one
				// its queryShelfArea later sends.
				JSONObject data = new JSONObject();
				data.put("sn", sn);
				data.put("whCode", ActivityUtil.getCurrentWarehouse(sp, "whCode"));
				data.put("regionCode", ActivityUtil.getCurrentRegion(sp, "regionCode"));
				data.put("areaCode", ActivityUtil.getCurrentArea(sp, "areaCode"));
				
				intent.setClass(QualityTestingHhActivity.this, QualityTestingCkActivity.class);
				intent.putExtra("data", data.toJSONString());
				startActivity(intent);
			}
		}, "omadroid");	
	}
	
	@Override
	public void onBackPressed() {
		// The cancel result, code 1 with confirmTrayInfoResult=false, is recorded before
		// super.onBackPressed runs. It is recorded only when no getWinDoms entries remain and
		// isNotBack approves the launch trayNo.
		if (super.getWinDoms().size() == 0 && ActivityUtil.isNotBack(data.getString("trayNo"))) {
			Intent intent = new Intent();
			intent.putExtra("confirmTrayInfoResult", false);
			setResult(1, intent);
		}
		super.onBackPressed();
	}
	
	/**
	 * Each instance performs exactly one request. The dialog that onPreExecute opens is closed in
	 * onPostExecute, which runs even when the post fails.
	 */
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
				data = JSON.parseObject(
						URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), params[0]));
			} catch (Exception e) { 
				data = new JSONObject();
				data.put("status", "F");
				data.put("msg", e.getMessage());
			}
			return data;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			pd.cancel();
			if ("S".equals(result.getString("status"))) {
				playSuccessAudio();
			}
			// An example: with callback name cb and reply {"status":"S"}, the URL is
			// javascript:cb({"status":"S"});.
			appView.loadUrl(
					"javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
		}
	}
}
