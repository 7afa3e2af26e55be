/*
 * Draws one bus line on an AMap map: a textured polyline along the line's direction coordinates, a
 * marker per station, and a car marker per live vehicle in busLives. drawLine is the entry point;
 * it adds the polyline, then the intermediate stations unless hidden, then the first and last
 * stations, then the live markers. Added markers are kept in stationMarkers and liveMarkers so
 * clear and clearLiveMarkers can remove them, and the start, end and car icons are cached in
 * fields that recycleIcons releases. The display flags must be set before drawLine, since they are
 * only read while markers are being added.
 */
package app.busline.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.fenvolin.basemodule.base.BaseApp;
import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.model.SoltaRia;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 用于显示一条公交线路的overlay对象，高德地图
 */
public final class BusLineOverlay {
    public final AMap aMap;
    public final BusLineItem busLineItem;
    public final ArrayList<SoltaRia> busLives;
    /**
     * Live vehicle markers in busLives order; only clearLiveMarkers empties this list, so clear
     * leaves these markers on the map.
     */
    public final ArrayList<Marker> liveMarkers = new ArrayList<>();

    /**
     * Stations of busLineItem; createStationMarkerOptions treats index 0 as the start and the last
     * index as the end.
     */
    public final List<BusStationItem> busStations;
    /**
     * Every station marker added by drawLine, removed by clear; a second drawLine without clear
     * keeps appending to it.
     */
    public final ArrayList<Marker> stationMarkers = new ArrayList<>();
    /**
     * Replaced on every createStartIcon call, unlike carIcon, which is built once and reused.
     */
    public BitmapDescriptor startIcon;
    public BitmapDescriptor endIcon;
    public BitmapDescriptor carIcon;
    /**
     * Null until drawLine has run; clear removes it from the map.
     */
    public Polyline polyline;
    public boolean showStationNames = true;
    public boolean showStationIcons = true;
    public boolean hideIntermediateStations; // 线路途中站点

    /**
     * Fails with a Kotlin null-check exception if the item has no station list, so busStations is
     * non-null afterwards; aMap and busLives are stored as given and may be null.
     */
    public BusLineOverlay(AMap aMap, BusLineItem mBusLineItem, ArrayList<SoltaRia> busLives) {
        this.aMap = aMap;
        this.busLineItem = mBusLineItem;
        this.busLives = busLives;
        List<BusStationItem> busStations = mBusLineItem.getBusStations();
        Intrinsics.checkNotNullExpressionValue(busStations, "mBusLineItem.busStations");
        this.busStations = busStations;
    }

    public final void addLiveBusMarkers() {
        if (busLives != null) {
            // length is the last index, so the loop runs zero times for an empty list; with 3
            // vehicles it handles i = 0, 1, 2 and stops once i2 = 3 exceeds 2.
            int length = busLives.size() - 1;
            int i = 0;
            if (0 <= length) {
                while (true) {
                    int i2 = i + 1;
                    SoltaRia soltaRia = busLives.get(i);
                    Intrinsics.checkNotNullExpressionValue(soltaRia, "it[i]");
                    SoltaRia busStation = soltaRia;
                    AMap mAMap = this.aMap;
                    Intrinsics.checkNotNull(mAMap);
                    // An arrived value of 1 selects the arrived anchor in createLiveMarkerOptions;
                    // the same index i picks the position there.
                    Marker mLiveMarker = mAMap.addMarker(createLiveMarkerOptions(i, (1 == busStation.getArrived())));
                    Intrinsics.checkNotNullExpressionValue(mLiveMarker, "mAMap!!.addMarker(\n     …      )\n                )");
                    // Attaches the SoltaRia to the marker so map click handlers can read it back.
                    mLiveMarker.setObject(busLives.get(i));
                    liveMarkers.add(mLiveMarker);
                    if (i2 > length) {
                        break;
                    }
                    i = i2;
                }
            }
        }
    }

