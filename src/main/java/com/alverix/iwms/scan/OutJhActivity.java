/*
 * Runs the outbound picking screen: it hosts the local page out_jh.html in the WebView and links
 * it to backend services through a JavaScript bridge named "omadroid". onCreate builds the shared
 * JSON `data` from the launching intent's "data" extra and from SharedPreferences. It hands `data`
 * to the page as init data, and it prepares a one-shot order query when the intent carries orderNo
 * and orderType. Each bridge method adds base parameters and area, handover or work-area values
 * taken from `data`, then starts one of three AsyncTask classes on the UI thread. Each task POSTs
 * the JSON to a service URL and passes the parsed reply to a page JavaScript callback through a
 * javascript: URL. Scanner results and results from child activities return to the page the same
 * way, and several bridge methods write keys into `data` that later navigations then carry along.
 */
package com.alverix.iwms.scan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.permissions.Permission;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.common.CommonEnums;
import com.alverix.iwms.scan.common.PermissionUtil;
import com.alverix.iwms.scan.common.QrManager;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.SoftKeyboardUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

/**
 * Each bridge method below reads `data`, `sp` and `getIntent()` from this activity, so they all
 * see the state that onCreate built.
 */
public class OutJhActivity extends CommonActivity {
    private SharedPreferences sp;
    /**
     * Merged request context: the intent's "data" JSON plus values from preferences. Bridge
     * methods read areaCode, handover and workarea from it, and toPage(String), tzmq and
     * queryKcByProCode write into it, so those keys stay for every later call.
     */
    private JSONObject data;
    /**
     * Request code for the staff picker, matched in onActivityResult; tzmq uses the literal 1 for
     * the tray activity.
     */
    private final static int REQUEST_CODE_SELECT_STAFF = 3;
    /**
     * True only when the launch intent had both orderNo and orderType extras.
     */
    private boolean isQuickTD = false;
    /**
     * Set once the page reports that it is ready through the bridge's onCreated.
     */
    private boolean isH5OnCreated = false;
    /**
     * Query payload built in onCreate for the quick-order case and sent once the page calls
     * onCreated.
     */
    private JSONObject tdJsonObj = null;

