/*
 * Base activity for the app's screens. It opens one private preferences store in onCreate and
 * registers with the shared activity tracker, then unregisters in onDestroy. Subclasses use it for
 * preference access, for choosing a service base URL from the stored warehouse type, and for
 * toasts, dialogs, loading spinners, sounds and camera scanning behind a permission request. Every
 * preference helper reads mSP, so none can be called before onCreate has run.
 */
package com.alverix.iwms.scan.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.hjq.permissions.Permission;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.ScanActivity;
import com.alverix.iwms.scan.common.ApiConstant;
import com.alverix.iwms.scan.common.CommonEnums;
import com.alverix.iwms.scan.common.Contacts;
import com.alverix.iwms.scan.common.PermissionUtil;
import com.alverix.iwms.scan.common.QrManager;
import com.alverix.iwms.scan.utils.ActivityTaskUtil;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.MediaPlayerUtil;
import com.alverix.iwms.scan.utils.RomUtil;
import com.alverix.iwms.scan.utils.StringUtil;

public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected SharedPreferences mSP;
    /**
     * Fetched once when the field is initialised; onCreate and onDestroy skip registration if it
     * is null.
     */
    protected ActivityTaskUtil mTaskUtil = ActivityTaskUtil.getActivityTask();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Every get/put/remove helper below depends on this handle. It stays null until onCreate
        // runs, so calling a helper earlier throws.
        mSP = getSharedPreferences(Contacts.SERVICE_NAME, MODE_PRIVATE);
        if (mTaskUtil != null)
            mTaskUtil.addActivity(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        if (mTaskUtil != null)
            mTaskUtil.finishActivity(this);
    }

    public String getServiceUrl(String url) {
        // A missing warehouse type defaults to "10", which selects the IWMS base. For example, a
        // stored "20" with url "rf/login" gives getFMUrl() + "rf/login". Both bases end in "/", so
        // url should not start with one.
        String fUrl = ActivityUtil.getCurrentWarehouse(mSP, Contacts.WH_TYPE, "10").equals("20") ? ApiConstant.getFMUrl() : ApiConstant.getIWMSUrl();
        return fUrl + url;
    }

    /**
     * 将rf接口路径替换为handover接口路径
     */
    @Deprecated
    public String getHandoverServiceUrl(String url) {
        // String.replace swaps every occurrence of "rf", not just the first. For example,
        // "rf/pick" becomes "handover/pick".
        if (!TextUtils.isEmpty(url) && url.contains("rf")) {
            url = url.replace("rf", "handover");
        }

        // isUseNew returns the constant Contacts.USE_NEW, which is true, so this branch builds the
        // URL the same way as getServiceUrl.
        if (isUseNew()) {
            return (ActivityUtil.getCurrentWarehouse(mSP, Contacts.WH_TYPE, "10").equals("20") ? ApiConstant.getFMUrl() : ApiConstant.getIWMSUrl()) + url;
        } else {
            SharedPreferences sp = getSharedPreferences(Contacts.SERVICE_NAME, MODE_WORLD_READABLE);
            return "http://" + sp.getString(Contacts.IP, "") + ":" + sp.getString(Contacts.PORT, "") + "/" + url;
        }
    }

    public SharedPreferences.Editor getSPEditor() {
        return mSP.edit();
    }

    public String getString(String key, String defValue) {
        return mSP.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mSP.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSP.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        // commit writes synchronously on the calling thread; its success flag is discarded. The
        // same applies to putInt, putBoolean and remove.
        getSPEditor().putString(key, value).commit();
    }

    public void putInt(String key, int value) {
        getSPEditor().putInt(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        getSPEditor().putBoolean(key, value).commit();
    }

    public void remove(String key) {
        getSPEditor().remove(key).commit();
    }

    public boolean getBusinessSettingsValue(CommonEnums.BusinessSettings businessSettings) {
        // Defaults to "{}" so that parsing yields an empty object when nothing is stored.
        // getBooleanValue then returns false for any key that is absent.
        String settingList = mSP.getString(Contacts.AUTH_SETTING_LIST, "{}");
        JSONObject settingStatus = JSONObject.parseObject(settingList);
        // The key is the enum constant's name, such as "CK_SELECT_FZW". The enum's defaultCheck is
        // not consulted here.
        return settingStatus.getBooleanValue(businessSettings.name());
    }

    protected void startScan(QrManager.OnScanResultCallback callback) {
        // The scanner starts only from onGranted, so nothing happens until both camera and storage
        // permissions are granted.
        new PermissionUtil(this).setCallBack(new PermissionUtil.CallBack() {
            @Override
            public void onGranted() {
                QrManager.getInstance().startScan(mContext, ScanActivity.class, callback);
            }
        }).showPermission(PermissionUtil.CAMERA, Permission.Group.STORAGE);
    }

    public void playSuccessAudio() {
        //初始化音频播放者
        MediaPlayer mediaPlayer = MediaPlayer.create(BaseActivity.this, R.raw.success);
        // Each call creates a new player, and this listener resets and releases it once playback
        // finishes.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.reset();
                mp.release();
            }
        });
        mediaPlayer.start();
    }

    protected void playMp3(String fileName) {
        // Uses the shared MediaPlayerUtil instance, so the asset name must be set before start is
        // called.
        MediaPlayerUtil.getInstance().setAssetsName(this, fileName);
        MediaPlayerUtil.getInstance().start();
    }

    public String getCurrentWarehouseType() {
        return ActivityUtil.getCurrentWarehouse(mSP, Contacts.WH_TYPE, "10");
    }

    public String getCurrentAreaCode() {
        return ActivityUtil.getCurrentArea(mSP, Contacts.AREA);
    }

    public String getCurrentWarehouseName() {
        return ActivityUtil.getCurrentWarehouse(mSP, Contacts.WH_NAME, "");
    }

    public boolean isPDA() {
        // Inverts RomUtil's phone check, so any device RomUtil does not report as a phone counts
        // as a PDA.
        return !RomUtil.isPhoneDevice();
    }

    public boolean isPDAJR() {
        return !RomUtil.isPhoneDeviceJR();
    }

    public boolean isCenter() {
        // Also true when no warehouse type is stored, because the lookup defaults to "10".
        return "10".equals(ActivityUtil.getCurrentWarehouse(mSP, Contacts.WH_TYPE, "10"));
    }
    public boolean isNetPoint() {
        return "40".equals(ActivityUtil.getCurrentWarehouse(mSP, Contacts.WH_TYPE, "10"));
    }

    public boolean isXD() {
        return "70".equals(ActivityUtil.getCurrentWarehouse(mSP, Contacts.WH_TYPE, "10"));
    }

    public boolean isFM() {
        // Matches the same "20" value that makes getServiceUrl pick the FM base.
        return "20".equals(ActivityUtil.getCurrentWarehouse(mSP, Contacts.WH_TYPE, "10"));
    }

    public void showToast(String msg) {
        // Null or empty messages are skipped. showToast and showToastLong both use LENGTH_LONG.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    public void showToastLong(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    protected void showAlertDialog(String msg) {
        // The dialog is not cancelable, so only the OK button closes it.
        new MaterialAlertDialogBuilder(this, R.style.BDAlertDialog).setTitle(R.string.app_js_title).setMessage(msg).setPositiveButton(android.R.string.ok, null).setCancelable(false).create().show();
    }

    protected ProgressDialog showLoading(String msg, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(this, R.style.BDAlertDialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        dialog.setMessage(StringUtil.getStringNotNull(msg));
        dialog.show();
        // The caller owns the returned dialog and must dismiss it.
        return dialog;
    }

    /**
     * Same as the two-argument overload, but always cancelable.
     */
    protected ProgressDialog showLoading(String msg) {
        ProgressDialog dialog = new ProgressDialog(this, R.style.BDAlertDialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.setMessage(StringUtil.getStringNotNull(msg));
        dialog.show();
        return dialog;
    }

    public boolean isUseNew() {
        return Contacts.USE_NEW;
    }
}
