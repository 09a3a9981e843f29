/*
 * Builds the warehouse main menu as a local HTML page and lets its script drive native work
 * through the "omadroid" bridge. onCreate gathers the current warehouse, login message, warehouse
 * list and menu list from the "IWMS" preferences into one JSON string handed to the page, then
 * loads main.html. The page can ask for regions, which QueryRegionTask returns to a script
 * callback, or open a module through toPage, which first stores the chosen warehouse and region.
 * The "SMQD" choice scans a code instead, and parseScanResult turns it into a sign-in request that
 * SignTask posts, with a tone marking success or failure.
 */
package com.alverix.iwms.scan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.permissions.Permission;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.common.PermissionUtil;
import com.alverix.iwms.scan.common.QrManager;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.MediaPlayerUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

/**
 * 主界面
 *
 */
public class MainActivity extends CommonActivity {

    /**
     * Preferences named "IWMS", opened in onCreate before any bridge call can read them; they also
     * hold the warehouse and region written by toPage and the sign, user and userid sent with a
     * scan sign-in.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("IWMS", MODE_PRIVATE);
        JSONObject data = new JSONObject();

        // 当前仓库的信息
        data.put("main_change_whCode", ActivityUtil.getCurrentWarehouse(sp, "whCode"));
        // 登录返回的信息
        data.put("loginMsg", sp.getString("loginMsg", ""));
        // 可选择的仓库列表
        data.put("warehouseList_", ActivityUtil.getWarehouseAuth(sp));
        // 权限菜单
        data.put("menuList_", ActivityUtil.getMenuAuth(sp));

        // The init data is handed over before loadUrl starts the page load.
        onPageFinishedExecuteInitMethod(true, data.toJSONString());
        loadUrl("file:///android_asset/www/main.html");

        // Bridge methods are called on a WebView background thread, which is why queryRegion hands
        // its task to runOnUiThread: AsyncTask.execute has to be started from the main thread.
        appView.addJavascriptInterface(new Object() {
            /**
             * 查询仓位信息
             */
            @JavascriptInterface
            public void queryRegion(String params) {
                // params is the page's argument, passed on to ActivityUtil.getRegionAuth inside
                // the task.
                runOnUiThread(() -> new QueryRegionTask().execute(params));
            }

