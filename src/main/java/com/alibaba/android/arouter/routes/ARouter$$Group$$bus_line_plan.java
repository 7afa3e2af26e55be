/*
 * Adds four activity routes of the "bus_line_plan" group to atlas, each with a map that gives
 * every parameter key its type code. A caller navigates by the map key and passes extras under
 * these parameter names, and the router reads each one back according to its type code. Priority
 * -1 and extra Integer.MIN_VALUE match the other routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenvolin.ralnoto.activity.CommonlyAddressActivity;
import com.fenvolin.ralnoto.activity.CommonlyAddressEditActivity;
import com.fenvolin.ralnoto.activity.RenteVoDetailActivity;
import com.fenvolin.ralnoto.activity.MapLocationPickActivity;

import java.util.Map;

public class ARouter$$Group$$bus_line_plan implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The lookup key ends in "AddressEditActivity" while the class is CommonlyAddressEditActivity,
    // so callers must use this key and not the class name.
    atlas.put("/bus_line_plan/AddressEditActivity", RouteMeta.build(RouteType.ACTIVITY, CommonlyAddressEditActivity.class, "/bus_line_plan/addresseditactivity", "bus_line_plan", new java.util.HashMap<String, Integer>() {{put("commonly_address", 10); }}, -1, Integer.MIN_VALUE));
    // Type code 0 is recorded only here for "commonly_address_pick_type", so a caller must supply
    // that extra in the type that matches code 0.
    atlas.put("/bus_line_plan/CommonlyAddressActivity", RouteMeta.build(RouteType.ACTIVITY, CommonlyAddressActivity.class, "/bus_line_plan/commonlyaddressactivity", "bus_line_plan", new java.util.HashMap<String, Integer>() {{put("commonly_address_pick_type", 0); }}, -1, Integer.MIN_VALUE));
    // Four parameters are declared: the two name keys share code 8, and "current_plan_index" and
    // "current_plan_strategy" share code 3, so each pair is read the same way.
    atlas.put("/bus_line_plan/RenteVoDetailActivity", RouteMeta.build(RouteType.ACTIVITY, RenteVoDetailActivity.class, "/bus_line_plan/lineplandetailactivity", "bus_line_plan", new java.util.HashMap<String, Integer>() {{put("arrive_name", 8); put("current_plan_index", 3); put("current_plan_strategy", 3); put("depart_name", 8); }}, -1, Integer.MIN_VALUE));
    // The pick type and the pick result use different codes, 3 and 8, so they cannot be passed
    // interchangeably.
    atlas.put("/bus_line_plan/MapLocationPickActivity", RouteMeta.build(RouteType.ACTIVITY, MapLocationPickActivity.class, "/bus_line_plan/maplocationpickactivity", "bus_line_plan", new java.util.HashMap<String, Integer>() {{put("map_location_pick_type", 3); put("map_location_pick_result", 8); }}, -1, Integer.MIN_VALUE));
  }
}
