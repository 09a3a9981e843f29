/*
 * Runs the login screen as a local web page inside the WebView and exposes the `omadroid` bridge,
 * through which the page logs in, exits, or opens the settings and sign screens. At startup it
 * reads the app version name, derives a device serial from the MAC address, and stores it as
 * `deviceId` in the `IWMS` preferences. It also starts `UpdateService` with the version endpoint.
 * A login request runs `LoginTask` off the UI thread, which does an optional forced-version check,
 * re-reads the device serial, and posts the credentials. On success the task flattens the server's
 * user, menu and warehouse data into preference keys before opening the home screen.
 */
package com.alverix.iwms.scan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.activitys.HomeActivity;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.common.CommonEnums;
import com.alverix.iwms.scan.common.MacAddress;
import com.alverix.iwms.scan.db.UserModel;
import com.alverix.iwms.scan.service.UpdateService;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

import org.litepal.LitePal;

public class LoginActivity extends CommonActivity {

    /**
     * Version name from the package manager. It stays null if the lookup throws, and it is sent
     * both in the version check and in the login request.
     */
    private String currentVersion;

    /**
     * The `IWMS` private preferences file, which `LsMainActivity` also opens; it holds the
     * remembered user, the device serial and everything written after login.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = this.getSharedPreferences("IWMS", Context.MODE_PRIVATE);

        try {
            // Only `versionName` is read; the `GET_CONFIGURATIONS` flag does not affect it.
            currentVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;

            //获取wifi mac地址
            JSONObject deviceInfo;
            // From Android M on, the address comes from the `MacAddress` helper; older versions
            // read it from the Wi-Fi connection info.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                deviceInfo = ActivityUtil.getDeviceSN(MacAddress.getMachineHardwareAddress());
            } else {
                WifiManager wifi = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                String mac = info.getMacAddress();
                deviceInfo = ActivityUtil.getDeviceSN(mac);
            }
            SharedPreferences.Editor editor = sp.edit();
            // Written with `commit`, so `LoginTask` later sees this value even if its own re-read
            // fails.
            editor.putString("deviceId", deviceInfo.getString("deviceSn"));
            editor.commit();
            Log.d("==>", "手持设备【" + deviceInfo.getString("deviceName") + "  " + deviceInfo.getString("deviceSn") + "】");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("===>", "Get Manifest Apk Version异常：", e);
        }

        setLoadingScreen(R.drawable.haier);
        // Wraps the remembered user name in JSON, e.g. `{"user":"u01"}`, or an empty name when
        // none was saved. It is registered ahead of `loadUrl` so that it is in place when the page
        // finishes loading.
        JSONObject data = new JSONObject();
        data.put("user", sp.getString("user", ""));
        onPageFinishedExecuteInitMethod(true, data.toJSONString());
        loadUrl("file:///android_asset/www/login.html");
        // The object is visible to page scripts as `window.omadroid`. Its annotated methods are
        // called on a WebView binder thread, not the UI thread.
        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void login(String param) {
                JSONObject jsonParam = JSON.parseObject(param);
                // `on` is what an HTML checkbox submits when ticked, compared ignoring case. When
                // it is not ticked, the previously remembered user is left as it was.
                if ("on".equalsIgnoreCase(jsonParam.getString("remember"))) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("user", jsonParam.getString("user"));
                    editor.commit();
                }
                // `AsyncTask` is started from the UI thread, so the call is posted there from the
                // bridge thread.
                runOnUiThread(() -> new LoginTask().execute(jsonParam));
            }

            @JavascriptInterface
            public void cancel() {
                LoginActivity.this.finish();
                // `finish` is called first, then the whole process is ended, not just this screen.
                System.exit(0);
            }

            @JavascriptInterface
            public void toSetting() {
                Intent it = new Intent(LoginActivity.this, SettingActivity.class);
                LoginActivity.this.startActivity(it);
            }

            @JavascriptInterface
            public void toSign() {
                Intent it = new Intent(LoginActivity.this, SignActivity.class);
                LoginActivity.this.startActivity(it);
            }
        }, "omadroid");

        // The update service gets the same version endpoint URL that `LoginTask` queries during
        // login.
        Intent it = new Intent(this, UpdateService.class);
        it.putExtra("updateUrl", getServiceUrl(AsyncTaskEnums.LOGIN_VERSION.getServiceUrl()));
        this.startService(it);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.login, menu);
        return true;
    }

    /**
     * Each early stage returns `status` `F` with a `msg`, which stops the login. Otherwise the
     * server's parsed reply is returned, and `onPostExecute` branches on `status` `S`.
     */
    class LoginTask extends AsyncTask<JSONObject, Integer, JSONObject> {

        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept so that `onPostExecute` can dismiss it whatever the outcome.
            pd = showLoading(AsyncTaskEnums.LOGIN_IN.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... params) {
            JSONObject jsonObj = new JSONObject();
            try {
                // The version check runs only when `isNotBack` accepts the current version. Any
                // exception in this block is logged and login continues.
                if (ActivityUtil.isNotBack(currentVersion)) {
                    //获取最新版本
                    JSONObject jsonParam = new JSONObject();
                    jsonParam.put("model", CommonEnums.VersionType.Stable.getModel());
                    String resultVersion = URLConnectionUtil.doPost(getServiceUrl(AsyncTaskEnums.LOGIN_VERSION.getServiceUrl()), jsonParam);
                    // Only a comparison result of 2 blocks login; any other result lets it
                    // proceed.
                    if (ActivityUtil.vetifyVersion(currentVersion, resultVersion) == 2) {
                        jsonObj.put("status", "F");
                        jsonObj.put("msg", "有新版本需要更新（强制），请更新后使用。");
                        return jsonObj;
                    }
                }
            } catch (Exception e) {
                Log.d("==>", "获取版本异常，但不影响登录" + e.getMessage());
            }
            // The serial is read again because it may have been unavailable at startup, for
            // example with Wi-Fi off. If this throws, the value stored earlier is kept.
            try {
                // 再获取一次手持设备号
                JSONObject deviceInfo;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    deviceInfo = ActivityUtil.getDeviceSN(MacAddress.getMachineHardwareAddress());
                } else {
                    WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                    WifiInfo info = wifi.getConnectionInfo();
                    String mac = info.getMacAddress();
                    deviceInfo = ActivityUtil.getDeviceSN(mac);
                }
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("deviceId", deviceInfo.getString("deviceSn"));
                editor.commit();
            } catch (Exception e) {

            }
            // Login stops when no serial was ever stored, or when an empty one was stored.
            if ("".equals(sp.getString("deviceId", ""))) {
                jsonObj.put("status", "F");
                jsonObj.put("msg", "无法获取到设备的mac地址，请打开wifi开关（可不连接）或重启设备尝试");
                return jsonObj;
            }

