/*
 * Stand-in for RxPermissions 0.12 (com.tbruyelle.rxpermissions3), which is not served by any
 * registry: only the members this app calls.
 */
package com.tbruyelle.rxpermissions3;

/** The outcome of asking for one permission (or, combined, for several). */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
