/*
 * Maps the ralnoto module's fifteen layout resource ids to binding objects for inflated views, and
 * layout tags back to those ids. INTERNAL_LAYOUT_ID_LOOKUP turns a layout id into a number from 1
 * to 15. getDataBinder switches on that number and builds the binding only if the root view's tag
 * equals that case's string. getLayoutId goes the other way through LayoutTags.
 * collectDependencies lists the mappers of other modules. Both tables are filled by static
 * initializers when the class loads, before any method can read them.
 */
package com.fenvolin.ralnoto;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ralnoto.binding.ActivityRenteVoBindingImpl;
import app.ralnoto.binding.AddressAddBinding;
import app.ralnoto.binding.AddressListItemBinding;
import app.ralnoto.binding.CommonlyAddressBindingImpl;
import app.ralnoto.binding.CommonlyAddressBindingImpl2;
import app.ralnoto.binding.CommonlyAddressEditBindingImpl;
import app.ralnoto.binding.RenteVoBinding;
import app.ralnoto.binding.RenteVoHomeBindingImpl;
import app.ralnoto.binding.RenteVoIndicatorBindingImpl;
import app.ralnoto.binding.MapLocationPickBindingImpl;
import app.ralnoto.binding.PickAddressBindingImpl;
import app.ralnoto.binding.PoiItemBindingImpl;
import app.ralnoto.binding.HistoryBindingImpl;
import app.ralnoto.binding.TravelHistoryItemBindingImpl;
import app.ralnoto.binding.TravelStepBindingImpl;

