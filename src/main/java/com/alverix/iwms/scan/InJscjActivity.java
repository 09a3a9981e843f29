/*
 * Hosts a local HTML page in a WebView and lets its script take or pick photos, turn them into
 * local file paths, and submit reject records with those photos uploaded. onCreate builds the
 * page's start-up JSON from the intent and stored preferences. It then wires a chrome client whose
 * file-chooser hooks all lead into take(), which opens a camera and gallery chooser. Results come
 * back through onActivityResult, which hands URIs to the pending WebView callback and appends them
 * to uploadFileUrlList. That list is the shared state: getFileUrl drains it into a comma-separated
 * path string for the page, and RejectCollectSubmit later uploads those paths and posts the
 * records.
 */
package com.alverix.iwms.scan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.permissions.Permission;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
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

public class InJscjActivity extends CommonActivity {

  private String mFilePath = Environment.getExternalStorageDirectory().getPath() + "/temp.png";
  private static final int FILECHOOSER_RESULTCODE = 1;
  /**
   * Pending single-URI callback from the openFileChooser hooks; it is set before take() and
   * cleared once a value is delivered to it.
   */
  private ValueCallback<Uri> mUploadMessage;
  /**
   * Pending multi-URI callback from onShowFileChooser; when both callbacks are set,
   * onActivityResult hands the result to this one.
   */
  private ValueCallback<Uri[]> mUploadCallbackAboveL;
  /**
   * Every URI delivered to the page since the last getFileUrl run; getFileUrl converts and then
   * clears it, so photos build up across several chooser rounds until the page asks for paths.
   */
  private List<Uri> uploadFileUrlList = new ArrayList<>();
  /**
   * Content URI of the file the camera is told to write; camera captures usually come back without
   * data, so both result handlers fall back to this URI.
   */
  private Uri imageUri;
  private SharedPreferences sp;
  private JSONObject data,pcInfos;
  
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  @SuppressLint("JavascriptInterface")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    sp = getSharedPreferences("IWMS", Context.MODE_PRIVATE);
    // The caller must pass a JSON string in the data extra; stored values are layered on top of
    // it, with PCD as the default order type and 10 as the default warehouse type.
    data = JSONObject.parseObject(getIntent().getStringExtra("data"));
    data.put("in_sh_orderNo", sp.getString("in_sh_orderNo", ""));
    data.put("in_sh_orderType", sp.getString("in_sh_orderType", "PCD"));
    data.put("in_main_change_area", sp.getString("in_main_change_area", ""));
    data.put("mac_Id", sp.getString("deviceId", ""));
    data.put("whType", ActivityUtil.getCurrentWarehouse(sp,"whType","10"));
    ActivityUtil.putSetting(sp, data, "InSh");
    ActivityUtil.putSetting(sp, data, "Set");
    // The merged JSON is registered with onPageFinishedExecuteInitMethod before loadUrl starts the
    // page, so it is in place by the time loading can finish.
    onPageFinishedExecuteInitMethod(true,data.toJSONString());
    loadUrl("file:///android_asset/www/in_jscj.html");
    // Older WebView versions call the openFileChooser overloads, which are not overrides, instead
    // of onShowFileChooser; each overload stores the single-URI callback and ignores the accept
    // type and capture hints.
    appView.setWebChromeClient(new WebChromeClient() {
      public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        take();
      }

      public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMessage = uploadMsg;

        take();
      }

