/*
 * Adds the single "bus_code" group route to atlas, mapping its path key to the deduction channels
 * activity with no declared parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenvolin.buscode.ui.activity.DeductionChannelsActivity;

import java.util.Map;

public class ARouter$$Group$$bus_code implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null parameter map means the router has no extra keys to inject for this route.
    atlas.put("/bus_code/DeductionChannelsActivity", RouteMeta.build(RouteType.ACTIVITY, DeductionChannelsActivity.class, "/bus_code/deductionchannelsactivity", "bus_code", null, -1, Integer.MIN_VALUE));
  }
}
