/*
 * Hosts a local HTML page for recording damage at a handover, and lets that page attach photos and
 * submit a damage confirmation. When the page's file input fires, the WebChromeClient stores the
 * WebView callback and calls take(). take() asks for camera and storage permissions, then opens a
 * chooser that offers a gallery picker plus each camera app. onActivityResult answers the stored
 * callback and appends the chosen URIs to uploadFileUrlList. When the page later calls uploadFile,
 * UploadData sends every queued file and then empties the queue. handoverConfirmDamage sends one
 * confirmation request through QueryData, and both tasks return their JSON to a JavaScript
 * callback named by their AsyncTaskEnums value.
 */
package com.alverix.iwms.scan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.permissions.Permission;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.BitmapUtil;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.common.PermissionUtil;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.FileUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;
import com.alverix.iwms.scan.utils.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交接损坏
 */
public class XdHandoverOutJhDamageActivity extends CommonActivity {
    /**
     * Request code for the photo chooser; onActivityResult handles the file-chooser path only for
     * this code.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;

    /**
     * Single-URI callback from the openFileChooser overloads; it is nulled after delivery so a
     * result is never handed over twice.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Callback from onShowFileChooser; WebView expects one onReceiveValue call per request, so
     * every branch of onActivityResultAboveL answers it, even with null, and then clears it.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * FileProvider content URI of the camera output file made in take(); it is delivered when the
     * result intent carries no picked URI.
     */
    private Uri imageUri;
    @SuppressLint("SdCardPath")
    private String mFilePath = Environment.getExternalStorageDirectory().getPath() + "/temp.png";

    //记录文件上传的路径
    private List<Uri> uploadFileUrlList = new ArrayList<>();

    /**
     * Parsed "data" extra from the launching intent; it feeds the page's init data and the
     * areaCode added to requests.
     */
    private JSONObject data;

    /**
     * 当前选择的信息
     */
    private JSONObject pcInfos;

    /**
     * "IWMS" preferences, read by ActivityUtil.putBaseParam and for the upload's user field.
     */
    private SharedPreferences sp;

    private final String zero = "0";

