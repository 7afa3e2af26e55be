/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose renderer needs a device with OpenGL
 * and AMap's servers: only the members this app calls.
 */
package com.amap.api.maps.model;

import java.util.List;

/** A line shown on a map until it is removed. */
public class Polyline {
    final PolylineOptions options;
    private final List<Polyline> shownOn;

    /** Made by the map, which lists the line in shownOn while it is shown. */
    public Polyline(PolylineOptions options, List<Polyline> shownOn) {
        this.options = options;
        this.shownOn = shownOn;
    }

    public void remove() {
        shownOn.remove(this);
    }
}
