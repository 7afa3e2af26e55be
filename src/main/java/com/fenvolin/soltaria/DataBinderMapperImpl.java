/*
 * Turns layout resource ids and view tags into ViewDataBinding subclasses for this module's
 * layouts. getDataBinder converts a resource id to a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag names that layout before
 * constructing the binding class for it. getLayoutId goes the other way, from tag string to
 * resource id, through InnerLayoutIdLookup.sKeys. The constants with their lookup entries, the tag
 * strings in the switch and the sKeys entries form three tables that must stay in step when a
 * layout is added or renamed.
 */
package com.fenvolin.soltaria;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.binding.ActivityStationDetailBinding;
import app.binding.CurrentLocationBinding;
import app.binding.FragmentNearByStationBinding;
import app.binding.FragmentSearchBindingImpl;
import app.binding.ItemCollectedLineBinding;
import app.binding.ItemNearbyStationBinding;
import app.binding.LineDetailBinding;
import app.binding.LineHeaderBindingImpl;
import app.binding.LineCollectionBindingImpl;
import app.binding.MapBindingImpl;
import app.binding.NearbyStationBinding;
import app.binding.NoticeListBinding;
import app.binding.SearchCarItemBinding;
import app.binding.SearchCarNoBinding;
import app.binding.StationLineInfoBinding;
import app.binding.StationLineItemBinding2;
import app.binding.StationLineItemBindingImpl;
import app.binding.StationTextBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's 18 layout resources to their binding classes. Layouts from other modules are
 * covered by the mappers returned from collectDependencies().
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats only values above 0 as known layouts.
   */
  private static final int LAYOUT_ACTIVITYBUSLINEDETAILS = 1;

  private static final int LAYOUT_ACTIVITYLINECOLLECTION = 2;

  private static final int LAYOUT_ACTIVITYLINEDETAIL = 3;

  private static final int LAYOUT_ACTIVITYLINENOTICE = 4;

  private static final int LAYOUT_ACTIVITYNEARBYSTATION = 5;

  private static final int LAYOUT_ACTIVITYNEARSTATIONBYMAP = 6;

  private static final int LAYOUT_ACTIVITYSEARCHCARNO = 7;

  private static final int LAYOUT_ACTIVITYSTATIONDETAIL = 8;

  private static final int LAYOUT_FRAGMENTNEARBYSTATION = 9;

  private static final int LAYOUT_FRAGMENTSEARCH = 10;

  private static final int LAYOUT_ITEMCOLLECTEDLINE = 11;

  private static final int LAYOUT_ITEMNEARBYSTATION = 12;

  private static final int LAYOUT_ITEMNEARBYSTATIONLINE = 13;

  private static final int LAYOUT_ITEMSTATIONDETAIL = 14;

  private static final int LAYOUT_ITEMSTATIONDETAILDOWN = 15;

  private static final int LAYOUT_ITEMSTATIONDETAILUP = 16;

  private static final int LAYOUT_LAYOUTTVLINENAME = 17;

  private static final int LAYOUT_SEARCHCARNORESULTLISTITEM = 18;

  /**
   * Keys are R.layout resource ids, which are large and not contiguous, so a sparse array maps
   * them to the small local constants used by the switch.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Each line pairs a resource id with its constant; for example R.layout.fragment_search maps
    // to 10, which selects the FragmentSearchBindingImpl case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bus_line_details, LAYOUT_ACTIVITYBUSLINEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_line_collection, LAYOUT_ACTIVITYLINECOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_line_detail, LAYOUT_ACTIVITYLINEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_line_notice, LAYOUT_ACTIVITYLINENOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_near_by_station, LAYOUT_ACTIVITYNEARBYSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_near_station_by_map, LAYOUT_ACTIVITYNEARSTATIONBYMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_car_no, LAYOUT_ACTIVITYSEARCHCARNO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_station_detail, LAYOUT_ACTIVITYSTATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_near_by_station, LAYOUT_FRAGMENTNEARBYSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_collected_line, LAYOUT_ITEMCOLLECTEDLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nearby_station, LAYOUT_ITEMNEARBYSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nearby_station_line, LAYOUT_ITEMNEARBYSTATIONLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_station_detail, LAYOUT_ITEMSTATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_station_detail_down, LAYOUT_ITEMSTATIONDETAILDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_station_detail_up, LAYOUT_ITEMSTATIONDETAILUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tv_line_name, LAYOUT_LAYOUTTVLINENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_carno_result_list_item, LAYOUT_SEARCHCARNORESULTLISTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id yields 0, skips the switch and ends in return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A missing tag throws instead of returning null, even though the layout id was recognised.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBUSLINEDETAILS: {
          // Binding class names do not follow layout names (activity_bus_line_details gets
          // MapBindingImpl), so this switch is the place to see which class a layout produces. A
          // tag that differs from the expected string throws with the received value.
          if("layout/activity_bus_line_details_0".equals(tag)) {
            return new MapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bus_line_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLINECOLLECTION: {
          if("layout/activity_line_collection_0".equals(tag)) {
            return new LineCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_line_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLINEDETAIL: {
          if("layout/activity_line_detail_0".equals(tag)) {
            return new LineDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_line_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLINENOTICE: {
          if("layout/activity_line_notice_0".equals(tag)) {
            return new NoticeListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_line_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEARBYSTATION: {
          if("layout/activity_near_by_station_0".equals(tag)) {
            return new NearbyStationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_near_by_station is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEARSTATIONBYMAP: {
          if("layout/activity_near_station_by_map_0".equals(tag)) {
            return new CurrentLocationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_near_station_by_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHCARNO: {
          if("layout/activity_search_car_no_0".equals(tag)) {
            return new SearchCarNoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_car_no is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTATIONDETAIL: {
          if("layout/activity_station_detail_0".equals(tag)) {
            return new ActivityStationDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_station_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEARBYSTATION: {
          if("layout/fragment_near_by_station_0".equals(tag)) {
            return new FragmentNearByStationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_near_by_station is invalid. Received: " + tag);
        }
        // For example, layoutId R.layout.fragment_search gives local id 10. The tag must then be
        // exactly "layout/fragment_search_0" to get a FragmentSearchBindingImpl; any other tag
        // throws IllegalArgumentException.
        case  LAYOUT_FRAGMENTSEARCH: {
          if("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLLECTEDLINE: {
          if("layout/item_collected_line_0".equals(tag)) {
            return new ItemCollectedLineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_collected_line is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEARBYSTATION: {
          if("layout/item_nearby_station_0".equals(tag)) {
            return new ItemNearbyStationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_nearby_station is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEARBYSTATIONLINE: {
          if("layout/item_nearby_station_line_0".equals(tag)) {
            return new StationLineInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_nearby_station_line is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTATIONDETAIL: {
          if("layout/item_station_detail_0".equals(tag)) {
            return new StationLineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_station_detail is invalid. Received: " + tag);
        }
        // The up and down variants of the station-detail item produce unrelated binding classes
        // (LineHeaderBindingImpl here, StationLineItemBinding2 below), so code casting the result
        // must use the class for the layout it inflated.
        case  LAYOUT_ITEMSTATIONDETAILDOWN: {
          if("layout/item_station_detail_down_0".equals(tag)) {
            return new LineHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_station_detail_down is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTATIONDETAILUP: {
          if("layout/item_station_detail_up_0".equals(tag)) {
            return new StationLineItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_station_detail_up is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTVLINENAME: {
          if("layout/layout_tv_line_name_0".equals(tag)) {
            return new StationTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tv_line_name is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHCARNORESULTLISTITEM: {
          if("layout/search_carno_result_list_item_0".equals(tag)) {
            return new SearchCarItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for search_carno_result_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unrecognised layout ids, since each of the 18 local ids has a case that
    // either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout only the first view's tag is checked, and a missing tag throws. Every
    // path then returns null, so no layout here yields a binding from an array of root views.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Keys are the exact tag strings matched in getDataBinder(). Adding a layout means updating
    // this map, INTERNAL_LAYOUT_ID_LOOKUP and the switch together.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids unboxing a missing entry. 0 signals "not found", since Android
    // resource ids are never 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Delegates to the basemodule BR class's nameOf, passing this module's BR class, to turn a
    // binding-variable id into its name.
    return com.fenvolin.basemodule.BR.nameOf(BR.class, localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each added mapper covers the layouts of its own library or module, which this class's lookup
    // tables do not contain.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.fenvolin.basemodule.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder, sKeys is filled by its static initializer only when first accessed, which
   * happens on the first getLayoutId call with a non-null tag.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Sized for 18 entries: the inverse of the tag strings matched in getDataBinder(), from tag to
     * layout resource id.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      // The keys are the exact tag strings tested in getDataBinder. For example,
      // "layout/fragment_search_0" maps to R.layout.fragment_search, which
      // INTERNAL_LAYOUT_ID_LOOKUP in turn maps to 10, so a tag lookup and a layout-id lookup
      // round-trip.
      sKeys.put("layout/activity_bus_line_details_0", R.layout.activity_bus_line_details);
      sKeys.put("layout/activity_line_collection_0", R.layout.activity_line_collection);
      sKeys.put("layout/activity_line_detail_0", R.layout.activity_line_detail);
      sKeys.put("layout/activity_line_notice_0", R.layout.activity_line_notice);
      sKeys.put("layout/activity_near_by_station_0", R.layout.activity_near_by_station);
      sKeys.put("layout/activity_near_station_by_map_0", R.layout.activity_near_station_by_map);
      sKeys.put("layout/activity_search_car_no_0", R.layout.activity_search_car_no);
      sKeys.put("layout/activity_station_detail_0", R.layout.activity_station_detail);
      sKeys.put("layout/fragment_near_by_station_0", R.layout.fragment_near_by_station);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/item_collected_line_0", R.layout.item_collected_line);
      sKeys.put("layout/item_nearby_station_0", R.layout.item_nearby_station);
      sKeys.put("layout/item_nearby_station_line_0", R.layout.item_nearby_station_line);
      sKeys.put("layout/item_station_detail_0", R.layout.item_station_detail);
      sKeys.put("layout/item_station_detail_down_0", R.layout.item_station_detail_down);
      sKeys.put("layout/item_station_detail_up_0", R.layout.item_station_detail_up);
      sKeys.put("layout/layout_tv_line_name_0", R.layout.layout_tv_line_name);
      sKeys.put("layout/search_carno_result_list_item_0", R.layout.search_carno_result_list_item);
    }
  }
}
