/*
 * Hosts the shelving page, a local HTML page in a web view, and serves it through a JavaScript
 * bridge named "omadroid". Each bridge method builds a request from the base parameters in the
 * "IWMS" preferences plus the areaCode from the launch data, then starts one of three AsyncTask
 * classes. Each task shows a loading dialog while it runs. It posts the request to the service its
 * AsyncTaskEnums value names and passes the JSON result to that value's JavaScript callback.
 * Confirming saves the chosen shelf area, which the shelf area query later returns as the default.
 * Both back paths return result code 1 to the caller.
 */
package com.alverix.iwms.scan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.common.CommonEnums;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

public class ZySjActivity extends CommonActivity {

    /**
     * Shared "IWMS" preferences: read for base request parameters, the dock code and the saved
     * shelf area, and written when a tray is confirmed.
     */
    private SharedPreferences sp;
    /**
     * Launch data parsed from the "data" extra. Its areaCode goes into every request, and its
     * trayNo decides both the back result and the toBack flag.
     */
    private JSONObject data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        this.sp = getSharedPreferences("IWMS", Context.MODE_PRIVATE);
        super.onCreate(savedInstanceState);

        // The caller must supply a JSON string under "data", because every later step dereferences
        // this object.
        data = JSONObject.parseObject(getIntent().getStringExtra("data"));
        ActivityUtil.putSetting(sp, data, "InSh");
        onPageFinishedExecuteInitMethod(true, data.toJSONString());
        loadUrl("file:///android_asset/www/zy_sj.html");

