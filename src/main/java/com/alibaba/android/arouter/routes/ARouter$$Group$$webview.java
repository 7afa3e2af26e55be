package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenvolin.webview.WebViewActivity;

import java.util.Map;

/**
 * Fills the atlas with the route of group "webview": the web page screen and its two string extras.
 */
public class ARouter$$Group$$webview implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/webview/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/webview/webviewactivity", "webview", new java.util.HashMap<String, Integer>() {{put("web_view_url", 8); put("web_view_title", 8); }}, -1, Integer.MIN_VALUE));
  }
}
