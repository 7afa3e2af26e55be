/*
 * Checks the carbon-credit details list for a logged-in user. The current month first shows the
 * adapter's empty view. A month picked in the time dialog then loads its records ten at a time,
 * and a load-more brings the rest. Each step waits on the adapter or the refresh layout, because
 * the pages arrive off the main thread.
 */
package com.fenvolin.zigongbus.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvolin.zigongbus.R;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Login;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class CarbonDetailsActivityTest {
    @Test
    public void anEmptyMonthShowsTheEmptyViewAndAPickedMonthItsRecordsPaged() throws Exception {
        Backend.start();
        Login.byPhone("13990000001");
        CarbonDetailsActivity details = Robolectric.buildActivity(CarbonDetailsActivity.class).setup().get();
        RecyclerView list = details.findViewById(R.id.rv_carbon);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        SmartRefreshLayout refresh = details.findViewById(R.id.refresh_layout);
        // Waiting for the first refresh to end comes first; only then does a single child mean the
        // empty view rather than one record.
        Backend.until(() -> !refresh.isRefreshing());
        Backend.until(() -> list.getChildCount() == 1);
        assertEquals(true, adapter.hasEmptyView());
        assertEquals("积分明细暂无数据", ((TextView) list.findViewById(R.id.tv_retry)).getText().toString());

        details.findViewById(R.id.tv_time_select).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker is reached by position: in the first content child, child 1 holds the two
        // wheels and child 0 the header, whose child 2 confirms.
        ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The month wheel's value 10 shows as month 11 in the label, so that wheel counts from
        // zero.
        ViewGroup wheels = (ViewGroup) content.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(2026);
        ((NumberPicker) wheels.getChildAt(1)).setValue(10);
        ((ViewGroup) content.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("2026-11", ((TextView) details.findViewById(R.id.tv_time_select)).getText().toString());
        // The first page holds ten records; load-more then adds the month's remaining two, for
        // twelve in all.
        Backend.until(() -> adapter.getData().size() == 10 && list.getChildCount() > 0);
        assertEquals("2026-11-12 08:22:00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_create_time)).getText().toString());
        refresh.autoLoadMore();
        Backend.until(() -> adapter.getData().size() == 12);
    }
}