    @SuppressWarnings("Convert2Lambda")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Private preferences file "IWMS" holds the last order number and type, region and
        // warehouse choices, user and device id.
        sp = getSharedPreferences("IWMS", MODE_PRIVATE);
        // Expects the launching intent to carry a JSON string in "data"; every put below writes
        // into the object parsed from it.
        data = JSONObject.parseObject(getIntent().getStringExtra("data"));
        // Restores the last order number and type so the page can show them again; the quick-order
        // branch below overwrites both.
        data.put("out_jh_orderNo", sp.getString("out_jh_orderNo", ""));
        data.put("out_jh_orderType", sp.getString("out_jh_orderType", ""));
        data.put("queryFlag", data.getString("queryFlag"));
        // Warehouse type falls back to "10" when no current warehouse value is stored.
        data.put("whType", ActivityUtil.getCurrentWarehouse(sp, "whType", "10"));
        data.put("userDefined1", ActivityUtil.getCurrentRegion(sp, "userDefined1"));
        data.put("in_main_change_area", sp.getString("in_main_change_area", ""));
        /*交接区编码及标志*/
        data.put("in_sh_regionCode", ActivityUtil.getCurrentRegion(sp, "regionCode"));
        data.put("out_main_change_area", sp.getString("out_main_change_area", ""));
        data.put("user", sp.getString("user", ""));
        // The region's handover flag decides which of the two location codes stays: for the
        // HANDOVER code the work area is blanked, otherwise the handover code is. Bridge methods
        // forward both keys, so the blanked one goes out as an empty string.
        String handoverAreaFlag = ActivityUtil.getCurrentRegion(sp, "handoverAreaFlag");
        data.put("handoverAreaFlag", handoverAreaFlag);
        if (CommonEnums.PickType.HANDOVER.getCode().equals(handoverAreaFlag)) {
            data.put("workarea", "");
        } else {
            data.put("handover", "");
        }
        // Quick-order path: both extras must be present, or nothing is prepared and the page waits
        // for a manual order entry.
        if (getIntent().hasExtra("orderNo") && getIntent().hasExtra("orderType")) {
            isQuickTD = true;
            String orderNo = getIntent().getStringExtra("orderNo");
            String orderType = getIntent().getStringExtra("orderType");
            // 传到页面
            data.put("out_jh_orderNo", orderNo);
            data.put("out_jh_orderType", orderType);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("orderType", orderType);
            jsonObject.put("tdflag", "TD");
            // userDefined6 must be a numeric string, or parseInt throws inside onCreate. For "0"
            // or "5" outStockFlag "F" is added; for "-1" the flag is left out.
            if (Integer.parseInt(data.getString("userDefined6")) > -1) {
                jsonObject.put("outStockFlag", "F");
            }
            // 参数放入tdJsonObj
            tdJsonObj = ActivityUtil.putBaseParam(jsonObject.toJSONString(), sp);
            tdJsonObj.put("areaCode", data.get("areaCode"));
            tdJsonObj.put("jhtype", CommonEnums.JhType.PTCK.name());
            tdJsonObj.put("handover", data.get("handover"));
            tdJsonObj.put("workarea", data.get("workarea"));
            // Saves the order with a synchronous commit, so the next launch restores it at the top
            // of onCreate.
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("out_jh_orderNo", orderNo);
            editor.putString("out_jh_orderType", orderType);
            editor.commit();
        }
        ActivityUtil.putSetting(sp, data, "OutJh");
        ActivityUtil.putSetting(sp, data, "Set");
        data.put("isPda", isPDA());
        onPageFinishedExecuteInitMethod(true, data.toJSONString());
        appView.loadUrl("file:///android_asset/www/out_jh.html");
        // Methods marked @JavascriptInterface are called on a WebView background thread, not the
        // main thread. That is why each one posts the AsyncTask start through runOnUiThread, since
        // AsyncTask.execute must run on the main thread.
        appView.addJavascriptInterface(new Object() {
            @SuppressWarnings("unused")
            @JavascriptInterface
            public void onCreated() {
                // The quick query waits for this signal so its result callback exists on the page.
                // tdJsonObj is not cleared afterwards, so every later onCreated call sends it
                // again.
                isH5OnCreated = true;
                if (isQuickTD && tdJsonObj != null) {
                    runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_JH_TD).execute(tdJsonObj));
                }
            }

