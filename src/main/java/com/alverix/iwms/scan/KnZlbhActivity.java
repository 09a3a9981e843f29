/*
 * Hosts the kn_zlbh page and forwards its requests through one generic bridge method. The page
 * names an AsyncTaskEnums constant, and QueryData takes the service path, loading message and JS
 * callback from that constant. The order number from the last KN_ZLBH_TD call is kept in
 * preferences and fed back into the init data.
 */
package com.alverix.iwms.scan;

import android.app.ProgressDialog;
import android.content.Context;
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

public class KnZlbhActivity extends CommonActivity {
	
	private SharedPreferences sp;
	private JSONObject data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = this.getSharedPreferences("IWMS", Context.MODE_PRIVATE);
		loadUrl("file:///android_asset/www/kn_zlbh.html");
		data = JSONObject.parseObject(getIntent().getStringExtra("data"));
		// Restores the order number saved by a KN_ZLBH_TD call, or an empty string on first use.
		data.put("orderNo", sp.getString("kn_zlbh_order_no", ""));
		onPageFinishedExecuteInitMethod(true,data.toJSONString());
		
		appView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void queryDataByMethod(String paramStr,String method) {
				JSONObject baseCommonParam = ActivityUtil.putBaseParam(paramStr,sp);
				// KN_ZLBH_TD saves orderNo (commit writes synchronously) and adds no area.
				// KN_ZLBH_SCAN sends the intent's areaCode as both areaCode and zrAreaCode, and
				// KN_ZLBH_LIST sends it as areaCode. Any other name goes out with only the base
				// params.
				if(AsyncTaskEnums.KN_ZLBH_TD.name().equals(method)){
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("kn_zlbh_order_no",baseCommonParam.getString("orderNo"));
					edit.commit();
				}else if(AsyncTaskEnums.KN_ZLBH_SCAN.name().equals(method)){
					baseCommonParam.put("areaCode", data.getString("areaCode"));
					baseCommonParam.put("zrAreaCode", data.getString("areaCode"));
				}else if(AsyncTaskEnums.KN_ZLBH_LIST.name().equals(method)){
					baseCommonParam.put("areaCode", data.getString("areaCode"));
				}
				// valueOf runs inside the runnable, so a method name that is not an AsyncTaskEnums
				// constant throws IllegalArgumentException on the UI thread.
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.valueOf(method)).execute(baseCommonParam));
			}
		}, "omadroid");
	}

	class QueryData extends AsyncTask<JSONObject, Integer, JSONObject> {

		private ProgressDialog pd;
		private AsyncTaskEnums asyncTask;

		QueryData(AsyncTaskEnums enums) {
			asyncTask = enums;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = showLoading(asyncTask.getMessage());
		}

		@Override
		protected JSONObject doInBackground(JSONObject... params) {
			JSONObject result = new JSONObject();
			try {
				result = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), params[0]));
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
			// pd was set in onPreExecute, which runs before this, so the loading dialog is
			// dismissed whether the request succeeded or failed.
			pd.cancel();
			if ("S".equals(result.getString("status"))) {
				playSuccessAudio();
			}
			appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
		}
	}
}
