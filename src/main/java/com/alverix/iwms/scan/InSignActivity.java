/*
 * Runs a tally sign-in screen whose UI is a WebView page. The page calls the methods exposed to
 * JavaScript as "omadroid", and each one adds base parameters with ActivityUtil.putBaseParam and
 * starts a QueryData task for one AsyncTaskEnums entry. QueryData posts to that entry's service
 * off the UI thread and passes the parsed reply to the entry's JavaScript callback. The order
 * number last sent through numbers is stored in the "IWMS" preferences and merged into the page's
 * start data on the next launch.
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

//理货签收
public class InSignActivity extends CommonActivity
{
	private SharedPreferences sp;

	private JSONObject data;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.sp = this.getSharedPreferences("IWMS", Context.MODE_PRIVATE);

		// 解析原始数据

		this.data = JSONObject.parseObject(this.getIntent().getStringExtra("data"));
		// Restores the order number that numbers() last saved, or an empty string if none has been
		// saved yet.
		this.data.put("in_sign_orderNo", this.sp.getString("in_sign_orderNo", ""));

		// Called before loadUrl, so the start data, including the restored order number, is ready
		// before the page is loaded.
		this.onPageFinishedExecuteInitMethod(true, data.toJSONString());
		this.loadUrl("file:///android_asset/www/in_sign.html");

		appView.addJavascriptInterface(new Object()
		{
			@SuppressWarnings("unused")
			@JavascriptInterface
			public void numbers(String params)
			{
				JSONObject json = ActivityUtil.putBaseParam(params, sp);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("in_sign_orderNo", json.getString("orderNo"));
				// commit writes synchronously, so the order number is stored before the query
				// below starts.
				editor.commit();
				// JavaScript interface methods run off the main thread, and AsyncTask.execute must
				// be called on it, hence runOnUiThread.
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.IN_SIGN_TD).execute(json));
			}

			@SuppressWarnings("unused")
			@JavascriptInterface
			public void queryInfoByOrderNo(String params)
			{
				JSONObject json = ActivityUtil.putBaseParam(params, sp);
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.IN_SIGN_INFO).execute(json));
			}

			@SuppressWarnings("unused")
			@JavascriptInterface
			public void confirmSign(String params)
			{
				JSONObject json = ActivityUtil.putBaseParam(params, sp);
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.IN_SIGN_CONFIRM).execute(json));
			}

		}, "omadroid");
	}

	class QueryData extends AsyncTask<JSONObject, Integer, JSONObject>
	{

		private ProgressDialog pd;

		private AsyncTaskEnums asyncTask;

		QueryData(AsyncTaskEnums asyncTask)
		{
			this.asyncTask = asyncTask;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			this.pd = showLoading(this.asyncTask.getMessage());
		}

		@Override
		protected JSONObject doInBackground(JSONObject... params)
		{
			JSONObject result;

			try
			{
				String url = getServiceUrl(this.asyncTask.getServiceUrl());
				result = JSON.parseObject(URLConnectionUtil.doPost(url, params[0]));
			}
			catch (Exception e)
			{
				// Any failure, such as a network error or an unparsable reply, becomes
				// {"status":"F","msg":...}, so the page callback still receives an object.
				result = new JSONObject();
				result.put("status", "F");
				result.put("msg", e.getMessage());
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

			// The reply is inlined as a JavaScript literal, for example
			// callback({"status":"S",...}); the success sound plays only when status is "S".
			appView.loadUrl("javascript:" + this.asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
		}
	}
}
