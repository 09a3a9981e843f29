/*
 * Checks in the background whether a newer app version is available and, if so, posts a
 * notification that opens SettingActivity with an isUpdate flag. Each intent carries the server
 * URL; the service posts a model value to it, compares the reply against the installed
 * versionName, and posts the notification only when that comparison returns a positive number.
 */
package com.alverix.iwms.scan.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.SettingActivity;
import com.alverix.iwms.scan.common.CommonEnums;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

public class UpdateService extends IntentService {
    public UpdateService() {
        // IntentService uses this name for its worker thread.
        super("IWMSScan update");
    }

    /**
     * 该方法执行在异步线程中
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // A missing updateUrl extra gives null, which is passed straight on to doPost.
            String url = intent.getStringExtra("updateUrl") ;

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("model", CommonEnums.VersionType.Stable.getModel());

            String result = URLConnectionUtil.doPost(url, jsonObject);
            //本地版本
            String version = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
            //服务器版本
            if (ActivityUtil.vetifyVersion(version, result) > 0) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                Intent intent1 = new Intent(UpdateService.this, SettingActivity.class);
                intent1.putExtra("isUpdate", true);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses any earlier matching pending
                // intent and refreshes its extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(UpdateService.this, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                Notification notification = new Notification.Builder(UpdateService.this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setTicker("版本更新提醒")
                        .setContentTitle("IWMSSCAN更新提醒")
                        .setContentText("IWMSSCAN应用有新版本，点击进行更新").setContentIntent(pendingIntent)
                        .setNumber(1).getNotification();
                notification.defaults = Notification.DEFAULT_ALL;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                // Using ID 0 each time means a newer alert replaces the old one instead of adding
                // a second one.
                notificationManager.notify(0, notification);
            }
        } catch (Exception e) {
            // Any failure, from the network call or the package lookup, is only logged, so the
            // intent ends without a notification.
            Log.e("====>", "IntentService 检测版本异常", e);
        }
    }
}
