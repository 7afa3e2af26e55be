/*
 * Exercises the live-bus line page under Robolectric against the test backend. Each test opens the
 * page through the router the way a search result does, waits for backend-fed text to appear, then
 * asserts on views or on the intents and dialogs that clicks start. The tests cover the stop strip
 * and nearest buses, switching direction and recording viewed lines, a bus drawing closer, picking
 * the stop nearest the device when none is given, and the banner and action buttons.
 * LineRemindTest reuses open and text.
 */
package com.fenvolin.soltaria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocationClient;
import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.db.HistoryLineDatabase;
import com.fenvolin.zigongbus.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.location.LocationManager2;
import app.permission.PermissionDialog;
import backend.City;

@RunWith(RobolectricTestRunner.class)
public class LineDetailActivityTest {
    @Test
    public void showsTheStopsAndTheNearestBusesAtTheGivenStopThenTheOtherDirection() throws Exception {
        Backend.start();
        LineDetailActivity page = open("zg-line-1-up", "zg-stop-04");
        // Waiting on the second bus's distance means the assertions below run only after the
        // arrival answer has been applied to the page.
        Backend.until(() -> "约2.0km".equals(text(page, R.id.tv_second_bus_distance)));
        assertEquals("彩灯公园", text(page, R.id.tv_current_stop));
        assertEquals("汽车客运总站", text(page, R.id.tv_depart_name));
        assertEquals("首 06:00 末 21:30  |  票价：1元", text(page, R.id.tv_run_time));
        assertEquals("最近2辆", text(page, R.id.tv_suffix));
        assertEquals("1站后", text(page, R.id.tv_first_distance));
        assertEquals("约762m", text(page, R.id.tv_first_bus_distance));
        assertEquals("2站后", text(page, R.id.tv_second_distance));
        RecyclerView strip = page.findViewById(R.id.rv_list);
        // The strip holds seven stops. Position 1 carries the short-turn tag, position 2 shows an
        // arriving bus, and position 4 shows a leaving bus while position 3 does not.
        assertEquals(7, strip.getAdapter().getItemCount());
        assertEquals("区间", ((TextView) stop(strip, 1).findViewById(R.id.tv_arrive_has_sub_line)).getText().toString());
        assertEquals(View.VISIBLE, stop(strip, 2).findViewById(R.id.iv_arrive_bus).getVisibility());
        assertEquals(View.INVISIBLE, stop(strip, 3).findViewById(R.id.iv_leave_bus).getVisibility());
        assertEquals(View.VISIBLE, stop(strip, 4).findViewById(R.id.iv_leave_bus).getVisibility());

        page.findViewById(R.id.ll_switch).performClick();
        // a refresh before the switch's answer lands asks for the direction switched to
        page.findViewById(R.id.ll_refresh).performClick();
        // This is checked with no wait, so the current line id must change on the switch click
        // itself, before any backend answer.
        assertEquals("zg-line-1-down", page.getMViewModel().getCurrentLineId());
        // The down direction departs from another terminal, so its name signals that the switched
        // data has landed. The current stop is still the same stop.
        Backend.until(() -> "南湖公园".equals(text(page, R.id.tv_depart_name)));
        assertEquals("彩灯公园", text(page, R.id.tv_current_stop));
        assertEquals("最近1辆", text(page, R.id.tv_suffix));
        assertEquals("1站后", text(page, R.id.tv_first_distance));
        // Both directions end up in history. viewedLines sorts them by lineId, so the order of
        // viewing does not matter.
        Backend.until(() -> "zg-line-1-down,zg-line-1-up".equals(viewedLines()));
    }

