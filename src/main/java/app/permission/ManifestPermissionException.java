/*
 * Unchecked error for permissions missing from the manifest; a null permission gives a generic
 * message, otherwise the message starts with the permission name.
 */
package app.permission;

public final class ManifestPermissionException extends RuntimeException {

    public ManifestPermissionException(String permission) {
        super(permission == null ? "No permissions are registered in the manifest file" :
                permission + ": Permissions are not registered in the manifest file");
    }
}
