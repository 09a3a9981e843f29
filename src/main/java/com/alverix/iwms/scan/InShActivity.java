/*
 * Runs the local WebView page in_sh.html, seeding it with order, user, warehouse and region values
 * from the intent and the private preferences. The page drives all work through a JavaScript
 * bridge named omadroid. Each bridge method merges base request parameters, adds screen fields
 * such as areaCode and jhType, and starts an AsyncTask that posts to a service URL and passes the
 * JSON reply to a page callback through a javascript: URL. Shared state links the calls: the data
 * map, the queued image URIs, the pcInfos parameters and the pending file-chooser callbacks.
 * Images picked through a camera-or-gallery chooser wait in a queue until uploadFile sends them,
 * and results from child screens are forwarded to page functions in onActivityResult.
 */
package com.alverix.iwms.scan;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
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
import com.alverix.iwms.scan.common.QrManager;
import com.alverix.iwms.scan.db.MultiOrderModel;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.FileUtil;
import com.alverix.iwms.scan.utils.SoftKeyboardUtil;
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

import org.litepal.LitePal;

/**
 * Relies on CommonActivity for appView, loadUrl, showLoading, getServiceUrl, playSuccessAudio and
 * isPDA. Every result reaches the page by loading a javascript: URL, so replies are inserted into
 * page code as JSON text.
 */
public class InShActivity extends CommonActivity {

    private final String zeroText = "0";

    /**
     * 启动后是否调用页面的合单方法
     */
    private boolean goMerge = false;

    /**
     * 页面初始化数据
     */
    private JSONObject data;

    /**
     * Private preferences read for login, device, warehouse and order context, and written
     * whenever a new order is chosen.
     */
    private SharedPreferences sp;


