/*
 * Checks the map page's station markers. After a location fix it waits for the marker set around
 * the device, moves the camera to another centre, and waits for the set to follow. It then taps a
 * marker to open its station and uses the locate button to return the camera to the device.
 * stations() reads the page's marker-to-station map, so the checks follow the markers, not the
 * rendered map.
 */
package com.fenvolin.soltaria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapFragment;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.model.NearByStation;
import com.fenvolin.zigongbus.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class NearStationByMapActivityTest {
    @Test
    public void marksTheStationsAroundTheMapsCentreAsItMovesAndAMarkerOpensItsStation() throws Exception {
        Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.deviceLatitude = 29.3512;
        AMapLocationClient.deviceLongitude = 104.7772;
        ARouter.getInstance().build("/bus_live/NearStationByMapActivity").navigation();
        NearStationByMapActivity page = Robolectric.buildActivity(NearStationByMapActivity.class, Backend.nextStartedActivity()).setup().get();
        AMap map = ((MapFragment) page.getFragmentManager().findFragmentById(R.id.map)).getMap();
        // Four stations surround the device's position, and the camera starts at zoom 16.
        Backend.until(() -> "[五星街, 彩灯公园, 檀木林, 盐业历史博物馆]".equals(stations(page)));
        assertEquals(16f, map.getCameraPosition().zoom, 0);

        // Moving the centre makes the page reload markers around the new point, which leaves two
        // stations.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(29.3400, 104.7850), 16f));
        Backend.until(() -> "[东方广场, 彩灯公园]".equals(stations(page)));
        // The marker is looked up by its station's name in the page's own marker map, then tapped
        // through the map.
        Marker square = page.getMarkerStationMap().entrySet().stream()
                .filter(marker -> "东方广场".equals(marker.getValue().stationName)).findFirst().get().getKey();
        map.tap(square);
        Intent station = Backend.nextStartedActivity();
        assertEquals(StationDetailActivity.class.getName(), station.getComponent().getClassName());
        assertEquals("zg-stop-05", station.getStringExtra("station_id"));

        page.findViewById(R.id.iv_get_current).performClick();
        Backend.until(() -> "[五星街, 彩灯公园, 檀木林, 盐业历史博物馆]".equals(stations(page)));
        // The locate button recentres on the device's latitude, compared within 1e-9.
        assertEquals(29.3512, map.getCameraPosition().target.latitude, 1e-9);
    }

    private static String stations(NearStationByMapActivity page) {
        // A TreeSet sorts the names and drops repeats, so the string does not depend on marker
        // order. Its toString gives the bracketed, comma-separated form compared above.
        TreeSet<String> names = new TreeSet<>();
        for (Map.Entry<Marker, NearByStation> marker : page.getMarkerStationMap().entrySet()) {
            names.add(marker.getValue().stationName);
        }
        return names.toString();
    }
}
