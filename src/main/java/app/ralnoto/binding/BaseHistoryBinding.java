/*
 * Abstract binding for the history layout that exposes its RecyclerView and the nested
 * pick-address binding; HistoryBindingImpl fills both from its mapped view array and forwards
 * refreshes to the nested binding.
 */
package app.ralnoto.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseHistoryBinding extends ViewDataBinding {
  public final RecyclerView historyRecyclerView;

  public final BasePickAddressBinding pickAddressBinding;

  public BaseHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView historyRecyclerView, BasePickAddressBinding pickAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyRecyclerView = historyRecyclerView;
    this.pickAddressBinding = pickAddress;
  }
}
