// Stand-in for XXPermissions' OnPermissionCallback: only the member this app overrides.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);
}
