/*
 * Maps the buscode module's layout resource ids to binding objects for inflated views, and layout
 * tags back to those ids. A static SparseIntArray turns each layout id into a number from 1 to 8.
 * That number picks a case in getDataBinder, which checks the root view's tag against one fixed
 * string before constructing the binding. LayoutTags holds the same strings keyed to the layout
 * ids for getLayoutId. Both tables are filled in static initializers, so they are complete before
 * any method reads them.
 */
package com.fenvolin.buscode;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.feature.buscode.databinding.BusCodeBindingImpl;
import app.channel.databinding.ChannelInfoBinding;
import app.feature.buscode.databinding.CodeMainBindingImpl;
import app.feature.buscode.databinding.CustomBusBindingImpl;
import app.feature.buscode.databinding.DeductionChannelsBindingImpl;
import app.channel.databinding.SelectedChannelBinding;
import app.feature.buscode.databinding.SetDefaultPayChannelDialogBindingImpl;
import app.channel.databinding.SimpleChannelBinding;

/**
 * Turns this module's layout resource ids into their binding classes. Three tables must stay in
 * step: the lookup values, the case labels in getDataBinder, and the tag strings in getDataBinder
 * and in LayoutTags.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keyed by layout resource id; each value is a case label in getDataBinder. Zero is never
     * stored, because SparseIntArray.get returns 0 for a missing key and getDataBinder reads 0 as
     * a layout that is not in this table.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

    static {
        // The numbers follow the alphabetical order of the layout names; renumbering an entry here
        // requires the same change to its case label below.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_deduction_channels, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_set_default_pay_channel, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bus_code, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_code_main, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_custom_bus, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_default_channel, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_set_default_pay_channel, 8);
    }

    // Creates the binding for a single root view after checking its layout tag.
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout id absent from the table yields 0 and the method returns null;
        // fragment_custom_bus yields 5 and reaches case 5.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Checked before the switch, so an untagged view fails with this message rather than
            // with the per-layout IllegalArgumentException ending in "Received: null".
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts one exact string and throws for anything else, so a view inflated
            // from one layout is never wrapped in another layout's binding.
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/activity_deduction_channels_0".equals(tag)) {
                        return new DeductionChannelsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_deduction_channels is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/dialog_set_default_pay_channel_0".equals(tag)) {
                        return new SetDefaultPayChannelDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_set_default_pay_channel is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/fragment_bus_code_0".equals(tag)) {
                        return new BusCodeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bus_code is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/fragment_code_main_0".equals(tag)) {
                        return new CodeMainBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_code_main is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/fragment_custom_bus_0".equals(tag)) {
                        return new CustomBusBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_custom_bus is invalid. Received: " + tag);
                }
                // Cases 6 to 8 construct classes imported from app.channel.databinding; they are
                // chosen the same way as the others, by the number from the lookup.
                case 6: {
                    if ("layout/item_channel_0".equals(tag)) {
                        return new ChannelInfoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_channel is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/item_default_channel_0".equals(tag)) {
                        return new SimpleChannelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_default_channel is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/item_set_default_pay_channel_0".equals(tag)) {
                        return new SelectedChannelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_set_default_pay_channel is invalid. Received: " + tag);
                }
                // Reached only by a lookup value outside 1 to 8, which the table does not hold;
                // such a value would end in return null.
                default:
                    break;
            }
        }
        return null;
    }

    // No layout of this module binds to several root views; only the tag is checked.
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returning here keeps an empty or null array from reaching views[0].
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is read. A known layout whose first view is untagged
            // throws, and every other path returns null.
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
        // A null tag gets 0 without touching the map.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTags.layoutTags.get(tag);
        // The null check comes before unboxing, so an unknown tag gives 0 instead of a
        // NullPointerException; "layout/item_channel_0" gives R.layout.item_channel.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Passes this module's BR class and the id to nameOf in the base module's BR, so the lookup of
     * the name happens there.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return com.fenvolin.basemodule.BR.nameOf(BR.class, localId);
    }

    // Mappers of the modules this one depends on.
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each call builds a new list and four new mapper instances; the capacity of 4 matches the
        // four adds.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new com.fenvolin.basemodule.DataBinderMapperImpl());
        result.add(new com.fenvolin.payment.DataBinderMapperImpl());
        return result;
    }

    /**
     * Reverse of the tag checks in getDataBinder. Each key must equal, character for character, the
     * string its case compares against.
     */
    public static class LayoutTags {
        /**
         * Keys are the exact strings the cases in getDataBinder compare against, and values are
         * the same layout ids that key INTERNAL_LAYOUT_ID_LOOKUP.
         */
        public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(8);

        static {
            layoutTags.put("layout/activity_deduction_channels_0", R.layout.activity_deduction_channels);
            layoutTags.put("layout/dialog_set_default_pay_channel_0", R.layout.dialog_set_default_pay_channel);
            layoutTags.put("layout/fragment_bus_code_0", R.layout.fragment_bus_code);
            layoutTags.put("layout/fragment_code_main_0", R.layout.fragment_code_main);
            layoutTags.put("layout/fragment_custom_bus_0", R.layout.fragment_custom_bus);
            layoutTags.put("layout/item_channel_0", R.layout.item_channel);
            layoutTags.put("layout/item_default_channel_0", R.layout.item_default_channel);
            layoutTags.put("layout/item_set_default_pay_channel_0", R.layout.item_set_default_pay_channel);
        }
    }
}
