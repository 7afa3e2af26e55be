/*
 * Gives empty versions of both callbacks, so a subclass overrides only the outcome it needs.
 */
package app.permission;

import java.util.List;

public abstract class PermissionCallbackAdapter implements PermissionCallback {
    @Override
    public void onGranted(List<String> permissions, boolean all) {

    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {

    }
}