            @SuppressWarnings("unused")
            @JavascriptInterface
            public void hideKeyboard() {
                // Hides the soft keyboard 300 ms after the page asks, through SoftKeyboardUtil.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SoftKeyboardUtil.hideKeyboard(OutJhActivity.this);
                    }
                }, 300);
            }

            /**
             * 交接区查询最新温区
             *
             * @param param 参数
             */
            @SuppressWarnings("unused")
            @JavascriptInterface
            public void queryTempLocByOrderNo(String param) {
                // Merge order decides precedence: base parameters first, then the original intent
                // data, then the page's param, with later keys winning. whCode and regionCode are
                // then forced from preferences.
                JSONObject jsonObject = ActivityUtil.putBaseParam("", sp);
                jsonObject.putAll(JSONObject.parseObject(getIntent().getStringExtra("data")));
                jsonObject.putAll(JSONObject.parseObject(param));
                jsonObject.put("whCode", ActivityUtil.getCurrentWarehouse(sp, "whCode"));
                jsonObject.put("regionCode", ActivityUtil.getCurrentRegion(sp, "regionCode"));
                // areaCode falls back to the current region only when neither the intent data nor
                // the page supplied a non-empty value.
                if (TextUtils.isEmpty(jsonObject.getString("areaCode"))) {
                    jsonObject.put("areaCode", ActivityUtil.getCurrentRegion(sp, "areaCode"));
                }
                // Sent through HandoverQueryData, which posts to the handover service URL instead
                // of the regular one.
                runOnUiThread(() -> new HandoverQueryData(AsyncTaskEnums.CK_JH_QUERY_NEWEST_TEMPLOC).execute(jsonObject));
            }

            /**
             * 交接区确认缺货
             *
             * @param param 参数
             */
            @SuppressWarnings("unused")
            @JavascriptInterface
            public void confirmLack(String param) {
                // Same merge as queryTempLocByOrderNo; errorType "20" is set after the merge, so
                // it overrides any errorType from the page.
                JSONObject jsonObject = ActivityUtil.putBaseParam("", sp);
                jsonObject.putAll(JSONObject.parseObject(getIntent().getStringExtra("data")));
                jsonObject.putAll(JSONObject.parseObject(param));
                jsonObject.put("errorType", "20");
                runOnUiThread(() -> new HandoverQueryData(AsyncTaskEnums.CK_JH_LACK).execute(jsonObject));
            }

            /**
             * 跳转到page页面 参数jsonObject
             *
             * @param page      跳转到的页面
             * @param jsonObject 跳转时参数
             */
            @SuppressWarnings("unused")
            @JavascriptInterface
            public void toPage(String page, String jsonObject) {
                sp.edit().commit();
                Intent intent = new Intent();
                // Here the intent data is merged over the page's JSON, so intent values win when
                // keys clash. This is the reverse of the other handover methods.
                JSONObject jsb = JSONObject.parseObject(jsonObject);
                JSONObject json = JSONObject.parseObject(getIntent().getStringExtra("data"));
                jsb.putAll(json);
                // Only "outDamagePage" is mapped to a target activity here.
                if ("outDamagePage".equals(page)) {
                    intent.setClass(OutJhActivity.this, HandoverOutJhDamageActivity.class);
                }
                intent.putExtra("data", JSONObject.toJSONString(jsb));
                startActivity(intent);
            }

            /**
             * 查询人员
             *
             * @param valueList 查询参数
             */
            @SuppressWarnings("unused")
            @JavascriptInterface
            public void queryStaff(String valueList) {
                // The page's valueList is the payload; warehouse and region codes are then taken
                // from preferences.
                JSONObject jsonObject = ActivityUtil.putBaseParam(valueList, sp);
                jsonObject.put("whCode", ActivityUtil.getCurrentWarehouse(sp, "whCode"));
                jsonObject.put("regionCode", ActivityUtil.getCurrentRegion(sp, "regionCode"));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.MAIN_QUERY_STAFF).execute(jsonObject));
            }

            @SuppressWarnings("unused")
            @JavascriptInterface
            public void toMdStaffPage(String page, String valueList) {
                Intent intent = new Intent();
                JSONObject jusonObject = new JSONObject();
                // Drops the last three characters of page to form textId, e.g. "staffBtn" becomes
                // "staff". A page name shorter than three characters makes substring throw.
                String textId = page.substring(0, page.length() - 3);
                jusonObject.put("textId", textId);
                jusonObject.put("valueList", JSONObject.parse(valueList));
                intent.setClass(OutJhActivity.this, MdStaffActivity.class);
                intent.putExtra("data", jusonObject.toJSONString());
                // The picker's reply comes back in onActivityResult under
                // REQUEST_CODE_SELECT_STAFF and is handed to queryCheckStaffCallBack.
                startActivityForResult(intent, REQUEST_CODE_SELECT_STAFF);
            }

            @JavascriptInterface
            public void queryInfoByTd(String params) {
                // Manual order lookup. It gets the same keys as tdJsonObj in onCreate, so both
                // paths reach CK_JH_TD with the same shape.
                JSONObject jsonObject = ActivityUtil.putBaseParam(params, sp);
                jsonObject.put("areaCode", data.get("areaCode"));
                jsonObject.put("jhtype", CommonEnums.JhType.PTCK.name());
                jsonObject.put("handover", data.get("handover"));
                jsonObject.put("workarea", data.get("workarea"));
                // 记录单号和单据类型
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("out_jh_orderNo", jsonObject.getString("orderNo"));
                editor.putString("out_jh_orderType", jsonObject.getString("orderType"));
                editor.commit();
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_JH_TD).execute(jsonObject));
            }

            @JavascriptInterface
            public void pickNoComb(String params) {
                // This service takes the location codes as handoverCode and workareaCode, not the
                // handover and workarea keys used by most other calls.
                JSONObject jsonObject = ActivityUtil.putBaseParam(params, sp);
                jsonObject.put("areaCode", data.get("areaCode"));
                jsonObject.put("handoverCode", data.get("handover"));
                jsonObject.put("workareaCode", data.get("workarea"));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_JH_HB).execute(jsonObject));
            }

            @JavascriptInterface
            public void confirmScan(String params) {
                // Scan confirmation sends the type as jhType with a capital T, the handover code
                // as jjz, tdflag "TD", and the device id from preferences as macId.
                JSONObject jsonObject = ActivityUtil.putBaseParam(params, sp);
                jsonObject.put("areaCode", data.get("areaCode"));
                jsonObject.put("jhType", CommonEnums.JhType.PTCK.name());
                jsonObject.put("tdflag", "TD");
                jsonObject.put("workarea", data.get("workarea"));
                jsonObject.put("jjz", data.get("handover"));
                jsonObject.put("macId", sp.getString("deviceId", ""));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_JH_SCAN).execute(jsonObject));
            }

            @JavascriptInterface
            public void confirmScanParentCode(String params) {
                // Same payload as confirmScan; only the task, and so the URL and callback, differ.
                JSONObject jsonObject = ActivityUtil.putBaseParam(params, sp);
                jsonObject.put("areaCode", data.get("areaCode"));
                jsonObject.put("jhType", CommonEnums.JhType.PTCK.name());
                jsonObject.put("tdflag", "TD");
                jsonObject.put("workarea", data.get("workarea"));
                jsonObject.put("jjz", data.get("handover"));
                jsonObject.put("macId", sp.getString("deviceId", ""));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_JH_SCAN_PARENT_CODE).execute(jsonObject));
            }

            @JavascriptInterface
            public void confirmException(String params) {
                // CK_JH_EX is the one task for which QueryData adds pickStop: true when this
                // payload's outStockFlag is "T", otherwise false.
                JSONObject jsonObject = ActivityUtil.putBaseParam(params, sp);
                jsonObject.put("areaCode", data.getString("areaCode"));
                jsonObject.put("handoverCode", data.get("handover"));
                jsonObject.put("workareaCode", data.get("workarea"));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_JH_EX).execute(jsonObject));
            }

            @JavascriptInterface
            public void ljcx(String params) {
                // Adds areaCode, workarea and handover from `data` before posting CK_JH_LJ.
                JSONObject jsonObject = ActivityUtil.putBaseParam(params, sp);
                jsonObject.put("areaCode", data.get("areaCode"));
                jsonObject.put("workarea", data.get("workarea"));
                jsonObject.put("handover", data.get("handover"));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_JH_LJ).execute(jsonObject));
            }

            @JavascriptInterface
            public void JHMX(String params) {
                // Adds areaCode, jhtype PTCK, workarea and handover before posting
                // CK_JH_QUERY_DETAIL.
                JSONObject jsonObject = ActivityUtil.putBaseParam(params, sp);
                jsonObject.put("areaCode", data.getString("areaCode"));
                jsonObject.put("jhtype", CommonEnums.JhType.PTCK.name());
                jsonObject.put("workarea", data.getString("workarea"));
                jsonObject.put("handover", data.get("handover"));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_JH_QUERY_DETAIL).execute(jsonObject));
            }

            @JavascriptInterface
            public void JZBD(String params) {
                // Only workarea and handover are added here; there is no areaCode or pick type.
                JSONObject jsonObject = ActivityUtil.putBaseParam(params, sp);
                jsonObject.put("workarea", data.getString("workarea"));
                jsonObject.put("handover", data.get("handover"));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_MQBD_QUERY_DETAIL).execute(jsonObject));
            }

            @JavascriptInterface
            public void MQSM(String params) {
                // Runs queryOrderCallJHMX, which posts to a fixed path and always ends by calling
                // the page's JZBD().
                JSONObject jsonObject = ActivityUtil.putBaseParam(params, sp);
                runOnUiThread(() -> new queryOrderCallJHMX().execute(jsonObject));
            }

            @JavascriptInterface
            public void pickTaskFinish(String params) {
                // operaUser copies "user" after putBaseParam has run, so it holds whatever user
                // the page or the base parameters supplied, or null if neither did.
                JSONObject jsonObject = ActivityUtil.putBaseParam(params, sp);
                jsonObject.put("areaCode", data.getString("areaCode"));
                jsonObject.put("jhtype", CommonEnums.JhType.PTCK.name());
                jsonObject.put("workarea", data.getString("workarea"));
                jsonObject.put("operaUser", jsonObject.getString("user"));
                jsonObject.put("handover", data.get("handover"));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_JH_CONFIRM).execute(jsonObject));
            }

            @JavascriptInterface
            public void JZWC(String params) {
                // Sends the handover code as jjz, the same key confirmScan uses.
                JSONObject jsonObject = ActivityUtil.putBaseParam(params, sp);
                jsonObject.put("jhType", CommonEnums.JhType.PTCK.name());
                jsonObject.put("jjz", data.get("handover"));
                jsonObject.put("areaCode", data.getString("areaCode"));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_JH_POST).execute(jsonObject));
            }

            @JavascriptInterface
            public void rwcx(String params) {
                JSONObject jsonObject = ActivityUtil.putBaseParam(params, sp);
                // taskRange picks the filter. "1" removes taskRange and sends only areaCode; "2"
                // keeps it and adds handover; "3" keeps it and adds workarea; any other value adds
                // neither. groupFlag is always set from the handover flag.
                if ("1".equals(jsonObject.getString("taskRange"))) {
                    jsonObject.remove("taskRange");
                    jsonObject.put("areaCode", data.getString("areaCode"));
                } else if ("2".equals(jsonObject.getString("taskRange"))) {
                    jsonObject.put("areaCode", data.getString("areaCode"));
                    jsonObject.put("handover", data.get("handover"));
                } else if ("3".equals(jsonObject.getString("taskRange"))) {
                    jsonObject.put("areaCode", data.getString("areaCode"));
                    jsonObject.put("workarea", data.get("workarea"));
                }
                jsonObject.put("groupFlag", data.getString("handoverAreaFlag"));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_JH_QUERY_RW_LIST).execute(jsonObject));
            }

            @JavascriptInterface
            public void rwcxDetail(String params) {
                JSONObject jsonObject = ActivityUtil.putBaseParam(params, sp);
                // Only range "1" is rewritten here; workarea and handover are added for every
                // range.
                if ("1".equals(jsonObject.getString("taskRange"))) {
                    jsonObject.remove("taskRange");
                    jsonObject.put("areaCode", data.getString("areaCode"));
                }
                jsonObject.put("workarea", data.get("workarea"));
                jsonObject.put("handover", data.get("handover"));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_JH_QUERY_RW_DETAIL_LIST).execute(jsonObject));
            }

            @JavascriptInterface
            public void delScan(String params) {
                // Adds areaCode, jhtype PTCK, workarea and handover before posting CK_JH_DEL_SN.
                JSONObject jsonObject = ActivityUtil.putBaseParam(params, sp);
                jsonObject.put("areaCode", data.get("areaCode"));
                jsonObject.put("jhtype", CommonEnums.JhType.PTCK.name());
                jsonObject.put("workarea", data.get("workarea"));
                jsonObject.put("handover", data.get("handover"));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_JH_DEL_SN).execute(jsonObject));
            }

            @JavascriptInterface
            public void toPage(String orderno) {
                Intent intent = new Intent();
                data.put("orderNo", orderno);
                intent.putExtra("data", data.toJSONString());
                intent.setClass(OutJhActivity.this, OutThActivity.class);
                startActivity(intent);
            }

            @JavascriptInterface
            public void JHRW(String params) {
                JSONObject jsonObject = ActivityUtil.putBaseParam(params, sp);
                jsonObject.put("areaCode", data.get("areaCode"));
                jsonObject.put("workarea", data.get("workarea"));
                jsonObject.put("handover", data.get("handover"));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_JH_QUERY_PRO).execute(jsonObject));
            }

            @JavascriptInterface
            public void tzmq(String params) {
                // Copies six keys from the page into the shared `data`, then opens the tray
                // activity with request code 1. A result code of 1 there triggers
                // reCreateTrayMethod on the page.
                JSONObject jsonObject = JSON.parseObject(params);
                Intent intent = new Intent();
                data.put("sn", jsonObject.get("sn"));
                data.put("userName", jsonObject.get("userName"));
                data.put("signId", jsonObject.get("signId"));
                data.put("signNum", jsonObject.get("signNum"));
                data.put("tdno", jsonObject.get("tdno"));
                data.put("product_code", jsonObject.get("product_code"));
                intent.putExtra("data", data.toJSONString());
                intent.setClass(OutJhActivity.this, OutBdmqActivity.class);
                startActivityForResult(intent, 1);
            }

            @JavascriptInterface
            public void queryKcByProCode(String productCode) {
                Intent intent = new Intent();
                // productCode is written into the shared `data` and stays there for later
                // navigations.
                data.put("productCode", productCode);
                intent.putExtra("data", data.toJSONString());
                intent.setClass(OutJhActivity.this, CxKccxActivity.class);
                startActivity(intent);
            }

            @JavascriptInterface
            public void queryTempLoc() {
                // Unlike queryTempLocByOrderNo, this version uses the regular service URL and
                // sends only areaCode from `data` on top of the base parameters.
                JSONObject jsonObject = ActivityUtil.putBaseParam("", sp);
                jsonObject.put("areaCode", data.get("areaCode"));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_JH_QUERY_TEMPLOC).execute(jsonObject));
            }

            /**
             * 检测箱号破损
             *
             * @param jsonObj 箱号条码
             */
            @JavascriptInterface
            public void checkDamage(String jsonObj) {
                // The page's argument is sent as the barcode string as it stands, after the intent
                // data is merged in; damageType "10" is fixed.
                JSONObject jsonObject = ActivityUtil.putBaseParam("", sp);
                jsonObject.putAll(JSONObject.parseObject(getIntent().getStringExtra("data")));
                jsonObject.put("barcode", jsonObj);
                jsonObject.put("damageType", "10");
                runOnUiThread(() -> new HandoverQueryData(AsyncTaskEnums.CJ_JH_CHECK_DAMAGE).execute(jsonObject));
            }

            /*主业务内，交接区出库，班次员工选择*/
            @JavascriptInterface
            public void queryCollaborator(String param) {
                JSONObject jsonObject = ActivityUtil.putBaseParam(param, sp);
                // areaCode comes from the saved out_main_change_area preference, not from `data`.
                jsonObject.put("areaCode", sp.getString("out_main_change_area", ""));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.RK_QUERY_COLLABORATOR).execute(jsonObject));
            }

            @JavascriptInterface
            public void doLeadSealing(String param) {
                // The page's param passes through putBaseParam with nothing added before
                // CK_LEAD_SEALING is posted.
                JSONObject jsonObject = ActivityUtil.putBaseParam(param, sp);
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_LEAD_SEALING).execute(jsonObject));
            }

            @JavascriptInterface
            public void openScan(final String type) {
                // The scanner starts only after camera and storage permissions are granted. type
                // picks the page setter: "1" setOrderId, "2" setCode, "3" setSnCode; any other
                // value drops the scan result.
                new PermissionUtil(OutJhActivity.this)
                        .setCallBack(new PermissionUtil.CallBack() {
                            @Override
                            public void onGranted() {
                                QrManager.getInstance().startScan(OutJhActivity.this,
                                        ScanActivity.class, new QrManager.OnScanResultCallback() {
                                            @Override
                                            public void onScanSuccess(String code) {
                                                // 扫码结果以JSON字符串字面量传入页面，避免引号破坏脚本
                                                String codeLiteral = JSON.toJSONString(code);
                                                // For example, code 12"3 becomes the literal
                                                // "12\"3", so the page runs setCode("12\"3") as
                                                // valid script.
                                                if ("1".equals(type))
                                                    loadUrl("javascript:setOrderId(" + codeLiteral + ")");
                                                else if ("2".equals(type))
                                                    loadUrl("javascript:setCode(" + codeLiteral + ")");
                                                else if ("3".equals(type))
                                                    loadUrl("javascript:setSnCode(" + codeLiteral + ")");
                                            }
                                        });
                            }
                        })
                        .showPermission(PermissionUtil.CAMERA,
                                Permission.Group.STORAGE);
            }
        }, "omadroid");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == 1)
                    loadUrl("javascript:reCreateTrayMethod()");
                break;
            case REQUEST_CODE_SELECT_STAFF:
                if (resultCode == 1)
                    loadUrl("javascript:queryCheckStaffCallBack(" + data.getStringExtra("data") + ")");
                break;
        }
    }

    /**
     * Same flow as QueryData, but it posts to getHandoverServiceUrl. AsyncTask instances run only
     * once, so each bridge call builds a new one.
     */
    class HandoverQueryData extends AsyncTask<JSONObject, Integer, JSONObject> {
        private AsyncTaskEnums asyncTask;
        private ProgressDialog pd;

        HandoverQueryData(AsyncTaskEnums task) {
            asyncTask = task;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog shows the enum's message and is cancelled in onPostExecute, after
            // success or failure.
            pd = showLoading(asyncTask.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... params) {
            JSONObject jsonObject;
            try {
                // Only params[0] is sent; callers always pass a single JSON object.
                jsonObject = JSON.parseObject(URLConnectionUtil.doPost(
                        getHandoverServiceUrl(asyncTask.getServiceUrl()), params[0]));
                // For CK_JH_EX a pickStop flag is added to the reply from the request's
                // outStockFlag: "T" gives true, anything else or absent gives false.
                if (AsyncTaskEnums.CK_JH_EX.name().equals(asyncTask.name())) {
                    if ("T".equals(params[0].get("outStockFlag"))) {
                        jsonObject.put("pickStop", true);
                    } else {
                        jsonObject.put("pickStop", false);
                    }
                }
            } catch (Exception e) {
                // Any failure in the POST or the parsing becomes a status "F" reply with the
                // exception message, so the page callback still runs.
                jsonObject = new JSONObject();
                jsonObject.put("status", "F");
                jsonObject.put("msg", e.getMessage());
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            pd.cancel();
            // The success sound plays only for status "S"; every other status reaches the page
            // silently.
            if ("S".equals(result.getString("status"))) {
                playSuccessAudio();
            }
            // The callback name comes from the task enum, and the whole reply is inlined as its
            // single argument, e.g. cb({"status":"S",...}).
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
        }
    }

    /**
     * Regular-service twin of HandoverQueryData: the same dialog, the same error wrapping, the
     * same pickStop rule and the same page callback.
     */
    class QueryData extends AsyncTask<JSONObject, Integer, JSONObject> {
        private AsyncTaskEnums asyncTask;
        private ProgressDialog pd;

        QueryData(AsyncTaskEnums task) {
            asyncTask = task;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(asyncTask.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... params) {
            JSONObject jsonObject;
            try {
                jsonObject = JSON.parseObject(URLConnectionUtil.doPost(
                        getServiceUrl(asyncTask.getServiceUrl()), params[0]));
                if (AsyncTaskEnums.CK_JH_EX.name().equals(asyncTask.name())) {
                    if ("T".equals(params[0].get("outStockFlag"))) {
                        jsonObject.put("pickStop", true);
                    } else {
                        jsonObject.put("pickStop", false);
                    }
                }
            } catch (Exception e) {
                jsonObject = new JSONObject();
                jsonObject.put("status", "F");
                jsonObject.put("msg", e.getMessage());
            }
            return jsonObject;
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

    /**
     * Posts to the fixed path rf/signBindingNew and logs both request and reply under tag "GOMA".
     */
    class queryOrderCallJHMX extends AsyncTask<JSONObject, Integer, JSONObject> {
        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading("单据查询");
        }

        @Override
        protected JSONObject doInBackground(JSONObject... params) {
            JSONObject jsonobj;
            try {
                Log.d("GOMA", params[0].toJSONString());
                String jsonString = URLConnectionUtil.doPost(getServiceUrl("rf/signBindingNew"), params[0]);
                jsonobj = JSON.parseObject(jsonString);
            } catch (Exception e) {
                jsonobj = new JSONObject();
                jsonobj.put("status", "F");
                jsonobj.put("msg", e.getLocalizedMessage());
            }
            Log.d("GOMA", jsonobj.toJSONString());
            return jsonobj;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            pd.cancel();
            if ("S".equals(result.getString("status"))) {
                playSuccessAudio();
            }
            // The reply's content does not reach the page: whatever the status, it only calls
            // JZBD() to reload the binding details.
            appView.loadUrl("javascript:JZBD();");
        }
    }
}
