/*
 * Holds the map view of a map screen, set once by the constructor.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;

public abstract class MapBinding extends ViewDataBinding {
    public final MapView mapView;

    public MapBinding(Object obj, View view, int localFieldCount, MapView mapView) {
        super(obj, view, localFieldCount);
        this.mapView = mapView;
    }

}
