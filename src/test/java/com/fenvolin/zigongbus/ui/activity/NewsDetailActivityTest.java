/*
 * Checks that tapping the first news item on the main screen opens NewsDetailActivity with the
 * item's title, source, date, content and image. An item whose updateTime is null must show an
 * empty time rather than fail.
 */
package com.fenvolin.zigongbus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.basemodule.model.ConfigBlock;
import com.fenvolin.zigongbus.R;
import com.fenvolin.zigongbus.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.TimeUtils;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
    @Test
    public void aNewsItemOpensItsArticle() throws Exception {
        Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView news = main.findViewById(R.id.rv_news);
        // News loads from the backend after setup, so wait for the first row.
        Backend.until(() -> news.getChildCount() > 0);
        news.getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());

        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        assertEquals("春运期间公交线路调整公告", text(detail, R.id.tv_title_detail));
        assertEquals("自贡公交集团", text(detail, R.id.tv_from_detail));
        // The expected date comes from the app's own TimeUtils and the item's millisecond time, so
        // the check follows the machine's time zone as the screen does.
        assertEquals(TimeUtils.formatDate(1764547200000L, "yyyy-MM-dd"), text(detail, R.id.tv_time_detail));
        assertEquals("春运期间公交线路调整公告。详情请关注自贡公交官方发布，感谢广大市民的理解与支持。", text(detail, R.id.tv_content_detail));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_thd_detail).getVisibility());

        // An item without an update time opens with the time left out.
        ConfigBlock undated = (ConfigBlock) intent.getSerializableExtra("news_detail");
        undated.updateTime = null;
        detail = Robolectric.buildActivity(NewsDetailActivity.class, new Intent(intent).putExtra("news_detail", undated)).setup().get();
        assertEquals("春运期间公交线路调整公告", text(detail, R.id.tv_title_detail));
        assertEquals("", text(detail, R.id.tv_time_detail));
    }

    /**
     * Reads a TextView's text by id.
     */
    private static String text(NewsDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
