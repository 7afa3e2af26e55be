/*
 * Holds typed references to the map, back button, plan step list and plan pager of a line plan
 * screen layout. The constructor sets them once, so callers reach these views without lookups, and
 * the class declares no bound variables.
 */
package app.ralnoto.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.MapView;

/**
 * Abstract binding for the line plan activity. It keeps the views the detail screen uses and has
 * no variables.
 */
public abstract class ActivityRenteVoBinding extends ViewDataBinding {
  public final ImageView ivBack;

  public final MapView mapView;

  public final RecyclerView rvPlanStepList;

  public final ViewPager vpPlanList;

  /**
   * The views arrive already inflated and cast by the subclass. Each stored field is final and
   * keeps whatever reference was passed, including null.
   */
  public ActivityRenteVoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomSheet, FrameLayout flVp, ImageView ivBack, LinearLayout llIndicator,
      MapView mapView, FrameLayout mapWrapper, RecyclerView rvPlanStepList, ImageView topBar,
      ViewPager vpPlanList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.mapView = mapView;
    this.rvPlanStepList = rvPlanStepList;
    this.vpPlanList = vpPlanList;
  }
}
