/*
 * Binds a sign-in record from a WebView page. The page's deposit call, exposed as "omadroid", adds
 * base parameters and runs SaveVisa. SaveVisa posts to the fixed "rf/rksignBind" service and
 * returns the reply to the page's queryStockCallBack function.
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
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

//签收绑定
public class InVisaActivity extends CommonActivity
{
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.sp = this.getSharedPreferences("IWMS", Context.MODE_PRIVATE);

		loadUrl("file:///android_asset/www/in_visa.html");

		appView.addJavascriptInterface(new Object()
		{
			@SuppressWarnings("unused")
			@JavascriptInterface
			public void deposit(String paramsIn)
			{
				JSONObject json = ActivityUtil.putBaseParam(paramsIn, sp);
				// runOnUiThread is used because bridge calls arrive off the main thread and
				// AsyncTask must be started there.
				runOnUiThread(() -> new SaveVisa().execute(json));
			}
		}, "omadroid");
	}

	class SaveVisa extends AsyncTask<JSONObject, Integer, JSONObject>
	{

		private ProgressDialog pd;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			this.pd = showLoading("正在绑定");
		}

		@Override
		protected JSONObject doInBackground(JSONObject... params)
		{
			JSONObject result = new JSONObject();
			try
			{
				// The service path and loading text are fixed here instead of coming from
				// AsyncTaskEnums.
				String url = getServiceUrl("rf/rksignBind");
				result = JSON.parseObject(URLConnectionUtil.doPost(url, params[0]));
			}
			catch (Exception e)
			{
				// Status F and the exception message are written into the result object that is
				// current when the exception is thrown.
				result.put("status", "F");
				result.put("msg", e.getLocalizedMessage());
			}

			return result;
		}

		@Override
		protected void onPostExecute(JSONObject result)
		{
			super.onPostExecute(result);
			this.pd.cancel();
			if ("S".equals(result.getString("status")))
			{
				playSuccessAudio();
			}

			// The success sound plays only for status "S"; the page receives every reply,
			// including failures.
			appView.loadUrl("javascript:queryStockCallBack(" + result.toJSONString() + ")");
		}
	}
}
