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

public class CxRwcxActivity extends CommonActivity {

	private SharedPreferences sp;
	private JSONObject data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = this.getSharedPreferences("IWMS", MODE_PRIVATE);
		data = JSONObject.parseObject(getIntent().getStringExtra("data"));
		this.onPageFinishedExecuteInitMethod(true, data.toJSONString());
		this.loadUrl("file:///android_asset/www/cx_rwcx.html");
		appView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void queryDataByMethod(String param, String type) {
				JSONObject pcInfos = ActivityUtil.putBaseParam(param, sp);
				if((type.equals(AsyncTaskEnums.CX_RWCX_PTCK_QUERY_LIST.name()) 
						|| type.equals(AsyncTaskEnums.CX_RWCX_PTCK_QUERY_DETAIL.name())
						|| type.equals(AsyncTaskEnums.CX_RWCX_YK_QUERY_LIST.name())) 
						&& "1".equals(pcInfos.getString("taskRange"))){
					pcInfos.remove("taskRange");
					pcInfos.put("areaCode", data.getString("areaCode"));
				}
				new QueryData(AsyncTaskEnums.valueOf(type)).execute(pcInfos);
			}

			@JavascriptInterface
			public void toWorkPage(String info, String type) {
				JSONObject pcInfos = ActivityUtil.putBaseParam(info, sp);
				Intent intent = new Intent();
				if ("PTCK".equals(type)) {
					JSONObject json = new JSONObject();
					json.put("areaCode", pcInfos.getString("areaCode"));
					json.put("workarea", pcInfos.getString("workarea"));
					json.put("handover", pcInfos.getString("handover"));
					json.put("handoverAreaFlag",
							pcInfos.getString("handoverAreaFlag"));
					json.put("queryFlag", "1");
					intent.putExtra("data", json.toJSONString());
					intent.setClass(CxRwcxActivity.this, OutJhActivity.class);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("out_jh_orderNo",
							pcInfos.getString("orderNo"));
					editor.putString("out_jh_orderType",
							pcInfos.getString("orderType"));
					editor.commit();
				} else if ("KCBG".equals(type)) {

				} else if ("BH".equals(type)) {

				} else if ("YK".equals(type)) {

				}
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
				String resultSrc = URLConnectionUtil
						.doPost(getServiceUrl(asyncTask.getServiceUrl()), pcInfos[0]);
				result = JSON.parseObject(resultSrc);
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
			appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "("
					+ result.toJSONString() + ");");
		}

	}
}
