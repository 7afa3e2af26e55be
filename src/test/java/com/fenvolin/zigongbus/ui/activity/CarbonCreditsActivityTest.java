package com.fenvolin.zigongbus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvolin.basemodule.model.Month;
import com.fenvolin.webview.WebViewActivity;
import com.fenvolin.zigongbus.R;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.SchemeRouter;
import app.ui.adapter.CardonRankAdapter;

@RunWith(RobolectricTestRunner.class)
public class CarbonCreditsActivityTest {
    @Test
    public void theRankingShowsMyIntegralAndEachTabsListAndOpensRulesAndDetails() throws Exception {
        Backend.start();
        Login.byPhone("13990000001");
        SchemeRouter.INSTANCE.handleUrl("zigong://start/app/CarbonCredits", false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CarbonCreditsActivity carbon = Robolectric.buildActivity(CarbonCreditsActivity.class, intent).setup().get();
        TextView integral = carbon.findViewById(R.id.tv_integral_value);
        Backend.until(() -> integral.getText().length() > 0);
        assertEquals("51", integral.getText().toString());

        ViewPager pages = carbon.findViewById(R.id.vp_content);
        String[] top = {"1 150****5432 30", "1 139****5678 52", "1 139****0001 402"};
        int[] sizes = {4, 3, 5};
        for (int i = 0; i < 3; i++) {
            pages.setCurrentItem(i, false);
            RecyclerView list = pages.getChildAt(i).findViewById(R.id.rv_carbon);
            Month first = ((CardonRankAdapter) list.getAdapter()).getItem(0);
            assertEquals(sizes[i], list.getAdapter().getItemCount());
            assertEquals(top[i], first.getRank() + " " + first.getMobile() + " " + first.getIntegral());
        }

        carbon.findViewById(R.id.iv_score_rule).performClick();
        assertEquals(WebViewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        carbon.findViewById(R.id.ll_details).performClick();
        assertEquals(CarbonDetailsActivity.class.getName(), shadowOf(carbon).getNextStartedActivity().getComponent().getClassName());
    }
}
