/*
 * Abstract binding that holds an indicator row and a plan RecyclerView;
 * RenteVoIndicatorBindingImpl supplies both from its mapped views.
 */
package app.ralnoto.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRenteVoListBinding extends ViewDataBinding {
  public final RecyclerView rvPlanList;

  public final LinearLayout llIndicator;

  /**
   * The first view argument becomes llIndicator and the second becomes rvPlanList, so callers must
   * pass them in that order.
   */
  public BaseRenteVoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llIndicator = rootLayout;
    this.rvPlanList = recyclerView;
  }
}
