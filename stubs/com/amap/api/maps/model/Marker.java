/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose renderer needs a device with OpenGL
 * and AMap's servers: only the members this app calls.
 */
package com.amap.api.maps.model;

import java.util.List;

/** A marker shown on a map until it is removed. */
public class Marker {
    final MarkerOptions options;
    private final List<Marker> shownOn;
    private Object object;

    /** Made by the map, which lists the marker in shownOn while it is shown. */
    public Marker(MarkerOptions options, List<Marker> shownOn) {
        this.options = options;
        this.shownOn = shownOn;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void remove() {
        shownOn.remove(this);
    }

    public void destroy() {
        remove();
        object = null;
    }
}
