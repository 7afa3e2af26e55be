/*
 * Abstract binding that exposes the views of one travel step row, a FlexboxLayout plus four text
 * views; TravelStepBindingImpl fills them once and binds no data into them.
 */
package app.ralnoto.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

public abstract class BaseTravelStepBinding extends ViewDataBinding {
  public final FlexboxLayout flStep;

  public final TextView tvCostTime;

  public final TextView tvDesc;

  public final TextView tvTag;

  public final TextView tvWalkDistance;

  /**
   * The argument order is flexbox, cost time, description, tag, walk distance, which differs from
   * the field order, so callers must match positions with care.
   */
  public BaseTravelStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlexboxLayout stepFlexLayout, TextView costTime, TextView desc,
      TextView tag, TextView walkDistance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flStep = stepFlexLayout;
    this.tvCostTime = costTime;
    this.tvDesc = desc;
    this.tvTag = tag;
    this.tvWalkDistance = walkDistance;
  }
}
