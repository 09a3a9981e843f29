/*
 * Hosts the handover_out_jh_damage page, lets it attach photos from the camera or gallery, uploads
 * them, and submits the damage record. A file input on the page reaches the WebChromeClient hooks,
 * which store the page's callback and call take. take requests permissions and opens a chooser
 * whose camera entries write to imageUri. onActivityResult returns the chosen URIs to the page and
 * appends them to uploadFileUrlList. The page then calls uploadFile, and UploadData posts each
 * listed file with form fields from pcInfos, joins the returned names with commas and empties the
 * list. outstorageDamage then submits the record through QueryData. imageUri, uploadFileUrlList
 * and pcInfos are shared between these steps, so a pick must come before the upload.
 */
package com.alverix.iwms.scan;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ComponentName;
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
 * 出库-交货破损界面
 */
public class HandoverOutJhDamageActivity extends CommonActivity {
    private SharedPreferences sp;
    /**
     * pcInfos is written by the uploadFile bridge call and read by UploadData on its background
     * thread.
     */
    private JSONObject data,pcInfos;
    /**
     * Request code that ties the chooser's result back to the handling in onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * mUploadMessage is set by the openFileChooser hooks and cleared once a single URI has been
     * delivered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * URIs collect across picks until an upload attempt clears them in its finally block.
     */
    private List<Uri> uploadFileUrlList = new ArrayList<>();
    /**
     * mUploadCallbackAboveL is set by onShowFileChooser and cleared after every delivery,
     * including a null delivery on cancel.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * The camera output target from the latest take call, used when the result intent carries no
     * URI.
     */
    private Uri imageUri;
    private String mFilePath = Environment.getExternalStorageDirectory().getPath() + "/temp.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("IWMS", 0);
        data=JSONObject.parseObject(getIntent().getStringExtra("data"));
        //设置界面初始入参
        onPageFinishedExecuteInitMethod(true, data.toJSONString());
        //设置页面URL
        super.loadUrl("file:///android_asset/www/handover_out_jh_damage.html");
        // The three openFileChooser variants store the single-URI callback. onShowFileChooser
        // stores the array callback. All of them open the same chooser through take.
        appView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                take();
            }

            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                take();
                // Returning true tells the WebView that the callback will be answered later, from
                // onActivityResultAboveL.
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                take();
            }
        });
        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void uploadFile(String params) {
               // pcInfos is replaced on every call. Its areaCode comes from the launch data, not
               // from the page.
               pcInfos=ActivityUtil.putBaseParam(params, sp);
               pcInfos.put("areaCode",data.get("areaCode"));
                final UploadData asyncTask = new UploadData(AsyncTaskEnums.COMMON_UPLOAD_FILES);
                runOnUiThread(() -> asyncTask.execute(pcInfos));
            }
            @JavascriptInterface
            public void outstorageDamage(String params){
                JSONObject jsonObject = ActivityUtil.putBaseParam("",sp);
                jsonObject.putAll(JSONObject.parseObject(getIntent().getStringExtra("data")));
                // Page params are added after the intent data, so the page wins on shared keys.
                // source is then forced to "WMS".
                jsonObject.putAll(JSONObject.parseObject(params));
                jsonObject.put("source","WMS");
                runOnUiThread(() -> new QueryData(AsyncTaskEnums.CK_JH_DAMAGE).execute(jsonObject));
            }

        },"omadroid");
    }


    class QueryData extends AsyncTask<JSONObject, Integer, JSONObject> {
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
        protected JSONObject doInBackground(JSONObject... jsonObjects) {
            try {
                return JSON.parseObject(URLConnectionUtil.doPost(getHandoverServiceUrl(asyncTask.getServiceUrl()), jsonObjects[0]));
            } catch (Exception e) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", "F");
                // Here the failure text is stored under "resultMsg", not "msg".
                jsonObject.put("resultMsg", e.getMessage());
                return jsonObject;
            }
        }


        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            pd.cancel();
            if("S".equals(jsonObject.getString("status"))){
                playSuccessAudio();
            }
            appView.loadUrl("javascript:"+this.asyncTask.getCallBackJs()+"("+jsonObject.toJSONString()+");");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A RESULT_FIRST_USER result on this request code calls the page's reCreateTrayMethod with
        // the boolean extra. The result then still goes through the file-chooser handling below.
        if (requestCode == FILECHOOSER_RESULTCODE && resultCode == RESULT_FIRST_USER ) {
            loadUrl( "javascript:reCreateTrayMethod("+intent.getBooleanExtra("confirmTrayInfoResult",false)+")");
        }
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != FILECHOOSER_RESULTCODE)
            return;
        if (mUploadMessage == null && mUploadCallbackAboveL == null )
            return;
        // The result is null when there is no intent, no data, or the result code is not
        // RESULT_OK. The single-URI path then sends imageUri to the page, including when the pick
        // was canceled.
        Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
        // The array callback is checked first, so when both callbacks are set the single one is
        // left untouched.
        if (mUploadCallbackAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, intent);
        } else if (mUploadMessage != null) {
            Log.e("result",""+result);
            if(result == null){
                mUploadMessage.onReceiveValue(imageUri);
                mUploadMessage = null;
                Log.e("imageUri",""+imageUri);
                uploadFileUrlList.add(imageUri);
            } else {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
                uploadFileUrlList.add(result);
            }


        }
    }
    /**
     * Builds the URI array for the array callback. A multi-select fills the array from ClipData.
     * For example, three picked images with no data string give three URIs.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            // An OK result with no intent is treated as a camera capture into imageUri.
            if(data == null){
                results = new Uri[]{imageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces any ClipData results with that one URI.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
            uploadFileUrlList.addAll(Arrays.asList(results));
        } else if (resultCode == RESULT_OK) {
            results = new Uri[]{imageUri};
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
            uploadFileUrlList.add(imageUri);
        } else {
            // Sending null answers the page's request, so it can open the chooser again. Nothing
            // is added to the upload list.
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }
    /**
     * Runs only after the camera and storage permissions are granted. It targets a new
     * IMG_<millis>.jpg under Pictures/MyApp through a FileProvider whose authority is the package
     * name plus ".fileProvider". It gives every camera app an explicit capture intent that writes
     * there, and offers those intents alongside a gallery image pick in one chooser.
     */
    private void take() {
        new PermissionUtil(this).setCallBack(new PermissionUtil.CallBack() {
            @Override
            public void onGranted() {
                File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
                if (!imageStorageDir.exists()) {
                    imageStorageDir.mkdirs();
                }
                File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                imageUri = FileProvider.getUriForFile(HandoverOutJhDamageActivity.this, getPackageName() + ".fileProvider", file);
                List<Intent> cameraIntents = new ArrayList<Intent>();
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                PackageManager packageManager = getPackageManager();
                List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
                for (ResolveInfo res : listCam) {
                    String packageName = res.activityInfo.packageName;
                    Intent intent = new Intent(captureIntent);
                    intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    intent.setPackage(packageName);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    cameraIntents.add(intent);
                }
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
                startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
            }
        }).showPermission(PermissionUtil.CAMERA, Permission.Group.STORAGE);
    }
    class UploadData extends AsyncTask<JSONObject, Integer, JSONObject> {
        private ProgressDialog pd;
        private AsyncTaskEnums asyncTask;
        private final String zero="0";

        UploadData(AsyncTaskEnums asyncTask) {
            this.asyncTask = asyncTask;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(this.asyncTask.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... jsonObjects) {
            JSONObject jsonObject = new JSONObject();
            // These form fields go with every file. The in* keys from pcInfos are sent as orderNo,
            // productCode and sn.
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("user",sp.getString("user",""));
            maps.put("systemCode", "IWMS");
            maps.put("sign",(String)pcInfos.get("sign"));
            maps.put("whCode", (String) pcInfos.get("whCode"));
            maps.put("regionCode", (String) pcInfos.get("regionCode"));
            maps.put("areaCode", (String) pcInfos.get("areaCode"));
            maps.put("orderNo", (String)pcInfos.get("inOrderNo"));
            maps.put("productCode", (String) pcInfos.get("inProductCode"));
            maps.put("sn", (String) pcInfos.get("inSn"));
            maps.put("orderType", (String) pcInfos.get("orderType"));
            try {

                StringBuilder sb = new StringBuilder(64);
                for(Uri mFilePath:uploadFileUrlList){
                    File file = FileUtil.uriToFileApiQ(mFilePath, HandoverOutJhDamageActivity.this);
                // Files that are missing or empty are skipped without an error.
                if(file.exists()&&file.length()>0){

                    System.out.println("压缩前"+file.length());
                    // 超过1MB的图片先压缩再上传
                    if(file.length()>1048576){
                        String path = BitmapUtil.compressImage(file.getAbsolutePath());
                         file = new File(path);
                        System.out.println("压缩后"+file.length());
                    }
                String url = getHandoverServiceUrl(asyncTask.getServiceUrl());
                JSONObject jn = UploadUtil.getInstance().uploadFile(file, "file",url, maps);
                // The first "F" reply stops the loop and returns its msg without a fileName. The
                // finally block still empties the list, so the remaining picks are dropped as
                // well.
                if("F".equals(jn.get("status"))){
                    jsonObject.put("msg",jn.get("msg"));
                    return jsonObject;
                }else{
                    // The reply's "url" value is itself JSON, and its "result" is the stored file
                    // name. Each name is followed by a comma.
                    JSONObject jsonO = JSONObject.parseObject(jn.getString("url"));
                    sb.append(jsonO.getString("result"));
                    sb.append(",");
                }
                }
                }
                // Removes the trailing comma, so "a.jpg,b.jpg," becomes "a.jpg,b.jpg". When no
                // file was uploaded the builder is empty, deleteCharAt throws, and the catch
                // returns only the exception message.
                sb.deleteCharAt(sb.length() - 1);
                jsonObject.put("fileName",sb.toString());
                jsonObject.put("msg","上传成功");
                return jsonObject;
            } catch (Exception e) {
                jsonObject.put("msg",e.getLocalizedMessage());
                return jsonObject;
            }finally {
                // Runs on every return path, so each upload attempt starts the next pick from an
                // empty list.
                uploadFileUrlList.clear();
            }


        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // The success sound is not played here. The callback always receives the msg and, on
            // success, the fileName.
            pd.cancel();
            appView.loadUrl("javascript:" + this.asyncTask.getCallBackJs() + "(" + jsonObject.toJSONString() + ");");
        }
    }


}
