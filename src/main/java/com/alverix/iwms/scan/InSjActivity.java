/*
 * Runs a tally put-away screen as a WebView page. The page calls the "omadroid" methods to look up
 * shelf areas, trays, pending trays and empty locations, to confirm a tray, or to open the stock
 * screen. Each lookup adds base parameters plus the areaCode from the intent data and runs one of
 * three AsyncTask types. QueryData passes the server reply through unchanged. QueryShelfAreaInfo
 * adds the shelf area saved by the last confirm. ConfirmTrayInfo turns the reply into an S/X/F
 * status and decides whether the page should go back. When the screen was opened with a tray
 * number, it returns result code 1 to its caller.
 */
package com.alverix.iwms.scan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

//理货上架
public class InSjActivity extends CommonActivity
{
	private SharedPreferences sp;

	private JSONObject data;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		this.sp = this.getSharedPreferences("IWMS", Context.MODE_PRIVATE);
		super.onCreate(savedInstanceState);

		this.data = JSONObject.parseObject(this.getIntent().getStringExtra("data"));

		// Runs before data is serialized for the page, so any keys it puts into data reach the
		// page start data and the later lookups on data.
		ActivityUtil.putSetting(this.sp, this.data, "InSh");

		this.onPageFinishedExecuteInitMethod(true, this.data.toJSONString());

		this.loadUrl("file:///android_asset/www/in_sj.html");

		this.appView.addJavascriptInterface(new Object()
		{
			// 查询货架区域
			@SuppressWarnings("unused")
			@JavascriptInterface
			public void queryShelfArea()
			{
				// No page parameters are passed in here; only the base parameters and the area are
				// sent.
				JSONObject json = ActivityUtil.putBaseParam(null, sp);
				json.put("areaCode", data.get("areaCode"));
				runOnUiThread(() -> new QueryShelfAreaInfo(AsyncTaskEnums.RK_SJ_QUERY_SHELF).execute(json));
			}

			// 查询托盘
			@SuppressWarnings("unused")
			@JavascriptInterface
			public void queryTrayByNo(String params)
			{
				JSONObject json = ActivityUtil.putBaseParam(params, sp);
				// The flag is sent to the server as the string "1" or "0".
				if (data.getBoolean("RK_ZP_PL_SJ"))
				{
					json.put("isRkZpPlSj", "1");
				}
				else
				{
					json.put("isRkZpPlSj", "0");

				}

				json.put("areaCode", data.get("areaCode"));
				// The dock code is read from the preferences each time and is empty if it has
				// never been saved; operaType is always "10" for tray lookups here.
				json.put("dockCode", sp.getString("in_main_change_dock", ""));
				json.put("operaType", "10");
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.RK_SJ_QUERY_TRAY_INFO).execute(json));
			}

