/*
 * Serves as the outbound menu screen: it loads out_main.html and seeds it with the last chosen
 * area, workarea and handover, the user's area, workarea, handover and menu permissions and the
 * handoverAreaFlag, all read from the IWMS preferences. The page can query staff through
 * QueryData, or open MdStaffActivity for a staff pick whose result is pushed back into the page.
 * It can also call toPage, which stores the current selection and starts the screen for the chosen
 * operation with those codes in a data extra. Back returns to HomeActivity.
 */
package com.alverix.iwms.scan;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.activitys.HomeActivity;
import com.alverix.iwms.scan.activitys.outstorage.OutStorageActivity;
import com.alverix.iwms.scan.activitys.recheck.ReCheckActivity;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

@SuppressLint("SetJavaScriptEnabled")
public class OutMainActivity extends CommonActivity {
	private SharedPreferences sp;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		sp = getSharedPreferences("IWMS", 0);
		JSONObject param = new JSONObject();
		param.put("out_main_change_area", sp.getString("out_main_change_area", "")); //保存上一次选中的大区
		param.put("out_main_change_workarea", sp.getString("out_main_change_workarea", "")); //保存上一次选中的营业部
		param.put("out_main_change_handover", sp.getString("out_main_change_handover", "")); //保存上一次选中的交接组
		param.put("areaList_", ActivityUtil.getAreaAuth(sp));
		param.put("workAreaList_", ActivityUtil.getWorkareaAuth(sp));
		param.put("handoverList_", ActivityUtil.getHandoverAuth(sp));
		param.put("menuList_", ActivityUtil.getMenuAuth(sp));
		param.put("handoverAreaFlag", ActivityUtil.getCurrentRegion(sp, "handoverAreaFlag"));
		// putSetting receives param before it is serialized, so anything it places there reaches
		// the page only because this call precedes toJSONString.
		ActivityUtil.putSetting(sp, param, "Set");
		onPageFinishedExecuteInitMethod(true, param.toJSONString());
		loadUrl("file:///android_asset/www/out_main.html");
		appView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void queryStaff(String paramsIn) {
				JSONObject params = ActivityUtil.putBaseParam(paramsIn, sp);
				params.put("whCode", ActivityUtil.getCurrentWarehouse(sp, "whCode"));
				params.put("regionCode", ActivityUtil.getCurrentRegion(sp, "regionCode"));
				runOnUiThread(() -> new QueryData(AsyncTaskEnums.MAIN_QUERY_STAFF).execute(params));
			}

			// 前往工号页面
			@JavascriptInterface
			public void toMdStaffPage(String btnType, String checked) {
				Intent intent = new Intent();
				JSONObject data = new JSONObject();
				// Drops the last three characters of btnType to form textId, e.g. "pickBtn"
				// becomes "pick"; btnType needs at least three characters or substring throws.
				data.put("textId", btnType.substring(0, btnType.length() - 3));
				data.put("valueList", JSONObject.parse(checked));
				intent.setClass(OutMainActivity.this, MdStaffActivity.class);
				intent.putExtra("data", data.toJSONString());
				// Request code 1 is matched in onActivityResult, and the staff screen must also
				// answer with result code 1 for its choice to reach the page.
				startActivityForResult(intent, 1);
			}

