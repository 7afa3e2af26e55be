/*
 * Checks bus-number search opened through its scheme URL. Typing into the field is enough to
 * update the list, with no search button pressed. Tapping a found bus opens its line with the bus
 * id, and text matching nothing leaves only the empty view. rows lays the list out and reads each
 * visible child's plate, or the empty view's text.
 */
package com.fenvolin.soltaria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.soltaria.R;
import com.fenvolin.zigongbus.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.SchemeRouter;

@RunWith(RobolectricTestRunner.class)
public class SearchCarNoActivityTest {
    @Test
    public void findsTheBusesWhoseNumberHoldsTheTextOpensOnesLineAndShowsNoneFound() throws Exception {
        Backend.start();
        SchemeRouter.INSTANCE.handleUrl("zigong://start/native/busNoSearch", false);
        SearchCarNoActivity page = Robolectric.buildActivity(SearchCarNoActivity.class, Backend.nextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_list);
        EditText search = page.findViewById(R.id.et_search);
        search.setText("C102");
        // Both buses whose plate contains the typed text are listed.
        Backend.until(() -> "川C10201,川C10202".equals(rows(list)));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent line = Backend.nextStartedActivity();
        assertEquals(LineDetailActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("zg-line-2-down", line.getStringExtra("line_id"));
        // The line page also receives the bus's plate so it can pick that bus out.
        assertEquals("川C10202", line.getStringExtra("bus_id"));

        search.setText("C109");
        // With nothing found, the list holds only the empty view, read through its retry text.
        Backend.until(() -> "请输入车辆编号".equals(rows(list)));
    }

    /** The plates listed, or the empty view's text. */
    private static String rows(RecyclerView list) {
        // Layout at 1080x1920 followed by an idle makes the list's children match the current data
        // before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_car_no);
            // A child without a plate view is taken to be the empty view; a child with neither
            // view would throw a NullPointerException.
            if (text == null) {
                text = list.getChildAt(i).findViewById(R.id.tv_retry);
            }
            rows.append(i > 0 ? "," : "").append(text.getText());
        }
        return rows.toString();
    }
}
