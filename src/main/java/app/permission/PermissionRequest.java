/*
 * Holds a static request entry point that takes a permission dialog listener.
 */
package app.permission;

public final class PermissionRequest {
    public static void request(final PermissionDialog.PermissionDialogListener onOptionClick) {
    }
}
