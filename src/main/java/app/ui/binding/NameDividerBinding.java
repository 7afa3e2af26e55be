/*
 * Keeps the divider view of a row made of a name text and a divider, both of which the subclass
 * passes to this constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class NameDividerBinding extends ViewDataBinding {
  public final View divider;

  public NameDividerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
  }
}