    /**
     * Builds data in a fixed order: stored preferences first, then intent overrides, then
     * settings, so later puts win. For example, a stored in_sh_orderNo is replaced when the intent
     * carries a non-empty orderNo. A preset order query is only prepared here, because its result
     * callback must exist in the page before it can be called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Opened before any data.put below, since every seeded value and every bridge call reads
        // from it.
        this.sp = getSharedPreferences("IWMS", Context.MODE_PRIVATE);

        //获取传过来的参数
        data = JSONObject.parseObject(getIntent().getStringExtra("data"));
        //当前单号
        data.put("in_sh_orderNo", sp.getString("in_sh_orderNo", ""));
        // Falls back to order type PCD when none is stored; queryInfoByOrderNo and a preset order
        // from the intent both overwrite it.
        data.put("in_sh_orderType", sp.getString("in_sh_orderType", "PCD"));
        // The dock and call-number bridge methods read this same key straight from preferences
        // instead of from data.
        data.put("in_main_change_area", sp.getString("in_main_change_area", ""));

        //设备ID
        data.put("mac_Id", sp.getString("deviceId", ""));

        // These seeded values stay fixed for this activity instance, while several bridge methods
        // re-read the current warehouse and region from preferences on every call.
        data.put("whType", ActivityUtil.getCurrentWarehouse(sp, "whType", "10"));
        //当前仓库下的区域权限
        data.put("in_sh_regionList", ActivityUtil.getRegionAuth(sp, ActivityUtil.getCurrentWarehouse(sp, "whCode")));
        //当前区域
        data.put("in_sh_regionCode", ActivityUtil.getCurrentRegion(sp, "regionCode"));
        //工号
        data.put("user", sp.getString("user", ""));

        // 传入单号时，页面创建完成后直接查询该单据
        if (getIntent().hasExtra("orderNo") && getIntent().hasExtra("orderType")) {
            // Set as soon as both extras exist, even when orderNo turns out empty; tdJsonObj then
            // stays null, which is why onCreated checks both.
            isQuickTD = true;
            String orderNo = getIntent().getStringExtra("orderNo");
            String orderType = getIntent().getStringExtra("orderType");
            if (!TextUtils.isEmpty(orderNo)) {
                data.put("in_sh_orderNo", orderNo);
                data.put("in_sh_orderType", orderType);

                JSONObject jsonObject = new JSONObject();
                //单据类型
                jsonObject.put("orderType", orderType);
                jsonObject.put("tdflag", "TD");
                // At this point data holds only the intent JSON and the puts above; the setting
                // calls further down have not run yet, so anything they add is not seen here.
                jsonObject.put("areaCode", data.get("areaCode"));

                JSONArray arr = new JSONArray();
                // A comma-separated value becomes one entry per order, so "A1,B2" gives
                // ["A1","B2"] and a single number gives a one-element array; the service always
                // receives an array.
                if (orderNo.contains(",")) {
                    arr.addAll(Arrays.asList(orderNo.split(",")));
                } else {
                    arr.add(orderNo);
                }
                //单据编号
                jsonObject.put("orderNo", arr);
                //基础请求参数
                tdJsonObj = ActivityUtil.putBaseParam(jsonObject.toJSONString(), sp);

                // Put after putBaseParam returns, so this jhType wins over any value already in
                // the map.
                tdJsonObj.put("jhType", CommonEnums.JhType.PTRK.name());

                // Persists the preset order so a later launch without extras restores it through
                // the in_sh_orderNo and in_sh_orderType reads above; commit writes synchronously.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("in_sh_orderNo", orderNo);
                editor.putString("in_sh_orderType", orderType);
                editor.commit();
            }
        }

        // Only the presence of the extra matters; its value is never read.
        if (getIntent().hasExtra("goMerge")) {
            goMerge = true;
        }

        // Both calls run before data is serialized for the init call below, so whatever they put
        // into data reaches the page.
        ActivityUtil.putSetting(sp, data, "InSh");
        ActivityUtil.putSetting(sp, data, "Set");

        data.put("isPda", isPDA());

        // Hands a string snapshot of data to the base class before the page loads; later changes,
        // such as trayNo set in confirmRkWc, are not in this string.
        onPageFinishedExecuteInitMethod(true, data.toJSONString());

        loadUrl("file:///android_asset/www/in_sh.html");

        // The delay is a fixed second counted from here, independent of the onCreated signal the
        // page sends.
        if (goMerge) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadUrl("javascript:goMerge()");
                }
            }, 1000); //延时1s
        }

        /** webview 选择图片方法 **/
        appView.setWebChromeClient(new WebChromeClient() {

            // Older WebView versions call these overloads by signature; acceptType and capture are
            // ignored, so each request gets the same image chooser.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadMessage = valueCallback;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadMessage = valueCallback;
                take();
            }

            // Returning true tells the WebView the activity will deliver the result, so
            // filePathCallback must later get a value, possibly null, as onActivityResultAboveL
            // does.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                take();
                return true;
            }
        });

        /** webview JSBrige **/
        appView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void onCreated() {
                // Sent by the page once its scripts are ready; only then can the preset order
                // query deliver its result to a defined callback.
                isH5OnCreated = true;
                if (isQuickTD && tdJsonObj != null) {
                    // Uses the thread-pool executor, while the other bridge calls use execute and
                    // so the default serial executor; this query is not queued behind other tasks.
                    runOnUiThread(() -> new InShActivity.QueryData(AsyncTaskEnums.RK_SH_TD).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tdJsonObj));
                }
            }

            //隐藏键盘
            @JavascriptInterface
            public void hideKeyboard() {
                // Waits 300 ms before hiding the keyboard.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SoftKeyboardUtil.hideKeyboard(InShActivity.this);
                    }
                }, 300);
            }

            @JavascriptInterface
            public void queryStaff(final String params) {
                // whCode and regionCode from the page string are overwritten with the current
                // values from preferences rather than those in data.
                JSONObject json = ActivityUtil.putBaseParam(params, sp);
                json.put("whCode", ActivityUtil.getCurrentWarehouse(sp, "whCode"));
                json.put("regionCode", ActivityUtil.getCurrentRegion(sp, "regionCode"));
                runOnUiThread(() -> new InShActivity.QueryData(AsyncTaskEnums.MAIN_QUERY_STAFF).execute(json));
            }

            //选择员工
            @JavascriptInterface
            public void toMdStaffPage(String textId, String valueList) {
                Intent intent = new Intent();
                JSONObject json = new JSONObject();
                // Drops the last three characters, so "staffTxt" is sent as "staff"; an id shorter
                // than three characters throws StringIndexOutOfBoundsException.
                json.put("textId", textId.substring(0, textId.length() - 3));
                json.put("valueList", JSONObject.parse(valueList));
                intent.setClass(InShActivity.this, MdStaffActivity.class);
                intent.putExtra("data", json.toJSONString());
                // MdStaffActivity answers under request code 3 with result code 1, handled in
                // onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_SELECT_STAFF);
            }

            // 按单号查询
            @JavascriptInterface
            public void queryInfoByOrderNo(String params, String orderNo) {
                // Saves orderNo and the page's orderType before querying, so reopening the screen
                // restores the same order. A comma-separated orderNo also adds a MultiOrderModel
                // row on every call, so repeating the same list adds another row.
                JSONObject json = ActivityUtil.putBaseParam(params, sp);
                json.put("jhType", CommonEnums.JhType.PTRK.name());

                SharedPreferences.Editor editor = sp.edit();
                editor.putString("in_sh_orderNo", orderNo);
                editor.putString("in_sh_orderType", json.getString("orderType"));
                editor.commit();
                runOnUiThread(() -> new InShActivity.QueryData(AsyncTaskEnums.RK_SH_TD).execute(json));
                if (!TextUtils.isEmpty(orderNo) && orderNo.contains(",")) {
                    MultiOrderModel multiOrderModel = new MultiOrderModel();
                    multiOrderModel.setOrderNo(orderNo);
                    multiOrderModel.save();
                }
            }

            // 条码识别
            @JavascriptInterface
            public void queryProByBarcode(String params) {
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.RK_SH_BARCODE_RECORD).execute(ActivityUtil.putBaseParam(params, sp)));
            }

            // 查询托盘
            @JavascriptInterface
            public void queryTray(String params) {
                JSONObject json = ActivityUtil.putBaseParam(params, sp);

                // reCreate is the inverse of ActivityUtil.isNotBack on the raw page string; when
                // true, QueryTrayInfo skips every tray lookup.
                if (ActivityUtil.isNotBack(params)) {
                    json.put("reCreate", Boolean.FALSE);
                } else {
                    json.put("reCreate", Boolean.TRUE);
                }
                json.put("areaCode", data.get("areaCode"));

                runOnUiThread(() -> new QueryTrayInfo().execute(json));
            }

            // 查询入库明细
            @JavascriptInterface
            public void queryInStorageDetail(String params) {
                JSONObject json = ActivityUtil.putBaseParam(params, sp);
                json.put("areaCode", data.get("areaCode"));
                json.put("jhType", CommonEnums.JhType.PTRK.name());
                runOnUiThread(() -> new InShActivity.QueryData(AsyncTaskEnums.RK_SH_MX_LIST).execute(json));
            }

            @JavascriptInterface
            public void queryMq(String params) {
                JSONObject json = ActivityUtil.putBaseParam(params, sp);
                runOnUiThread(() -> new InShActivity.QueryData(AsyncTaskEnums.RK_SH_QUERY_MQ).execute(json));
            }

            // 确认扫描
            @JavascriptInterface
            public void confirmSm(String params) {
                // sjType carries instorageStrategy as stored, null when missing, whereas
                // confirmRkJz maps it to "1" or "0".
                JSONObject json = ActivityUtil.putBaseParam(params, sp);
                json.put("areaCode", data.get("areaCode"));
                json.put("sjType", data.get("instorageStrategy"));
                json.put("jhType", CommonEnums.JhType.PTRK.name());
                //设备ID
                json.put("mac_Id", sp.getString("deviceId", ""));
                runOnUiThread(() -> new InShActivity.QueryData(AsyncTaskEnums.RK_SH_SCAN).execute(json));
            }

            // 确认扫描父码
            @JavascriptInterface
            public void confirmSmParent(String params) {
                // Builds the same parameters as confirmSm; only the service and callback chosen
                // through RK_SH_SCAN_PARENT_CODE differ.
                JSONObject json = ActivityUtil.putBaseParam(params, sp);
                json.put("areaCode", data.get("areaCode"));
                json.put("sjType", data.get("instorageStrategy"));
                json.put("jhType", CommonEnums.JhType.PTRK.name());
                //设备ID
                json.put("mac_Id", sp.getString("deviceId", ""));
                runOnUiThread(() -> new InShActivity.QueryData(AsyncTaskEnums.RK_SH_SCAN_PARENT_CODE).execute(json));
            }

            @JavascriptInterface
            public void confirmMq(String params) {
                JSONObject json = ActivityUtil.putBaseParam(params, sp);
                runOnUiThread(() -> new InShActivity.QueryData(AsyncTaskEnums.RK_SH_BIND_MQ).execute(json));
            }

            // 删除扫描记录
            @JavascriptInterface
            public void delSm(String params) {
                JSONObject json = ActivityUtil.putBaseParam(params, sp);
                json.put("areaCode", data.get("areaCode"));
                json.put("jhType", CommonEnums.JhType.PTRK.name());
                // Copies snflag into snFlag so the request carries the flag under both spellings.
                json.put("snFlag", json.get("snflag"));
                runOnUiThread(() -> new InShActivity.QueryData(AsyncTaskEnums.RK_SH_DEL_SCAN).execute(json));
            }

            // 收货完成方法
            @JavascriptInterface
            public void confirmRkWc(String params) {
                // The key is spelled jhtype here with status "1", matching the receipt call
                // ConfirmBatchSj makes for each tray.
                JSONObject json = ActivityUtil.putBaseParam(params, sp);
                json.put("areaCode", data.get("areaCode"));
                json.put("jhtype", CommonEnums.JhType.PTRK.name());
                json.put("status", "1");
                // Stored in data because ConfirmRkWcInfo passes the whole data map to InSjActivity
                // when the strategy is "1".
                data.put("trayNo", json.get("trackNo"));
                runOnUiThread(() -> new InShActivity.ConfirmRkWcInfo().execute(json));
            }

            //查询待上架任务列表
            @JavascriptInterface
            public void queryBatchSjList(String params) {
                JSONObject json = ActivityUtil.putBaseParam(params, sp);
                json.put("areaCode", data.get("areaCode"));
                json.put("scUser", sp.getString("user", ""));
                json.put("jhlx", CommonEnums.JhType.PTRK.name());
                // Page 1 of size 999 fetches up to 999 tasks in one request; "10,20" is sent as a
                // single string.
                json.put("currentPage", 1);
                //页面分页条数999
                json.put("pageSize", 999);
                json.put("status", "10,20");
                runOnUiThread(() -> new InShActivity.QueryData(AsyncTaskEnums.RK_SH_BATCH_SJ_LIST).execute(json));
            }

            //批量确认收货上架
            @JavascriptInterface
            public void confirmBatchSj(String params) {
                JSONObject json = ActivityUtil.putBaseParam(params, sp);
                json.put("areaCode", data.get("areaCode"));
                // The page must supply trackNos as an array and batchSjLoc; ConfirmBatchSj handles
                // each tray in turn.
                runOnUiThread(() -> new InShActivity.ConfirmBatchSj().execute(json));
            }

            /* 提交 */
            @JavascriptInterface
            public void confirmRkJz(String params) {
                JSONObject json = ActivityUtil.putBaseParam(params, sp);
                json.put("areaCode", data.get("areaCode"));
                json.put("jhType", CommonEnums.JhType.PTRK.name());
                // Only the string "1" maps to sjType "1"; the number 1, any other value or a
                // missing strategy gives "0", because String.equals is false for a non-String.
                json.put("sjType", "1".equals(data.get("instorageStrategy")) ? "1" : "0");
                runOnUiThread(() -> new InShActivity.QueryData(AsyncTaskEnums.RK_SH_POST).execute(json));
            }

            // 汇总列表
            @JavascriptInterface
            public void queryInStorageHz(String params) {
                JSONObject json = ActivityUtil.putBaseParam(params, sp);
                json.put("areaCode", data.get("areaCode"));
                json.put("jhType", CommonEnums.JhType.PTRK.name());
                runOnUiThread(() -> new InShActivity.QueryData(AsyncTaskEnums.RK_SH_HZ_LIST).execute(json));
            }

            /* 校验上传的SN */
            @JavascriptInterface
            public void queryInStorageUploadSnValidate(String params) {
                JSONObject json = ActivityUtil.putBaseParam(params, sp);
                json.put("areaCode", data.get("areaCode"));
                runOnUiThread(() -> new InShActivity.QueryData(AsyncTaskEnums.RK_SN_Validate_CONFIRM).execute(json));
            }

            @JavascriptInterface
            public void uploadFile(String params) {
                // Stores the parameters in the shared pcInfos field, which UploadData reads
                // instead of its execute argument; the images come from uploadFileUrlList, filled
                // earlier by the file chooser.
                pcInfos = ActivityUtil.putBaseParam(params, sp);
                pcInfos.put("areaCode", data.get("areaCode"));
                runOnUiThread(() -> new InShActivity.UploadData(AsyncTaskEnums.UPLOAD_PHOTO).execute(pcInfos));
            }

            @JavascriptInterface
            public void callNum(String isFirstCallNum) {
                // Starts from base parameters only, adds the change area and dock from
                // preferences, and forwards isFirstCallNum as the raw page string.
                pcInfos = ActivityUtil.putBaseParam(null, sp);
                pcInfos.put("areaCode", sp.getString("in_main_change_area", ""));
                pcInfos.put("dockCode", sp.getString("in_main_change_dock", ""));
                pcInfos.put("inType", "0");
                pcInfos.put("isFirstCallNum", isFirstCallNum);
                runOnUiThread(() -> new InShActivity.QueryData(AsyncTaskEnums.CALL_NUM).execute(pcInfos));
            }

            @JavascriptInterface
            public void overUnload(String params) {
                pcInfos = ActivityUtil.putBaseParam(null, sp);
                pcInfos.put("areaCode", sp.getString("in_main_change_area", ""));
                pcInfos.put("dockCode", sp.getString("in_main_change_dock", ""));
                pcInfos.put("inType", "0");
                // The raw page string is sent as carNum.
                pcInfos.put("carNum", params);
                runOnUiThread(() -> new InShActivity.QueryData(AsyncTaskEnums.OVER_UNLOAD).execute(pcInfos));
            }

            @JavascriptInterface
            public void distributeDock(String params) {
                pcInfos = ActivityUtil.putBaseParam(params, sp);
                // Copies orderType, orderNo and newDockCode into add1 to add3, so the request
                // carries each value under two keys.
                pcInfos.put("add1", pcInfos.getString("orderType"));
                pcInfos.put("add2", pcInfos.getString("orderNo"));
                pcInfos.put("add3", pcInfos.getString("newDockCode"));
                pcInfos.put("areaCode", sp.getString("in_main_change_area", ""));
                pcInfos.put("dockCode", sp.getString("in_main_change_dock", ""));
                pcInfos.put("inType", "0");
                runOnUiThread(() -> new InShActivity.QueryData(AsyncTaskEnums.DISTRIBUTE_DOCK).execute(pcInfos));
            }

            @JavascriptInterface
            public void queryDock(String regionCode) {
                JSONObject json = new JSONObject();
                json.put("sign", sp.getString("sign", ""));
                json.put("user", sp.getString("user", ""));
                json.put("whCode", ActivityUtil.getCurrentWarehouse(sp, "whCode"));
                // An empty regionCode falls back to the current region. The request skips
                // putBaseParam and goes through QueryListData, which wraps the returned array.
                if (regionCode.equals("")) {
                    json.put("regionCode", ActivityUtil.getCurrentRegion(sp, "regionCode"));
                } else {
                    json.put("regionCode", regionCode);
                }
                json.put("userDefined7", "1");
                runOnUiThread(() -> new InShActivity.QueryListData(AsyncTaskEnums.QUERY_DOCK).execute(json));
            }

            @JavascriptInterface
            public void queryCollaborator(String params) {
                JSONObject object = ActivityUtil.putBaseParam(params, sp);
                // Area comes from preferences, not from data.
                object.put("areaCode", sp.getString("in_main_change_area", ""));
                runOnUiThread(() -> new InShActivity.QueryData(AsyncTaskEnums.RK_QUERY_COLLABORATOR).execute(object));
            }

            // 调用原生扫描
            @JavascriptInterface
            public void openScan(String type) {
                // Scanning starts only once camera and storage permissions are granted; QrManager
                // opens ScanActivity and returns the text through onScanSuccess.
                new PermissionUtil(InShActivity.this).setCallBack(new PermissionUtil.CallBack() {
                    @Override
                    public void onGranted() {
                        QrManager.getInstance().startScan(InShActivity.this, ScanActivity.class, new QrManager.OnScanResultCallback() {
                            @Override
                            public void onScanSuccess(String result) {
                                // 扫描结果按 JS 字符串字面量转义后再传给页面
                                String jsResult = JSON.toJSONString(result);
                                // Types "1" to "4" pick one of four page setters; any other type
                                // drops the scan result.
                                if ("1".equals(type)) {
                                    loadUrl("javascript:setOrderId(" + jsResult + ")");
                                } else if ("2".equals(type)) {
                                    loadUrl("javascript:setWlId(" + jsResult + ")");
                                } else if ("3".equals(type)) {
                                    loadUrl("javascript:setCode(" + jsResult + ")");
                                } else if ("4".equals(type)) {
                                    loadUrl("javascript:setMultiCode(" + jsResult + ")");
                                }
                            }
                        });
                    }
                }).showPermission(PermissionUtil.CAMERA, Permission.Group.STORAGE);
            }

            //删除多单记录
            @JavascriptInterface
            public void deleteMultiOrderModel(String orderNo) {
                // Null or empty input deletes nothing; otherwise every row whose orderNo equals
                // the string exactly is removed, so "A,B" does not match a row saved as "B,A".
                if (!TextUtils.isEmpty(orderNo)) {
                    List<MultiOrderModel> list = LitePal.where("orderNo = ?", orderNo).find(MultiOrderModel.class);
                    for (MultiOrderModel model : list) {
                        model.delete();
                    }
                }
            }

            // 获取商品装箱量
            @JavascriptInterface
            public void queryLoadCapacity(String productCode) {
                // Built without putBaseParam: only sign, user, warehouse, change area and product
                // code are sent.
                JSONObject json = new JSONObject();
                json.put("sign", sp.getString("sign", ""));
                json.put("user", sp.getString("user", ""));
                json.put("whCode", ActivityUtil.getCurrentWarehouse(sp, "whCode"));
                json.put("areaCode", sp.getString("in_main_change_area", ""));
                json.put("productCode", productCode);
                runOnUiThread(() -> new InShActivity.QueryLoadCapacity().execute(json));
            }

            @JavascriptInterface
            public void goConfirmJZPage(String params, String inNextData) {

                // Builds the same parameters as confirmRkJz but opens ConfirmJZActivity instead of
                // posting; on RESULT_OK its returned string goes to the RK_SH_POST callback, the
                // same one confirmRkJz feeds.
                JSONObject object = ActivityUtil.putBaseParam(params, sp);
                object.put("areaCode", data.get("areaCode"));
                object.put("jhType", CommonEnums.JhType.PTRK.name());
                object.put("sjType", "1".equals(data.get("instorageStrategy")) ? "1" : "0");

                Intent intent = new Intent(InShActivity.this, ConfirmJZActivity.class);
                intent.putExtra("params", object.toJSONString());
                intent.putExtra("result", inNextData);
                startActivityForResult(intent, REQUEST_CODE_CONFIRM_JZ);
            }

            /**
             * 查询订单列表
             * @param json 请求参数
             */
            @JavascriptInterface
            public void instorageCchList(String json) {
                JSONObject putBaseParam = ActivityUtil.putBaseParam(json, sp);
                // Fixed page size of 10, overriding any pageSize the page sent.
                putBaseParam.put("pageSize", 10);
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.RK_SH_QUERY_CCH).execute(putBaseParam));
            }

        }, "omadroid");
    }


    /**
     * 页面是否Create完毕
     */
    private boolean isH5OnCreated = false;

    /**
     * 标识是否传入单号直接查询
     */
    private boolean isQuickTD = false;

    /**
     * Prepared in onCreate when a non-empty orderNo arrives, and posted from onCreated once the
     * page is ready.
     */
    private JSONObject tdJsonObj = null;


    /**
     * 查询列表数据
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
        protected JSONObject doInBackground(JSONObject... strings) {
            JSONObject json = new JSONObject();
            try {
                // The reply is parsed as an array and wrapped under list, so on success the page
                // gets {"list": [...]} with no status key; any exception, including a body that is
                // not an array, gives status F and msg instead.
                json.put("list", JSON.parseArray(URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), strings[0])));
            } catch (Exception e) {
                json.put("status", "F");
                json.put("msg", e.getMessage());
            }
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            // pd is assigned in onPreExecute, which AsyncTask runs before onPostExecute.
            pd.cancel();

            if ("S".equals(json.getString("status"))) {
                playSuccessAudio();
            }
            InShActivity.this.appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + json.toJSONString() + ");");
        }
    }

    /**
     * 获取商品装箱量
     */
    class QueryLoadCapacity extends AsyncTask<JSONObject, Integer, JSONObject> {

        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(AsyncTaskEnums.RK_QUERY_LOAD_CAPACITY.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... strings) {
            JSONObject json = new JSONObject();
            try {
                // The fallback sets success false as well as status F because onPostExecute checks
                // the boolean success flag; the error text goes under resultMsg.
                json = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl(AsyncTaskEnums.RK_QUERY_LOAD_CAPACITY.getServiceUrl()), strings[0]));
            } catch (Exception e) {
                json.put("success", false);
                json.put("status", "F");
                json.put("resultMsg", e.getMessage());
            }

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            pd.cancel();
            if (json.getBooleanValue("success")) {
                playSuccessAudio();
            }
            appView.loadUrl("javascript:" + AsyncTaskEnums.RK_QUERY_LOAD_CAPACITY.getCallBackJs() + "(" + json.toJSONString() + ");");
        }
    }

    /**
     * 收货完成
     */
    class ConfirmRkWcInfo extends AsyncTask<JSONObject, Integer, JSONObject> {

        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(AsyncTaskEnums.RK_SH_FINISH.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... strings) {
            JSONObject json = new JSONObject();
            try {
                // Errors go under msg here, while QueryData uses resultMsg, so each page callback
                // must read its own key.
                json = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl(AsyncTaskEnums.RK_SH_FINISH.getServiceUrl()), strings[0]));
            } catch (Exception e) {
                json.put("status", "F");
                json.put("msg", e.getLocalizedMessage());
            }
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            pd.cancel();
            if ("S".equals(json.getString("status"))) {
                playSuccessAudio();
                // 上架策略为1时进入上架页面
                if ("1".equals(data.get("instorageStrategy"))) {
                    Intent intent = new Intent(InShActivity.this, InSjActivity.class);
                    intent.putExtra("data", data.toJSONString());
                    // InSjActivity answers under request code 1, which onActivityResult turns into
                    // a reCreateTrayMethod call; the receipt callback is not called on this path.
                    startActivityForResult(intent, REQUEST_CODE_PRINT_TRAY_BARCODE);
                } else {
                    InShActivity.this.appView.loadUrl("javascript:" + AsyncTaskEnums.RK_SH_FINISH.getCallBackJs() + "(" + json.toJSONString() + ");");
                }
            } else {
                InShActivity.this.appView.loadUrl("javascript:" + AsyncTaskEnums.RK_SH_FINISH.getCallBackJs() + "(" + json.toJSONString() + ");");
            }
        }
    }

    /**
     * 查询托盘信息，必要时生成新托标
     */
    class QueryTrayInfo extends AsyncTask<JSONObject, Integer, JSONObject> {

        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(AsyncTaskEnums.RK_SH_QUERY_TRACK_1.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... infos) {
            JSONObject json = new JSONObject();
            // reCreate is echoed into the result so the page can tell which branch produced the
            // tray number.
            json.put("reCreate", infos[0].getBooleanValue("reCreate"));

            try {
                JSONObject jsonResult1;
                if (infos[0].getBooleanValue("reCreate")) {
                    jsonResult1 = new JSONObject();
                    jsonResult1.put("status", "S");
                    jsonResult1.put("trackNo", "");
                } else {
                    // 已传入托标号时直接使用
                    if (infos[0].containsKey("trackNo")) {
                        jsonResult1 = new JSONObject();
                        jsonResult1.put("status", "S");
                        jsonResult1.put("trackNo", infos[0].get("trackNo"));
                    } else {
                        // The first service call happens only when reCreate is false and the page
                        // sent no trackNo.
                        jsonResult1 = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl(AsyncTaskEnums.RK_SH_QUERY_TRACK_1.getServiceUrl()), infos[0]));
                    }
                }

                // A new number is generated for a successful lookup whose trackNo
                // ActivityUtil.isBack accepts, or for any lookup with status F, so a failed first
                // lookup still ends in status S with a fresh number.
                if (("S".equals(jsonResult1.getString("status")) && ActivityUtil.isBack(jsonResult1.getString("trackNo"))) || "F".equals(jsonResult1.getString("status"))) {
                    json.put("status", "S");
                    // 生成新托标 格式“XP" + MMdd日期 + 6位随机数
                    json.put("trackNo", "XP" + new SimpleDateFormat("MMdd").format(new Date()) + (new Random().nextInt(899999) + 100000));
                    // nextInt(899999) returns 0 to 899998, so the suffix runs from 100000 to
                    // 999998 and always has six digits; a draw of 23456 appends 123456 after XP
                    // and the four MMdd digits. A generated tray starts with quantity 0 and no
                    // suggested location.
                    json.put("trackQty", 0);
                    json.put("suggestLoc", "");
                } else {

                    // infos[0] is the map the bridge built, so these removals change it in place
                    // before it becomes the second request.
                    infos[0].remove("orderList");
                    infos[0].remove("productCode");
                    infos[0].remove("productStatus");
                    infos[0].remove("custCode");

                    infos[0].put("trayNo", jsonResult1.getString("trackNo"));

                    JSONObject jsonResult3 = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl(AsyncTaskEnums.RK_SH_QUERY_TRACK_2.getServiceUrl()), infos[0]));

                    if (!"S".equals(jsonResult3.getString("status"))) {
                        json.put("status", "F");
                        // A failed second call reports the service msg behind a fixed prefix.
                        json.put("msg", "\u67e5\u8be2\u6258\u8f7d\u91cf\u5931\u8d25\uff1a" + jsonResult3.getString("msg"));
                    } else {
                        // Only the first entry of putwayLoadList is read; an empty or missing list
                        // throws inside the try, and the whole result becomes status F with the
                        // exception message.
                        JSONArray jsonArr1 = JSON.parseArray(jsonResult3.getString("putwayLoadList"));

                        json.put("status", "S");
                        //托标号
                        json.put("trackNo", jsonResult1.getString("trackNo"));
                        //托载量
                        json.put("trackQty", jsonArr1.getJSONObject(0).get("qty"));
                        //建议库位
                        json.put("suggestLoc", jsonArr1.getJSONObject(0).get("suggestLoc"));
                    }
                }

            } catch (Exception e) {
                json.put("status", "F");
                json.put("msg", e.getLocalizedMessage());
            }

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            pd.cancel();

            if ("S".equals(json.getString("status"))) {
                playSuccessAudio();
            }

            InShActivity.this.appView.loadUrl("javascript:" + AsyncTaskEnums.RK_SH_QUERY_TRACK_1.getCallBackJs() + "(" + json.toJSONString() + ");");
        }
    }

    /**
     * 通用异步请求
     * asyncTask 决定请求的服务地址和回调的JS方法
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
        protected JSONObject doInBackground(JSONObject... strings) {
            JSONObject json;
            try {
                // A successful reply is passed through unchanged; any exception, including a
                // network failure, becomes status F with the text under resultMsg.
                json = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), strings[0]));
            } catch (Exception e) {
                json = new JSONObject();
                json.put("status", "F");
                json.put("resultMsg", e.getMessage());
            }
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            pd.cancel();
            // Only status S plays the success sound; the callback runs in every case.
            if ("S".equals(json.getString("status"))) {
                playSuccessAudio();
            }
            InShActivity.this.appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + json.toJSONString() + ");");
        }
    }

    // 上传已选择的图片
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
        protected JSONObject doInBackground(JSONObject... strings) {
            JSONObject json = new JSONObject();
            // orderNo, productCode and sn are read from the page keys inOrderNo, inProductCode and
            // inSn; the casts need those values to be strings or null.
            Map<String, String> params = new HashMap<String, String>();
            params.put("user", sp.getString("user", ""));
            params.put("systemCode", "IWMS");
            params.put("sign", (String) pcInfos.get("sign"));
            params.put("whCode", (String) pcInfos.get("whCode"));
            params.put("regionCode", (String) pcInfos.get("regionCode"));
            params.put("areaCode", (String) pcInfos.get("areaCode"));
            params.put("orderNo", (String) pcInfos.get("inOrderNo"));
            params.put("productCode", (String) pcInfos.get("inProductCode"));
            params.put("sn", (String) pcInfos.get("inSn"));
            params.put("orderType", (String) pcInfos.get("orderType"));

            try {
                for (Uri uri : uploadFileUrlList) {
                    File file = FileUtil.uriToFileApiQ(uri, InShActivity.this);
                    // Missing or zero-length files are skipped.
                    if (file.exists() && file.length() > 0) {
                        System.out.println("\u538b\u7f29\u524d" + file.length());
                        // 超过1M的图片先压缩
                        if (file.length() > 1024 * 1024) {
                            // 1024 * 1024 is 1,048,576 bytes: a 2,000,000-byte photo is uploaded
                            // from the path compressImage returns, while a 900,000-byte one is
                            // sent unchanged.
                            String imagePath = BitmapUtil.compressImage(file.getAbsolutePath());
                            file = new File(imagePath);
                            System.out.println("\u538b\u7f29\u540e" + file.length());
                        }
                        JSONObject jsonObject = UploadUtil.getInstance().uploadFile(file, "file"
                                , getServiceUrl(asyncTask.getServiceUrl()), params);

                        // The first upload reporting status F stops the loop and returns its msg;
                        // files after it are not sent. The result carries only msg, never status.
                        if ("F".equals(jsonObject.get("status"))) {
                            json.put("msg", jsonObject.get("msg"));
                            return json;
                        }
                    }
                }
                json.put("msg", "\u4e0a\u4f20\u6210\u529f");
            } catch (Exception e) {
                json.put("msg", e.getLocalizedMessage());
            } finally {
                // finally runs on every exit, including the early return, so the queue is emptied
                // after failures too and images must be picked again.
                uploadFileUrlList.clear();
            }

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // No success sound here; the callback always gets the msg-only result.
            pd.cancel();
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + json.toJSONString() + ");");
        }
    }

    /**
     * 批量收货上架
     */
    class ConfirmBatchSj extends AsyncTask<JSONObject, Integer, JSONObject> {

        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading("\u6b63\u5728\u6279\u91cf\u4e0a\u67b6\u4e2d\uff0c\u8bf7\u7a0d\u7b49");
        }

        @Override
        protected JSONObject doInBackground(JSONObject... strings) {

            JSONObject json = new JSONObject();

            String[] trackNos;
            String batchSjLoc;
            try {
                // Both values are read before any tray is touched; a trackNos that cannot convert
                // to a String array fails the whole batch with status F.
                trackNos = strings[0].getObject("trackNos", String[].class);

                batchSjLoc = strings[0].getString("batchSjLoc");

            } catch (Exception e) {
                json.put("status", "F");
                json.put("msg", e.getLocalizedMessage());
                return json;
            }

            // A serialized copy of the original parameters; each step re-parses it, so keys set
            // for one call, such as trackNo or locCode, never carry into the next call or tray.
            String tempJson = JSON.toJSONString(strings[0]);
            JSONArray dealResults = new JSONArray();

            // sum1 失败数, sum2 成功数
            int sum1 = 0, sum2 = 0;

            // Each tray runs receipt, tray load lookup and putaway in that order; a failing step
            // records a message, counts one failure and moves on, so one bad tray does not stop
            // the batch.
            for (int i = 0; i < trackNos.length; i++) {

                JSONObject subJson = new JSONObject();
                // subJson is added to dealResults exactly once per tray, on whichever path ends
                // that tray.
                subJson.put("trayNo", trackNos[i]);
                subJson.put("status", "");
                subJson.put("sjStatus", "");
                subJson.put("msg", "");

                try {

                    JSONObject putJson = JSON.parseObject(tempJson);
                    putJson.put("trackNo", trackNos[i]);
                    putJson.put("jhtype", CommonEnums.JhType.PTRK.name());
                    putJson.put("status", "1");

                    JSONObject jsonResult1 = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl("rf/instorageDelivery"), putJson));

                    if (!"S".equals(jsonResult1.getString("status"))) {
                        subJson.put("msg", trackNos[i] + "\u6536\u8d27\u5931\u8d25\uff1a" + jsonResult1.getString("msg"));
                        dealResults.add(subJson);
                        sum1++;
                        continue;
                    } else {
                        //已收货
                        subJson.put("status", "20");
                    }


                    putJson = JSON.parseObject(tempJson);
                    putJson.put("trayNo", trackNos[i]);
                    putJson.put("operaType", "10");


                    JSONObject jsonResult2 = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl("rf/putwayLoadInfo"), putJson));

                    if (!"S".equals(jsonResult2.getString("status"))) {
                        subJson.put("msg", trackNos[i] + "\u6536\u8d27\u5b8c\u6210\uff0c\u67e5\u8be2\u6258\u76d8\u5f02\u5e38\uff1a" + jsonResult2.getString("msg"));
                        dealResults.add(subJson);
                        sum1++;
                        continue;
                    }

                    JSONArray putwayLoadList = jsonResult2.getJSONArray("putwayLoadList");
                    // A null or empty list counts as a failure after a successful receipt, so that
                    // tray keeps status 20 with an empty sjStatus.
                    if (putwayLoadList != null && putwayLoadList.size() != 0) {

                        putJson = JSON.parseObject(tempJson);
                        putJson.put("trayNo", trackNos[i]);
                        putJson.put("locCode", batchSjLoc);
                        // Product, status and flags are copied from the first load entry only; the
                        // lookup's cusCode is sent as custCode.
                        putJson.put("custCode", putwayLoadList.getJSONObject(0).get("cusCode"));
                        putJson.put("productCode", putwayLoadList.getJSONObject(0).get("productCode"));
                        putJson.put("productStatus", putwayLoadList.getJSONObject(0).get("productStatus"));
                        putJson.put("cpAttrCd", putwayLoadList.getJSONObject(0).get("cpAttrCd"));
                        putJson.put("snflag", putwayLoadList.getJSONObject(0).get("snflag"));
                        putJson.put("rksnflag", putwayLoadList.getJSONObject(0).get("rksnflag"));
                        putJson.put("suggestLoc", putwayLoadList.getJSONObject(0).get("suggestLoc") == null ? "+" : putwayLoadList.getJSONObject(0).get("suggestLoc"));
                        putJson.put("jhType", CommonEnums.JhType.PTRK.name());


                        JSONObject jsonResult3 = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl("rf/instoragePutway"), putJson));

                        // Putaway success is read from the boolean success field, not status; a
                        // missing field fails on unboxing and is counted by the catch below.
                        if ((boolean) jsonResult3.get("success")) {
                            // Status 30 with sjStatus 1 marks a tray both received and put away.
                            subJson.put("status", "30");
                            subJson.put("sjStatus", "1");
                            dealResults.add(subJson);
                            sum2++;
                        } else {
                            subJson.put("msg", trackNos[i] + "\u6536\u8d27\u5b8c\u6210,\u4e0a\u67b6\u5931\u8d25\uff1a" + jsonResult3.getString("resultMsg"));
                            dealResults.add(subJson);
                            sum1++;
                            continue;
                        }

                    } else {
                        subJson.put("msg", trackNos[i] + "\u6536\u8d27\u5b8c\u6210\uff0c\u67e5\u8be2\u6258\u76d8\u6570\u91cf\u4e3a0");
                        dealResults.add(subJson);
                        sum1++;
                        continue;
                    }

                } catch (Exception e) {
                    subJson.put("msg", trackNos[i] + "\u7cfb\u7edf\u5f02\u5e38\uff1a" + e.getMessage());
                    dealResults.add(subJson);
                    sum1++;
                }

            }

            // Status is S whenever the loop ran, even if every tray failed; outcomes are in
            // dealResults and the counts. With three trays where one fails at receipt, sum2 is 2
            // and sum1 is 1.
            json.put("status", "S");
            json.put("dealResults", dealResults);
            json.put("msg", "\u4e0a\u67b6-\u6210\u529f" + sum2 + "\u4e2a,\u5931\u8d25" + sum1 + "\u4e2a\u3002");
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pd.cancel();
            super.onPostExecute(json);
            if ("S".equals(json.getString("status"))) {
                playSuccessAudio();
            }
            // The callback name is fixed here rather than taken from an enum.
            InShActivity.this.appView.loadUrl("javascript:confirmBatchSjCallBack(" + json.toJSONString() + ");");
        }
    }


    // 文件选择回调
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Answers the array-based chooser callback and queues the chosen URIs for uploadFile;
        // every branch past this check clears the callback after answering, one answer per
        // request.
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            // RESULT_OK with no intent is a camera capture, whose picture was written to imageUri
            // through EXTRA_OUTPUT.
            if (data == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                // ClipData holds multiple picks, one URI per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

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
            // Cancel or any other result answers null and queues nothing.
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }

    }


    /**
     * Request codes that route onActivityResult; the screens behind codes 1 and 3 report success
     * with result code 1 rather than RESULT_OK.
     */
    private final static int REQUEST_CODE_PRINT_TRAY_BARCODE = 1;
    private final static int FILECHOOSER_RESULTCODE = 2;
    private static final int REQUEST_CODE_SELECT_STAFF = 3;
    private static final int REQUEST_CODE_CONFIRM_JZ = 4;
    /**
     * Set by the openFileChooser overloads and cleared once answered in onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Set by onShowFileChooser and cleared in onActivityResultAboveL.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Camera target replaced on every take(); answered whenever the chooser result carries no URI
     * of its own.
     */
    private Uri imageUri;

    /**
     * Runs only after camera and storage permissions are granted, then offers gallery and camera
     * apps in one chooser.
     */
    private void take() {
        new PermissionUtil(this).setCallBack(new PermissionUtil.CallBack() {
            @Override
            public void onGranted() {
                // 照片保存到公共图片目录
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
                if (!file.exists()) {
                    file.mkdirs();
                }

                // 创建一个用于保存照片的文件
                File photoFile = new File(file + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");

                // The authority must match a FileProvider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException; the content URI lets camera apps
                // write the photo.
                imageUri = FileProvider.getUriForFile(InShActivity.this, getPackageName() + ".fileProvider", photoFile);


                List<Intent> cameraIntents = new ArrayList<Intent>();
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 相机
                PackageManager packageManager = getPackageManager();
                List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);

                // One explicit capture intent is built per installed camera activity, each told to
                // save into imageUri.
                for (ResolveInfo res : listCam) {
                    final String packageName = res.activityInfo.packageName;
                    Intent intent = new Intent(captureIntent);
                    intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    intent.setPackage(packageName);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    cameraIntents.add(intent);
                }

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");

                // Gallery picking is the chooser's base intent and the camera intents are added as
                // extra choices.
                Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
                // 选择器中同时提供拍照和相册
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
                // The pick or photo comes back in onActivityResult under FILECHOOSER_RESULTCODE.
                startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
            }
        }).showPermission(PermissionUtil.CAMERA, Permission.Group.STORAGE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_CODE_PRINT_TRAY_BARCODE:
                if (resultCode == 1) {
                    boolean confirmTrayInfoResult = intent.getBooleanExtra("confirmTrayInfoResult", false);
                    // Defaults to false when the extra is absent and is inserted into the script
                    // as true or false.
                    loadUrl("javascript:reCreateTrayMethod(" + confirmTrayInfoResult + ")");
                }
                break;
            case REQUEST_CODE_SELECT_STAFF:
                if (resultCode == 1) {
                    // The data string is inserted unquoted, so it must be a valid JavaScript
                    // expression such as a JSON object.
                    loadUrl("javascript:queryCheckStaffCallBack(" + intent.getStringExtra("data") + ")");
                }
                break;
            case FILECHOOSER_RESULTCODE:
                // With no pending callback the method returns here, which also skips
                // super.onActivityResult for this request.
                if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                    return;
                }

                // null when the intent is missing or the result is not RESULT_OK.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                if (mUploadCallbackAboveL != null) {
                    // 响应 拍照 和 相册
                    onActivityResultAboveL(requestCode, resultCode, intent);
                } else if (mUploadMessage != null) {
                    Log.e("result", "" + result);
                    // No URI in the result means a camera capture, so imageUri is answered and
                    // queued.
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
                break;

            case REQUEST_CODE_CONFIRM_JZ:
                if (resultCode == RESULT_OK) {
                    String inNextData = intent.getStringExtra("result");
                    // The returned string is inserted unquoted as the callback argument, so it
                    // must be valid JSON.
                    appView.loadUrl("javascript:" + AsyncTaskEnums.RK_SH_POST.getCallBackJs() + "(" + inNextData + ");");
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 待上传的图片
     */
    private List<Uri> uploadFileUrlList = new ArrayList<>();
    /**
     * Written by uploadFile, callNum, overUnload and distributeDock; UploadData reads it when it
     * runs, so it sends whatever the most recent of these calls stored.
     */
    private JSONObject pcInfos;
    private String mFilePath = Environment.getExternalStorageDirectory().getPath() + "/temp.png";


}
