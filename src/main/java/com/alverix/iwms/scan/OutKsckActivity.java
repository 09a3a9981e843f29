/*
 * Hosts the out_ksck.html page in the web view and relays its four actions to the server. The last
 * order number the page queried is kept in the IWMS preferences and handed to
 * onPageFinishedExecuteInitMethod at startup, so reopening the screen gets it back. Each bridge
 * method merges the page's parameters with areaCode, workarea and handover from the launching
 * intent's data extra. It then runs a QueryData task that posts them and passes the parsed reply
 * to the page callback for that task.
 */
package com.alverix.iwms.scan;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.common.CommonEnums;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

@SuppressLint("SetJavaScriptEnabled")
public class OutKsckActivity extends CommonActivity {
	/**
	 * 所需要的交接组信息，全在data中
	 */
	private JSONObject data;
	private SharedPreferences sp;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("IWMS", 0);
		String orderNo = sp.getString("out_ksck_order_no", "");
		onPageFinishedExecuteInitMethod(true, orderNo);
	
		// Parsed before the page loads and the bridge is registered, because every bridge method
		// reads it; the data extra must hold a JSON object or those reads fail.
		data = JSONObject.parseObject(getIntent().getStringExtra("data"));
		loadUrl("file:///android_asset/www/out_ksck.html");
		appView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void queryInfo(String paramsIn, String orderNo) {
				JSONObject params = ActivityUtil.putBaseParam(paramsIn, sp);
				params.put("areaCode", data.get("areaCode"));
				params.put("workarea", data.get("workarea"));
				params.put("handover", data.get("handover"));
				params.put("jhtype", CommonEnums.JhType.PTCK);
				Editor editor = sp.edit();
				editor.putString("out_ksck_order_no", orderNo);
				editor.commit();
				// Bridge methods are called on a WebView thread, while AsyncTask.execute must be
				// called from the main thread, hence runOnUiThread.
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_KSCK_TD).execute(params));
			}

			@JavascriptInterface
			public void confirmSm(String paramsIn) {
				JSONObject params = ActivityUtil.putBaseParam(paramsIn, sp);
				params.put("areaCode", data.get("areaCode"));
				params.put("workarea", data.get("workarea"));
				// The scan call sends the handover code under jjz and the type under jhType,
				// unlike the other three calls, which use handover and jhtype.
				params.put("jjz", data.get("handover"));
				params.put("jhType", CommonEnums.JhType.PTCK);
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_KSCK_SCAN).execute(params));
			}

			@JavascriptInterface
			public void delScan(String paramsIn) {
				JSONObject params = ActivityUtil.putBaseParam(paramsIn, sp);
				params.put("areaCode", data.get("areaCode"));
				params.put("workarea", data.get("workarea"));
				params.put("handover", data.get("handover"));
				params.put("jhtype", CommonEnums.JhType.PTCK);
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_KSCK_DEL_SN).execute(params));
			}

			@JavascriptInterface
			public void confirmKsJz(String paramsIn) {
				JSONObject params = ActivityUtil.putBaseParam(paramsIn, sp);
				params.put("areaCode", data.get("areaCode"));
				params.put("workarea", data.get("workarea"));
				params.put("handover", data.get("handover"));
				params.put("jhtype", CommonEnums.JhType.PTCK);
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_KSCK_POST).execute(params));
			}

		}, "omadroid");

	}

	/**
	 * One task per request: the enum picks the loading message, the service path and the page
	 * callback, and since an AsyncTask runs only once, each bridge call builds a new instance.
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
		protected JSONObject doInBackground(JSONObject... params) {
			JSONObject result;
			try {
				String response = URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), params[0]);
				result = JSON.parseObject(response);
				// A null parse result is pushed into the catch block so the page still receives an
				// object with status F instead of onPostExecute reading from null.
				if (result == null) throw new IllegalStateException();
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
			// Calls the page function named by the enum with the reply as an object literal; for a
			// callback cb and reply {"status":"S"} this evaluates javascript:cb({"status":"S"});
			// after the success sound.
			appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
		}
	}
}
