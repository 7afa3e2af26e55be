/*
 * Holds the refresh container and the list it wraps for list layouts, and CarbonListBinding
 * supplies them from mapped slots 1 and 2.
 */
package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RefreshListBaseBinding extends ViewDataBinding {
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    /**
     * localFieldCount goes straight to ViewDataBinding, which sizes its observed-field tracking by
     * it; CarbonListBinding passes 0.
     */
    public RefreshListBaseBinding(Object bindingComponent, View root, int localFieldCount, SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }
}
