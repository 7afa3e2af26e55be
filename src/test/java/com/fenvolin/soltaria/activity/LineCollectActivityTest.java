/*
 * Checks the favourites list read from CollectedLineDatabase. Rows are written straight into the
 * database, and the screen is paused and resumed to load them. Each row must show its line,
 * destination and live stops away, or a no-data note for a stop the backend does not know.
 * Toggling a row's reminder flips its remind flag, which is read back through raw SQL. Tapping a
 * row opens LineDetailActivity for that line and stop.
 */
package com.fenvolin.soltaria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.db.CollectedLineDatabase;
import com.fenvolin.soltaria.model.CollectedLine;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LineCollectActivityTest {
    @Test
    public void theFavouritesShowTheirLiveStopsAwayTurnTheirRemindersOnAndOffAndOpenTheirLine() throws Exception {
        Backend.start();
        Login.byPhone("13800000021");
        ARouter.getInstance().build("/bus_live/LineCollectActivity").navigation();
        ActivityController<LineCollectActivity> controller = Robolectric.buildActivity(LineCollectActivity.class, Backend.nextStartedActivity()).setup();
        RecyclerView list = controller.get().findViewById(R.id.rv_collected);
        // With nothing collected, the list shows a single empty-state row.
        Backend.until(() -> list.getChildCount() == 1 && "当前暂无收藏".equals(text(list.getChildAt(0), R.id.tv_retry)));

        collect("zg-line-1-up", "zg-stop-04", "彩灯公园", 2, "2024-05-01 08:00:00");
        collect("zg-line-2-up", "zg-stop-04", "彩灯公园", 1, "2024-05-02 08:00:00");
        collect("zg-line-9-up", "zg-stop-99", "旧站", 2, "2024-05-03 08:00:00");
        // The rows were inserted behind the screen's back, so pausing and resuming loads them.
        controller.pause().resume();
        Backend.until(() -> list.getChildCount() == 3 && text(list.getChildAt(2), R.id.tv_station).contains("站"));
        assertEquals("旧站  暂无车辆数据", text(list.getChildAt(0), R.id.tv_station));
        assertEquals("2路", text(list.getChildAt(1), R.id.tv_line_name));
        assertEquals("彩灯公园  还有2站", text(list.getChildAt(1), R.id.tv_station));
        assertEquals("1路", text(list.getChildAt(2), R.id.tv_line_name));
        assertEquals("开往 南湖公园", text(list.getChildAt(2), R.id.tv_end_station));
        assertEquals("彩灯公园  还有1站", text(list.getChildAt(2), R.id.tv_station));

        list.getChildAt(2).findViewById(R.id.iv_remind).performClick();
        Backend.until(() -> "开启提醒成功".equals(ShadowToast.getTextOfLatestToast()));
        list.getChildAt(1).findViewById(R.id.iv_remind).performClick();
        Backend.until(() -> "取消提醒成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1 2 2", reminders());

        list.getChildAt(2).performClick();
        Intent line = Backend.nextStartedActivity();
        assertEquals(LineDetailActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("zg-line-1-up", line.getStringExtra("line_id"));
        assertEquals("zg-stop-04", line.getStringExtra("station_id"));
    }

    /** Keeps a line collected at a stop, as the line screen does (remind 1 on, 2 off). */
    public static void collect(String lineId, String stopId, String stopName, int remind, String createTime) {
        CollectedLine line = new CollectedLine();
        line.setAppKey("YOUR_APP_KEY");
        line.setLineId(lineId);
        // The number is cut from index 8 up to the next dash: "zg-line-1-up" gives "1", so the
        // name is "1路"; with no dash after index 8, indexOf returns -1 and substring throws.
        line.setLineName(lineId.substring(8, lineId.indexOf('-', 8)) + "路");
        line.setEndBusStation(lineId.startsWith("zg-line-1-") ? "南湖公园" : "大安区政府");
        line.setCollectionStationId(stopId);
        line.setCollectionStation(stopName);
        line.setCreateTime(createTime);
        line.setRemind(remind);
        CollectedLineDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).collectedLineDao()
                .insertCollectedLines(Collections.singletonList(line));
    }

    /** The collected rows' remind flags, by line id. */
    public static String reminders() {
        // Joins every row's remind flag with spaces, in line-id order; null if the query returns
        // no row.
        try (Cursor rows = CollectedLineDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper()
                .getReadableDatabase().query("select group_concat(remind, ' ') from (select remind from collected_line_table order by lineId)")) {
            return rows.moveToFirst() ? rows.getString(0) : null;
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