            try {
                JSONObject jsonParam = new JSONObject();
                // `params[0]` is the form object from the page. Only `user` and `pass` are
                // forwarded, together with the fixed model `android`, the version and the stored
                // serial.
                jsonParam.put("user", params[0].getString("user"));
                jsonParam.put("pass", params[0].getString("pass"));
                jsonParam.put("rfModel", "android");
                jsonParam.put("version", currentVersion);
                jsonParam.put("deviceSN", sp.getString("deviceId", ""));
                String rejson = URLConnectionUtil.doPost(getServiceUrl(AsyncTaskEnums.LOGIN_IN.getServiceUrl()), jsonParam);
                // The parsed reply replaces `jsonObj` entirely, so its own `status` and `msg`
                // reach `onPostExecute`.
                jsonObj = JSON.parseObject(rejson);
            } catch (Exception e) {
                jsonObj.put("status", "F");

                // This text appears when the login URL was built with an empty host and port. In
                // that case the user is shown where to enter the service address instead of the
                // raw error.
                if (e.getLocalizedMessage() != null && e.getLocalizedMessage().contains("host: http://:/rf/rfLogin")) {
                    jsonObj.put("msg", "请在设置中输入服务地址和服务端口:" +
                            "\n中心仓服务地址:warehouse.example，服务端口:10089;" +
                            "\n基地仓服务地址:depot.example，服务端口:10088;" +
                            "\n网点仓服务地址:warehouse.example，服务端口:10089");
                } else {
                    // Falls back to `toString` so that `msg` is never null for the alert.
                    jsonObj.put("msg", e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
                }
            }
            return jsonObj;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // The dialog is dismissed before either branch runs.
            pd.cancel();
            if ("S".equals(result.getString("status"))) {
                playSuccessAudio();
                // `isUseNew` chooses between the two home screens.
                Intent it = isUseNew() ? new Intent(LoginActivity.this, HomeActivity.class) : new Intent(LoginActivity.this, MainActivity.class);
                // Preferences are committed synchronously before the next screen starts, so it can
                // read them at once.
                userAuthEditor(result);
                startActivity(it);
                LoginActivity.this.finish();
            } else {
                showAlertDialog(result.getString("msg"));
            }
        }

