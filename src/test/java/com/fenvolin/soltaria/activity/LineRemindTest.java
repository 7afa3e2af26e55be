/*
 * Checks the cap on stop reminders from the line page. Four collected lines are seeded for a
 * logged-in phone user, three of them with reminders on. Pressing remind for the fourth is
 * refused; once one row is switched off in the database, the same press succeeds. Collection state
 * is read back through LineCollectActivityTest.reminders.
 */
package com.fenvolin.soltaria.activity;

import static org.junit.Assert.assertEquals;

import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.db.CollectedLineDatabase;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LineRemindTest {
    @Test
    public void aFourthReminderIsRefusedAndACollectedStopIsRemindedOnceOneIsOff() throws Exception {
        Backend.start();
        Login.byPhone("13800000023");
        LineCollectActivityTest.collect("zg-line-1-up", "zg-stop-04", "彩灯公园", 2, "2024-05-01 08:00:00");
        LineCollectActivityTest.collect("zg-line-2-up", "zg-stop-04", "彩灯公园", 1, "2024-05-02 08:00:00");
        LineCollectActivityTest.collect("zg-line-3-up", "zg-stop-05", "东方广场", 1, "2024-05-03 08:00:00");
        LineCollectActivityTest.collect("zg-line-35-up", "zg-stop-01", "汽车客运总站", 1, "2024-05-04 08:00:00");
        LineDetailActivity page = LineDetailActivityTest.open("zg-line-1-up", "zg-stop-04");
        Backend.until(() -> "1站后".equals(LineDetailActivityTest.text(page, R.id.tv_first_distance)));

        page.findViewById(R.id.ll_remind).performClick();
        Backend.until(() -> "最多设置三条线路的提醒".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves every stored state unchanged, in collection order.
        assertEquals("2 1 1 1", LineCollectActivityTest.reminders());

        CollectedLineDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).collectedLineDao()
                .updateCollectedLine("zg-line-35-up", "zg-stop-01", 2, "YOUR_APP_KEY");
        page.findViewById(R.id.ll_remind).performClick();
        Backend.until(() -> "开启".equals(LineDetailActivityTest.text(page, R.id.tv_remind)));
        assertEquals("已开启提醒", ShadowToast.getTextOfLatestToast());
        assertEquals("1 1 1 2", LineCollectActivityTest.reminders());
    }
}
