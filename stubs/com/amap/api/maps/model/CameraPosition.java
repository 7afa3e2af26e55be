/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose renderer needs a device with OpenGL
 * and AMap's servers: only the members this app calls.
 */
package com.amap.api.maps.model;

/** Where the camera looks and how far it is zoomed in. */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
