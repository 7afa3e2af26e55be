/*
 * Adds eight activity routes of the "bus_live" group to atlas. Five of them declare parameter maps
 * and three take no declared parameters. Several routes reuse the same parameter names with the
 * same type codes, such as "station_id", "bus_id" and "line_id" with code 8. Because of this, a
 * caller can pass the same extras to the line detail and bus line details routes. Every entry uses
 * route type ACTIVITY, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenvolin.soltaria.activity.BusLineDetailsMapActivity;
import com.fenvolin.soltaria.activity.LineCollectActivity;
import com.fenvolin.soltaria.activity.LineDetailActivity;
import com.fenvolin.soltaria.activity.LineNoticeActivity;
import com.fenvolin.soltaria.activity.NearByStationActivity;
import com.fenvolin.soltaria.activity.NearStationByMapActivity;
import com.fenvolin.soltaria.activity.SearchCarNoActivity;
import com.fenvolin.soltaria.activity.StationDetailActivity;

import java.util.Map;

public class ARouter$$Group$$bus_live implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key "/bus_live/BusLineDetailsActivity" targets BusLineDetailsMapActivity. This route
    // declares seven parameters, the most of any route here: "busLine" and "busInfo" use code 9,
    // "isLinePositive" uses code 0, and the rest use code 8.
    atlas.put("/bus_live/BusLineDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, BusLineDetailsMapActivity.class, "/bus_live/buslinedetailsactivity", "bus_live", new java.util.HashMap<String, Integer>() {{put("busLine", 9); put("busStop", 8); put("station_id", 8); put("bus_id", 8); put("line_id", 8); put("isLinePositive", 0); put("busInfo", 9); }}, -1, Integer.MIN_VALUE));
    // The route keys are put in alphabetical order. Since atlas is a Map, this order has no effect
    // on lookup.
    atlas.put("/bus_live/LineCollectActivity", RouteMeta.build(RouteType.ACTIVITY, LineCollectActivity.class, "/bus_live/linecollectactivity", "bus_live", null, -1, Integer.MIN_VALUE));
    // This route declares four parameter keys, all with code 8, and three of them also appear on
    // the route above.
    atlas.put("/bus_live/LineDetailActivity", RouteMeta.build(RouteType.ACTIVITY, LineDetailActivity.class, "/bus_live/linedetailactivity", "bus_live", new java.util.HashMap<String, Integer>() {{put("station_id", 8); put("line_name", 8); put("bus_id", 8); put("line_id", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/bus_live/LineNoticeActivity", RouteMeta.build(RouteType.ACTIVITY, LineNoticeActivity.class, "/bus_live/linenoticeactivity", "bus_live", new java.util.HashMap<String, Integer>() {{put("line_name", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/bus_live/NearByStationActivity", RouteMeta.build(RouteType.ACTIVITY, NearByStationActivity.class, "/bus_live/nearbystationactivity", "bus_live", null, -1, Integer.MIN_VALUE));
    atlas.put("/bus_live/NearStationByMapActivity", RouteMeta.build(RouteType.ACTIVITY, NearStationByMapActivity.class, "/bus_live/nearstationbymapactivity", "bus_live", null, -1, Integer.MIN_VALUE));
    atlas.put("/bus_live/SearchCarNoActivity", RouteMeta.build(RouteType.ACTIVITY, SearchCarNoActivity.class, "/bus_live/searchcarnoactivity", "bus_live", null, -1, Integer.MIN_VALUE));
    // The station detail route takes both a station name and an id, each with code 8.
    atlas.put("/bus_live/StationDetailActivity", RouteMeta.build(RouteType.ACTIVITY, StationDetailActivity.class, "/bus_live/stationdetailactivity", "bus_live", new java.util.HashMap<String, Integer>() {{put("station_name", 8); put("station_id", 8); }}, -1, Integer.MIN_VALUE));
  }
}
