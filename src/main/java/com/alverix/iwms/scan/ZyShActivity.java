/*
 * Runs the inbound receiving page zy_sh.html in a WebView and acts as its native backend. The page
 * calls methods on the JavaScript object omadroid. Most of these add session fields from the IWMS
 * preferences to the page's parameters and start an AsyncTask on the UI thread. Most tasks post to
 * a service URL, show a loading dialog while they run, and return their JSON by loading a
 * javascript: URL that calls the page callback named by an AsyncTaskEnums constant. Photos come in
 * through the WebChromeClient file chooser hooks, take() and onActivityResult, which queue image
 * URIs in uploadFileUrlList until UploadData sends and clears them. The data object built in
 * onCreate and the pcInfos field are shared between bridge calls and tasks.
 */
package com.alverix.iwms.scan;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.permissions.Permission;
import com.alverix.iwms.scan.activitys.instorage.activity.ConfirmJZActivity;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.BitmapUtil;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.common.CommonEnums;
import com.alverix.iwms.scan.common.PermissionUtil;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.FileUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;
import com.alverix.iwms.scan.utils.UploadUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Relies on inherited members for appView, loadUrl, showLoading, getServiceUrl and
 * playSuccessAudio, none of which are defined here.
 */
public class ZyShActivity extends CommonActivity {

    /**
     * Private IWMS preferences. They supply session values such as sign, user and deviceId, and
     * they keep the current order number and type between launches of this screen.
     */
    private SharedPreferences sp;
    /**
     * Start-up JSON from the data extra plus restored order fields. Bridge methods read areaCode
     * and instorageStrategy from it, confirmRkWc adds trayNo, and ConfirmRkWcInfo forwards the
     * whole object to ZySjActivity.
     */
    private JSONObject data;
    /**
     * Compared with instorageStrategy to choose sjType, and to decide whether a finished receipt
     * continues into ZySjActivity.
     */
    private final String ONE = "1";

    /**
     * Request object shared by uploadFile, callNum, overUnload and distributeDock; each of these
     * calls replaces it. UploadData reads its form fields from this field, not from its execute
     * argument.
     */
    private JSONObject pcInfos;

    /**
     * Pending array-form callback from onShowFileChooser. It is stored before take() runs and is
     * nulled after each delivery, so a result is handed over once.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Single-URI callback from the legacy openFileChooser hooks; it is used only when the array
     * callback is null.
     */
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Serves as the request code for both the image chooser and ZySjActivity. onActivityResult
     * tells them apart by result code: 1 for the tray return, RESULT_OK for a chooser pick.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request code for ConfirmJZActivity; its returned string is passed to the RK_SH_POST page
     * callback.
     */
    private static final int REQUEST_CODE_CONFIRM_JZ = 4;//确认校正
    private String mFilePath = Environment.getExternalStorageDirectory()
            .getPath() + "/temp.png";
    // 上传uri
    private Uri imageUri;

    /**
     * Image URIs gathered from each chooser result since the last upload. UploadData walks this
     * list and clears it in its finally block.
     */
    private List<Uri> uploadFileUrlList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("IWMS", MODE_PRIVATE);
        // Precondition: the data extra must parse to a JSON object, because the put calls below
        // are made on the result.
        data = JSONObject.parseObject(getIntent().getStringExtra("data"));
        // Restores the order last chosen through queryInfoByOrderNo, so the page reopens on it.
        // Order type falls back to PCD and warehouse type to "10".
        data.put("zy_sh_orderNo", sp.getString("zy_sh_orderNo", ""));
        data.put("zy_sh_orderType", sp.getString("zy_sh_orderType", CommonEnums.OrderType.PCD.name()));
        data.put("whType", ActivityUtil.getCurrentWarehouse(sp, "whType",  "10"));
        data.put("zy_main_change_area", sp.getString("zy_main_change_area", ""));
        data.put("zy_main_change_area", sp.getString("zy_main_change_area", ""));
        // Both putSetting calls run before data is serialized below, so whatever they place in
        // data reaches the page.
        ActivityUtil.putSetting(sp, data, "InSh");
        ActivityUtil.putSetting(sp, data, "Set");
        // Called before loadUrl, so the JSON passed here already holds every value put into data
        // above.
        onPageFinishedExecuteInitMethod(true, data.toJSONString());
        loadUrl("file:///android_asset/www/zy_sh.html");