    @Test
    public void aBusComingCloserShowsArrivingThenArrived() throws Exception {
        Backend.start();
        LineDetailActivity page = open("zg-line-1-up", "zg-stop-04");
        Backend.until(() -> "1站后".equals(text(page, R.id.tv_first_distance)));
        // Each move pushes the first bus closer. After one move the label reads arriving; after
        // the second move and a manual refresh it reads arrived.
        City.move("川C10102", 0.5);
        Backend.until(() -> "即将到站".equals(text(page, R.id.tv_first_distance)));
        City.move("川C10102", 0.5);
        page.findViewById(R.id.ll_refresh).performClick();
        Backend.until(() -> "车已到站".equals(text(page, R.id.tv_first_distance)));
    }

    @Test
    public void withoutAGivenStopSelectsTheStopNearestToTheUser() throws Exception {
        Backend.start();
        // Location permission and the fake device position must be set before opening with a null
        // stop and starting a location fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.deviceLatitude = 29.3512;
        AMapLocationClient.deviceLongitude = 104.7772;
        LineDetailActivity page = open("zg-line-1-down", null);
        LocationManager2.Companion.getInstance().startLocation(null, true, null);
        // Those coordinates lie 29m from 檀木林, as NearByStationActivityTest also shows, so that
        // stop becomes the current one.
        Backend.until(() -> "檀木林".equals(text(page, R.id.tv_current_stop)));
        assertEquals("南湖公园", text(page, R.id.tv_depart_name));
    }

    @Test
    public void theBannerClosesAndTheButtonsOpenTheirPages() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        LineDetailActivity page = open("zg-line-1-up", "zg-stop-04");
        View banner = page.findViewById(R.id.banner);
        // The banner appears only after loading, so the test waits for it before closing it.
        Backend.until(() -> banner.getVisibility() == View.VISIBLE);
        page.findViewById(R.id.iv_close_banner).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        Backend.until(() -> "1站后".contentEquals(text(page, R.id.tv_first_distance)));

        page.findViewById(R.id.tv_line_notice).performClick();
        Intent notices = shadowOf(app).getNextStartedActivity();
        assertEquals(LineNoticeActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("1路", notices.getStringExtra("line_name"));

        page.findViewById(R.id.ll_take_bus).performClick();
        Intent tab = shadowOf(app).getNextStartedActivity();
        // The take-bus button starts a page whose route_params_map selects tab 2, the same extra
        // LoginActivityTest uses with tab 4.
        assertEquals(2, ((Map<?, ?>) tab.getSerializableExtra("route_params_map")).get("navTabPosition"));

        // error correction opens the line page of the mini program, which asks for the camera first
        page.findViewById(R.id.ll_error_correction).performClick();
        PermissionDialog dialog = (PermissionDialog) ShadowDialog.getLatestDialog();
        // The dialog must show the camera rationale written for the line page.
        assertEquals(page.getString(R.string.privacy_storage_camera_line), dialog.contentView.getText().toString());
    }

    /** Opens the line's route as a search result does. */
    static LineDetailActivity open(String lineId, String stationId) {
        // line_name is always 1路 here, and station_id may be null to leave stop choice to the
        // page. navigation() records a started intent, and that intent is taken and built so the
        // activity receives the router's extras; setup() runs it through create, start and resume.
        ARouter.getInstance().build("/bus_live/LineDetailActivity")
                .withString("line_id", lineId).withString("station_id", stationId).withString("line_name", "1路")
                .navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(LineDetailActivity.class, intent).setup().get();
    }

    static String text(LineDetailActivity page, int id) {
        // Reads any TextView by id as a String; a view of another type throws ClassCastException.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static View stop(RecyclerView strip, int position) {
        // findViewHolderForAdapterPosition returns null for positions not yet laid out, so this
        // only works for rows already bound.
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String viewedLines() {
        // Reads the history table straight through Room's open helper. group_concat joins the
        // sorted lineIds with commas, for example "zg-line-1-down,zg-line-1-up".
        try (Cursor rows = HistoryLineDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper()
                .getReadableDatabase().query("select group_concat(lineId) from (select lineId from history_line_table order by lineId)")) {
            // With an empty table, group_concat yields one row holding NULL, so the result is
            // null.
            return rows.moveToFirst() ? rows.getString(0) : null;
        }
    }
}
