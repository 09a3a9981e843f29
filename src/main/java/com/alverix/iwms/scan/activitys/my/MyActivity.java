/*
 * User-center screen: on entry it shows user, device and version values, hides the data row for
 * two warehouse kinds, and starts a silent Stable version check. Row clicks open other screens, a
 * network-test popup, a version-channel choice, or log out. CheckVersionTask runs the check off
 * the main thread; its result sets the hint text and, only when isShow is true, opens an update
 * dialog. Accepting an update runs DownloadAndroidTask, after storage permission on API 23 and
 * above, which saves the APK, compares its package name and signatures with the running app's, and
 * then launches the installer.
 */
package com.alverix.iwms.scan.activitys.my;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.hjq.permissions.Permission;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.SzMainActivity;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.common.CommonWebActivity;
import com.alverix.iwms.scan.activitys.data.DataActivity;
import com.alverix.iwms.scan.activitys.login.LoginActivity;
import com.alverix.iwms.scan.activitys.my.popup.NetWorkTestPopup;
import com.alverix.iwms.scan.common.ApiConstant;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.CommonEnums.VersionType;
import com.alverix.iwms.scan.common.PermissionUtil;
import com.alverix.iwms.scan.databinding.ActivityMyBinding;
import com.alverix.iwms.scan.utils.ActivityTaskUtil;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;
import com.alverix.iwms.scan.utils.VersionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * @Function: 用户中心
 */
public class MyActivity extends CommonViewBindingActivity implements View.OnClickListener {

    /**
     * Assigned in getBindingView; initView and initData dereference it, so they rely on
     * getBindingView having run first.
     */
    private ActivityMyBinding binding;
    /**
     * Created in DownloadAndroidTask.onPreExecute, updated by onProgressUpdate and cancelled in
     * onPostExecute.
     */
    private ProgressDialog mProgress;

    /**
     * Whether a version-check result may open dialogs: false for the automatic check from
     * initData, which only touches the hint, and true once the user asks from the version row.
     */
    private boolean isShow = false;

