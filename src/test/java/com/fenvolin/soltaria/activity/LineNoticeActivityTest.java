/*
 * Opens the line-notice list through the router for a line name and waits for the backend's
 * notices. It checks the first title and that tapping that row opens WebViewActivity at a file
 * under AppConfig.baseUrl. It then opens a line that has no notices and checks that only the empty
 * layout shows.
 */
package com.fenvolin.soltaria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvolin.soltaria.R;
import com.fenvolin.webview.WebViewActivity;
import com.fenvolin.zigongbus.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class LineNoticeActivityTest {
    @Test
    public void listsTheLinesNoticesNewestFirstAndOpensOneOrShowsTheEmptyView() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        LineNoticeActivity page = open(app, "1路");
        RecyclerView list = page.findViewById(R.id.rv_notice_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The backend holds two notices for 1路, and the rows are read only once both are in the
        // adapter.
        Backend.until(() -> adapter.getData().size() == 2);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("1路彩灯公园站临时迁移", title.getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web page URL is the configured base URL plus the notice file's relative path.
        assertEquals(AppConfig.baseUrl + "files/notice_1.html", web.getStringExtra("web_view_url"));

        LineNoticeActivity none = open(app, "35路");
        BaseQuickAdapter<?, ?> empty = (BaseQuickAdapter<?, ?>) ((RecyclerView) none.findViewById(R.id.rv_notice_list)).getAdapter();
        // A non-null notices value means the answer arrived even though it is empty, which an
        // adapter count alone could not tell.
        Backend.until(() -> none.getMViewModel().getNotices().getValue() != null);
        // BaseQuickAdapter counts its empty layout as one item when it has no data, hence 1 rather
        // than 0.
        assertEquals(1, empty.getItemCount());
        ArrayList<View> shown = new ArrayList<>();
        // findViewsWithText collects views whose text contains the phrase, and exactly one such
        // view must be in the empty layout.
        empty.getEmptyLayout().findViewsWithText(shown, "线路公告暂无数据", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    private static LineNoticeActivity open(Application app, String lineName) {
        ARouter.getInstance().build("/bus_live/LineNoticeActivity").withString("line_name", lineName).navigation();
        // Takes the intent the router just started so the page receives line_name as an extra.
        return Robolectric.buildActivity(LineNoticeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }
}
