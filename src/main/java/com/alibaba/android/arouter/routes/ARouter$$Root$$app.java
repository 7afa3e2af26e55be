package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route index: each group name and the class that fills that group's routes.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("bus_code", ARouter$$Group$$bus_code.class);
    routes.put("bus_line_plan", ARouter$$Group$$bus_line_plan.class);
    routes.put("bus_live", ARouter$$Group$$bus_live.class);
    routes.put("user_center", ARouter$$Group$$user_center.class);
    routes.put("webview", ARouter$$Group$$webview.class);
  }
}
