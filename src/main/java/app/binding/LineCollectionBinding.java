/*
 * Holds the refresh layout, the list and a view-model slot for the collected-lines screen;
 * LineCollectionBindingImpl fills the slot through setViewModel and reads it on each rebind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.soltaria.viewmodel.LineCollectionViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class LineCollectionBinding extends ViewDataBinding {
    public final RecyclerView rvCollected;

    public final SmartRefreshLayout refreshLayout;

    public LineCollectionViewModel viewModel;



    /**
     * The refresh layout comes from the first view parameter and the list from the second.
     */
    public LineCollectionBinding(Object obj, View view, int localFieldCount, SmartRefreshLayout smartRefreshLayout, RecyclerView recyclerView) {
        super(obj, view, localFieldCount);
        this.refreshLayout = smartRefreshLayout;
        this.rvCollected = recyclerView;
    }
}
