/*
 * Receives the outcome of a permission request as lists of granted or denied permissions.
 */
package app.permission;

import java.util.List;

public interface PermissionCallback {

    /**
     * 授予权限回调
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * 权限被拒
     */
    void onDenied(List<String> permissions, boolean never);
}
