/*
 * Exposes the views of one POI list row and the three variables it binds: the PoiItem, an address
 * string and a history flag. The constructor stores the row's text views, layout and go-here icon
 * in final fields.
 */
package app.ralnoto.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.amap.api.services.core.PoiItem;

public abstract class PoiItemBinding extends ViewDataBinding {
  public final TextView addressText;

  public final RelativeLayout itemLayout;

  public final ImageView goHereIcon;

  public final TextView title;

  public final TextView tvGoHere;

  public PoiItem mPoiItem;

  public String mAddressText;

  /**
   * A boxed Boolean, so it may be null. The subclass unboxes null as false.
   */
  public Boolean mIsHistory;

  public PoiItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressText, RelativeLayout itemLayout, ImageView ivPoiIcon, ImageView goHereIcon,
      TextView title, TextView tvGoHere) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressText = addressText;
    this.itemLayout = itemLayout;
    this.goHereIcon = goHereIcon;
    this.title = title;
    this.tvGoHere = tvGoHere;
  }
}
