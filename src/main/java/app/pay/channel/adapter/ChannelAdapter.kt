/*
 * Binds each ChannelInfoBody to a data-binding row built from the given layout and passes the
 * tapped row's item to the supplied callback.
 */
package app.pay.channel.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenvolin.buscode.model.ChannelInfoBody
import com.fenvolin.buscode.BR
import app.channel.databinding.AbstractChannelInfoBinding

class ChannelAdapter(
    layoutResId: Int,
    private val onChannelClick: (ChannelInfoBody) -> Unit,
) : BaseQuickAdapter<ChannelInfoBody, BaseDataBindingHolder<AbstractChannelInfoBinding>>(layoutResId) {

    override fun convert(holder: BaseDataBindingHolder<AbstractChannelInfoBinding>, item: ChannelInfoBody) {
        // If the holder produced no binding for this layout, the ?. calls turn both steps into
        // no-ops.
        holder.dataBinding?.setVariable(BR.entity, item)
        holder.dataBinding?.root?.setOnClickListener { onChannelClick(item) }
    }
}
