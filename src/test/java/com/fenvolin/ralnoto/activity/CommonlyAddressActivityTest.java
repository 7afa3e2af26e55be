/*
 * Covers the saved-address list and its edit screen. setUp starts the backend, empties the plan
 * history database, logs in afresh and opens the list through ARouter, keeping its controller and
 * RecyclerView in fields. Helpers add an address by search or by map, open the edit screen the
 * last tap launched, press its save option, read a row's label and run a row's operation dialog.
 * After each save the list is paused and resumed before its rows are read. The tests cover adding,
 * renaming, pinning, deleting and picking, the label and place checks, and the history of earlier
 * picks.
 */
package com.fenvolin.ralnoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.fenvolin.ralnoto.R;
import com.fenvolin.ralnoto.db.PlanHistoryDatabase;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Login;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.location.UserSession;

@RunWith(RobolectricTestRunner.class)
public class CommonlyAddressActivityTest {
    /**
     * Kept so tests can pause and resume the list screen and read its result.
     */
    private ActivityController<CommonlyAddressActivity> list;
    private RecyclerView addresses;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Clearing the tables starts each test with no picked-place history, which the history
        // test counts on.
        PlanHistoryDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables();
        UserSession.instance.logout();
        Login.byPhone("13812345678");
        ARouter.getInstance().build("/bus_line_plan/CommonlyAddressActivity").navigation();
        list = Robolectric.buildActivity(CommonlyAddressActivity.class, Backend.nextStartedActivity()).setup();
        addresses = list.get().findViewById(R.id.address_recycler_view);
    }

    /** The edit screen that the last tap opened ("add", or "edit" in a row's operations dialog). */
    private CommonlyAddressEditActivity edit() throws InterruptedException {
        // Fails at once if the last started activity is anything else, then builds it from that
        // intent.
        Intent edit = Backend.nextStartedActivity();
        assertEquals(CommonlyAddressEditActivity.class.getName(), edit.getComponent().getClassName());
        return Robolectric.buildActivity(CommonlyAddressEditActivity.class, edit).setup().get();
    }

    /**
     * Taps the first child of the options bar, the save action.
     */
    private static void done(CommonlyAddressEditActivity activity) {
        ((ViewGroup) activity.findViewById(com.fenvolin.basemodule.R.id.ll_options)).getChildAt(0).performClick();
    }

    /** "add", a label, the place searched for and picked from the list, "完成". */
    private void addBySearch(String label, String keyword) throws InterruptedException {
        // a second apart: a click within half a second of the last one is dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.get().findViewById(R.id.ll_add).performClick();
        CommonlyAddressEditActivity activity = edit();
        ((EditText) activity.findViewById(R.id.et_remark)).setText(label);
        EditText address = activity.findViewById(R.id.et_address);
        // The address field is focused before the keyword is set, as when a user types there.
        address.requestFocus();
        address.setText(keyword);
        RecyclerView pois = activity.findViewById(R.id.history_recycler_view);
        // Waits until the first result's title begins with the keyword, then picks that result.
        Backend.until(() -> pois.getChildCount() > 0 && ((TextView) pois.getChildAt(0).findViewById(R.id.tv_title)).getText().toString().startsWith(keyword));
        pois.getChildAt(0).performClick();
        done(activity);
        // The edit screen finishes only after a successful save, and the toast confirms an add.
        Backend.until(activity::isFinishing);
        assertEquals("已添加常用地址", ShadowToast.getTextOfLatestToast());
        list.pause().resume();
    }

    /** "add", a label, the place picked on the map (the map moved to the point), "完成". */
    private void addByMap(String label, double latitude, double longitude) throws InterruptedException {
        // Same one-second gap as in addBySearch, so the add tap is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.get().findViewById(R.id.ll_add).performClick();
        CommonlyAddressEditActivity activity = edit();
        ((EditText) activity.findViewById(R.id.et_remark)).setText(label);
        activity.findViewById(R.id.ll_map_location_pick).performClick();
        // The map screen is started for a result with pick type 3, then built here from that
        // intent.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(3, pick.getIntExtra("map_location_pick_type", 0));
        MapLocationPickActivity map = Robolectric.buildActivity(MapLocationPickActivity.class, pick).setup().get();
        ((MapView) map.findViewById(R.id.mapView)).getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16f));
        Backend.until(() -> "确定".contentEquals(((TextView) map.findViewById(R.id.button)).getText()));
        map.findViewById(R.id.button).performClick();
        // The two activities were built separately, so the map's result is handed back by hand;
        // idling then lets the edit screen apply it.
        shadowOf(activity).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("四川省自贡市自流井区解放路107号自贡市盐业历史博物馆", ((EditText) activity.findViewById(R.id.et_address)).getText().toString());
        done(activity);
        Backend.until(activity::isFinishing);
        list.pause().resume();
    }

    private String label(int row) {
        return ((TextView) addresses.getChildAt(row).findViewById(R.id.tv_label)).getText().toString();
    }

    /** Opens the operations dialog of a row and taps one of its actions. */
    private void operate(int row, int action) {
        // The idle lets the operations dialog attach before the fragments are searched; the action
        // is tapped in each DialogFragment found.
        addresses.getChildAt(row).findViewById(R.id.iv_operation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : list.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).getDialog().findViewById(action).performClick();
            }
        }
    }

    @Test
    public void addsEditsPinsPicksAndDeletesAddresses() throws Exception {
        addBySearch("家", "彩灯");
        addByMap("博物馆", 29.3494, 104.7849);
        // Rows follow the order of adding: the searched label first, the map-picked one second.
        Backend.until(() -> addresses.getChildCount() == 2 && label(1).equals("博物馆"));
        assertEquals("家", label(0));

        operate(0, R.id.ll_address_edit);
        CommonlyAddressEditActivity edit = edit();
        assertEquals("修改地址", ((TextView) edit.findViewById(com.fenvolin.basemodule.R.id.tv_title)).getText().toString());
        EditText remark = edit.findViewById(R.id.et_remark);
        assertEquals("家", remark.getText().toString());
        remark.setText("老家");
        done(edit);
        Backend.until(edit::isFinishing);
        assertEquals("已修改常用地址", ShadowToast.getTextOfLatestToast());
        list.pause().resume();
        Backend.until(() -> label(0).equals("老家"));

        // Pinning the second row moves it to the top, and only that row shows the pin mark.
        operate(1, R.id.ll_address_to_top);
        Backend.until(() -> label(0).equals("博物馆"));
        assertEquals("已置顶常用地址", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, addresses.getChildAt(0).findViewById(R.id.iv_top).getVisibility());
        assertEquals(View.GONE, addresses.getChildAt(1).findViewById(R.id.iv_top).getVisibility());

        // Row 1 is now the renamed first address, so deleting it leaves only the map-picked one.
        operate(1, R.id.ll_address_delete);
        Backend.until(() -> addresses.getChildCount() == 1);
        assertEquals("已删除常用地址", ShadowToast.getTextOfLatestToast());

        // Tapping a row returns it as a PoiItem under commonly_address_pick_result, with the point
        // given to addByMap, latitude 29.3494.
        addresses.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list.get()).getResultCode());
        PoiItem picked = shadowOf(list.get()).getResultIntent().getParcelableExtra("commonly_address_pick_result");
        assertEquals("四川省自贡市自流井区解放路107号自贡市盐业历史博物馆", picked.getTitle());
        assertEquals(29.3494, picked.getLatLonPoint().getLatitude(), 1e-9);
    }

    @Test
    public void aSaveWithoutALabelOrAPlaceIsRefusedAndTheCurrentPlaceServes() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.get().findViewById(R.id.ll_add).performClick();
        CommonlyAddressEditActivity activity = edit();
        // Saving is refused first for the missing label, then for the missing place, and the
        // screen stays open.
        done(activity);
        assertEquals("请输入地址备注名", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_remark)).setText("家");
        done(activity);
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // With location permissions granted, the current-location option fills the address from
        // the backend's current place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.findViewById(R.id.ll_current_location).performClick();
        Backend.until(() -> "东方广场".contentEquals(((EditText) activity.findViewById(R.id.et_address)).getText()));
        done(activity);
        Backend.until(activity::isFinishing);
        list.pause().resume();
        Backend.until(() -> addresses.getChildCount() == 1 && label(0).equals("家"));
    }

    @Test
    public void placesPickedBeforeAreOfferedUntilCleared() throws Exception {
        addBySearch("家", "彩灯");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.get().findViewById(R.id.ll_add).performClick();
        RecyclerView pois = edit().findViewById(R.id.history_recycler_view);
        // The new add screen lists the earlier pick plus a clear row, two children in all.
        Backend.until(() -> pois.getChildCount() == 2);
        assertEquals("彩灯公园(公交站)", ((TextView) pois.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The clear row's first child is the text that clears the history; afterwards the adapter
        // must be empty.
        TextView clear = (TextView) ((ViewGroup) pois.getChildAt(1)).getChildAt(0);
        assertEquals("清空历史记录", clear.getText().toString());
        clear.performClick();
        Backend.until(() -> pois.getAdapter().getItemCount() == 0);
    }
}
