/*
 * Tests the map place picker opened through ARouter; open() navigates a postcard and builds the
 * activity from the intent it started. With pick type 1, the bottom title follows the place under
 * the map centre. The button then returns that place, with the centre's coordinates, as the
 * activity result. With a preset place passed as JSON, the button instead posts the place on the
 * PICK_LOCATION LiveDataBus channel, starts MainActivity on tab 1 and finishes.
 */
package com.fenvolin.ralnoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.fenvolin.ralnoto.R;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.ui.activity.MainActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.util.AppUtils;
import app.util.activity.LiveDataBus;

@RunWith(RobolectricTestRunner.class)
public class MapLocationPickActivityTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
        // the clock runs from the device's start: past the half second in which clicks are dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Expects the postcard's navigation to start an activity, which is then built and set up from
     * that intent.
     */
    private static MapLocationPickActivity open(com.alibaba.android.arouter.facade.Postcard postcard) throws InterruptedException {
        postcard.navigation();
        return Robolectric.buildActivity(MapLocationPickActivity.class, Backend.nextStartedActivity()).setup().get();
    }

    @Test
    public void picksThePlaceUnderTheMapCentre() throws Exception {
        MapLocationPickActivity activity = open(ARouter.getInstance().build("/bus_line_plan/MapLocationPickActivity").withInt("map_location_pick_type", 1));
        Button button = activity.findViewById(R.id.button);
        AMap map = ((MapView) activity.findViewById(R.id.mapView)).getMap();
        // Centring the map drives the lookup of the place shown in the title.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(29.3452, 104.7803), 16f));

        Backend.until(() -> "设为起点".contentEquals(button.getText()));
        // The title is the second child of the bottom bar.
        TextView title = (TextView) ((ViewGroup) activity.findViewById(R.id.ll_bottom)).getChildAt(1);
        Backend.until(() -> "四川省自贡市自流井区公园路1号自贡彩灯公园".contentEquals(title.getText()));
        // a point far from every known place gets the nearest one's address
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(29.36, 104.75), 16f));
        Backend.until(() -> "四川省自贡市大安区汇西路自贡汽车客运总站".contentEquals(title.getText()));
        button.performClick();
        // The result keeps the map centre's latitude, 29.36, while its title is the nearest known
        // place's address.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PoiItem picked = shadowOf(activity).getResultIntent().getParcelableExtra("map_location_pick_result");
        assertEquals("四川省自贡市大安区汇西路自贡汽车客运总站", picked.getTitle());
        assertEquals(29.36, picked.getLatLonPoint().getLatitude(), 1e-9);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPresetPlaceIsPostedAndTheTripTabOpens() throws Exception {
        // The preset place is serialised with AppUtils.toJson2 and passed under the same key the
        // picker returns results in.
        String place = AppUtils.toJson2(new PoiItem("zg-poi-07", new LatLonPoint(29.33, 104.791), "南湖公园", "南湖大道"));
        MapLocationPickActivity activity = open(ARouter.getInstance().build("/bus_line_plan/MapLocationPickActivity").withString("map_location_pick_result", place));
        Button button = activity.findViewById(R.id.button);
        Backend.until(() -> "到这去".contentEquals(button.getText()));
        button.performClick();
        // The button posts the place on the PICK_LOCATION channel and opens MainActivity with
        // navTabPosition 1 in route_params_map.
        assertEquals("南湖公园", LiveDataBus.getInstance().getChannel("PICK_LOCATION", PoiItem.class).getValue().getTitle());
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, ((Map<?, ?>) main.getSerializableExtra("route_params_map")).get("navTabPosition"));
        assertTrue(activity.isFinishing());
    }
}
