/*
 * Hosts a local HTML page in the WebView for recording damage against a handover, and links it to
 * camera capture, image upload and server requests. The page calls the "omadroid" object.
 * uploadFile, confirmDamage and queryList build JSON parameters from preferences, the intent's
 * "data" extra and the page's arguments, then start an AsyncTask whose result goes back to the
 * page callback named by the AsyncTaskEnums value. Image selection works the other way round: the
 * WebChromeClient stores the WebView's file callback and calls take(). onActivityResult then
 * answers that callback and appends each chosen URI to uploadFileUrlList, which UploadData later
 * reads and clears.
 */
package com.alverix.iwms.scan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.os.Build;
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

public class HandoverEntryDamageXdActivity extends CommonActivity {
    private SharedPreferences sp;
    /**
     * Upload parameters set by the page's uploadFile call. UploadData.doInBackground reads their
     * fields, so this must be set before that task runs.
     */
    private JSONObject pcInfos;
    /**
     * Parsed once from the intent's "data" extra in onCreate. Later supplies areaCode, order4 and
     * carNo to the page calls.
     */
    private JSONObject data;

    /**
     * URIs picked or captured for the page, in the order they came back. UploadData uploads every
     * entry, then clears the list in its finally block whether or not the upload succeeded.
     */
    private List<Uri> uploadFileUrlList = new ArrayList<>();

    /**
     * Content URI the camera is asked to write to, created again by each take(). The result
     * handlers fall back to it when the returned intent holds no data.
     */
    private Uri imageUri;
    private String mFilePath = Environment.getExternalStorageDirectory().getPath()
            + "/temp.png"; //图片路径