            /**
             * js跳转到各种页面
             */
            @JavascriptInterface
            public void toPage(String page, String warehouse, String region) {
                // commit writes synchronously, so the chosen warehouse and region are stored
                // before a target activity starts or a scan sign-in reads "currentWarehouse" back
                // in parseScanResult.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("currentWarehouse", warehouse);
                editor.putString("currentRegion", region);
                editor.commit();
                Intent intent = new Intent();
                // Each recognised code picks a target activity; "YK" and any unknown code leave
                // the intent without a component, and "SMQD" starts a scan instead.
                if ("RK".equals(page)) {
                    intent.setClass(MainActivity.this, InMainActivity.class);
                } else if ("ZC".equals(page)) {

                    intent.setClass(MainActivity.this, ZcMainActivity.class);

                } else if ("ZY".equals(page)) {

                    intent.setClass(MainActivity.this, ZyMainActivity.class);

                } else if ("YK".equals(page)) {

                } else if ("CK".equals(page)) {
                    intent.setClass(MainActivity.this, OutMainActivity.class);
                } else if ("PD".equals(page)) {
                    intent.setClass(MainActivity.this, PdMainActivity.class);
                } else if ("KN".equals(page)) {
                    intent.setClass(MainActivity.this, KnMainActivity.class);
                } else if ("CX".equals(page)) {
                    intent.setClass(MainActivity.this, CxMainActivity.class);
                } else if ("SZ".equals(page)) {
                    intent.setClass(MainActivity.this, SzMainActivity.class);
                }
                else if ("ZX".equals(page)) {
                    intent.setClass(MainActivity.this, ZxMainActivity.class);
                }
                else if ("LS".equals(page)) {
                    intent.setClass(MainActivity.this, LsMainActivity.class);
                }
                else if ("LD".equals(page)) {
                    intent.setClass(MainActivity.this, LdMainActivity.class);
                }
                else if ("CJ".equals(page)) {
                    intent.setClass(MainActivity.this, CjMainActivity.class);
                }
                else if ("PG".equals(page)) {
                    intent.setClass(MainActivity.this, PgMainActivity.class);
                }
                else if ("DQ".equals(page)) {
                    intent.setClass(MainActivity.this, DockMainActivity.class);
                }
                else if ("SMQD".equals(page)) {
                    // 扫描签到
                    startScan();
                }
                // Only an intent that got a target class is started, so "YK", "SMQD" and unknown
                // codes open nothing.
                if (intent.getComponent() != null) startActivity(intent);
            }
        }, "omadroid");


    }

    /**
     * 开始扫描
     */
    private void startScan() {
        // Camera and storage permissions are requested first; the scan starts only from onGranted,
        // and no other callback is set here.
        new PermissionUtil(this)
                .setCallBack(new PermissionUtil.CallBack() {

                    @Override
                    public void onGranted() {
                        QrManager.getInstance().startScan(MainActivity.this, ScanQrCodeActivity.class, new QrManager.OnScanResultCallback() {
                            @Override
                            public void onScanSuccess(String result) {
                                // A null or empty result shows the same error toast as a malformed
                                // code and sends nothing.
                                if (TextUtils.isEmpty(result) ) {
                                    Toast.makeText(MainActivity.this, "扫码出错", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                parseScanResult(result);
                            }

                        });
                    }
                }).showPermission(PermissionUtil.CAMERA , Permission.Group.STORAGE);
    }


    @Override
    public void onBackPressed() {
        // After the superclass handles back, LoginActivity is opened, so leaving the menu lands on
        // the login screen.
        super.onBackPressed();
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }
    /**
     * Expects exactly ten comma-separated fields in a fixed order, copied to the keys below.
     * String.split drops trailing empty strings, so "1,2,3,4,5,6,7,8,9,10" passes but
     * "1,2,3,4,5,6,7,8,9," gives nine parts and is rejected; a field containing a comma also
     * breaks the count.
     */
    private void parseScanResult(String result) {
        String[] ss = result.split(",");
        if(ss.length != 10){
            Toast.makeText(this, "扫码出错", Toast.LENGTH_SHORT).show();
            return;
        }

        JSONObject data = new JSONObject();
        data.put("trainNum", ss[0]);
        data.put("pickupPoint", ss[1]);
        data.put("carNum", ss[2]);
        data.put("driverPhone", ss[3]);
        data.put("driver", ss[4]);
        data.put("driverId", ss[5]);
        data.put("centerCode", ss[6]);
        data.put("fleetNum", ss[7]);
        data.put("regionCode", ss[8]);
        data.put("time", ss[9]);

        // currentWarehouse is the JSON text stored by toPage; when it is empty or has no whCode
        // key, whCode stays "" and the request is still sent.
        String currentWarehouse = sp.getString("currentWarehouse", "");
        JSONObject jsonCurrentWarehouse = null;
        String whCode = "";
        if (!TextUtils.isEmpty(currentWarehouse) && (jsonCurrentWarehouse = JSON.parseObject(currentWarehouse)) != null && jsonCurrentWarehouse.containsKey("whCode")) {
            whCode = jsonCurrentWarehouse.getString("whCode");
        }
        data.put("whCode", whCode);
        data.put("sign", sp.getString("sign", ""));
        data.put("user", sp.getString("user", ""));
        data.put("userid", sp.getString("userid", ""));
        // SCAN_SIGN supplies both the service path and the loading message for this post.
        new SignTask(AsyncTaskEnums.SCAN_SIGN).execute(data);
    }

    /**
     * Posts one JSON request to the service named by its enum and plays a sign-in tone for the
     * outcome.
     */
    class SignTask extends AsyncTask<JSONObject, Integer, JSONObject> {

        // 服务url
        private AsyncTaskEnums asyncTask;
        private ProgressDialog pd;

        SignTask(AsyncTaskEnums asyncTask) {
            this.asyncTask = asyncTask;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(asyncTask.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... params) {
            JSONObject result = null;
            try {
                // Any exception, from the network call or the parse, becomes a result with status
                // "F" and the exception message, so onPostExecute receives a result object instead
                // of the task failing.
                result = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), params[0]));
            } catch (Exception e) {
                result = new JSONObject();
                result.put("status", "F");
                result.put("msg", e.getMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            pd.cancel();
            // Only status "S" counts as success; "F", any other value or a missing status plays
            // the failure tone.
            if ("S".equals(result.getString("status"))) {
                startPlaySignTips(true);
            } else {
                startPlaySignTips(false);
            }
        }
    }

    private void startPlaySignTips(boolean result) {
        // The tone file is chosen from assets by outcome and played through the shared
        // MediaPlayerUtil instance.
        MediaPlayerUtil.getInstance().setAssetsName(this, result ? "mp3/签到成功.mp3" : "mp3/签到失败.mp3");
        MediaPlayerUtil.getInstance().start();
    }

    /**
     * Builds the region data for the page from stored preferences and passes it to the page's
     * callback script.
     */
    class QueryRegionTask extends AsyncTask<String, Integer, JSONObject> {

        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(AsyncTaskEnums.MAIN_QUERY_REGION.getMessage());
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject data = new JSONObject();

            // 当前库位
            data.put("main_change_regionCode", ActivityUtil.getCurrentRegion(sp, "regionCode"));
            // 库位列表
            data.put("regionList_", ActivityUtil.getRegionAuth(sp, params[0]));

            return data;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            pd.cancel();
            // The result is inlined as a JavaScript object literal, the argument of the callback
            // named by MAIN_QUERY_REGION.
            appView.loadUrl("javascript:" + AsyncTaskEnums.MAIN_QUERY_REGION.getCallBackJs() + "(" + result.toJSONString() + ")");
        }
    }


}
