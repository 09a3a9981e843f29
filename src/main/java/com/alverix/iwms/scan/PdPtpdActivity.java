/*
 * Runs the ordinary stocktake page and bridges it to backend services and the camera scanner.
 * onCreate merges the intent's "data" JSON with the cached count-sheet number, the "PdPt" business
 * settings and a PDA flag. It then picks one of two HTML pages by the PD_NEW setting. The
 * "omadroid" bridge offers queryDataByMethod, which posts through QueryData and reports back to a
 * page callback. It also offers openScan, which requests camera and storage permission, starts
 * ScanActivity through QrManager and pushes the scanned text into one of three page functions.
 */
package com.alverix.iwms.scan;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.alverix.iwms.scan.utils.URLConnectionUtil;

/**
 * 盘点功能:普通盘点
 */

public class PdPtpdActivity extends CommonActivity {

    private SharedPreferences sp;
    private JSONObject data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取参数
        sp = getSharedPreferences("IWMS", MODE_PRIVATE);
        String dataJson = getIntent().getStringExtra("data");
        data = JSONObject.parseObject(dataJson);
        //定义缓存参数
        data.put("pd_ptpd_pddno", sp.getString("pd_ptpd_pddno", ""));
        //业务配置
        ActivityUtil.putSetting(sp, data, "PdPt");
        // Lets the page know whether it runs on a PDA device.
        data.put("isPda", isPDA());

        //页面加载成功后执行的方法(必须)
        onPageFinishedExecuteInitMethod(true, data.toJSONString());
        //页面加载
        if (data.getBooleanValue(CommonEnums.BusinessSettings.PD_NEW.name()))
            loadUrl("file:///android_asset/www/pd_ptpd_new.html");
        else
            loadUrl("file:///android_asset/www/pd_ptpd.html");
        //提供给h5调用的方法
        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void queryDataByMethod(String jsonStr, String method) {
                JSONObject param = ActivityUtil.putBaseParam(jsonStr, sp);
                // areaCode from the intent data overrides any areaCode the page sent.
                param.put("areaCode", data.getString("areaCode"));
                // Only PD_PT_PDDNO caches the count-sheet number for the next launch. Only this
                // call also gets workAreaCode, read from data's lowercase "workarea" key.
                if (AsyncTaskEnums.PD_PT_PDDNO.name().equals(method)) {
                    //获取盘点单号后保存到缓存中
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("pd_ptpd_pddno", param.getString("pddno"));
                    edit.commit();
                    //封装数据参数
                    param.put("workAreaCode", data.getString("workarea"));
                }
                // AsyncTask must start on the UI thread, but bridge calls arrive on a WebView
                // thread. valueOf throws for an unknown method name.
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.valueOf(method)).execute(param));
            }

            // type chooses the page function that receives the scan: "1" order, "2" material, "3"
            // SN.
            @JavascriptInterface
            public void openScan(final String type) {
                //需要判断是否有拍照权限
                new PermissionUtil(PdPtpdActivity.this)
                        .setCallBack(new PermissionUtil.CallBack() {
                            @Override
                            public void onGranted() {
                                // Scanning starts only from onGranted, after PermissionUtil
                                // reports the permissions as granted.
                                QrManager.getInstance().startScan(PdPtpdActivity.this, ScanActivity.class, new QrManager.OnScanResultCallback() {
                                    @Override
                                    public void onScanSuccess(String result) {
                                        //扫描结果转成转义后的JS字符串
                                        String quoted = JSON.toJSONString(result);
                                        // Any other type value drops the scan result without
                                        // calling the page.
                                        if ("1".equals(type)) {
                                            //订单号
                                            loadUrl("javascript:setOrder(" + quoted + ")");
                                        } else if ("2".equals(type)) {
                                            //物料
                                            loadUrl("javascript:setWuliao(" + quoted + ")");
                                        } else if ("3".equals(type)) {
                                            //sn
                                            loadUrl("javascript:setSN(" + quoted + ")");
                                        }
                                    }
                                });
                            }
                        })
                        .showPermission(PermissionUtil.CAMERA, Permission.Group.STORAGE);
            }

        }, "omadroid");
    }

    /**
     * One request per instance: shows a loading dialog, posts in the background, then calls back
     * into the page.
     */
    class QueryData extends AsyncTask<JSONObject, Integer, JSONObject> {
        private AsyncTaskEnums asyncTask;
        private ProgressDialog pd;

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
            String doPost;
            JSONObject json;
            try {
                doPost = URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), params[0]);
                json = JSON.parseObject(doPost);
            } catch (Exception e) {
                json = new JSONObject();
                json.put("status", "F");
                json.put("msg", e.getMessage());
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
            // The reply goes to the enum's callback as a JSON literal argument.
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + json.toJSONString() + ");");
        }
    }

}