    /**
     * Any Throwable is caught and printed, so a failure partway leaves whatever was already added
     * on the map and in the lists.
     */
    public final void drawLine() {
        try {
            List<LatLonPoint> pointList = busLineItem.getDirectionsCoordinates();
            // A null coordinate list throws inside the converter and is caught below.
            ArrayList<LatLng> lst = LatLonConverterKt.convertToLatLngList(pointList);
            List<LatLng> convertArrList = lst;
            Intrinsics.checkNotNullExpressionValue(convertArrList, "AMapServicesUtil.convertArrList(pointList)");
            PolylineOptions polylineOptions = new PolylineOptions().addAll(convertArrList).setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.img_road_huise2)).width(getLineWidth());
            AMap aMap = this.aMap;
            Intrinsics.checkNotNull(aMap);
            this.polyline = aMap.addPolyline(polylineOptions);
            // With no stations, only the line is drawn: no station or live markers.
            if (this.busStations.isEmpty()) {
                return;
            }

            // Adds indices 1 through size - 2 only while hideIntermediateStations is false; with
            // fewer than three stations none are added.
            if (!this.hideIntermediateStations) {
                // size is the last index, so with 5 stations size = 4 and the loop adds indices 1,
                // 2 and 3, stopping when i2 reaches 4.
                int size = this.busStations.size() - 1;
                if (1 < size) {
                    int i = 1;
                    while (true) {
                        int i2 = i + 1;
                        Marker stationMarker = this.aMap.addMarker(createStationMarkerOptions(i));
                        this.stationMarkers.add(stationMarker);
                        if (i2 >= size)
                            break;
                        i = i2;
                    }
                }
            }

            // The start and end markers are added whatever hideIntermediateStations says.
            Marker startStationMarker = this.aMap.addMarker(createStationMarkerOptions(0));
            this.stationMarkers.add(startStationMarker);

            Marker endStationMarker = this.aMap.addMarker(createStationMarkerOptions(this.busStations.size() - 1));
            this.stationMarkers.add(endStationMarker);

            // Live markers are added last, and only when the line has at least one station.
            addLiveBusMarkers();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases each cached icon and nulls its field so the next create call builds a new one;
     * fields that are already null are skipped.
     */
    public final void recycleIcons() {
        if (this.startIcon != null) {
            BitmapDescriptor bitmapDescriptor = this.startIcon;
            Intrinsics.checkNotNull(bitmapDescriptor);
            bitmapDescriptor.recycle();
            this.startIcon = null;
        }
        if (this.endIcon != null) {
            BitmapDescriptor bitmapDescriptor2 = this.endIcon;
            Intrinsics.checkNotNull(bitmapDescriptor2);
            bitmapDescriptor2.recycle();
            this.endIcon = null;
        }
        if (this.carIcon != null) {
            BitmapDescriptor bitmapDescriptor3 = this.carIcon;
            Intrinsics.checkNotNull(bitmapDescriptor3);
            bitmapDescriptor3.recycle();
            this.carIcon = null;
        }
    }

    /**
     * Constant width that drawLine passes to PolylineOptions.width.
     */
    public final float getLineWidth() {
        return 120f;
    }

    /**
     * Throws IndexOutOfBoundsException for a bad index and a Kotlin null-check error if the
     * station has no name.
     */
    public final String getStationName(int i) {
        String busStationName = this.busStations.get(i).getBusStationName();
        Intrinsics.checkNotNullExpressionValue(busStationName, "mBusStations[index].busStationName");
        return busStationName;
    }

