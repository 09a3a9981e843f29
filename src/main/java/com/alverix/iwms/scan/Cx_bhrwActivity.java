/*
 * Loads the cx_ykcx.html page and keeps the intent's "data" JSON. toPageData posts the page's JSON
 * to rf/querySelect in QueryOrderPtckSCTM and gives the result to the page's queryStockCallBack.
 * querySnList saves the chosen orderNo under "kn_bg_order_no" and opens KnBgActivity. It passes
 * this screen's data along so the page opened next can return with it.
 */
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
		sp = getSharedPreferences("IWMS", MODE_PRIVATE);
		String url = "file:///android_asset/www/cx_ykcx.html";
        // Loaded through appView directly, and no init payload is registered for this page.
        appView.loadUrl(url);

		// Parsed after the load starts; the field is read only when querySnList runs later.
		this.data = JSONObject.parseObject(this.getIntent().getStringExtra("data"));

        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void toPageData(String pageData){
            	// The page's JSON goes through putBaseParam before it is posted.
            	JSONObject jsonParams = ActivityUtil.putBaseParam(pageData, sp);
            	runOnUiThread(() -> new QueryOrderPtckSCTM().execute(jsonParams));
            }

			@JavascriptInterface
			public void querySnList(String pageData){   //保存选中单号并跳转页面
				// pageData must be a JSON object that holds orderNo.
				JSONObject jsonData = JSONObject.parseObject(pageData);
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("kn_bg_order_no", jsonData.getString("orderNo"));
				// commit is synchronous, so the order number is saved before KnBgActivity starts.
				edit.commit();
				Intent intent = new Intent();
				intent.putExtra("data", data.toJSONString());//传递父级页面的数据 以供返回使用
				intent.setClass(Cx_bhrwActivity.this, KnBgActivity.class);
				startActivity(intent);
			}
        }, "omadroid");
	}

	// 查询列表数据
    class QueryOrderPtckSCTM extends AsyncTask<JSONObject, Integer, JSONObject>{
    	private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = showLoading("\u5220\u9664\u6761\u7801");
		}

		@Override
		protected JSONObject doInBackground(JSONObject... params) {

			JSONObject result;
			try {
				Log.d("GOMA",params[0].toJSONString());
				// Parameters and response are both logged under the "GOMA" tag.
				result = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl("rf/querySelect"), params[0]));
			} catch (Exception e) {
				// A failed post or parse becomes a status "F" object with the localized message,
				// so the page always receives a status.
				result = new JSONObject();
		    	result.put("status", "F");
		    	result.put("msg", e.getLocalizedMessage());
			}
			Log.d("GOMA",result.toJSONString());

			return result;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			pd.cancel();

			// Only status "S" plays the success sound; the result goes to queryStockCallBack
			// whatever the status.
			if("S".equals(result.getString("status"))){
				playSuccessAudio();
			}

            // 后台返回的数据 传递给页面
			appView.loadUrl("javascript:queryStockCallBack(" + result.toJSONString() + ");");
		}
    }
}