    /**
     * The intent data is handed to onPageFinishedExecuteInitMethod before the page is loaded, then
     * the chooser client and the JavaScript bridge are attached to appView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sp = getSharedPreferences("IWMS", Context.MODE_PRIVATE);
        data = JSONObject.parseObject(getIntent().getStringExtra("data"));

        onPageFinishedExecuteInitMethod(true, data.toJSONString());

        loadUrl("file:///android_asset/www/xd_handover_out_jh_damage.html");

        // The three openFileChooser overloads have no @Override because older WebView versions
        // look them up by signature; newer versions call onShowFileChooser instead. All four store
        // their callback and open the same chooser.
        appView.setWebChromeClient(new WebChromeClient() {
                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    mUploadMessage = uploadMsg;
                    take();
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    mUploadMessage = uploadMsg;
                    take();
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    mUploadMessage = uploadMsg;
                    take();
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    mUploadCallbackAboveL = filePathCallback;
                    take();
                    // Returning true tells WebView the result will come later through
                    // filePathCallback.
                    return true;
                }
            }
        );

        // Bridge methods run on a WebView background thread, so each starts its AsyncTask through
        // runOnUiThread, because execute must be called on the main thread.
        appView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void uploadFile(String param) {
                // Kept in a field because UploadData reads pcInfos directly in doInBackground
                // instead of using its execute argument.
                pcInfos = ActivityUtil.putBaseParam(param, sp);
                pcInfos.put("areaCode", data.get("areaCode"));
                runOnUiThread(() -> new UploadData(AsyncTaskEnums.COMMON_UPLOAD_FILES).execute(pcInfos));
            }

            @JavascriptInterface
            public void handoverConfirmDamage(String param) {
                // Keys merge in order: base params, then intent data, then the page's param, so
                // later sources win on a clash. handoverCode is copied from "handover", and
                // errorType and source are set last so page values cannot override them.
                JSONObject paramInfo = ActivityUtil.putBaseParam("", sp);
                paramInfo.putAll(JSONObject.parseObject(getIntent().getStringExtra("data")));
                paramInfo.putAll(JSONObject.parseObject(param));
                paramInfo.put("handoverCode", paramInfo.getString("handover"));
                paramInfo.put("errorType", "10");
                paramInfo.put("source", "WMS");
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.XD_JJ_ABNORMAL_DAMAGE_CONFIRM).execute(paramInfo));
            }

        }, "omadroid");

    }

    /**
     * A request code and result code of 1 pass the confirmTrayInfoResult extra (false if absent)
     * to the page's reCreateTrayMethod. The rest handles chooser results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1 && resultCode == 1) {
            loadUrl("javascript:reCreateTrayMethod(" + intent.getBooleanExtra("confirmTrayInfoResult", false) + ")");
        }

        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != FILECHOOSER_RESULTCODE)
            return;
        // Nothing to answer when no chooser request is pending.
        if (null == mUploadMessage && null == mUploadCallbackAboveL) return;

        // Null when the picker was cancelled or returned no intent.
        Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

        // The newer array callback takes precedence when it is pending.
        if (mUploadCallbackAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, intent);
        } else if (mUploadMessage != null) {

            Log.e("result",result+"");

            // With no returned URI the photo is taken to be the camera output written to imageUri
            // via EXTRA_OUTPUT.
            if (result == null){
                mUploadMessage.onReceiveValue(imageUri);
                mUploadMessage = null;
                Log.e("imageUri",imageUri+"");
                //加入待上传文件队列
                uploadFileUrlList.add(imageUri);
            }else{
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
                //加入待上传文件队列
                uploadFileUrlList.add(result);
            }
        }

    }

    /**
     * Builds the URI array for the newer callback. For example, a multi-select of three gallery
     * images yields a three-element array from ClipData, and a single pick yields a one-element
     * array from the data string.
     */
    @SuppressLint("NewApi")
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // The data string is checked last, so when present it replaces any ClipData array
                // with a single URI.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
            uploadFileUrlList.addAll(Arrays.asList(results));
        } else if (resultCode != Activity.RESULT_OK) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        } else {
            results = new Uri[] {imageUri};
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
            uploadFileUrlList.add(imageUri);
        }
    }

    /**
     * The chooser is built only after the permissions are granted.
     */
    private void take() {

        // 申请相机权限
        new PermissionUtil(this).setCallBack(new PermissionUtil.CallBack() {
            @Override
            public void onGranted() {
                File imageStorageDir = new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
                if (!imageStorageDir.exists()) {
                    imageStorageDir.mkdirs();
                }
                // The name is IMG_ plus the current time in milliseconds, so each capture gets its
                // own file.
                File file = new File(imageStorageDir + File.separator + "IMG_"
                        + String.valueOf(System.currentTimeMillis()) + ".jpg");
                // 使用共享文件的形式
                imageUri = FileProvider.getUriForFile(XdHandoverOutJhDamageActivity.this,getPackageName() + ".fileProvider", file);

                // 调起系统相机
                List<Intent> cameraIntents = new ArrayList<>();
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                PackageManager packageManager = XdHandoverOutJhDamageActivity.this.getPackageManager();
                List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
                // One explicit intent per installed camera activity, each told to write to
                // imageUri, so each camera app appears as its own chooser entry.
                for (ResolveInfo res : listCam) {
                    String packageName = res.activityInfo.packageName;
                    Intent intent = new Intent(captureIntent);
                    intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    intent.setPackage(packageName);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    cameraIntents.add(intent);
                }

                //拾取照片
                Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                albumIntent.addCategory(Intent.CATEGORY_OPENABLE);
                albumIntent.setType("image/*");
                // The gallery intent is the chooser's main target, and the camera intents are
                // added as extra initial entries.
                Intent intent = Intent.createChooser(albumIntent, "Image Chooser");
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

                XdHandoverOutJhDamageActivity.this.startActivityForResult(intent, FILECHOOSER_RESULTCODE);
            }
        }).showPermission(PermissionUtil.CAMERA, Permission.Group.STORAGE);
    }

    /**
     * 异步任务
     */
    class QueryData extends AsyncTask<JSONObject, Integer, JSONObject> {
        /**
         * Posts one JSON request to the service URL of its enum value while showing a loading
         * dialog, then passes the reply to the enum's JavaScript callback.
         */
        private ProgressDialog pd;
        private AsyncTaskEnums asyncTask;

        QueryData(AsyncTaskEnums asyncTask) {
            this.asyncTask = asyncTask;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(this.asyncTask.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... params) {
            JSONObject result;
            try {
                // Any exception, including a failed post or parse, becomes a status "F" object
                // with the text under "resultMsg".
                result = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl(this.asyncTask.getServiceUrl()), params[0]));
            } catch (Exception e) {
                result = new JSONObject();
                result.put("status", "F");
                result.put("resultMsg", e.getMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            pd.cancel();
            if ("S".equals(jsonObject.getString("status"))) {
                playSuccessAudio();
            }

            // The reply is inlined as a JavaScript object literal. For example, callback "cb" with
            // {"status":"S"} loads javascript:cb({"status":"S"});.
            appView.loadUrl("javascript:" + this.asyncTask.getCallBackJs() + "(" + jsonObject.toJSONString() + ");");
        }
    }

    /**
     * 异步任务
     */
    class UploadData extends AsyncTask<JSONObject, Integer, JSONObject> {
        /**
         * Uploads every queued photo one by one with the form fields built from pcInfos and
         * preferences, then returns either the joined stored file names or an error message.
         */
        private ProgressDialog pd;
        private AsyncTaskEnums asyncTask;

        UploadData(AsyncTaskEnums asyncTask) {
            this.asyncTask = asyncTask;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(this.asyncTask.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... params) {

            JSONObject result = new JSONObject();

            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("user", sp.getString("user", ""));
            paramMap.put("systemCode", "IWMS");

            paramMap.put("sign", (String) pcInfos.get("sign"));
            paramMap.put("whCode", (String) pcInfos.get("whCode"));
            paramMap.put("regionCode", (String) pcInfos.get("regionCode"));
            paramMap.put("areaCode", (String) pcInfos.get("areaCode"));

            // The server's orderNo, productCode and sn fields take the page's inOrderNo,
            // inProductCode and inSn values.
            paramMap.put("orderNo", (String) pcInfos.get("inOrderNo"));
            paramMap.put("productCode", (String) pcInfos.get("inProductCode"));
            paramMap.put("sn", (String) pcInfos.get("inSn"));
            paramMap.put("orderType", (String) pcInfos.get("orderType"));

            try {
                StringBuilder fileNameRet = new StringBuilder(64);
                for (Uri uri : uploadFileUrlList) {
                    File file = FileUtil.uriToFileApiQ(uri, XdHandoverOutJhDamageActivity.this);
                    // URIs that resolve to a missing or zero-length file are skipped.
                    if (!file.exists() || file.length() <= 0) {
                        continue;
                    }
                    System.out.println("压缩前" + file.length());
                    // Files over 1 MiB (1,048,576 bytes) are recompressed first; a 3 MB photo is
                    // compressed, and an 800 KB one is sent as it is.
                    if (file.length() > 1024 * 1024) {
                        String newFile = BitmapUtil.compressImage(file.getAbsolutePath());
                        file = new File(newFile);
                        System.out.println("压缩后" + file.length());
                    }
                    JSONObject uploadResult = UploadUtil.getInstance().uploadFile(
                            file, "file", getHandoverServiceUrl(this.asyncTask.getServiceUrl()), paramMap);
                    // The first failed upload stops the loop and returns only its msg; files
                    // already sent are not reported back.
                    if ("F".equals(uploadResult.get("status"))) {
                        result.put("msg", uploadResult.get("msg"));
                        return result;
                    }
                    // The upload reply's "url" value is itself a JSON string whose "result" is the
                    // stored name. Names collect as "a,b," and the last comma is removed below,
                    // giving "a,b".
                    fileNameRet.append(JSONObject.parseObject(uploadResult.getString("url")).getString("result")).append(",");
                }
                result.put("fileName", fileNameRet.deleteCharAt(fileNameRet.length()-1).toString());
                result.put("msg", "上传成功");
            } catch (Exception e) {
                result.put("msg", e.getLocalizedMessage());
            } finally {
                // The queue is emptied on success and on failure, so a retry needs the photos to
                // be picked again.
                uploadFileUrlList.clear();
            }
            return result;
        }

        /**
         * Unlike QueryData, this plays no audio and passes the result on without a status key.
         */
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            pd.cancel();
            appView.loadUrl("javascript:" + this.asyncTask.getCallBackJs() + "(" + jsonObject.toJSONString() + ");");
        }
    }

}