    /**
     * Each call loads a new descriptor and overwrites startIcon, so recycleIcons only releases the
     * most recent one.
     */
    public final BitmapDescriptor createStartIcon() {
        this.startIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_start);
        return this.startIcon;
    }

    public final BitmapDescriptor createEndIcon() {
        this.endIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_end);
        return this.endIcon;
    }

    /**
     * create car icon
     */
    public final BitmapDescriptor createCarIcon() {
        // Loaded once on first use and shared by every live marker until recycleIcons clears it.
        if (this.carIcon == null) this.carIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_car_real_time);
        return this.carIcon;
    }

    /**
     * Position and title come from the station at index i, and the snippet is always empty. Index
     * 0 gets the start icon and the last index the end icon. Any other index gets a bitmap
     * rendered from the live_bus_marker_hint layout, showing the station name and icon according
     * to the two flags.
     */
    public final MarkerOptions createStationMarkerOptions(int i) {
        MarkerOptions icon = new MarkerOptions().position(new LatLng(this.busStations.get(i).getLatLonPoint().getLatitude(), this.busStations.get(i).getLatLonPoint().getLongitude())).title(getStationName(i)).snippet(getSnippet(i));
        if (i == 0) {
            icon.icon(createStartIcon());
        } else if (i == this.busStations.size() - 1) {
            icon.icon(createEndIcon());
        } else {
            BaseApp baseApp = BaseApp.Companion.getBaseApp();
            // Inflated against BaseApp's top activity, or against null when there is no BaseApp.
            View textLayout = View.inflate(baseApp != null ? baseApp.getTopActivity() : null, R.layout.live_bus_marker_hint, null);
            View findViewById = textLayout.findViewById(R.id.tv_station_name);
            Intrinsics.checkNotNullExpressionValue(findViewById, "textLayout.findViewById<…ew>(R.id.tv_station_name)");
            ((TextView) findViewById).setText(getStationName(i));
            //	配置是否显示站点名称
            if (showStationNames) {
                View findViewById2 = textLayout.findViewById(R.id.tv_station_name);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "textLayout.findViewById<…ew>(R.id.tv_station_name)");
                ((TextView) findViewById2).setVisibility(0);
            } else {
                View findViewById2 = textLayout.findViewById(R.id.tv_station_name);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "textLayout.findViewById<…ew>(R.id.tv_station_name)");
                ((TextView) findViewById2).setVisibility(4);
            }
            //	配置是否显示站点标志
            if (showStationIcons) {
                View findViewById3 = textLayout.findViewById(R.id.iv_station);
                Intrinsics.checkNotNullExpressionValue(findViewById3, "textLayout.findViewById<…ageView>(R.id.iv_station)");
                ((ImageView) findViewById3).setVisibility(0);
            } else {
                View findViewById3 = textLayout.findViewById(R.id.iv_station);
                Intrinsics.checkNotNullExpressionValue(findViewById3, "textLayout.findViewById<…ageView>(R.id.iv_station)");
                ((ImageView) findViewById3).setVisibility(4);
            }
            // Centred horizontally and 90% down, so the lower part of the layout sits on the
            // station point.
            icon.anchor(0.5f, 0.9f);
            // The layout is rendered into a bitmap here, so later changes to its views don't reach
            // the marker.
            icon.icon(BitmapDescriptorFactory.fromView(textLayout));
        }
        Intrinsics.checkNotNullExpressionValue(icon, "options");
        return icon;
    }

    /**
     * i indexes busLives, and z is true when that vehicle has arrived. Both cases turn off the
     * info window and use zIndex 10 with the shared car icon.
     */
    public final MarkerOptions createLiveMarkerOptions(int i, boolean z) {
        MarkerOptions icon = new MarkerOptions().position(new LatLng(this.busLives.get(i).getLatitude(), this.busLives.get(i).getLongitude())).title("").snippet(getSnippet(i)).infoWindowEnable(false);
        //  根据是否到站调整实时车辆图标的锚点
        if (z) {
            // An arrived vehicle is anchored 80% down, which puts the icon above its point;
            // otherwise the icon is centred on the point.
            icon.anchor(0.5f, 0.8f);
            icon.zIndex(10.0f);
            icon.icon(createCarIcon());
        } else {
            icon.anchor(0.5f, 0.5f);
            icon.zIndex(10.0f);
            icon.icon(createCarIcon());
        }
        return icon;
    }

    public final boolean isShowStationNames() {
        return showStationNames;
    }

    public final boolean isHideIntermediateStations() {
        return hideIntermediateStations;
    }

    public final boolean isShowStationIcons() {
        return showStationIcons;
    }

    public final void setShowStationNames(boolean z) {
        showStationNames = z;
    }

    public final void setHideIntermediateStations(boolean z) {
        hideIntermediateStations = z;
    }

    public final void setShowStationIcons(boolean z) {
        showStationIcons = z;
    }

    /**
     * 标记的描述信息，当前为空
     */
    public final String getSnippet(int i) {
        return "";
    }

    /**
     * Removes the live markers from the map and forgets them; station markers and the polyline
     * stay.
     */
    public final void clearLiveMarkers() {
        for (Marker marker : liveMarkers) {
            marker.remove();
        }
        liveMarkers.clear();
    }

    /**
     * Removes the polyline and station markers and recycles the icons. Live markers stay until
     * clearLiveMarkers is called. stationMarkers is not emptied, so a second clear calls remove on
     * the same markers again.
     */
    public final void clear() {
        if (this.polyline != null) {
            Polyline polyline = this.polyline;
            Intrinsics.checkNotNull(polyline);
            polyline.remove();
        }

        try {
            for (Marker marker : stationMarkers) {
                marker.remove();
            }
            recycleIcons();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
