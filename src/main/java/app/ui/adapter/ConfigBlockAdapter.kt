/*
 * Binds function buttons: each ConfigBlock supplies a label and an icon URL, which Coil loads
 * through the context's shared image loader into a layout chosen by the caller.
 */
package app.ui.adapter

import ui.binding.FunButtonBaseBinding
import coil.imageLoader
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenvolin.basemodule.model.ConfigBlock

class ConfigBlockAdapter : BaseQuickAdapter<ConfigBlock, BaseDataBindingHolder<FunButtonBaseBinding>> {

    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(holder: BaseDataBindingHolder<FunButtonBaseBinding>, item: ConfigBlock) {
        holder.dataBinding?.tvFunBtn?.text = item.title
        holder.dataBinding?.ivFunBtn?.let {
            // A block with no icon URL throws here rather than leaving the icon blank.
            val bannerImageUrl = item.bannerImageUrl!!
            it.load(bannerImageUrl, it.context.imageLoader)
        }
    }
}
