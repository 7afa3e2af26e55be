/*
 * Holds the views of a dialog that lists items: a title, a RecyclerView, a cancel button and two
 * divider views. The subclass passes them already cast from its mapped array, and each final field
 * is set once in this constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.basemodule.widget.roundcorner.RCRelativeLayout;

public abstract class ItemsDialogBinding extends ViewDataBinding {
  public final TextView cancelButton;
  public final View bottomDivider;
  public final View vDivider;
  public final RecyclerView rvItems;
  public final TextView tvTitle;

  public ItemsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RCRelativeLayout container, RecyclerView recyclerView,
      TextView cancelButton, TextView title, View divider, View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvItems = recyclerView;
    this.cancelButton = cancelButton;
    this.tvTitle = title;
    this.vDivider = divider;
    this.bottomDivider = bottomDivider;
  }
}
