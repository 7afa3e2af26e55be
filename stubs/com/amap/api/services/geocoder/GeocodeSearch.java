/*
 * Stand-in for the AMap search SDK (com.amap.api.services), a client of AMap's web service, which
 * can't be reached here: only the members this app calls, answering from the stand-in data file
 * (see core/CityData).
 */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.CityData;

/**
 * Finds the address at any point from the nearest place of the data file: "province city district
 * address name".
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread; with no place in the data file the address is null. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        RegeocodeAddress address = null;
        int code = CityData.CODE_SUCCESS;
        try {
            CityData data = CityData.get();
            CityData.Poi poi = data.nearestPoi(query.getPoint().getLatitude(), query.getPoint().getLongitude());
            if (poi != null) {
                address = new RegeocodeAddress(data.province + data.city + poi.district + poi.address + poi.name);
            }
        } catch (RuntimeException e) {
            code = CityData.CODE_ERROR;
        }
        RegeocodeResult result = new RegeocodeResult(query, address);
        int resultCode = code;
        CityData.onMainThread(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(result, resultCode);
            }
        });
    }
}