        /**
         * Copies chosen fields into preference strings. Each warehouse's regions are stored under
         * `regionList_<whCode>`. Each region's areas, handovers and work areas are stored under
         * keys that add `_<regionCode>`; warehouse `W1`, region `R2` gives `areaList_W1_R2`. All
         * edits go through one editor and are committed together at the end.
         */
        private void userAuthEditor(JSONObject result) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("sign", result.getString("sign"));
            editor.putString("envLabel", result.getString("envLabel"));
            editor.putString("name", result.getString("name"));
            editor.putString("vCode", result.getString("vCode"));
            editor.putString("userid", result.getString("userid"));

            String userId = result.getString("userid");
            // Keeps one local `UserModel` row per user id: a row is saved only the first time that
            // id logs in.
            UserModel user = LitePal.where("userId = ? ", userId).findFirst(UserModel.class);
            if (user == null) {
                user = new UserModel();
                user.setUserId(userId);
                user.save();
            }

            JSONArray menus = result.getJSONArray("menuList");
            JSONArray menuListJson = new JSONArray();
            // Only each menu entry's `href` is kept.
            for (int i = 0; i < menus.size(); i++) {
                JSONObject menuJson = new JSONObject();
                menuJson.put("href", menus.getJSONObject(i).getString("href"));
                menuListJson.add(menuJson);
            }
            editor.putString("menuList_", menuListJson.toString());

