/*
 * Exposes the address list and add row of a saved addresses screen. It also holds the view model
 * variable that the subclass reads when binding, and the constructor only stores the two views.
 */
package app.ralnoto.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.ralnoto.viewmodel.CommonlyAddressViewModel;

public abstract class CommonlyAddressBinding extends ViewDataBinding {
  public final RecyclerView addressRecyclerView;

  public final LinearLayout addLayout;

  /**
   * Written by the subclass's setViewModel. While it is null, the binding shows the no-addresses
   * tip.
   */
  public CommonlyAddressViewModel mViewModel;

  public CommonlyAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView addressListRecyclerView, LinearLayout llAdd, TextView tvAdd,
      TextView tvAddBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressRecyclerView = addressListRecyclerView;
    this.addLayout = llAdd;
  }
}
