package app.ralnoto.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Views of one travel-plan step row. Each is set once here, in an argument order that differs from
 * the slot order used by subclasses.
 */
public abstract class BaseTravelStepBinding extends ViewDataBinding {
  public final FlexboxLayout stepFlexLayout;

  public final TextView costTimeView;

  public final TextView descView;

  public final TextView tagView;

  public final TextView walkDistanceView;

  public BaseTravelStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlexboxLayout stepFlexLayout, TextView costTime, TextView desc,
      TextView tag, TextView walkDistance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stepFlexLayout = stepFlexLayout;
    this.costTimeView = costTime;
    this.descView = desc;
    this.tagView = tag;
    this.walkDistanceView = walkDistance;
  }
}