        // The anonymous object is the bridge, and only its methods annotated with
        // JavascriptInterface can be called from the page. Each one hands its network work to an
        // AsyncTask whose result comes back through a JavaScript callback.
        appView.addJavascriptInterface(new Object() {
            /**
             * 查询上架区域的信息
             */
            @android.webkit.JavascriptInterface
            public void queryShelfArea() {
                JSONObject param = ActivityUtil.putBaseParam(null, sp);
                param.put("areaCode", data.get("areaCode"));
                new QueryShelfAreaInfo(AsyncTaskEnums.ZY_SJ_QUERY_SHELF).execute(param);
            }

            /**
             * 通过托盘编号查询托盘详细信息
             *
             * @param trayNo
             */
            @android.webkit.JavascriptInterface
            public void queryTrayByNo(String trayNo) {
                JSONObject param = ActivityUtil.putBaseParam(trayNo, sp);
                param.put("areaCode", data.get("areaCode"));
                param.put("operaType", "10");
                // The dock code is read from the "in_main_change_dock" preference, and an empty
                // string is sent when none was saved.
                param.put("dockCode", sp.getString("in_main_change_dock", ""));
                new QueryData(AsyncTaskEnums.ZY_SJ_QUERY_TRAY_INFO).execute(param);
            }

            /**
             * 查询待上架的托盘
             */
            @android.webkit.JavascriptInterface
            public void queryTrayListWsj(String trayNo) {
                JSONObject param = ActivityUtil.putBaseParam(trayNo, sp);
                param.put("areaCode", data.get("areaCode"));
                param.put("status", "20");
                // Only a page size is sent here, with no currentPage, unlike queryNullLocCode,
                // which asks for page 1 with 50 entries.
                param.put("pageSize", 10);
                new QueryData(AsyncTaskEnums.ZY_SJ_QUERY_TRAY_LIST).execute(param);
            }

            /**
             * 前往库存查询页面
             */
            @android.webkit.JavascriptInterface
            public void toKcPage(String productCode) {
                Intent mIntent = new Intent(ZySjActivity.this, CxKccxActivity.class);
                // A null or empty product code opens the stock query page with no "data" extra.
                if (productCode != null && !productCode.isEmpty()) {
                    JSONObject data = new JSONObject();
                    data.put("productCode", productCode);
                    // The local variable data shadows the field, so the launch data is reached
                    // through ZySjActivity.this.
                    data.put("areaCode", ZySjActivity.this.data.get("areaCode"));
                    mIntent.putExtra("data", data.toJSONString());
                }
                startActivity(mIntent);
            }

            /**
             * 查询可上架的货位
             */
            @android.webkit.JavascriptInterface
            public void queryNullLocCode(String toHandPalletCode) {
                JSONObject param = ActivityUtil.putBaseParam(toHandPalletCode, sp);
                param.put("areaCode", data.get("areaCode"));
                param.put("currentPage", 1);
                param.put("pageSize", 50);
                new QueryData(AsyncTaskEnums.ZY_SJ_QUERY_NULL_LOC).execute(param);
            }

            /**
             * 确认上架
             *
             * @param param 上架参数
             */
            @android.webkit.JavascriptInterface
            public void cnfirmTray(String param) {
                JSONObject body = ActivityUtil.putBaseParam(param, sp);
                body.put("areaCode", data.get("areaCode"));
                body.put("jhType", CommonEnums.JhType.ZYRK.name());

                SharedPreferences.Editor editor = sp.edit();
                // The shelf area is saved with a synchronous commit before the confirm request
                // starts, so it is kept even if the confirmation fails. A missing shelfArea is
                // stored as an empty string, and QueryShelfAreaInfo later returns the saved value
                // as defaultShelfArea.
                editor.putString("zy_sj_shelfArea", (body.get("shelfArea") != null) ? body.getString("shelfArea") : "");
                editor.commit();

                new ConfirmTrayInfo(AsyncTaskEnums.ZY_SJ_CONFIRM_TRAY).execute(body);
            }

            /**
             * 回到上一页
             */
            @android.webkit.JavascriptInterface
            public void toBackPage(boolean confirmTrayInfoResult) {
                Intent mIntent = new Intent();
                // The confirmTrayInfoResult extra is added only when ActivityUtil.isNotBack
                // accepts the launch trayNo, while result code 1 is set either way.
                if (ActivityUtil.isNotBack(data.getString("trayNo"))) {
                    mIntent.putExtra("confirmTrayInfoResult", confirmTrayInfoResult);
                }
                setResult(1, mIntent);
                finish();
            }
        }, "omadroid");
    }

    /**
     * 确认上架任务
     */
    class ConfirmTrayInfo extends AsyncTask<JSONObject, Integer, JSONObject> {

        private ProgressDialog pd;
        private AsyncTaskEnums asyncTask;

        ConfirmTrayInfo(AsyncTaskEnums asyncTask) {
            this.asyncTask = asyncTask;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(asyncTask.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... jsonObjects) {
            try {
                // toBack starts false. It turns true only on success when the launch data carries
                // a non-empty trayNo, which tells the page to leave after confirming.
                JSONObject result = new JSONObject();
                result.put("toBack", false);
                JSONObject resultJo = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), jsonObjects[0]));
                // If the success field is missing, the unboxing cast throws, and the catch block
                // turns that into status F.
                boolean result_success = (boolean) resultJo.get("success");
                if (result_success) {
                    result.put("status", "S");

                    if (data.get("trayNo") != null && !"".equals(data.get("trayNo"))) {
                        result.put("toBack", true);
                    }
                } else {
                    // The page receives one of three statuses: S on success, X when the server
                    // reports resultCode "412", and F for every other failure.
                    if("412".equals(resultJo.getString("resultCode"))) {
                        result.put("status", "X");
                    } else {
                        result.put("status", "F");
                    }
                }

                // msg joins the code and the text with a dash; for example, resultCode 412 and
                // resultMsg "busy" give "412-busy".
                result.put("msg", resultJo.get("resultCode") + "-" + resultJo.get("resultMsg"));

                return result;
            } catch (Exception e) {
                // On any exception the page gets status F with the exception message and no toBack
                // key.
                JSONObject result = new JSONObject();
                result.put("status", "F");
                result.put("msg", e.getLocalizedMessage());
                return result;
            }
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            pd.cancel();
            if ("S".equals(result.getString("status"))) {
                playSuccessAudio();
            }
            // The result is injected as a JSON literal, so the page runs, for example,
            // fn({"status":"S",...}); where fn is the enum's callback name.
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
        }
    }

    /**
     * 查询数据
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
        protected JSONObject doInBackground(JSONObject... jsonObjects) {
            try {
                // The server response is passed on unchanged, so the S check in onPostExecute
                // depends on the response carrying its own status field. Only the exception path
                // sets status F here.
                return JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), jsonObjects[0]));
            } catch (Exception e) {
                JSONObject result = new JSONObject();
                result.put("status", "F");
                result.put("msg", e.getMessage());
                return result;
            }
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
     * 查询上架区域信息
     */
    class QueryShelfAreaInfo extends AsyncTask<JSONObject, Integer, JSONObject> {

        private ProgressDialog pd;
        private AsyncTaskEnums asyncTask;

        QueryShelfAreaInfo(AsyncTaskEnums asyncTask) {
            this.asyncTask = asyncTask;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(asyncTask.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... jsonObjects) {
            try {
                JSONObject result = new JSONObject();
                // The server response replaces the empty object and gets defaultShelfArea, which
                // is the area saved by the last confirmation or an empty string if none was saved.
                result = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), jsonObjects[0]));
                result.put("defaultShelfArea", sp.getString("zy_sj_shelfArea", ""));
                return result;
            } catch (Exception e) {
                JSONObject result = new JSONObject();
                result.put("status", "F");
                result.put("msg", e.getLocalizedMessage());
                return result;
            }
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

    @Override
    public void onBackPressed() {
        // A false confirmTrayInfoResult is returned only when getWinDoms() is empty and isNotBack
        // accepts trayNo; otherwise no result is set here.
        if (super.getWinDoms().size() == 0) {
            if (ActivityUtil.isNotBack(data.getString("trayNo"))) {
                Intent mIntent = new Intent();
                mIntent.putExtra("confirmTrayInfoResult", false);
                setResult(1, mIntent);
            }
        }
        // This runs in every case, so the default back handling follows any result set above.
        super.onBackPressed();
    }
}
