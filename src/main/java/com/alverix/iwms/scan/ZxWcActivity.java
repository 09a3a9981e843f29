/*
 * Drives the web page for finishing a load or an unload step. The intent's "data" extra picks a
 * ZxEnums constant, which supplies the page header, the preferences key for the saved order
 * selection and the query task. The page calls queryOrderInfo through the "omadroid" bridge, which
 * saves the selection and runs QueryData. openCamera stores the batch list in pcInfos and opens
 * the camera, which writes to mFilePath; after a successful capture, UploadData uploads that
 * photo, posts node records and reports back to the page. pcInfos and mFilePath are shared between
 * the camera call and the upload, so openCamera has to run first.
 */
package com.alverix.iwms.scan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;
import com.alverix.iwms.scan.utils.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZxWcActivity extends CommonActivity {

    /**
     * Set once in onCreate; valueOf throws if the extra is null or is not exactly ZW or XW.
     */
    private ZxEnums zxType;
    /**
     * Batch list from the page's latest openCamera call, read by UploadData once the camera
     * returns.
     */
    private JSONArray pcInfos;
    /**
     * Fixed path, so each capture overwrites the same file that UploadData later sends.
     */
    private String mFilePath = Environment.getExternalStorageDirectory().getPath() + "/temp.png";
    private SharedPreferences sp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("IWMS", MODE_PRIVATE);
        zxType = ZxEnums.valueOf(getIntent().getStringExtra("data"));

        JSONObject para = new JSONObject();
        // Seeds the page with the selection saved under this type's own key, so ZW and XW keep
        // separate selections; empty string when nothing was saved yet.
        para.put("zx_wc_orderNo", sp.getString(zxType.orderNo, ""));
        para.put("header", zxType.header);

        onPageFinishedExecuteInitMethod(true, para.toJSONString());
        loadUrl("file:///android_asset/www/zx_wc.html");
        // Bridge methods are invoked on a WebView background thread, not the UI thread.
        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void queryOrderInfo(String orderNos, String selectedOrderNos) {
                JSONObject jsonObject = ActivityUtil.putBaseParam(orderNos, sp);
                jsonObject.put("type", zxType.name());
                SharedPreferences.Editor editor = sp.edit();
                // commit writes synchronously, so the new selection is stored before the query
                // starts.
                editor.putString(zxType.orderNo, selectedOrderNos);
                editor.commit();

                // AsyncTask must be executed from the UI thread, hence the hop from the bridge
                // thread.
                runOnUiThread(() -> new QueryData(zxType.async).execute(jsonObject));
            }

            @JavascriptInterface
            public void openCamera(String parameter) {
                // Expects a JSON array of batch objects, each with a pcdNo and a listSub array;
                // UploadData walks this structure.
                pcInfos = JSONArray.parseArray(parameter);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = Uri.fromFile(new File(mFilePath));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The photo is written to mFilePath rather than returned in the result intent.
                startActivityForResult(intent, 1);
            }
        }, "omadroid");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so a cancelled capture uploads nothing and the page
        // gets no callback.
        if (resultCode == RESULT_OK) {
            new UploadData(AsyncTaskEnums.CAMERA).execute(pcInfos);
        }
    }

    /**
     * 查询数据，返回数据给html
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
            JSONObject returnMap;
            try {
                // A thrown request or parse error becomes a status F object carrying the exception
                // message, so the page still receives a result.
                returnMap = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), params[0]));
            } catch (Exception e) {
                returnMap = new JSONObject();
                returnMap.put("status", "F");
                returnMap.put("msg", e.getMessage());
            }
            return returnMap;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            pd.cancel();
            // The success sound plays only for status S; the page callback runs either way.
            if ("S".equals(result.getString("status"))) {
                playSuccessAudio();
            }
            // The result JSON is embedded directly as the argument literal of the callback
            // function named by the task enum.
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
        }
    }

    /**
     * 上传文件，返回数据给html
     */
    class UploadData extends AsyncTask<JSONArray, Integer, JSONObject> {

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
        protected JSONObject doInBackground(JSONArray... params) {
            JSONObject returnMap = new JSONObject();
            // Guards a call with no batch list argument; the answer is then status F with a
            // data-error message.
            if (params == null || params.length == 0) {
                returnMap.put("status", "F");
                returnMap.put("msg", "数据错误。");
            } else {
                try {
                    Map<String, String> paramData = new HashMap<>();
                    // Form fields sent along with the file; the operator is the logged-in user
                    // from preferences.
                    paramData.put("operater", sp.getString("user", ""));
                    paramData.put("systemCode", "IWMS");

                    JSONObject jsonObject = UploadUtil.getInstance().uploadFile(new File(mFilePath),
                            "file", asyncTask.getServiceUrl(), paramData);

                    // The "[01]" prefix marks the upload stage; if the upload is not S, its status
                    // and message are returned and no nodes are posted.
                    returnMap.put("status", jsonObject.getString("status"));
                    returnMap.put("msg", "[01]-拍照成功。");
                    if (!"S".equals(jsonObject.getString("status"))) {
                        returnMap.put("msg", "[01]-" + jsonObject.getString("msg"));
                    } else {
                        returnMap.put("url", jsonObject.getString("url"));

                        //生成节点数据
                        JSONArray nodeParamList = new JSONArray();
                        List<String> pcdNos = new ArrayList<>();
                        // 遍历所有，生成数据
                        for (int i = 0; i < params[0].size(); i++) {
                            String pcdNo = params[0].getJSONObject(i).getString("pcdNo");
                            JSONArray listSub = params[0].getJSONObject(i).getJSONArray("listSub");
                            for (int m = 0; m < listSub.size(); m++) {
                                JSONObject jsonSub = (JSONObject) listSub.get(m);
                                String tdCd = jsonSub.getString("tdCd");
                                String sourceOrder = jsonSub.getString("sourceNo");

                                //生成参数，更新到OMS订单节点表
                                if (sourceOrder != null && !"".equals(sourceOrder)) {
                                    JSONObject nodeParam = new JSONObject();
                                    nodeParam.put("whCode", ActivityUtil.getCurrentWarehouse(sp, "whCode"));
                                    // A null tdCd throws on length() here, which ends in the catch
                                    // as status F.
                                    nodeParam.put("orderNo", ActivityUtil.replace(tdCd, "Z", "",
                                            tdCd.length() - 2, null));
                                    nodeParam.put("tdCd", tdCd);
                                    nodeParam.put("tdItem", jsonSub.getString("orderItem"));
                                    nodeParam.put("nodeCode", zxType.name());
                                    // The node note carries the URL of the photo just uploaded.
                                    nodeParam.put("note", jsonObject.getString("url"));
                                    nodeParam.put("nodeDealDesc", zxType.header);
                                    nodeParam.put("sourceCode", jsonSub.getString("sourceCode"));
                                    nodeParam.put("sourceOrder", sourceOrder);
                                    nodeParam.put("nodeTime", new Date());
                                    nodeParam.put("nodeDealBy", sp.getString("user", ""));
                                    nodeParam.put("add2", ActivityUtil.getCurrentRegion(sp, "regionCode"));
                                    nodeParam.put("add10", pcdNo);
                                    nodeParam.put("createdBy", sp.getString("user", ""));
                                    nodeParam.put("sourceSys", "WMS");
                                    nodeParam.put("dealFlag", "20");
                                    nodeParam.put("user", sp.getString("user", ""));
                                    nodeParam.put("sign", sp.getString("sign", ""));
                                    nodeParamList.add(nodeParam);
                                }
                            }
                            pcdNos.add(pcdNo);
                        }
                        returnMap.put("pcdNos", pcdNos);

                        // With no qualifying sub-entry, nothing more is posted and the result
                        // keeps the upload's S status and "[01]" message.
                        if (!nodeParamList.isEmpty()) {
                            //新增OMS订单节点数据
                            JSONObject result = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl
                                            (AsyncTaskEnums.TO_OMS_NODE.getServiceUrl())
                                    , nodeParamList, sp
                                            .getString("envLabel", "")));

                            // The node post's status replaces the upload status, and messages
                            // switch to the "[02]" prefix.
                            returnMap.put("status", result.getString("status"));
                            returnMap.put("msg", "[02]-拍照成功。");
                            if (!"S".equals(result.getString("status"))) {
                                returnMap.put("msg", "[02]-" + result.getString("msg"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                    returnMap.put("status", "F");
                    returnMap.put("msg", e.getMessage());
                }
            }
            return returnMap;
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
     * Each constant ties together the header shown on the page, the preferences key for the saved
     * order selection, and the task used by queryOrderInfo.
     */
    private enum ZxEnums {

        ZW("装卸-装货完成", "zx_zhwc_orderNo", AsyncTaskEnums.ZX_ZHWC_TD),

        XW("装卸-卸货完成", "zx_xhwc_orderNo", AsyncTaskEnums.ZX_XHWC_TD);

        private String header;

        private String orderNo;

        private AsyncTaskEnums async;

        ZxEnums(String header, String orderNo, AsyncTaskEnums async) {
            this.header = header;
            this.orderNo = orderNo;
            this.async = async;
        }
    }
}
