/*
 * Abstract binding for the pick-address panel that exposes the indicator view and three option
 * rows and leaves setHideFlag to the implementation, which stores the flag and shows or hides the
 * indicator and the commonly-address row.
 */
package app.ralnoto.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class BasePickAddressBinding extends ViewDataBinding {
  public final View pickIndicator;

  public final LinearLayout commonlyAddressLayout;

  public final LinearLayout currentLocationLayout;

  public final LinearLayout mapLocationPickLayout;

  /**
   * Nullable; PickAddressBindingImpl treats null the same as false.
   */
  public Boolean hideFlag;

  public BasePickAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View pickIndicator, LinearLayout pickContent,
      LinearLayout currentLocation, LinearLayout mapLocationPick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pickIndicator = pickIndicator;
    this.commonlyAddressLayout = pickContent;
    this.currentLocationLayout = currentLocation;
    this.mapLocationPickLayout = mapLocationPick;
  }

  public abstract void setHideFlag(Boolean hideFlag);
}
