/*
 * Sets up an AMap with the traffic layer, Chinese labels, hidden zoom buttons and a shifted logo,
 * and turns on the my-location layer with a custom icon. Both methods do nothing on a null map,
 * but setupMap still throws first when context is null.
 */
package app.map.common;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.fenvolin.soltaria.R;

import kotlin.jvm.internal.Intrinsics;

public final class MapSettingsKt {
    public static final void setupMap(AMap aMap, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (aMap == null) {
            return;
        }
        aMap.setTrafficEnabled(true);
        aMap.setMapLanguage("zh_cn");
        enableMyLocation(aMap, true);
        UiSettings uiSettings = aMap.getUiSettings();
        Intrinsics.checkNotNullExpressionValue(uiSettings, "uiSettings");
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoBottomMargin(-50);
    }

    public static final void enableMyLocation(AMap aMap, boolean z) {
        if (aMap == null) {
            return;
        }
        // Returns early when the layer is already in the requested state, so repeat calls don't
        // rebuild the style.
        if (aMap.isMyLocationEnabled() == z) {
            return;
        }
        if (z) {
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // Updates the location every 2000 ms; the transparent stroke and fill below hide the
            // accuracy circle around the icon.
            myLocationStyle.interval(2000);
            myLocationStyle.myLocationType(5);
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.bus_live_current_point));
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            aMap.setMyLocationStyle(myLocationStyle);
        }
        // When disabling, the style block is skipped and only the layer is switched off.
        aMap.setMyLocationEnabled(z);
    }
}
