package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.view.adapter.BaseBindingAdapter;
import app.ui.callback.LoadState;

import k.d.a.a.a.f.h_2;

import java.util.List;
import java.util.Objects;

public final class RecyclerViewExtKt {
    public final static <T, V extends ViewDataBinding> void bindRecyclerAdapter(RecyclerView recyclerView,
                                                                                List<? extends T> items,
                                                                                BaseBindingAdapter<T, V> adapter,
                                                                                h_2 loadMoreListener,
                                                                                LoadState loadPage) {
        if (adapter != null || items != null) {
            // The adapter is set only if none is attached, so later calls just update the items.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            }
            if (loadMoreListener != null) {
                adapter.G().u(true);
                adapter.setOnLoadMoreListener(loadMoreListener);
            }
            // Without loadPage the list is always replaced. With it, the first page replaces the
            // list and later pages append.
            if (loadPage == null) {
                adapter.a0(items);
            } else {
                if (loadPage.isFirstPage()) {
                    adapter.a0(items);
                } else {
                    // A later page must have items, because null throws NullPointerException.
                    Objects.requireNonNull(items);
                    adapter.d(items);
                }
                if (items == null) {
                    return;
                }
                // Page size picks the branch: 7 items with a page size of 10 take the first
                // branch, while 10 items take the second.
                if (items.size() < loadPage.getPageSize()) {
                    k.d.a.a.a.h.b.r(adapter.G(), false, 1, null);
                } else {
                    adapter.G().p();
                }
                // The page advances only after a non-null result.
                loadPage.nextPage();
            }
        }
    }
}
