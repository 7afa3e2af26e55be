/*
 * Walks the collect button on a line's detail screen through login, collecting, uncollecting and
 * the reminder rule. While logged out, the button opens LoginActivity. Once logged in, it toggles
 * the line's row in CollectedLineDatabase, which collected reads back as stop name and remind
 * flag. With the reminder on, uncollecting is refused with a toast and the row stays.
 */
package com.fenvolin.soltaria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;

import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.db.CollectedLineDatabase;
import com.fenvolin.usercenter.ui.activity.LoginActivity;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LineCollectTest {
    @Test
    public void aLoggedInUserCollectsAndUncollectsALineAtAStopButNotWhileReminded() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        LineDetailActivity page = LineDetailActivityTest.open("zg-line-1-up", "zg-stop-04");
        Backend.until(() -> "1站后".contentEquals(LineDetailActivityTest.text(page, R.id.tv_first_distance)));
        page.findViewById(R.id.tv_collect).performClick();
        // Without a session, the tap must lead to login rather than collect.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Login.byPhone("13800000000");
        page.findViewById(R.id.tv_collect).performClick();
        Backend.until(() -> "已收藏".equals(LineDetailActivityTest.text(page, R.id.tv_collect)));
        // A fresh collect is stored with remind 2, the off state.
        assertEquals("彩灯公园 2", collected(app));

        page.findViewById(R.id.tv_collect).performClick();
        Backend.until(() -> "收藏".equals(LineDetailActivityTest.text(page, R.id.tv_collect)));
        assertEquals("", collected(app));

        page.findViewById(R.id.tv_collect).performClick();
        Backend.until(() -> "已收藏".equals(LineDetailActivityTest.text(page, R.id.tv_collect)));
        // Turning the reminder on sets the flag to 1.
        page.findViewById(R.id.ll_remind).performClick();
        Backend.until(() -> "彩灯公园 1".equals(collected(app)));
        page.findViewById(R.id.tv_collect).performClick();
        Backend.until(() -> "请先关闭提醒，再取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", LineDetailActivityTest.text(page, R.id.tv_collect));
        assertEquals("彩灯公园 1", collected(app));
    }

    /** The collected rows as "stop remind", or "". */
    private static String collected(Application app) {
        try (Cursor rows = CollectedLineDatabase.Companion.getInstance(app).getOpenHelper().getReadableDatabase()
                .query("select collectionStation, remind from collected_line_table where lineId = 'zg-line-1-up'")) {
            return rows.moveToFirst() ? rows.getString(0) + " " + rows.getInt(1) : "";
        }
    }
}