        //回调监听
        appView.setWebChromeClient(new WebChromeClient() {
            // Returning true tells WebView the app will answer filePathCallback itself, which
            // onActivityResultAboveL does once the chooser returns.
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                take();
                return true;
            }

            // These overloads have no @Override because they are not in the public WebChromeClient
            // API; older WebView versions find them by signature. All three keep the single-URI
            // callback and open the same chooser.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                take();
            }
        });

        // Methods marked @JavascriptInterface are callable from page script as omadroid.name. They
        // run on a WebView thread rather than the UI thread, so each task is started through
        // runOnUiThread, where AsyncTask.execute has to be called.
        appView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void queryInfoByOrderNo(String params, String orderNoStr) {
                JSONObject object = ActivityUtil.putBaseParam(params, sp);
                object.put("jhType", CommonEnums.JhType.ZYRK.name());
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("zy_sh_orderNo", orderNoStr);
                editor.putString("zy_sh_orderType", object.getString("orderType"));
                editor.commit();
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.ZY_SH_TD).execute(object));
            }

            //查询商品条码
            @JavascriptInterface
            public void queryProByBarcode(String params) {
                // Sent with only the fields putBaseParam produces; no areaCode or jhType is added.
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.ZY_SH_BARCODE_RECORD).execute(ActivityUtil.putBaseParam(params, sp)));
            }

            //查询托盘
            @JavascriptInterface
            public void queryTray(String params) {
                JSONObject object = ActivityUtil.putBaseParam(params, sp);
                // reCreate is false when ActivityUtil.isNotBack accepts params and true otherwise.
                // With true, QueryTrayInfo skips every lookup and issues a new tray number.
                if (ActivityUtil.isNotBack(params)) {
                    object.put("reCreate", false);
                } else {
                    object.put("reCreate", true);
                }
                // areaCode is taken from the start-up data and replaces any areaCode already in
                // params.
                object.put("areaCode", data.get("areaCode"));
                runOnUiThread(() -> new QueryTrayInfo().execute(object));
            }

            //查询明细
            @JavascriptInterface
            public void queryInStorageDetail(String params) {
                JSONObject object = ActivityUtil.putBaseParam(params, sp);
                object.put("areaCode", data.get("areaCode"));
                object.put("jhType", CommonEnums.JhType.ZYRK.name());
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.ZY_SH_MX_LIST).execute(object));
            }

            //查询码签
            @JavascriptInterface
            public void queryMq(String params) {
                JSONObject object = ActivityUtil.putBaseParam(params, sp);
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.ZK_SH_QUERY_MQ).execute(object));
            }

            //通过sn/箱号/商品条码校验/收集商品条码
            @JavascriptInterface
            public void confirmSm(String params) {
                JSONObject object = ActivityUtil.putBaseParam(params, sp);
                object.put("areaCode", data.get("areaCode"));
                // sjType here is the raw instorageStrategy value, unlike confirmRkJz, which maps
                // it to "0" or "1".
                object.put("sjType", data.get("instorageStrategy"));
                object.put("jhType", CommonEnums.JhType.ZYRK.name());
                // The device id from preferences, or an empty string if none is stored, is sent as
                // mac_Id.
                object.put("mac_Id", sp.getString("deviceId", ""));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.ZY_SH_SCAN).execute(object));
            }

            //确认商品码签绑定
            @JavascriptInterface
            public void confirmMq(String params) {
                // Only the base fields go with this request; no areaCode or jhType is added.
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.RK_SH_BIND_MQ).execute(ActivityUtil.putBaseParam(params, sp)));
            }

            //删除
            @JavascriptInterface
            public void delSm(String params) {
                JSONObject object = ActivityUtil.putBaseParam(params, sp);
                object.put("areaCode", data.get("areaCode"));
                object.put("jhType", CommonEnums.JhType.ZYRK.name());
                // Sends the page's snflag value a second time under the key snFlag; both spellings
                // remain in the request.
                object.put("snFlag", object.get("snflag"));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.ZY_SH_DEL_SCAN).execute(object));
            }

            //完成
            @JavascriptInterface
            public void confirmRkWc(String params) {
                JSONObject object = ActivityUtil.putBaseParam(params, sp);
                object.put("areaCode", data.get("areaCode"));
                // The key is spelled jhtype here, as in ConfirmBatchSj's delivery step, while the
                // query calls use jhType.
                object.put("jhtype", CommonEnums.JhType.ZYRK.name());
                object.put("status", "1");
                // Keeps the tray number in data, so ZySjActivity, opened by ConfirmRkWcInfo on
                // success, receives it as trayNo.
                data.put("trayNo", object.get("trackNo"));
                runOnUiThread(() -> new ConfirmRkWcInfo().execute(object));
            }

            //批量上架-查询上架列表
            @JavascriptInterface
            public void queryBatchSjList(String params) {
                JSONObject object = ActivityUtil.putBaseParam(params, sp);
                object.put("areaCode", data.get("areaCode"));
                object.put("scUser", sp.getString("user", ""));
                object.put("jhlx", CommonEnums.JhType.ZYRK.name());
                // Page 1 with size 999 asks for the list in a single request. Status "10,20" is
                // passed as one comma-separated string.
                object.put("currentPage", 1);
                object.put("pageSize", 999);
                object.put("status", "10,20");
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.ZY_SH_BATCH_SJ_LIST).execute(object));
            }

            //批量上架-确认上架
            @JavascriptInterface
            public void confirmBatchSj(String params) {
                JSONObject object = ActivityUtil.putBaseParam(params, sp);
                object.put("areaCode", data.get("areaCode"));
                // Only areaCode is added here; ConfirmBatchSj reads trackNos and batchSjLoc from
                // params and sets the per-step keys itself.
                runOnUiThread(() -> new ConfirmBatchSj().execute(object));
            }

            //确认
            @JavascriptInterface
            public void confirmRkJz(String params) {
                JSONObject object = ActivityUtil.putBaseParam(params, sp);
                object.put("areaCode", data.get("areaCode"));
                object.put("jhType", CommonEnums.JhType.ZYRK.name());
                // sjType is "1" only when instorageStrategy is the string "1". Any other value
                // gives "0", including a missing value or an Integer 1.
                object.put("sjType", !ONE.equals(data.get("instorageStrategy")) ? "0" : "1");
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.ZY_SH_POST).execute(object));
            }

            //查询汇总信息
            @JavascriptInterface
            public void queryInStorageHz(String params) {
                JSONObject object = ActivityUtil.putBaseParam(params, sp);
                object.put("areaCode", data.get("areaCode"));
                object.put("jhType", CommonEnums.JhType.ZYRK.name());
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.ZY_SH_HZ_LIST).execute(object));
            }

            @JavascriptInterface
            public void queryInStorageUploadSnValidate(String params) {
                JSONObject object = ActivityUtil.putBaseParam(params, sp);
                object.put("areaCode", data.get("areaCode"));
                // Adds only areaCode to the page's parameters before the validation request.
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.RK_SN_Validate_CONFIRM).execute(object));
            }

            //上传图片
            @JavascriptInterface
            public void uploadFile(String params) throws Exception {
                // Stored in pcInfos because UploadData builds its form fields from that field, not
                // from the argument passed to execute.
                pcInfos = ActivityUtil.putBaseParam(params, sp);
                pcInfos.put("areaCode", data.get("areaCode"));
                runOnUiThread(() -> new UploadData(AsyncTaskEnums.UPLOAD_PHOTO).execute(pcInfos));
            }

            //叫号
            @JavascriptInterface
            public void callNum() {
                // Called with null params, so the request holds whatever putBaseParam adds plus
                // the fields below. Area and dock come from the saved selection in preferences,
                // not from data.
                pcInfos = ActivityUtil.putBaseParam(null, sp);
                pcInfos.put("areaCode", sp.getString("zy_main_change_area", ""));
                pcInfos.put("dockCode", sp.getString("zy_main_change_dock", ""));
                pcInfos.put("inType", "1");
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CALL_NUM).execute(pcInfos));
            }
            //卸货完成
            @JavascriptInterface
            public void overUnload() {
                // Same request shape as callNum; only the task constant differs, and with it the
                // URL and the callback.
                pcInfos = ActivityUtil.putBaseParam(null, sp);
                pcInfos.put("areaCode", sp.getString("zy_main_change_area", ""));
                pcInfos.put("dockCode", sp.getString("zy_main_change_dock", ""));
                pcInfos.put("inType", "1");
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.OVER_UNLOAD).execute(pcInfos));
            }

            //作业编号分摊到码头
            @JavascriptInterface
            public void distributeDock(String param) {
                pcInfos = ActivityUtil.putBaseParam(param, sp);
                // Copies order type, order number and the new dock code into add1, add2 and add3,
                // and keeps the original keys as well.
                pcInfos.put("add1", pcInfos.getString("orderType"));
                pcInfos.put("add2", pcInfos.getString("orderNo"));
                pcInfos.put("add3", pcInfos.getString("newDockCode"));
                pcInfos.put("areaCode", sp.getString("zy_main_change_area", ""));
                pcInfos.put("dockCode", sp.getString("zy_main_change_dock", ""));
                pcInfos.put("inType", "1");
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.DISTRIBUTE_DOCK).execute(pcInfos));
            }

            //码头查询
            @JavascriptInterface
            public void queryDock() {
                // Built by hand instead of through putBaseParam. QueryListData expects this
                // service to reply with a bare JSON array.
                JSONObject params = new JSONObject();
                params.put("sign", sp.getString("sign", ""));
                params.put("user", sp.getString("user", ""));
                params.put("whCode", ActivityUtil.getCurrentWarehouse(sp, "whCode"));
                params.put("regionCode", ActivityUtil.getCurrentRegion(sp, "regionCode"));
                params.put("userDefined7", "1");
                runOnUiThread(() -> new QueryListData(AsyncTaskEnums.QUERY_DOCK).execute(params));
            }

            //重置托盘
            @JavascriptInterface
            public void resettingTrackNo() {
                JSONObject params = new JSONObject();
                // ResettingTrackNo ignores its argument and makes no request; it only generates a
                // new tray number in the same XP format as QueryTrayInfo.
                runOnUiThread(() -> new ResettingTrackNo(AsyncTaskEnums.RESETTING_TRACK_NO).execute(pcInfos));
            }

            // Builds the same request as confirmRkJz, but does not post it. It hands the request
            // and the page's result string to ConfirmJZActivity, whose answer comes back in
            // onActivityResult under REQUEST_CODE_CONFIRM_JZ.
            @JavascriptInterface
            public void goConfirmJZPage(String params, String result) {
                //确认校正
                JSONObject object = ActivityUtil.putBaseParam(params, sp);
                object.put("areaCode", data.get("areaCode"));
                object.put("jhType", CommonEnums.JhType.ZYRK.name());
                object.put("sjType", !ONE.equals(data.get("instorageStrategy")) ? "0" : "1");

                Intent intent = new Intent(ZyShActivity.this, ConfirmJZActivity.class);
                intent.putExtra("params", object.toJSONString());
                intent.putExtra("result", result);
                startActivityForResult(intent, REQUEST_CODE_CONFIRM_JZ);
            }

        }, "omadroid");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This code is shared with the chooser. Result code 1 is the return from ZySjActivity,
        // after which the page's reCreateTrayMethod receives the confirmTrayInfoResult flag, which
        // is false when the extra is absent.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (resultCode == 1) {
                boolean flag = data.getBooleanExtra("confirmTrayInfoResult", false);
                loadUrl("javascript:reCreateTrayMethod(" + flag + ")");
            }
        } else if (requestCode == REQUEST_CODE_CONFIRM_JZ) {
            if (resultCode == RESULT_OK) {
                String str = data.getStringExtra("result");
                // The returned string is spliced unquoted into the script, so it must already be a
                // valid JavaScript expression such as JSON text.
                appView.loadUrl("javascript:" + AsyncTaskEnums.RK_SH_POST.getCallBackJs() + "(" + str + ");");
            }
        }

        // Runs for every request code. After the tray branch above, the chooser block below is
        // entered too, but it returns early unless a file callback is still pending.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) {
                return;
            }

            // Null both when no Intent came back and when the result was not RESULT_OK.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();

            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {

                Log.e("result", "" + result);

                // With no returned URI, the camera target imageUri is delivered instead, because a
                // camera writing to EXTRA_OUTPUT may return no data. The same URI is queued for
                // upload.
                if (result == null) {
                    mUploadMessage.onReceiveValue(imageUri);
                    mUploadMessage = null;
                    Log.e("imageUri", "" + imageUri);
                    uploadFileUrlList.add(imageUri);
                } else {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                    uploadFileUrlList.add(result);
                }

            }
        }
    }

    /**
     * Resolves the array callback. On RESULT_OK the order of preference is the data string, then
     * ClipData items, then the camera file imageUri. Any other result answers null.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE
                || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent == null) {
                // No Intent means only the camera output file can hold the picture.
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // Checked after ClipData, so when both are present a single data URI replaces the
                // ClipData array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
            uploadFileUrlList.addAll(Arrays.asList(results));
        } else if (resultCode == RESULT_OK) {
            results = new Uri[]{imageUri};
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
            uploadFileUrlList.add(imageUri);
        } else {
            // A non-OK result still has to call back with null; otherwise WebView keeps the
            // request open and the page's file input never completes.
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
        return;
    }

    /**
     * Finds or creates the tray number the page should scan into, and returns it with the tray's
     * quantity and suggested location through the ZK_SH_QUERY_TRACK_1 callback.
     */
    class QueryTrayInfo extends AsyncTask<JSONObject, Integer, JSONObject> {

        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading text comes from ZK_SH_QUERY_TRACK_1, while the first lookup below uses
            // the RK_SH_QUERY_TRACK_1 URL.
            pd = showLoading(AsyncTaskEnums.ZK_SH_QUERY_TRACK_1.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... params) {
            JSONObject object = new JSONObject();
            // reCreate is copied into the reply before it is read again below to pick the path.
            object.put("reCreate", params[0].getBooleanValue("reCreate"));
            try {
                JSONObject o = params[0];
                JSONObject result;
                // There are three sources for the current tray. reCreate forces an empty number. A
                // trackNo already in params is reused without any request. Otherwise the server is
                // asked.
                if (o.getBooleanValue("reCreate")) {
                    result = new JSONObject();
                    result.put("status", "S");
                    result.put("trackNo", "");
                } else if (o.containsKey("trackNo")) {
                    result = new JSONObject();
                    result.put("status", "S");
                    result.put("trackNo", o.get("trackNo"));
                } else {
                    String respStr = URLConnectionUtil.doPost(getServiceUrl(AsyncTaskEnums.RK_SH_QUERY_TRACK_1.getServiceUrl()), o);
                    //当前托盘
                    result = JSON.parseObject(respStr);
                }

                // && binds before ||, so this reads as (status S and isBack(trackNo)) or status F.
                // In either case a new tray is issued instead of querying a load.
                if ("S".equals(result.getString("status"))
                        && ActivityUtil.isBack(result.getString("trackNo"))
                        || "F".equals(result.getString("status"))) {
                    //生成追踪号
                    object.put("status", "S");
                    // MMdd gives four digits for month and day, and nextInt(899999) + 100000 gives
                    // 100000 to 999998. The number is therefore XP followed by ten digits; a
                    // random draw of 0 ends it in 100000.
                    object.put("trackNo", "XP" + new SimpleDateFormat("MMdd").format(new Date()) + (new Random().nextInt(899999) + 100000));
                    object.put("trackQty", 0);
                    object.put("suggestLoc", "");
                } else {
                    //查询当前托盘
                    o.remove("orderList");
                    o.remove("productCode");
                    o.remove("productStatus");
                    o.remove("custCode");
                    o.put("trayNo", result.getString("trackNo"));
                    String respStr = URLConnectionUtil.doPost(getServiceUrl(AsyncTaskEnums.ZK_SH_QUERY_TRACK_2.getServiceUrl()), o);
                    JSONObject respObj = JSON.parseObject(respStr);
                    if ("S".equals(respObj.getString("status"))) {
                        String putwayLoadList = respObj.getString("putwayLoadList");
                        JSONArray list = JSON.parseArray(putwayLoadList);
                        object.put("status", "S");
                        object.put("trackNo", result.getString("trackNo"));
                        // Only the first putwayLoadList entry is read. An empty or missing list
                        // throws, and the catch below reports it as status F.
                        object.put("trackQty", list.getJSONObject(0).get("qty"));
                        object.put("suggestLoc", list.getJSONObject(0).get("suggestLoc"));
                    } else {
                        object.put("status", "F");
                        object.put("msg", "查询托载量失败：" + respObj.getString("msg"));
                    }
                }
            } catch (Exception ex) {
                object.put("status", "F");
                object.put("msg", ex.getLocalizedMessage());
            }

            return object;
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            super.onPostExecute(object);
            pd.cancel();
            if ("S".equals(object.getString("status"))) {
                playSuccessAudio();
            }
            appView.loadUrl("javascript:" + AsyncTaskEnums.ZK_SH_QUERY_TRACK_1.getCallBackJs() + "(" + object.toJSONString() + ");");
        }
    }

    /**
     * Sends every queued image to the UPLOAD_PHOTO service, one call per image under the field
     * name file, with order details taken from pcInfos.
     */
    class UploadData extends AsyncTask<JSONObject, Integer, JSONObject> {

        private ProgressDialog pd;
        private AsyncTaskEnums asyncTask;

        UploadData(AsyncTaskEnums asyncTask) {
            this.asyncTask = asyncTask;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(asyncTask.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... params) {
            JSONObject object = new JSONObject();
            Map<String, String> param = new HashMap<>();
            param.put("user", sp.getString("user", ""));
            param.put("systemCode", "IWMS");
            // inOrderNo, inProductCode and inSn from pcInfos are sent as orderNo, productCode and
            // sn. systemCode is fixed at IWMS.
            param.put("sign", (String) pcInfos.get("sign"));
            param.put("whCode", (String) pcInfos.get("whCode"));
            param.put("regionCode", (String) pcInfos.get("regionCode"));
            param.put("areaCode", (String) pcInfos.get("areaCode"));
            param.put("orderNo", (String) pcInfos.get("inOrderNo"));
            param.put("productCode", (String) pcInfos.get("inProductCode"));
            param.put("sn", (String) pcInfos.get("inSn"));
            param.put("orderType", (String) pcInfos.get("orderType"));

            try {
                for (Uri uploadFileUrl : uploadFileUrlList) {
                    File file = FileUtil.uriToFileApiQ(uploadFileUrl, ZyShActivity.this);
                    // Missing or zero-length files are skipped silently and do not count as
                    // failures.
                    if (!file.exists()) {
                        //图片不存在
                    } else {
                        if (file.length() > 0) {
                            System.out.println("压缩前" + file.length());
                            // Files over 1 MiB (1,048,576 bytes) are recompressed first. A
                            // 3,000,000-byte photo is replaced by the file
                            // BitmapUtil.compressImage returns, while a 900,000-byte one is sent
                            // as it is.
                            if (file.length() > (1024 * 1024)) {//>1mb压缩
                                String absolutePath = file.getAbsolutePath();
                                String imagePath = BitmapUtil.compressImage(absolutePath);
                                file = new File(imagePath);
                                System.out.println("压缩后" + file.length());
                            }

                            JSONObject resultJson = UploadUtil.getInstance().uploadFile
                                    (file, "file", getServiceUrl(asyncTask.getServiceUrl()), param);
                            // The first upload reporting status F stops the loop and returns its
                            // message. Later images are not sent, but finally still clears the
                            // whole list.
                            if ("F".equals(resultJson.get("status"))) {
                                object.put("msg", resultJson.get("msg"));
                                return object;
                            }
                        }
                    }
                }
                // The reply carries only msg, with no status. An empty queue also ends here with
                // the success text.
                object.put("msg", "上传成功");

            } catch (Exception ex) {
                object.put("msg", ex.getLocalizedMessage());
            } finally {
                // Runs on success, failure and early return alike, so each queued URI goes through
                // one upload pass at most.
                uploadFileUrlList.clear();
            }
            return object;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            pd.cancel();
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "("
                    + result.toJSONString() + ");");
        }
    }

    /**
     * Generic request task. It posts params[0] to the service URL of its AsyncTaskEnums constant
     * and passes the parsed JSON object unchanged to that constant's page callback.
     */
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
            JSONObject object;
            try {
                String respStr = URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), params[0]);
                object = JSON.parseObject(respStr);
            } catch (Exception ex) {
                object = new JSONObject();
                object.put("status", "F");
                object.put("msg", ex.getMessage());
            }
            return object;
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            super.onPostExecute(object);
            pd.cancel();
            // The success tone plays only when the reply's status is exactly S.
            if ("S".equals(object.getString("status"))) {
                playSuccessAudio();
            }
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + object.toJSONString() + ");");
        }
    }

    /**
     * Like QueryData, but for services that answer with a bare JSON array, which is wrapped as an
     * object under list.
     */
    class QueryListData extends AsyncTask<JSONObject, Integer, JSONObject> {
        private ProgressDialog pd;
        private AsyncTaskEnums asyncTask;

        QueryListData(AsyncTaskEnums asyncTask) {
            this.asyncTask = asyncTask;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(asyncTask.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... params) {
            JSONObject object = new JSONObject();
            try {
                String respStr = URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), params[0]);
                JSONArray array = JSON.parseArray(respStr);
                // On success the reply holds only list; status is set only in the catch, and then
                // to F.
                object.put("list", array);
            } catch (Exception ex) {
                object = new JSONObject();
                object.put("status", "F");
                object.put("msg", ex.getMessage());
            }
            return object;
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            super.onPostExecute(object);
            pd.cancel();
            if ("S".equals(object.getString("status"))) {
                playSuccessAudio();
            }
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + object.toJSONString() + ");");
        }
    }

    //批量收货并上架
    class ConfirmBatchSj extends AsyncTask<JSONObject, Integer, JSONObject> {

        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading("正在批量上架中，请稍等");
        }

        /**
         * Runs three posts per tray number in order: receive via rf/instorageDelivery, load query
         * via rf/putwayLoadInfo, then shelving to batchSjLoc via rf/instoragePutway. One result
         * record is kept per tray, and a failing tray is recorded and skipped.
         */
        @Override
        protected JSONObject doInBackground(JSONObject... params) {
            JSONObject object = new JSONObject();
            String[] trackNos;
            String batchSjLoc;
            try {
                trackNos = params[0].getObject("trackNos", String[].class);
                batchSjLoc = params[0].getString("batchSjLoc");
            } catch (Exception ex) {
                object.put("status", "F");
                object.put("msg", ex.getLocalizedMessage());
                return object;
            }
            JSONArray dealResults = new JSONArray();
            int failCount = 0;
            int successCount = 0;
            for (String trackNo : trackNos) {
                JSONObject dealResult = new JSONObject();
                dealResult.put("trayNo", trackNo);
                dealResult.put("status", "");
                dealResult.put("sjStatus", "");
                dealResult.put("msg", "");
                try {
                    //收货
                    JSONObject o = (JSONObject) params[0].clone();
                    o.put("trackNo", trackNo);
                    o.put("jhtype", CommonEnums.JhType.ZYRK.name());
                    o.put("status", "1");
                    JSONObject deliveryResp = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl("rf/instorageDelivery"), o));
                    if (!"S".equals(deliveryResp.getString("status"))) {
                        dealResult.put("msg", trackNo + "收货失败：" + deliveryResp.getString("msg"));
                        dealResults.add(dealResult);
                        failCount++;
                        continue;
                    }
                    // Status 20 is recorded once delivery succeeds and 30 once shelving succeeds,
                    // so a tray that fails at a later step keeps 20.
                    dealResult.put("status", "20");

                    //查询托盘
                    o.put("trayNo", trackNo);
                    o.put("operaType", "10");
                    JSONObject loadResp = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl("rf/putwayLoadInfo"), o));
                    if (!"S".equals(loadResp.getString("status"))) {
                        dealResult.put("msg", trackNo + "收货完成，查询托盘异常：" + loadResp.getString("msg"));
                        dealResults.add(dealResult);
                        failCount++;
                        continue;
                    }
                    JSONArray loadList = loadResp.getJSONArray("putwayLoadList");
                    if (loadList == null || loadList.size() == 0) {
                        dealResult.put("msg", trackNo + "收货完成，查询托盘数量为0");
                        dealResults.add(dealResult);
                        failCount++;
                        continue;
                    }
                    JSONObject load = loadList.getJSONObject(0);

                    //上架
                    o.put("trayNo", trackNo);
                    o.put("custCode", load.get("cusCode"));
                    o.put("productCode", load.get("productCode"));
                    o.put("productStatus", load.get("productStatus"));
                    o.put("locCode", batchSjLoc);
                    o.put("cpAttrCd", load.get("cpAttrCd"));
                    o.put("snflag", load.get("snflag"));
                    o.put("rksnflag", load.get("rksnflag"));
                    Object suggestLoc = load.get("suggestLoc");
                    // A missing suggested location is sent as "+".
                    o.put("suggestLoc", suggestLoc == null ? "+" : suggestLoc);
                    o.put("jhType", CommonEnums.JhType.ZYRK.name());
                    JSONObject putwayResp = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl("rf/instoragePutway"), o));
                    // Unlike the other steps, this reply is judged by a boolean success field and
                    // its message is resultMsg. A reply without success makes the cast unbox null,
                    // which the catch reports as a system error.
                    if ((Boolean) putwayResp.get("success")) {
                        dealResult.put("status", "30");
                        dealResult.put("sjStatus", "1");
                        dealResults.add(dealResult);
                        successCount++;
                    } else {
                        dealResult.put("msg", trackNo + "收货完成,上架失败：" + putwayResp.getString("resultMsg"));
                        dealResults.add(dealResult);
                        failCount++;
                    }
                } catch (Exception ex) {
                    dealResult.put("msg", trackNo + "系统异常：" + ex.getMessage());
                    dealResults.add(dealResult);
                    failCount++;
                }
            }
            // Status is S even when every tray failed. For example, three trays with one shelving
            // failure give a message counting 2 successes and 1 failure, and dealResults lists all
            // three.
            object.put("status", "S");
            object.put("dealResults", dealResults);
            object.put("msg", "上架-成功" + successCount + "个,失败" + failCount + "个。");
            return object;
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            pd.cancel();
            super.onPostExecute(object);
            if ("S".equals(object.getString("status"))) {
                playSuccessAudio();
            }
            // The callback name is fixed here rather than taken from an AsyncTaskEnums constant.
            appView.loadUrl("javascript:confirmBatchSjCallBack(" + object.toJSONString() + ");");
        }
    }

    /**
     * Posts the finish request to ZK_SH_FINISH. On success with instorageStrategy "1", it moves on
     * to ZySjActivity instead of calling the page callback.
     */
    class ConfirmRkWcInfo extends AsyncTask<JSONObject, Integer, JSONObject> {

        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(AsyncTaskEnums.ZK_SH_FINISH.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... params) {
            JSONObject object;
            try {
                String respStr = URLConnectionUtil.doPost(getServiceUrl(AsyncTaskEnums.ZK_SH_FINISH.getServiceUrl()), params[0]);
                object = JSON.parseObject(respStr);
            } catch (Exception ex) {
                object = new JSONObject();
                object.put("status", "F");
                object.put("msg", ex.getLocalizedMessage());
            }
            return object;
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            super.onPostExecute(object);
            pd.cancel();
            if ("S".equals(object.getString("status"))) {
                playSuccessAudio();
            }
            if ("S".equals(object.getString("status")) && "1".equals(data.get("instorageStrategy"))) {
                Intent intent = new Intent(ZyShActivity.this, ZySjActivity.class);
                intent.putExtra("data", data.toJSONString());
                // Uses FILECHOOSER_RESULTCODE, so the reply lands in onActivityResult's first
                // branch, which reacts only to result code 1 and then calls reCreateTrayMethod.
                startActivityForResult(intent, FILECHOOSER_RESULTCODE);
            } else {
                appView.loadUrl("javascript:" + AsyncTaskEnums.ZK_SH_FINISH.getCallBackJs() + "(" + object.toJSONString() + ");");
            }
        }
    }

    /**
     * Creates a new tray number locally, in the same XP plus month-day plus six-digit form as
     * QueryTrayInfo. No request is made, though a loading dialog is still shown and cancelled.
     */
    class ResettingTrackNo extends AsyncTask<JSONObject, Integer, JSONObject> {
        private ProgressDialog pd;
        private AsyncTaskEnums asyncTask;

        ResettingTrackNo(AsyncTaskEnums asyncTask) {
            this.asyncTask = asyncTask;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(asyncTask.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... params) {
            JSONObject object = new JSONObject();
            //生成追踪号
            object.put("trackNo", "XP" + new SimpleDateFormat("MMdd").format(new Date()) + (new Random().nextInt(899999) + 100000));
            return object;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            pd.cancel();
            // Returns an object holding only trackNo to the RESETTING_TRACK_NO page callback.
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "("
                    + result.toJSONString() + ");");
        }
    }

    /**
     * Asks for camera and storage permissions. Once they are granted, it opens one chooser that
     * offers gallery images plus each camera app, with all answers returning under
     * FILECHOOSER_RESULTCODE.
     */
    private void take() {

        PermissionUtil permissionUtil = new PermissionUtil(this);
        permissionUtil.setCallBack(new PermissionUtil.CallBack() {
            @Override
            public void onGranted() {
                // 检查存储目录是否存在，如果不存在则创建
                File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "MyApp");
                // mkdirs also creates any missing parent folders of the MyApp directory under
                // Pictures.
                if (!storageDir.exists()) {
                    storageDir.mkdirs();
                }

                // 创建保存图片的File
                File imageFile = new File(storageDir + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");

                // 创建保存图片的Uri
                imageUri = FileProvider.getUriForFile(ZyShActivity.this, getPackageName() + ".fileProvider", imageFile);

                // imageUri is replaced on each call, so the result handlers fall back to the file
                // made by the latest chooser. Its FileProvider authority is the package name plus
                // .fileProvider, which must match the provider in the manifest.
                List<Intent> cameraIntents = new ArrayList<>();
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                PackageManager packageManager = getPackageManager();
                List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
                // Builds one explicit capture intent per installed camera activity, each told
                // through EXTRA_OUTPUT to write the photo to imageUri.
                for (ResolveInfo res : listCam) {
                    final String packageName = res.activityInfo.packageName;
                    final Intent intent = new Intent(captureIntent);
                    intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    intent.setPackage(packageName);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    cameraIntents.add(intent);
                }

                // 创建一个选择图片的Intent
                Intent selectImageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                selectImageIntent.addCategory(Intent.CATEGORY_OPENABLE);
                selectImageIntent.setType("image/*");

                // 创建一个选择相机或图片的Intent
                Intent chooserIntent = Intent.createChooser(selectImageIntent, "Image Chooser");
                // Cameras are added as extra initial choices next to the ACTION_GET_CONTENT image
                // picker, so a single chooser offers both.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

                // 启动Intent
                startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
            }
        }).showPermission(PermissionUtil.CAMERA, Permission.Group.STORAGE);
    }
}
