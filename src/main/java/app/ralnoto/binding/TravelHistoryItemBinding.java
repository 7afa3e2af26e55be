/*
 * Exposes the start and end position text views of a travel history row and the TravelHistory
 * variable that the subclass binds into them.
 */
package app.ralnoto.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenvolin.ralnoto.model.TravelHistory;

public abstract class TravelHistoryItemBinding extends ViewDataBinding {
  public final TextView endPositionText;

  public final TextView startPositionText;

  /**
   * Set through the subclass's setTravelHistory. While it is null, both position texts stay empty.
   */
  public TravelHistory mTravelHistory;

  public TravelHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView endPositionText, TextView startPositionText, LinearLayout itemView, ImageView ivArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endPositionText = endPositionText;
    this.startPositionText = startPositionText;
  }
}
