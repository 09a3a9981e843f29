/*
 * Logs a user in from an account and password form, then stores the server's user, menu and
 * warehouse data for use elsewhere. prepareLogin checks both fields and the device address, and
 * login saves the account and starts LoginTask. LoginTask's background step posts to the IWMS
 * service and, for users with a warehouse of type "20", makes a second post to the FM service
 * using the returned sign. onPostExecute either shows the failure message, or stores the data
 * through userAuthEditor, opens HomeActivity and finishes activities. The autoLogin flag follows
 * the checkbox and is saved only after a successful login.
 */
package com.alverix.iwms.scan.activitys.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.activitys.HomeActivity;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.common.ApiConstant;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.CommonEnums;
import com.alverix.iwms.scan.common.MacAddress;
import com.alverix.iwms.scan.databinding.ActivityLoginBinding;
import com.alverix.iwms.scan.db.UserModel;
import com.alverix.iwms.scan.utils.ActivityTaskUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;
import com.alverix.iwms.scan.utils.VersionUtil;

import java.util.UUID;

import org.litepal.LitePal;

public class LoginActivity extends CommonViewBindingActivity {

    /**
     * Set in getBindingView; initView and prepareLogin read its views, so getBindingView has to
     * run before them.
     */
    ActivityLoginBinding binding;

