/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose renderer needs a device with OpenGL
 * and AMap's servers: only the members this app calls.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain grey view that keeps an AMap. Once it is attached to a window the map counts as loaded
 * and its loaded listener is told.
 */
public class MapView extends FrameLayout {
    private final AMap map;

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, new AMap());
    }

    MapView(Context context, AttributeSet attrs, AMap map) {
        super(context, attrs);
        this.map = map;
        setBackgroundColor(Color.rgb(0xE8, 0xE8, 0xE8));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(map::onLoaded);
    }
}
