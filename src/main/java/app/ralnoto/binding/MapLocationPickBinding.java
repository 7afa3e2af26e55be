package app.ralnoto.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.fenvolin.ralnoto.viewmodel.MapLocationPickViewModel;

/**
 * Abstract binding for the map location pick screen. It holds the confirm button, the bottom
 * container, the pin icon, the MapView and the viewModel variable.
 */
public abstract class MapLocationPickBinding extends ViewDataBinding {
  public final Button button;

  public final LinearLayout bottomContainer;

  public final ImageView pinIcon;

  public final MapView mapView;

  public MapLocationPickViewModel viewModel;

  public MapLocationPickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, LinearLayout bottomContainer, ImageView pinIcon, MapView mapView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = confirmButton;
    this.bottomContainer = bottomContainer;
    this.pinIcon = pinIcon;
    this.mapView = mapView;
  }
}
