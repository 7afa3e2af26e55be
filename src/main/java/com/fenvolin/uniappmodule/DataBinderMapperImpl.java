/*
 * Answers layout-id and tag lookups for this module and names the three mappers it depends on. Its
 * two tables, layoutIndexById and TagLookup.layoutIdByTag, hold no entries, so lookups always
 * miss. getDataBinder always returns null, for one view or for an array, and getLayoutId always
 * returns 0. Handling of every layout therefore rests on the mappers returned by
 * collectDependencies.
 */
package com.fenvolin.uniappmodule;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to local layout indices; this module has no bound layouts.
  public static final SparseIntArray layoutIndexById = new SparseIntArray(0);

  @Override
  public String convertBrIdToString(int localId) {
    // Passes this package's BR class and localId to nameOf in the basemodule package and returns
    // its result unchanged.
    return com.fenvolin.basemodule.BR.nameOf(BR.class, localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial size of 3 matches the three add calls, and a new list of new mappers is built on
    // every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.fenvolin.basemodule.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent component, final View view, final int layoutId) {
    // No layout id is a key, so localizedLayoutId is 0, the tag is never read and the method
    // returns null.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] views,
      final int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    // An empty or null array returns null before the lookup, and a non-empty one still returns
    // null because the index is 0.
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
    Integer tmpVal = TagLookup.layoutIdByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class TagLookup {
    // Maps layout tags to layout resource ids.
    public static final HashMap<String, Integer> layoutIdByTag = new HashMap<>(0);
  }
}
