/*
 * Checks station detail opened through its scheme URL. After the location rationale is passed, it
 * waits for the station's line rows in the up direction, ordered by stops away, along with the
 * name and distance. It toggles to the other direction, refreshes after moving a bus to see the
 * order change, and taps rows in both directions. A second test opens a station the backend does
 * not know.
 */
package com.fenvolin.soltaria.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.fenvolin.soltaria.R;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Permissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.common.SchemeRouter;
import backend.City;

@RunWith(RobolectricTestRunner.class)
public class StationDetailActivityTest {
    @Test
    public void locatesTheUserThenShowsTheStationsLinesInStopsAwayOrderBothWaysAndRefreshes() throws Exception {
        Backend.start();
        AMapLocationClient.deviceLatitude = 29.3512;
        AMapLocationClient.deviceLongitude = 104.7772;
        SchemeRouter.INSTANCE.handleUrl("zigong://start/native/stopDetail?stopId=zg-stop-04", false);
        Intent intent = Backend.nextStartedActivity();
        StationDetailActivity page = Robolectric.buildActivity(StationDetailActivity.class, intent).setup().get();
        // Permission is granted after setup because the page asks for it once it is shown.
        Permissions.grantAfterRationale(page, page.getString(R.string.privacy_map_location));
        RecyclerView up = page.findViewById(R.id.rv_positive);
        // Rows come ordered by how many stops away each line's nearest bus is.
        Backend.until(() -> "1路 1站,2路 2站".equals(rows(up)));
        assertEquals("彩灯公园", ((TextView) page.findViewById(R.id.tv_station)).getText().toString());
        // The distance uses the device coordinates set above, matching the 777m shown on the
        // nearby page.
        assertEquals("距您777m", ((TextView) page.findViewById(R.id.tv_distance)).getText().toString());

        // Tapping the container swaps the two direction lists, hiding one and showing the other.
        page.findViewById(R.id.container).performClick();
        RecyclerView down = page.findViewById(R.id.rv_negative);
        assertEquals(View.GONE, up.getVisibility());
        assertEquals(View.VISIBLE, down.getVisibility());
        Backend.until(() -> "1路 1站,2路 暂未发车".equals(rows(down)));

        // Moving 2路's bus ahead and refreshing makes it arriving, so it moves in front of 1路.
        City.move("川C10201", 2);
        page.findViewById(R.id.action_image).performClick();
        Backend.until(() -> "2路 即将到站,1路 1站".equals(rows(up)));
        // The first up row is now 2路, which opens the up line with this station.
        row(up, 0).performClick();
        Intent line = Backend.nextStartedActivity();
        assertEquals(LineDetailActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("zg-line-2-up", line.getStringExtra("line_id"));
        assertEquals("zg-stop-04", line.getStringExtra("station_id"));
        // a row of the other direction opens that direction's line
        assertEquals("1路 1站,2路 暂未发车", rows(down));
        row(down, 0).performClick();
        assertEquals("zg-line-1-down", Backend.nextStartedActivity().getStringExtra("line_id"));
    }

    @Test
    public void aStationTheBackendDoesNotKnowShowsItsRefusal() throws Exception {
        Backend.start();
        SchemeRouter.INSTANCE.handleUrl("zigong://start/native/stopDetail?stopId=zg-stop-99", false);
        StationDetailActivity page = Robolectric.buildActivity(StationDetailActivity.class, Backend.nextStartedActivity()).setup().get();
        Permissions.grantAfterRationale(page, page.getString(R.string.privacy_map_location));
        // The backend's refusal text is shown as a toast.
        Backend.until(() -> "no such station: zg-stop-99".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.rv_positive)).getAdapter().getItemCount()); // the footer alone
    }

    /** Each line row as its name and its nearest bus, in the order shown. */
    private static String rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        StringBuilder rows = new StringBuilder();
        // The last item is a footer, so it is skipped. row() does not idle the looper, so the rows
        // shown are whatever the layout above bound.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            View row = row(list, i);
            rows.append(i > 0 ? "," : "").append(((TextView) row.findViewById(R.id.line_name)).getText())
                    .append(' ').append(((TextView) row.findViewById(R.id.tv_positive_first_bus_desc)).getText());
        }
        return rows.toString();
    }

    private static View row(RecyclerView list, int position) {
        // Returns null-derived errors for positions not laid out, so rows() must lay the list out
        // first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
