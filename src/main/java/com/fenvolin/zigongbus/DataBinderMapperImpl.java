/*
 * Resolves a layout id and its inflated root view to one of fifteen binding classes, and lists ten
 * mappers that the framework should also consult. A lookup goes from layout id, through
 * layoutIndexById, to a local index from 1 to 15. The switch in getDataBinder then checks the root
 * view's tag string before constructing the binding. TagLookup holds the reverse mapping from
 * those same tag strings to layout ids, used by getLayoutId. The constants, both tables and the
 * switch must stay in step, and each table is filled in a static initialiser, so it is complete
 * before first use.
 */
package com.fenvolin.zigongbus;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.binding.ActivityAdInfoBinding;
import ui.binding.ActivityCarbonCreditsBinding;
import ui.binding.ActivityCarbonDetailsBinding;
import ui.binding.ActivityLauncherBinding;
import ui.binding.ActivityMainBinding;
import ui.binding.ActivityNewsDetailBinding;
import ui.binding.CarbonListBinding;
import ui.binding.ConfigItemBinding;
import ui.binding.ConstraintRootBinding;
import ui.binding.FunButtonBinding;
import ui.binding.HomeFragmentBinding;
import ui.binding.ItemHomeNewsBinding;
import ui.binding.ItemNoticeBinding;
import ui.binding.PermissionDialogBinding;
import ui.binding.RankItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indices run from 1 to 15 without gaps. 0 is reserved because SparseIntArray.get returns it for
   * an unregistered layout id. Each index must be unique and match exactly one case in getDataBinder().
   */
  static final int LAYOUT_ACTIVITYADINFO = 1;

  static final int LAYOUT_ACTIVITYCARBONCREDITS = 2;

  static final int LAYOUT_ACTIVITYCARBONDETAILS = 3;

  static final int LAYOUT_ACTIVITYLAUNCHER = 4;

  static final int LAYOUT_ACTIVITYMAIN = 5;

  static final int LAYOUT_ACTIVITYNEWSDETAIL = 6;

  /**
   * Index 7 is built as PermissionDialogBinding. Several indices map to binding classes whose
   * names differ from the layout name, so the switch, not the constant name, shows which class is
   * created.
   */
  static final int LAYOUT_ACTIVITYREQUESTPERMISSIONS = 7;

  /**
   * fragment_carbon_item at 8 builds CarbonListBinding, and fragment_customized_bus at 9 builds
   * ConstraintRootBinding.
   */
  static final int LAYOUT_FRAGMENTCARBONITEM = 8;

  static final int LAYOUT_FRAGMENTCUSTOMIZEDBUS = 9;

  static final int LAYOUT_FRAGMENTHOME = 10;

  /**
   * item_cardon at 11 is bound by RankItemBinding, item_cardon_details at 12 by ConfigItemBinding,
   * and item_home_fun_area at 13 by FunButtonBinding.
   */
  static final int LAYOUT_ITEMCARDON = 11;

  static final int LAYOUT_ITEMCARDONDETAILS = 12;

  static final int LAYOUT_ITEMHOMEFUNAREA = 13;

  static final int LAYOUT_ITEMHOMENEWS = 14;

  static final int LAYOUT_ITEMNOTICE = 15;

  // Maps layout resource ids to local layout indices.
  public static final SparseIntArray layoutIndexById = new SparseIntArray(15);

  static {
    // There are fifteen entries, matching the initial capacity of 15. A new layout needs a
    // constant, an entry here, a case in getDataBinder() and a TagLookup entry, all using the same name.
    layoutIndexById.put(R.layout.activity_ad_info, LAYOUT_ACTIVITYADINFO);
    layoutIndexById.put(R.layout.activity_carbon_credits, LAYOUT_ACTIVITYCARBONCREDITS);
    layoutIndexById.put(R.layout.activity_carbon_details, LAYOUT_ACTIVITYCARBONDETAILS);
    layoutIndexById.put(R.layout.activity_launcher, LAYOUT_ACTIVITYLAUNCHER);
    layoutIndexById.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIndexById.put(R.layout.activity_news_detail, LAYOUT_ACTIVITYNEWSDETAIL);
    layoutIndexById.put(R.layout.activity_request_permissions, LAYOUT_ACTIVITYREQUESTPERMISSIONS);
    layoutIndexById.put(R.layout.fragment_carbon_item, LAYOUT_FRAGMENTCARBONITEM);
    layoutIndexById.put(R.layout.fragment_customized_bus, LAYOUT_FRAGMENTCUSTOMIZEDBUS);
    layoutIndexById.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    layoutIndexById.put(R.layout.item_cardon, LAYOUT_ITEMCARDON);
    layoutIndexById.put(R.layout.item_cardon_details, LAYOUT_ITEMCARDONDETAILS);
    layoutIndexById.put(R.layout.item_home_fun_area, LAYOUT_ITEMHOMEFUNAREA);
    layoutIndexById.put(R.layout.item_home_news, LAYOUT_ITEMHOMENEWS);
    layoutIndexById.put(R.layout.item_notice, LAYOUT_ITEMNOTICE);
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Passes this package's BR class and localId to nameOf in the basemodule package and returns
    // its result.
    return com.fenvolin.basemodule.BR.nameOf(BR.class, localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 10 equals the ten add calls. The last four entries are the payment, uniappmodule,
    // usercenter and webview mappers, which carry their own layout tables.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.fenvolin.basemodule.DataBinderMapperImpl());
    result.add(new com.fenvolin.buscode.DataBinderMapperImpl());
    result.add(new com.fenvolin.ralnoto.DataBinderMapperImpl());
    result.add(new com.fenvolin.soltaria.DataBinderMapperImpl());
    result.add(new com.fenvolin.payment.DataBinderMapperImpl());
    result.add(new com.fenvolin.uniappmodule.DataBinderMapperImpl());
    result.add(new com.fenvolin.usercenter.DataBinderMapperImpl());
    result.add(new com.fenvolin.webview.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent component, final View view, final int layoutId) {
    // 0 means the id is not registered here, for example a usercenter layout id. The method then
    // returns null, signalling that this mapper does not handle it.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only local layouts reach the tag read, and a root view without a tag throws
      // RuntimeException rather than falling back to null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, the fragment_home layout id gives index 10, so the view must be tagged
      // layout/fragment_home_0 to produce a HomeFragmentBinding. A tag such as
      // layout/fragment_home_1, or one belonging to another layout, throws
      // IllegalArgumentException naming the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADINFO: {
          if("layout/activity_ad_info_0".equals(tag)) {
            return new ActivityAdInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ad_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARBONCREDITS: {
          if("layout/activity_carbon_credits_0".equals(tag)) {
            return new ActivityCarbonCreditsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_carbon_credits is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARBONDETAILS: {
          if("layout/activity_carbon_details_0".equals(tag)) {
            return new ActivityCarbonDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_carbon_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAUNCHER: {
          if("layout/activity_launcher_0".equals(tag)) {
            return new ActivityLauncherBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_launcher is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWSDETAIL: {
          if("layout/activity_news_detail_0".equals(tag)) {
            return new ActivityNewsDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_news_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREQUESTPERMISSIONS: {
          // Renaming this layout needs this tag string and the matching TagLookup key changed
          // together, or getLayoutId and getDataBinder will disagree.
          if("layout/activity_request_permissions_0".equals(tag)) {
            return new PermissionDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_request_permissions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARBONITEM: {
          if("layout/fragment_carbon_item_0".equals(tag)) {
            return new CarbonListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_carbon_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOMIZEDBUS: {
          if("layout/fragment_customized_bus_0".equals(tag)) {
            return new ConstraintRootBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_customized_bus is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new HomeFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARDON: {
          if("layout/item_cardon_0".equals(tag)) {
            // The item_cardon tag produces RankItemBinding, not a class named after the layout.
            return new RankItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cardon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARDONDETAILS: {
          if("layout/item_cardon_details_0".equals(tag)) {
            // item_cardon_details builds ConfigItemBinding, which is unrelated to the binding at
            // index 11 despite the shared layout prefix.
            return new ConfigItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cardon_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEFUNAREA: {
          if("layout/item_home_fun_area_0".equals(tag)) {
            return new FunButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_fun_area is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMENEWS: {
          if("layout/item_home_news_0".equals(tag)) {
            return new ItemHomeNewsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTICE: {
          if("layout/item_notice_0".equals(tag)) {
            return new ItemNoticeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notice is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the index is 0, because each of the fifteen cases either returns a binding
    // or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] views,
      final int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    // A non-empty array still returns null for any layout id. It throws only when the id is local
    // and the first view has no tag, because this overload has no switch.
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
    // A null tag returns 0 before the lookup. Otherwise the stored layout id is unboxed, and a tag
    // outside the fifteen keys gives 0.
    Integer tmpVal = TagLookup.layoutIdByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class TagLookup {
    // Maps layout tags to layout resource ids.
    public static final HashMap<String, Integer> layoutIdByTag = new HashMap<>(15);

    static {
      // These keys must stay identical to the strings compared in getDataBinder(). A typo here
      // makes getLayoutId() return 0 for a tag that getDataBinder() still accepts.
      layoutIdByTag.put("layout/activity_ad_info_0", R.layout.activity_ad_info);
      layoutIdByTag.put("layout/activity_carbon_credits_0", R.layout.activity_carbon_credits);
      layoutIdByTag.put("layout/activity_carbon_details_0", R.layout.activity_carbon_details);
      layoutIdByTag.put("layout/activity_launcher_0", R.layout.activity_launcher);
      layoutIdByTag.put("layout/activity_main_0", R.layout.activity_main);
      layoutIdByTag.put("layout/activity_news_detail_0", R.layout.activity_news_detail);
      layoutIdByTag.put("layout/activity_request_permissions_0", R.layout.activity_request_permissions);
      layoutIdByTag.put("layout/fragment_carbon_item_0", R.layout.fragment_carbon_item);
      layoutIdByTag.put("layout/fragment_customized_bus_0", R.layout.fragment_customized_bus);
      layoutIdByTag.put("layout/fragment_home_0", R.layout.fragment_home);
      layoutIdByTag.put("layout/item_cardon_0", R.layout.item_cardon);
      layoutIdByTag.put("layout/item_cardon_details_0", R.layout.item_cardon_details);
      layoutIdByTag.put("layout/item_home_fun_area_0", R.layout.item_home_fun_area);
      layoutIdByTag.put("layout/item_home_news_0", R.layout.item_home_news);
      layoutIdByTag.put("layout/item_notice_0", R.layout.item_notice);
    }
  }
}
