/*
 * Hosts the handover page out_jj_xd.html and bridges its JavaScript calls to services, following
 * the pattern of the other outbound handover screen. onCreate prepares the shared data object and
 * preferences, loads the page and registers the "omadroid" bridge object. Each bridge method
 * builds a request and starts one of four AsyncTask classes on the UI thread. When the task
 * finishes, it closes its loading dialog and calls the page's JavaScript callback with the JSON
 * result. QueryData and XDQueryData post to the getServiceUrl base, and NewQueryData and
 * XDCheckDamage post to the getHandoverServiceUrl base.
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
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

public class OutJJXdActivity extends CommonActivity {
    /**
     * Preferences file "IWMS"; it shares the out_jj_orderNo key with the other handover screen, so
     * a value saved on one screen shows up on the other.
     */
    private SharedPreferences sp;
    /**
     * Launch data plus restored order and warehouse code; the bridge methods read "areaCode" and
     * "handover" from it.
     */
    private JSONObject data;

    /**
     * Posts to the getServiceUrl base; used only by queryDataByMethod, where the page names the
     * enum constant.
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
        protected JSONObject doInBackground(JSONObject... jsonObjects) {
            JSONObject res;
            try {
                // Only the first argument is posted; any exception, including a missing argument,
                // becomes a status "F" result.
                String json = URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), jsonObjects[0]);
                res = JSON.parseObject(json);
                // A blank body parses to null and is turned into a failure with a fixed message.
                if (res == null) throw new Exception("返回结果为空");
            } catch (Exception e) {
                res = new JSONObject();
                res.put("status", "F");
                res.put("msg", e.getMessage());
            }
            return res;
        }

        @Override
        protected void onPostExecute(JSONObject res) {
            super.onPostExecute(res);
            pd.cancel();
            // Success sound only for status exactly "S"; all results, failures included, still
            // reach the page callback.
            if ("S".equals(res.getString("status"))) {
                playSuccessAudio();
            }
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + res.toJSONString() + ");");
        }
    }

    /**
     * Handover-service variant; queryCarNos is its only user here.
     */
    class NewQueryData extends AsyncTask<JSONObject, Integer, JSONObject> {
        private AsyncTaskEnums asyncTask;
        private ProgressDialog pd;

        NewQueryData(AsyncTaskEnums asyncTask) {
            this.asyncTask = asyncTask;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(asyncTask.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... jsonObjects) {
            JSONObject res;
            try {
                String json = URLConnectionUtil.doPost(getHandoverServiceUrl(asyncTask.getServiceUrl()), jsonObjects[0]);
                res = JSON.parseObject(json);
                if (res == null) throw new Exception("返回结果为空");
            } catch (Exception e) {
                res = new JSONObject();
                res.put("status", "F");
                res.put("msg", e.getMessage());
            }
            return res;
        }

        @Override
        protected void onPostExecute(JSONObject res) {
            super.onPostExecute(res);
            pd.cancel();
            if ("S".equals(res.getString("status"))) {
                playSuccessAudio();
            }
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + res.toJSONString() + ");");
        }
    }

    /**
     * General-service variant that most handover actions on this page use.
     */
    class XDQueryData extends AsyncTask<JSONObject, Integer, JSONObject> {
        private AsyncTaskEnums asyncTask;
        private ProgressDialog pd;

        XDQueryData(AsyncTaskEnums asyncTask) {
            this.asyncTask = asyncTask;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(asyncTask.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... jsonObjects) {
            JSONObject res;
            try {
                String json = URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), jsonObjects[0]);
                res = JSON.parseObject(json);
                if (res == null) throw new Exception("返回结果为空");
            } catch (Exception e) {
                res = new JSONObject();
                res.put("status", "F");
                res.put("msg", e.getMessage());
            }
            return res;
        }

        @Override
        protected void onPostExecute(JSONObject res) {
            super.onPostExecute(res);
            pd.cancel();
            if ("S".equals(res.getString("status"))) {
                playSuccessAudio();
            }
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + res.toJSONString() + ");");
        }
    }

    /**
     * Same post, parse and callback steps as NewQueryData against the handover base; used only for
     * the damage barcode check.
     */
    class XDCheckDamage extends AsyncTask<JSONObject, Integer, JSONObject> {
        private AsyncTaskEnums asyncTask;
        private ProgressDialog pd;

        XDCheckDamage(AsyncTaskEnums asyncTask) {
            this.asyncTask = asyncTask;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(asyncTask.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... jsonObjects) {
            JSONObject res;
            try {
                String json = URLConnectionUtil.doPost(getHandoverServiceUrl(asyncTask.getServiceUrl()), jsonObjects[0]);
                res = JSON.parseObject(json);
                if (res == null) throw new Exception("返回结果为空");
            } catch (Exception e) {
                res = new JSONObject();
                res.put("status", "F");
                res.put("msg", e.getMessage());
            }
            return res;
        }

        @Override
        protected void onPostExecute(JSONObject res) {
            super.onPostExecute(res);
            pd.cancel();
            if ("S".equals(res.getString("status"))) {
                playSuccessAudio();
            }
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + res.toJSONString() + ");");
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("IWMS", Context.MODE_PRIVATE);
        // Requires a "data" string extra; the following puts write into the parsed object.
        data = JSONObject.parseObject(getIntent().getStringExtra("data"));
        data.put("out_jj_orderNo", sp.getString("out_jj_orderNo", ""));
        // putBaseParam is called here only to read the stored whCode.
        JSONObject setting = ActivityUtil.putBaseParam("", sp);
        data.put("whCode", setting.getString("whCode"));
        ActivityUtil.putSetting(sp, data, "Set");
        onPageFinishedExecuteInitMethod(true, data.toJSONString());
        loadUrl("file:///android_asset/www/out_jj_xd.html");
        // Bridge methods run on a WebView background thread, so tasks are created and executed
        // inside runOnUiThread.
        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void queryDataByMethod(String sn, String methodName) {
                JSONObject param = ActivityUtil.putBaseParam(sn, sp);
                param.put("areaCode", data.getString("areaCode"));
                // CK_JJ_LJ_QUERY carries the handover value as "handover"; all other constants
                // carry it as "jjz".
                if (AsyncTaskEnums.CK_JJ_LJ_QUERY.name().equals(methodName)) {
                    param.put("handover", data.get("handover"));
                }else {
                    param.put("jjz", data.get("handover"));
                }
                // The CK_JJ_TD order number is committed to the shared key that onCreate reads
                // back.
                if (AsyncTaskEnums.CK_JJ_TD.name().equals(methodName)) {
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("out_jj_orderNo", param.getString("orderNo"));
                    edit.commit();
                }
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.valueOf(methodName)).execute(param));
            }

            @JavascriptInterface
            public void queryCarNos(String orderNo4) {
                // {"order4":"1234"} is built for input 1234; String.valueOf turns null into "null"
                // before quoting.
                JSONObject param = ActivityUtil.putBaseParam("{\"order4\":" + JSON.toJSONString(String.valueOf(orderNo4)) + "}", sp);
                param.put("areaCode", data.getString("areaCode"));
                param.put("hand", data.get("handover"));
                runOnUiThread(() -> new NewQueryData(AsyncTaskEnums.valueOf("QUERY_CARNOS")).execute(param));
            }

            @JavascriptInterface
            public void toPage(String page, String param) {
                sp.edit().commit();
                Intent intent = new Intent();
                if ("btnException".equals(page)) {
                    intent.setClass(OutJJXdActivity.this, HandoverAbnormalEntryXdActivity.class);
                }else if ("btnHandoverApply".equals(page)) {
                    // Here the area list is read and forwarded as a String extra, not a parcelable
                    // list.
                    intent.putExtra("areaCodeList", getIntent().getStringExtra("areaCodeList"));
                    intent.setClass(OutJJXdActivity.this, HandoverApplyXdActivity.class);
                }else if ("btnEsc".equals(page)) {
                    intent.setClass(OutJJXdActivity.this, OutMainActivity.class);
                }else if("outDamagePage".equals(page)){
                    intent.setClass(OutJJXdActivity.this, XdHandoverOutJhDamageActivity.class);
                }
                // Read fresh from the intent after the target is chosen, so keys added in onCreate
                // are not forwarded; non-empty param keys override same-named ones.
                JSONObject data = JSONObject.parseObject(getIntent().getStringExtra("data"));
                if (param.length() > 0) {
                    data.putAll(JSONObject.parseObject(param));
                }
                intent.putExtra("data", JSONObject.toJSONString(data));
                startActivity(intent);
            }

            @JavascriptInterface
            public void handoverSubmitNew(String orderNo) {
                JSONObject param = ActivityUtil.putBaseParam(orderNo, sp);
                param.put("areaCode", data.getString("areaCode"));
                param.put("handoverCode", data.get("handover"));
                // Goes through XDQueryData, so the submit uses the getServiceUrl base.
                runOnUiThread(() -> new XDQueryData(AsyncTaskEnums.valueOf("CK_JJ_TD_XD")).execute(param));
            }

            @JavascriptInterface
            public void handoverScanNew(String orderNo) {
                JSONObject param = ActivityUtil.putBaseParam(orderNo, sp);
                param.put("areaCode", data.getString("areaCode"));
                param.put("handoverCode", data.get("handover"));
                runOnUiThread(() -> new XDQueryData(AsyncTaskEnums.valueOf("CK_JJ_SCAN_XD")).execute(param));
            }

            @JavascriptInterface
            public void handoverComplete(String handoverCode) {
                JSONObject param = ActivityUtil.putBaseParam(handoverCode, sp);
                param.put("areaCode", data.getString("areaCode"));
                param.put("source", "WMS");
                // Adds no handoverCode from data; only the argument, passed as sn, identifies the
                // handover.
                runOnUiThread(() -> new XDQueryData(AsyncTaskEnums.valueOf("XD_HANDOVER_COMPLETE")).execute(param));
            }

            @JavascriptInterface
            public void handoverCompleteAll(String handoverCodeObj) {
                // The argument string goes to putBaseParam as sn with area and source added; the
                // handover value in data is not used.
                JSONObject param = ActivityUtil.putBaseParam(handoverCodeObj, sp);
                param.put("areaCode", data.getString("areaCode"));
                param.put("source", "WMS");
                runOnUiThread(() -> new XDQueryData(AsyncTaskEnums.valueOf("XD_HANDOVER_COMPLETE_ALL")).execute(param));
            }

            @JavascriptInterface
            public void checkXdOrder(String orderNo){
                JSONObject param = ActivityUtil.putBaseParam(orderNo, sp);
                param.put("areaCode", data.getString("areaCode"));
                // Sends CK_JJ_TD_NEW through XDQueryData, which means the getServiceUrl base, not
                // the handover base that NewQueryData would use.
                runOnUiThread(() -> new XDQueryData(AsyncTaskEnums.valueOf("CK_JJ_TD_NEW")).execute(param));
            }

            // 损坏扫码-判断sn信息
            @JavascriptInterface
            public void checkDamage(String barCode) {
                JSONObject param = ActivityUtil.putBaseParam("",sp);
                // The launch data is merged after the base params, so its keys override same-named
                // base keys; barcode and damageType are set last and win over both.
                JSONObject data = JSONObject.parseObject(getIntent().getStringExtra("data"));
                param.putAll(data);
                param.put("barcode", barCode);
                param.put("damageType", "10"); //交接出库代码:10
                runOnUiThread(() -> new XDCheckDamage(AsyncTaskEnums.CJ_JH_CHECK_DAMAGE).execute(param));
            }
        }, "omadroid");
    }
}
