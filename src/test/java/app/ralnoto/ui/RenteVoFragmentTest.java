/*
 * Drives the trip planning tab of MainActivity on a fake backend and fake location: the start
 * field fills from the current place, a destination comes from the search list, the saved history,
 * a common address or the PICK_LOCATION channel, and the result list is checked under each
 * strategy. The static helpers find the plan fragment by tag, its start and end fields and a
 * snapshot of its plan list, and keep the last opened screen in screen so @After can destroy it
 * and put the device location back. Before each test the user is logged out and the plan history
 * database emptied.
 */
package app.ralnoto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.fenvolin.basemodule.network.ApiClient;
import com.fenvolin.ralnoto.R;
import com.fenvolin.ralnoto.activity.MapLocationPickActivity;
import com.fenvolin.ralnoto.activity.RenteVoDetailActivity;
import com.fenvolin.ralnoto.db.PlanHistoryDatabase;
import com.fenvolin.ralnoto.model.RenteVoInfo;
import com.fenvolin.ralnoto.model.TravelHistory;
import com.fenvolin.ralnoto.viewmodel.CommonlyAddressEditViewModel;
import com.fenvolin.ralnoto.viewmodel.RenteVoDetailViewModel;
import com.fenvolin.soltaria.model.CommonlyAddress;
import com.fenvolin.usercenter.ui.activity.LoginActivity;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Login;
import com.fenvolin.zigongbus.testing.Permissions;
import com.fenvolin.zigongbus.ui.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.bus.plan.dao.TravelHistoryDao;
import app.location.UserSession;
import app.ralnoto.api.RenteVoApi;
import app.rentevo.adapter.RenteVoResultAdapter;
import app.util.activity.LiveDataBus;
import backend.City;

@RunWith(RobolectricTestRunner.class)
public class RenteVoFragmentTest {
    static ActivityController<MainActivity> screen;

