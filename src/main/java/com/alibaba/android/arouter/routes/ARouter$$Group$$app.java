/*
 * Adds the six activity routes of the "app" group to the route table passed in as atlas, keyed by
 * the exact path string that callers navigate with. Each value is a RouteMeta with route type
 * ACTIVITY, the target activity class, a lowercase path, the group name "app", an optional map of
 * parameter types, priority -1 and extra Integer.MIN_VALUE. The method only writes into atlas and
 * keeps no state of its own.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenvolin.zigongbus.ui.activity.AdInfoActivity;
import com.fenvolin.zigongbus.ui.activity.CarbonCreditsActivity;
import com.fenvolin.zigongbus.ui.activity.LauncherActivity;
import com.fenvolin.zigongbus.ui.activity.MainActivity;
import com.fenvolin.zigongbus.ui.activity.NewsDetailActivity;
import com.fenvolin.zigongbus.ui.activity.RequestPermissionsActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys are matched exactly and are case-sensitive, so "/app/AdInfoActivity" is found but the
    // stored lowercase path "/app/adinfoactivity" is not a key; putting a key that is already
    // present replaces the earlier entry.
    atlas.put("/app/AdInfoActivity", RouteMeta.build(RouteType.ACTIVITY, AdInfoActivity.class, "/app/adinfoactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/CarbonCredits", RouteMeta.build(RouteType.ACTIVITY, CarbonCreditsActivity.class, "/app/carboncredits", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/LauncherActivity", RouteMeta.build(RouteType.ACTIVITY, LauncherActivity.class, "/app/launcheractivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainactivity", "app", null, -1, Integer.MIN_VALUE));
    // This is the only route in this group that declares a parameter: the key "news_detail" with
    // type code 9, held in an anonymous HashMap subclass built with the double-brace idiom.
    atlas.put("/app/NewsDetailActivity", RouteMeta.build(RouteType.ACTIVITY, NewsDetailActivity.class, "/app/newsdetailactivity", "app", new java.util.HashMap<String, Integer>() {{put("news_detail", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/RequestPermissionsActivity", RouteMeta.build(RouteType.ACTIVITY, RequestPermissionsActivity.class, "/app/requestpermissionsactivity", "app", null, -1, Integer.MIN_VALUE));
  }
}
