/*
 * Runs the quality-testing inbound page (quality_testing_rk) and connects it to backend calls and
 * the camera scanner. Most bridge methods forward the page's argument string to putBaseParam, add
 * the launch areaCode, and start a QueryData task on the UI thread. The task posts to the service
 * chosen by its AsyncTaskEnums value and delivers the reply to that value's JavaScript callback.
 * openScan asks for camera and storage permissions, and after they are granted it sends scanned
 * text back into the page through one of two JavaScript setters. The launch "data" extra is shared
 * by all bridge methods and the back handler.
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
import com.hjq.permissions.Permission;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.common.PermissionUtil;
import com.alverix.iwms.scan.common.QrManager;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

public class QualityTestingRkActivity extends CommonActivity {

	private SharedPreferences sp;
	/**
	 * Parsed from the "data" extra in onCreate. It supplies the areaCode sent with every request
	 * and the trayNo checked on back press.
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
		loadUrl("file:///android_asset/www/quality_testing_rk.html");
		
		/** 设置JS交互类 */
		appView.addJavascriptInterface(new Object(){
			/** java方法的返回值以callBack处为准 */
			@JavascriptInterface
			public void queryShelfArea() {
				JSONObject params = ActivityUtil.putBaseParam(null, sp);
				params.put("areaCode", data.get("areaCode"));
				// AsyncTask must be executed on the main thread, but bridge calls run on a WebView
				// background thread, which is why runOnUiThread is used.
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.RK_SJ_QUERY_SHELF).execute(params));
			}
			
			@JavascriptInterface
			public void testingInQueryLocation(String orderCode) {
				// Here the page's orderCode string is given to putBaseParam, where the other
				// screens pass null. areaCode is put afterwards, so the launch value replaces any
				// areaCode already present.
				JSONObject params = ActivityUtil.putBaseParam(orderCode, sp);
				params.put("areaCode", data.get("areaCode"));
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.ZJ_RK_GET_LOCATION).execute(params));
			}
			
			@JavascriptInterface
			public void testingInExtractOrder(String parmas) {
				JSONObject params = ActivityUtil.putBaseParam(parmas, sp);
				params.put("areaCode", data.get("areaCode"));
				// The remaining inbound actions (extract, scan, revoke, complete, split detail)
				// share this same shape. They differ only in the AsyncTaskEnums value, which fixes
				// both the service and the callback.
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.ZJ_RK_EXTRACT_ORDER).execute(params));
			}
			
			@JavascriptInterface
			public void testingInScanSn(String parmas) {
				JSONObject params = ActivityUtil.putBaseParam(parmas, sp);
				params.put("areaCode", data.get("areaCode"));
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.ZJ_RK_SCAN).execute(params));
			}
			
			@JavascriptInterface
			public void testingInRevocationScanSn(String parmas) {
				JSONObject params = ActivityUtil.putBaseParam(parmas, sp);
				params.put("areaCode", data.get("areaCode"));
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.ZJ_RK_REVOCATION_SCAN).execute(params));
			}
			
			@JavascriptInterface
			public void testingInComplete(String parmas) {
				JSONObject params = ActivityUtil.putBaseParam(parmas, sp);
				params.put("areaCode", data.get("areaCode"));
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.ZJ_RK_COMPLETE).execute(params));
			}
			
			@JavascriptInterface
			public void testingInQuerySplitDetail(String parmas) {
				JSONObject params = ActivityUtil.putBaseParam(parmas, sp);
				params.put("areaCode", data.get("areaCode"));
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.ZJ_RK_QUERY_SPLIT_DETAIL).execute(params));
			}
			
			@JavascriptInterface
			public void openScan(String type) {
				// The scanner starts only from onGranted. If permission is refused, nothing is
				// started and the page receives no call.
				new PermissionUtil(QualityTestingRkActivity.this).setCallBack(new PermissionUtil.CallBack() {
					@Override
					public void onGranted() {
						QrManager.getInstance().startScan(QualityTestingRkActivity.this, ScanActivity.class,
								new QrManager.OnScanResultCallback() {
							@Override
							public void onScanSuccess(String result) {
								// scanned text is passed as an escaped JS string literal
								if ("1".equals(type)) {
									loadUrl("javascript:setOrder(" + JSON.toJSONString(result) + ")");
								} else if ("2".equals(type)) {
									loadUrl("javascript:setBarCode(" + JSON.toJSONString(result) + ")");
								}
							}
						});
					}
				}).showPermission(PermissionUtil.CAMERA, Permission.Group.STORAGE);
			}
		}, "omadroid");	
	}
	
	@Override
	public void onBackPressed() {
		// When getWinDoms is empty and isNotBack returns true for trayNo, the caller receives
		// result code 1 with confirmTrayInfoResult=false. Otherwise it receives whatever result
		// was already set.
		if (super.getWinDoms().size() == 0 && ActivityUtil.isNotBack(data.getString("trayNo"))) {
			Intent intent = new Intent();
			intent.putExtra("confirmTrayInfoResult", false);
			setResult(1, intent);
		}
		super.onBackPressed();
	}
	
	/**
	 * A fresh instance is needed for each call because an AsyncTask runs only once. The enum fixes
	 * the loading message, the service path and the callback.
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
			// Only status "S" plays the success audio. The callback runs for every outcome and
			// receives the reply serialized as a JavaScript object literal.
			if ("S".equals(result.getString("status"))) {
				playSuccessAudio();
			}
			appView.loadUrl(
					"javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
		}
	}
}
