/*
 * Maps this module's six data-binding layouts to their binding classes. getDataBinder turns a
 * layout resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the
 * root view's tag against the one tag accepted for that layout and builds the matching binding.
 * getLayoutId goes the other way, from tag to resource id, through LayoutTags, and
 * collectDependencies supplies the mappers of two libraries. Both tables must list the same six
 * layouts, and each local constant needs its own case in the switch.
 */
package com.fenvolin.basemodule;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.DialogBindingImpl;
import app.ui.binding.EmptyViewBindingImpl;
import app.ui.binding.FrameLayoutBindingImpl;
import app.ui.binding.ItemsDialogBindingImpl;
import app.ui.binding.LoadingBindingImpl;
import app.ui.binding.NameDividerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 is
   * what marks a layout this mapper does not know.
   */
  private static final int LAYOUT_COMMONEMPTYVIEW = 1;

  private static final int LAYOUT_DIALOGCOMMONALERT = 2;

  private static final int LAYOUT_DIALOGCOMMONCUSTOM = 3;

  private static final int LAYOUT_DIALOGCOMMONLOADING = 4;

  private static final int LAYOUT_DIALOGSIMPLESELECT = 5;

  private static final int LAYOUT_SIMPLESELECTDIALOGITEM = 6;

  /**
   * Keyed by layout resource id, with the local constant as value; sized for the six entries put
   * below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_empty_view, LAYOUT_COMMONEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_alert, LAYOUT_DIALOGCOMMONALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_custom, LAYOUT_DIALOGCOMMONCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_loading, LAYOUT_DIALOGCOMMONLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_simple_select, LAYOUT_DIALOGSIMPLESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.simple_select_dialog_item, LAYOUT_SIMPLESELECTDIALOGITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout id not in the table gives 0 here and falls through to the null return, so this
    // mapper handles only its own six layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag is rejected before any case is checked.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMMONEMPTYVIEW: {
          // Only the "_0" tag is accepted, so a view tagged, for example,
          // "layout/common_empty_view_1" throws here instead of returning null.
          if("layout/common_empty_view_0".equals(tag)) {
            return new EmptyViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMONALERT: {
          if("layout/dialog_common_alert_0".equals(tag)) {
            return new DialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMONCUSTOM: {
          if("layout/dialog_common_custom_0".equals(tag)) {
            return new FrameLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_custom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMONLOADING: {
          if("layout/dialog_common_loading_0".equals(tag)) {
            return new LoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSIMPLESELECT: {
          if("layout/dialog_simple_select_0".equals(tag)) {
            return new ItemsDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_simple_select is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMPLESELECTDIALOGITEM: {
          if("layout/simple_select_dialog_item_0".equals(tag)) {
            return new NameDividerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for simple_select_dialog_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For the six known layouts this overload only insists that the first view carries a tag; it
    // builds no binding and returns null in every case.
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
    // Example: "layout/dialog_common_alert_0" gives R.layout.dialog_common_alert, while any tag
    // not among the six, such as a "_1" variant, gives 0 just like a null tag.
    Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class LayoutTags {
    /**
     * Inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the exact tag strings that getDataBinder
     * compares against.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(6);

    static {
      tagToLayoutId.put("layout/common_empty_view_0", R.layout.common_empty_view);
      tagToLayoutId.put("layout/dialog_common_alert_0", R.layout.dialog_common_alert);
      tagToLayoutId.put("layout/dialog_common_custom_0", R.layout.dialog_common_custom);
      tagToLayoutId.put("layout/dialog_common_loading_0", R.layout.dialog_common_loading);
      tagToLayoutId.put("layout/dialog_simple_select_0", R.layout.dialog_simple_select);
      tagToLayoutId.put("layout/simple_select_dialog_item_0", R.layout.simple_select_dialog_item);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Resolves a binding variable id to its name through this module's BR class.
    return BR.nameOf(BR.class, localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on each call, holding fresh mapper instances from
    // androidx.databinding.library.baseAdapters and from com.chad.library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }
}