			// 查询托盘 通过产品编码
			@SuppressWarnings("unused")
			@JavascriptInterface
			public void queryTrayByNoProductCode(String params)
			{

				JSONObject json = ActivityUtil.putBaseParam(params, sp);

				if (data.getBoolean("RK_ZP_PL_SJ"))
				{
					json.put("isRkZpPlSj", "1");
				}
				else
				{
					json.put("isRkZpPlSj", "0");

				}

				json.put("areaCode", data.get("areaCode"));
				json.put("dockCode", sp.getString("in_main_change_dock", ""));
				json.put("operaType", "10");
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.RK_SJ_QUERY_TRAY_PRODUCTCODE_INFO).execute(json));
			}

			// 查询托盘 通过货架区域
			@SuppressWarnings("unused")
			@JavascriptInterface
			public void queryTrayByShelfArea(String params)
			{
				JSONObject json = ActivityUtil.putBaseParam(params, sp);
				json.put("areaCode", data.get("areaCode"));
				json.put("operaType", "10");
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.RK_SJ_QUERY_TRAY_SHELF_AREA).execute(json));
			}

			// 查询待上架托盘列表
			@SuppressWarnings("unused")
			@JavascriptInterface
			public void queryTrayListWsj(String params)
			{
				JSONObject json = ActivityUtil.putBaseParam(params, sp);
				json.put("areaCode", data.get("areaCode"));
				json.put("pageSize", 10);
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.RK_SJ_QUERY_TRAY_LIST).execute(json));
			}

			// 到库存查询页面
			@SuppressWarnings("unused")
			@JavascriptInterface
			public void toKcPage(String productCode)
			{
				// The stock screen gets a "data" extra only when a non-empty product code is
				// given; otherwise it opens without one.
				Intent toIntent = new Intent(InSjActivity.this, CxKccxActivity.class);
				if (productCode != null && !productCode.isEmpty())
				{
					JSONObject json1 = new JSONObject();
					json1.put("productCode", productCode);
					json1.put("areaCode", data.get("areaCode"));
					toIntent.putExtra("data", json1.toJSONString());
				}
				InSjActivity.this.startActivity(toIntent);
			}

			// 查询空库位编码
			@SuppressWarnings("unused")
			@JavascriptInterface
			public void queryNullLocCode(String params)
			{
				JSONObject json = ActivityUtil.putBaseParam(params, sp);
				json.put("areaCode", data.get("areaCode"));
				// Only the first page of at most 50 empty locations is requested.
				json.put("currentPage", 1);
				json.put("pageSize", 50);
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.RK_SJ_QUERY_NULL_LOC).execute(json));
			}

			@SuppressWarnings("unused")
			@JavascriptInterface
			public void cnfirmTray(String params)
			{
				JSONObject json = ActivityUtil.putBaseParam(params, sp);
				json.put("areaCode", data.get("areaCode"));
				json.put("jhType", CommonEnums.JhType.PTRK.name());
				// 更新缓存中的货架区域
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("in_sj_shelfArea", json.get("shelfArea") != null ? json.getString("shelfArea") : "");
				editor.commit();

				runOnUiThread(() -> new ConfirmTrayInfo(AsyncTaskEnums.RK_SJ_CONFIRM_TRAY).execute(json));
			}

			@SuppressWarnings("unused")
			@JavascriptInterface
			public void toBackPage(boolean confirmTrayInfoResult)
			{
				Intent returnIntent = new Intent();
				// The confirm flag is reported only when isNotBack accepts the tray number from
				// the intent data; result code 1 is set in either case.
				if (ActivityUtil.isNotBack(data.getString("trayNo")))
				{
					returnIntent.putExtra("confirmTrayInfoResult", confirmTrayInfoResult);
				}
				InSjActivity.this.setResult(1, returnIntent);
				InSjActivity.this.finish();

			}

		}, "omadroid");
	}

	@Override
	public void onBackPressed()
	{
		// When getWinDoms() is empty and isNotBack accepts the tray number, the caller receives
		// confirmTrayInfoResult false before the default back handling runs.
		if (super.getWinDoms().size() == 0 && ActivityUtil.isNotBack(this.data.getString("trayNo")))
		{
			Intent returnIntent = new Intent();
			returnIntent.putExtra("confirmTrayInfoResult", false);
			this.setResult(1, returnIntent);
		}

		super.onBackPressed();
	}

	class ConfirmTrayInfo extends AsyncTask<JSONObject, Integer, JSONObject>
	{

		private ProgressDialog pd;

		private AsyncTaskEnums asyncTask;

		ConfirmTrayInfo(AsyncTaskEnums asyncTask)
		{
			super();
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
				// 是否返回上一页
				result = new JSONObject();
				// toBack starts false and becomes true only after a successful confirm on a screen
				// opened with a non-empty tray number.
				result.put("toBack", false);

				String url = getServiceUrl(asyncTask.getServiceUrl());
				JSONObject resultReturn = JSON.parseObject(URLConnectionUtil.doPost(url, params[0]));
				// A missing "success" key unboxes null and throws, so such a reply ends in the
				// catch below as status F.
				if ((Boolean) resultReturn.get("success"))
				{
					result.put("status", "S");
					// 带托盘号进入时返回上一页
					if (data.get("trayNo") != null && !"".equals(data.get("trayNo")))
					{
						result.put("toBack", true);
					}
				}
				else if ("412".equals(resultReturn.getString("resultCode")))
				{
					// A failed reply with resultCode "412" is reported as status "X", which is
					// kept apart from other failures as "F".
					result.put("status", "X");
				}
				else
				{
					result.put("status", "F");
				}

				// For example, resultCode 412 with resultMsg "m" gives msg "412-m".
				result.put("msg", resultReturn.get("resultCode") + "-" + resultReturn.get("resultMsg"));
			}
			catch (Exception e)
			{
				// A new object replaces the partial result, so toBack is absent on failure.
				result = new JSONObject();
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

			appView.loadUrl("javascript:" + this.asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
		}
	}

	// 异步查询公共工具
	class QueryData extends AsyncTask<JSONObject, Integer, JSONObject>
	{

		private ProgressDialog pd;

		private AsyncTaskEnums asyncTask;

		QueryData(AsyncTaskEnums asyncTask)
		{
			super();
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
				// The reply is passed to the page unchanged, so the page reads the server's own
				// fields.
				result = JSON.parseObject(URLConnectionUtil.doPost(url, params[0]));
			}
			catch (Exception e)
			{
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

			appView.loadUrl("javascript:" + this.asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
		}
	}

	// 取货架缓存 Task
	class QueryShelfAreaInfo extends AsyncTask<JSONObject, Integer, JSONObject>
	{

		private ProgressDialog pd;

		private AsyncTaskEnums asyncTask;

		QueryShelfAreaInfo(AsyncTaskEnums asyncTask)
		{
			super();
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
			JSONObject result = new JSONObject();
			try
			{
				String url = getServiceUrl(asyncTask.getServiceUrl());
				result = JSON.parseObject(URLConnectionUtil.doPost(url, params[0]));
				// The saved default is added to the server reply on the worker thread; it is an
				// empty string until cnfirmTray has stored a shelf area.
				result.put("defaultShelfArea", sp.getString("in_sj_shelfArea", ""));
			}
			catch (Exception e)
			{
				result = new JSONObject();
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

			appView.loadUrl("javascript:" + this.asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
		}
	}
}
