/*
 * Base for BaseQuickAdapter lists whose rows use data binding. Each item is set as a binding
 * variable on its row's binding, and load-more support comes from LoadMoreModule.
 */
package app.view.adapter

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

abstract class BaseBindingAdapter<T, V : ViewDataBinding>(layoutResId: Int) :
    BaseQuickAdapter<T, BaseDataBindingHolder<V>>(layoutResId), LoadMoreModule {
    abstract fun getLayoutId(): Int
    private var loadMoreListener: OnLoadMoreListener? = null
    override fun convert(holder: BaseDataBindingHolder<V>, item: T) {
        // setVariable takes a binding variable id, and the value of getLayoutId() is passed as
        // that id. If no variable has that id, setVariable returns false and the row is left
        // unbound.
        holder.dataBinding?.setVariable(getLayoutId(), item)
    }

    open fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        // Only the first listener is stored and registered. Later calls are ignored, so the
        // load-more handler cannot be replaced.
        if (loadMoreListener == null) {
            this.loadMoreListener = listener
            loadMoreModule.setOnLoadMoreListener(listener)
        }
    }
}
