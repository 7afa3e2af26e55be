/*
 * Opens the nearby-stations page from MainActivity through the app's scheme URL, after passing the
 * location rationale. It then checks the station rows in distance order and the line rows of the
 * nearest one. The remaining steps tap into station and line detail, refresh at a new device
 * position, and open the search fragment and the map page. row lays the list out at a fixed size
 * so view holders exist; stations and lines flatten rows into comparable strings.
 */
package com.fenvolin.soltaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.fenvolin.soltaria.R;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Permissions;
import com.fenvolin.zigongbus.ui.activity.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.common.SchemeRouter;
import app.soltaria.search.SearchFragment;

@RunWith(RobolectricTestRunner.class)
public class NearByStationActivityTest {
    @Test
    public void listsTheStationsNearTheUserNearestFirstOpensAStationOrALineRefreshesAndOpensSearchAndTheMap() throws Exception {
        Backend.start();
        AMapLocationClient.deviceLatitude = 29.3512;
        AMapLocationClient.deviceLongitude = 104.7772;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The route needs location, so the rationale must be granted on main before the started
        // intent can be taken.
        SchemeRouter.INSTANCE.handleUrl("zigong://start/native/nearbyStop", false);
        Permissions.grantAfterRationale(main, main.getString(R.string.privacy_location_nearby));
        NearByStationActivity page = Robolectric.buildActivity(NearByStationActivity.class, Backend.nextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_stations);
        // The adapter's last item is not a station, as stations() shows by skipping it, so more
        // than one item means at least one station has loaded.
        Backend.until(() -> list.getAdapter().getItemCount() > 1);
        // Distances are measured from the device coordinates set above, and the nearest station is
        // first.
        assertEquals("檀木林 29m,盐业历史博物馆 703m,彩灯公园 777m,五星街 820m", stations(list));
        View nearest = row(list, 0);
        assertEquals("1路 开往  南湖公园 下一站  彩灯公园 已到站", lines(nearest));

        nearest.performClick();
        Intent station = Backend.nextStartedActivity();
        assertEquals(StationDetailActivity.class.getName(), station.getComponent().getClassName());
        assertEquals("zg-stop-03", station.getStringExtra("station_id"));

        ((ViewGroup) nearest.findViewById(R.id.lines_container)).getChildAt(0).performClick();
        Intent line = Backend.nextStartedActivity();
        assertEquals(LineDetailActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("zg-line-1-up", line.getStringExtra("line_id"));
        assertEquals("zg-stop-03", line.getStringExtra("station_id"));

        // After the device is moved and the list pulled to refresh, only one station is near the
        // new spot.
        AMapLocationClient.deviceLatitude = 29.3232;
        AMapLocationClient.deviceLongitude = 104.7480;
        ((SmartRefreshLayout) page.findViewById(R.id.refresh_layout)).autoRefresh();
        Backend.until(() -> "自贡站 22m".equals(stations(list)));

        page.findViewById(R.id.ll_search).performClick();
        // Idling the main looper lets the fragment transaction commit before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("SearchFragment") instanceof SearchFragment);

        ArrayList<View> map = new ArrayList<>();
        // The map button is found by its visible text.
        page.getWindow().getDecorView().findViewsWithText(map, "地图", View.FIND_VIEWS_WITH_TEXT);
        map.get(0).performClick();
        assertEquals(NearStationByMapActivity.class.getName(), Backend.nextStartedActivity().getComponent().getClassName());
    }

    private static String stations(RecyclerView list) {
        StringBuilder text = new StringBuilder();
        // Stops one short of the item count so the trailing non-station item is left out.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            View row = row(list, i);
            text.append(i > 0 ? "," : "").append(((TextView) row.findViewById(R.id.station_name)).getText())
                    .append(' ').append(((TextView) row.findViewById(R.id.distance_text)).getText());
        }
        return text.toString();
    }

    /** The texts of the station's line rows, a row's texts apart by spaces. */
    private static String lines(View row) {
        ViewGroup rows = row.findViewById(R.id.lines_container);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup line = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < line.getChildCount(); j++) {
                if (line.getChildAt(j) instanceof TextView) {
                    // Texts within a row are joined by spaces and rows by commas. For example,
                    // rows with texts A,B and C give "A B,C", provided each row's first child is a
                    // TextView.
                    text.append(j > 0 ? " " : i > 0 ? "," : "").append(((TextView) line.getChildAt(j)).getText());
                }
            }
        }
        return text.toString();
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at 1080x4000 makes RecyclerView bind holders for every row that
        // fits; rows below that height would give a null holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
