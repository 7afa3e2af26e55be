/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose renderer needs a device with OpenGL
 * and AMap's servers: only the members this app calls.
 */
package com.amap.api.maps.model;

/** A custom map style: the style files' bytes and whether the style is on. */
public class CustomMapStyleOptions {
    boolean enable;
    byte[] styleData;
    byte[] styleExtraData;

    public CustomMapStyleOptions setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public CustomMapStyleOptions setStyleData(byte[] styleData) {
        this.styleData = styleData;
        return this;
    }

    public CustomMapStyleOptions setStyleExtraData(byte[] styleExtraData) {
        this.styleExtraData = styleExtraData;
        return this;
    }
}