    @Test
    public void plansFromTheCurrentPlaceInTheOrderOfEachStrategyAndKeepsThePlanInTheHistory() throws Exception {
        Backend.start();
        MainActivity main = openTab();
        // first show: the location permission, then the current place as the start
        Permissions.grantAfterRationale(main, main.getString(R.string.privacy_location_line_plan));
        RenteVoFragment plan = planFragment(main);
        EditText start = field(plan, 0);
        EditText end = field(plan, 1);
        // The start field is empty until the location arrives, so the test waits for any text
        // before checking the name.
        Backend.until(() -> start.getText().length() > 0);
        assertEquals("东方广场", start.getText().toString());

        end.requestFocus();
        // Focusing the end field shows the place search fragment; typing waits for it to be
        // visible.
        Backend.until(() -> plan.getPoiSearchFragment().isVisible());
        end.setText("医院");
        RecyclerView places = plan.getPoiSearchFragment().getMBinding().historyRecyclerView;
        Backend.until(() -> places.getAdapter().getItemCount() > 0);
        // Picking the first found place fills the end field and starts planning; the wait covers
        // both the result fragment showing and plans arriving.
        places.findViewHolderForAdapterPosition(0).itemView.performClick();
        Backend.until(() -> plan.getResultFragment().isVisible() && !plans(plan).isEmpty());
        assertEquals("自贡市第一人民医院", end.getText().toString());

        List<RenteVoInfo> quickest = plans(plan);
        assertTrue(quickest.size() > 1);
        // Under the default strategy the plans come in rising duration: each is no longer than the
        // next.
        for (int i = 1; i < quickest.size(); i++) {
            assertTrue(quickest.get(i - 1).getDuration() <= quickest.get(i).getDuration());
        }
        ViewGroup strategies = plan.getResultFragment().getMBinding().llIndicator;
        // The shown value is kept so the wait can tell, by identity, when the answer for the new
        // strategy has replaced it.
        Object shown = plan.getMViewModel().getBusLinesData().getValue();
        // Indicator child 2 is the least-walk strategy, checked by rising walk distance; child 3
        // below is fewest changes, checked by step count.
        strategies.getChildAt(2).performClick();
        Backend.until(() -> plan.getMViewModel().getBusLinesData().getValue() != shown);
        List<RenteVoInfo> leastWalk = plans(plan);
        // quickest is a copy taken before the switch, so its first plan can still be compared with
        // the new first plan.
        assertTrue(leastWalk.get(0).getWalkDistance() < quickest.get(0).getWalkDistance());
        for (int i = 1; i < leastWalk.size(); i++) {
            assertTrue(leastWalk.get(i - 1).getWalkDistance() <= leastWalk.get(i).getWalkDistance());
        }
        Object shown2 = plan.getMViewModel().getBusLinesData().getValue();
        strategies.getChildAt(3).performClick();
        Backend.until(() -> plan.getMViewModel().getBusLinesData().getValue() != shown2);
        List<RenteVoInfo> fewestChanges = plans(plan);
        for (int i = 1; i < fewestChanges.size(); i++) {
            assertTrue(fewestChanges.get(i - 1).getSteps().size() <= fewestChanges.get(i).getSteps().size());
        }

        Object shown3 = plan.getMViewModel().getBusLinesData().getValue();
        // Header child 2 swaps the two places: the fields trade names and a new plan is made.
        plan.getMBinding().headerView.getChildAt(2).performClick();
        Backend.until(() -> plan.getMViewModel().getBusLinesData().getValue() != shown3 && !plans(plan).isEmpty());
        assertEquals("自贡市第一人民医院", start.getText().toString());
        assertEquals("东方广场", end.getText().toString());

        main.onBackPressed();
        RecyclerView history = plan.getHomeFragment().getMBinding().renteVoRecyclerView;
        // Two trips were planned, the original and the swapped one, and switching strategies added
        // none; the original sits at position 1, below the swapped trip.
        Backend.until(() -> history.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, history.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = history.findViewHolderForAdapterPosition(1);
        assertEquals("东方广场", ((TextView) row.itemView.findViewById(R.id.address_start)).getText().toString());
        assertEquals("自贡市第一人民医院", ((TextView) row.itemView.findViewById(R.id.address_end)).getText().toString());
    }

    @Test
    public void aPlanOpensItsDetailWithThePathTheStepsAndTheBusComingToTheBoardingStop() throws Exception {
        Backend.start();
        // two buses come to 1路's stop 4 (彩灯公园) on its way back: one at stop 2, the nearer one before stop 3
        City.move("川C10105", -4.5);
        RenteVoFragment plan = planFragment(openTabLocated());
        // Setting PICK_LOCATION with a place takes it as the destination and plans from the
        // located start.
        LiveDataBus.getInstance().getChannel("PICK_LOCATION", PoiItem.class)
                .setValue(new PoiItem("zg-poi-02", new LatLonPoint(29.3870, 104.8215), "自贡恐龙博物馆", "大山铺镇"));
        // Waits for the second plan's row to be laid out before tapping it.
        Backend.until(() -> plan.getResultFragment().getMBinding().rvPlanList.findViewHolderForAdapterPosition(1) != null);
        plan.getResultFragment().getMBinding().rvPlanList.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The detail screen is built from the intent the tap started, since Robolectric records a
        // started activity without creating it.
        RenteVoDetailActivity detail = Robolectric.buildActivity(RenteVoDetailActivity.class, Backend.nextStartedActivity()).setup().get();
        ViewPager cards = detail.findViewById(R.id.vp_plan_list);
        RecyclerView steps = detail.findViewById(R.id.rv_plan_step_list);
        // The first step's live bus text shows the nearer of the two buses from the comment above,
        // one stop out.
        Backend.until(() -> "最近一辆还有1站".equals(text(steps, 0, R.id.tv_live_bus)));
        assertEquals(2, cards.getAdapter().getCount());
        // Two plans give two cards, and the pager opens on the tapped one at index 1.
        assertEquals(1, cards.getCurrentItem());
        assertEquals("步行613米", text(steps, 0, R.id.tv_walk));
        assertEquals("1路", text(steps, 0, R.id.tv_step_name));
        assertEquals("彩灯公园 → 五星街 (2站)", text(steps, 0, R.id.tv_step_desc));
        assertEquals("35路", text(steps, 1, R.id.tv_step_name));
        assertEquals("暂无实时公交", text(steps, 1, R.id.tv_live_bus));
        RenteVoDetailViewModel model = detail.getMViewModel();
        // The map overlay draws the raw path of the plan on the current card.
        assertEquals(plans(plan).get(1).getOriginalData(), model.getBusrouteOverlay().busPath);

        cards.setCurrentItem(0);
        // Turning to card 0 reloads the steps for its plan, led by 2路 with a bus two stops out,
        // and redraws the overlay.
        Backend.until(() -> "2路".equals(text(steps, 0, R.id.tv_step_name)) && "最近一辆还有2站".equals(text(steps, 0, R.id.tv_live_bus)));
        assertEquals(plans(plan).get(0).getOriginalData(), model.getBusrouteOverlay().busPath);
        steps.scrollToPosition(2);
        // Row 2 may be off screen, so the list is scrolled there and the test waits for its
        // holder.
        Backend.until(() -> steps.findViewHolderForAdapterPosition(2) != null);
        assertEquals("到达 自贡恐龙博物馆", text(steps, 2, R.id.tv_step_desc));
    }

    static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // Returns null while the row is not laid out, so Backend.until can poll it without a
        // NullPointerException.
        return row == null ? null : ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void thePoiSearchAsksALoggedOutUserToLogInForCommonAddressesAndKeepsPickedPlacesUntilCleared() throws Exception {
        Backend.start();
        RenteVoFragment plan = planFragment(openTabLocated());
        EditText end = field(plan, 1);
        end.requestFocus();
        Backend.until(() -> plan.getPoiSearchFragment().isVisible());
        plan.getPoiSearchFragment().getMBinding().pickAddressBinding.commonlyAddressLayout.performClick();
        // Common addresses need a login, so a logged-out tap opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), Backend.nextStartedActivity().getComponent().getClassName());
        end.setText("医院");
        RecyclerView places = plan.getPoiSearchFragment().getMBinding().historyRecyclerView;
        Backend.until(() -> places.findViewHolderForAdapterPosition(0) != null);
        // a found place shows how far it is
        assertEquals("1.4km", ((TextView) places.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_go_here)).getText().toString());
        places.findViewHolderForAdapterPosition(0).itemView.performClick();
        Backend.until(() -> plan.getResultFragment().isVisible());

        field(plan, 0).requestFocus();
        // Focusing the start field reopens the search with the place just picked and one more row,
        // two in all.
        Backend.until(() -> plan.getPoiSearchFragment().isVisible() && places.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder picked = places.findViewHolderForAdapterPosition(0);
        assertEquals("自贡市第一人民医院", ((TextView) picked.itemView.findViewById(R.id.tv_title)).getText().toString());
        // A picked place's row offers "到这去" where a found place showed its distance.
        assertEquals("到这去", ((TextView) picked.itemView.findViewById(R.id.tv_go_here)).getText().toString());
        ((ViewGroup) places.findViewHolderForAdapterPosition(1).itemView).getChildAt(0).performClick();
        Backend.until(() -> places.getAdapter().getItemCount() == 0);
    }

    @Test
    public void twoPlacesThatNoLineConnectsShowTheNoRouteState() throws Exception {
        Backend.start();
        // Moves the device to a place that no line connects with the museum below.
        AMapLocationClient.deviceLatitude = 29.20;
        AMapLocationClient.deviceLongitude = 104.60;
        RenteVoFragment plan = planFragment(openTabLocated());
        // the search sheet's "go here"
        LiveDataBus.getInstance().getChannel("PICK_LOCATION", PoiItem.class)
                .setValue(new PoiItem("zg-poi-02", new LatLonPoint(29.3870, 104.8215), "自贡恐龙博物馆", "大山铺镇"));
        Backend.until(() -> "暂时无法规划出具体的线路方案".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(plan.getResultFragment().isVisible());
        assertEquals("自贡恐龙博物馆", field(plan, 1).getText().toString());
        // The failed plan still shows the result fragment, with the destination filled, no plans
        // and nothing saved to the history.
        assertEquals(0, plans(plan).size());
        assertEquals(0, PlanHistoryDatabase.Companion.getDatabase(plan.requireContext()).travelHistoryDao().getAll().size());
    }

    @Test
    public void aTappedHistoryReplansTheHistoryFoldsToThreeAndMyPlaceReplansToTheCurrentPlaceUnderTheChosenStrategy() throws Exception {
        Backend.start();
        TravelHistoryDao dao = PlanHistoryDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).travelHistoryDao();
        String[][] trips = {{"自贡站", "29.3225", "104.7470"}, {"南湖公园", "29.3300", "104.7910"}, {"贡井客运站", "29.3465", "104.7145"}, {"自贡恐龙博物馆", "29.3870", "104.8215"}};
        // Four trips from one start, with last query times 1000 to 1003, so the museum trip at
        // 1003 is the newest and is shown first.
        for (int i = 0; i < trips.length; i++) {
            TravelHistory trip = new TravelHistory();
            trip.setStartPosition("自贡彩灯公园");
            trip.setStartLat(29.3450);
            trip.setStartLng(104.7805);
            trip.setEndPosition(trips[i][0]);
            trip.setEndLat(Double.parseDouble(trips[i][1]));
            trip.setEndLng(Double.parseDouble(trips[i][2]));
            trip.setLastQueryTimes(1000 + i);
            dao.insert(trip);
        }
        RenteVoFragment plan = planFragment(openTabLocated());
        RenteVoHomeFragment home = plan.getHomeFragment();
        RecyclerView history = home.getMBinding().renteVoRecyclerView;
        Backend.until(() -> history.findViewHolderForAdapterPosition(0) != null);
        // Only three of the four show until the subtitle is tapped.
        assertEquals(3, history.getAdapter().getItemCount());
        assertEquals("展开更多", home.getMBinding().subtitleText.getText().toString());
        home.getMBinding().subtitleText.performClick();
        Backend.until(() -> history.getAdapter().getItemCount() == 4 && "只看前三条".contentEquals(home.getMBinding().subtitleText.getText()));
        long clicked = SystemClock.elapsedRealtime();
        // Waits past half a second so the second tap on the subtitle is not taken for a double
        // tap.
        Backend.until(() -> SystemClock.elapsedRealtime() > clicked + 500);
        home.getMBinding().subtitleText.performClick();
        Backend.until(() -> history.getAdapter().getItemCount() == 3);

        Backend.until(() -> history.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is the museum trip, which replans with its stored start and end.
        history.findViewHolderForAdapterPosition(0).itemView.performClick();
        Backend.until(() -> plan.getResultFragment().isVisible() && !plans(plan).isEmpty());
        assertEquals("自贡彩灯公园", field(plan, 0).getText().toString());
        assertEquals("自贡恐龙博物馆", field(plan, 1).getText().toString());
        assertEquals("2路", plans(plan).get(0).getSteps().get(0).getStepName());

        // 换乘少 chosen, then 我的位置 on the home after the user moved: fewest changes first
        Object quickest = plan.getMViewModel().getBusLinesData().getValue();
        // Indicator child 3 chooses fewest changes; the back press then returns to the home with
        // that choice kept.
        plan.getResultFragment().getMBinding().llIndicator.getChildAt(3).performClick();
        Backend.until(() -> plan.getMViewModel().getBusLinesData().getValue() != quickest);
        screen.get().onBackPressed();
        // The device moves before the right panel is tapped; the plan then made has 四川轻化工大学 as its
        // end and still puts fewer steps first.
        AMapLocationClient.deviceLatitude = 29.351;
        AMapLocationClient.deviceLongitude = 104.806;
        Object shown = plan.getMViewModel().getBusLinesData().getValue();
        home.getMBinding().rightPanel.performClick();
        Backend.until(() -> plan.getMViewModel().getBusLinesData().getValue() != shown && plan.getResultFragment().isVisible());
        assertEquals("四川轻化工大学", field(plan, 1).getText().toString());
        assertTrue(plans(plan).get(0).getSteps().size() < plans(plan).get(1).getSteps().size());
    }

    @Test
    public void theHomeShortcutsAskALoggedOutUserToLogInAndPickTheDestinationOnTheMap() throws Exception {
        Backend.start();
        MainActivity main = openTabLocated();
        RenteVoHomeFragment home = planFragment(main).getHomeFragment();
        home.getMBinding().titleText.performClick();
        assertEquals(LoginActivity.class.getName(), Backend.nextStartedActivity().getComponent().getClassName());
        home.getMBinding().address1.getRoot().performClick();
        assertEquals(LoginActivity.class.getName(), Backend.nextStartedActivity().getComponent().getClassName());

        home.getMBinding().leftPanel.performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MapLocationPickActivity.class.getName(), pick.getComponent().getClassName());
        // The left panel opens the map picker for a result, with pick type 2.
        assertEquals(2, pick.getIntExtra("map_location_pick_type", 0));
    }

    @Test
    public void aSavedCommonAddressOnTheHomeBecomesTheDestination() throws Exception {
        Backend.start();
        Login.byPhone("13800000011");
        CommonlyAddress address = new CommonlyAddress();
        address.setLabelText("家");
        address.setLocationName("自贡恐龙博物馆");
        address.setLocationDetail("大山铺镇");
        address.setLatitudeInfo("29.3870");
        address.setLongitudeInfo("104.8215");
        // The address gets the common attributes before it is saved, and blockingFirst waits for
        // the save so the home can load it.
        new CommonlyAddressEditViewModel(RuntimeEnvironment.getApplication()).fillCommonAttributes(address);
        ApiClient.Companion.getInstance().createRetrofit(RenteVoApi.class).saveOftenUseLocation(address).blockingFirst();

        RenteVoFragment plan = planFragment(openTabLocated());
        TextView label = plan.getHomeFragment().getMBinding().address1.getRoot().findViewById(R.id.tv_label);
        // The home shows the saved label once its addresses load.
        Backend.until(() -> "家".contentEquals(label.getText()));
        plan.getHomeFragment().getMBinding().address1.getRoot().performClick();
        Backend.until(() -> plan.getResultFragment().isVisible() && !plans(plan).isEmpty());
        assertEquals("自贡恐龙博物馆", field(plan, 1).getText().toString());
    }

    @Test
    public void theTabRecreatedKeepsOneOfEachOfItsScreens() throws Exception {
        Backend.start();
        openTabLocated();
        screen.recreate();
        // After recreation the plan fragment holds exactly three child fragments, not a second set
        // beside the restored ones.
        assertEquals(3, planFragment(screen.get()).getChildFragmentManager().getFragments().size());
    }

    @Before
    public void clearTheHistory() {
        UserSession.instance.logout();
        // Each test starts logged out with no plan history, which the history counts and login
        // prompts depend on.
        PlanHistoryDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables();
    }

    @After
    public void closeTheScreenAndPutTheDeviceBack() {
        // the router's channels outlive a test: a screen left open would answer the next test's
        screen.pause().stop().destroy();
        // Tests move the device; this puts it back at the location the others expect.
        AMapLocationClient.deviceLatitude = 29.339;
        AMapLocationClient.deviceLongitude = 104.779;
    }

    /** The tab opened by a user who has granted the location permission before. */
    static MainActivity openTabLocated() throws Exception {
        // Granting both location permissions up front skips the rationale, and the wait lasts
        // until the plan view model has a start location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = openTab();
        Backend.until(() -> planFragment(main).getMViewModel().getStartLocation().getValue() != null);
        return main;
    }

    static MainActivity openTab() {
        // taps within half a second of the device's start are taken for a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HashMap<String, Object> params = new HashMap<>();
        // navTabPosition 1 in route_params_map opens MainActivity on the plan tab, which
        // planFragment finds by tag f1.
        params.put("navTabPosition", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("route_params_map", params);
        screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return screen.get();
    }

    static RenteVoFragment planFragment(MainActivity main) {
        return (RenteVoFragment) main.getSupportFragmentManager().findFragmentByTag("f1");
    }

    static EditText field(RenteVoFragment plan, int index) {
        // Header child 1 is a group holding the start field at index 0 and the end field at index
        // 1.
        return (EditText) ((ViewGroup) plan.getMBinding().headerView.getChildAt(1)).getChildAt(index);
    }

    static List<RenteVoInfo> plans(RenteVoFragment plan) {
        // Copies the adapter's data at this moment, so a list taken before a strategy switch keeps
        // its old plans for comparison.
        return new ArrayList<>(((RenteVoResultAdapter) plan.getResultFragment().getMBinding().rvPlanList.getAdapter()).getData());
    }
}