/**
 * Turns this module's layout resource ids into their binding classes. The lookup values, the case
 * labels in getDataBinder, and the tag strings in getDataBinder and in LayoutTags must always
 * agree. Adding a layout means touching all three.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Holds one entry per layout, keyed by resource id. The values run from 1 to 15 with none
     * equal to 0, because 0 is what SparseIntArray.get returns for an absent key.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

    static {
        // Numbers are assigned in alphabetical order of layout name, so
        // activity_commonly_address_edit sorts before activity_commonly_adress and gets 1. Adding
        // a layout in the middle shifts no existing number only if it is appended; otherwise every
        // later case label must move with it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_commonly_address_edit, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_commonly_adress, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_line_plan_detail, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map_location_pick, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.commonly_address, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_setting_address, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_line_plan, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_line_plan_home, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_line_plan_result, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_poi_search, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_commonly_address, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pick_address, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.line_plan_result_list_item, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.plan_history_item, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_poi_item, 15);
    }

    // Creates the binding for a single root view after checking its layout tag.
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For an id such as R.layout.plan_history_item this gives 14 and leads to case 14; for an
        // id the table lacks it gives 0.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Ids from other modules skip the tag read entirely and fall through to return null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A missing tag is rejected up front, before any case runs, with a message that names
            // no layout.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case pairs one layout's number, its exact tag string and one binding
            // constructor. A tag that does not match, even one naming a different layout of this
            // module, throws IllegalArgumentException with the received value in the message.
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/activity_commonly_address_edit_0".equals(tag)) {
                        return new CommonlyAddressEditBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_commonly_address_edit is invalid. Received: " + tag);
                }
                // Case 2 and case 11 build different classes, CommonlyAddressBindingImpl and
                // CommonlyAddressBindingImpl2, so swapping either label attaches the other
                // layout's binding to the view.
                case 2: {
                    if ("layout/activity_commonly_adress_0".equals(tag)) {
                        return new CommonlyAddressBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_commonly_adress is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/activity_line_plan_detail_0".equals(tag)) {
                        return new ActivityRenteVoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_line_plan_detail is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/activity_map_location_pick_0".equals(tag)) {
                        return new MapLocationPickBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_map_location_pick is invalid. Received: " + tag);
                }
                // The class constructed here, and in cases 6 and 7, is the one imported under that
                // name; only the number from the lookup decides which constructor runs.
                case 5: {
                    if ("layout/commonly_address_0".equals(tag)) {
                        return new AddressAddBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for commonly_address is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/dialog_setting_address_0".equals(tag)) {
                        return new AddressListItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_setting_address is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/fragment_line_plan_0".equals(tag)) {
                        return new RenteVoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_line_plan is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/fragment_line_plan_home_0".equals(tag)) {
                        return new RenteVoHomeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_line_plan_home is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/fragment_line_plan_result_0".equals(tag)) {
                        return new RenteVoIndicatorBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_line_plan_result is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/fragment_poi_search_0".equals(tag)) {
                        return new HistoryBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_poi_search is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/item_commonly_address_0".equals(tag)) {
                        return new CommonlyAddressBindingImpl2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_commonly_address is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/layout_pick_address_0".equals(tag)) {
                        return new PickAddressBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_pick_address is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/line_plan_result_list_item_0".equals(tag)) {
                        return new TravelStepBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for line_plan_result_list_item is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/plan_history_item_0".equals(tag)) {
                        return new TravelHistoryItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for plan_history_item is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/search_poi_item_0".equals(tag)) {
                        return new PoiItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for search_poi_item is invalid. Received: " + tag);
                }
                // No lookup value falls outside 1 to 15, so this branch is taken only if the table
                // gains an entry without a matching case, and then null is returned.
                default:
                    break;
            }
        }
        return null;
    }

    // No layout of this module binds to several root views; only the tag is checked.
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Guards the read of views[0] below; a null or empty array returns null without consulting
        // the table.
        if (views == null || views.length == 0) {
            return null;
        }
        // The same lookup as the single-view method, so the set of layouts that demand a tag is
        // the same.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first element is inspected and none of the views is bound; a tagged first
            // view of a known layout still gets null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    // Maps a layout tag to its layout resource id, 0 if unknown.
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 directly instead of being passed to the map.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTags.layoutTags.get(tag);
        // The map holds Integer values, so the null test must come before unboxing; an unknown tag
        // gives 0, and "layout/search_poi_item_0" gives R.layout.search_poi_item.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Delegates to nameOf in the base module's BR, passing this module's BR class together with
     * the id.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return com.fenvolin.basemodule.BR.nameOf(BR.class, localId);
    }

    // Mappers of the modules this one depends on.
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Every call returns a new list holding four new mapper objects; the initial capacity of 4
        // equals the number added.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new com.fenvolin.basemodule.DataBinderMapperImpl());
        // The fourth dependency is the soltaria module's mapper.
        result.add(new com.fenvolin.soltaria.DataBinderMapperImpl());
        return result;
    }

    /**
     * Reverse of the tag checks in getDataBinder, with one key per lookup entry. Each key must
     * match its case's string character for character, or getLayoutId returns 0 for a tag that
     * getDataBinder accepts.
     */
    public static class LayoutTags {
        /**
         * Holds the same fifteen layouts as INTERNAL_LAYOUT_ID_LOOKUP, with the tag string as key
         * and the layout id as value. Nothing in this class enforces that agreement.
         */
        public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(15);

        static {
            // Entries are in the same alphabetical order as the lookup above, so a mismatch
            // between the two tables can be spotted by comparing them line for line.
            layoutTags.put("layout/activity_commonly_address_edit_0", R.layout.activity_commonly_address_edit);
            layoutTags.put("layout/activity_commonly_adress_0", R.layout.activity_commonly_adress);
            layoutTags.put("layout/activity_line_plan_detail_0", R.layout.activity_line_plan_detail);
            layoutTags.put("layout/activity_map_location_pick_0", R.layout.activity_map_location_pick);
            layoutTags.put("layout/commonly_address_0", R.layout.commonly_address);
            layoutTags.put("layout/dialog_setting_address_0", R.layout.dialog_setting_address);
            layoutTags.put("layout/fragment_line_plan_0", R.layout.fragment_line_plan);
            layoutTags.put("layout/fragment_line_plan_home_0", R.layout.fragment_line_plan_home);
            layoutTags.put("layout/fragment_line_plan_result_0", R.layout.fragment_line_plan_result);
            layoutTags.put("layout/fragment_poi_search_0", R.layout.fragment_poi_search);
            layoutTags.put("layout/item_commonly_address_0", R.layout.item_commonly_address);
            layoutTags.put("layout/layout_pick_address_0", R.layout.layout_pick_address);
            layoutTags.put("layout/line_plan_result_list_item_0", R.layout.line_plan_result_list_item);
            layoutTags.put("layout/plan_history_item_0", R.layout.plan_history_item);
            layoutTags.put("layout/search_poi_item_0", R.layout.search_poi_item);
        }
    }
}
