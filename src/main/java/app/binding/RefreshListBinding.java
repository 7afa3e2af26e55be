/*
 * Holds the RecyclerView and refresh layout of a single-list screen; a subclass finds the views
 * and passes them in, list first.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 单个recyclerview
 */
public abstract class RefreshListBinding extends ViewDataBinding {

    /**
     * Stores whatever RecyclerView the subclass passes, regardless of that view's id.
     */
    public final RecyclerView rvNoticeList;

    public final SmartRefreshLayout refreshLayout;

    public RefreshListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rvNoticeList = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