    @Override
    public void initView() {
        binding.rlData.setOnClickListener(this);
        binding.rlPassword.setOnClickListener(this);
        binding.rlSetting.setOnClickListener(this);
        binding.rlDoc.setOnClickListener(this);
        binding.rlVersion.setOnClickListener(this);
        binding.rlLogout.setOnClickListener(this);
        binding.imgConnect.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Both values come from getString with an empty default, so a missing user or device id
        // shows an empty name or just the label.
        binding.tvName.setText(getString("user", ""));
        binding.tvMac.setText("Mac地址：" + getString("deviceId", ""));
        String versionName = VersionUtil.getVersionName(this);
        // The version label keeps its layout text when the version name is null or empty.
        if (!TextUtils.isEmpty(versionName)) {
            binding.tvVersion.setText("Version " + versionName);
        }
        // Reset before the automatic check so its result can only update the hint and never pops a
        // dialog.
        isShow = false;
        checkVersion(VersionType.Stable.name());
        // 网点仓或XD仓不显示资料入口
        if (isNetPoint() || isXD()) {
            binding.rlData.setVisibility(View.GONE);
            binding.rlDataLine.setVisibility(View.GONE);
        } else {
            binding.rlData.setVisibility(View.VISIBLE);
            binding.rlDataLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getBindingView() {
        binding = ActivityMyBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.img_connect: //网络测试
                String url;
                // Warehouse type "20" tests the FM base URL and every other type the IWMS URL; the
                // literal-first equals keeps a null type from throwing and sends it to IWMS.
                if ("20".equals(getCurrentWarehouseType())) {
                    url = ApiConstant.getFMUrl();
                } else {
                    url = ApiConstant.getIWMSUrl();
                }
                new XPopup.Builder(this).asCustom(new NetWorkTestPopup(this, url)).show();
                break;
            case R.id.rl_data: //资料
                startActivity(new Intent(this, DataActivity.class));
                break;
            case R.id.rl_password: //修改密码
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.rl_setting: //数据设置
                startActivity(new Intent(this, SzMainActivity.class));
                break;
            case R.id.rl_doc: //操作指南
                intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("title", "操作指南");
                intent.putExtra("url", "https://docs.example/docs/user-guide");
                startActivity(intent);
                break;
            case R.id.rl_version: //版本
                // The confirm button checks the Stable channel and the cancel button checks Beta;
                // both set isShow first so the result can open a dialog, and the final false keeps
                // the cancel button shown.
                new XPopup.Builder(this).asConfirm("检测新版本", "", "抢先版", "正式版",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                isShow = true;
                                checkVersion(VersionType.Stable.name());
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                isShow = true;
                                checkVersion(VersionType.Beta.name());
                            }
                        }, false).show();
                break;
            case R.id.rl_logout: //注销
                // Clears the loginSuccess flag and finishes the activities held by the activity
                // task before opening the login screen.
                putBoolean("loginSuccess", false);
                ActivityTaskUtil.getActivityTask().finishAllActivity();
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    /**
     * 检测版本
     */
    private void checkVersion(String versionType) {
        // CheckVersionTask reads these two values back by the same keys, so the key names must
        // stay in step.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("versionType", versionType);
        jsonObject.put("currentVersion", VersionUtil.getVersionName(this));
        // Runs asynchronously; the outcome reaches the UI only through
        // CheckVersionTask.onPostExecute.
        new CheckVersionTask().execute(jsonObject);
    }

    /**
     * 更新提示
     */
    private void showUpdateDialog(String updateContent, String type) {
        // Only the confirm button has a listener, so cancelling just closes the popup. type must
        // be a VersionType constant name, since valueOf throws otherwise; its model string becomes
        // the download's model parameter.
        new XPopup.Builder(this).asConfirm("更新提示", updateContent, "取消", "立即更新",
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // From API 23 storage access is a runtime permission, so the download
                        // starts only from onGranted; on older versions it starts at once.
                        if (Build.VERSION.SDK_INT >= 23) {
                            new PermissionUtil(MyActivity.this).setCallBack(new PermissionUtil.CallBack() {
                                @Override
                                public void onGranted() {
                                    new DownloadAndroidTask().execute(VersionType.valueOf(type).getModel());
                                }
                            }).showPermission(Permission.Group.STORAGE);
                        } else {
                            new DownloadAndroidTask().execute(VersionType.valueOf(type).getModel());
                        }
                    }
                }, null, false).show();
    }

    /**
     * 没有查询到结果
     */
    private void showNoResultDialog(String message) {
        new MaterialAlertDialogBuilder(this).setTitle("提示").setMessage(message).setPositiveButton("确定", null).show();
    }

    /**
     * 安装
     */
    private void install(File apkFile) {
        Intent intent;
        intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android 7.0 之上要使用 FileProvider
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            //Android 7.0 之下
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean isSignedLikeCurrentApp(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo current = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Accepts the file only if it parses as a package, has the same package name, carries
            // at least one signature, and its signature array equals the running app's element by
            // element; an unparsable file gives null and so false.
            return archive != null && getPackageName().equals(archive.packageName)
                    && archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, current.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Treated as a failed check rather than propagated.
            return false;
        }
    }

    /**
     * 检测版本更新
     */
    class CheckVersionTask extends AsyncTask<JSONObject, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(JSONObject... jsonObjects) {
            // Every outcome is reported here: status "S" with remark, updateVersion and
            // versionType, or "F" with msg; onPostExecute branches on status.
            JSONObject resultJson = new JSONObject();
            try {
                String currentVersion = jsonObjects[0].getString("currentVersion");
                String versionType = jsonObjects[0].getString("versionType");
                JSONObject requestJson = new JSONObject();
                // valueOf throws for an unknown channel name, which the catch turns into an "F"
                // result.
                requestJson.put("model", VersionType.valueOf(versionType).getModel());
                String response = URLConnectionUtil.doPost(getServiceUrl(AsyncTaskEnums.LOGIN_VERSION.getServiceUrl()), requestJson);
                // onPostExecute treats a remark of 0 as up to date, any positive value as an
                // update and 2 as a forced update.
                int remark = ActivityUtil.vetifyVersion(currentVersion, response);
                // For Beta, a match is reported as "F" with a message and any non-zero remark
                // becomes 1, so a Beta update is never forced. Example: current 1.2.0 with remark
                // 0 gives status "F"; remark 2 is stored as 1.
                if (VersionType.Beta.name().equals(versionType)) {
                    if (remark == 0) { //检测Beta版时版本一致,提示未查询到
                        resultJson.put("status", "F");
                        resultJson.put("msg", "当前版本【" + currentVersion + "】未查询到Beta版");
                        return resultJson;
                    }
                    resultJson.put("remark", 1);
                } else {
                    // On the Stable channel, when the stored versionType is Beta, a match still
                    // counts as an update, so a Beta install at 1.2.0 is offered Stable 1.2.0;
                    // otherwise remark passes through unchanged.
                    if (remark == 0 && VersionType.Beta.name().equals(getString("versionType", ""))) { //当前为Beta版时,同版本号的正式版也提示更新
                        resultJson.put("remark", 1);
                    } else {
                        resultJson.put("remark", remark);
                    }
                }
                resultJson.put("status", "S");
                // The raw server response is kept and later shown as the new version text.
                resultJson.put("updateVersion", response);
                resultJson.put("versionType", versionType);
            } catch (Exception e) {
                // Any exception, from network, parsing or valueOf, becomes an "F" result carrying
                // the exception's message.
                resultJson.put("status", "F");
                resultJson.put("msg", "检测版本异常：" + e.getLocalizedMessage());
            }
            return resultJson;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            if (result.getString("status").equals("S")) {
                int remark = result.getIntValue("remark");
                String updateVersion = result.getString("updateVersion");
                // The hint is set for every positive remark, even on the silent check, and nothing
                // here hides it again.
                if (remark > 0) {
                    binding.tvHint.setVisibility(View.VISIBLE);
                    binding.tvHint.setText("发现新版本 " + updateVersion);
                }
                // Dialogs and toasts appear only for user-started checks; on the automatic check a
                // failure shows nothing.
                if (isShow) {
                    String type = result.getString("versionType");
                    if (remark > 0) {
                        String updateContent = "最新版本：" + updateVersion + "-" + type;
                        // Example: Stable update 2.0.1 with remark 2 yields the text for
                        // 2.0.1-Stable marked as a forced update.
                        if (remark == 2) {
                            updateContent += "（强制更新）";
                        }
                        updateContent += "，是否现在更新?";
                        showUpdateDialog(updateContent, result.getString("versionType"));
                    } else {
                        showToast("当前已是最新版本。");
                    }
                }
            } else {
                if (isShow) {
                    showNoResultDialog(result.getString("msg"));
                }
            }
        }
    }

    /**
     * 下载APK任务
     */
    @SuppressLint("StaticFieldLeak")
    class DownloadAndroidTask extends AsyncTask<String, Integer, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog per download; its maximum stays 0 until the first progress update
            // supplies the content length.
            mProgress = new ProgressDialog(MyActivity.this);
            mProgress.setIcon(R.drawable.ic_launcher);
            mProgress.setTitle("IWMSScan Downloading");
            mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgress.setCanceledOnTouchOutside(false);
            mProgress.setMax(0);
            mProgress.setProgress(0);
            mProgress.show();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            JSONObject resultJson = new JSONObject();
            String filePath = null;
            HttpURLConnection httpURLConnection;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // strings[0] is the channel's model string from showUpdateDialog, sent as the
                // model query parameter.
                URL url = new URL(getServiceUrl("rf/downloadAndroid" + "?model=" + strings[0]));
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.connect();
                // Read from the response header and published as the progress maximum with every
                // chunk.
                int totalRead = httpURLConnection.getContentLength();
                inputStream = httpURLConnection.getInputStream();
                // Always the same path in the external storage root; FileOutputStream truncates an
                // existing file, so each download replaces the previous one.
                filePath = Environment.getExternalStorageDirectory().getPath() + "/IWMSScan.apk";
                File file = new File(filePath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                outputStream = new FileOutputStream(file);
                // Copies in 4096-byte chunks and publishes the running total after each; if every
                // read fills the buffer, a 10000-byte file reports 4096, 8192, then 10000.
                byte[] buff = new byte[4096];
                int len;
                int sum = 0;
                while ((len = inputStream.read(buff)) != -1) {
                    outputStream.write(buff, 0, len);
                    sum += len;
                    publishProgress(sum, totalRead);
                }
                outputStream.flush();
                resultJson.put("status", "S");
                resultJson.put("filePath", filePath);
            } catch (Exception e) {
                resultJson.put("status", "F");
                resultJson.put("msg" , e.getLocalizedMessage());
            } finally {
                // Close errors are ignored because the result has already been recorded.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                }
            }
            return resultJson;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is the bytes read so far and values[1] the total, in the order passed to
            // publishProgress.
            mProgress.setMax(values[1]);
            mProgress.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // Cancelled before either branch so the progress dialog never stays over the result.
            mProgress.cancel();
            if ("S".equals(jsonObject.getString("status"))) {
                File file = new File(jsonObject.getString("filePath"));
                Log.d("APK FILE:", file.getName());
                // Installs only when the package name and signatures match the running app;
                // otherwise an alert reports the failed check and the file stays on disk.
                if (isSignedLikeCurrentApp(file)) {
                    install(file);
                } else {
                    showAlertDialog("安装包签名校验失败");
                }
            } else {
                showAlertDialog(jsonObject.getString("msg"));
            }
        }
    }
}
