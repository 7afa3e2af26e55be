/*
 * Robolectric tests of the home screen inside MainActivity against the test backend. The first
 * test checks each block filled from backend data and then pages the news list. The second checks
 * the error view and its retry, and the third checks that a gated grid tile sends a logged-out
 * user to LoginActivity. Each test starts the backend itself, since there is no shared setup.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.usercenter.ui.activity.LoginActivity;
import com.fenvolin.zigongbus.R;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.ui.activity.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.common.AppPrefs;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Test
    public void theFeedShowsTheBackendsBlocksAndLoadsMoreNews() throws Exception {
        Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView news = main.findViewById(R.id.rv_news);
        // Three conditions are awaited together because they come from separate requests that can
        // finish in any order: the first news page of 10, the stored mini-program list, and the
        // visible new-user strip.
        Backend.until(() -> news.getAdapter().getItemCount() == 10 && AppPrefs.instance.getUniAppInfoList() != null
                && main.findViewById(R.id.ll_new_user).getVisibility() == View.VISIBLE);
        assertEquals(2, ((Banner<?, ?>) main.findViewById(R.id.banner)).getRealCount());
        assertEquals(1, ((Banner<?, ?>) main.findViewById(R.id.banner2)).getRealCount());
        assertEquals(7, ((RecyclerView) main.findViewById(R.id.rv_home_gridView)).getAdapter().getItemCount());
        assertEquals(2, ((ViewFlipper) main.findViewById(R.id.vf_notice)).getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_image_ad3).getVisibility());
        assertEquals("18℃ 多云", ((TextView) main.findViewById(R.id.tv_wether)).getText().toString());
        // Each masked number is followed by four spaces, including the last, which is why the text
        // ends with trailing blanks.
        assertEquals("139****0002    139****0001    ", ((TextView) main.findViewById(R.id.tv_new_user)).getText().toString());
        // The home tab stores four mini-program entries from the backend.
        assertEquals(4, AppPrefs.instance.getUniAppInfoList().size());

        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        // The first load-more adds two items, taking the list from 10 to 12.
        refresh.autoLoadMore();
        Backend.until(() -> news.getAdapter().getItemCount() == 12);
        // Waiting for the layout to return to RefreshState.None means the second autoLoadMore
        // starts from an idle layout instead of overlapping the first load.
        Backend.until(() -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        // The second page brings nothing. The app shows this toast and the count stays at 12.
        Backend.until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, news.getAdapter().getItemCount());
    }

    @Test
    public void theErrorViewsRetryReloadsOnceTheBackendAnswers() throws Exception {
        Backend.start();
        // Starting and then stopping the backend makes the activity's first requests fail, so the
        // empty view appears.
        BackendServer.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View empty = main.findViewById(R.id.cl_empty);
        Backend.until(() -> empty.getVisibility() == View.VISIBLE);

        // The backend is back before the retry is clicked, so the reload succeeds and the empty
        // view hides.
        Backend.start();
        main.findViewById(R.id.tv_refresh).performClick();
        Backend.until(() -> empty.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.refresh_layout).getVisibility());
        assertEquals(10, ((RecyclerView) main.findViewById(R.id.rv_news)).getAdapter().getItemCount());
    }

    @Test
    public void aLoginGatedTileSendsALoggedOutUserToLogIn() throws Exception {
        Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.rv_home_gridView);
        // Requires more than three laid-out children as well as seven items, because getChildAt(3)
        // needs that child view to exist.
        Backend.until(() -> grid.getAdapter().getItemCount() == 7 && grid.getChildCount() > 3);
        grid.getChildAt(3).performClick();
        // No login happens in this test, so the tile click must start LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
