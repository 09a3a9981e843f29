/*
 * Hosts the inbound main menu page in a WebView and routes the page's choices to other activities
 * or to back-end queries. onCreate seeds the page with the stored area, area and menu permissions
 * and warehouse type, then exposes script methods under omadroid. Staff and dock lookups run as
 * AsyncTasks whose results are pushed back into named page functions, and the staff picker
 * activity reports through onActivityResult. toPage saves the chosen area and dock in the IWMS
 * preferences before starting the target activity; InJscjActivity, for one, reads the saved area
 * back from there.
 */
package com.alverix.iwms.scan;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.activitys.instorage.InStorageActivity;
import com.alverix.iwms.scan.activitys.instorage.InStorageSimplifyActivity;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

public class InMainActivity extends CommonActivity {

  private SharedPreferences sp;
  
  @SuppressLint("JavascriptInterface")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    sp = this.getSharedPreferences("IWMS", Context.MODE_PRIVATE);
    JSONObject data = new JSONObject();
    data.put("in_main_change_area", sp.getString("in_main_change_area",""));
    data.put("areaList_", ActivityUtil.getAreaAuth(sp));
    data.put("menuList_", ActivityUtil.getMenuAuth(sp));
    data.put("whType", ActivityUtil.getCurrentWarehouse(sp,"whType","10"));
    ActivityUtil.putSetting(sp,data,"Set");
    onPageFinishedExecuteInitMethod(true,data.toJSONString());
    loadUrl("file:///android_asset/www/in_main.html");
    appView.addJavascriptInterface(new Object() {
      /**
       * queryStaff 查询作业员
       */
      @JavascriptInterface
      public void queryStaff(String data) {
        // The base fields from putBaseParam are extended with the current warehouse and region
        // codes before the query runs.
        JSONObject param = ActivityUtil.putBaseParam(data,sp);
        param.put("whCode",ActivityUtil.getCurrentWarehouse(sp,"whCode"));
        param.put("regionCode", ActivityUtil.getCurrentRegion(sp,"regionCode"));
        runOnUiThread(() -> new QueryData(AsyncTaskEnums.MAIN_QUERY_STAFF).execute(param));
      }
      /**toMdStaffPage 前往查询作业员页面*/
      @JavascriptInterface
      public void toMdStaffPage(String type,String data){
        Intent intent = new Intent();
        JSONObject param = new JSONObject();
        // textId is type with its last three characters removed, so abcdef gives abc, and type
        // needs at least three characters.
        param.put("textId", type.substring(0,type.length()-3));
        param.put("valueList", JSONObject.parse(data));
        intent.setClass(InMainActivity.this, MdStaffActivity.class);
        intent.putExtra("data",param.toJSONString());
        // Request code 1 ties the picker's answer to the check in onActivityResult.
        startActivityForResult(intent, 1);
      }
      @JavascriptInterface
      public void toPage(String type,String areaData,String docks,String clinks,String hoistmans) {
        SharedPreferences.Editor editor = sp.edit();
        // commit writes synchronously, so the area and dock codes are stored before any activity
        // started below can read them.
        editor.putString("in_main_change_area", ActivityUtil.getByJsonStr(areaData, "areaCode", null));
        editor.putString("in_main_change_dock", ActivityUtil.getByJsonStr(docks,"dockCode",null));
        editor.commit();
        putString("currentArea",areaData);
        Intent intent = new Intent();
        JSONObject data = new JSONObject();
        if ("SH".equals(type)) {
          // Network-point or XD areas with the new flow enabled go to InStorageActivity and return
          // early, without a data extra.
          if ((isNetPoint()||isXD())&&isUseNew()) {
            startActivity(new Intent().setClass(InMainActivity.this,InStorageActivity.class));
            return;
          }
          String userDefined20 = ActivityUtil.getByJsonStr(areaData,"userDefined20",null);
          String instorageStrategy = ActivityUtil.getByJsonStr(areaData,"instorageStrategy",null);
          // Only userDefined20 of 2 together with instorageStrategy of 1 selects the simplified
          // screen; any other pair, missing values included, uses InShActivity.
          if("2".equals(userDefined20) && "1".equals(instorageStrategy)){//一件入库
            intent.setClass(InMainActivity.this, InStorageSimplifyActivity.class);
          }else{//正常入库
            intent.setClass(InMainActivity.this, InShActivity.class);
          }
          data.put("userDefined2",ActivityUtil.getCurrentRegion(sp,"userDefined2"));
          data.put("userDefined3",ActivityUtil.getCurrentRegion(sp,"userDefined3"));
          data.put("instorageStrategy",ActivityUtil.getByJsonStr(areaData,"instorageStrategy","0"));
          // The clinks and hoistmans strings are parsed as JSON and sent as shelveStaffCode and
          // loadStaffCode.
          data.put("shelveStaffCode",JSONObject.parse(clinks));
          data.put("loadStaffCode",JSONObject.parse(hoistmans));
          data.put("industryType",ActivityUtil.getByJsonStr(areaData,"industryType","0"));
          data.put("dockCode",ActivityUtil.getByJsonStr(docks,"dockCode",null));
          data.put("userDefined4",ActivityUtil.getByJsonStr(areaData,"userDefined4","0"));
        }else if ("SJ".equals(type)) {
          data.put("instorageStrategy",ActivityUtil.getByJsonStr(areaData,"instorageStrategy","0"));
          data.put("industryType",ActivityUtil.getByJsonStr(areaData,"industryType","0"));
          intent.setClass(InMainActivity.this, InSjActivity.class);
        }else if ("HT".equals(type)){
          intent.setClass(InMainActivity.this, InHtActivity.class);
        }else if ("CT".equals(type)){
          intent.setClass(InMainActivity.this, InCtActivity.class);
        }else if ("CX".equals(type)){
          intent.setClass(InMainActivity.this, InCxActivity.class);
        }else if ("MQ".equals(type)){
          intent.setClass(InMainActivity.this, InVisaActivity.class);
        }else if ("JSCJ".equals(type)){
          intent.setClass(InMainActivity.this, InJscjActivity.class);
        }else if ("LXDC".equals(type)){
          intent.setClass(InMainActivity.this, HandoverReverseWareHouseActivity.class);
        }
        // Every route that reaches this point adds the area code, so branches that set no fields
        // of their own still pass areaCode in the data extra.
        data.put("areaCode", ActivityUtil.getByJsonStr(areaData, "areaCode", null));
        intent.putExtra("data", data.toJSONString());
        startActivity(intent);
      }
      @JavascriptInterface
      public void queryDock(String areaCode){
        runOnUiThread(() -> new QueryDockTask().execute(areaCode));
      }
    }, "omadroid");
  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if(requestCode == 1 && resultCode == 1){
      // The picker's data extra is spliced into the script unquoted, so it must already be a JSON
      // literal.
      loadUrl("javascript:queryCheckStaffCallBack("+data.getStringExtra("data")+")");
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Posts one JSON object to the enum's service URL behind a loading dialog and sends the whole
   * response to the page function the enum names; the success sound plays only when status is S.
   */
  class QueryData extends AsyncTask<JSONObject, Integer, JSONObject> {
    private ProgressDialog pd;
    private AsyncTaskEnums asyncTask;

    QueryData(AsyncTaskEnums asyncTask) {
      this.asyncTask = asyncTask;
    }

    @Override protected void onPreExecute() {
      super.onPreExecute();
      pd = showLoading(asyncTask.getMessage());
    }

    @Override protected JSONObject doInBackground(JSONObject... params) {
      JSONObject object;
      try {
        object = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), params[0]));
      } catch (Exception e) {
        object = new JSONObject();
        object.put("success", "F");
        object.put("msg", e.getMessage());
      }
      return object;
    }

    @Override protected void onPostExecute(JSONObject result) {
      super.onPostExecute(result);
      pd.cancel();
      if ("S".equals(result.getString("status"))) {
        playSuccessAudio();
      }
      appView.loadUrl(
          "javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
    }
  }


  class QueryDockTask extends AsyncTask<String, Integer, JSONObject>{
    private ProgressDialog pd;
    @Override protected void onPreExecute() {
      super.onPreExecute();
      pd = showLoading("月台获取中，请稍等");
    }

    @Override protected JSONObject doInBackground(String... params) {
      JSONObject result = new JSONObject();
      try {
        JSONObject param = new JSONObject();
        param.put("whCode", ActivityUtil.getCurrentWarehouse(sp,"whCode"));
        param.put("regionCode",  ActivityUtil.getCurrentRegion(sp,"regionCode"));
        // The page's area code goes in userDefined3, and userDefined7 is fixed at 1.
        param.put("userDefined3",params[0]);
        param.put("userDefined7","1");
        param.put("sign", sp.getString("sign",""));
        param.put("user", sp.getString("user",""));
        // The response body must be a JSON array; on any failure the exception is only printed,
        // and the page receives {} with no dockList_.
        result.put("dockList_",JSON.parseArray(URLConnectionUtil.doPost(getServiceUrl("rf/queryDock"), param)));
      } catch (Exception e) {
        e.printStackTrace();
      }
      return result;
    }

    @Override protected void onPostExecute(JSONObject result) {
      super.onPostExecute(result);
      pd.cancel();
      appView.loadUrl("javascript:queryDockCallBack("+result.toJSONString()+")");
    }
  }

}
