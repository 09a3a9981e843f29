/*
 * Opens the handover exception entry page for one order. onCreate takes the JSON passed in the
 * intent's "data" extra, adds the saved out_jj_orderNo and the stored settings, and hands the
 * result to the page before loading handover_abnormal_entry.html. Through "omadroid", queryCarNos
 * posts the order number together with the extra's area code and handover value via QueryData and
 * the QUERY_CARNOS service. toPage saves the chosen order number and opens one of four entry
 * screens, passing on the original extra.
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

public class HandoverAbnormalEntryActivity extends CommonActivity {
	private SharedPreferences sp;
	private JSONObject data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = this.getSharedPreferences("IWMS", MODE_PRIVATE);
		// The launching intent must carry "data" as JSON object text. Otherwise data is null and
		// the put below fails.
		data = JSONObject.parseObject(getIntent().getStringExtra("data"));
		data.put("out_jj_orderNo", sp.getString("out_jj_orderNo", ""));
		ActivityUtil.putSetting(sp, data, "Set");
		this.onPageFinishedExecuteInitMethod(true, data.toJSONString());
		this.loadUrl("file:///android_asset/www/handover_abnormal_entry.html");
		appView.addJavascriptInterface(new Object() {

			@JavascriptInterface
			public void queryCarNos(String order4) {
				// built as JSON so quotes in order4 cannot break the parameter string
				JSONObject orderParam = new JSONObject();
				// String.valueOf turns a null order4 into the text "null" rather than failing.
				orderParam.put("order4", String.valueOf(order4));
				JSONObject pcInfos = ActivityUtil.putBaseParam(orderParam.toJSONString(), sp);
				pcInfos.put("areaCode", data.getString("areaCode"));
				// handover is copied as its raw JSON value, not converted to a string.
				pcInfos.put("hand", data.get("handover"));
				// Enum valueOf looks the constant up by exact name and throws if no constant
				// matches.
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.valueOf("QUERY_CARNOS")).execute(pcInfos));
			}

			@JavascriptInterface
			public void toPage(String type, String orderNo) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("orderNo", orderNo);
				// The order number is committed before the next screen starts, so that screen can
				// read it from preferences.
				editor.commit();
				Intent intent = new Intent();
				if ("btnChange".equals(type)) {
					intent.setClass(HandoverAbnormalEntryActivity.this, HandoverEntryChangeActivity.class);
				} else if ("btnLack".equals(type)) {
					intent.setClass(HandoverAbnormalEntryActivity.this, HandoverEntryLackActivity.class);
				} else if ("btnDamage".equals(type)) {
					intent.setClass(HandoverAbnormalEntryActivity.this, HandoverEntryDamageActivity.class);
				} else if ("btnFull".equals(type)) {
					intent.setClass(HandoverAbnormalEntryActivity.this, HandoverEntryFullActivity.class);
				}
				// The unchanged extra string is forwarded, not the data object with the fields
				// added here.
				intent.putExtra("data", getIntent().getStringExtra("data"));
				startActivity(intent);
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
				String resultSrc = URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), pcInfos[0]);
				result = JSON.parseObject(resultSrc);
			} catch (Exception e) {
				result = new JSONObject();
				// Failures are reported under "status" as "F", so they never match the "S" check
				// below.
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
			// The reply JSON is placed as a literal argument of the enum's callback, e.g.
			// cb({"status":"F","msg":"..."});
			appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
		}

	}
}