            JSONArray mdWarehouses = result.getJSONObject("addInfoRf").getJSONArray("mdWarehouseDTOList");
            JSONArray warehouseList = new JSONArray();
            // An empty warehouse list still writes `warehouseList_` as `[]`.
            for (int i = 0; i < mdWarehouses.size(); i++) {
                JSONObject warehouseJson = new JSONObject();
                warehouseJson.put("whCode", mdWarehouses.getJSONObject(i).getString("whCode"));
                warehouseJson.put("whName", mdWarehouses.getJSONObject(i).getString("whName"));
                warehouseJson.put("whType", mdWarehouses.getJSONObject(i).getString("whType"));
                warehouseList.add(warehouseJson);

                JSONArray mdRegions = mdWarehouses.getJSONObject(i).getJSONArray("mdRegionDTOList");
                JSONArray regionList = new JSONArray();
                for (int j = 0; j < mdRegions.size(); j++) {
                    JSONObject regionJson = new JSONObject();
                    regionJson.put("regionCode", mdRegions.getJSONObject(j).getString("regionCode"));
                    regionJson.put("regionDesc", mdRegions.getJSONObject(j).getString("regionDesc"));
                    regionJson.put("handoverAreaFlag", mdRegions.getJSONObject(j).getString("handoverAreaFlag"));
                    regionJson.put("userDefined1", mdRegions.getJSONObject(j).getString("userDefined1"));
                    regionJson.put("userDefined2", mdRegions.getJSONObject(j).getString("userDefined2"));
                    regionJson.put("userDefined3", mdRegions.getJSONObject(j).getString("userDefined3"));
                    regionList.add(regionJson);

                    JSONArray mdAreas = mdRegions.getJSONObject(j).getJSONArray("mdAreaDTOList");
                    JSONArray areaList = new JSONArray();
                    for (int k = 0; k < mdAreas.size(); k++) {
                        JSONObject areaJson = new JSONObject();
                        areaJson.put("areaCode", mdAreas.getJSONObject(k).getString("areaCode"));
                        areaJson.put("areaDesc", mdAreas.getJSONObject(k).getString("areaDesc"));
                        areaJson.put("instorageStrategy", mdAreas.getJSONObject(k).getString("instorageStrategy"));
                        areaJson.put("userDefined6", mdAreas.getJSONObject(k).getString("userDefined6"));
                        areaJson.put("userDefined1", mdAreas.getJSONObject(k).getString("userDefined1"));
                        areaJson.put("industryType", mdAreas.getJSONObject(k).getString("industryType"));
                        areaJson.put("userDefined8", mdAreas.getJSONObject(k).getString("userDefined8"));
                        areaList.add(areaJson);
                    }
                    // Written once per region, after its area loop completes.
                    editor.putString("areaList_" + warehouseJson.getString("whCode") + "_" + regionJson.getString("regionCode"), areaList.toString());

                    JSONArray mdHandovers = mdRegions.getJSONObject(j).getJSONArray("mdHandoverDTOList");
                    JSONArray handoverList = new JSONArray();
                    for (int k = 0; k < mdHandovers.size(); k++) {
                        JSONObject handoverJson = new JSONObject();
                        handoverJson.put("handoverCode", mdHandovers.getJSONObject(k).getString("handoverCode"));
                        handoverJson.put("handoverName", mdHandovers.getJSONObject(k).getString("handoverName"));
                        handoverList.add(handoverJson);
                    }
                    editor.putString("handoverList_" + warehouseJson.getString("whCode") + "_" + regionJson.getString("regionCode"), handoverList.toString());

                    JSONArray mdWorkareas = mdRegions.getJSONObject(j).getJSONArray("mdWorkareaDTOList");
                    JSONArray workareaList = new JSONArray();
                    for (int k = 0; k < mdWorkareas.size(); k++) {
                        JSONObject workareaJson = new JSONObject();
                        workareaJson.put("workareaCode", mdWorkareas.getJSONObject(k).getString("workareaCode"));
                        workareaJson.put("workareaName", mdWorkareas.getJSONObject(k).getString("workareaName"));
                        workareaList.add(workareaJson);
                    }
                    editor.putString("workAreaList_" + warehouseJson.getString("whCode") + "_" + regionJson.getString("regionCode"), workareaList.toString());
                }
                // Written after all of the warehouse's regions have been processed.
                editor.putString("regionList_" + warehouseJson.getString("whCode"), regionList.toString());
            }
            editor.putString("warehouseList_", warehouseList.toString());

            //设置业务开关项， 如果已存在，则不修改
            String settingList = sp.getString("settingList_", "{}");
            JSONObject slist = JSONObject.parseObject(settingList);
            // Merges saved switches with the enum defaults: stored values win, and missing ones
            // are filled in. For stored `{"X":false}` and constants `X`, `Y` whose default is
            // true, the result is `{"X":false,"Y":true}`.
            for (CommonEnums.BusinessSettings t : CommonEnums.BusinessSettings.values()) {
                Boolean val = slist.getBoolean(t.name());
                slist.put(t.name(), (null == val ? t.getDefaultCheck() : val));
            }
            editor.putString("settingList_", slist.toJSONString());

            editor.putString("loginMsg", result.getString("msg"));
            // Clears any values left under these older key names. The removals are applied in the
            // same commit as the new data.
            editor.remove("mdRegionDTOList");
            editor.remove("userDefined1");
            editor.remove("mdWarehouseDTOList");
            editor.remove("menuList");
            editor.remove("whCode");
            editor.remove("regionCode");
            editor.remove("whType");
            editor.commit();
        }
    }
}
