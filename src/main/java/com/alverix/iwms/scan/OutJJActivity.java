/*
 * Hosts the outbound handover page out_jj.html in the web view and answers its JavaScript calls.
 * onCreate fills the shared data object from the intent's "data" JSON, the stored out_jj_orderNo
 * and the warehouse code, and passes it to the page's init step. It then registers a bridge object
 * as "omadroid". Most bridge methods build a request from putBaseParam plus values taken from
 * data, then start one of three AsyncTask classes on the UI thread. The task posts the request and
 * calls the page's JavaScript callback with the JSON result. sp and data are set in onCreate and
 * read by every bridge method afterwards.
 */
package com.alverix.iwms.scan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.activitys.FzwActivity;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

import java.util.ArrayList;
import java.util.List;

public class OutJJActivity extends CommonActivity {
    /**
     * Preferences file "IWMS", opened in onCreate; it keeps out_jj_orderNo between visits and is
     * handed to putBaseParam for every request.
     */
    private SharedPreferences sp;
    /**
     * Page state parsed from the launch intent; its "areaCode" and "handover" values are copied
     * into most outgoing requests under several key names.
     */
    private JSONObject data;

    /**
     * Posts to the base returned by getServiceUrl and reports the result to the page callback that
     * the enum constant names.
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
            // The dialog text comes from the enum, and pd is kept so onPostExecute can close it.
            pd = showLoading(asyncTask.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... jsonObjects) {
            JSONObject res;
            try {
                // Runs off the UI thread and posts only the first argument. Executing with no
                // argument throws inside the try, so the page still receives a status "F" result.
                String json = URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), jsonObjects[0]);
                res = JSON.parseObject(json);
                // A null or blank body parses to null; throwing here sends it down the same
                // failure path as a network error.
                if (res == null) throw new Exception("empty response");
            } catch (Exception e) {
                // Every failure becomes {"status":"F","msg":...}, so onPostExecute always gets an
                // object with the same keys the server uses; msg is null if the exception has no
                // message.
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
            // Only an exact "S" plays the success sound; "F" or a missing status is silent but
            // still forwarded to the page.
            if ("S".equals(res.getString("status"))) {
                playSuccessAudio();
            }
            // The result is inlined as a JS argument. For a callback named cb and an empty reply,
            // this loads javascript:cb({"status":"F","msg":"empty response"});
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + res.toJSONString() + ");");
        }
    }

    /**
     * Same flow as QueryData, but the URL is built on getHandoverServiceUrl, so the same enum path
     * is sent to the handover service.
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
                if (res == null) throw new Exception("empty response");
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
     * Same flow and getServiceUrl base as QueryData; in this activity only checkXdOrder uses it.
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
                if (res == null) throw new Exception("empty response");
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
        // The launch intent must carry a "data" JSON string, because the next lines write into the
        // parsed object.
        data = JSONObject.parseObject(getIntent().getStringExtra("data"));
        // Restores the order number that queryDataByMethod saved for CK_JJ_TD, or an empty string
        // on first use.
        data.put("out_jj_orderNo", sp.getString("out_jj_orderNo", ""));
        // Called with an empty sn only to read the configured whCode.
        JSONObject setting = ActivityUtil.putBaseParam("", sp);
        data.put("whCode", setting.getString("whCode"));
        ActivityUtil.putSetting(sp, data, "Set");
        // Set before loadUrl, so the page's init step receives the filled data once the page is
        // ready.
        onPageFinishedExecuteInitMethod(true, data.toJSONString());
        loadUrl("file:///android_asset/www/out_jj.html");
        // Calls from the page arrive on a WebView background thread, so each method creates and
        // executes its task through runOnUiThread, as AsyncTask requires.
        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void queryDataByMethod(String sn, String methodName) {
                JSONObject param = ActivityUtil.putBaseParam(sn, sp);
                param.put("areaCode", data.getString("areaCode"));
                // Only CK_JJ_LJ_QUERY sends the handover value as "handover"; every other method
                // name sends it as "jjz".
                if (AsyncTaskEnums.CK_JJ_LJ_QUERY.name().equals(methodName)) {
                    param.put("handover", data.get("handover"));
                }else {
                    param.put("jjz", data.get("handover"));
                }
                // For CK_JJ_TD, the orderNo read from the built request is committed synchronously
                // so onCreate can restore it on the next visit.
                if (AsyncTaskEnums.CK_JJ_TD.name().equals(methodName)) {
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("out_jj_orderNo", param.getString("orderNo"));
                    edit.commit();
                }
                // valueOf runs inside the runnable, so an unknown method name throws
                // IllegalArgumentException on the UI thread, not in the bridge call.
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.valueOf(methodName)).execute(param));
            }

            @JavascriptInterface
            public void queryCarNos(String orderNo4) {
                // Wraps the number as {"order4":"..."}, with toJSONString quoting and escaping it.
                // For example, 1234 gives {"order4":"1234"}, and null becomes the text "null"
                // through String.valueOf.
                JSONObject param = ActivityUtil.putBaseParam("{\"order4\":" + JSON.toJSONString(String.valueOf(orderNo4)) + "}", sp);
                param.put("areaCode", data.getString("areaCode"));
                // This service takes the handover value under the key "hand".
                param.put("hand", data.get("handover"));
                runOnUiThread(() -> new NewQueryData(AsyncTaskEnums.valueOf("QUERY_CARNOS")).execute(param));
            }

            @JavascriptInterface
            public void toPage(String page, String param) {
                sp.edit().commit();
                Intent intent = new Intent();
                // Shadows the field with a fresh copy of the launch data, so keys added in
                // onCreate are not forwarded and the page can pass changes only through param.
                JSONObject data = JSONObject.parseObject(getIntent().getStringExtra("data"));
                if ("btnException".equals(page)) {
                    intent.setClass(OutJJActivity.this, HandoverAbnormalEntryActivity.class);
                }else if ("btnHandoverApply".equals(page)) {
                    // For this target the area list travels as its own extra; for toXdHandover it
                    // is put inside the data JSON instead.
                    intent.putExtra("areaCodeList", getIntent().getParcelableArrayListExtra("areaCodeList"));
                    intent.setClass(OutJJActivity.this, HandoverApplyActivity.class);
                }else if ("btnEsc".equals(page)) {
                    intent.setClass(OutJJActivity.this, OutMainActivity.class);
                }else if ("toXdHandover".equals(page)) {
                    data.put("areaCodeList", getIntent().getParcelableArrayListExtra("areaCodeList"));
                    intent.setClass(OutJJActivity.this, OutJJXdActivity.class);
                }
                // An empty param skips the merge. Otherwise its keys override same-named ones:
                // data {"handover":"A"} merged with param {"handover":"B"} forwards "B".
                if (param.length() > 0) {
                    data.putAll(JSONObject.parseObject(param));
                }
                intent.putExtra("data", JSONObject.toJSONString(data));
                startActivity(intent);
            }

            @JavascriptInterface
            public void handoverSubmitNew(String orderNo) {
                // The argument goes to putBaseParam as sn; the handover code is added from data as
                // "handoverCode".
                JSONObject param = ActivityUtil.putBaseParam(orderNo, sp);
                param.put("areaCode", data.getString("areaCode"));
                param.put("handoverCode", data.get("handover"));
                runOnUiThread(() -> new NewQueryData(AsyncTaskEnums.valueOf("CK_JJ_TD_NEW")).execute(param));
            }

            @JavascriptInterface
            public void handoverScanNew(String orderNo) {
                JSONObject param = ActivityUtil.putBaseParam(orderNo, sp);
                param.put("areaCode", data.getString("areaCode"));
                param.put("handoverCode", data.get("handover"));
                runOnUiThread(() -> new NewQueryData(AsyncTaskEnums.valueOf("CK_JJ_SCAN_NEW")).execute(param));
            }

            @JavascriptInterface
            public void handoverComplete(String handoverCode) {
                JSONObject param = ActivityUtil.putBaseParam(handoverCode, sp);
                param.put("areaCode", data.getString("areaCode"));
                // Marks the completion as coming from "WMS" while the argument is passed as sn.
                param.put("source", "WMS");
                param.put("handoverCode", data.get("handover"));
                runOnUiThread(() -> new NewQueryData(AsyncTaskEnums.valueOf("CK_HANDOVER_COMPLETE")).execute(param));
            }

            @JavascriptInterface
            public void onceConfirm(String orderNo) {
                // The sn is empty because every field this call needs is set explicitly below.
                JSONObject param = ActivityUtil.putBaseParam("", sp);
                param.put("areaCode", data.getString("areaCode"));
                param.put("source", "WMS");
                param.put("handover", data.get("handover"));
                // The argument is a JSON object string. {"orderNo":"A1","carNo":"C9"} sends
                // orderNo as the one-element list ["A1"] and carNo as "C9".
                JSONObject o = JSONObject.parseObject(orderNo);
                List<Object> orders = new ArrayList<>();
                orders.add(o.getString("orderNo"));
                param.put("orderNo", orders);
                param.put("carNo", o.getString("carNo"));
                runOnUiThread(() -> new NewQueryData(AsyncTaskEnums.CK_JJ_ONCE_CONFIRM).execute(param));
            }

            @JavascriptInterface
            public void btnReset(String phone) {
                // The phone value is passed as sn together with the area and handover codes.
                JSONObject param = ActivityUtil.putBaseParam(phone, sp);
                param.put("areaCode", data.getString("areaCode"));
                param.put("handoverCode", data.get("handover"));
                runOnUiThread(() -> new NewQueryData(AsyncTaskEnums.CK_JJ_RWCZ).execute(param));
            }

            @JavascriptInterface
            public void checkXdOrder(String orderNo){
                JSONObject param = ActivityUtil.putBaseParam(orderNo, sp);
                param.put("areaCode", data.getString("areaCode"));
                // Uses XDQueryData, so XD_CHECK_ORDER goes to the getServiceUrl base.
                runOnUiThread(() -> new XDQueryData(AsyncTaskEnums.valueOf("XD_CHECK_ORDER")).execute(param));
            }

            //发站外
            @JavascriptInterface
            public void btnFZW(String orderNo){
                // A null or empty order shows a short prompt to scan the vehicle order and stays
                // on this page.
                if (TextUtils.isEmpty(orderNo)){
                    Toast.makeText(OutJJActivity.this,"请扫描配车单",Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(OutJJActivity.this, FzwActivity.class);
                    // FzwActivity gets a new object holding only the handover code, order type
                    // "PCD" and the scanned order, not the page's data.
                    JSONObject o = new JSONObject();
                    o.put("handoverCode",data.get("handover"));
                    o.put("orderType", "PCD");
                    o.put("orderNo", orderNo);
                    intent.putExtra("data", o.toJSONString());
                    startActivity(intent);
                }
            }
        }, "omadroid");
    }
}