    @Override
    public View getBindingView() {
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        binding.btnLogin.setOnClickListener(v -> prepareLogin());
        binding.edtPwd.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter triggers login, so one press does not fire twice.
                // Other keys return false and are handled normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    prepareLogin();
                    return true;
                }
                return false;
            }
        });

        // Only updates the field; the value is written to storage in onPostExecute after a
        // successful login.
        binding.checkbox.setOnCheckedChangeListener((buttonView, isChecked) ->
                autoLogin = isChecked
        );
    }

    private void prepareLogin() {
        String user = binding.edtAccount.getText().toString();
        if (TextUtils.isEmpty(user)) {
            Toast.makeText(LoginActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        String pwd = binding.edtPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // 获取mac地址
        String mac = null;
        try {
            // Uses MacAddress from API 23 onward and the WifiManager connection info below that.
            // Any exception is printed and swallowed, leaving mac null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mac = MacAddress.getMachineHardwareAddress();
            } else {
                WifiManager wifi = (WifiManager) getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                mac = info.getMacAddress();
            }
            // Runs before the empty check, so whatever was read is written under deviceId.
            // LoginTask later sends this stored value as deviceSN.
            putString("deviceId", mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or null address stops here, before any request is sent.
        if (TextUtils.isEmpty(mac)) {
            showAlertDialog("无法获取到设备的mac地址，请打开wifi开关（可不连接）或重启设备尝试");
            return;
        }

        login(user, pwd);
    }

    /**
     * Filled in initData and sent with both login requests as version.
     */
    private String currentVersion;
    private boolean autoLogin = true;


    @Override
    public void initData() {
        // Prefills the account saved by the last login call, or blank when none was saved.
        String user = getString("user", "");
        binding.edtAccount.setText(user);

        currentVersion = VersionUtil.getVersionName(this);
    }

    /**
     * 登录
     *
     * @param user
     * @param pwd
     */
    private void login(String user, String pwd) {
        // Saved before the request, so the account is prefilled next time even if the login fails.
        putString("user", user);

        JSONObject param = new JSONObject();
        param.put("user", user);
        param.put("pass", pwd);
        // Hands the credentials to the task. AsyncTask.execute has to be called on the UI thread,
        // which holds here because this runs from click and key listeners.
        new LoginTask().execute(param);
    }

    class LoginTask extends AsyncTask<JSONObject, Integer, JSONObject> {

        ProgressDialog pd;

        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in pd so onPostExecute can cancel the same dialog.
            pd = showLoading(AsyncTaskEnums.LOGIN_IN.getMessage(), false);
        }

        @Override
        protected JSONObject doInBackground(JSONObject... param) {
            JSONObject data = new JSONObject();
            try {
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("user", param[0].getString("user"));
                jsonParam.put("pass", param[0].getString("pass"));

                // Each request also carries the fixed model "android", the app version and the
                // stored device address.
                jsonParam.put("rfModel", "android");
                jsonParam.put("version", currentVersion);
                jsonParam.put("deviceSN", getString("deviceId", ""));

                String responseJson = URLConnectionUtil.doPost(
                        ApiConstant.getIWMSUrl() + AsyncTaskEnums.LOGIN_IN.getServiceUrl(), jsonParam);
                data = JSON.parseObject(responseJson);

                // Warehouses are only scanned after a successful first login, and the loop stops
                // at the first whType "20". Example: types ["10","20"] set check20 at index 1 and
                // skip the rest.
                if ("S".equals(data.getString("status"))) {
                    JSONArray warehouseList = data.getJSONObject("addInfoRf")
                            .getJSONArray("mdWarehouseDTOList");
                    boolean check20 = false;
                    for (int i = 0; i < warehouseList.size(); i++) {
                        if ("20".equals(warehouseList.getJSONObject(i).getString("whType"))) {
                            check20 = true;
                            break;
                        }
                    }
                    if (check20) {
                        jsonParam = new JSONObject();
                        jsonParam.put("user", param[0].getString("user"));
                        // The second login sends the sign from the first response in place of the
                        // password.
                        jsonParam.put("pass", data.getString("sign"));

                        jsonParam.put("rfModel", "android");
                        jsonParam.put("version", currentVersion);
                        jsonParam.put("deviceSN", getString("deviceId", ""));

                        responseJson = URLConnectionUtil.doPost(ApiConstant.getFMUrl() +
                                AsyncTaskEnums.LOGIN_IN_SIGN.getServiceUrl(), jsonParam);
                        JSONObject fmData = JSON.parseObject(responseJson);
                        // A failed second login turns the whole result into a failure with the FM
                        // message. The first response's other fields stay in data.
                        if (!"S".equals(fmData.getString("status"))) {
                            data.put("status", "F");
                            data.put("msg", fmData.getString("msg"));
                        }
                    }
                }
            } catch (Exception e) {
                // data is reassigned from the parse result, so it is recreated here if that left
                // it null before the failure is recorded.
                if (data == null) {
                    data = new JSONObject();
                }
                // If writing the first error throws, the second attempt records that new
                // exception's message instead.
                try {
                    data.put("status", "F");
                    data.put("msg", e.getLocalizedMessage());
                } catch (Exception ex) {
                    data.put("status", "F");
                    data.put("msg", ex.getLocalizedMessage());
                }
            }
            return data;
        }

        protected void onPostExecute(JSONObject data) {
            super.onPostExecute(data);
            // Dismisses the loading dialog before either outcome is handled.
            pd.cancel();
            if ("S".equals(data.getString("status"))) {
                playSuccessAudio();
                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                // The response is stored before HomeActivity starts and other activities are
                // finished, so later screens can read it.
                userAuthEditor(data);
                startActivity(intent);
                ActivityTaskUtil.getActivityTask().finishAllActivity();
                putBoolean("autoLogin", autoLogin);
                putBoolean("loginSuccess", true);
                // Each successful login stores a fresh random UUID as eventGroupId.
                putString("eventGroupId", UUID.randomUUID().toString());
            } else {
                // msg is either the server's message, the FM message or an exception's message.
                showAlertDialog(data.getString("msg"));
            }
        }

        /**
         * Flattens the login response into stored JSON strings whose keys combine codes. Example:
         * whCode "W1" and regionCode "R1" give "regionList_W1", "areaList_W1_R1",
         * "handoverList_W1_R1" and "workAreaList_W1_R1".
         */
        private void userAuthEditor(JSONObject data) {
            putString("sign", data.getString("sign"));
            putString("envLabel", data.getString("envLabel"));
            putString("name", data.getString("name"));
            putString("vCode", data.getString("vCode"));
            putString("userid", data.getString("userid"));
            //存数据库用户
            String userId = data.getString("userid");
            // Adds a local UserModel row only when none has this userId, so repeated logins do not
            // duplicate it.
            UserModel userModel = LitePal.where("userId = ? ", userId).findFirst(UserModel.class);
            if (userModel == null) {
                UserModel user = new UserModel();
                user.setUserId(userId);
                user.save();
            }

            //PDA扫码权限集合
            JSONArray menuList = data.getJSONArray("menuList");
            // Only each menu's href is kept in the stored menu list.
            JSONArray roleMenu = new JSONArray();
            for (int i = 0; i < menuList.size(); i++) {
                JSONObject menu = new JSONObject();
                menu.put("href", menuList.getJSONObject(i).getString("href"));
                roleMenu.add(menu);
            }
            putString("menuList_", roleMenu.toString());

            //仓库维度列表
            JSONArray whList = data.getJSONObject("addInfoRf").getJSONArray("mdWarehouseDTOList");
            // Each warehouse entry keeps only code, name and type. Its regions, areas, handover
            // areas and work areas go under separate keys instead of being nested.
            JSONArray wareList = new JSONArray();
            for (int i = 0; i < whList.size(); i++) {
                JSONObject waObj = new JSONObject();
                waObj.put("whCode", whList.getJSONObject(i).getString("whCode"));
                waObj.put("whName", whList.getJSONObject(i).getString("whName"));
                waObj.put("whType", whList.getJSONObject(i).getString("whType"));
                wareList.add(waObj);

                //库区维度列表
                JSONArray regionList = whList.getJSONObject(i).getJSONArray("mdRegionDTOList");
                JSONArray allRegionList = new JSONArray();

                for (int j = 0; j < regionList.size(); j++) {
                    JSONObject regObj = new JSONObject();
                    regObj.put("regionCode", regionList.getJSONObject(j).getString("regionCode"));
                    regObj.put("regionDesc", regionList.getJSONObject(j).getString("regionDesc"));
                    regObj.put("handoverAreaFlag", regionList.getJSONObject(j).getString("handoverAreaFlag"));
                    regObj.put("userDefined1", regionList.getJSONObject(j).getString("userDefined1"));
                    regObj.put("userDefined2", regionList.getJSONObject(j).getString("userDefined2"));
                    regObj.put("userDefined3", regionList.getJSONObject(j).getString("userDefined3"));
                    allRegionList.add(regObj);

                    //库位维度列表
                    JSONArray areaList = regionList.getJSONObject(j).getJSONArray("mdAreaDTOList");
                    JSONArray allAreaList = new JSONArray();

                    for (int h = 0; h < areaList.size(); h++) {
                        JSONObject areaObj = new JSONObject();
                        areaObj.put("areaCode", areaList.getJSONObject(h).getString("areaCode"));
                        areaObj.put("areaDesc", areaList.getJSONObject(h).getString("areaDesc"));
                        areaObj.put("instorageStrategy", areaList.getJSONObject(h).getString("instorageStrategy"));
                        areaObj.put("userDefined6", areaList.getJSONObject(h).getString("userDefined6"));
                        areaObj.put("userDefined1", areaList.getJSONObject(h).getString("userDefined1"));
                        areaObj.put("industryType", areaList.getJSONObject(h).getString("industryType"));
                        areaObj.put("userDefined8", areaList.getJSONObject(h).getString("userDefined8"));
                        areaObj.put("userDefined4", areaList.getJSONObject(h).getString("userDefined4"));
                        areaObj.put("userDefined21", areaList.getJSONObject(h).getString("userDefined21"));
                        areaObj.put("userDefined20", areaList.getJSONObject(h).getString("userDefined20"));
                        allAreaList.add(areaObj);
                    }
                    //根据仓库和区域存储库位
                    String whCode = waObj.getString("whCode");
                    String regionCode = regObj.getString("regionCode");
                    // Overwrites any list already stored for the same warehouse and region. If the
                    // response repeats a code pair, the last one wins.
                    putString("areaList_" + whCode + "_" + regionCode, allAreaList.toString());

                    //交接区维度列表
                    JSONArray handoverList = regionList.getJSONObject(j).getJSONArray("mdHandoverDTOList");
                    JSONArray allHandoverList = new JSONArray();

                    for (int n = 0; n < handoverList.size(); n++) {
                        JSONObject handoverObj = new JSONObject();
                        handoverObj.put("handoverCode", handoverList.getJSONObject(n).getString("handoverCode"));
                        handoverObj.put("handoverName", handoverList.getJSONObject(n).getString("handoverName"));

                        allHandoverList.add(handoverObj);
                    }
                    //存储交接区列表
                    putString("handoverList_" + whCode + "_" + regionCode, allHandoverList.toString());

                    //作业区维度列表
                    JSONArray workareaList = regionList.getJSONObject(j).getJSONArray("mdWorkareaDTOList");
                    JSONArray allWorkareaList = new JSONArray();

                    for (int k = 0; k < workareaList.size(); k++) {
                        JSONObject workareaObj = new JSONObject();
                        workareaObj.put("workareaCode", workareaList.getJSONObject(k).getString("workareaCode"));
                        workareaObj.put("workareaName", workareaList.getJSONObject(k).getString("workareaName"));

                        allWorkareaList.add(workareaObj);
                    }
                    //存储作业区列表
                    putString("workAreaList_" + whCode + "_" + regionCode, allWorkareaList.toString());
                }
                //根据仓库存储区域
                String _whCode = waObj.getString("whCode");
                // The region list is stored once per warehouse, after all of that warehouse's
                // regions are collected.
                putString("regionList_" + _whCode, allRegionList.toString());
            }
            putString("warehouseList_", wareList.toString());

            // Merges settings: values already stored win, and each BusinessSettings entry missing
            // from them gets its default. Example: nothing stored parses as {} and ends with every
            // setting at its default.
            JSONObject setting = JSONObject.parseObject(getString("settingList_", "{}"));
            for (CommonEnums.BusinessSettings item : CommonEnums.BusinessSettings.values()) {
                Boolean check = setting.getBoolean(item.name());
                if (check == null) {
                    check = item.getDefaultCheck();
                }
                setting.put(item.name(), check);
            }
            putString("settingList_", setting.toJSONString());

            //清除缓存
            remove("mdRegionDTOList");
            // Drops entries under these bare names. The lists written above use suffixed keys such
            // as "menuList_" and "regionList_W1", so they are not affected.
            remove("userDefined1");
            remove("mdWarehouseDTOList");
            remove("menuList");
            remove("whCode");
            remove("regionCode");
            remove("whType");
        }
    }

}
