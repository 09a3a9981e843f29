package com.alverix.iwms.scan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

public class Cx_bhrwActivity extends CommonActivity {

	private SharedPreferences sp;
	private JSONObject data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = this.getSharedPreferences("IWMS", MODE_PRIVATE);
		appView.loadUrl("file:///android_asset/www/cx_ykcx.html");
		data =JSONObject.parseObject(this.getIntent().getStringExtra("data"));
		appView.addJavascriptInterface(new Object() {

			@JavascriptInterface
			public void toPageData(String param) {
				JSONObject pcInfos = ActivityUtil.putBaseParam(param, sp);
				new QueryOrderPtckSCTM().execute(pcInfos);
			}
			
			@JavascriptInterface
			public void querySnList(String param) {
				JSONObject pcInfos = JSONObject.parseObject(param);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("kn_bg_order_no", pcInfos.getString("orderNo"));
				editor.commit();
				
				Intent intent = new Intent();
				intent.putExtra("data", data.toJSONString());
				intent.setClass(Cx_bhrwActivity.this, KnBgActivity.class);
				Cx_bhrwActivity.this.startActivity(intent);
			}
			
		}, "omadroid");
	}

	class QueryOrderPtckSCTM extends AsyncTask<JSONObject, Integer, JSONObject> {

		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = showLoading("删除条码");
		}

		@Override
		protected JSONObject doInBackground(JSONObject... pcInfos) {
			JSONObject result = null;
			try {
				Log.d("GOMA", pcInfos[0].toJSONString());
				String objStr = URLConnectionUtil.doPost(getServiceUrl("rf/querySelect"), pcInfos[0]);
				result = JSON.parseObject(objStr);
			} catch (Exception e) {
				result = new JSONObject();
				result.put("status", "F");
				result.put("msg", e.getLocalizedMessage());
			}
			Log.d("GOMA", result.toJSONString());
			return result;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			pd.cancel();
			if ("S".equals(result.getString("status"))) {
				playSuccessAudio();
			}
			appView.loadUrl("javascript:queryStockCallBack(" + result.toJSONString() + ");");
		}

	}

}
