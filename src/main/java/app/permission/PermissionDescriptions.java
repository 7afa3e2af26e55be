/*
 * Maps permissions, or groups of them, to description strings held in a shared static map.
 * getDescription fills the map through populate on first use and returns null for any key the map
 * doesn't hold.
 */
package app.permission;

import android.Manifest;

import java.util.HashMap;

public class PermissionDescriptions {

    /**
     * Keys are either permission strings or the String[] arrays from PermissionGroups. An array
     * key matches only when that same array instance is passed, because arrays compare by
     * identity.
     */
    public static HashMap<Object, String> descriptions;

    public static final class PermissionGroups {
        public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String getDescription(Object key) {
        if (descriptions == null) {
            populate();
        }
        return descriptions.get(key);
    }

    /**
     * Each call replaces the whole map with a new one; a later put for the same key overwrites the
     * earlier value.
     */
    public static void populate() {
        descriptions = new HashMap<>();
        descriptions.put(Manifest.permission.READ_CALENDAR, "");
        descriptions.put(Manifest.permission.CAMERA, "");
        descriptions.put(Manifest.permission.READ_CONTACTS, "");
        descriptions.put(Manifest.permission.WRITE_CONTACTS, "");
        descriptions.put(PermissionGroups.STORAGE_PERMISSIONS, "");
        descriptions.put(PermissionGroups.LOCATION_PERMISSIONS, "");
        descriptions.put(Manifest.permission.RECORD_AUDIO, "");
        descriptions.put(Manifest.permission.READ_EXTERNAL_STORAGE, "");
        descriptions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "");
        descriptions.put(Manifest.permission.ACCESS_FINE_LOCATION, "");
        descriptions.put(Manifest.permission.ACCESS_FINE_LOCATION, "");
        descriptions.put(Manifest.permission.CALL_PHONE, "");
        descriptions.put(Manifest.permission.READ_PHONE_STATE, "");
    }
}
