/*
 * Binds article cards in a load-more list. Each ConfigBlock becomes a cover image loaded by Glide,
 * a title, and one info line that joins the author and the relative update time. The caller passes
 * in the layout id, and LoadMoreModule lets callers use the library's load-more module on this
 * adapter.
 */
package app.ui.adapter

import app.common.TimeUtils
import ui.binding.ItemHomeNewsBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenvolin.basemodule.model.ConfigBlock

class ArticleCardAdapter : BaseQuickAdapter<ConfigBlock, BaseDataBindingHolder<ItemHomeNewsBinding>>,
    LoadMoreModule {

    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(holder: BaseDataBindingHolder<ItemHomeNewsBinding>, item: ConfigBlock) {
        // bannerImageUrl and the ivCover binding must be non-null, or binding throws. A missing
        // updateTime leaves the time out.
        Glide.with(context).load(item.bannerImageUrl!!).into(holder.dataBinding?.ivCover!!)
        holder.dataBinding?.tvTitle?.text = item.title
        // A null or empty author falls back to a fixed label, so the info line never starts with a
        // bare separator.
        val authorText = if (!item.articleAuthor.isNullOrEmpty()) item.articleAuthor else "示例出行"
        val infoText = "$authorText · ${item.updateTime?.let { TimeUtils.formatRelativeTime(it) } ?: ""}"
        holder.dataBinding?.tvInfo?.text = infoText
    }
}
