/*
 * Runs a settings screen that hosts the local page setting.html and bridges it to native work.
 * onCreate reads the saved server address, app version and version type, sends them to the page as
 * JSON, and registers a JavaScript object named "omadroid". The page calls that object to start
 * one of four AsyncTasks: a connection test, a version check, a ping test or an APK download. Each
 * task reports back by calling a JavaScript callback in appView, except the download, which shows
 * a native progress dialog and then opens the installer. The tasks share the preferences in sp,
 * and the download tasks also share the single mProgress dialog.
 */
package com.alverix.iwms.scan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.permissions.Permission;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.common.CommonEnums;
import com.alverix.iwms.scan.common.PermissionUtil;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Every JavaScript entry point and task below uses this activity's appView, sp and dialogs, so
 * they only work while the activity is alive.
 */
public class SettingActivity extends CommonActivity {

    /**
     * Preferences file "IWMS" holding the keys IP, PORT, versionType and deviceId, which both the
     * page and the background tasks read and write.
     */
    private SharedPreferences sp;
    /**
     * Stays empty when the package lookup in onCreate fails, and the page then receives an empty
     * version.
     */
    private String version = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sp = getSharedPreferences("IWMS", Context.MODE_WORLD_READABLE);

        //获取当前版本号
        this.version = "";
        try {
            // Looks up this app's own package; the flag value is passed through as written.
            PackageInfo args = getPackageManager().getPackageInfo(getPackageName(), 16384);
            version = args.versionName;
        } catch (PackageManager.NameNotFoundException x) {
            Log.e("===>", "Get Manifest Apk Version异常：", x);
        }

        // Payload for the page: ip and port default to empty strings, and versionType falls back
        // to Beta when none has been saved.
        JSONObject info = new JSONObject();
        info.put("ip", sp.getString("IP", ""));
        info.put("port", sp.getString("PORT", ""));
        info.put("version", version);
        info.put("versionType", sp.getString("versionType", CommonEnums.VersionType.Beta.name()));
        info.put("deviceId", sp.getString("deviceId", ""));
        // Each enum constant becomes {name, desc}; the name is the value the page later passes
        // back to downloadAndroid and checkVersion, where VersionType.valueOf turns it back into a
        // constant.
        JSONArray versionTypeArr = new JSONArray();
        for (CommonEnums.VersionType temp : CommonEnums.VersionType.values()) {
            JSONObject tempJson = new JSONObject();
            tempJson.put("name", temp.name());
            tempJson.put("desc", temp.getDesc());
            versionTypeArr.add(tempJson);
        }
        info.put("versionTypes", versionTypeArr);

        // Runs before the JSON is serialised, so any change ActivityUtil.putSetting makes to info
        // reaches the page string below.
        ActivityUtil.putSetting(sp, info, "Set");

        onPageFinishedExecuteInitMethod(true, info.toJSONString());

        this.loadUrl("file:///android_asset/www/setting.html");

        // WebView calls these methods on a background thread, and AsyncTask.execute must run on
        // the main thread, so each method posts its task with runOnUiThread.
        appView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void connTest(String jsonStr) {
                runOnUiThread(() -> new ConnTestTask().execute(jsonStr));
            }

            @JavascriptInterface
            public void checkVersion(String jsonStr) {
                // Parsed on the bridge thread; the task expects the keys ip, port, currentVersion
                // and versionType.
                runOnUiThread(() -> new CheckVersionTask().execute(JSONObject.parseObject(jsonStr)));
            }