			@JavascriptInterface
			public void toPage(String type, String area, String workarea, String handover, String pickStaffCode) {
				// The selection is committed before any target opens so that the next onCreate
				// restores it, whichever operation was chosen.
				Editor editor = sp.edit();
				editor.putString("out_main_change_area", ActivityUtil.getByJsonStr(area, "areaCode", null));
				editor.putString("out_main_change_workarea", ActivityUtil.getByJsonStr(workarea, "workareaCode", null));
				editor.putString("out_main_change_handover", ActivityUtil.getByJsonStr(handover, "handoverCode", null));
				editor.commit();
				
				Intent intent = new Intent();
				JSONObject data = new JSONObject();
				if ("JH".equals(type)) {
					// For JH, net-point or XD sites with isUseNew set go to OutStorageActivity
					// instead; that branch returns early, so it gets no data extra.
					if((isNetPoint() || isXD()) && isUseNew()) {
						startActivity(new Intent(OutMainActivity.this, OutStorageActivity.class));
						return ;
					}
					intent.setClass(OutMainActivity.this, OutJhActivity.class);
					// JH also carries userDefined6 and industryType read from area, with "-1" and
					// "0" passed as the fallback argument, plus the parsed pickStaffCode.
					data.put("userDefined6", ActivityUtil.getByJsonStr(area, "userDefined6", "-1"));
					data.put("pickStaffCode", JSONObject.parse(pickStaffCode));
					data.put("industryType", ActivityUtil.getByJsonStr(area, "industryType", "0"));
				} else if ("ZX".equals(type)) {
					intent.setClass(OutMainActivity.this, OutZxActivity.class);
				} else if ("MQBD".equals(type)) {
					intent.setClass(OutMainActivity.this, OutVisaActivity.class);
				} else if ("JJ".equals(type)) {
					data.put("pickStaffCode", JSONObject.parse(pickStaffCode));
					// JJ and btnHandoverApply also get the area permission list as a separate
					// areaCodeList extra, outside the data JSON.
					intent.putExtra("areaCodeList", ActivityUtil.getAreaAuth(sp));
					intent.setClass(OutMainActivity.this, OutJJActivity.class);
				} else if ("HH".equals(type)) {
					intent.setClass(OutMainActivity.this, OutHhActivity.class);
				} else if ("TH".equals(type)) {
					data.put("pickStaffCode", JSONObject.parse(pickStaffCode));
					intent.setClass(OutMainActivity.this, OutThActivity.class);
				} else if ("KSCK".equals(type)) {
					intent.setClass(OutMainActivity.this, OutKsckActivity.class);
				} else if ("TZTM".equals(type)) {
					intent.setClass(OutMainActivity.this, OutTztmActivity.class);
				} else if ("HL".equals(type)) {
					intent.setClass(OutMainActivity.this, OutHlActivity.class);
				} else if ("YY".equals(type)) {
					intent.setClass(OutMainActivity.this, InSignActivity1.class);
				} else if ("btnHandoverApply".equals(type)) {
					// 交接管理-出港交接申请
					intent.putExtra("areaCodeList", ActivityUtil.getAreaAuth(sp));
					intent.setClass(OutMainActivity.this, HandoverApplyActivity.class);
					data.put("displayChooseBtn", true);
				} else if ("btnDeliverConfirm".equals(type)) {
					// 交接管理-出港交货确认
					intent.setClass(OutMainActivity.this, HandoverDeliverConfirmActivity.class);
				} else if ("btnReCheck".equals(type)) {
					// 复核出库确认
					intent.setClass(OutMainActivity.this, ReCheckActivity.class);
				}
				
				// Every branch except the early return shares these three codes, so targets such
				// as OutKsckActivity and OutThActivity read areaCode, workarea and handover from
				// the same data extra.
				data.put("areaCode", ActivityUtil.getByJsonStr(area, "areaCode", null));
				data.put("workarea", ActivityUtil.getByJsonStr(workarea, "workareaCode", null));
				data.put("handover", ActivityUtil.getByJsonStr(handover, "handoverCode", null));
				intent.putExtra("data", data.toJSONString());
				startActivity(intent);
			}

		}, "omadroid");

	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		// Only a reply to the staff request with result code 1 is forwarded; the extra is inserted
		// unquoted, so it must already be a JavaScript expression such as a JSON object.
		if (requestCode == 1 && resultCode == 1) {
			String message = data.getStringExtra("data");
			loadUrl("javascript:queryCheckStaffCallBack(" + message + ")");
		}
		super.onActivityResult(requestCode, resultCode, data);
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
				// Any exception from the post or the parse yields a local object carrying the
				// exception message as msg instead of a server reply.
				String response = URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), params[0]);
				result = JSON.parseObject(response);
			} catch (Exception e) {
				result = new JSONObject();
				result.put("success", "F");
				result.put("msg", e.getMessage());
			}
			return result;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			pd.cancel();
			// The success sound depends only on status being S; the page callback runs either way.
			if ("S".equals(result.getString("status"))) {
				playSuccessAudio();
			}
			appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always opens HomeActivity and finishes this screen, consuming the key instead of
		// returning to the activity below.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(OutMainActivity.this, HomeActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
