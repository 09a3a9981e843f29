/*
 * Runs a WebView staff sign-in page. The page calls five JavaScript bridge methods, and each one
 * builds a JSON request, may save fields to the "IWMS" shared preferences, and starts one of five
 * AsyncTasks on the UI thread. Each task shows a loading dialog, posts the request to a service
 * path in the background, and passes the parsed reply, or a status F error object, to a named
 * JavaScript function on the page. The preferences are the shared state: onCreate reads staff and
 * node values from them to seed the page, and the bridge methods and QueryNameId write them back.
 */
package com.alverix.iwms.scan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

import java.util.HashMap;
import java.util.Map;

public class SignActivity extends CommonActivity {
    /**
     * Opened in onCreate as the private "IWMS" preferences file. It is read to seed the page and
     * written by the bridge methods and QueryNameId, so it must be set before any bridge call can
     * run.
     */
    private SharedPreferences sp;
    /**
     * Parsed from the launching intent's "data" extra; fastjson returns null here rather than
     * throwing when the extra is missing.
     */
    private JSONObject data;
    /**
     * 功能：方法调用入口
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp=getSharedPreferences("IWMS", Context.MODE_PRIVATE);
        data = JSONObject.parseObject(this.getIntent().getStringExtra("data"));
        //页面初始化数据
        JSONObject list = new JSONObject();
        // Missing keys default to empty strings, so on a first launch the page receives six empty
        // values rather than nulls.
        list.put("staffId", sp.getString("staffId", ""));
            list.put("firstsNode", sp.getString("firstsNode", ""));
            list.put("secondsNode", sp.getString("secondsNode", ""));
            list.put("thirdNode", sp.getString("thirdNode", ""));
            list.put("status", sp.getString("status", ""));
        list.put("staffName", sp.getString("staffName", ""));

        // Called before loadUrl, with the six preference values serialized as one JSON string.
        this.onPageFinishedExecuteInitMethod(true, list.toJSONString());

        this.loadUrl("file:///android_asset/www/sign_main.html");
        // Bridge methods run on a WebView background thread, not the UI thread, and
        // AsyncTask.execute must be called from the UI thread; that is why every method starts its
        // task through runOnUiThread. The object is exposed to page scripts as omadroid.
        this.appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void deposit(String data) {
                JSONObject param = JSON.parseObject(data);
                QueryNameId TASK = new QueryNameId();
                runOnUiThread(() -> TASK.execute(param));
            }
            @JavascriptInterface
            public void signJson(String data) {
                JSONObject param = JSON.parseObject(data);
                //SP写入员工id
                SharedPreferences.Editor spEditor = sp.edit();
                // The staff id, status and name are committed synchronously before the request
                // starts, so onCreate restores them even if the request later fails.
                spEditor.putString("staffId", param.getString("staffId"));
                spEditor.putString("status", param.getString("status"));
                spEditor.putString("staffName", param.getString("staffName"));
                spEditor.commit();

                QueryOrderShangBan TASK = new QueryOrderShangBan();
                runOnUiThread(() -> TASK.execute(param));
            }
            @JavascriptInterface
            public void signJsondaKa(String data) {
                //基础参数
                JSONObject param = ActivityUtil.putBaseParam(data, sp);
                SharedPreferences.Editor spEditor = sp.edit();
                // The raw node keys the page sent (for example "2", "7", "7") are saved here.
                // QueryOrderDaKa later replaces them with codes in this same param object, so the
                // page is reseeded with the keys, not the codes.
                spEditor.putString("firstsNode", param.getString("firstsNode"));
                spEditor.putString("secondsNode", param.getString("secondsNode"));
                spEditor.putString("thirdNode", param.getString("thirdNode"));
                spEditor.commit();
                QueryOrderDaKa TASK = new QueryOrderDaKa();
                runOnUiThread(() -> TASK.execute(param));
            }

            @JavascriptInterface
            public void signNmaeStatus(String data) {
                //基础参数
                JSONObject param = ActivityUtil.putBaseParam(data, sp);
                QueryNameStatus TASK = new QueryNameStatus();
                runOnUiThread(() -> TASK.execute(param));
            }

            @JavascriptInterface
            public void wanchengle(String data) {
                //基础参数
                JSONObject param = ActivityUtil.putBaseParam(data, sp);
                Querywancheng TASK = new Querywancheng();
                runOnUiThread(() -> TASK.execute(param));
            }

        }, "omadroid");
    }

    /**
     * Posts the request to rf/nodeAttendance, the same path QueryOrderDaKa uses but without node
     * code mapping, and reports the reply to queryOrderwanchengle.
     */
    class Querywancheng extends AsyncTask<JSONObject, Integer, JSONObject> {
        private ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading("员工签到中");
        }
        @Override
        protected JSONObject doInBackground(JSONObject... arg0) {
            JSONObject jo = null;
            try {
                String res = URLConnectionUtil.doPost(getServiceUrl("rf/nodeAttendance"), arg0[0]);
                jo = JSON.parseObject(res);
                if (jo == null) {
                    // A null parse result, as from an empty reply, is turned into an exception so
                    // it takes the same status F path as network errors.
                    throw new Exception("empty response");
                }
            } catch (Exception e) {
                jo = new JSONObject();
                jo.put("status", "F");
                jo.put("msg", e.getLocalizedMessage());
            }

            return jo;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            pd.cancel();
            // The success sound plays for every result here, including status F.
            playSuccessAudio();
            //直接调用js方法
            appView.loadUrl("javascript:queryOrderwanchengle(" + result.toJSONString() + ");");
        }
    }
    /**
     * Queries attendance through rf/searchMdAttendance and passes the reply to queryNameStatus.
     */
    class QueryNameStatus extends AsyncTask<JSONObject, Integer, JSONObject> {
        private ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading("员工签到中");
        }
        @Override
        protected JSONObject doInBackground(JSONObject... arg0) {
            JSONObject jo = null;
            try {
                String res = URLConnectionUtil.doPost(getServiceUrl("rf/searchMdAttendance"), arg0[0]);
                jo = JSON.parseObject(res);
                if (jo == null) {
                    throw new Exception("empty response");
                }
            } catch (Exception e) {
                jo = new JSONObject();
                jo.put("status", "F");
                jo.put("msg", e.getLocalizedMessage());
            }

            return jo;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            pd.cancel();
            // Logs the reply's success field; on the error path this key is absent and "null" is
            // logged.
            Log.d("进行中返回值",String.valueOf(result.get("success")));
            playSuccessAudio();
            //直接调用js方法
            appView.loadUrl("javascript:queryNameStatus(" + result.toJSONString() + ");");
        }
    }
    /**
     * Translates the page's numeric node selections into codes and posts a node sign-in to
     * rf/nodeAttendance.
     */
    class QueryOrderDaKa extends AsyncTask<JSONObject, Integer, JSONObject> {
        private ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading("员工节点签到中");
        }
        @Override
        protected JSONObject doInBackground(JSONObject... arg0) {
            JSONObject jo = null;
            try {
                // Three lookup tables keyed by selection string: map gives the first node code,
                // map2 the second node code, and map3 the value sent as thirdNode.
                Map map = new HashMap();
                map.put("1", "RK00");
                map.put("2", "KC00");
                map.put("3", "CK00");
                Map map2 = new HashMap();
                map2.put("1", "RK01");
                map2.put("2", "RK02");
                map2.put("3", "RK03");
                map2.put("4", "RK04");
                map2.put("5", "RK05");

                map2.put("6", "KC01");
                map2.put("7", "KC02");
                map2.put("8", "KC03");

                map2.put("9", "CK01");
                map2.put("10", "CK02");
                map2.put("11", "CK03");
                map2.put("12", "CK04");
                Map map3 = new HashMap();
                map3.put("1", "10");
                map3.put("2", "20");
                map3.put("3", "10");
                map3.put("4", "20");
                map3.put("5", "20");
                map3.put("6", "10");
                map3.put("7", "10");
                map3.put("8", "20");
                map3.put("9", "10");
                map3.put("10", "20");
                map3.put("11", "20");
                map3.put("12", "20");
                String firstsNode = arg0[0].getString("firstsNode");
                String secondsNode = arg0[0].getString("secondsNode");
                String thirdNode = arg0[0].getString("thirdNode");
                JSONObject jsonObject = arg0[0];
                // Example: firstsNode "2", secondsNode "7" and thirdNode "7" become "KC00", "KC02"
                // and "10". The else branch writes each other key back unchanged. For firstsNode
                // and secondsNode it rewrites the value just mapped, because jsonObject and
                // arg0[0] are the same object. Only existing keys are replaced, so putting while
                // iterating the key set adds no entries.
                for (String key : jsonObject.keySet()) {
                     if ("firstsNode".equalsIgnoreCase(key)) {
                        // A selection missing from its table gives null, and toString then throws
                        // a NullPointerException that the catch turns into status F.
                        arg0[0].put(key, map.get(firstsNode).toString());
                    }
                    if ("secondsNode".equalsIgnoreCase(key)) {
                        arg0[0].put(key, map2.get(secondsNode).toString());
                    }
                    if ("thirdNode".equalsIgnoreCase(key)) {
                        arg0[0].put(key, map3.get(thirdNode).toString());
                    } else {
                        arg0[0].put(key, jsonObject.get(key));
                    }
                }
                String res = URLConnectionUtil.doPost(getServiceUrl("rf/nodeAttendance"), arg0[0]);
                jo = JSON.parseObject(res);
                if (jo == null) {
                    throw new Exception("empty response");
                }
            } catch (Exception e) {
                jo = new JSONObject();
                jo.put("status", "F");
                jo.put("msg", e.getLocalizedMessage());
            }

            return jo;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            pd.cancel();

            // Of the five tasks, only this one plays the success sound just for status S.
            if ("S".equals(result.getString("status"))) {
                playSuccessAudio();
            }
            //直接调用js方法
            appView.loadUrl("javascript:queryOrderDaKa(" + result.toJSONString() + ");");
        }
    }

    //异步线程类-上下班签到
    class QueryOrderShangBan extends AsyncTask<JSONObject, Integer, JSONObject> {
        private ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading("员工签到中");
        }
        @Override
        protected JSONObject doInBackground(JSONObject... arg0) {
            JSONObject jo = null;
            try {
                // Posts the request the page sent to signJson, whose staff id, status and name are
                // already saved, to rf/work2offAttendance.
                String res = URLConnectionUtil.doPost(getServiceUrl("rf/work2offAttendance"), arg0[0]);
                jo = JSON.parseObject(res);
                if (jo == null) {
                    throw new Exception("empty response");
                }
            } catch (Exception e) {
                jo = new JSONObject();
                jo.put("status", "F");
                jo.put("msg", e.getLocalizedMessage());
            }

            return jo;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            pd.cancel();
            Log.d("返回值",String.valueOf(result.get("success")));
            playSuccessAudio();
            //直接调用js方法
            appView.loadUrl("javascript:queryOrderShangBan(" + result.toJSONString() + ");");
        }
    }

    //异步线程类-查询员工及签到状态
    class QueryNameId extends AsyncTask<JSONObject, Integer, JSONObject> {
        private ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading("员工签到中");
        }
        @Override
        protected JSONObject doInBackground(JSONObject... arg0) {
            // These defaults are returned unchanged when the staff lookup's success field is
            // neither F nor S: an empty staff id and name, and the string "[]" as result.
            JSONObject jo = new JSONObject();
            jo.put("staffId", "");
            jo.put("staffName", "");
            jo.put("result", "[]");
            try {

                JSONObject iname = null;
                String resname = URLConnectionUtil.doPost(getServiceUrl("rf/queryMdStaff"), arg0[0]);

                iname = JSON.parseObject(resname);
                // The list is read before success is checked; on the S branch its first element
                // supplies the staff name and id.
                JSONArray jsonarry = iname.getJSONArray("mdStaffList");
                // On F the whole lookup reply is nested under staff and the saved staff name is
                // cleared, so a later onCreate seeds an empty name.
                if ("F".equals(iname.getString("success"))) {
                    jo.put("staff", iname);
                    jo.put("success", "F");
                    jo.put("resultMsg", "当前用户不存在,请维护!");
                        //SP写入员工姓名
                        SharedPreferences.Editor spEditor = sp.edit();
                        spEditor.putString("staffName", "");
                        spEditor.commit();
                    return jo;

                }else if ("S".equals(iname.getString("success"))) {
                    //SP写入员工姓名
                    SharedPreferences.Editor spEditor = sp.edit();
                    spEditor.putString("staffName", jsonarry.getJSONObject(0).getString("staffName"));
                    spEditor.commit();

                    // Attendance is then queried with the same request, and the staff name and id
                    // from the lookup are added to that reply.
                    String res = URLConnectionUtil.doPost(getServiceUrl("rf/searchMdAttendance"), arg0[0]);
                    jo = JSON.parseObject(res);
                    jo.put("staffName", jsonarry.getJSONObject(0).getString("staffName"));
                    jo.put("staffId", jsonarry.getJSONObject(0).getString("staffId"));
                    // A success value of "true" from the attendance service becomes S; any other
                    // value, including a missing one, becomes F.
                    if ("true".equals(jo.getString("success"))){
                        jo.put("success", "S");
                    }else {
                        jo.put("success", "F");
                    }
                    return jo;
                }
            } catch (Exception e) {

                // The exception path replaces the defaults, so the page gets only status F and
                // msg, without staffId or staffName.
                jo = new JSONObject();
                jo.put("status", "F");
                jo.put("msg", e.getLocalizedMessage());
            }

            return jo;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            pd.cancel();
            playSuccessAudio();
            //直接调用js方法
            appView.loadUrl("javascript:queryOrderCallSM(" + result.toJSONString() + ");");
        }
    }
}
