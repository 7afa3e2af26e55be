/*
 * Opens a line's detail screen at a stop, then its map option, and checks the drawn overlay. It
 * must show the route's seven points, its stations, four live buses and a camera centred on the
 * chosen stop at zoom 17. After a bus is moved in the backend city and the main looper's clock is
 * advanced, the bus list must show that bus at stop order 4. The overlay must still keep four live
 * markers.
 */
package com.fenvolin.soltaria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.fenvolin.soltaria.R;
import com.fenvolin.zigongbus.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import backend.City;

@RunWith(RobolectricTestRunner.class)
public class BusLineDetailsMapActivityTest {
    @Test
    public void drawsTheLinesPointsAndItsBusesAtTheChosenStopAndRefreshesThem() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        LineDetailActivity line = LineDetailActivityTest.open("zg-line-1-up", "zg-stop-04");
        // Waits for the line's live data before leaving the screen.
        Backend.until(() -> "1站后".contentEquals(LineDetailActivityTest.text(line, R.id.tv_first_distance)));
        ArrayList<View> option = new ArrayList<>();
        // The map option is found by its visible text, not by an id.
        line.getWindow().getDecorView().findViewsWithText(option, "地图", View.FIND_VIEWS_WITH_TEXT);
        option.get(0).performClick();
        BusLineDetailsMapActivity map = Robolectric.buildActivity(BusLineDetailsMapActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Backend.until(() -> map.getOverlay() != null);
        assertEquals(null, map.getOverlay().busLineItem.getBusLineId()); // drawn from getByRid's points, not the AMap search
        assertEquals(7, map.getOverlay().busLineItem.getDirectionsCoordinates().size());
        assertEquals("彩灯公园", map.getOverlay().busLineItem.getBusStations().get(3).getBusStationName());
        assertEquals(4, map.getBusInfoList().size());
        CameraPosition camera = map.getOverlay().aMap.getCameraPosition();
        assertEquals(29.3445, camera.target.latitude, 1e-9);
        assertEquals(17f, camera.zoom, 0);

        City.move("川C10102", 0.5);
        // Advancing the looper ten seconds runs any delayed work due by then; the refreshed bus
        // list is then awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Backend.until(() -> map.getBusInfoList().stream().anyMatch(bus -> "川C10102".equals(bus.getBusId()) && bus.getBusOrder() == 4));
        assertEquals(4, map.getOverlay().liveMarkers.size());
    }
}
