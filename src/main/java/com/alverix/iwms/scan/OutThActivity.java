/*
 * Runs the out_th.html page, opened from the outbound menu with type TH, using the area, workarea,
 * handover and pickStaffCode passed in the data extra. Before the page loads, one of workarea or
 * handover is blanked according to the region's handoverAreaFlag, and the adjusted data is handed
 * to the page. The page can look up an order by number and confirm it. Both go through QueryData,
 * which posts to the enum's service and calls the enum's page callback with the reply.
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
import com.alverix.iwms.scan.common.CommonEnums;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

@SuppressLint("SetJavaScriptEnabled")
public class OutThActivity extends CommonActivity {
	private SharedPreferences sp;
	private JSONObject data;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sp = getSharedPreferences("IWMS", 0);
		data = JSONObject.parseObject(getIntent().getStringExtra("data"));
		
		// 按交接组标识清空工作区或交接组
		String handoverAreaFlag = ActivityUtil.getCurrentRegion(sp, "handoverAreaFlag");
		// When the flag equals the HANDOVER code only the handover is kept, otherwise only the
		// workarea, so both bridge calls send at most one of the two as non-empty.
		if (CommonEnums.PickType.HANDOVER.getCode().equals(handoverAreaFlag)) {
			data.put("workarea", "");
		} else {
			data.put("handover", "");
		}
		// Runs after the blanking so the settings are added to the adjusted data that the page and
		// the bridge calls share.
		ActivityUtil.putSetting(sp, data, "Set");
		
		onPageFinishedExecuteInitMethod(true, data.toJSONString());
		loadUrl("file:///android_asset/www/out_th.html");
		appView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void getInfoByOrderNo(String orderNo) {
				// There are no page parameters here, so putBaseParam gets null; the order number
				// and order type TD are added directly.
				JSONObject params = ActivityUtil.putBaseParam(null, sp);
				params.put("areaCode", data.get("areaCode"));
				params.put("workarea", data.get("workarea"));
				params.put("handover", data.get("handover"));
				params.put("orderNo", orderNo);
				params.put("orderType", CommonEnums.OrderType.TD.name());
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_TH_TD_QUERY).execute(params));
			}

			@JavascriptInterface
			public void confirmTh(String paramsIn) {
				JSONObject params = ActivityUtil.putBaseParam(paramsIn, sp);
				params.put("areaCode", data.get("areaCode"));
				params.put("workarea", data.get("workarea"));
				params.put("handover", data.get("handover"));
				params.put("orderType", CommonEnums.OrderType.TD.name());
				// Order and pick types are sent as the enum names, the strings "TD" and "PTCK".
				params.put("jhtype", CommonEnums.JhType.PTCK.name());
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_TH_CONFIRM).execute(params));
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
