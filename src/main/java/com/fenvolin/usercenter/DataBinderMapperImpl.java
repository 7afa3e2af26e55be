/*
 * Turns an inflated root view into the binding object for one of five user-center layouts, and
 * names four other mappers through collectDependencies. A call goes from layout id, through
 * layoutIndexById, to an index from 1 to 5, and then into the switch in getDataBinder. That switch
 * checks the view's tag string before building the binding. TagLookup maps the same tag strings
 * back to layout ids for getLayoutId, so the constants, both tables and the switch must list the
 * same five layouts.
 */
package com.fenvolin.usercenter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.layout.LoginBindingImpl;
import app.binding.layout.PhoneLoginBindingImpl;
import app.binding.layout.ProfileEditBindingImpl;
import app.binding.layout.SettingsBindingImpl;
import app.binding.layout.UserCenterBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indices start at 1 because SparseIntArray.get returns 0 for an absent key, and 0 means "not in
   * this module". Each index must be unique and have a case in getDataBinder().
   */
  static final int LAYOUT_ACTIVITYLOGIN = 1;

  static final int LAYOUT_ACTIVITYSETTING = 2;

  static final int LAYOUT_ACTIVITYTHIRDAUTHBINDPHONE = 3;

  static final int LAYOUT_ACTIVITYUSERINFO = 4;

  static final int LAYOUT_FRAGMENTUSERCENTER = 5;

  // Maps layout resource ids to local layout indices.
  public static final SparseIntArray layoutIndexById = new SparseIntArray(5);

  static {
    // There are five entries, matching the initial capacity of 5. A new layout also needs a
    // constant, a case in getDataBinder() and a TagLookup entry.
    layoutIndexById.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    layoutIndexById.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    layoutIndexById.put(R.layout.activity_third_auth_bind_phone, LAYOUT_ACTIVITYTHIRDAUTHBINDPHONE);
    layoutIndexById.put(R.layout.activity_user_info, LAYOUT_ACTIVITYUSERINFO);
    layoutIndexById.put(R.layout.fragment_user_center, LAYOUT_FRAGMENTUSERCENTER);
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Passes this package's BR class and localId to nameOf in the basemodule package and returns
    // its result.
    return com.fenvolin.basemodule.BR.nameOf(BR.class, localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Four mappers are added, matching the capacity, and the payment module's mapper comes last,
    // after the library and basemodule ones.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.fenvolin.basemodule.DataBinderMapperImpl());
    result.add(new com.fenvolin.payment.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent component, final View view, final int layoutId) {
    // A layout id from another module is not a key here, so get returns 0 and the method falls
    // through to return null.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the index is known to be local, so an untagged root view of one
      // of these five layouts throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact tag. For example, an activity_user_info layout id gives
      // index 4, and a view tagged layout/activity_user_info_0 yields ProfileEditBindingImpl. Any
      // other tag throws IllegalArgumentException with the received value.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            // The binding class names do not follow the layout file names: activity_login builds
            // LoginBindingImpl and activity_setting builds SettingsBindingImpl.
            return new LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if("layout/activity_setting_0".equals(tag)) {
            return new SettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTHIRDAUTHBINDPHONE: {
          if("layout/activity_third_auth_bind_phone_0".equals(tag)) {
            // activity_third_auth_bind_phone is bound by PhoneLoginBindingImpl, so trace a layout
            // by its tag string rather than by class name.
            return new PhoneLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_third_auth_bind_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINFO: {
          if("layout/activity_user_info_0".equals(tag)) {
            return new ProfileEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERCENTER: {
          if("layout/fragment_user_center_0".equals(tag)) {
            return new UserCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_center is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for index 0, because each of the five indices the map can return has a case
    // that returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] views,
      final int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    // Unlike the single-view overload, there is no switch here. A local layout id whose first view
    // is tagged still returns null, and only an untagged first view throws.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag missing from the map, such as layout/activity_login_1, yields null here and therefore
    // 0.
    Integer tmpVal = TagLookup.layoutIdByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class TagLookup {
    // Maps layout tags to layout resource ids.
    public static final HashMap<String, Integer> layoutIdByTag = new HashMap<>(5);

    static {
      // These keys must stay identical to the strings compared in getDataBinder(), so that
      // getLayoutId() and getDataBinder() recognise the same tags.
      layoutIdByTag.put("layout/activity_login_0", R.layout.activity_login);
      layoutIdByTag.put("layout/activity_setting_0", R.layout.activity_setting);
      layoutIdByTag.put("layout/activity_third_auth_bind_phone_0", R.layout.activity_third_auth_bind_phone);
      layoutIdByTag.put("layout/activity_user_info_0", R.layout.activity_user_info);
      layoutIdByTag.put("layout/fragment_user_center_0", R.layout.fragment_user_center);
    }
  }
}
