/*
 * Feeds a page of items into a RecyclerView adapter and can also wire up load-more. The adapter is
 * attached only if the RecyclerView has none yet. Without a LoadState the list is replaced; with
 * one, the first page replaces the list and later pages append to it. After that, the load-more
 * state is set from the page size and the page is advanced.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.view.adapter.BaseBindingAdapter;
import app.ui.callback.LoadController.LoadState;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.List;
import java.util.Objects;

public final class RecyclerViewExtKt {
    public final static <T, V extends ViewDataBinding> void bindRecyclerAdapter(RecyclerView recyclerView,
                                                                                List<? extends T> items,
                                                                                BaseBindingAdapter<T, V> adapter,
                                                                                OnLoadMoreListener loadMoreListener,
                                                                                LoadState loadPage) {
        if (adapter != null || items != null) {
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            }
            if (loadMoreListener != null) {
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                adapter.setOnLoadMoreListener(loadMoreListener);
            }
            if (loadPage == null) {
                adapter.setList(items);
            } else {
                if (loadPage.isFirstPage()) {
                    adapter.setList(items);
                } else {
                    // On a later page, null items throw here instead of being appended.
                    Objects.requireNonNull(items);
                    adapter.addData(items);
                }
                if (items == null) {
                    return;
                }
                // A short page ends loading. For example, with a page size of 20, 12 items call
                // loadMoreEnd, while 20 items call loadMoreComplete.
                if (items.size() < loadPage.getPageSize()) {
                    adapter.getLoadMoreModule().loadMoreEnd(false);
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                loadPage.nextPage();
            }
        }
    }
}
