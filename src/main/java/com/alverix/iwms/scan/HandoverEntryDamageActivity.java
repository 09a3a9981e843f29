/*
 * Hosts a local HTML page for recording handover damage and bridges it to native photo picking,
 * uploads and server calls. When the page opens a file input, the WebChromeClient stores the
 * WebView's callback and calls take(), which opens a chooser of camera apps plus a gallery picker.
 * onActivityResult answers that callback and adds every picked URI to uploadFileUrlList. The
 * page's uploadFile call then starts UploadData, which reads pcInfos and the queued list, uploads
 * each file and empties the list. confirmDamage and queryList post JSON through QueryData, and
 * both tasks return their result to a page function named by the AsyncTaskEnums value.
 */
package com.alverix.iwms.scan;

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

public class HandoverEntryDamageActivity extends CommonActivity {

    /**
     * Request code for the picker; it is also 1, so a result with request 1 can reach both checks
     * in onActivityResult.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Only one of the two callbacks is set per picker request, depending on which chooser method
     * the WebView calls; each is nulled after answering so a later result is not delivered twice.
     */
    private ValueCallback<Uri> mUploadMessage; // 表单的数据信息
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Content URI set in take() that each camera intent writes to; reported as the picked file
     * when the picker returns no data URI.
     */
    private Uri imageUri;//  结果的URL

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before the page can call the bridge, since every bridge method passes sp to
        // putBaseParam.
        sp = getSharedPreferences("IWMS", Context.MODE_PRIVATE);
        // 需要提前执行js方法
        data = JSONObject.parseObject(getIntent().getStringExtra("data"));
        onPageFinishedExecuteInitMethod(true, data.toJSONString());

        loadUrl("file:///android_asset/www/handover_entry_damage.html");

