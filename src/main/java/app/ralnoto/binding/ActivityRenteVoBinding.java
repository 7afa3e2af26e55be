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
 * Abstract binding for the line plan activity. It keeps no view fields and has no variables, so
 * the views passed in are not stored.
 */
public abstract class ActivityRenteVoBinding extends ViewDataBinding {
  public ActivityRenteVoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomSheet, FrameLayout flVp, ImageView ivBack, LinearLayout llIndicator,
      MapView mapView, FrameLayout mapWrapper, RecyclerView rvPlanStepList, ImageView topBar,
      ViewPager vpPlanList) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
