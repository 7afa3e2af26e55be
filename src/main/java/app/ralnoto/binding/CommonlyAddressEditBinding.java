/*
 * Gives the address edit screen its two text fields, history list, included pick-address binding
 * and two containers, plus the view model variable. The constructor stores each passed view in a
 * final field.
 */
package app.ralnoto.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.ralnoto.viewmodel.CommonlyAddressEditViewModel;

public abstract class CommonlyAddressEditBinding extends ViewDataBinding {
  public final AppCompatEditText etAddress;

  public final AppCompatEditText etRemark;

  public final RecyclerView historyRecyclerView;

  /**
   * A nested binding for an included layout. The subclass forwards invalidation, the lifecycle
   * owner and pending-binding checks to it.
   */
  public final BasePickAddressBinding pickAddressLayout;

  public final LinearLayout containerStart;

  public final LinearLayout containerEnd;

  /**
   * Set through the subclass's setViewModel. Both text field bindings and the text watcher read
   * it.
   */
  public CommonlyAddressEditViewModel mViewModel;

  public CommonlyAddressEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText addressEdit, AppCompatEditText keywordEdit,
      RecyclerView historyRecyclerView, BasePickAddressBinding pickAddressLayout,
      LinearLayout containerStart, LinearLayout containerEnd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAddress = addressEdit;
    this.etRemark = keywordEdit;
    this.historyRecyclerView = historyRecyclerView;
    this.pickAddressLayout = pickAddressLayout;
    this.containerStart = containerStart;
    this.containerEnd = containerEnd;
  }
}
