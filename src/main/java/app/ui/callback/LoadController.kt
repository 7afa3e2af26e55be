/*
 * Gives a list screen's view model default paging on top of a RecyclerConfig. Once the view is
 * bound, it wires pull-to-refresh and load-more listeners, click listeners, a header, a footer and
 * an empty view onto the config's adapter. Both gestures end in the implementer's refresh(). A
 * pull first turns off load-more and resets the page to 1, while load-more calls refresh() with
 * the page unchanged. LoadState holds the page number and page size, and this interface only ever
 * resets the page.
 */
package app.ui.callback

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.list.binder.RecyclerConfig
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.fenvolin.basemodule.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

interface LoadController<T, V : ViewDataBinding> : ContextHolder {

    val pageState: RecyclerConfig<T, V>?

    fun refresh()
    /**
     * Pages count from 1: resetPage and isFirstPage both treat 1 as the first page. pageSize
     * defaults to 10.
     */
    class LoadState {
        fun resetPage() {
            page = 1
        }

        var page: Int = 1
        var pageSize: Int = 10

        val isFirstPage: Boolean
            get() {
                return page == 1
            }

        fun nextPage() {
            page++
        }
    }

    /**
     * Unlike onRefresh, this leaves the page and the load-more switch alone, so refresh() sees
     * whatever page LoadState currently holds.
     */
    fun loadPage() {
        refresh()
    }

    fun onLoadMore() {
        loadPage()
    }

    fun onRefresh() {
        resetAndRefresh()
    }

    /** Once the view model is bound to its view, the list's listeners are bound. */
    override fun onViewBound(context: Context) {
        bindListeners(context)
    }

    /**
     * When pageState is null, nothing is wired onto the adapter, but setupEmptyView still runs and
     * finds nothing to set.
     */
    fun bindListeners(context: Context) {
        pageState?.let { pageConfig ->
            pageConfig.refreshListener = object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    this@LoadController.onRefresh()
                }
            }
            pageConfig.loadMoreListener = object : OnLoadMoreListener {
                override fun onLoadMore() {
                    this@LoadController.onLoadMore()
                }
            }
            // Click listeners are set only when they are configured. Otherwise the adapter keeps
            // any listeners it already has.
            pageConfig.itemClickListener?.let { clickListener ->
                pageConfig.adapter?.setOnItemClickListener(clickListener)
            }
            pageConfig.itemChildClickListener?.let { childClickListener ->
                pageConfig.adapter?.setOnItemChildClickListener(childClickListener)
            }
            pageConfig.headerView?.let { headerView ->
                pageConfig.adapter?.addHeaderView(headerView)
            }
            pageConfig.footView?.let { footView ->
                pageConfig.adapter?.addFooterView(footView)
            }
        }
        setupEmptyView(context)
    }

    /**
     * Load-more is switched off before the page reset and refresh, and nothing here switches it
     * back on.
     */
    fun resetAndRefresh() {
        pageState?.adapter?.loadMoreModule?.isEnableLoadMore = false
        pageState?.state?.value?.resetPage()
        refresh()
    }

    fun setupEmptyView(context: Context) {
        // The empty view is set only when both the text and the image resource are configured.
        // Otherwise the adapter keeps its current empty view.
        if (pageState?.emptyStr != null && pageState?.emptyViewRes != null) {
            val emptyView =
                LayoutInflater.from(context).inflate(R.layout.common_empty_view, null)
            emptyView.findViewById<TextView>(R.id.tv_retry).text = pageState?.emptyStr
            emptyView.findViewById<ImageView>(R.id.iv_image)
                .setImageResource(pageState?.emptyViewRes!!)
            pageState?.adapter?.setEmptyView(emptyView)
        }
    }

    fun doNothing() {

    }

}
