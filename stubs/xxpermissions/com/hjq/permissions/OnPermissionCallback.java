// Stand-in for XXPermissions' OnPermissionCallback: onGranted with the granted permissions (all = every one
// asked for), onDenied with the refused ones (never = the system will not ask again).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
