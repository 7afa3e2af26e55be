/*
 * Drives the search sheet opened from the home tab of MainActivity on a fake backend: a keyword
 * fills a list of line, place and station sections, each row opens its screen or hands a place to
 * the plan tab, a logged-in user's saved addresses lead the sheet, and an empty field shows the
 * stored history. open() brings the sheet up through the location rationale, the static helpers
 * read rows by scrolling them into view, and @After destroys the screen each test opened.
 */
package app.soltaria.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvolin.basemodule.network.ApiClient;
import com.fenvolin.ralnoto.activity.CommonlyAddressActivity;
import com.fenvolin.ralnoto.activity.MapLocationPickActivity;
import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.activity.LineDetailActivity;
import com.fenvolin.soltaria.activity.StationDetailActivity;
import com.fenvolin.soltaria.db.SearchHistoryDatabase;
import com.fenvolin.soltaria.model.CommonlyAddress;
import com.fenvolin.soltaria.model.SearchHistory;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.usercenter.ui.activity.LoginActivity;
import com.fenvolin.zigongbus.testing.Login;
import com.fenvolin.zigongbus.testing.Permissions;
import com.fenvolin.zigongbus.ui.activity.MainActivity;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.line.dao.SearchHistoryDao;
import app.location.UserSession;
import app.ralnoto.api.RenteVoApi;
import app.soltaria.adapter.SearchHistoryAdapter;
import app.util.activity.LiveDataBus;
import io.reactivex.rxjava3.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    private static ActivityController<MainActivity> screen;

    @After
    public void closeTheScreen() {
        // LiveDataBus's channels outlive a test: a sheet left open would answer the next test's pick
        screen.pause().stop().destroy();
    }

    @Test
    public void aKeywordFindsLinesPlacesAndStationsAndEachOpensItsScreen() throws Exception {
        Backend.start();
        SearchFragment sheet = open();
        // a logged-out user has no home or company
        Backend.until(() -> sheet.getView().findViewById(R.id.ll_home).getVisibility() == View.GONE);
        RecyclerView list = type(sheet, "公园");
        // Twelve rows for "公园": lines, places and stations under their headings, with "" marking
        // dividers; the places show three of the four the server found.
        Backend.until(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(List.of("", "线路", "1路", "1路", "地点", "自贡彩灯公园", "南湖公园", "彩灯公园(公交站)", "", "站点", "彩灯公园", "南湖公园"),
                rows(list));
        // Row 3's subtitle joins two station names with a dash.
        assertEquals("南湖公园 - 汽车客运总站", text(row(list, 3), R.id.tv_sub_title));
        assertEquals(R.drawable.icon_search_line, icon(row(list, 3)));
        assertEquals(R.drawable.icon_search_station, icon(row(list, 10)));

        // "more" shows one section whole, back folds it again
        row(list, 4).findViewById(R.id.tv_more).performClick();
        assertEquals(List.of("地点", "自贡彩灯公园", "南湖公园", "彩灯公园(公交站)", "南湖公园(公交站)"), rows(list));
        // The back key goes to the sheet's dialog, as a hardware back press would.
        sheet.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(12, list.getAdapter().getItemCount());

        // A line row opens the line page with its line id; a station row, row 11, opens the
        // station page with its station id.
        row(list, 2).performClick();
        Intent line = Backend.nextStartedActivity();
        assertEquals(LineDetailActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("zg-line-1-up", line.getStringExtra("line_id"));
        row(list, 11).performClick();
        Intent station = Backend.nextStartedActivity();
        assertEquals(StationDetailActivity.class.getName(), station.getComponent().getClassName());
        assertEquals("zg-stop-07", station.getStringExtra("station_id"));
        // A place row opens the map picker with type 2 and the place as a JSON PoiItem in the
        // result extra.
        row(list, 5).performClick();
        Intent place = Backend.nextStartedActivity();
        assertEquals(MapLocationPickActivity.class.getName(), place.getComponent().getClassName());
        assertEquals(2, place.getIntExtra("map_location_pick_type", 0));
        assertEquals("自贡彩灯公园", new Gson().fromJson(place.getStringExtra("map_location_pick_result"), PoiItem.class).getTitle());

        // "go here" hands the station to trip planning
        row(list, 11).findViewById(R.id.ll_go_here).performClick();
        // The plan tab is opened at navTabPosition 1, the station goes out on PICK_LOCATION, and
        // the sheet closes.
        assertEquals(1, ((Map<?, ?>) Backend.nextStartedActivity().getSerializableExtra("route_params_map")).get("navTabPosition"));
        assertEquals("南湖公园", LiveDataBus.getInstance().getChannel("PICK_LOCATION", PoiItem.class).getValue().getTitle());
        assertFalse(sheet.getDialog().isShowing());
    }

    @Test
    public void aLoggedInUsersHomeAndCompanyAreTheFirstCommonlyUsedAddressesAndATapPicksOne() throws Exception {
        Backend.start();
        Login.byPhone("13800000007");
        RenteVoApi api = ApiClient.Companion.getInstance().createRetrofit(RenteVoApi.class);
        // The CommonlyAddress arguments take longitude before latitude, as the 29.3581 read back
        // as latitude below shows.
        api.saveOftenUseLocation(new CommonlyAddress(0, "自贡汽车客运总站", "104.7612", "29.3581", "自贡市", "0813", "汇西路", "家", "0")).blockingFirst();
        api.saveOftenUseLocation(new CommonlyAddress(0, "四川轻化工大学", "104.8035", "29.3318", "自贡市", "0813", "汇兴路学苑街180号", "公司", "0")).blockingFirst();
        SearchFragment sheet = open();
        View home = sheet.getView().findViewById(R.id.ll_home);
        // Waits for the company's detail to show, then checks the home row.
        Backend.until(() -> "汇兴路学苑街180号".equals(text(sheet.getView(), R.id.tv_company_detail)));
        assertEquals("家", text(home, R.id.tv_home_label));
        assertEquals("汇西路", text(home, R.id.tv_home_detail));
        sheet.getView().findViewById(R.id.ll_other).performClick();
        assertEquals(CommonlyAddressActivity.class.getName(), Backend.nextStartedActivity().getComponent().getClassName());

        home.performClick();
        // Tapping home opens the plan tab and puts the home address on PICK_LOCATION, latitude
        // intact.
        assertEquals(1, ((Map<?, ?>) Backend.nextStartedActivity().getSerializableExtra("route_params_map")).get("navTabPosition"));
        PoiItem picked = LiveDataBus.getInstance().getChannel("PICK_LOCATION", PoiItem.class).getValue();
        assertEquals("自贡汽车客运总站", picked.getTitle());
        assertEquals(29.3581, picked.getLatLonPoint().getLatitude(), 1e-9);
        assertFalse(sheet.getDialog().isShowing());
    }

    @Test
    public void aLoggedOutTapOnAnAddressOpensOneLoginScreenAfterAnEarlierLoginAndOnlyTheNextLoginGoesOn() throws Exception {
        Backend.start();
        Login.byPhone("13800000008");
        UserSession.instance.logout();
        SearchFragment sheet = open();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        sheet.getView().findViewById(R.id.ll_other).performClick();
        assertEquals(LoginActivity.class.getName(), Backend.nextStartedActivity().getComponent().getClassName());
        Backend.idle(1000);
        // One second later no second login screen has started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Login.byPhone("13800000008");
        // The login that follows resumes the tap and opens the address screen.
        assertEquals(CommonlyAddressActivity.class.getName(), Backend.nextStartedActivity().getComponent().getClassName());
        UserSession.instance.logout();
        Login.byPhone("13800000008");
        Backend.idle(1000);
        // The earlier tap was used once: another login opens nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void laterKeystrokesNarrowTheServersAnswerUntilNothingMatchesAndAnEmptyFieldShowsTheHistory() throws Exception {
        Backend.start();
        SearchFragment sheet = open();
        RecyclerView list = type(sheet, "1");
        // Eight rows for "1": a divider, the line section and a place section with three places.
        Backend.until(() -> list.getAdapter().getItemCount() == 8);
        assertEquals(List.of("", "线路", "1路", "1路", "地点", "自贡彩灯公园", "自贡市盐业历史博物馆", "四川轻化工大学"), rows(list));
        type(sheet, "1路");
        // Longer keywords narrow the list: "1路" leaves the line section alone, and "1路公" ends with
        // the no-result empty view.
        Backend.until(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(List.of("线路", "1路", "1路"), rows(list));
        type(sheet, "1路公");
        Backend.until(() -> "未找到相关结果".equals(emptyView(list)));

        sheet.getView().findViewById(R.id.iv_clear).performClick();
        // Clearing the field swaps the list's adapter for the history adapter.
        assertTrue(list.getAdapter() instanceof SearchHistoryAdapter);

        // keystrokes cleared before their answer came leave nothing behind for the next keyword
        type(sheet, "1");
        type(sheet, "1路公");
        sheet.getView().findViewById(R.id.iv_clear).performClick();
        type(sheet, "南湖");
        Backend.until(() -> list.getAdapter().getItemCount() > 3);
        Backend.idle(1000);
        // The idle second gives late answers for "1" or "1路公" time to arrive; the list must still
        // show the 南湖 results.
        assertTrue(rows(list).contains("南湖公园"));
    }

    @Test
    public void theHistoryKeepsTheTenNewestOpensThemAndClearsAfterConfirming() throws Exception {
        Backend.start();
        SearchHistoryDao dao = SearchHistoryDatabase.Companion.instance(RuntimeEnvironment.getApplication()).searchHistoryDao();
        // Room rejects queries on the main thread, so the seeding runs on the io scheduler; it
        // first clears any history of this app key.
        Schedulers.io().scheduleDirect(() -> {
            dao.clearSearchHistories("YOUR_APP_KEY");
            for (int i = 1; i <= 10; i++) {
                SearchHistory place = new SearchHistory();
                place.setId("地点" + i);
                place.setTitle("地点" + i);
                // the oldest shares its keyword with a newer place, as a stop and a place of one name do
                place.setKeyWord(i == 1 ? "地点2" : "地点" + i);
                place.setAppKey("YOUR_APP_KEY");
                place.setType(3);
                // Search times 1 to 10 order the places, 地点10 newest.
                place.setSearchTime(i);
                dao.insertSearchHistory(place);
            }
        });
        Backend.until(() -> histories(dao).size() == 10);
        SearchFragment sheet = open();
        RecyclerView list = sheet.getView().findViewById(R.id.rv_search);
        // Eleven rows: row 0 carrying the delete icon, then the ten places newest first.
        Backend.until(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("地点10", text(row(list, 1), R.id.tv_title));

        type(sheet, "南湖");
        Backend.until(() -> list.getAdapter().getItemCount() > 3);
        row(list, 3).performClick();
        assertEquals("zg-line-1-down", Backend.nextStartedActivity().getStringExtra("line_id"));
        // Opening a line from the results writes a type 1 entry that becomes the newest history.
        Backend.until(() -> histories(dao).get(0).getType() == 1);
        sheet.getView().findViewById(R.id.iv_clear).performClick();
        Backend.until(() -> "1路".equals(((SearchHistoryAdapter) list.getAdapter()).getItem(0).getMData().getTitle()));
        // Eleven entries have been written but the table holds ten, and the list now ends at 地点2,
        // so 地点1 is the row that was dropped.
        assertEquals(10, storedHistories());
        assertEquals("南湖公园 - 汽车客运总站", text(row(list, 1), R.id.tv_sub_title));
        assertEquals("地点2", text(row(list, 10), R.id.tv_title));
        row(list, 1).performClick();
        assertEquals("zg-line-1-down", Backend.nextStartedActivity().getStringExtra("line_id"));

        // The delete icon asks first; the wait lasts until a dialog other than the sheet is the
        // latest.
        row(list, 0).findViewById(R.id.iv_delete).performClick();
        Backend.until(() -> ShadowDialog.getLatestDialog() != sheet.getDialog());
        assertEquals("确认清空搜索历史吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        // Confirming empties both the table, as loaded, and the list, which shows its empty text.
        Backend.until(() -> "暂无搜索记录".equals(emptyView(list)) && histories(dao).isEmpty());
    }

    static SearchFragment open() throws Exception {
        // taps within half a second of the device's start are taken for a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.findViewById(com.fenvolin.zigongbus.R.id.ll_search).performClick();
        // The search button first shows the location rationale, which is granted here.
        Permissions.grantAfterRationale(main, main.getString(R.string.privacy_location_bus_query));
        // The sheet is a child of the home tab's fragment, tag f0, and appears only after the
        // rationale.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("f0");
        Backend.until(() -> home.getChildFragmentManager().findFragmentByTag("SearchFragment") != null);
        SearchFragment sheet = (SearchFragment) home.getChildFragmentManager().findFragmentByTag("SearchFragment");
        Backend.until(() -> sheet.getView() != null);
        return sheet;
    }

    static RecyclerView type(SearchFragment sheet, String keyword) {
        ((EditText) sheet.getView().findViewById(R.id.et_search)).setText(keyword);
        return sheet.getView().findViewById(R.id.rv_search);
    }

    /** The row at a position, scrolled into view. */
    static View row(RecyclerView list, int position) throws Exception {
        // Scrolling first makes an off-screen position get a view holder that the wait can find.
        list.scrollToPosition(position);
        Backend.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each row's title: a section's name, a result's title, "" for a divider. */
    static List<String> rows(RecyclerView list) throws Exception {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView title = row.findViewById(R.id.tv_title);
            // A row without tv_title reads its first child's text when it is a ViewGroup, and
            // counts as a divider, "", otherwise.
            titles.add(title != null ? title.getText().toString()
                    : row instanceof ViewGroup ? ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString() : "");
        }
        return titles;
    }

    /** The text of the empty view the list shows, or null. */
    static String emptyView(RecyclerView list) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The empty layout's text sits in its first child; hasEmptyView decides between it and
        // null.
        return adapter.hasEmptyView() ? ((TextView) adapter.getEmptyLayout().getChildAt(0)).getText().toString() : null;
    }

    /** The history as the sheet loads it (the newest ten), read off the main thread as Room wants. */
    static List<SearchHistory> histories(SearchHistoryDao dao) {
        return dao.loadSearchHistories("YOUR_APP_KEY").subscribeOn(Schedulers.io()).blockingGet();
    }

    /** The rows of the history table, beyond the ten a load reads. */
    static int storedHistories() {
        // Raw SQL on the open helper bypasses the DAO; the try block closes the cursor.
        try (Cursor rows = SearchHistoryDatabase.Companion.instance(RuntimeEnvironment.getApplication()).getOpenHelper()
                .getReadableDatabase().query("select count(*) from search_history_table")) {
            rows.moveToFirst();
            return rows.getInt(0);
        }
    }

    static int icon(View row) {
        // Answers the drawable resource id the Robolectric shadow recorded for the type icon.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_type)).getDrawable()).getCreatedFromResId();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
