/*
 * Adds the four activity routes of the "user_center" group to atlas. Each route is keyed by a
 * mixed-case path and stores its lowercase form as the path. None of them declares parameters, so
 * every parameter map is null. Every entry uses route type ACTIVITY, priority -1 and extra
 * Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenvolin.usercenter.ui.activity.LoginActivity;
import com.fenvolin.usercenter.ui.activity.SettingActivity;
import com.fenvolin.usercenter.ui.activity.ThirdAuthBindPhoneActivity;
import com.fenvolin.usercenter.ui.activity.UserInfoActivity;

import java.util.Map;

public class ARouter$$Group$$user_center implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group name "user_center" passed to RouteMeta matches the first segment of each key.
    atlas.put("/user_center/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user_center/loginactivity", "user_center", null, -1, Integer.MIN_VALUE));
    atlas.put("/user_center/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/user_center/settingactivity", "user_center", null, -1, Integer.MIN_VALUE));
    atlas.put("/user_center/ThirdAuthBindPhoneActivity", RouteMeta.build(RouteType.ACTIVITY, ThirdAuthBindPhoneActivity.class, "/user_center/thirdauthbindphoneactivity", "user_center", null, -1, Integer.MIN_VALUE));
    atlas.put("/user_center/UserInfoActivity", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/user_center/userinfoactivity", "user_center", null, -1, Integer.MIN_VALUE));
  }
}