    /**
     * Request code of the chooser started in take(). Its value 1 is also the request code checked
     * for the tray result in onActivityResult.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Single-URI callback kept by the openFileChooser overloads. It is set to null once answered,
     * so a result is delivered only once.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Array callback kept by onShowFileChooser, then answered and cleared in
     * onActivityResultAboveL.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private final String zeroValue = "0";

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("IWMS", Context.MODE_PRIVATE);
        // The "data" extra must hold a JSON object. It is parsed before the page loads so it can
        // be handed to the page's init method as a JSON string.
        data = JSONObject.parseObject(getIntent().getStringExtra("data"));
        onPageFinishedExecuteInitMethod(true, data.toJSONString());
        loadUrl("file:///android_asset/www/xdHandover_entry_damage.html");
        //上传图片时的得到本地文件的回调函数
        appView.setWebChromeClient(new WebChromeClient() {
            // The three openFileChooser overloads carry no @Override and keep the single-URI
            // callback. All four handlers here only store their callback and start take(), so the
            // answer comes later through onActivityResult.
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

            // Returning true tells the WebView the app will answer filePathCallback.
            // onActivityResultAboveL does so with the chosen URIs or null.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                take();
                return true;
            }
        });
        // Page script reaches these methods as "omadroid". They run off the main thread, so each
        // one hands its AsyncTask to runOnUiThread, where AsyncTask.execute has to be called.
        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void uploadFile(String params) {
                // Overwrites the shared pcInfos that UploadData reads. areaCode is taken from the
                // intent data and replaces any value the page sent.
                pcInfos = ActivityUtil.putBaseParam(params, sp);
                pcInfos.put("areaCode", data.get("areaCode"));
                runOnUiThread(() -> new UploadData(AsyncTaskEnums.COMMON_UPLOAD_FILES).execute(pcInfos));
            }

            @JavascriptInterface
            public void confirmDamage(String params) {
                // Keys are merged in this order: base parameters from preferences, then the
                // intent's data, then the page's params. A later source overwrites an earlier key
                // of the same name, and the fixed values below overwrite all three.
                JSONObject j = ActivityUtil.putBaseParam("", sp);
                JSONObject i = JSONObject.parseObject(getIntent().getStringExtra("data"));
                j.putAll(i);
                j.putAll(JSONObject.parseObject(params));
                // Copies the merged "handover" value into handoverCode. If no source had
                // "handover", the field is null.
                j.put("handoverCode", j.getString("handover"));
                j.put("errorType", "40");
                j.put("source", "WMS");
                // add1 and add2 come from the data parsed in onCreate, so any page value for these
                // keys is replaced.
                j.put("add1", data.getString("order4"));
                j.put("add2", data.getString("carNo"));
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.XD_HANDOVER_ENTRY_DMAGE).execute(j));
            }

            @JavascriptInterface
            public void queryList() {
                // Same merge as confirmDamage but without page arguments. orderType and status are
                // then fixed to "PCD" and "0".
                JSONObject j = ActivityUtil.putBaseParam("", sp);
                JSONObject i = JSONObject.parseObject(getIntent().getStringExtra("data"));
                j.putAll(i);
                j.put("handoverCode", j.getString("handover"));
                j.put("orderType", "PCD");
                j.put("status", "0");
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.XD_HANDOVER_ENTRY_DMAGE_QUERY).execute(j));
            }
        }, "omadroid");
    }

    //页面回传结果及文件选择结果的处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 with result code 1 passes a boolean, defaulting to false, to the page's
        // reCreateTrayMethod. FILECHOOSER_RESULTCODE is also 1, so such a result also runs through
        // the chooser branch below.
        if (requestCode == 1 && resultCode == 1) {
            loadUrl("javascript:reCreateTrayMethod(" + intent.getBooleanExtra("confirmTrayInfoResult", false) + ")");
        }
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // If neither callback is pending, for example after the result was already delivered,
            // the result is dropped.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            // A cancelled chooser or a result with no intent gives null here.
            Uri result = intent == null || resultCode != HandoverEntryDamageXdActivity.RESULT_OK ? null : intent.getData();
            // The array callback takes precedence; its handling, including clip data, is in
            // onActivityResultAboveL.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                Log.e("result", "" + result);
                // A null result, including a cancel, is answered with the camera target imageUri,
                // which is also queued for upload.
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

    /**
     * Answers the array callback. With RESULT_OK it prefers the intent's data string, then its
     * clip data, then imageUri. Any other result code answers null and queues nothing.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == HandoverEntryDamageXdActivity.RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Several picked items arrive as clip data; for example, three images give a
                // three-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }

                }
                // A non-null data string replaces the clip-data array with one URI, so when both
                // are present only that URI is returned.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
            uploadFileUrlList.addAll(Arrays.asList(results));
        } else if (resultCode == HandoverEntryDamageXdActivity.RESULT_OK) {
            results = new Uri[]{imageUri};
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
            uploadFileUrlList.add(results[0]);
        } else {
            // Other result codes answer null, which releases the pending file input with no
            // selection.
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * Requests camera and storage permissions through PermissionUtil. Only once they are granted
     * does it open a chooser that combines a gallery picker with every installed camera activity.
     */
    private void take() {
        PermissionUtil permissionUtil = new PermissionUtil(HandoverEntryDamageXdActivity.this);
        permissionUtil.setCallBack(new PermissionUtil.CallBack() {
            @Override
            public void onGranted() {
                // Each call names a new file IMG_<current millis>.jpg in the public Pictures/MyApp
                // folder, creating the folder if it is absent.
                File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
                if (!imageStorageDir.exists()) {
                    imageStorageDir.mkdirs();
                }
                File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                // Stored before the chooser starts, so the result handlers can fall back to it.
                // getUriForFile needs a FileProvider registered under this
                // package-name-plus-".fileProvider" authority.
                imageUri = FileProvider.getUriForFile(HandoverEntryDamageXdActivity.this, getPackageName() + ".fileProvider", file);
                List<Intent> cameraIntents = new ArrayList<>();
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                PackageManager packageManager = getPackageManager();
                List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);

                // Builds one explicit capture intent per activity that handles
                // ACTION_IMAGE_CAPTURE, each told to write its photo to imageUri.
                for (ResolveInfo res : listCam) {
                    String packageName = res.activityInfo.packageName;
                    Intent intent = new Intent(captureIntent);
                    intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    intent.setPackage(packageName);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    cameraIntents.add(intent);
                }

                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                galleryIntent.setType("image/*");
                Intent chooser = Intent.createChooser(galleryIntent, "Image Chooser");
                // The camera intents appear as extra entries beside the gallery picker.
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
                startActivityForResult(chooser, FILECHOOSER_RESULTCODE);
            }
        }).showPermission(PermissionUtil.CAMERA, Permission.Group.STORAGE);
    }

    /**
     * Uploads each queued image in turn to the handover file service. It reports a comma-joined
     * list of returned file URLs, the success count and a message to the page callback.
     */
    @SuppressLint("StaticFieldLeak")
    class UploadData extends AsyncTask<JSONObject, Integer, JSONObject> {
        private ProgressDialog pd;
        private AsyncTaskEnums asyncTask;

        UploadData(AsyncTaskEnums asyncTask) {
            this.asyncTask = asyncTask;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(asyncTask.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... strings) {
            JSONObject jResult = new JSONObject();
            Map<String, String> params = new HashMap<>();
            // Form fields sent with every file. orderNo, productCode and sn are read from pcInfos
            // under inOrderNo, inProductCode and inSn.
            params.put("user", sp.getString("user", ""));
            params.put("systemCode", "IWMS");
            params.put("sign", (String) pcInfos.get("sign"));
            params.put("whCode", (String) pcInfos.get("whCode"));
            params.put("regionCode", (String) pcInfos.get("regionCode"));
            params.put("areaCode", (String) pcInfos.get("areaCode"));
            params.put("orderNo", (String) pcInfos.get("inOrderNo"));//出库单
            params.put("productCode", (String) pcInfos.get("inProductCode"));//产品单号
            params.put("sn", (String) pcInfos.get("inSn"));
            params.put("orderType", (String) pcInfos.get("orderType"));//业务类型
            try {
                int successUrlSize = 0;//上传成功的文件数量
                StringBuilder fileName = new StringBuilder(64);
                for (Uri imaegUri : uploadFileUrlList) {
                    File file = FileUtil.uriToFileApiQ(imaegUri, HandoverEntryDamageXdActivity.this);
                    // Missing or empty files are skipped and not counted.
                    if (!file.exists() || file.length() <= 0) {
                        continue;
                    }
                    System.out.println("压缩前" + file.length());
                    // Files over 1,048,576 bytes are replaced by the compressed copy whose path
                    // BitmapUtil returns. For example, 2,400,000 bytes is compressed, while
                    // 900,000 bytes is sent as is.
                    if (file.length() > 1024 * 1024) {
                        String compressImageUrl = BitmapUtil.compressImage(file.getAbsolutePath());
                        file = new File(compressImageUrl);
                        System.out.println("压缩后" + file.length());
                    }
                    JSONObject jResponse = UploadUtil.getInstance().uploadFile(file, "file",
                            getHandoverServiceUrl(asyncTask.getServiceUrl()), params);
                    // Status "F" stops at once and returns only the server's msg. Files already
                    // uploaded are not reported, and the finally block still clears the queue.
                    if ("F".equals(jResponse.get("status"))) {
                        jResult.put("msg", jResponse.get("msg"));
                        return jResult;
                    }
                    // The response's url field is itself JSON whose result key holds the stored
                    // file's URL. The text "null" counts as a failed upload.
                    JSONObject jResponse2 = JSONObject.parseObject(jResponse.getString("url"));
                    String url = jResponse2.getString("result");
                    if (url.equals("null")) throw new RuntimeException("文件上传失败");
                    fileName.append(url).append(",");
                    successUrlSize++;
                }
                // Drops the trailing comma: URLs a and b give "a,b," and then "a,b". With nothing
                // uploaded the builder is empty, so deleteCharAt(-1) throws and the catch reports
                // that message instead of a success.
                fileName.deleteCharAt(fileName.length() - 1).toString();
                jResult.put("fileName", fileName.toString());
                jResult.put("successUrlSize", successUrlSize);
                jResult.put("msg", "上传成功");
            } catch (Exception e) {
                // Any failure becomes only a msg, with no fileName or count.
                jResult.put("msg", e.getLocalizedMessage());
            } finally {
                uploadFileUrlList.clear();
            }
            return jResult;
        }

        @Override
        protected void onPostExecute(JSONObject jResult) {
            pd.cancel();
            // The enum's page callback receives the result object on success and failure alike.
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + jResult.toJSONString() + ");");
        }
    }

    //页面异步请求
    @SuppressLint("StaticFieldLeak")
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
        protected JSONObject doInBackground(JSONObject... strings) {
            // Posts to the general service URL, not the handover URL used for uploads. An empty
            // reply or any exception becomes status "F", with the error text under resultMsg.
            JSONObject res;
            try {
                String result = URLConnectionUtil
                        .doPost(getServiceUrl(asyncTask.getServiceUrl()), strings[0]);
                res = JSON.parseObject(result);
                if (res == null) throw new RuntimeException("返回结果为空");
            } catch (Exception e) {
                res = new JSONObject();
                res.put("status", "F");
                res.put("resultMsg", e.getMessage());
            }
            return res;
        }

        @Override
        protected void onPostExecute(JSONObject res) {
            super.onPostExecute(res);
            pd.cancel();
            // Only status "S" plays the success sound; every result still reaches the page
            // callback.
            if ("S".equals(res.getString("status"))) {
                playSuccessAudio();
            }
            appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + res.toJSONString() + ");");
        }
    }
}
