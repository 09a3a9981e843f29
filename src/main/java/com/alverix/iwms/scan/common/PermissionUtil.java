/*
 * Wraps XXPermissions to request a set of permissions and fire a single no-argument callback once
 * all of them are granted. Below Android M, where permissions are not requested at runtime, the
 * callback fires immediately and synchronously. Because both paths read mCallBack, setCallBack has
 * to be called before showPermission. A partial grant produces no callback.
 */
package com.alverix.iwms.scan.common;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class PermissionUtil {
    Context ctx;

    public static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};

    public static final String[] CAMERA = {Manifest.permission.CAMERA};

    public static final String[] RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO};

    public static final String[] LOCATION_NOBACKGROUND = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] MANAGE_EXTERNAL_STORAGE = {Manifest.permission.MANAGE_EXTERNAL_STORAGE};

    public PermissionUtil(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Read only when a result is delivered, or at once below Android M; while it is null, a grant
     * is silently ignored.
     */
    CallBack mCallBack = null;

    public void showPermission(String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            XXPermissions xxPermissions = XXPermissions.with(ctx);
            for (String permission : permissions) {
                xxPermissions.permission(permission);
            }
            xxPermissions.request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // Only a full grant reaches the callback: when some permissions are granted
                    // and others refused, all is false and nothing is called.
                    if (all) {
                        if (mCallBack != null) {
                            mCallBack.onGranted();
                        }
                    }
                }
            });
        } else {
            if (mCallBack != null) {
                mCallBack.onGranted();
            }
        }


    }

    /**
     * Accepts whole permission groups such as the constant arrays above, so showPermission(CAMERA,
     * RECORD_AUDIO) combines them into one request.
     */
    public void showPermission(String[]... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            XXPermissions xxPermissions = XXPermissions.with(ctx);
            for (String[] permission : permissions) {
                xxPermissions.permission(permission);
            }
            xxPermissions.request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        if (mCallBack != null) {
                            mCallBack.onGranted();
                        }
                    }
                }
            });
        } else {
            if (mCallBack != null) {
                mCallBack.onGranted();
            }
        }


    }

    public interface CallBack {
        void onGranted();
    }


    /**
     * Returns this for chaining, as in new
     * PermissionUtil(ctx).setCallBack(cb).showPermission(CAMERA, RECORD_AUDIO).
     */
    public PermissionUtil setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
        return this;
    }
}
