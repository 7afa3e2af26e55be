/*
 * Holds a LinearLayout, a refresh layout and a RecyclerView for a station list.
 * NearbyStationBinding supplies its ll_search view as rootLayout, so rootLayout need not be the
 * layout's root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class StationListBaseBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;

    public final SmartRefreshLayout refreshLayout;

    public final RecyclerView rvStations;

    public StationListBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rootLayout, SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.refreshLayout = refreshLayout;
        this.rvStations = recyclerView;
    }
}
