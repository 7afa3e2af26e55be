/*
 * Exposes the station RecyclerView of fragment_near_by_station. The public constructor asks
 * mapViews for the view with id rv_stations, and the private one casts the element at index 1 of
 * the returned array.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.soltaria.R;

import app.ui.binding.ViewsBinding;

/**
 * Binding of fragment_near_by_station: the station list only, no variables.
 */
public class FragmentNearByStationBinding extends ViewsBinding {
    public final RecyclerView rvStations;

    public FragmentNearByStationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapViews(bindingComponent, root, R.id.rv_stations));
    }

    private FragmentNearByStationBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        this.rvStations = (RecyclerView) views[1];
    }
}