      public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
        String capture) {
        mUploadMessage = uploadMsg;

        take();
      }

      @Override
      public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
        FileChooserParams fileChooserParams) {
        // Returning true tells the WebView that this activity now owns filePathCallback and will
        // answer it, with null on cancel.
        mUploadCallbackAboveL = filePathCallback;
        take();
        return true;
      }
    });

    // Page script calls these methods through the omadroid object on a WebView thread, so each one
    // hops to the UI thread, where AsyncTask.execute has to be called.
    appView.addJavascriptInterface(new Object() {

      @JavascriptInterface
      public void rejectPhotoCommit() {
        runOnUiThread(() -> new getFileUrl().execute());
      }

      /** 上传照片并提交拒收信息 */
      @JavascriptInterface
      public void rejectCollectSubmit(String data) {
        runOnUiThread(() -> new RejectCollectSubmit(AsyncTaskEnums.REJECT_COLLECT_SUNMIT).execute(data));
      }
    }, "omadroid");
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 1 equals FILECHOOSER_RESULTCODE, so chooser results also reach this check; the
    // tray branch runs only for result code 1, which differs from RESULT_OK (-1) and
    // RESULT_CANCELED (0).
    if (requestCode == 1) {
      if (resultCode == FILECHOOSER_RESULTCODE) {
        loadUrl("javascript:reCreateTrayMethod("+data.getBooleanExtra("confirmTrayInfoResult", false)+")");
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == FILECHOOSER_RESULTCODE) {
      // A result with no pending chooser callback, such as the tray result above, stops here.
      if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
      // A gallery pick arrives in getData(), while a camera capture usually returns no data, so
      // result is null and the camera file URI is delivered instead.
      Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
      if (mUploadCallbackAboveL != null) {
        onActivityResultAboveL(requestCode, resultCode, data);
      } else if (mUploadMessage != null) {
        Log.e("result", result + "");
        if (result == null) {
          mUploadMessage.onReceiveValue(imageUri);
          mUploadMessage = null;
          Log.e("imageUri", imageUri + "");
          uploadFileUrlList.add(imageUri);
        } else {
          mUploadMessage.onReceiveValue(result);
          mUploadMessage = null;
          uploadFileUrlList.add(result);
        }
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
    // Builds the URI array for the multi-URI callback: results stays null on cancel and is
    // otherwise filled from the clip list, the data string or the camera file.
    if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
      return;
    }
    Uri[] results = null;
    if (resultCode == Activity.RESULT_OK) {
      if (intent == null) {
        results = new Uri[] { imageUri };
      } else {
        String dataString = intent.getDataString();
        ClipData clipData = intent.getClipData();
        // With two clip items and no data string, results holds both URIs; when a data string is
        // present, it replaces the clip results with a one-element array.
        if (clipData != null) {
          results = new Uri[clipData.getItemCount()];
          for (int i = 0; i < clipData.getItemCount(); i++) {
            ClipData.Item item = clipData.getItemAt(i);
            results[i] = item.getUri();
          }
        }
        if (dataString != null) {
          results = new Uri[] { Uri.parse(dataString) };
        }
      }
    }
    if (results != null) {
      mUploadCallbackAboveL.onReceiveValue(results);
      mUploadCallbackAboveL = null;
      uploadFileUrlList.addAll(Arrays.asList(results));
    } else if (resultCode == Activity.RESULT_OK) {
      results = new Uri[] { imageUri };
      mUploadCallbackAboveL.onReceiveValue(results);
      mUploadCallbackAboveL = null;
      uploadFileUrlList.add(imageUri);
    } else {
      // Delivering null on cancel releases the WebView's pending chooser so the page can open it
      // again.
      mUploadCallbackAboveL.onReceiveValue(null);
      mUploadCallbackAboveL = null;
    }
  }

  /** 调用相机和相册 */
  private void take() {
    // Camera permission and the storage group are requested first; the target file is created and
    // the chooser launched only in onGranted.
    new PermissionUtil(this).setCallBack(new PermissionUtil.CallBack() {
      @Override public void onGranted() {
        File imageStorageDir = new File(
          Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
          imageStorageDir.mkdirs();
        }
        // The millisecond timestamp in the name gives each capture its own file, so earlier photos
        // still listed in uploadFileUrlList are not overwritten.
        File file = new File(
          imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis())
            + ".jpg");
        // The FileProvider authority is the package name plus .fileProvider, and it has to match
        // the provider the app declares.
        imageUri = FileProvider.getUriForFile(InJscjActivity.this,
          getPackageName() + ".fileProvider", file);
        List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // One explicit capture intent is built per installed camera activity, each told to write
        // to imageUri, so the chooser can list cameras beside the gallery.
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

        // The gallery picker is the chooser's main target and the camera intents are offered as
        // extra initial entries; the answer returns under FILECHOOSER_RESULTCODE.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
          cameraIntents.toArray(new Parcelable[] {}));
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
      }
    }).showPermission(PermissionUtil.CAMERA, Permission.Group.STORAGE);
  }

  /** 将已选照片转换为本地文件路径，以逗号分隔 */
  class getFileUrl extends AsyncTask<String, Integer, String> {
    private ProgressDialog pd;

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      pd = showLoading("照片上传中，请稍等");
    }

    @Override
    protected String doInBackground(String... params) {
      // Joins the absolute paths of all collected URIs with commas, so two photos give path1,path2
      // with no trailing comma, and an empty list gives an empty string.
      StringBuilder fileUrl = new StringBuilder();
      try {
        File f;
        for (int i = 0; i < uploadFileUrlList.size(); i++) {
          f = FileUtil.uriToFileApiQ(uploadFileUrlList.get(i),InJscjActivity.this);
          if (i < uploadFileUrlList.size() - 1) {
            fileUrl.append(f.getAbsolutePath() + ",");
          } else {
            fileUrl.append(f.getAbsolutePath());
          }
        }
        // The list is cleared on success and on failure alike, so a failed conversion drops the
        // collected photos and returns only the paths built before the error.
        uploadFileUrlList.clear();
      } catch (Exception e) {
        Log.e("getFileUrl", "照片上传报错", e);
        uploadFileUrlList.clear();
      }
      return String.valueOf(fileUrl);
    }

    @Override
    protected void onPostExecute(String results) {
      super.onPostExecute(results);
      pd.cancel();
      playSuccessAudio();
      // The path string is placed inside single quotes as the argument to the page's
      // getFileUrlCallBack.
      appView.loadUrl("javascript:getFileUrlCallBack('" + results + "');");
    }
  }

  /** 上传照片并提交拒收信息 */
  class RejectCollectSubmit extends AsyncTask<String, Integer, JSONObject> {
    private ProgressDialog pd;
    private AsyncTaskEnums asyncTask;

    RejectCollectSubmit(AsyncTaskEnums asyncTask) {
      this.asyncTask = asyncTask;
    }

    @Override protected void onPreExecute() {
      super.onPreExecute();
    }

    /**
     * params[0] must be a JSON array of reject records, each with a comma-separated fileUrl; every
     * record becomes one entry of rs, and all entries are posted in one request.
     */
    @Override protected JSONObject doInBackground(String... params) {
      JSONArray rs = new JSONArray();
      JSONArray array = JSON.parseArray(params[0]);
      for (int i = 0; i < array.size(); i++) {
        JSONObject data = (JSONObject) array.get(i);
        List<String> ossUrlList = new ArrayList<>();
        // An empty fileUrl splits into one empty string, and a File for it does not exist, so that
        // record is sent with an empty ossUrlList.
        String[] split = data.getString("fileUrl").split(",");
        if (split != null && split.length > 0) {
          for (String f : split) {
            File file = new File(f);
            // Missing or zero-length files are skipped without error; each remaining file is
            // uploaded on its own before the record is posted.
            if (file.exists() && file.length() > 0) {
              Map<String, String> params1 = new HashMap<>();
              params1.put("user", sp.getString("user", ""));
              params1.put("sign", sp.getString("sign", ""));
              params1.put("whCode", ActivityUtil.getCurrentWarehouse(sp,"whCode"));
              JSONObject object =
                UploadUtil.getInstance().uploadFile(file, "file", getServiceUrl("rf/uploadFileToOss"), params1);
              // A URL is kept only when the upload status is S and the nested url JSON reports
              // success true; its result field is what goes into ossUrlList.
              if ("S".equals(object.getString("status"))) {
                JSONObject url = JSON.parseObject(object.getString("url"));
                Boolean success = url.getBoolean("success");
                if(success != null && success){
                  ossUrlList.add(url.getString("result"));
                }
              }
            }
          }
        }
        JSONObject param = new JSONObject();
        param.put("user", sp.getString("user", ""));
        param.put("sign", sp.getString("sign", ""));
        param.put("whCode", ActivityUtil.getCurrentWarehouse(sp,"whCode"));
        param.put("regionCode", ActivityUtil.getCurrentRegion(sp,"regionCode"));
        param.put("areaCode", sp.getString("in_main_change_area",""));
        param.put("rejectReason",data.getString("rejectReason"));
        param.put("rejectReasonName",data.getString("rejectReasonName"));
        param.put("sn",data.getString("sn"));
        param.put("orderNo",data.getString("orderNo"));
        param.put("orderType",data.getString("orderType"));
        param.put("ossUrlList", ossUrlList);
        rs.add(param);
      }
      JSONObject object = new JSONObject();
      try {
        // A failure in the post or in parsing becomes status F with the exception message, so the
        // page still gets an answer on error.
        object = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl(AsyncTaskEnums.REJECT_COLLECT_SUNMIT.getServiceUrl()), rs, sp.getString("envLabel","")));
      } catch (Exception e) {
        object.put("status", "F");
        object.put("msg", e.getLocalizedMessage());
      }
      return object;
    }

    /**
     * No loading dialog is shown for this task; the result goes straight to the page function
     * named by the enum.
     */
    @Override protected void onPostExecute(JSONObject result) {
      appView.loadUrl(
          "javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
    }
  }

  /**
   * Posts one JSON object to the enum's service URL behind a loading dialog and plays the success
   * sound when status is S. It passes the whole response to the enum's page callback, and errors
   * become status F with the exception message.
   */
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
    protected JSONObject doInBackground(JSONObject... params) {
      JSONObject object;
      try {
        object = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl(asyncTask.getServiceUrl()), params[0]));
      } catch (Exception e) {
        object = new JSONObject();
        object.put("status", "F");
        object.put("msg", e.getMessage());
      }
      return object;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
      super.onPostExecute(result);
      pd.cancel();
      if ("S".equals(result.getString("status"))) {
        playSuccessAudio();
      }
      appView.loadUrl("javascript:" + asyncTask.getCallBackJs() + "(" + result.toJSONString() + ");");
    }
  }
}
