/*
 * Keeps typed references to the three views of the carbon detail screen, found once when the
 * binding is built.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.databinding.DataBindingComponent;

import app.ui.binding.ViewsBinding;

import com.fenvolin.zigongbus.R;

/**
 * Binding of activity_carbon_details: month picker and the refreshable record list.
 */
public class ActivityCarbonDetailsBinding extends ViewsBinding {
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvCarbon;
    public final TextView tvTimeSelect;

    public ActivityCarbonDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // The ids are listed in the order the private constructor reads them: the refresh layout
        // at views[1], the list at views[2] and the time text at views[3].
        this(bindingComponent, root, mapViews(bindingComponent, root, R.id.refresh_layout, R.id.rv_carbon, R.id.tv_time_select));
    }

    private ActivityCarbonDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        // The refresh layout is cast to SmartRefreshLayout, so the layout must use that class
        // under refresh_layout.
        this.refreshLayout = (SmartRefreshLayout) views[1];
        this.rvCarbon = (RecyclerView) views[2];
        this.tvTimeSelect = (TextView) views[3];
    }
}
