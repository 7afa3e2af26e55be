/*
 * Gathers what one list needs into a single object: the item layout and binding variable id,
 * click, refresh and load-more listeners, optional header, footer and empty view, the LiveData of
 * items, and a load state. Each instance builds its own adapter at construction from the item
 * layout. Layout, item listeners, header, footer and empty image are fixed once built, while the
 * refresh and load-more listeners, empty text, data, state and adapter can be reassigned later.
 */
package app.list.binder

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.adapter.BaseBindingAdapter
import app.ui.callback.LoadController.LoadState
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * layoutResId, variableId and data have no defaults, so callers must always supply them, usually
 * as named arguments because they come after parameters that default to null.
 */
@Suppress("UNCHECKED_CAST")
class RecyclerConfig<T, V : ViewDataBinding> (
        decoration: RecyclerView.ItemDecoration? = null,
        layoutManager: LinearLayoutManager? = null,
        refreshListener: OnRefreshListener?=null,
        loadMoreListener: OnLoadMoreListener?=null,
        @LayoutRes layoutResId: Int,
        variableId: Int,
        onItemClickListener: OnItemClickListener?=null,
        onItemChildClickListener: OnItemChildClickListener?=null,
        @IdRes childClickId: IntArray?=null,
        headerView: View?=null,
        footView: View?=null,
        @DrawableRes emptyViewRes: Int?=null,
        emptyStr: String?=null,
        data: LiveData<List<T>>

        ) {

    /**
     * Declared var, unlike the item click listeners, so the refresh and load-more handlers can be
     * swapped after the config exists.
     */
    var refreshListener: OnRefreshListener? = refreshListener
    var loadMoreListener: OnLoadMoreListener? = loadMoreListener
    /**
     * recyclerview 的 item 布局
     */
    val layoutResId: Int = layoutResId
    /**
     * item 布局绑定的变量 id
     */
    val variableId: Int  = variableId
    /**
     * recyclerview 的 item 布局 点击
     */
    val itemClickListener: OnItemClickListener? = onItemClickListener
    /**
     * recyclerview 的 item 布局 子布局 点击
     */
    val itemChildClickListener: OnItemChildClickListener? = onItemChildClickListener
    /**
     * recyclerview 的 header View
     */
    val headerView = headerView
    /**
     * recyclerview 的 footView View
     */
    val footView = footView
    /**
     * recyclerview 的 空
     */
    val emptyViewRes: Int? = emptyViewRes
    /**
     * Mutable text shown for an empty list, kept apart from the fixed emptyViewRes image.
     */
    var emptyStr: String? = emptyStr
    /**
     * recyclerview 的 内容数据
     */
    var data: LiveData<List<T>> = data
    /**
     * recyclerview 的 加载状态
     */
    var state: MutableLiveData<LoadState> = MutableLiveData(LoadState())

    // 创建adapter对象
    var adapter: BaseBindingAdapter<T,V> = object : BaseBindingAdapter<T,V>(layoutResId) {
        override fun getLayoutId(): Int {
            return variableId
        }
    }

}
