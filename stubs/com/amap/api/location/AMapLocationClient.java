/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which is not served by any registry:
 * only the members this app calls. There is no positioning service here: the client reports the
 * device position held in the static fields below (by default the centre of Zigong, Sichuan), in
 * the area of the nearest place of the search stand-in's data (core/CityData).
 */
package com.amap.api.location;

import android.content.Context;

import com.amap.api.services.core.CityData;

/** Reports the device position to its listener when started. */
public class AMapLocationClient {
    /** The device position the stand-in reports; tests may set these before starting a client. */
    public static double deviceLatitude = 29.339;
    public static double deviceLongitude = 104.779;
    public static String deviceAddress = "四川省自贡市自流井区";

    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Reports one result, with error code 0, to the listener at once. */
    public void startLocation() {
        if (listener == null) {
            return;
        }
        AMapLocation location = new AMapLocation();
        location.latitude = deviceLatitude;
        location.longitude = deviceLongitude;
        location.address = deviceAddress;
        location.province = "四川省";
        location.city = "自贡市";
        location.cityCode = "0813";
        location.district = "自流井区";
        location.adCode = "510302";
        // the area the device is in: the nearest place of the city data within a kilometre
        CityData.Poi near = CityData.get().nearestPoi(deviceLatitude, deviceLongitude);
        if (near != null && CityData.distance(deviceLatitude, deviceLongitude, near.lat, near.lng) <= 1000) {
            location.aoiName = near.name;
        }
        listener.onLocationChanged(location);
    }
}
