/*
 * Checks the carbon-credit ranking screen for a logged-in user, reached through the app's scheme
 * URL. Three rides are added to the backend beside its data file's records. The test then waits
 * for the integral header and reads each of the three ranking tabs' adapters directly, joining
 * rank, masked phone and, on the first two tabs, integral into one comma-separated string. Last it
 * checks that the rules icon opens the web page and the details row opens CarbonDetailsActivity.
 */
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

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import app.common.SchemeRouter;
import app.ui.adapter.CardonRankAdapter;
import backend.Home;

@RunWith(RobolectricTestRunner.class)
public class CarbonCreditsActivityTest {
    @Test
    public void theRankingShowsMyIntegralAndEachTabsListAndOpensRulesAndDetails() throws Exception {
        Backend.start();
        Login.byPhone("13990000001");
        // rides of two users this week, and one of a year ago, beside the records of the data file
        DateTimeFormatter time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // Times use the pattern the backend stores; now() keeps these two rides inside the current
        // week, month and year.
        Home.credit("10002", 60, LocalDateTime.now().format(time));
        Home.credit("10001", 2, LocalDateTime.now().format(time));
        Home.credit("10001", 100, LocalDateTime.now().minusYears(1).format(time));
        // A routed start is recorded on the application, not on any activity, so the intent is
        // taken from the application's shadow.
        SchemeRouter.INSTANCE.handleUrl("zigong://start/app/CarbonCredits", false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CarbonCreditsActivity carbon = Robolectric.buildActivity(CarbonCreditsActivity.class, intent).setup().get();
        TextView integral = carbon.findViewById(R.id.tv_integral_value);
        Backend.until(() -> integral.getText().length() > 0);
        // The value arrives off the main thread, hence the wait for non-empty text; 153 is the
        // expected total from the data file plus the added rides.
        assertEquals("153", integral.getText().toString());

        ViewPager pages = carbon.findViewById(R.id.vp_content);
        // the week's and the month's ranking count this week's rides, the year's leaves last year's out
        String[] ranked = {"1 139****0002 60,2 139****0001 2", "1 139****0002 60,2 139****0001 2", "1 139****0002,2 139****0001"};
        for (int i = 0; i < 3; i++) {
            // With smoothScroll false the tab becomes current at once, so its page can be read as
            // child i right away.
            pages.setCurrentItem(i, false);
            RecyclerView list = pages.getChildAt(i).findViewById(R.id.rv_carbon);
            StringBuilder rows = new StringBuilder();
            for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
                Month entry = ((CardonRankAdapter) list.getAdapter()).getItem(row);
                // For example, rank 1 on tab 0 gives "1 139****0002 60"; on the year tab (i == 2)
                // the integral is left off.
                rows.append(row > 0 ? "," : "").append(entry.getRank()).append(' ').append(entry.getMobile()).append(i < 2 ? " " + entry.getIntegral() : "");
            }
            assertEquals(ranked[i], rows.toString());
        }

        carbon.findViewById(R.id.iv_score_rule).performClick();
        // The rules page opens through the router and is read from the application, while the
        // details page is started by the activity itself and read from its shadow.
        assertEquals(WebViewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        carbon.findViewById(R.id.ll_details).performClick();
        assertEquals(CarbonDetailsActivity.class.getName(), shadowOf(carbon).getNextStartedActivity().getComponent().getClassName());
    }
}