        appView.setWebChromeClient(new WebChromeClient() { // 必须要加上这个
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                take();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                take();
                // Returning true means the activity must answer filePathCallback itself;
                // onActivityResultAboveL calls onReceiveValue on each of its paths, with null on
                // cancel.
                return true;
            }
        });

        appView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void uploadFile(String pcInfo) {
                // Kept in a field because UploadData.doInBackground reads pcInfos directly instead
                // of its execute argument.
                pcInfos = ActivityUtil.putBaseParam(pcInfo, sp);
                // areaCode from the launch data replaces any areaCode the page sent.
                pcInfos.put("areaCode", data.get("areaCode"));
                runOnUiThread(() -> new UploadData(AsyncTaskEnums.COMMON_UPLOAD_FILES).execute(pcInfos));
            }

            @JavascriptInterface
            public void confirmDamage(String pcInfo) {
                JSONObject jsonObject = ActivityUtil.putBaseParam("", sp);
                // Later putAll calls win on equal keys, so page values override launch data, which
                // overrides the base parameters.
                jsonObject.putAll(JSONObject.parseObject(getIntent().getStringExtra("data")));
                jsonObject.putAll(JSONObject.parseObject(pcInfo));
                // Copied from the "handover" key; if that key is missing, handoverCode is stored
                // as null.
                jsonObject.put("handoverCode", jsonObject.getString("handover"));
                jsonObject.put("errorType", "40");
                jsonObject.put("source", "WMS");
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_JJ_ABNORMAL_DAMAGE_CONFIRM).execute(jsonObject));
            }

            @JavascriptInterface
            public void queryList() {
                JSONObject jsonObject = ActivityUtil.putBaseParam("", sp);
                jsonObject.putAll(JSONObject.parseObject(getIntent().getStringExtra("data")));
                jsonObject.put("handoverCode", jsonObject.getString("handover"));
                jsonObject.put("orderType", "PCD");
                jsonObject.put("status", "0");
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_JJ_HANDOVER_ENTRY_CHANGE_QUERY).execute(jsonObject));
            }
        }, "omadroid");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A result code of 1 for request 1 passes the extra's boolean, false when absent, to the
        // page function reCreateTrayMethod.
        if (requestCode == 1 && resultCode == 1) {
            loadUrl("javascript:reCreateTrayMethod(" + intent.getBooleanExtra("confirmTrayInfoResult", false) + ")");
        }

        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE && (mUploadMessage != null || mUploadCallbackAboveL != null)) {
            Uri result = null;
            // A data URI is taken only for RESULT_OK with an intent; otherwise result stays null.
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }

            // The array callback takes priority and its helper reads the intent again on its own.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                Log.e("result", "" + result);
                // With no data URI, including a cancelled picker, imageUri is reported and queued
                // for upload.
                if (result == null) {
                    mUploadMessage.onReceiveValue(imageUri);
                    mUploadMessage = null;
                    Log.e("imageUri", "" + imageUri);
                    uploadFileUrlList.add(imageUri);
                } else {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                    uploadFileUrlList.add(result);
                }
            }
        }
    }

    private String mFilePath = Environment.getExternalStorageDirectory().getPath() + "/temp.png";
    /**
     * Filled by the result handlers and drained by UploadData, which clears it in its finally
     * block.
     */
    private List<Uri> uploadFileUrlList = new ArrayList<>();
    private JSONObject pcInfos;
    private SharedPreferences sp;
    private JSONObject data;

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            // RESULT_OK without an intent is treated as a camera capture into imageUri.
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
                // A data string replaces any ClipData list: two clip items plus a data string give
                // a one-element array.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
            uploadFileUrlList.addAll(Arrays.asList(results));
        } else if (resultCode == Activity.RESULT_OK) {
            results = new Uri[]{imageUri};
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
            uploadFileUrlList.add(imageUri);
        } else {
            // Answering null tells the WebView no file was chosen.
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    private void take() {
        new PermissionUtil(this).setCallBack(new PermissionUtil.CallBack() {
            @Override
            public void onGranted() {
                // mkdirs result is not checked; the file itself is only created later by the
                // camera app.
                File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");

                if (!imageStorageDir.exists()) {
                    imageStorageDir.mkdirs();
                }
                // A millisecond timestamp gives each request its own file name, IMG_<millis>.jpg.
                File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
//            深层目录是public-pictures-MyApp-.jpg
                imageUri = FileProvider.getUriForFile(HandoverEntryDamageActivity.this, getPackageName() + ".fileProvider", file);

                List<Intent> cameraIntents = new ArrayList<Intent>();
                final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                final PackageManager packageManager = getPackageManager();
                // One explicit copy of the capture intent per camera app, each carrying
                // EXTRA_OUTPUT, lets every camera show as its own chooser entry next to the
                // gallery picker.
                final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
                for (ResolveInfo res : listCam) {
                    final String packageName = res.activityInfo.packageName;
                    final Intent intent = new Intent(captureIntent);
                    intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    intent.setPackage(packageName);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    cameraIntents.add(intent);
                }
                final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                galleryIntent.setType("image/*");
                final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
                startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
            }
        }).showPermission(PermissionUtil.CAMERA, Permission.Group.STORAGE);
    }

    /**
     * Posts one JSON object to the service URL of its enum and sends the parsed reply to the page;
     * any exception becomes a reply with status "F" and the exception message as resultMsg.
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
        protected JSONObject doInBackground(JSONObject... pcInfos) {
            JSONObject jsonObject;
            try {
                // Only the first execute argument is sent.
                String resultStr = URLConnectionUtil.doPost(getHandoverServiceUrl(asyncTask.getServiceUrl()), pcInfos[0]);
                jsonObject = JSON.parseObject(resultStr);
            } catch (Exception e) {
                jsonObject = new JSONObject();
                jsonObject.put("status", "F");
                jsonObject.put("resultMsg", e.getMessage());
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            pd.cancel();
            // The success sound plays only for status "S", but the page callback gets the result
            // whatever its status.
            if ("S".equals(result.getString("status"))) {
                playSuccessAudio();
            }

            // The result is embedded as a JSON literal in a javascript: URL calling the enum's
            // callback function.
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + ("(" + result.toJSONString() + ");"));
        }
    }

    /**
     * Uploads each queued file as multipart part "file" with the form fields in map, and reports
     * fileName, successUrlSize and msg to the page.
     */
    class UploadData extends AsyncTask<JSONObject, Integer, JSONObject> {

        private AsyncTaskEnums asyncTask;
        private ProgressDialog pd;

        UploadData(AsyncTaskEnums asyncTask) {
            this.asyncTask = asyncTask;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(asyncTask.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... params) {

            JSONObject jsonObject = new JSONObject();

            Map<String, String> map = new HashMap<>();
            map.put("user", sp.getString("user", ""));
            map.put("systemCode", "IWMS");
            // 获取接口service名 通过回调js入参
            map.put("sign", (String) pcInfos.get("sign"));

            //用回调里得到的参数保证一致
            map.put("whCode", (String) pcInfos.get("whCode"));
            map.put("regionCode", (String) pcInfos.get("regionCode"));
            map.put("areaCode", (String) pcInfos.get("areaCode"));
            // The page's inOrderNo, inProductCode and inSn keys are sent as orderNo, productCode
            // and sn.
            map.put("orderNo", (String) pcInfos.get("inOrderNo"));
            map.put("productCode", (String) pcInfos.get("inProductCode"));
            map.put("sn", (String) pcInfos.get("inSn"));
            map.put("orderType", (String) pcInfos.get("orderType"));

            try {
                StringBuilder stringBuffer = new StringBuilder(64);
                int successUrlSize = 0;
                for (Uri fileUri : uploadFileUrlList) {
                    File file = FileUtil.uriToFileApiQ(fileUri, HandoverEntryDamageActivity.this);
                    // Missing or empty files are skipped and not counted in successUrlSize.
                    if (file.exists() && file.length() > 0) {
                        System.out.println("压缩前" + file.length());
                        // For example, a 3,000,000-byte file is compressed first, while a
                        // 900,000-byte file is sent unchanged.
                        if (file.length() > 1048576) {// 大于1M时压缩
                            String filePathCompressed = BitmapUtil.compressImage(file.getAbsolutePath());
                            file = new File(filePathCompressed);
                            System.out.println("压缩后" + file.length());
                        }
                        JSONObject jsonObj = UploadUtil.getInstance().uploadFile(file, "file", getHandoverServiceUrl(asyncTask.getServiceUrl()), map);
                        // The first "F" reply returns at once with the server's msg; files not yet
                        // sent are dropped too, because finally still clears the list.
                        if ("F".equals(jsonObj.get("status"))) {
                            jsonObject.put("msg", jsonObj.get("msg"));
                            return jsonObject;
                        }
                        // The url field holds a JSON text whose result value is the stored name;
                        // the text "null" goes to the catch as an upload failure.
                        String result = JSONObject.parseObject(jsonObj.getString("url")).getString("result");
                        if (result.equals("null")) {
                            throw new RuntimeException("文件上传失败");
                        } else {
                            stringBuffer.append(result);
                            stringBuffer.append(",");
                            successUrlSize++;
                        }
                    }
                }
                // Removes the trailing comma, so "a.jpg,b.jpg," becomes "a.jpg,b.jpg"; with
                // nothing appended, deleteCharAt(-1) throws and the catch sets msg instead.
                jsonObject.put("fileName", stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString());
                jsonObject.put("successUrlSize", successUrlSize);
                jsonObject.put("msg", "上传成功");

            } catch (Exception e) {
                jsonObject.put("msg", e.getLocalizedMessage());
            } finally {
                // Runs after success, after the early "F" return and after an exception, so every
                // upload attempt starts from an empty list.
                uploadFileUrlList.clear();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // Unlike QueryData, no status check or sound here; the page gets the result object as
            // it is.
            pd.cancel();
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + ("(" + result.toJSONString() + ");"));
        }
    }
}