            @JavascriptInterface
            public void downloadAndroid(final String versionType) {
                // The chosen type is saved with commit before the download starts, so a later
                // version check sees it. An unknown name makes valueOf throw
                // IllegalArgumentException inside the posted runnable.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("versionType", versionType);
                editor.commit();
                // On Android M and later the download starts only from onGranted, so if storage
                // permission is refused nothing is downloaded.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    new PermissionUtil(SettingActivity.this).setCallBack(new PermissionUtil.CallBack() {
                        @Override
                        public void onGranted() {
                            runOnUiThread(() -> new DownloadAndroidTask().execute(CommonEnums.VersionType.valueOf(versionType).getModel()));
                        }
                    }).showPermission(Permission.Group.STORAGE);
                } else {
                    runOnUiThread(() -> new DownloadAndroidTask().execute(CommonEnums.VersionType.valueOf(versionType).getModel()));
                }
            }

            // 下载上一个Android版本到本地
            @JavascriptInterface
            public void previousAndroid() {
                SharedPreferences.Editor editor = sp.edit();
                // A rollback is recorded as Stable, but it downloads the fixed model
                // "android-previous" instead of an enum model.
                editor.putString("versionType", CommonEnums.VersionType.Stable.name());
                editor.commit();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    new PermissionUtil(SettingActivity.this).setCallBack(new PermissionUtil.CallBack() {
                        @Override
                        public void onGranted() {
                            runOnUiThread(() -> new DownloadAndroidTask().execute("android-previous"));
                        }
                    }).showPermission(Permission.Group.STORAGE);
                } else {
                    runOnUiThread(() -> new DownloadAndroidTask().execute("android-previous"));
                }

            }

            //手机网络连通测试
            @JavascriptInterface
            public void netWorkTest(String ip) {
                // The text from the page goes unchanged into the ping command built by
                // NetWorkTestTask.
                runOnUiThread(() -> new NetWorkTestTask().execute(ip));
            }

        }, "omadroid");

        //需要更新时直接下载Stable版本
        if (Boolean.valueOf(getIntent().getBooleanExtra("isUpdate", false))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                new PermissionUtil(this).setCallBack(new PermissionUtil.CallBack() {
                    @Override
                    public void onGranted() {
                        new DownloadAndroidTask().execute(CommonEnums.VersionType.Stable.getModel());
                    }
                }).showPermission(Permission.Group.STORAGE);
            } else {
                new DownloadAndroidTask().execute(CommonEnums.VersionType.Stable.getModel());
            }
        }
    }

    /**
     * One dialog shared by all download tasks; each new task replaces it in onPreExecute.
     */
    private ProgressDialog mProgress;

    //下载APK
    class DownloadAndroidTask extends AsyncTask<String, Integer, JSONObject> {
        protected void onPreExecute() {
            super.onPreExecute();
            mProgress = new ProgressDialog(SettingActivity.this);
            mProgress.setIcon(R.drawable.ic_launcher);
            mProgress.setTitle("IWMSScan Downloading");
            mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgress.setCanceledOnTouchOutside(false);
            // Max stays 0 until the first progress update supplies the content length.
            mProgress.setMax(0);
            mProgress.setProgress(0);
            mProgress.show();
        }

        @Override
        protected JSONObject doInBackground(String... model) {
            JSONObject returnMsg = new JSONObject();
            int DEFAULT_BUFFER_SIZE = 4096;
            InputStream inputStream;
            OutputStream output = null;
            try {
                // The model goes unencoded into the query string of the address built by
                // getServiceUrl.
                HttpURLConnection connection = (HttpURLConnection) new URL(getServiceUrl("rf/downloadAndroid?model=" + model[0])).openConnection();
                connection.connect();
                // HttpURLConnection returns -1 when the server sends no length, and that -1 then
                // becomes the dialog's max.
                int contentLength = connection.getContentLength();

                inputStream = connection.getInputStream();
                //本地储存路径
                String path = Environment.getExternalStorageDirectory().getPath() + "/IWMSScan" + ".apk";
                //创建文件
                File file = new File(path);
                if (!file.exists()) {
                    file.createNewFile();
                }
                output = new FileOutputStream(file);

                int length;
                long readnum = 0;
                final byte[] b = new byte[DEFAULT_BUFFER_SIZE];
                while ((length = inputStream.read(b)) != -1) {
                    output.write(b, 0, length);
                    readnum += length;
                    // Progress is published after every read of up to 4096 bytes; for example a
                    // 10000-byte body read in full chunks reports 4096, 8192 and then 10000
                    // against a max of 10000.
                    publishProgress((int) readnum, contentLength);
                }

                output.flush();
                returnMsg.put("status", "S");
                returnMsg.put("filePath", path);
            } catch (Exception e) {
                returnMsg.put("status", "F");
                returnMsg.put("msg", e.getLocalizedMessage());
            } finally {
                // The output stream is closed on both paths, and errors from close are ignored.
                try {
                    if (output != null)
                        output.close();
                } catch (IOException ignored) {
                }
            }
            return returnMsg;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // progress[1] is the content length and progress[0] is the number of bytes written so
            // far.
            mProgress.setMax(progress[1]);
            mProgress.setProgress(progress[0]);
        }


        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // The dialog closes before the result is handled, on both success and failure.
            mProgress.cancel();
            // Status S sends the saved path to install; any other status shows msg in an alert.
            if (result.getString("status") == "S") {
                File file = new File(result.getString("filePath"));
                Log.d("APK FILE:", file.getName());
                install(file);
            } else {
                showAlertDialog(result.getString("msg"));
            }
        }
    }

    /**
     * 检测新版本
     */
    class CheckVersionTask extends AsyncTask<JSONObject, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(JSONObject... strings) {
            JSONObject obj = new JSONObject();
            try {
                String ip = strings[0].getString("ip");
                String port = strings[0].getString("port");
                String currentVersion = strings[0].getString("currentVersion");
                String versionType = strings[0].getString("versionType");
                JSONObject reqBodyJson = new JSONObject();
                reqBodyJson.put("model", CommonEnums.VersionType.valueOf(versionType).getModel());
                // Posts {model} to /rf/androidVersion; the raw response body is used as the
                // server's version string.
                String resMsg = URLConnectionUtil.doPost("http://" + ip + ":" + port + "/rf/androidVersion", reqBodyJson);
                // The address is saved only after the POST returns without an exception, so an
                // unreachable server leaves the old IP and PORT in place.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("IP", ip);
                editor.putString("PORT", port);
                editor.commit();
                // Only a result of 0 gets special handling below. Choosing Beta fails unless it is
                // 0 and otherwise turns it into 1. For other types, a 0 becomes 1 when the saved
                // type is Beta, so going from Beta to Stable at an equal version still sends
                // remark 1.
                int remark = ActivityUtil.vetifyVersion(currentVersion, resMsg);
                if (CommonEnums.VersionType.Beta.name().equals(versionType)) { //选择的是Beta版本
                    if (remark != 0) {
                        obj.put("status", "F");
                        obj.put("msg", "当前版本【" + currentVersion + "】未查询到Beat版");
                        return obj;
                    } else {
                        remark = 1;
                    }
                } else {
                    if (remark == 0 && CommonEnums.VersionType.Beta.name().equals(sp.getString("versionType", ""))) { //版本相同且本地保存的是Beta版本
                        remark = 1;
                    }
                }
                obj.put("remark", remark);
                obj.put("status", "S");
                obj.put("updateVersion", resMsg);
                obj.put("versionType", versionType);
            } catch (Exception e) {
                obj.put("status", "F");
                obj.put("msg", "检测版本异常：" + e.getLocalizedMessage());
            }
            return obj;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // The result JSON is written into the script as the literal argument of
            // checkVersionCallBack.
            appView.loadUrl("javascript:checkVersionCallBack(" + result.toJSONString() + ")");
        }
    }

    class NetWorkTestTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                // Runs the system ping with four packets, with the host text appended directly to
                // the command.
                Process p = Runtime.getRuntime().exec("ping -c 4 " + params[0]);
                BufferedReader buf = new BufferedReader(new InputStreamReader(p.getInputStream()));
                String str;
                while ((str = buf.readLine()) != null) {
                    Log.d("----GOMA", str);
                    // For reply lines, everything from 12 characters past the start of "ttl=" to
                    // the end of the line is sent.
                    if (str.indexOf("ttl=") != -1) {
                        publishProgress("请求耗时：" + str.substring(str.indexOf("ttl=") + 12, str.length()));
                    } else if (str.indexOf("rtt") != -1) {
                        // The summary line has the form "rtt min/avg/max/mdev = a/b/c/d ms";
                        // splitting it on "/" puts b, the average, at index 4.
                        publishProgress("平均耗时：" + str.split("/")[4] + "ms");
                    } else if (str.indexOf("errors") != -1) {
                        publishProgress("无法链接目标主机，请检查网络");
                    }
                }
                // The result is always null; output reaches the page only through publishProgress,
                // and onPostExecute is not overridden.
                return null;
            } catch (Exception e) {
                Log.e("GOMA", e.getLocalizedMessage(), e);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... params) {
            super.onProgressUpdate(params);
            // Each message is placed inside single quotes in the script, so its text comes
            // straight from the ping output lines.
            appView.loadUrl("javascript:netWorkTestCallBack('" + params[0] + "');");
        }
    }

    class ConnTestTask extends AsyncTask<String, Integer, JSONObject> {
        /**
         * Per-task loading dialog opened in onPreExecute and closed in onPostExecute.
         */
        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading("服务器链接测试中……");
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            JSONObject obj = new JSONObject();
            try {
                JSONObject ipPortObj = JSON.parseObject(strings[0]);
                String ip = ipPortObj.getString("ip");
                String port = ipPortObj.getString("port");
                // The response body is ignored; success means only that doGet threw no exception,
                // and only then is the address saved.
                URLConnectionUtil.doGet("http://" + ip + ":" + port + "/rf/rfToHlesTest", null, null);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("IP", ip);
                editor.putString("PORT", port);
                editor.commit();
                obj.put("status", "S");
                obj.put("msg", "链接测试成功！");
            } catch (Exception e) {
                obj.put("status", "F");
                obj.put("msg", "链接测试失败！" + e.getLocalizedMessage());
            }
            return obj;
        }

        @Override
        protected void onPostExecute(JSONObject obj) {
            pd.cancel();
            super.onPostExecute(obj);
            appView.loadUrl("javascript:connTestCallBack(" + obj.toJSONString() + ");");
        }
    }

    // 安装APP
    private void install(File file) {
        // Opens the downloaded APK with a view intent using the package-archive MIME type.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);

            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Before Android N a plain file URI is used.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

}
